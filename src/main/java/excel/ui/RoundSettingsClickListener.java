/*
 * Tap handler bound to one GameSettingsView at construction; any click it receives asks that owner
 * for page 3.
 */
package excel.ui;

import android.view.View;

/**
 * Shows page 3 (the statistics).
 */
final class RoundSettingsClickListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	RoundSettingsClickListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		owner.showPage(3);
	}
}
