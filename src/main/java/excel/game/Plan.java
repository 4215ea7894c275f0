package excel.game;

import java.util.ArrayList;

/**
 * Scratch record for one decision, holding targets, chosen card ids and texts. It can be reused
 * after reset.
 */
public final class Plan {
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

	public Plan() {
		this.sortedIds = new ArrayList();
		this.pendingIds = new ArrayList();
		this.reset();
	}

	/**
	 * Does not touch indexL, valueM or flagI, so a reused plan keeps their previous values.
	 */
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
	}

	/**
	 * textY becomes the pendingIds text when that list is non-empty. Otherwise it is the valueM
	 * card text when valueM > 0, and otherwise empty.
	 */
	public final void refreshLabel(final Player player) {
		this.textY = "";
		if (this.valueM > 0) {
			this.textY = player.cardText(this.valueM);
		}
		if (this.pendingIds.size() > 0) {
			this.textY = player.cardsText(this.pendingIds);
		}
		String textY = this.textY;
	}

	/**
	 * Copies the list, then sorts the copy in place in descending order; the caller's list is not
	 * changed. Duplicates are kept. Every element must be an Integer or the cast throws
	 * ClassCastException. For example, [3, 7, 5] gives [7, 5, 3].
	 */
	public final void setSortedIds(final ArrayList list) {
		this.sortedIds.clear();
		for (int i = 0; i < list.size(); ++i) {
			this.sortedIds.add((Integer) list.get(i));
		}
		for (int j = 0; j < this.sortedIds.size(); ++j) {
			int a = (int) this.sortedIds.get(j);
			// After this inner loop, position j holds the largest value from j onward.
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

	/**
	 * Copies and sorts in descending order, the same way as setSortedIds, but for pendingIds.
	 */
	public final void setPendingIds(final ArrayList list) {
		this.pendingIds.clear();
		for (int i = 0; i < list.size(); ++i) {
			this.pendingIds.add((Integer) list.get(i));
		}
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
	 * True if seat n belongs to target1 to target4 or zzex1 to zzex4. Null entries are skipped.
	 * target5 and ex are not checked.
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
