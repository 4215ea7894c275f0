/*
 * Flips the game's nightMode flag on click, saves the new value under key "NoName1", then passes
 * it to GameSettingsView.updateToggle for nightModeButton.
 */
package excel.ui;

import android.view.View;

final class NoName1ToggleListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	NoName1ToggleListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		owner.game.nightMode = !owner.game.nightMode;
		owner.game.saveBoolean("NoName1", owner.game.nightMode);
		GameSettingsView.updateToggle(owner, owner.nightModeButton,
				owner.game.nightMode);
	}
}
