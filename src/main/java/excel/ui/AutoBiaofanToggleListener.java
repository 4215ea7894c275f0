/*
 * Flips the game's autoMarkRebel flag on click, saves the new value under key "AutoBiaofan", then
 * passes it to GameSettingsView.updateToggle for autoMarkRebelButton so the button matches.
 */
package excel.ui;

import android.view.View;

final class AutoBiaofanToggleListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	AutoBiaofanToggleListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		owner.game.autoMarkRebel = !owner.game.autoMarkRebel;
		owner.game.saveBoolean("AutoBiaofan", owner.game.autoMarkRebel);
		GameSettingsView.updateToggle(owner, owner.autoMarkRebelButton,
				owner.game.autoMarkRebel);
	}
}
