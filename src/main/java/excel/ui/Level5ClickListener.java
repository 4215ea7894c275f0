/*
 * Clicking shows page 5 by calling the owner's showPage instance method.
 */
package excel.ui;

import android.view.View;

final class Level5ClickListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	Level5ClickListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		owner.showPage(5);
	}
}
