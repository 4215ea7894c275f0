package excel.ui;

import android.view.View;

final class GuozhanToggleListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	GuozhanToggleListener(GameSettingsView obj) {
		owner = obj;
	}

	/**
	 * Flips the flag, saves it under "Guozhan", then updates the button to match.
	 */
	public final void onClick(View view) {
		owner.game.guozhanGenerals = !owner.game.guozhanGenerals;
		owner.game.saveBoolean("Guozhan", owner.game.guozhanGenerals);
		GameSettingsView.updateToggle(owner, owner.guozhanButton,
				owner.game.guozhanGenerals);
	}
}
