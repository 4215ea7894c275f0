/*
 * Flips the game's shenmoGenerals flag on click, saves the new value under key "Mayi", then passes
 * it to GameSettingsView.updateToggle for mayiButton.
 */
package excel.ui;

import android.view.View;

final class MayiToggleListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	MayiToggleListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		owner.game.shenmoGenerals = !owner.game.shenmoGenerals;
		owner.game.saveBoolean("Mayi", owner.game.shenmoGenerals);
		GameSettingsView.updateToggle(owner, owner.mayiButton,
				owner.game.shenmoGenerals);
	}
}
