/*
 * Flips the game's mayiCards flag and saves it under key "LRSJ". It then calls a_2.a with the game
 * and one of two event strings chosen by the new value, and finally updates lrsjButton through
 * GameSettingsView.updateToggle.
 */
package excel.ui;

import android.view.View;

import com.umeng.a.a_2;

final class LrsjToggleListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	LrsjToggleListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		owner.game.mayiCards = !owner.game.mayiCards;
		owner.game.saveBoolean("LRSJ", owner.game.mayiCards);
		if (owner.game.mayiCards)
			a_2.a(owner.game, "lrshuangjiang");
		else
			a_2.a(owner.game, "blshuangjiang");
		GameSettingsView.updateToggle(owner, owner.lrsjButton,
				owner.game.mayiCards);
	}
}
