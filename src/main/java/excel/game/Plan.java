/*
 * Holds the scratch state of one pending action: chosen targets, card id lists, text labels, flags
 * and counters that game code fills before carrying the action out. reset puts most fields back to
 * zero, empty text, false or null, and it empties both id lists. The helpers derive values from
 * the lists. refreshLabel and computeColor read pendingIds through a Player, the two setters copy
 * a list in descending order, and ismubiao tests whether a seat is among the targets.
 */
package excel.game;

import java.util.ArrayList;

public final class Plan {
	/**
	 * Raw lists of boxed Integer card ids; the setters cast each element, so any other element
	 * type throws ClassCastException.
	 */
	public ArrayList sortedIds;
	public ArrayList pendingIds;
	public int countA;
	public int countB;
	public int countC;
	public int countD;
	public String label;
	public int pickIndex;
	public int indexI;
	public int indexJ;
	public int indexK;
	public int indexL;
	public int valueM;
	public int valueN;
	public int valueO;
	/**
	 * ActionTask hands the extra turn to target1's player after a successful computer decision.
	 */
	public Player target1;
	public Player target2;
	public Player target3;
	public Player target4;
	public Player target5;
	public Player ex;
	public Player zzex1;
	public Player zzex2;
	public Player zzex3;
	public Player zzex4;
	public boolean flagU;
	public boolean flagV;
	public String textW;
	public String textX;
	public String textY;
	public String textZ;
	public boolean flagC;
	public boolean flagB;
	public boolean flagA;
	public String textD;
	public String textE;
	public int valueF;
	public boolean flagH;
	public boolean flagI;
	public String textG;
	public int valueJ;
	public int valueK;
	public int valueL;
	public String viaSkill;
	public String skillName;
	public String shaKind;
	public String weaponType;
	public String color;
	public String element;
	public String mode;
	public String note;
	public String trickName;
	public String source;
	public String weapon;
	public int targetSeat;
	public int targetSeat2;
	public int targetSeat3;
	public int targetSeat4;
	public int area;
	public int firstIndex;
	public int secondIndex;
	public int count;
	public int kind;
	public int dragA;
	public int dragB;
	public int dragC;
	public boolean blockedByShield;
	public boolean blockedByVine;
	public boolean blockedElement;
	public boolean boosted;
	public boolean nullified;
	public boolean canCancel;
	public boolean forced;
	public Player shaTarget;

	public Plan() {
		// The lists must exist before reset runs, since reset calls clear on them.
		this.sortedIds = new ArrayList();
		this.pendingIds = new ArrayList();
		this.reset();
	}

	public final void reset() {
		this.countA = 0;
		this.countB = 0;
		this.countC = 0;
		this.countD = 0;
		this.label = "";
		this.pickIndex = 0;
		this.indexI = 0;
		this.indexJ = 0;
		this.indexK = 0;
		this.sortedIds.clear();
		this.pendingIds.clear();
		this.valueN = 0;
		this.valueO = 0;
		this.target1 = null;
		this.target2 = null;
		this.target3 = null;
		this.target4 = null;
		this.target5 = null;
		this.ex = null;
		this.zzex1 = null;
		this.zzex2 = null;
		this.zzex3 = null;
		this.zzex4 = null;
		this.flagU = false;
		this.flagV = false;
		this.textW = "";
		this.textX = "";
		this.textY = "";
		this.textZ = "";
		this.flagA = false;
		this.flagB = false;
		this.flagC = false;
		this.textD = "";
		this.textE = "";
		this.valueF = 0;
		this.flagH = false;
		this.textG = "";
		this.valueJ = 0;
		this.valueK = 0;
		this.valueL = 0;
		this.viaSkill = "";
		this.skillName = "";
		this.shaKind = "";
		this.weaponType = "";
		this.color = "";
		this.element = "";
		this.mode = "";
		this.note = "";
		this.trickName = "";
		this.source = "";
		this.weapon = "";
		this.targetSeat = 0;
		this.targetSeat2 = 0;
		this.targetSeat3 = 0;
		this.targetSeat4 = 0;
		this.area = 0;
		this.firstIndex = 0;
		this.secondIndex = 0;
		this.count = 0;
		this.kind = 0;
		this.dragA = 0;
		this.dragB = 0;
		this.dragC = 0;
		this.blockedByShield = false;
		this.blockedByVine = false;
		this.blockedElement = false;
		this.boosted = false;
		this.nullified = false;
		this.canCancel = false;
		this.forced = false;
		this.shaTarget = null;
	}

	public final void refreshLabel(final Player player) {
		this.textY = "";
		if (this.valueM > 0) {
			this.textY = player.cardText(this.valueM);
		}
		// When pendingIds is not empty, its text replaces the text from valueM, so the list wins
		// when both are set.
		if (this.pendingIds.size() > 0) {
			this.textY = player.cardsText(this.pendingIds);
		}
		String textY = this.textY;
	}

	/**
	 * color becomes 红色 or 黑色 when every card in pendingIds has that color, and stays
	 * empty when their colors differ or the list is empty.
	 */
	public final void computeColor(final Player player) {
		this.color = "";
		// Example: a first card of either tested suit sets the first color, and a later card of
		// any other suit differs, which empties color and returns at once. A single card yields
		// its own color.
		for (int i = 0; i < this.pendingIds.size(); ++i) {
			final String suit = player.suitOf((Integer) this.pendingIds.get(i));
			final String c = suit.equals("\u7ea2\u6843") || suit.equals("\u65b9\u5757") ? "\u7ea2\u8272" : "\u9ed1\u8272";
			if (i > 0 && !c.equals(this.color)) {
				this.color = "";
				return;
			}
			this.color = c;
		}
	}

	public final void setSortedIds(final ArrayList list) {
		this.sortedIds.clear();
		for (int i = 0; i < list.size(); ++i) {
			this.sortedIds.add((Integer) list.get(i));
		}
		// Sorts the copy into descending order by swapping in place. For [3, 7, 5], j=0 brings 7
		// to the front giving [7, 3, 5], then j=1 swaps 5 and 3 giving [7, 5, 3]. Duplicates are
		// kept and an empty list stays empty.
		for (int j = 0; j < this.sortedIds.size(); ++j) {
			int a = (int) this.sortedIds.get(j);
			for (int k = j + 1; k < this.sortedIds.size(); ++k) {
				final int i2 = (int) this.sortedIds.get(k);
				if (a < i2) {
					this.sortedIds.set(j, i2);
					this.sortedIds.set(k, a);
					a = i2;
				}
			}
		}
	}

	public final void setPendingIds(final ArrayList list) {
		this.pendingIds.clear();
		for (int i = 0; i < list.size(); ++i) {
			this.pendingIds.add((Integer) list.get(i));
		}
		// Same descending in-place sort as setSortedIds, applied to pendingIds.
		for (int j = 0; j < this.pendingIds.size(); ++j) {
			int a = (int) this.pendingIds.get(j);
			for (int k = j + 1; k < this.pendingIds.size(); ++k) {
				final int i2 = (int) this.pendingIds.get(k);
				if (a < i2) {
					this.pendingIds.set(j, i2);
					this.pendingIds.set(k, a);
					a = i2;
				}
			}
		}
	}

	/**
	 * Checks target1 to target4 and zzex1 to zzex4, skipping null slots. target5 and ex are not
	 * consulted, so a seat held only there returns false.
	 */
	public final boolean ismubiao(final int n) {
		return (this.target1 != null && this.target1.seat == n) || (this.target2 != null && this.target2.seat == n)
				|| (this.target3 != null && this.target3.seat == n)
				|| (this.target4 != null && this.target4.seat == n)
				|| (this.zzex1 != null && this.zzex1.seat == n)
				|| (this.zzex2 != null && this.zzex2.seat == n)
				|| (this.zzex3 != null && this.zzex3.seat == n)
				|| (this.zzex4 != null && this.zzex4.seat == n);
	}
}
