/*
 * Flips the game's shoushaGenerals flag on click, saves the new value under key "Lin", then passes
 * it to GameSettingsView.updateToggle for linButton.
 */
package excel.ui;

import android.view.View;

final class LinToggleListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	LinToggleListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		owner.game.shoushaGenerals = !owner.game.shoushaGenerals;
		owner.game.saveBoolean("Lin", owner.game.shoushaGenerals);
		GameSettingsView.updateToggle(owner, owner.linButton,
				owner.game.shoushaGenerals);
	}
}
