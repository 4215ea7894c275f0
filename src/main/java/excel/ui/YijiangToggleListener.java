/*
 * Flips yijiangGenerals and saves it under key "Yijiang". When switching on while judgeCount is
 * zero or below, it calls setJudgeCount(2). It then updates shenjiangButton through
 * GameSettingsView.updateToggle.
 */
package excel.ui;

import android.view.View;

final class YijiangToggleListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	YijiangToggleListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		owner.game.yijiangGenerals = !owner.game.yijiangGenerals;
		owner.game.saveBoolean("Yijiang", owner.game.yijiangGenerals);
		if (owner.game.yijiangGenerals && owner.game.judgeCount <= 0) {
			owner.game.setJudgeCount(2);
		}
		GameSettingsView.updateToggle(owner, owner.shenjiangButton,
				owner.game.yijiangGenerals);
	}
}
