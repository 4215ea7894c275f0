package excel.game;

public final class General {
	public int id;
	public int count;
	public int level;
	public String name;
	public String pack;
	public int maxHp;
	public int skill1;
	public int skill2;
	public int skill3;
	public int skill4;
	public int extraSkill;
	public String kingdom;
	public String skillText;
	public int ratio;
	public int cost;
	public String alias;
	public String shortName;
	public String intro;
	public String remark;
	public boolean enabled;
	public boolean male;
	public int rank;
	public boolean flagQ;
	public boolean hidden;
	public int index;
	public int seat;
	public boolean special;
	public int typeCode;
	public boolean locked;
	public boolean selectable;
	public int modified;

	/**
	 * A general starts enabled, with count, level, extraSkill, ratio, cost and rank at 0 and
	 * shortName empty. pack is the hero's pack name ("标准武将", "SP专属" ...); callers compare it
	 * with ==, so it must be a literal. seat is the seat that holds the hero, 0 when free.
	 */
	General(final int id, final String name, final String pack, final int maxHp, final int skill1,
			final int skill2, final int skill3, final int skill4, final boolean male, final String kingdom,
			final String skillText, final String alias, final String intro, final String remark) {
		this.id = id;
		this.count = 0;
		this.level = 0;
		this.name = name;
		this.pack = pack;
		this.maxHp = maxHp;
		this.skill1 = skill1;
		this.skill2 = skill2;
		this.skill3 = skill3;
		this.skill4 = skill4;
		this.extraSkill = 0;
		this.kingdom = kingdom;
		this.skillText = skillText;
		this.ratio = 0;
		this.cost = 0;
		this.alias = alias;
		this.shortName = "";
		this.intro = intro;
		this.remark = remark;
		this.enabled = true;
		this.male = male;
		this.rank = 0;
		this.flagQ = false;
		this.hidden = false;
	}

	/**
	 * Compares n against the four skill slots only; extraSkill is not checked. n = 0 matches
	 * whenever any slot holds 0.
	 */
	public boolean HasSkill(final int n) {
		return this.skill1 == n || this.skill2 == n || this.skill3 == n || this.skill4 == n;
	}

	/**
	 * Slots are checked in order and the check stops at the first match. Each slot id that gets
	 * checked must be a valid index into CardLibrary.cards3, or ArrayIndexOutOfBoundsException is
	 * thrown.
	 */
	public boolean HasSkill(final String s) {
		return CardLibrary.cards3[this.skill1].name.equals(s)
				|| CardLibrary.cards3[this.skill2].name.equals(s)
				|| CardLibrary.cards3[this.skill3].name.equals(s)
				|| CardLibrary.cards3[this.skill4].name.equals(s);
	}
}
