/*
 * Click handler that ignores which view was tapped and always passes the fixed page number 2 to
 * its owner.
 */
package excel.ui;

import android.view.View;

/**
 * Shows page 2 (the news).
 */
final class GeneralSettingsClickListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	GeneralSettingsClickListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		owner.showPage(2);
	}
}
