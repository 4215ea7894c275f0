/*
 * Flips the game's simpleMode flag on click, saves the new value under key "Huo", then passes it
 * to GameSettingsView.updateToggle for huoButton.
 */
package excel.ui;

import android.view.View;

final class HuoToggleListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	HuoToggleListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		owner.game.simpleMode = !owner.game.simpleMode;
		owner.game.saveBoolean("Huo", owner.game.simpleMode);
		GameSettingsView.updateToggle(owner, owner.huoButton,
				owner.game.simpleMode);
	}
}
