/*
 * Toggles the game's yijiangGenerals flag, saves it under key "Shenjiang" and shows it on
 * shenjiangButton, but only while judgeCount is positive.
 */
package excel.ui;

import android.view.View;

final class ShenjiangToggleListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	ShenjiangToggleListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		if (owner.game.judgeCount > 0) {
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
			owner.game.yijiangGenerals = !owner.game.yijiangGenerals;
			owner.game.saveBoolean("Shenjiang", owner.game.yijiangGenerals);
			GameSettingsView.updateToggle(owner, owner.shenjiangButton,
					owner.game.yijiangGenerals);
		} else {
			// When judgeCount is zero or negative, the click only calls setJudgeCount(1) and
			// leaves the flag unchanged. A later click toggles only if judgeCount is positive by
			// then.
			owner.game.setJudgeCount(1);
		}
	}
}
