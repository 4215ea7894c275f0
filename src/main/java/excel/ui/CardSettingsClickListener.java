/*
 * Click handler that forwards every tap, whatever view fired it, to the settings screen it was
 * built with.
 */
package excel.ui;

import android.view.View;

/**
 * Shows page 4 (the DIY form).
 */
final class CardSettingsClickListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	CardSettingsClickListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		owner.showPage(4);
	}
}
