/*
 * Flips the game's extendedGenerals flag on click, saves the new value under key "Shan", then
 * passes it to GameSettingsView.updateToggle for shanButton so it matches.
 */
package excel.ui;

import android.view.View;

final class ShanToggleListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	ShanToggleListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		owner.game.extendedGenerals = !owner.game.extendedGenerals;
		owner.game.saveBoolean("Shan", owner.game.extendedGenerals);
		GameSettingsView.updateToggle(owner, owner.shanButton,
				owner.game.extendedGenerals);
	}
}
