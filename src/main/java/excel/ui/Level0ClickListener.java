package excel.ui;

import android.view.View;

/**
 * Shows page 0 through the owner's instance method.
 */
final class Level0ClickListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	Level0ClickListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		owner.showPage(0);
	}
}
