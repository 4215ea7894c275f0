/*
 * Flips the game's junzhengCards flag on click, saves the new value under key "Jianjie", then
 * passes it to GameSettingsView.updateToggle for jianjieButton.
 */
package excel.ui;

import android.view.View;

final class JianjieToggleListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	JianjieToggleListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		owner.game.junzhengCards = !owner.game.junzhengCards;
		owner.game.saveBoolean("Jianjie", owner.game.junzhengCards);
		GameSettingsView.updateToggle(owner, owner.jianjieButton,
				owner.game.junzhengCards);
	}
}
