package excel.ui;

import android.view.View;

final class RefreshToggleListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	RefreshToggleListener(GameSettingsView obj) {
		owner = obj;
	}

	/**
	 * Flips the flag, saves it under "Xinghuo", then updates the button to match.
	 */
	public final void onClick(View view) {
		owner.game.xinghuoGenerals = !owner.game.xinghuoGenerals;
		owner.game.saveBoolean("Xinghuo", owner.game.xinghuoGenerals);
		GameSettingsView.updateToggle(owner, owner.refreshButton,
				owner.game.xinghuoGenerals);
	}
}
