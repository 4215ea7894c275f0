/*
 * Flips the game's bkSoundOn flag, saves it under key "BKSound", posts a message to the game's
 * handler, then updates bkSoundButton through GameSettingsView.updateToggle.
 */
package excel.ui;

import android.os.Handler;
import android.view.View;

final class BkSoundToggleListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	BkSoundToggleListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		
        owner.game.bkSoundOn = !owner.game.bkSoundOn;
        owner.game.saveBoolean("BKSound", owner.game.bkSoundOn);

		// Code 40 is sent after switching on and 41 after switching off. sendEmptyMessage only
		// queues the message, so the handler acts after this click returns.
		if (owner.game.bkSoundOn) {
			Handler handler = owner.game.handler;
			owner.game.getClass();
			handler.sendEmptyMessage(40);
		} else {
			Handler handler = owner.game.handler;
			owner.game.getClass();
			handler.sendEmptyMessage(41);
		}

		GameSettingsView.updateToggle(owner, owner.bkSoundButton, 
                    owner.game.bkSoundOn);

	}
}
