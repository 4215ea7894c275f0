/*
 * Fills the hero form with random values: gender, faction, HP, and one or two skill names taken
 * from CardLibrary.cards3. It also clears the third skill field.
 */
package excel.ui;

import android.view.View;

import java.util.Random;

import excel.game.CardLibrary;

final class DiyRandomizeListener implements
		android.view.View.OnClickListener {
	
	final GameSettingsView owner;

	DiyRandomizeListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		// nextInt(maxid) + 1 yields indices 1 to length - 1, so entry 0 is never picked. cards3
		// needs at least two entries, because nextInt(0) throws.
		int maxid = CardLibrary.cards3.length - 1;
		int rsex = (new Random()).nextInt(2);
		// Values 0 to 3 select the first four faction cases of the switch below.
		int rshili = (new Random()).nextInt(4);
		int rtili = (new Random()).nextInt(2) + 3;
		int rjineng1 = (new Random()).nextInt(maxid) + 1;
		int rjineng2 = (new Random()).nextInt(maxid) + 1;
		owner.genderEdit.setText(rsex == 0?"\u7537":"\u5973");
		switch (rshili) {
		case 0:
			owner.factionEdit.setText("\u9B4F");
			break;

		case 1:
			owner.factionEdit.setText("\u8700");
			break;

		case 2:
			owner.factionEdit.setText("\u5434");
			break;
		case 3:
			owner.factionEdit.setText("\u7FA4");
			break;
		case 4:
			owner.factionEdit.setText("\u795E");
			break;
		case 5:
			owner.factionEdit.setText("\u9B54");
			break;
		case 6:
			owner.factionEdit.setText("\u5996");
			break;
		case 7:
			owner.factionEdit.setText("\u4FA0");
			break;
		case 8:
			owner.factionEdit.setText("\u4FA0");
			break;
		}
		owner.hpEdit.setText((new StringBuilder(String
				.valueOf(rtili))).toString());
		owner.skillOneEdit.setText(CardLibrary.cards3[rjineng1].name);
		// HP is 3 or 4. Only a 3-HP hero whose two rolls differ gets a second skill; otherwise
		// that field is cleared.
		if (rtili == 3 && rjineng1 != rjineng2) {
			owner.skillTwoEdit
					.setText(CardLibrary.cards3[rjineng2].name);
		} else {
			owner.skillTwoEdit.setText("");
		}
		owner.skillThreeEdit.setText("");
	}
}
