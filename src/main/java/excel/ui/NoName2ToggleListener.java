/*
 * Flips the game's autoMarkRebel flag on click, saves the new value under key "NoName2", then
 * passes it to GameSettingsView.updateToggle for autoMarkRebelButton.
 */
package excel.ui;

import android.view.View;

final class NoName2ToggleListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	NoName2ToggleListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		owner.game.autoMarkRebel = !owner.game.autoMarkRebel;
		owner.game.saveBoolean("NoName2", owner.game.autoMarkRebel);
		GameSettingsView.updateToggle(owner, owner.autoMarkRebelButton,
				owner.game.autoMarkRebel);
	}
}
