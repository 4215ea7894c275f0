package excel.ui;

import android.view.View;

final class EMingToggleListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	EMingToggleListener(GameSettingsView obj) {
		owner = obj;
	}

	/**
	 * Flips the flag, saves it under "EMing", then updates the button to match.
	 */
	public final void onClick(View view) {
		owner.game.eMingOn = !owner.game.eMingOn;
		owner.game.saveBoolean("EMing", owner.game.eMingOn);
		GameSettingsView.setToggleState(owner, owner.eMingButton,
				owner.game.eMingOn);
	}
}
