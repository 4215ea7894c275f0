package excel.ui;

import android.view.View;

final class YijiangToggleListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	YijiangToggleListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		owner.game.yijiangOn = !owner.game.yijiangOn;
		owner.game.saveBoolean("Yijiang", owner.game.yijiangOn);
		// The flag is saved before this check. Switching on with a count of 0 or less raises it to
		// 2.
		if (owner.game.yijiangOn && owner.game.judgeCount <= 0) {
			owner.game.setJudgeCount(2);
		}
		GameSettingsView.setToggleState(owner, owner.yijiangButton,
				owner.game.yijiangOn);
	}
}
