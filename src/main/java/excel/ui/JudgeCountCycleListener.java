package excel.ui;

import android.view.View;

final class JudgeCountCycleListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	JudgeCountCycleListener(GameSettingsView obj) {
		owner = obj;
	}

	/**
	 * Cycles the player's wait 15, 25, 99 seconds, then back to 15, in the order of its icons.
	 */
	public final void onClick(View view) {
		switch (owner.game.playerWait) {
		case 15:
			owner.game.playerWait = 25;
			break;
		case 25:
			owner.game.playerWait = 99;
			break;
		default:
			owner.game.playerWait = 15;
			break;
		}
		owner.game.saveInt("PlayerWait", owner.game.playerWait);
		owner.updateJudgeCountIcon();
	}
}
