/*
 * Toggles the game's emingGenerals flag, saves it under key "SPWujiang" and shows it on
 * spWujiangButton, but only when judgeCount and versionCode allow it.
 */
package excel.ui;

import android.view.View;

final class SpWujiangToggleListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	SpWujiangToggleListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		if (owner.game.judgeCount >= 0) {
			// The cases are as follows. A positive judgeCount toggles. Zero with versionCode 1224
			// calls setJudgeCount(1) and then toggles. Zero with any other versionCode calls
			// setJudgeCount(1) and returns. A negative judgeCount only calls setJudgeCount(1).
			if (owner.game.judgeCount == 0) {
				int i = owner.game.versionCode;
				owner.game.getClass();
				if (i != 1224) {
					owner.game.setJudgeCount(1);
					return;
				}
			}
			if (owner.game.judgeCount == 0) {
				int j = owner.game.versionCode;
				owner.game.getClass();
				if (j == 1224) {
					owner.game.setJudgeCount(1);
				}
			}
			owner.game.emingGenerals = !owner.game.emingGenerals;
			owner.game.saveBoolean("SPWujiang", owner.game.emingGenerals);
			GameSettingsView.updateToggle(owner, owner.spWujiangButton,
					owner.game.emingGenerals);
		} else {
			owner.game.setJudgeCount(1);
		}
	}
}
