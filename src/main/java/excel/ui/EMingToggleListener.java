/*
 * Flips the game's spGenerals flag on click, saves the new value under key "EMing", then passes it
 * to GameSettingsView.updateToggle for eMingButton.
 */
package excel.ui;

import android.view.View;

final class EMingToggleListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	EMingToggleListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		owner.game.spGenerals = !owner.game.spGenerals;
		owner.game.saveBoolean("EMing", owner.game.spGenerals);
		GameSettingsView.updateToggle(owner, owner.eMingButton,
				owner.game.spGenerals);
	}
}
