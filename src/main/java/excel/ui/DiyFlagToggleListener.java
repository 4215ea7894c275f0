/*
 * Flips the game's diyEnabled flag on click, saves the new value under key "DIYFLAG", then passes
 * it to GameSettingsView.updateToggle for diyFlagButton.
 */
package excel.ui;

import android.view.View;

final class DiyFlagToggleListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	DiyFlagToggleListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		owner.game.diyEnabled = !owner.game.diyEnabled;
		owner.game.saveBoolean("DIYFLAG", owner.game.diyEnabled);
		GameSettingsView.updateToggle(owner, owner.diyFlagButton,
				owner.game.diyEnabled);
	}
}
