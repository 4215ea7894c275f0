package excel.ui;

import android.view.View;

/**
 * Shows page 1 through the owner's instance method.
 */
final class Level1ClickListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	Level1ClickListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		owner.showPage(1);
	}
}
