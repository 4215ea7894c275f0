/*
 * Flips the game's actSoundOn flag on click, saves the new value under key "ActSound", then passes
 * it to GameSettingsView.updateToggle for actSoundButton.
 */
package excel.ui;

import android.view.View;

final class ActSoundToggleListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	ActSoundToggleListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		owner.game.actSoundOn = !owner.game.actSoundOn;
		owner.game.saveBoolean("ActSound", owner.game.actSoundOn);
		GameSettingsView.updateToggle(owner, owner.actSoundButton,
				owner.game.actSoundOn);
	}
}
