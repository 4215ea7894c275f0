/*
 * Cycles the game's ZZnum through 0, 1, 2, 3 and back to 0, and sends any other value, such as -1
 * or 7, to 0. It then saves the value as "iZZnum" and calls the owner's UpdateZZnum.
 */
package excel.ui;

import android.view.View;

final class ZzNumCycleListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	ZzNumCycleListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		switch (owner.game.ZZnum) {
		default:
			owner.game.ZZnum = 0;
			break;

		case 0:
			owner.game.ZZnum = 1;
			break;
		case 1:
			owner.game.ZZnum = 2;
			break;
		case 2:
			owner.game.ZZnum = 3;
			break;
		}
		owner.game.saveInt("iZZnum", owner.game.ZZnum);
		owner.UpdateZZnum();
	}
	
}
