package excel.ui;

import android.view.View;

import com.umeng.a.a_2;

final class LrsjToggleListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	LrsjToggleListener(GameSettingsView obj) {
		owner = obj;
	}

	/**
	 * Flips and saves under "LRSJ", then passes a_2.a one of two strings depending on the new
	 * state.
	 */
	public final void onClick(View view) {
		owner.game.lrsjOn = !owner.game.lrsjOn;
		owner.game.saveBoolean("LRSJ", owner.game.lrsjOn);
		if (owner.game.lrsjOn)
			a_2.a(owner.game, "lrshuangjiang");
		else
			a_2.a(owner.game, "blshuangjiang");
		GameSettingsView.setToggleState(owner, owner.lrsjButton,
				owner.game.lrsjOn);
	}
}
