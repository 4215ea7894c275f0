/*
 * Flips the game's godGenerals flag on click, saves the new value under key "ShenMo", then passes
 * it to GameSettingsView.updateToggle for shenMoButton.
 */
package excel.ui;

import android.view.View;

final class ShenMoToggleListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	ShenMoToggleListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		owner.game.godGenerals = !owner.game.godGenerals;
		owner.game.saveBoolean("ShenMo", owner.game.godGenerals);
		GameSettingsView.updateToggle(owner, owner.shenMoButton,
				owner.game.godGenerals);
	}
}
