package excel.ui;

import android.view.View;

final class RefreshClickListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	RefreshClickListener(GameSettingsView obj) {
		owner = obj;
	}

	/**
	 * Passes the owning view to the static help helper.
	 */
	public final void onClick(View view) {
		GameSettingsView.showHelp(owner);
	}
}
