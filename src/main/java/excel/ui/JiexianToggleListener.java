package excel.ui;

import android.view.View;

final class JiexianToggleListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	JiexianToggleListener(GameSettingsView obj) {
		owner = obj;
	}

	/**
	 * Flips the flag, saves it under "Jiexian", then updates the button to match.
	 */
	public final void onClick(View view) {
		owner.game.jiexianGenerals = !owner.game.jiexianGenerals;
		owner.game.saveBoolean("Jiexian", owner.game.jiexianGenerals);
		GameSettingsView.updateToggle(owner, owner.jiexianButton,
				owner.game.jiexianGenerals);
	}
}
