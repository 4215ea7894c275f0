package excel.ui;

import android.view.View;

final class NightModeToggleListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	NightModeToggleListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		owner.game.nightModeOn = !owner.game.nightModeOn;
		// The key is "NightMod", without the final e. Changing it drops the saved setting.
		owner.game.saveBoolean("NightMod", owner.game.nightModeOn);
		GameSettingsView.setToggleState(owner, owner.nightModeButton,
				owner.game.nightModeOn);
		// The view redraws the whole page, not just the button, so the new mode shows at once.
		owner.invalidate();
	}
}
