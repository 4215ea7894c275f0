/*
 * Validates a custom hero typed into the settings form. When every check passes, it shows a
 * summary dialog, persists the fields and installs the hero in CardLibrary. Checks run in a fixed
 * order: name length, gender, faction, HP text, at least one skill, then each skill known to
 * GameSettingsView.findEntryIndex. The first failure shows one message and ends the click with
 * nothing saved.
 */
package excel.ui;

import android.view.View;

import java.util.ArrayList;

import excel.game.CardLibrary;

final class DiyHeroSubmitListener implements
		android.view.View.OnClickListener {

	final GameSettingsView owner;

	DiyHeroSubmitListener(GameSettingsView obj) {
		owner = obj;
	}

	public final void onClick(View view) {
		String sname = owner.nameEdit.getText().toString().trim();
		String ssex = owner.genderEdit.getText().toString().trim();
		String sshili = owner.factionEdit.getText().toString().trim();
		String stili_String = owner.hpEdit.getText().toString().trim();
		String sjineng1 = owner.skillOneEdit.getText().toString().trim();
		String sjineng2 = owner.skillTwoEdit.getText().toString().trim();
		String sjineng3 = owner.skillThreeEdit.getText().toString().trim();
		String sjineng4 = owner.skillFourEdit.getText().toString().trim();
		// Non-empty skills are collected in field order, so blank slots are dropped and later
		// skills move up. For example, slots "", "X", "", "Y" give the list [X, Y].
		ArrayList<String> jnlist = new ArrayList<String>();
		if (!sjineng1.equals("")) {
			jnlist.add(sjineng1);
		}
		if (!sjineng2.equals("")) {
			jnlist.add(sjineng2);
		}
		if (!sjineng3.equals("")) {
			jnlist.add(sjineng3);
		}
		if (!sjineng4.equals("")) {
			jnlist.add(sjineng4);
		}
		// The failure message has the actual length appended, so a 10-character name adds 10.
		if (sname.length() < 1 || sname.length() > 8) {
			owner.game.showMessage("\u73A9\u5BB6\u59D3\u540D\u957F\u5EA6\u5E94\u8BE5\u57281~8\u5B57\u7B26"
					+ sname.length());
		} else if (!ssex.equals("\u7537") && !ssex.equals("\u5973")) {
			owner.game.showMessage("\u6027\u522B\u5E94\u8BE5\u4E3A\uFF1A\u7537/\u5973");
		} else if (!sshili.equals("\u9B4F") && !sshili.equals("\u8700")
				&& !sshili.equals("\u5434") && !sshili.equals("\u7FA4")
				&& !sshili.equals("\u795E")) {
			owner.game.showMessage("\u52BF\u529B\u5FC5\u987B\u662F\uFF1A\u9B4F\u8700\u5434\u7FA4\u795E");
		} else {
			int j;
			boolean flag;
			String s;
			int skillIndex;
			String sdesc;
			// Only lengths 1 and 2 are checked further. Worked cases: "15" compares equal to "15"
			// and passes, "16" and "20" compare greater and fail, "0a" fails on its second
			// character, and a single "0" sorts before "1" and fails.
			j = stili_String.length();
			skillIndex = 0;
			// HP text is accepted as one digit 1~9 or two digits from "01" to "15"
			if (j == 2)
				flag = stili_String.compareTo("15") > 0
						|| stili_String.charAt(0) < '0'
						|| stili_String.charAt(1) < '0'
						|| stili_String.charAt(1) > '9'
						|| stili_String.equals("00");
			else if (j == 1)
				flag = stili_String.compareTo("1") < 0
						|| stili_String.compareTo("9") > 0;
			else
				flag = true;
			if(flag)
			{
				owner.game.showMessage("\u4F53\u529B\u5EFA\u8BAE\u4E3A1~15");
				
			}
			else if (jnlist.size() == 0) {
				owner.game
						.showMessage("\u767D\u677F\u6B66\u5C06\u662F\u65E0\u6548\u7684\u54E6");
			} else {
				sdesc = "";
				for (int i = 0; i < jnlist.size(); i++) {
					s = (String) jnlist.get(i);
					// A negative index aborts the whole submit before anything is saved. Index 0
					// is accepted but adds no description line.
					skillIndex = GameSettingsView.findEntryIndex(s);
					if (skillIndex < 0) {
						owner.game
								.showMessage("\u6280\u80FD\u5C1A\u672A\u8BBE\u8BA1\uFF0C\u65E0\u6CD5\u4F7F\u7528\u3010"
										+ s + "\u3011");
						return;
					}
					if (skillIndex > 0) {
						// Description lines have the form "skill:description", joined by CR LF,
						// with no separator before the first line.
						if (sdesc.equals("")) {
							sdesc = (new StringBuilder(String
									.valueOf(s))).append(":")
									.toString()
									+ CardLibrary.cards3[skillIndex].description;
						} else {
							sdesc = (new StringBuilder(String
									.valueOf(sdesc))).append("\r\n")
									.toString()
									+ (new StringBuilder(String.valueOf(s)))
											.append(":").toString()
									+ CardLibrary.cards3[skillIndex].description;
						}
					}
				}

				// The dialog text is a header holding the name, faction, sex and the HP text
				// exactly as typed, followed by the description lines and then a fixed notes
				// block.
				s = (new StringBuilder(String.valueOf((new StringBuilder(
						String.valueOf((new StringBuilder(
								"\u3010"))
								.append(sname).append("\u3011(")
								.append(sshili).append("\u00B7")
								.append(ssex).append("\u00B7")
								.append(stili_String)
								.append("\u4F53\u529B)\r\n"))).append(
						sdesc))))
						.append("\r\n\u6CE81\uFF1ADIY\u7684\u6B66\u5C06\u56FE\u7247\u540D\u79F0\u4E3Ajdiy.png\uFF0C\u9635\u4EA1\u97F3\u9891\u4E3Adiy_zhenwang.ogg\uFF0C\u8BF7\u5206\u522B\u653E\u5230SD\u5361/ExcelSGS/drawable\u548Craw\u76EE\u5F55\u4E0B\uFF1B\r\n\u6CE82\uFF1ADIY\u7684\u6B66\u5C06\u53EA\u5141\u8BB8\u5728\u8EAB\u4EFD\u5C40\u4E2D\u51FA\u73B0\uFF0C\u4E0D\u5141\u8BB8\u53CC\u5C06\uff1B\r\n\u6CE83\uFF1A\u9700\u8981\u5F00\u542F\u3010\u6B66\u5C06\u51FA\u6218\u3011\u624D\u80FD\u7528\u5230\u3002")).toString();
				owner.game
						.showDialog(
								s,
								"\u6B66\u5C06DIY\u6210\u529F^_^",
								true);
				owner.game.saveString("DIYNAME", sname);
				owner.game.saveString("DIYSEX", ssex);
				owner.game.saveString("DIYSHILI", sshili);
				// parseInt cannot fail here because the HP check admits only digit strings. For
				// example, "05" is stored as 5.
				int itili = Integer.parseInt(stili_String);
				owner.game.saveInt("DIYTILI_INT", itili);
				// The saved skill keys keep the raw slot text, blanks included, while the
				// CardLibrary fields below use the compacted list. With slots "", "X", the key
				// DIYJINENG1 is empty while diySkill1 is X.
				owner.game.saveString("DIYJINENG1", sjineng1);
				owner.game.saveString("DIYJINENG2", sjineng2);
				owner.game.saveString("DIYJINENG3", sjineng3);
				owner.game.saveString("DIYJINENG4", sjineng4);
				CardLibrary.diyName = sname;
				CardLibrary.diySex = ssex;
				CardLibrary.diyFaction = sshili;
				CardLibrary.diyHp = itili;
				if (jnlist.size() > 0) {
					CardLibrary.diySkill1 = (String) jnlist.get(0);
				}
				// Slots beyond the list size are reset to empty, so skills from an earlier hero do
				// not linger.
				if (jnlist.size() > 1) {
					CardLibrary.diySkill2 = (String) jnlist.get(1);
				} else {
					CardLibrary.diySkill2 = "";
				}
				if (jnlist.size() > 2) {
					CardLibrary.diySkill3 = (String) jnlist.get(2);
				} else {
					CardLibrary.diySkill3 = "";
				}
				if (jnlist.size() > 3) {
					CardLibrary.diySkill4 = (String) jnlist.get(3);
				} else {
					CardLibrary.diySkill4 = "";
				}
				// This is called only after every diy field is assigned, so it sees the complete
				// new hero.
				CardLibrary.initHero();
			}
		}
			
	}
}
