/*
 * Flips the game's shenhuaGenerals flag on click, saves the new value under key "Jun", then passes
 * it to GameSettingsView.updateToggle for junButton.
 */
package excel.ui;

import android.view.View;

final class JunToggleListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	JunToggleListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		owner.game.shenhuaGenerals = !owner.game.shenhuaGenerals;
		owner.game.saveBoolean("Jun", owner.game.shenhuaGenerals);
		GameSettingsView.updateToggle(owner, owner.junButton,
				owner.game.shenhuaGenerals);
	}
}
