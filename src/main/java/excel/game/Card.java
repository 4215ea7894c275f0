package excel.game;

public final class Card {
	public int zhskill;
	public int cardId;
	public String number;
	public String name;
	public String description;
	public int useCount;
	public int useLimit;
	public String type;
	public int subtype;
	public String detail;
	public String extra;
	public boolean locked;
	public String suit;
	public int owner;
	public String expansion;
	public int range;
	public String displayName;
	public boolean inDeck;
	/** As a skill card on the board (Player.skillCards): 0 = off, 1 = idle, 2 = selected. */
	public int state;
	/** As a skill card on the board: 0 = cannot be tapped. */
	public int enabled;

	/**
	 * The same class serves the skill table (CardLibrary.cards3: name and description) and the
	 * deck (CardLibrary.cards: also suit, number "A".."K", type such as "基本牌" or "武器", owner
	 * seat, expansion and weapon range). suit, type and name are compared with ==, so they must
	 * be literals.
	 */
	public Card(final int cardId, final String name, final String number, final String type, final int subtype, final String description, final String detail, final String extra) {
		this.zhskill = 0;
		this.cardId = cardId;
		this.number = number;
		this.name = name;
		this.description = description;
		useCount = 0;
		useLimit = 0;
		this.type = type;
		this.subtype = subtype;
		this.detail = detail;
		this.extra = extra;
		locked = false;
	}

	/**
	 * Makes an empty card. reset gives empty strings rather than null, so text fields can be read
	 * without null checks.
	 */
	public Card() {
		reset();
	}

	/**
	 * Restores every field to the defaults the no-argument constructor uses.
	 */
	public final void reset() {
		zhskill = 0;
		cardId = 0;
		number = "";
		name = "";
		description = "";
		useCount = 0;
		useLimit = 0;
		type = "";
		subtype = 0;
		detail = "";
		extra = "";
		locked = false;
		suit = "";
		owner = 0;
		expansion = "";
		range = 0;
		displayName = "";
		inDeck = false;
		state = 0;
		enabled = 0;
	}
}
