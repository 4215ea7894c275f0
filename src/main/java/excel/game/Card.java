package excel.game;

public final class Card {
	public int zhskill;
	public int cardId;
	public int number;
	public String cardName;
	public String description;
	public int useCount;
	public int useLimit;
	public int type;
	public int subtype;
	public String detail;
	public String extra;
	public boolean locked;

	public Card(final int cardId, final String cardName, final int number, final int type, final int subtype, final String description, final String detail, final String extra) {
		this.zhskill = 0;
		this.cardId = cardId;
		this.number = number;
		this.cardName = cardName;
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
		number = 0;
		cardName = "";
		description = "";
		useCount = 0;
		useLimit = 0;
		type = 0;
		subtype = 0;
		detail = "";
		extra = "";
		locked = false;
	}
}
