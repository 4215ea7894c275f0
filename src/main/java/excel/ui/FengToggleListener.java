/*
 * Flips the game's dualSideBySide flag on click, saves the new value under key "Feng", then passes
 * it to GameSettingsView.updateToggle for fengButton.
 */
package excel.ui;

import android.view.View;

final class FengToggleListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	FengToggleListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		owner.game.dualSideBySide = !owner.game.dualSideBySide;
		owner.game.saveBoolean("Feng", owner.game.dualSideBySide);
		GameSettingsView.updateToggle(owner, owner.fengButton,
				owner.game.dualSideBySide);
	}
}
