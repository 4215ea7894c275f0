package excel.ui;

import android.view.View;

final class IntervalCycleListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	IntervalCycleListener(GameSettingsView obj) {
		owner = obj;
	}

	/**
	 * Cycles the AI wait 0, 500, 800, 1200 ms, then back to 0, in the order of its icons.
	 */
	public final void onClick(View view) {
		switch (owner.game.aiWaitMillis) {
		case 0:
			owner.game.aiWaitMillis = 500;
			break;
		case 500:
			owner.game.aiWaitMillis = 800;
			break;
		case 800:
			owner.game.aiWaitMillis = 1200;
			break;
		default:
			owner.game.aiWaitMillis = 0;
			break;
		}
		owner.game.saveInt("AIWait", owner.game.aiWaitMillis);
		owner.updateIntervalIcon();
	}
}
