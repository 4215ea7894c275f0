/*
 * Flips the game's nightMode flag, saves it under "NightMod" and updates nightModeButton. It then
 * invalidates the owner view so the view is redrawn in the new mode.
 */
package excel.ui;

import android.view.View;

final class NightModeToggleListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	NightModeToggleListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		owner.game.nightMode = !owner.game.nightMode;
		owner.game.saveBoolean("NightMod", owner.game.nightMode);
		GameSettingsView.updateToggle(owner, owner.nightModeButton,
				owner.game.nightMode);
		owner.invalidate();
	}
}
