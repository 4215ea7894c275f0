package excel.game;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One seat at the table (1 to 8): its general(s), hit points, hand, equipment and judge zones,
 * identity, the skills of its general and the per-skill counters and flags the turn code reads
 * and resets. Card ids are deck ids into CardLibrary.cards; a card's owner there is the seat
 * holding it, 0 while it lies in the draw pile and -1 once discarded.
 */
public final class Player {
	/** Position codes of the judge zone and equipment slots; hand positions run from 1 to handCount(). */
	public static final int SUPPLY_POS = 22;
	public static final int INDULGENCE_POS = 26;
	public static final int LIGHTNING_POS = 27;
	public static final int WEAPON_POS = 28;
	public static final int ARMOR_POS = 29;
	public static final int DEF_HORSE_POS = 30;
	public static final int OFF_HORSE_POS = 31;
	public static final int ANY_HAND_POS = 32;

	public GameController controller;
	public GameState state;
	/** The skill routines (shared SkillActions of the controller); each takes this seat as argument. */
	public SkillActions skills;
	public int seat;
	public boolean dead;
	public String name = "";
	public String kingdom = "";
	public String gender = "";
	public int hp;
	public int maxHp;
	public String identity = "";
	public String revealedRole = "";
	public int mainHeroId;
	public int deputyHero;
	public String transformName = "";
	/** The skill that 化身 took on last ("" when none). */
	public String transformSkill = "";
	public String heroImage = "";
	/** Hand cards as deck ids; position n is entry n - 1. */
	public ArrayList hand = new ArrayList();
	public int weapon;
	public int armor;
	public int offHorse;
	public int defHorse;
	public int lightningSlot;
	public int indulgence;
	public int supplyCut;
	/** Count of a named mark; TurnFlow reads the total number of marks through this field. */
	public int markCount;
	public int xyl;
	public Object pendingObj;
	public ArrayList effect = new ArrayList();
	public Bitmap portrait;
	public Bitmap altPortrait;
	/** Skin badges drawn on the seat's tile (altSkinIcon when the alternate portrait is shown). */
	public Bitmap skinIcon;
	public Bitmap altSkinIcon;
	/** Cards kept under 权计 and 谦逊. */
	public ArrayList quanjiCards = new ArrayList();
	public ArrayList qianxunCards = new ArrayList();
	public Bitmap[] heroBitmaps = new Bitmap[3];
	/** The seat's first five skills as the board's skill buttons (cardId = the skill's id in cards3, 0 = no skill). */
	public Card[] skillCards = { new Card(), new Card(), new Card(), new Card(), new Card() };
	public int fzs;
	public boolean excluded;
	public boolean flipped;
	public int jshh;
	public int cpjd;
	public int sps;
	public String mosh = "";
	public String mosi = "";
	public int mbqtjs;
	public int lr;
	public int chupai;
	public int jds;
	public int attitude;
	public int bifaCard;
	public int zhenlie;
	public int mou;
	public int tempCardId;
	public int bechosen;
	public int fengpo;
	public ArrayList heroIds = new ArrayList();
	public String roleTitle = "";
	public int wl;
	public int boosted;
	public int hxb;
	public int protectedTurns;
	public ArrayList reserveGenerals = new ArrayList();
	public ArrayList reserveStates = new ArrayList();
	public int xp;
	public int actionCount;
	public ArrayList kofQueue = new ArrayList();
	public int linkedSeat;
	public int raoshe;
	public ArrayList ni = new ArrayList();
	public boolean poisoned;
	public int qxzb;
	public int shai;
	public int targetState;
	public boolean turnedOver;
	public int xj;
	public String camp = "";
	public int extraCount;
	public ArrayList fen = new ArrayList();
	public int hanyong;
	public int heise;
	public int my;
	public int pindia;
	public int qq;
	public String skill = "";
	public boolean skipPhases;
	public int abfc;
	public int adfc;
	public int aefc;
	public int affc;
	public int bhs;
	public int bonusDraw;
	public int bonusPlay;
	public ArrayList buqu = new ArrayList();
	public boolean chained;
	public int charge;
	public String deputyImage = "";
	public String deputyName = "";
	public int dreamCount;
	public boolean dying;
	public int fpa;
	public int hka;
	public int hongse;
	public int huanfu;
	public int ivi;
	public int jnzf;
	public int kof;
	public ArrayList liang = new ArrayList();
	public int liegong;
	public int luanj;
	public int mozh;
	public int qingxian;
	public int qw;
	public boolean revived;
	public int sQ;
	public int shanjia;
	public int skin;
	public int stance;
	public int tanhuz;
	public int wanglie;
	public int wenjiu;
	public int xhh;
	public boolean yieldTurn;
	public int zjmp;
	public int ambushCard;
	public int bifaSeat;
	public boolean breakPlaced;
	public ArrayList chun = new ArrayList();
	public int danshou;
	public String dianshu = "";
	public int duanfa;
	public int hk;
	public String huase = "";
	public int junlue;
	public int jw;
	public int kannan;
	public int lentCard;
	public int lentSeat;
	public int lg;
	public int lihuo;
	public String luanjia = "";
	public String luanjib = "";
	public String luanjic = "";
	public String luanjid = "";
	public ArrayList mi = new ArrayList();
	public int mozhi;
	public boolean musicPlaced;
	public int pindib;
	public int pindic;
	public ArrayList qian = new ArrayList();
	public int qj;
	public int ran;
	public int slashCount;
	public int sws;
	public int sxs;
	public int sys;
	public int tempMark;
	public boolean tempPaoxiao;
	public boolean tempWusheng;
	public int tf;
	public ArrayList tuifeng = new ArrayList();
	public int wenwu;
	public ArrayList xingwu = new ArrayList();
	public ArrayList yinbing = new ArrayList();
	public ArrayList yue = new ArrayList();
	public int zhanjue;
	public int zhengu;
	public int zhongyong;
	public int zhskill;
	public int zuiluna;
	public int zuilunb;
	public boolean actedFlag;
	public int ambushSeat;
	public int aozhan;
	public boolean banned;
	public int bjcs;
	public int bonusValue;
	public ArrayList books = new ArrayList();
	public int btanhuz;
	public int cuorui;
	public int damageCount;
	public boolean damagedFlag;
	public int dc;
	public boolean drawReplaced;
	public boolean drunk;
	public int fenxun;
	public int fh;
	public ArrayList fieldCards = new ArrayList();
	public int fierceCount;
	public int fujiangraw;
	public int gq;
	public int guardLevel;
	public int hma;
	public int hmb;
	public int hmc;
	public int huaiju;
	public int jinbi;
	/** 屯田's 田 cards, which 急袭 plays: the board and the controller read them under this name too. */
	public ArrayList jixiCards = fieldCards;
	public String junx = "";
	public String junxi = "";
	public String junxin = "";
	public int kn;
	public ArrayList kuangbi_2 = new ArrayList();
	public boolean locked;
	public int lockedTarget;
	public int lordAskFlag;
	public boolean markedFlag;
	public int paiming;
	public ArrayList paiyiCards = new ArrayList();
	public int patienceCount;
	public int pdfc;
	public int pendingCard;
	public int playedCount;
	public int qiangxi;
	/** The card 咒缚 set beside this seat: its next judgement (0 = none). */
	public int zhoufuCard;
	public int qimou;
	public int qipai;
	public int qizhic;
	public int regroupTurns;
	public int rejectsElement;
	public int responseLock;
	public int sX;
	public int seatState;
	public int secondDodge;
	public int shaUsedCount;
	public boolean skipPlay;
	public int smp;
	public int snake;
	public int syms;
	public int threat;
	public int weikui;
	public int wineUsed;
	public int wj;
	public int xf;
	public int xingbie;
	public int xt;
	public int yy;
	public int zhujiangraw;
	public int zs;
	public int ambushCount;
	public boolean armorIgnored;
	public int beichai;
	public int benxi;
	public int blockFlag;
	public int bonusCount;
	public int bs;
	public int cardLimit;
	public ArrayList cardOrder = fieldCards;
	public ArrayList cardOrder2 = new ArrayList();
	public int cczwq;
	public int chainCount;
	public boolean chainFlag;
	public ArrayList choiceFlags = new ArrayList();
	public ArrayList choiceIds = new ArrayList();
	public int chosenId;
	public int chuang;
	public boolean computerControlled;
	public int cuoruib;
	public int dangxian;
	public String daoshu = "";
	public int dealtCount;
	public boolean desperateMode;
	public ArrayList disabledFlags = new ArrayList();
	public int drawnCount;
	public boolean extraDamage;
	public boolean extraFlag;
	public boolean faceDown;
	public int fc;
	public int fenyin;
	public ArrayList fieldPile = new ArrayList();
	public int fj;
	public int fl;
	public int fogCount;
	public int fpb;
	public boolean guardFlag;
	public int guhuo;
	public int guhuox;
	public boolean hasWisdom;
	public int healCount;
	public int hf;
	public int hx;
	public int hy;
	public int itemLock;
	public int jhsp;
	public int jian;
	public ArrayList jiu = new ArrayList();
	public int jiwu;
	public int jixi;
	public ArrayList jixiList = fieldCards;
	public int jiyan;
	public int jlhh;
	public int juzhana;
	public int juzhanb;
	public int ki;
	public int kna;
	public int kuangbi;
	public ArrayList kuangbiList = new ArrayList();
	public int liangcao;
	public int limuFlag;
	public int mobai;
	public ArrayList mu = new ArrayList();
	public int mz;
	public int mza;
	public int mzb;
	public int mzc;
	public boolean numbed;
	public ArrayList optionIds = new ArrayList();
	public ArrayList paiyiList = new ArrayList();
	public boolean paralyzed;
	public boolean passedFlag;
	public int pd;
	public int pindi;
	public int prefersPlain;
	public int qjqx;
	public int qm;
	public int qsp;
	public int qta;
	public int qtb;
	public int qtc;
	public int qtd;
	public int quji;
	public int qz;
	public int rendeCount;
	public ArrayList rightsPile = new ArrayList();
	public int sc;
	public int sca;
	public int scsh;
	public int selectState;
	public int selectable;
	public int selectedOption;
	/** The user answers for this seat by taps, so its skill buttons light up when they can be used. */
	public int shaUsedTotal;
	public int shcs;
	public int shens;
	public int shenshi;
	public int shichou;
	public ArrayList shoupaiList = new ArrayList();
	public int skinId;
	public ArrayList slanderCards = new ArrayList();
	public int slb;
	public int stepLimit;
	public int takenCount;
	public ArrayList unyieldingCards = new ArrayList();
	public int vsMode;
	public int vulnerable;
	public int windCount;
	public boolean wisdomReady;
	public int wujily;
	public int xianfu;
	public int xiefang;
	public int xiey;
	public int xx;
	public String yanse = "";
	public ArrayList yi = new ArrayList();
	public int yiJiCount;
	public int yxls;
	public int zg;
	public String zgNote = "";
	public int zhaolie;
	public ArrayList zhaolieList = new ArrayList();
	public int zhejie;
	public int zhihengExtra;
	public ArrayList zhuanyi = new ArrayList();
	public int zl;
	public int zld;
	public int zsb;
	public int zy;
	public int zz;

	/** Named counters of this seat: marks, tags, statuses and skill uses, keyed by name. */
	private final HashMap<String, Integer> counters = new HashMap<String, Integer>();
	/** Names of the skills the seat owns: its general's skills plus those added in play. */
	private final ArrayList<String> skillNames = new ArrayList<String>();

	public Player(final GameController controller, final int seat) {
		this.controller = controller;
		this.state = controller.state;
		this.skills = controller.seatHelper;
		this.seat = seat;
		computerControlled = seat != 1;
	}

	/**
	 * Skill names may carry a trailing stage digit or "!" ("礼下1", "绝境!"); they count as the
	 * skill itself, unless the skill table holds the name as it is (心战!, 陷嗣1).
	 */
	private static String baseName(final String s) {
		if (skillId(s) > 0) return s;
		int end = s.length();
		while (end > 0 && (Character.isDigit(s.charAt(end - 1)) || s.charAt(end - 1) == '!')) {
			end--;
		}
		return s.substring(0, end);
	}

	private int counter(final String key) {
		Integer v = counters.get(key);
		return v == null ? 0 : v.intValue();
	}

	private void setCounter(final String key, final int value) {
		if (value == 0) {
			counters.remove(key);
		} else {
			counters.put(key, Integer.valueOf(value));
		}
	}

	private static Card deck(final int id) {
		return CardLibrary.cards[id];
	}

	// ---- general and identity ----

	/** Binds a hero as the seat's general: name, kingdom, gender, hit points and skills. */
	public final void setMainHero(final int heroId) {
		General g = CardLibrary.heroes[heroId];
		mainHeroId = heroId;
		name = g.name;
		kingdom = g.kingdom;
		gender = g.male ? "\u7537" : "\u5973";
		maxHp = g.maxHp;
		hp = g.maxHp;
		skillNames.clear();
		addHeroSkills(g);
		// 狂暴: the hero comes with two 暴怒 marks
		fierceCount = hasActiveSkill("\u72c2\u66b4") ? 2 : 0;
		heroIds.clear();
		heroIds.add(Integer.valueOf(heroId));
		heroImage = g.name + ".png";
		makeTiles();
	}

	/** The seat's tiles on the board (the name on a plain tile where the user has no picture), made anew when its generals change. */
	private void makeTiles() {
		portrait = controller.view.getAvatarBitmap(seat);
		altPortrait = controller.view.getAvatarSkinBitmap(seat);
		skinIcon = controller.view.getNameBitmap(seat);
		altSkinIcon = controller.view.getFaceSkinBitmap(seat);
	}

	private void addHeroSkills(final General g) {
		int[] ids = { g.skill1, g.skill2, g.skill3, g.skill4, g.extraSkill };
		for (int k = 0; k < ids.length; k++) {
			if (ids[k] > 0 && ids[k] < CardLibrary.cards3.length) {
				grantSkill(CardLibrary.cards3[ids[k]].name, 1);
			}
		}
	}

	/** Adds a second general (deputy): its skills join the seat's, and its hit points count half. */
	public final void addHeroCard(final int heroId) {
		General g = CardLibrary.heroes[heroId];
		deputyHero = heroId;
		deputyName = g.name;
		deputyImage = g.name + ".png";
		addHeroSkills(g);
		heroIds.add(Integer.valueOf(heroId));
		makeTiles();
	}

	public final void setHeroId(final int heroId) {
		setMainHero(heroId);
	}

	/** Removes the last general the seat holds, with its skills (化身 swaps its general this way). */
	public final void removeHero() {
		int heroId = deputyHero > 0 ? deputyHero : mainHeroId;
		if (heroId <= 0) {
			return;
		}
		General g = CardLibrary.heroes[heroId];
		int[] ids = { g.skill1, g.skill2, g.skill3, g.skill4, g.extraSkill };
		for (int k = 0; k < ids.length; k++) {
			if (ids[k] > 0 && ids[k] < CardLibrary.cards3.length) {
				removeSkill(CardLibrary.cards3[ids[k]].name);
			}
		}
		heroIds.remove(Integer.valueOf(heroId));
		if (heroId == deputyHero) {
			deputyHero = 0;
			deputyName = "";
			deputyImage = "";
		} else {
			mainHeroId = 0;
		}
	}

	/** KOF: the seat's general is replaced by the hero with this id, at full hit points. */
	public final void setGeneral(final int heroId) {
		setMainHero(heroId);
		dead = false;
		dying = false;
	}

	/** Turns into the given hero but keeps the hit points already lost. */
	public final void transformInto(final int heroId) {
		int lost = maxHp - hp;
		setMainHero(heroId);
		hp = Math.max(1, maxHp - lost);
		transformName = name;
	}

	/** Sets the identity and the identity shown to the other seats ("？" while hidden). */
	public final void setRole(final String identity, final String shown) {
		this.identity = identity;
		this.revealedRole = shown;
	}

	public final void setRoleTitle(final String title) {
		roleTitle = title;
	}

	/** Same side: lord and loyalists, rebels with rebels; a renegade stands alone. */
	private static boolean sameSide(final String idA, final String campA, final String idB, final String campB) {
		if (campA != "" && campB != "") {
			return campA.equals(campB);
		}
		boolean a = idA.equals("\u4e3b\u516c") || idA.equals("\u5fe0\u81e3");
		boolean b = idB.equals("\u4e3b\u516c") || idB.equals("\u5fe0\u81e3");
		if (a || b) {
			return a && b;
		}
		return idA.equals("\u53cd\u8d3c") && idB.equals("\u53cd\u8d3c");
	}

	/** "友" when the other seat is on this seat's side, "敌" when not, "" for the seat itself. */
	public final String relationTo(final Player other) {
		if (other == this) {
			return "";
		}
		return sameSide(identity, camp, other.identity, other.camp) ? "\u53cb" : "\u654c";
	}

	/**
	 * How this seat sees the other one from what is shown: "友" or "敌" by its shown identity,
	 * "" while that is hidden.
	 */
	public final String labelFor(final Player other) {
		if (other == this || other.revealedRole.equals("") || other.revealedRole.equals("\uff1f")) {
			return "";
		}
		return sameSide(identity, camp, other.revealedRole, other.camp) ? "\u53cb" : "\u654c";
	}

	/** Rough strength of the seat for the AI: hit points plus cards held. */
	public final int strength() {
		return hp * 2 + cardCount();
	}

	// ---- cards ----

	public final int handCount() {
		return hand.size();
	}

	public final int equipCount() {
		int n = 0;
		if (weapon > 0) n++;
		if (armor > 0) n++;
		if (defHorse > 0) n++;
		if (offHorse > 0) n++;
		return n;
	}

	/** Hand and equipment together. */
	public final int cardCount() {
		return handCount() + equipCount();
	}

	/** Cards in the judge zone. */
	public final int delayedCount() {
		return (lightningSlot > 0 ? 1 : 0) + (indulgence > 0 ? 1 : 0) + (supplyCut > 0 ? 1 : 0);
	}

	public final boolean hasAnyCard() {
		return cardCount() > 0;
	}

	public final boolean hasEquipCard() {
		return equipCount() > 0;
	}

	/**
	 * Deck id at a position: 1..handCount() in the hand, 22/26/27 the judge zone (兵粮寸断,
	 * 乐不思蜀, 闪电), 28..31 the equipment slots, 32 a hand card; 0 = empty.
	 */
	public final int cardAt(final int position) {
		if (position >= 1 && position <= hand.size()) {
			return ((Integer) hand.get(position - 1)).intValue();
		}
		switch (position) {
			case SUPPLY_POS: return supplyCut;
			case INDULGENCE_POS: return indulgence;
			case LIGHTNING_POS: return lightningSlot;
			case ANY_HAND_POS: return hand.size() > 0 ? ((Integer) hand.get(0)).intValue() : 0;
			case WEAPON_POS: return weapon;
			case ARMOR_POS: return armor;
			case DEF_HORSE_POS: return defHorse;
			case OFF_HORSE_POS: return offHorse;
			default: return 0;
		}
	}

	/** Position of a deck id held by this seat, 0 if it holds no such card. */
	public final int positionOf(final int id) {
		int i = hand.indexOf(Integer.valueOf(id));
		if (i >= 0) return i + 1;
		if (id > 0 && id == weapon) return WEAPON_POS;
		if (id > 0 && id == armor) return ARMOR_POS;
		if (id > 0 && id == defHorse) return DEF_HORSE_POS;
		if (id > 0 && id == offHorse) return OFF_HORSE_POS;
		if (id > 0 && id == supplyCut) return SUPPLY_POS;
		if (id > 0 && id == indulgence) return INDULGENCE_POS;
		if (id > 0 && id == lightningSlot) return LIGHTNING_POS;
		return 0;
	}

	public final String cardName(final int id) {
		return id > 0 ? deck(id).name : "";
	}

	public final String cardKind(final int id) {
		return id > 0 ? deck(id).type : "";
	}

	/** The card's kind (cards[].type) is the given one; 装备牌 takes any equipment (武器, 防具 or a horse). */
	private boolean isKind(final int id, final String kind) {
		String t = cardKind(id);
		return t.equals(kind) || kind.equals("\u88c5\u5907\u724c") && (t.equals("\u6b66\u5668") || t.equals("\u9632\u5177") || t.endsWith("\u9a6c"));
	}

	public final String suitOf(final int id) {
		// 红颜: the seat's 黑桃 count as 红桃
		if (id > 0 && deck(id).suit.equals("\u9ed1\u6843") && hasActiveSkill("\u7ea2\u989c")) {
			return "\u7ea2\u6843";
		}
		return id > 0 ? deck(id).suit : "";
	}

	private boolean isRed(final int id) {
		String s = suitOf(id);
		return s.equals("\u7ea2\u6843") || s.equals("\u65b9\u5757");
	}

	/** Point of a card: A = 1, J/Q/K = 11/12/13. */
	public final int point(final int id) {
		return id <= 0 ? 0 : CardJudge.pointOf(id);
	}

	/** Name of suit index 0..3 as in state.suitNames. */
	public final String suitName(final int index) {
		return index >= 0 && index < state.suitNames.length ? state.suitNames[index] : "";
	}

	/** Number of hand cards of a suit index 0..3. */
	public final int suitCount(final int index) {
		return countCards(suitName(index), "");
	}

	/**
	 * The name a card counts as when played through a conversion skill the seat owns (e.g. 武圣
	 * turns a red card into 杀); without such a skill it is the card's own name.
	 */
	public final String cardNameAs(final int id, final String skill) {
		String own = cardName(id);
		if (id <= 0 || skill == null || skill.equals("") || !hasSkill(skill)) {
			return own;
		}
		boolean red = isRed(id);
		String suit = suitOf(id);
		switch (baseName(skill)) {
			case "\u6b66\u5723": return red ? "\u6740" : own;
			case "\u503e\u56fd": return !red ? "\u95ea" : own;
			case "\u6025\u6551": return red ? "\u6843" : own;
			case "\u770b\u7834": return !red ? "\u65e0\u61c8\u53ef\u51fb" : own;
			case "\u56fd\u8272": return suit.equals("\u65b9\u5757") ? "\u4e50\u4e0d\u601d\u8700" : own;
			case "\u5947\u88ad": return !red ? "\u8fc7\u6cb3\u62c6\u6865" : own;
			case "\u706b\u8ba1": return red ? "\u706b\u653b" : own;
			case "\u8fde\u73af": return suit.equals("\u6885\u82b1") ? "\u94c1\u7d22\u8fde\u73af" : own;
			case "\u9152\u6c60": return suit.equals("\u9ed1\u6843") ? "\u9152" : own;
			case "\u6b66\u795e": return suit.equals("\u7ea2\u6843") ? "\u6740" : own;
			// 蛊惑: the name picked in the board's chooser
			case "\u86ca\u60d1": return state.chosenCardName.equals("") ? own : state.chosenCardName;
			case "\u7981\u9152": return own.equals("\u9152") ? "\u6740" : own;
			case "\u65ad\u7cae": return !red && !cardKind(id).equals("\u9526\u56ca\u724c") ? "\u5175\u7cae\u5bf8\u65ad" : own;
			case "\u9f99\u9b42": return state.defenseNames[suit.equals("\u7ea2\u6843") ? 0 : suit.equals("\u65b9\u5757") ? 1 : suit.equals("\u6885\u82b1") ? 2 : 3];
			case "\u53cc\u96c4": return !state.shuangxiongCard.equals("") && !CardJudge.colourOf(id).equals(state.shuangxiongCard) ? "\u51b3\u6597" : own;
			case "\u9f99\u80c6":
				if (own.equals("\u6740")) return "\u95ea";
				if (own.equals("\u95ea")) return "\u6740";
				return own;
			default: return own;
		}
	}

	/**
	 * The name the card at a hand or zone position counts as under the skill (the board's card
	 * lists and the controller's played card read it by position).
	 */
	public final String cardName(final int position, final String skill) {
		return cardNameAs(cardAt(position), skill);
	}

	/** Display text of a card: name, suit and point. */
	public final String cardText(final int id) {
		if (id <= 0) {
			return "";
		}
		return cardName(id) + "(" + suitOf(id) + deck(id).number + ")";
	}

	public final String cardsText(final ArrayList ids) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ids.size(); i++) {
			if (i > 0) sb.append(",");
			sb.append(cardText(((Integer) ids.get(i)).intValue()));
		}
		return sb.toString();
	}

	/** Text of the card at a position under a conversion skill. */
	public final String cardInfo(final int position, final String skill) {
		int id = cardAt(position);
		return cardNameAs(id, skill) + (id > 0 ? "(" + suitOf(id) + deck(id).number + ")" : "");
	}

	/** Hand cards whose suit or name is the given one. */
	public final int countCards(final String suitOrName) {
		int n = 0;
		for (int i = 1; i <= handCount(); i++) {
			int id = cardAt(i);
			if (suitOf(id).equals(suitOrName) || cardName(id).equals(suitOrName)) n++;
		}
		return n;
	}

	/** Hand cards of a suit ("" = any) and a name ("" = any). */
	public final int countCards(final String suit, final String cardName) {
		int n = 0;
		for (int i = 1; i <= handCount(); i++) {
			int id = cardAt(i);
			if ((suit.equals("") || suitOf(id).equals(suit)) && (cardName.equals("") || cardName(id).equals(cardName))) n++;
		}
		return n;
	}

	/** Hand cards of a kind (cards[].type) or name. */
	public final int countOf(final String kindOrName) {
		int n = 0;
		for (int i = 1; i <= handCount(); i++) {
			int id = cardAt(i);
			if (cardKind(id).equals(kindOrName) || cardName(id).equals(kindOrName)) n++;
		}
		return n;
	}

	/** Cards over the hand limit (the hit points; 明鉴's jian one more) that must go at the end of the turn. */
	public final int excessCards() {
		// 儒雅: the hit point maximum in place of the hit points
		int limit = Math.max(hasActiveSkill("\u5112\u96c5") ? maxHp : hp, 0) + cardLimit + jian + (hasActiveSkill("\u795e\u5a01") || hasActiveSkill("\u7edd\u5883") || hasActiveSkill("\u7ed3\u8425") ? 2 : 0) + Math.min(zhitiCount(), 1);
		// 血裔 (lord): two more for each other living 群 seat
		for (int i = 1; hasLordSkill("\u8840\u88d4") && i <= 8; i++) {
			Player q = state.playerSlots[i];
			if (q != this && !q.dead && !q.excluded && q.kingdom.equals("\u7fa4")) limit += 2;
		}
		return Math.max(0, handCount() - limit);
	}

	private void fill(final Plan plan, final int position) {
		if (plan != null && position > 0) {
			plan.sortedIds.add(Integer.valueOf(position));
			plan.pendingIds.add(Integer.valueOf(cardAt(position)));
		}
	}

	/**
	 * Finds the first hand card whose kind (as isKind reads it) or name is the given one, starting
	 * after position {@code from}; the plan gets its position (sortedIds) and deck id
	 * (pendingIds). Returns the position, 0 when none.
	 */
	public final int findWithPlan(final String kindOrName, final Plan plan, final int from) {
		for (int i = from + 1; i <= handCount(); i++) {
			int id = cardAt(i);
			if (isKind(id, kindOrName) || cardName(id).equals(kindOrName)) {
				fill(plan, i);
				return i;
			}
		}
		return 0;
	}

	public final int findCard(final String kindOrName, final Plan plan) {
		return findWithPlan(kindOrName, plan, 0);
	}

	public final int findCardOfType(final String kindOrName, final Plan plan) {
		return findWithPlan(kindOrName, plan, 0);
	}

	/** As findCardOfType, but never a card with the excluded name. */
	public final int findCardOfTypeExcept(final String kind, final Plan plan, final String except) {
		for (int i = 1; i <= handCount(); i++) {
			int id = cardAt(i);
			if ((isKind(id, kind) || cardName(id).equals(kind)) && !cardName(id).equals(except)) {
				fill(plan, i);
				return i;
			}
		}
		return 0;
	}

	/** A card of that name (also through the seat's conversion skills) that may be used now. */
	public final int findUsableCard(final String cardName, final Plan plan, final int from) {
		for (int i = from + 1; i <= handCount(); i++) {
			int id = cardAt(i);
			if (cardName(id).equals(cardName) || matchesBySkill(id, cardName)) {
				fill(plan, i);
				return i;
			}
		}
		return 0;
	}

	private boolean matchesBySkill(final int id, final String cardName) {
		for (int k = 0; k < skillNames.size(); k++) {
			if (cardNameAs(id, skillNames.get(k)).equals(cardName)) {
				return true;
			}
		}
		return false;
	}

	/** A card to answer with (e.g. 闪 against 杀), also through conversion skills. */
	public final int findResponse(final String cardName, final Plan plan, final int from) {
		return findUsableCard(cardName, plan, from);
	}

	/** Picks a card to hand over: the card of that name, otherwise the first hand card. */
	public final int pickCard(final String cardName, final Plan plan, final int from) {
		int pos = cardName.equals("") ? 0 : findUsableCard(cardName, plan, from);
		if (pos == 0 && handCount() > from) {
			pos = from + 1;
			fill(plan, pos);
		}
		return pos;
	}

	/** Position of the first hand card of either name, 0 when none. */
	public final int findIndex(final String kind, final String name1, final String name2) {
		for (int i = 1; i <= handCount(); i++) {
			int id = cardAt(i);
			if ((kind.equals("") || cardKind(id).equals(kind)) && (name1.equals("") && name2.equals("") || cardName(id).equals(name1) || cardName(id).equals(name2))) {
				return i;
			}
		}
		return 0;
	}

	public final int findIndex(final String kind, final String name1, final String name2, final String name3) {
		for (int i = 1; i <= handCount(); i++) {
			int id = cardAt(i);
			if ((kind.equals("") || cardKind(id).equals(kind)) && (name1.equals("") && name2.equals("") && name3.equals("")
					|| cardName(id).equals(name1) || cardName(id).equals(name2) || cardName(id).equals(name3))) {
				return i;
			}
		}
		return 0;
	}

	/** Position of a card of that kind and name among hand and equipment, 0 when none. */
	public final int findSlot(final String kind, final String name) {
		int pos = findIndex(kind, name, name);
		if (pos > 0) {
			return pos;
		}
		for (int p = WEAPON_POS; p <= OFF_HORSE_POS; p++) {
			int id = cardAt(p);
			if (id > 0 && (kind.equals("") || cardKind(id).equals(kind)) && (name.equals("") || cardName(id).equals(name))) {
				return p;
			}
		}
		return 0;
	}

	/** Scores a card for the AI: 0 means not worth playing now. */
	public final int evaluate(final String cardName, final Plan plan, final int id, final String skill) {
		if (id <= 0) {
			return 0;
		}
		String n = cardNameAs(id, skill);
		if (!cardName.equals("") && !n.equals(cardName)) {
			return 0;
		}
		if (n.equals("\u6843")) {
			return hp < maxHp ? 10 : 0;
		}
		return 1 + point(id);
	}

	// ---- moving cards ----

	/** A card enters the hand. */
	public final void addCard(final int id) {
		if (id <= 0) {
			return;
		}
		hand.add(Integer.valueOf(id));
		deck(id).owner = seat;
		// 清俭: a card gained out of the seat's draw phase (qj) and after the deal may go to another seat
		if (qj == 0 && state.currentPlayer != null && hasActiveSkill("\u6e05\u4fed")) controller.cardHelper.phaseSkill(this, "\u6e05\u4fed");
		turnMouduan();
	}

	/**
	 * 谋断: with fewer than three hand cards the seat holds the 文 mark (wenwu 1: 英姿, 克己), else 武
	 * (激昂, 谦逊); the board shows the mark under the seat's 谋断 tag.
	 */
	private void turnMouduan() {
		if (!hasSkill("\u8c0b\u65ad")) return;
		wenwu = hand.size() < 3 ? 1 : 0;
		setStatus("\u8c0b\u65ad");
	}

	public final void gainCard(final int id) {
		addCard(id);
	}

	/** Takes a card from wherever the seat holds it, without discarding it. */
	private int take(final int position) {
		int id = cardAt(position);
		if (id <= 0) {
			return 0;
		}
		if (position >= 1 && position <= hand.size()) {
			hand.remove(position - 1);
		} else if (position == ANY_HAND_POS) {
			hand.remove(0);
		} else if (position == SUPPLY_POS) {
			supplyCut = 0;
		} else if (position == INDULGENCE_POS) {
			indulgence = 0;
		} else if (position == LIGHTNING_POS) {
			lightningSlot = 0;
		} else if (position == WEAPON_POS) {
			weapon = 0;
		} else if (position == ARMOR_POS) {
			armor = 0;
		} else if (position == DEF_HORSE_POS) {
			defHorse = 0;
		} else if (position == OFF_HORSE_POS) {
			offHorse = 0;
		}
		turnMouduan();
		// 屯田: a card lost outside the seat's turn has it judge; other than 红桃 the judge card
		// goes on the general as 田 (fieldCards), and at three 凿险 awakens
		if (!dead && state.currentPlayer != this && hasActiveSkill("\u5c6f\u7530") && !controller.cardHelper.judge(this, "\u5c6f\u7530", null)) {
			fieldCards.add(Integer.valueOf(controller.cardHelper.judged));
			deck(controller.cardHelper.judged).owner = seat;
			if (fieldCards.size() >= 3) awaken("\u51ff\u9669");
		}
		// 枭姬: a lost equipment card draws two; 连营: losing the last hand card draws one
		if (!dead && position >= WEAPON_POS && position <= OFF_HORSE_POS && hasActiveSkill("\u67ad\u59ec")) {
			controller.cardHelper.drawCards(this, 2);
		} else if (!dead && (position < SUPPLY_POS || position == ANY_HAND_POS) && hand.isEmpty() && hasActiveSkill("\u8fde\u8425")) {
			controller.cardHelper.drawCards(this, 1);
		}
		// 死谏: losing the last hand card discards a card of the seat named
		if (!dead && (position < SUPPLY_POS || position == ANY_HAND_POS) && hand.isEmpty() && hasActiveSkill("\u6b7b\u8c0f")) controller.cardHelper.phaseSkill(this, "\u6b7b\u8c0f");
		return id;
	}

	/** The card at a position goes to the discard pile. */
	public final void removeCard(final int position, final String reason) {
		int id = take(position);
		if (id > 0) {
			deck(id).owner = -1;
			if (!reason.equals("")) {
				controller.logMessage(seat, 0, reason + cardText(id));
			}
		}
	}

	/** Discards the card at a position. */
	public final void discard(final int position, final String reason) {
		removeCard(position, reason);
	}

	/**
	 * Uses the card at a position: an equipment card ("装备") leaves the hand for its slot, which
	 * the caller fills; any other use puts it on the discard pile.
	 */
	public final void useCard(final int position, final String reason) {
		int id = take(position);
		if (id <= 0) {
			return;
		}
		deck(id).owner = reason.equals("\u88c5\u5907") ? seat : -1;
		playedCount++;
	}

	/** Discards the cards at the listed positions (highest first, so positions stay valid). */
	public final void discardCards(final String reason, final ArrayList positions) {
		ArrayList sorted = new ArrayList(positions);
		java.util.Collections.sort(sorted);
		for (int i = sorted.size() - 1; i >= 0; i--) {
			removeCard(((Integer) sorted.get(i)).intValue(), reason);
		}
	}

	/** Discards the listed equipment/hand positions. */
	public final void discardSlots(final String reason, final ArrayList positions) {
		discardCards(reason, positions);
	}

	/** Discards the cards recorded as selected (positions) and clears the list. */
	public final void discardSelected(final String reason, final ArrayList positions) {
		discardCards(reason, positions);
		positions.clear();
	}

	/** Receives the listed deck ids into the hand. */
	public final void receiveCards(final String reason, final ArrayList ids) {
		for (int i = 0; i < ids.size(); i++) {
			addCard(((Integer) ids.get(i)).intValue());
		}
	}

	/** Gives this seat's card at a position to another seat's hand. */
	public final void getcard1(final Player to, final int position, final String reason) {
		transferCard(to, position, null);
	}

	/** Sets the card at a position of the victim aside: it leaves play (owner -1). */
	public final void throwasidecard(final Player victim, final int position, final String reason) {
		int id = victim.take(position);
		if (id > 0) {
			deck(id).owner = -1;
		}
	}

	/** Moves the card at a position to another seat's hand. */
	public final void transferCard(final Player to, final int position, final Plan plan) {
		int id = take(position);
		if (id > 0) {
			to.addCard(id);
			if (plan != null) plan.pendingIds.add(Integer.valueOf(id));
		}
	}

	/** Gives back a card that was lent to this seat: true if it held it. */
	public final boolean releaseCard(final int id) {
		int pos = positionOf(id);
		if (pos == 0) {
			return false;
		}
		take(pos);
		deck(id).owner = 0;
		return true;
	}

	/** 离魂: hands the linked seat as many cards as its hit points. */
	public final void returnCards(final Player to) {
		int n = Math.min(Math.max(to.hp, 0), cardCount());
		for (int k = 0; k < n; k++) {
			int pos = handCount() > 0 ? handCount() : findSlot("", "");
			if (pos == 0) break;
			transferCard(to, pos, null);
		}
		linkedSeat = 0;
	}

	public final void resolveLink(final Player to) {
		returnCards(to);
	}

	/** The equipment card goes into the slot at that position (0: the slot is emptied). */
	private void equipAt(final int pos, final int id) {
		if (pos == WEAPON_POS) weapon = id;
		else if (pos == ARMOR_POS) armor = id;
		else if (pos == DEF_HORSE_POS) defHorse = id;
		else offHorse = id;
		if (id > 0) deck(id).owner = seat;
	}

	/** A delayed trick goes to the judge zone slot of its name. */
	public final void placeDelayed(final int id) {
		String n = cardName(id);
		deck(id).owner = seat;
		if (n.equals("\u95ea\u7535")) {
			lightningSlot = id;
		} else if (n.equals("\u4e50\u4e0d\u601d\u8700")) {
			indulgence = id;
		} else {
			supplyCut = id;
		}
	}

	// ---- equipment ----

	private void replace(final int id) {
		if (id > 0) {
			deck(id).owner = -1;
		}
	}

	/** The old weapon is discarded; the caller then puts the new one in the slot. */
	public final void setWeapon(final String reason) {
		replace(weapon);
		weapon = 0;
	}

	public final void setArmor(final String reason) {
		replace(armor);
		armor = 0;
	}

	public final void setAttackHorse(final String reason) {
		replace(offHorse);
		offHorse = 0;
	}

	public final void setDefenseHorse(final String reason) {
		replace(defHorse);
		defHorse = 0;
	}

	public final String weaponName() {
		return cardName(weapon);
	}

	/** Name of the armor as it works against the attacker ("" when none or ignored). */
	public final String armorAgainst(final Player attacker) {
		// 无前: the armor of the seat it names is void for the user's turn
		if (armor <= 0 || armorIgnored || attacker != null && attacker.useCount("\u65e0\u524d") > 0 && hasTag("\u65e0\u524d")) {
			return "";
		}
		if (attacker != null && attacker != this && (attacker.weaponName().equals("\u9752\u91ed\u5251") || attacker.useCount("\u9677\u9635\u76ee\u6807") == seat)) {
			return "";
		}
		return cardName(armor);
	}

	public final String getArmorName(final Player attacker) {
		return armorAgainst(attacker);
	}

	public final String equippedArmor(final Player attacker) {
		return armorAgainst(attacker);
	}

	/** Name of the equipped weapon ("" when none). */
	public final String getType() {
		return weaponName();
	}

	/** Number of 玉玺 the seat holds (hand and equipment). */
	public final int jadeCount() {
		int n = countCards("\u7389\u73ba");
		if (cardName(weapon).equals("\u7389\u73ba")) n++;
		return n;
	}

	/** Damage this seat has dealt this turn. */
	public final int getDamageCount() {
		return damageCount;
	}

	/** Equipping is blocked while a skill forbids it (set through setStatus). */
	public final boolean isBlocked() {
		return counter("\u7981\u88c5") > 0 || blockFlag == 1;
	}

	public final boolean isGuarded() {
		return guardFlag || guardLevel > 0;
	}

	public final boolean isImmune() {
		return protectedTurns > 0 || counter("\u514d\u75ab") > 0;
	}

	// ---- hit points ----

	/** Heals by n up to the limit; the source is the healer. */
	public final void heal(final Player source, final int n, final boolean log) {
		int before = hp;
		hp = Math.min(maxHp, hp + n);
		healCount += hp - before;
		if (hp > 0) {
			dying = false;
		}
		if (log) {
			controller.logMessage(seat, 0, "\u56de\u590d" + (hp - before) + "\u70b9\u4f53\u529b");
		}
	}

	// ---- skills ----

	/** True if the seat owns the named skill (its general's or one added in play). */
	public final boolean hasSkill(final String skill) {
		return skill != null && !skill.equals("") && skillNames.contains(baseName(skill));
	}

	/**
	 * A skill's own effect with a count, for a seat that owns the skill: GameController calls it
	 * for every seat at the start (狂暴, 觊玺, 豹变, 戚乱, 陷嗣, 怀橘), after a hasSkill test (七星)
	 * and as a skill action (散谣), so it grants nothing.
	 */
	public final void addSkill(final String skill, final int level) {
		trigger(skill, level);
	}

	/** Grants a skill at a level (the level is what skillLevel reports). */
	public final void grantSkill(final String skill, final int level) {
		String s = baseName(skill);
		if (s.equals("")) {
			return;
		}
		if (!skillNames.contains(s)) {
			skillNames.add(s);
		}
		setCounter("\u7ea7" + s, Math.max(level, 1));
		listSkills();
	}

	public final void removeSkill(final String skill) {
		String s = baseName(skill);
		skillNames.remove(s);
		setCounter("\u7ea7" + s, 0);
		listSkills();
	}

	/** The skill is spent for this turn: its use is counted. */
	public final void dropSkill(final String skill) {
		setCounter("\u7528" + baseName(skill), useCount(skill) + 1);
	}

	/** Level of an owned skill, 0 if not owned. */
	public final int skillValue(final String skill) {
		return hasSkill(skill) ? Math.max(1, counter("\u7ea7" + baseName(skill))) : 0;
	}

	/** Owned and not suppressed for the turn (a suppressed skill carries the status "封" + name). */
	public final boolean hasActiveSkill(final String skill) {
		return hasSkill(skill) && counter("\u5c01" + baseName(skill)) == 0;
	}

	/** An armor or skill effect of that name is in force. */
	public final boolean hasEffect(final String name) {
		return hasActiveSkill(name) || armor > 0 && !armorIgnored && cardName(armor).equals(name);
	}

	/** Lord skills (主公技) count only for the lord, and for a seat with 伪帝. */
	public final boolean hasLordSkill(final String skill) {
		return (identity.equals("\u4e3b\u516c") || hasActiveSkill("\u4f2a\u5e1d")) && hasSkill(skill);
	}

	/** The seat holds the skill and it is a switching skill (转换技, so its text begins). */
	public final boolean hasZhSkill(final String skill) {
		return hasSkill(skill) && describe(skill).startsWith("\u8f6c\u6362\u6280");
	}

	/** A switching skill, once used, turns to its other side; its effect has run already. */
	public final void applyZhSkill(final String skill) {
		if (hasZhSkill(skill)) {
			zhskill = zhskill != 0 ? 0 : 1;
		}
	}

	/**
	 * Switch state of a switching skill (转换技) the seat holds: the seat's zhskill, which
	 * TurnFlow flips every turn the seat starts; 0 shows as ①, any other value as ②.
	 */
	public final int zhskill(final String skill) {
		return hasSkill(skill) ? zhskill : 0;
	}

	/** The seat holds the switching skill and it stands on the given side ("①" or "②"). */
	public final boolean zhskill(final String skill, final String side) {
		return hasSkill(skill) && (zhskill == 0) == side.equals("\u2460");
	}

	/** Is the seat's general (or deputy) the named hero. */
	public final boolean isHero(final String heroName) {
		return heroName.equals(name) || heroName.equals(deputyName) || heroName.equals(transformName);
	}

	/** A named tag, status or mark is on the seat. */
	public final boolean hasTag(final String tag) {
		return tag != null && !tag.equals("") && counter(tag) > 0;
	}

	/** The named skill or tag applies to this seat. */
	public final boolean applyTag(final String tag) {
		return hasActiveSkill(tag) || hasTag(tag);
	}

	/** Puts a named status on the seat. */
	public final void setStatus(final String status) {
		if (status != null && !status.equals("")) {
			setCounter(status, Math.max(1, counter(status)));
		}
	}

	public final void setFlag(final String flag) {
		setStatus(flag);
	}

	/** Adds n marks of a name. */
	public final void addCounter(final String mark, final int n) {
		if (mark != null && !mark.equals("")) {
			setCounter(mark, counter(mark) + n);
			markCount += n;
		}
	}

	public final int markCount(final String mark) {
		return mark == null || mark.equals("") ? 0 : counter(mark);
	}

	/** Removes all marks of a name; true if there were any. */
	public final boolean clearMark(final String mark) {
		int n = markCount(mark);
		if (n == 0) {
			return false;
		}
		setCounter(mark, 0);
		markCount = Math.max(0, markCount - n);
		return true;
	}

	/** Times the named skill or card was used this turn. */
	public final int useCount(final String skill) {
		return counter("\u7528" + baseName(skill));
	}

	/**
	 * Fires an owned skill: counts the use for the turn and, when it is given, logs it.
	 * Returns false when the seat does not own the skill or it is suppressed.
	 */
	private boolean fire(final String skill, final Player target, final boolean log) {
		if (!hasActiveSkill(skill)) {
			return false;
		}
		String s = baseName(skill);
		setCounter("\u7528" + s, counter("\u7528" + s) + 1);
		if (log) {
			String text = "\u53d1\u52a8\u3010" + s + "\u3011" + (target == null || target == this ? "" : "\u2192" + target.name);
			controller.logSkill(seat, 0, text, false, 0, "", s);
		}
		return true;
	}

	/** Skill or event hook: true when the seat owns the named skill and it fired. */
	public final boolean trigger(final String skill) {
		if (!fire(skill, null, false)) {
			return false;
		}
		if (skill.equals("\u89c2\u661f")) {
			controller.cardHelper.stargaze(this);
		} else if (skill.equals("\u82e6\u8089") && controller.cardHelper.loseHealth(this, this, 1, "\u82e6\u8089") && !dead) {
			// 苦肉: one hit point for two cards
			controller.cardHelper.drawCards(this, 2);
		} else if (java.util.Arrays.asList("\u7a81\u88ad", "\u518d\u8d77", "\u6d89\u730e", "\u6042\u6042", "\u53cc\u96c4", "\u7236\u9b42", "\u88f8\u88632").contains(skill)) {
			// 突袭, 再起, 涉猎, 恂恂, 双雄: the draw phase's cards come another way (父魂: not, nor 裸衣2:
			// 裸衣 takes a card fewer later in the draw)
			return controller.cardHelper.drawInstead(this, skill);
		} else if (skill.equals("\u6d85\u69c3")) {
			// 涅槃 (once, also when dying): every card goes, the seat is set right, draws three
			// and has 3 hit points
			removeSkill(skill);
			controller.cardHelper.discardAll(this);
			chained = false;
			fmlh("\u6b63\u9762");
			hp = Math.min(3, maxHp);
			controller.cardHelper.drawCards(this, 3);
		} else if (skill.equals("\u88f8\u8863")) {
			// 裸衣: a card fewer in the draw (TurnFlow draws one at smp 1), and 杀 and 决斗 deal 1
			// more this turn; the AI uses it holding one, seat 1 decides on the board (决定)
			boolean used = countCards("\u6740") + countCards("\u51b3\u6597") > 0;
			if (seat == 1 && !state.autoPlay) {
				controller.promptConfirm("\u662f\u5426\u53d1\u52a8\u88f8\u8863");
				used = state.confirmed;
			}
			if (used) {
				smp = 1;
				drawReplaced = true;
				controller.logMessage(seat, 0, "\u53d1\u52a8\u3010\u88f8\u8863\u3011");
			} else {
				setCounter("\u7528\u88f8\u8863", 0);
			}
		} else if (java.util.Arrays.asList("\u6d1b\u795e", "\u82f1\u9b42", "\u597d\u65bd", "\u636e\u5b88", "\u5d29\u574f", "\u7ed3\u8425", "\u6467\u514b", "\u594b\u8fc5", "\u5bb4\u8bdb", "\u5c1a\u4e49", "\u8c0b\u8bdb", "\u6218\u7edd", "\u4f2a\u6e83", "\u6000\u5f02", "\u660e\u9274", "\u6d3b\u58a8", "\u843d\u96f7", "\u9b3c\u706b", "\u7edd\u7b56", "\u795e\u667a", "\u64f7\u82b3", "\u5f71\u7bad", "\u5730\u52a8", "\u4e3e\u8350", "\u71c3\u6b87", "\u9187\u91aa", "\u9a81\u679c1", "\u7b14\u4f10", "\u79c9\u58f9", "\u5174\u5b66", "\u52b1\u6218", "\u7434\u97f3", "\u65cb\u98ce", "\u662d\u70c8", "\u8a93\u4ec7", "\u9b54\u9053", "\u4fee\u7f57", "\u9677\u55e3", "\u9057\u793c", "\u711a\u5929", "\u5e73\u5bc7", "\u4f2a\u5e1d", "\u9b54\u7bad", "\u5fc3\u6218!", "\u9677\u55e31", "\u80c6\u5b88", "\u534f\u7a46").contains(skill)) {
			controller.cardHelper.phaseSkill(this, baseName(skill));
		} else if (java.util.Arrays.asList("\u72c2\u98ce", "\u5927\u96fe").contains(skill)) {
			controller.cardHelper.phaseSkill(this, skill);
		} else if (skill.equals("\u81ea\u5b88")) {
			// 自守 (in the draw phase, after 自守! counted it): a card more per kingdom in play, and
			// no card names another seat this turn (CardJudge.canTarget reads the count); the AI
			// takes it holding no 杀, seat 1 decides
			boolean used = countCards("\u6740") == 0;
			if (seat == 1 && !state.autoPlay) {
				controller.promptConfirm("\u662f\u5426\u53d1\u52a8\u81ea\u5b88");
				used = state.confirmed;
			}
			if (used) controller.cardHelper.drawCards(this, controller.cardHelper.getKingdomCount());
			else setCounter("\u7528\u81ea\u5b88", 0);
		} else if (skill.equals("\u5c06\u9a70")) {
			// 将驰 (in the draw phase): a card more and no 杀 this turn (用将驰 1), or a card fewer
			// and a 杀 more at any distance (用将驰 2); the AI takes the card more holding no 杀 and
			// one fewer holding two; seat 1 confirms using it, then 确认 a card more, 取消 one fewer
			int slashes = countCards("\u6740");
			int way = slashes == 0 ? 1 : slashes >= 2 ? 2 : 0;
			if (seat == 1 && !state.autoPlay) {
				controller.promptConfirm("\u662f\u5426\u53d1\u52a8\u5c06\u9a70");
				way = 0;
				if (state.confirmed) {
					controller.promptConfirm("\u5c06\u9a70\uff1a\u786e\u8ba4\u591a\u6478\u4e00\u5f20\u724c\uff0c\u53d6\u6d88\u5c11\u6478\u4e00\u5f20\u724c");
					way = state.confirmed ? 1 : 2;
				}
			}
			setCounter("\u7528\u5c06\u9a70", way);
			if (way > 0) smp = 1;
			drawReplaced |= way == 2;
		} else if (skill.equals("\u5eb8\u8086!")) {
			// 庸肆 (in the draw phase): a card more per kingdom in play (they go in the discard phase)
			controller.cardHelper.drawCards(this, controller.cardHelper.getKingdomCount());
		} else if (skill.equals("\u82f1\u59ff") || skill.equals("\u95ed\u6708") || skill.equals("\u89e3\u56f4")) {
			// 英姿 (in the draw phase) and 闭月 (as the turn ends): one card more; 解围 (turned face up)
			// a card
			controller.cardHelper.drawCards(this, 1);
		} else if (skill.equals("\u795e\u5a01") || skill.equals("\u7edd\u5883")) {
			// in the draw phase 神威 draws two more, 绝境 one more per hit point lost (both also
			// hold two cards more: excessCards)
			controller.cardHelper.drawCards(this, skill.equals("\u795e\u5a01") ? 2 : maxHp - hp);
		} else if (skill.equals("\u5f53\u5148")) {
			// 当先 (as the turn ends): its extra play phase (dangxian 1, CardJudge.skipsPhase) is
			// followed by the turn itself (2), and that turn by none
			dangxian = dangxian == 1 ? 2 : 0;
			return dangxian == 2;
		} else if (skill.equals("\u8fde\u7834")) {
			// 连破 (as the turn ends): a turn more after a turn in which a seat died (turnTally)
			return state.turnTally > 0;
		} else if (skill.equals("\u632b\u9510")) {
			// 挫锐 (as the game starts): the hand is filled up to five cards
			controller.cardHelper.drawCards(this, 5 - handCount());
		} else if (skill.equals("\u4f24\u901d")) {
			// 伤逝 (as the turn starts): the hand is filled up to the hit points lost
			controller.cardHelper.drawCards(this, maxHp - hp - handCount());
		} else if (skill.equals("\u795e\u6124")) {
			// 神愤: six 暴怒 marks for 1 damage to every other seat
			fierceCount -= 6;
			for (int i = 1; i <= 8 && !dead; i++) {
				Player q = state.playerSlots[i];
				if (q != this && !q.dead && !q.excluded && !controller.cardHelper.dealDamage(q, this, 1, new Plan())) break;
			}
		} else if (skill.equals("\u6b8b\u8680")) {
			// 残蚀: X cards more than the draw (X the wounded seats; the AI takes it for two), and
			// each card used this turn costs a card (CardJudge.applyEffect); seat 1 decides
			int x = 0;
			for (int i = 1; i <= 8; i++) {
				Player q = state.playerSlots[i];
				if (!q.dead && !q.excluded && q.hp < q.maxHp) x++;
			}
			boolean used = x >= 2;
			if (seat == 1 && !state.autoPlay) {
				controller.promptConfirm("\u662f\u5426\u53d1\u52a8\u6b8b\u8680");
				used = state.confirmed;
			}
			if (used) controller.cardHelper.drawCards(this, x);
			else setCounter("\u7528\u6b8b\u8680", 0);
			return false;
		} else if (skill.equals("\u79d8\u8ba1") && hp < maxHp) {
			// 秘计 (as the turn ends, wounded): a card per hit point lost; seat 1 may hand that many
			// to the seat it taps under 秘计给牌
			qipai = maxHp - hp;
			controller.cardHelper.drawCards(this, qipai);
			if (seat == 1 && !state.autoPlay) {
				markSeats(false, false);
				controller.view.actionName = "\u79d8\u8ba1\u7ed9\u724c";
				controller.promptWithChoice("\u79d8\u8ba1\uff1a\u53ef\u5c06" + qipai + "\u5f20\u724c\u4ea4\u7ed9\u4e00\u540d\u89d2\u8272");
				if (state.confirmed && state.pickIndex > 1 && state.selectedIds.size() == qipai) useSkillOn(skill, state.playerSlots[state.pickIndex], new ArrayList(state.selectedIds));
			}
		} else if (java.util.Arrays.asList("\u4e71\u6b66", "\u7efd\u706b", "\u711a\u57ce", "\u732e\u5dde", "\u89e3\u70e6").contains(skill)) {
			// 乱武, 绽火, 焚城, 献州 and 解烦, once a game
			removeSkill(skill);
			controller.cardHelper.limitedSkill(this, skill);
		} else if (skill.equals("\u6781\u6b66")) {
			// 极武: a card (seat 1 taps it under 弃 牌) for 1 more damage by the turn's 杀
			ArrayList picked = controller.cardHelper.askDiscard(this, "\u6781\u6b66\uff1a\u8bf7\u5f03\u7f6e\u4e00\u5f20\u724c", 1);
			if (picked.isEmpty()) {
				setCounter("\u7528\u6781\u6b66", 0);
				return false;
			}
			discardCards(skill, picked);
		} else if (skill.equals("\u5947\u8c0b")) {
			// 奇谋 (once a game): hit points lost one by one (seat 1 confirms each after the first)
			// for as much less distance to the others and as many more 杀 this turn (qimou)
			removeSkill(skill);
			do {
				if (!controller.cardHelper.loseHealth(this, this, 1, skill) || dead) return true;
				qimou++;
				state.confirmed = false;
				if (seat == 1 && !state.autoPlay) controller.promptConfirm("\u5947\u8c0b\uff1a\u662f\u5426\u518d\u5931\u53bb1\u70b9\u4f53\u529b");
			} while (state.confirmed);
		} else if (skill.equals("\u5316\u8eab")) {
			controller.cardHelper.transform(this);
		} else if (skill.equals("\u614e\u884c")) {
			// 慎行: two cards discarded (seat 1 taps them under 弃 牌) for one drawn
			ArrayList picked = controller.cardHelper.askDiscard(this, "\u614e\u884c\uff1a\u8bf7\u5f03\u7f6e\u4e24\u5f20\u724c", 2);
			if (picked.isEmpty()) return false;
			discardCards(skill, picked);
			controller.cardHelper.drawCards(this, 1);
		} else if (skill.equals("\u6e38\u4fa0") || skill.equals("\u67aa\u821e") || skill.equals("\u7f6a\u8bba")) {
			controller.cardHelper.phaseSkill(this, skill);
		} else if (skill.equals("\u7cbe\u7b56") && playedCount >= hp) {
			// 精策 (as the play phase ends): as many cards used this turn as hit points draw two
			controller.cardHelper.drawCards(this, 2);
		}
		return true;
	}

	/** Hook with a count (cards, damage …): the count is kept as the skill's value. */
	public final boolean trigger(final String skill, final int value) {
		if (!fire(skill, null, false)) {
			return false;
		}
		bonusValue = value;
		// 怀橘: three 橘 as the game starts (GameController)
		if (skill.equals("\u6000\u6a58")) huaiju = 3;
		return true;
	}

	/** Hook aimed at another seat. */
	public final boolean triggerOn(final String skill, final Player target) {
		return fire(skill, target, false);
	}

	public final boolean triggerOn(final String skill, final Player target, final Plan plan) {
		if (!fire(skill, target, false)) {
			return false;
		}
		if (plan != null && plan.target1 == null) {
			plan.target1 = target;
		}
		return true;
	}

	public final boolean triggerOn(final String skill, final Player target, final int value) {
		if (!fire(skill, target, false)) {
			return false;
		}
		bonusValue = value;
		return true;
	}

	/** A defensive skill of this seat answers the source's card. */
	public final boolean triggerDefense(final String skill, final Player source, final Plan plan) {
		if (!fire(skill, source, true)) {
			return false;
		}
		if (baseName(skill).equals("\u62a4\u9a7e") && !askKingdom("\u9b4f", "\u95ea", skill, plan)) {
			return false;
		}
		if (plan != null) {
			plan.flagA = true;
		}
		return true;
	}

	/**
	 * 护驾 and 激将 (lord skills): the other seats of the kingdom are asked in turn for the card;
	 * the one given goes into plan.pendingIds.
	 */
	private boolean askKingdom(final String kingdom, final String card, final String skill, final Plan plan) {
		for (int i = 1; i <= 8; i++) {
			Player q = state.playerSlots[i];
			if (q != this && !q.dead && !q.excluded && q.kingdom.equals(kingdom) && controller.cardHelper.askCard(q, this, card, skill, plan)) {
				return true;
			}
		}
		return false;
	}

	/** Tells the seat that a card was used; its skill of that name reacts. */
	public final void notifyCardUsed(final String skill, final Plan plan) {
		fire(skill, plan == null ? null : plan.target1, false);
	}

	/**
	 * Asks the seat to answer a card (e.g. with a skill); true when it does. The card the
	 * question is about becomes the seat's tempCardId.
	 */
	public final boolean askResponse(final String skill, final int cardId, final Player from) {
		tempCardId = cardId;
		return fire(skill, from, true);
	}

	/** The seat cancels a trick by a skill of that name. */
	public final boolean checkNullify(final String skill, final int cardId, final Player from) {
		return askResponse(skill, cardId, from);
	}

	public final boolean applyEffect(final String skill, final Plan plan) {
		return triggerOn(skill, plan == null ? null : plan.target1, plan);
	}

	public final void applyEffect(final String skill, final Player target) {
		if (fire(skill, target, true) && target != null) {
			target.setStatus(baseName(skill));
			// 无前: two 暴怒 marks for 无双 this turn and the target's armor void (armorAgainst)
			if (skill.equals("\u65e0\u524d")) fierceCount -= 2;
			// 猛进 (its 杀 dodged): a card of the target is discarded (seat 1 taps it under 猛进)
			int dropped = skill.equals("\u731b\u8fdb") ? controller.cardHelper.zoneCard(this, target, skill, "\u731b\u8fdb\uff1a\u8bf7\u9009\u62e9\u5f03\u7f6e" + target.name + "\u7684\u4e00\u5f20\u724c") : 0;
			if (dropped > 0) target.removeCard(dropped, skill);
			// 反间: the target names a suit (the AI at random) and takes one of this seat's hand
			// cards at random; a card of another suit costs it a hit point
			if (skill.equals("\u53cd\u95f4") && handCount() > 0) {
				String guess = state.suitNames[(int) (Math.random() * 4)];
				if (target.seat == 1 && !state.autoPlay) {
					// seat 1 names the suit in the board's 被反间 chooser
					state.choiceNames = state.suitNames;
					controller.view.actionName = "\u88ab\u53cd\u95f4";
					controller.promptWithChoice("\u53cd\u95f4\uff1a\u8bf7\u9009\u62e9\u4e00\u79cd\u82b1\u8272");
					if (state.confirmed && state.pickIndex >= 1 && state.pickIndex <= 4) guess = state.suitNames[state.pickIndex - 1];
				}
				int position = 1 + (int) (Math.random() * handCount());
				int id = cardAt(position);
				transferCard(target, position, null);
				controller.logMessage(target.seat, seat, "\u731c" + guess + "\uff0c\u83b7\u5f97" + cardText(id));
				if (!deck(id).suit.equals(guess)) {
					controller.cardHelper.dealDamage(target, this, 1, new Plan());
				}
			} else if (skill.equals("\u653b\u5fc3")) {
				// 攻心: the target's hand is shown and a 红桃 in it is discarded or put on top of the
				// pile; seat 1 picks it in the board's 攻心选牌 picker, then 确认 discards, 取消 puts it
				// on top; the AI discards the last one
				int pos = 0;
				for (int k = 1; k <= target.handCount(); k++) {
					if (suitOf(target.cardAt(k)).equals("\u7ea2\u6843")) pos = k;
				}
				boolean onTop = false;
				if (pos > 0 && seat == 1 && !state.autoPlay) {
					state.selectedCards.clear();
					state.selectedCards.addAll(target.hand);
					state.revealedCount = target.handCount();
					state.pickCount = state.gongxinStage = 1;
					controller.view.actionName = "\u653b\u5fc3\u9009\u724c";
					controller.promptWithChoice("\u653b\u5fc3\uff1a\u8bf7\u9009\u62e9\u4e00\u5f20\u7ea2\u6843\u724c");
					pos = state.confirmed ? state.pickIndex : 0;
					state.pickCount = state.gongxinStage = 0;
					if (pos > 0) {
						controller.promptConfirm("\u653b\u5fc3\uff1a\u786e\u8ba4\u5f03\u7f6e\uff0c\u53d6\u6d88\u7f6e\u4e8e\u724c\u5806\u9876");
						onTop = !state.confirmed;
					}
				}
				int id = target.cardAt(pos);
				if (pos > 0 && suitOf(id).equals("\u7ea2\u6843")) {
					target.removeCard(pos, skill);
					if (onTop) {
						deck(id).owner = 0;
						state.topCards.add(0, Integer.valueOf(id));
					}
				}
			} else if (skill.equals("\u9882\u8bcd")) {
				// 颂词: a seat holding more hand cards than hit points discards two (seat 1 picks them
				// under 被颂词), one holding fewer draws two
				if (target.handCount() > target.hp) {
					ArrayList picked = target.seat == 1 && !state.autoPlay
							? controller.cardHelper.askCards("\u88ab\u9882\u8bcd", "\u9882\u8bcd\uff1a\u8bf7\u5f03\u7f6e\u4e24\u5f20\u624b\u724c", 2) : new ArrayList();
					if (picked.isEmpty()) controller.cardHelper.discardCards(target, 2);
					else target.discardCards(skill, picked);
				} else if (target.handCount() < target.hp) {
					controller.cardHelper.drawCards(target, 2);
				}
			} else if (skill.equals("\u6311\u8845")) {
				// 挑衅: the target uses a 杀 on this seat if it reaches it, else this seat discards one
				// of its cards (seat 1 taps the zone in the board's 挑衅弃牌 panel)
				CardJudge rules = controller.cardHelper;
				Plan slash = new Plan();
				if (rules.canReach(target, this, "\u6740") && rules.askCard(target, this, "\u6740", "", slash)) {
					controller.drawHelper.resolveSha(this, target, slash);
					return;
				}
				int k = rules.zoneCard(this, target, "\u6311\u8845\u5f03\u724c", "\u6311\u8845\uff1a\u8bf7\u9009\u62e9\u5f03\u7f6e" + target.name + "\u7684\u4e00\u5f20\u724c");
				if (k > 0) target.removeCard(k, skill);
			} else if (skill.equals("\u5f3a\u88ad")) {
				// 强袭 by a hit point (the board allows it once a turn: qiangxi 1): 1 damage
				qiangxi |= 1;
				if (controller.cardHelper.loseHealth(this, this, 1, skill) && !dead) {
					controller.cardHelper.dealDamage(target, this, 1, new Plan());
				}
			}
		}
	}

	public final void addEffect(final String skill, final Plan plan) {
		if (fire(skill, plan == null ? null : plan.target1, false)) {
			effect.add(baseName(skill));
		}
	}

	public final void applySkill(final String skill, final Player target) {
		applyEffect(skill, target);
	}

	/** Uses a skill with a number (phase, count); true when the seat owns it and it fired. */
	public final boolean useSkill(final String skill, final int value) {
		// 巧变, 神速, 当先, 奋励 and 挫锐 skip their phase only as the seat takes them (CardJudge.skipsPhase)
		boolean skip = java.util.Arrays.asList("\u5de7\u53d8", "\u795e\u901f", "\u5f53\u5148", "\u594b\u52b1", "\u632b\u9510").contains(skill);
		if (skip && (!hasActiveSkill(skill) || !controller.cardHelper.skipsPhase(this, skill, value))) return false;
		if (!fire(skill, null, value != 0 && !skip)) {
			return false;
		}
		bonusValue = value;
		// 庸肆 (value 4, in the discard phase): a card per kingdom in play goes (seat 1 taps them under 庸肆弃牌)
		int n = skill.equals("\u5eb8\u8086") && value == 4 ? Math.min(controller.cardHelper.getKingdomCount(), cardCount()) : 0;
		ArrayList picked = n > 0 && seat == 1 && !state.autoPlay ? controller.cardHelper.askCards("\u5eb8\u8086\u5f03\u724c", "\u5eb8\u8086\uff1a\u8bf7\u5f03\u7f6e" + n + "\u5f20\u724c", n) : new ArrayList();
		if (!picked.isEmpty()) discardCards(skill, picked);
		else if (n > 0) controller.cardHelper.discardCards(this, n);
		// 忍戒: a 忍 mark for each card discarded in the discard phase (CardJudge.afterDamage: per point)
		if (skill.equals("\u5fcd\u6212")) patienceCount += value;
		// 酒诗: the seat turns over for a 酒 (the board's button; dying, CardJudge.afterLoss)
		if (skill.equals("\u9152\u8bd7")) controller.cardHelper.phaseSkill(this, skill);
		return true;
	}

	public final void useSkill(final String skill, final Player target) {
		applyEffect(skill, target);
	}

	public final void useSkill(final String skill, final Player target, final int value) {
		if (fire(skill, target, true)) {
			bonusValue = value;
			if (target != null) target.setStatus(baseName(skill));
			// 青囊: the picked hand card is discarded and the target recovers a hit point
			if (skill.equals("\u9752\u56ca") && target != null) {
				removeCard(value, skill);
				target.heal(this, 1, true);
			}
			// 咒缚: the hand card at that position is set beside the target as its next judgement
			if (skill.equals("\u5492\u7f1a") && target != null && value >= 1 && value <= handCount()) {
				target.zhoufuCard = take(value);
				deck(target.zhoufuCard).owner = target.seat;
			}
			// 直谏: the equipment card at that position goes into the target's slot of its kind (what
			// it held there is discarded), and the seat draws a card
			int slot = skill.equals("\u76f4\u8c0f") ? java.util.Arrays.asList("\u6b66\u5668", "\u9632\u5177", "\u9632\u5fa1\u9a6c", "\u653b\u51fb\u9a6c").indexOf(cardKind(cardAt(value))) : -1;
			if (slot >= 0 && target != null) {
				target.removeCard(WEAPON_POS + slot, "");
				target.equipAt(WEAPON_POS + slot, take(value));
				controller.cardHelper.drawCards(this, 1);
			}
			// 天义, 陷阵, 驱虎 and 义绝 play the card at that position in a 拼点 with the target
			if (java.util.Arrays.asList("\u5929\u4e49", "\u9677\u9635", "\u9a71\u864e", "\u4e49\u7edd").contains(skill) && target != null) {
				boolean won = controller.cardHelper.pindian(this, value, target);
				if (skill.equals("\u9a71\u864e")) {
					controller.cardHelper.quhu(this, target, won);
				} else if (skill.equals("\u4e49\u7edd")) {
					// 义绝 won: the target's skills are void this turn
					for (int k = 0; won && k < target.skillNames.size(); k++) target.setStatus("\u5c01" + target.skillNames.get(k));
				} else if (won) {
					// won: one more 杀 this turn, with no distance (陷阵: on the target, past its armor too)
					setCounter(skill.equals("\u5929\u4e49") ? "\u7528\u5929\u4e49\u80dc" : "\u7528\u9677\u9635\u76ee\u6807", skill.equals("\u5929\u4e49") ? 1 : target.seat);
				} else {
					// lost: no 杀 this turn
					setCounter("\u7528\u62fc\u70b9\u8d25", 1);
				}
			}
			// 离魂: the card at that position goes, the seat turns over and takes the man's hand; as
			// the play phase ends it gives back as many cards as his hit points (linkedSeat)
			if (skill.equals("\u79bb\u9b42") && target != null) {
				removeCard(value, skill);
				controller.cardHelper.turnOver(this);
				for (int pos = target.handCount(); pos > 0; pos--) target.transferCard(this, pos, null);
				linkedSeat = target.seat;
				addCounter(skill, 1);
			}
			// 黄天: the 闪 or 闪电 at that position goes to the lord; 制霸: it is played in a 拼点 with
			// the lord, which takes both cards unless this seat wins
			if (skill.equals("\u9ec4\u5929") && target != null) transferCard(target, value, null);
			int mine = skill.equals("\u5236\u9738") && target != null ? cardAt(value) : -1;
			if (mine >= 0 && !controller.cardHelper.pindian(this, value, target)) {
				target.addCard(mine);
				if (controller.cardHelper.answered > 0) target.addCard(controller.cardHelper.answered);
			}
			// 明策 and 眩惑 hand the card at that position (a 杀 or equipment, a 红桃) to the target
			if ((skill.equals("\u660e\u7b56") || skill.equals("\u7729\u60d1")) && target != null && value >= 1 && value <= handCount()) {
				transferCard(target, value, null);
				controller.cardHelper.handedTo(this, target, skill);
			}
			// 灭计: the black 锦囊 at that position is discarded, and the target gives up a 锦囊 (seat 1
			// taps it under 灭计1) or else two other hand cards (under 灭计2; the AI its least useful)
			if (skill.equals("\u706d\u8ba1") && target != null) {
				removeCard(value, skill);
				int pos = controller.cardHelper.paidCard(target, "\u706d\u8ba11", "\u706d\u8ba1\uff1a\u8bf7\u5f03\u7f6e\u4e00\u5f20\u9526\u56ca\u724c\uff0c\u5426\u5219\u5f03\u7f6e\u4e24\u5f20\u975e\u9526\u56ca\u724c", c -> target.cardKind(c).equals("\u9526\u56ca\u724c"));
				ArrayList picked = pos == 0 && target.seat == 1 && !state.autoPlay ? controller.cardHelper.askCards("\u706d\u8ba12", "\u706d\u8ba1\uff1a\u8bf7\u5f03\u7f6e\u4e24\u5f20\u975e\u9526\u56ca\u724c", 2) : new ArrayList();
				if (pos > 0) target.removeCard(pos, skill);
				else if (picked.size() == 2) target.discardCards(skill, picked);
				else controller.cardHelper.discardCards(target, 2);
			}
			// 强袭 by the weapon card at that position (once a turn: qiangxi 2): 1 damage
			if (skill.equals("\u5f3a\u88ad") && target != null) {
				qiangxi |= 2;
				removeCard(value, skill);
				controller.cardHelper.dealDamage(target, this, 1, new Plan());
			}
		}
	}

	public final void useSkill(final String skill, final Player first, final Player second) {
		if (fire(skill, first, true)) {
			if (first != null) first.setStatus(baseName(skill));
			if (second != null) second.setStatus(baseName(skill));
			if (skill.equals("\u79bb\u95f4")) {
				// 离间: the second man duels the first, who plays 杀 first
				Plan duel = new Plan();
				duel.target1 = first;
				duel.viaSkill = skill;
				controller.cardHelper.applyEffect(18, second, duel);
			} else if (skill.equals("\u7f14\u76df")) {
				dimeng(first, second);
			} else if (skill.equals("\u7518\u9732")) {
				// 甘露: the two seats swap their equipment
				for (int pos = WEAPON_POS; pos <= OFF_HORSE_POS; pos++) {
					int mine = first.cardAt(pos);
					first.equipAt(pos, second.cardAt(pos));
					second.equipAt(pos, mine);
				}
			} else if (skill.equals("\u5b89\u6064") && first.handCount() != second.handCount()) {
				// 安恤: the seat holding fewer hand cards takes one of the other's at random; unless it
				// is a 黑桃 this seat draws a card
				Player few = first.handCount() < second.handCount() ? first : second, many = few == first ? second : first;
				int pos = 1 + (int) (Math.random() * many.handCount());
				int id = many.cardAt(pos);
				many.transferCard(few, pos, null);
				if (!suitOf(id).equals("\u9ed1\u6843")) controller.cardHelper.drawCards(this, 1);
			} else if (skill.equals("\u6311\u62e8")) {
				// 挑拨: the first seat uses a 杀 on the second (an AI seat when it is its enemy)
				Plan slash = new Plan();
				if (controller.cardHelper.askCard(first, second, "\u6740", "", slash)) controller.drawHelper.resolveSha(second, first, slash);
			}
		}
	}

	/**
	 * 缔盟: this seat discards as many cards as the two hands differ by (seat 1 picks them under
	 * 缔盟弃牌, else the last ones go), then the two seats swap hands.
	 */
	private void dimeng(final Player first, final Player second) {
		state.dimengCount = Math.abs(first.handCount() - second.handCount());
		ArrayList picked = state.dimengCount > 0 && seat == 1 && !state.autoPlay
				? controller.cardHelper.askCards("\u7f14\u76df\u5f03\u724c", "\u7f14\u76df\uff1a\u8bf7\u5f03\u7f6e" + state.dimengCount + "\u5f20\u724c", state.dimengCount)
				: new ArrayList();
		discardCards("\u7f14\u76df", picked);
		for (int k = picked.size(); k < state.dimengCount; k++) {
			removeCard(handCount() > 0 ? handCount() : findSlot("", ""), "\u7f14\u76df");
		}
		ArrayList held = new ArrayList(first.hand);
		first.hand.clear();
		for (int i = 0; i < second.hand.size(); i++) first.addCard(((Integer) second.hand.get(i)).intValue());
		second.hand.clear();
		for (int i = 0; i < held.size(); i++) second.addCard(((Integer) held.get(i)).intValue());
	}

	public final void useSkill(final String skill, final Player first, final Player second, final int value) {
		// 离间 costs the picked card
		if (skill.equals("\u79bb\u95f4") && hasActiveSkill(skill)) removeCard(value, skill);
		// 巧变 (the play phase skipped): the card in that judge or equipment slot of the first seat goes to the second's
		int moved = skill.equals("\u5de7\u53d8") && hasActiveSkill(skill) && value >= SUPPLY_POS && value < ANY_HAND_POS && second.cardAt(value) == 0 ? first.take(value) : 0;
		if (moved > 0 && value >= WEAPON_POS) second.equipAt(value, moved);
		else if (moved > 0) second.placeDelayed(moved);
		useSkill(skill, first, second);
		bonusValue = value;
	}

	public final boolean useSkill(final String skill, final Player target, final Plan plan) {
		if (!fire(skill, target, true)) {
			return false;
		}
		if (plan != null && plan.target1 == null) {
			plan.target1 = target;
		}
		// 激将: the other 蜀 seats are asked in turn for a 杀; as the seat's own 杀 (the board's plan
		// names 杀) this seat uses it on the target, as an answer it goes into plan.pendingIds
		if (!baseName(skill).equals("\u6fc0\u5c06") || plan == null) {
			return true;
		}
		if (!"\u6740".equals(plan.skillName)) {
			return askKingdom("\u8700", "\u6740", skill, plan);
		}
		Plan given = new Plan();
		if (askKingdom("\u8700", "\u6740", skill, given)) {
			given.target1 = target;
			given.viaSkill = skill;
			controller.cardHelper.applyEffect(1, this, given);
		}
		return true;
	}

	public final void useSkillPlan(final String skill, final Plan plan) {
		if (!skill.equals("\u4e1a\u708e")) {
			applyEffect(skill, plan);
			return;
		}
		// 业炎 (once a game): up to 3 points of fire damage over up to three seats, as the board spread
		// them; more than a point on a seat (大业炎) costs four hand cards of different suits,
		// tapped under 大业炎弃牌, and 3 hit points, or each seat takes 1
		if (!fire(skill, plan.target1, true)) return;
		removeSkill(skill);
		Player[] to = { plan.target1, plan.target2, plan.target3 };
		int[] points = { plan.dragA, plan.dragB, plan.dragC };
		if (Math.max(points[0], Math.max(points[1], points[2])) > 1) {
			ArrayList picked = seat == 1 && !state.autoPlay ? controller.cardHelper.askCards("\u5927\u4e1a\u708e\u5f03\u724c", "\u4e1a\u708e\uff1a\u8bf7\u5f03\u7f6e\u56db\u5f20\u82b1\u8272\u4e0d\u540c\u7684\u624b\u724c", 4) : new ArrayList();
			boolean paid = picked.size() == 4 && checkDayeCards(picked);
			if (paid) discardCards(skill, picked);
			if (!paid) points = new int[] { 1, 1, 1 };
			else if (!controller.cardHelper.loseHealth(this, this, 3, skill) || dead) return;
		}
		Plan burn = new Plan();
		burn.viaSkill = skill;
		for (int k = 0; k < 3; k++) {
			if (to[k] != null && !controller.cardHelper.dealDamage(to[k], this, points[k], burn)) return;
		}
	}

	/** Uses a skill on a target with the listed hand positions, which are given to the target. */
	public final void useSkillOn(final String skill, final Player target, final ArrayList positions) {
		if (!fire(skill, target, true)) {
			return;
		}
		// 黩武: the cards are discarded; a seat in range with as many hit points takes 1 damage
		if (baseName(skill).equals("\u9ee9\u6b66")) {
			discardCards(skill, positions);
			if (target.hp == positions.size() && controller.cardHelper.canReach(this, target, "\u6740")) controller.cardHelper.dealDamage(target, this, 1, new Plan());
			return;
		}
		// 结姻: the cards are discarded, and the user and the man both recover a hit point
		if (baseName(skill).equals("\u7ed3\u59fb")) {
			discardCards(skill, positions);
			heal(this, 1, true);
			target.heal(this, 1, true);
			return;
		}
		// 峻刑: the cards are discarded; the target gives up a hand card of another kind (seat 1 taps
		// it under 破峻刑, which hides the kinds in junx, junxi and junxin) or turns over and draws
		// as many
		if (baseName(skill).equals("\u5cfb\u5211")) {
			target.junx = target.junxi = target.junxin = "";
			for (Object pos : positions) {
				String kind = cardKind(cardAt(((Integer) pos).intValue()));
				if (kind.equals("\u57fa\u672c\u724c")) target.junx = kind;
				else if (kind.equals("\u9526\u56ca\u724c")) target.junxi = kind;
				else target.junxin = "\u88c5\u5907\u724c";
			}
			discardCards(skill, positions);
			CardJudge rules = controller.cardHelper;
			int paid = rules.paidCard(target, "\u7834\u5cfb\u5211", "\u5cfb\u5211\uff1a\u8bf7\u5f03\u7f6e\u4e00\u5f20\u7c7b\u522b\u4e0d\u540c\u7684\u624b\u724c\uff0c\u5426\u5219\u7ffb\u9762\u5e76\u6478" + positions.size() + "\u5f20\u724c", c -> {
				String kind = target.cardKind(c);
				return !kind.equals(target.junx) && !kind.equals(target.junxi) && (target.junxin.equals("") || kind.equals("\u57fa\u672c\u724c") || kind.equals("\u9526\u56ca\u724c"));
			});
			if (paid > 0) {
				target.removeCard(paid, skill);
				return;
			}
			rules.turnOver(target);
			rules.drawCards(target, positions.size());
			return;
		}
		ArrayList sorted = new ArrayList(positions);
		java.util.Collections.sort(sorted);
		for (int i = sorted.size() - 1; i >= 0; i--) {
			transferCard(target, ((Integer) sorted.get(i)).intValue(), null);
		}
		// 仁德: once a turn's given cards reach two, the giver recovers a hit point
		if (baseName(skill).equals("\u4ec1\u5fb7")) {
			rendeCount += sorted.size();
			if (rendeCount - sorted.size() < 2 && rendeCount >= 2) {
				heal(this, 1, true);
			}
		}
	}

	/** Uses a skill by discarding the listed positions (e.g. 制衡). */
	public final void useSkillWithCards(final String skill, final ArrayList positions) {
		if (baseName(skill).equals("\u4e71\u51fb") && fire(skill, null, false)) {
			// 乱击: the two cards are played as 万箭齐发
			Plan plan = new Plan();
			plan.setSortedIds(positions);
			for (int i = 0; i < positions.size(); i++) plan.pendingIds.add(Integer.valueOf(cardAt(((Integer) positions.get(i)).intValue())));
			plan.viaSkill = skill;
			controller.cardHelper.applyEffect(16, this, plan);
		} else if (fire(skill, null, true)) {
			discardCards(skill, positions);
			// 制衡: as many cards are drawn as were discarded
			if (baseName(skill).equals("\u5236\u8861")) {
				controller.cardHelper.drawCards(this, positions.size());
			}
		}
	}

	public final boolean respondSkill(final String skill, final Player source, final Plan plan) {
		return triggerDefense(skill, source, plan);
	}

	public final void reactSkill(final String skill, final Player source, final int value) {
		if (!triggerOn(skill, source, value)) return;
		if (skill.equals("\u66b4\u653f")) controller.cardHelper.tyranny(this, source);
		else if (skill.equals("\u8bdb\u5bb3")) controller.cardHelper.phaseSkill(this, skill);
	}

	public final void reactToDiscard(final String skill, final Player source, final ArrayList ids) {
		// 固政: the user takes the cards (CardJudge.phaseSkill)
		if (triggerOn(skill, source, ids.size())) controller.cardHelper.phaseSkill(this, skill);
	}

	/** An awakening skill (觉醒) takes effect once. */
	public final void awaken(final String skill) {
		String key = "\u89c9\u9192" + baseName(skill);
		if (counter(key) == 0 && fire(skill, null, true)) {
			setCounter(key, 1);
			// 凿险, 魂姿, 勤学, 单骑, 拜印, 自立 and 志继: a point of the hit point maximum for the
			// skills they name (志继 also heals a point, or draws two unwounded); 若愚 a point more
			// for 激将; 举义 fills the hand up to the maximum for 崩坏 and 威重; 返乡 heals a point for
			// 结姻; 替身 gives up its equipment and judge area for as many cards
			String[] gained = { "\u51ff\u9669", "\u6025\u88ad", "\u9b42\u59ff", "\u82f1\u59ff\u82f1\u9b42", "\u52e4\u5b66", "\u653b\u5fc3", "\u5355\u9a91", "\u9a6c\u672f",
					"\u62dc\u5370", "\u6781\u7565", "\u81ea\u7acb", "\u6392\u5f02", "\u5fd7\u7ee7", "\u89c2\u661f", "\u82e5\u611a", "\u6fc0\u5c06", "\u4e3e\u4e49", "\u5d29\u574f\u5a01\u91cd", "\u8fd4\u4e61", "\u7ed3\u59fb" };
			// (the names gained are two characters each; those before 若愚 cost a point, 若愚 adds one)
			for (int k = 0; k < gained.length; k += 2) {
				if (!baseName(skill).equals(gained[k])) continue;
				maxHp += k == 14 ? 1 : k < 14 ? -1 : 0;
				hp = Math.min(hp, maxHp);
				for (int c = 0; c < gained[k + 1].length(); c += 2) grantSkill(gained[k + 1].substring(c, c + 2), 1);
			}
			if (baseName(skill).equals("\u5fd7\u7ee7") || baseName(skill).equals("\u8fd4\u4e61")) {
				if (hp < maxHp) heal(this, 1, true);
				else if (baseName(skill).equals("\u5fd7\u7ee7")) controller.cardHelper.drawCards(this, 2);
			} else if (baseName(skill).equals("\u4e3e\u4e49")) {
				controller.cardHelper.drawCards(this, maxHp - handCount());
			} else if (baseName(skill).equals("\u7099\u65e5")) {
				// 炙日 (three 焚 or more as the turn starts): the 焚 go and every other seat takes 1
				// fire damage
				for (Object id : fen) deck(((Integer) id).intValue()).owner = -1;
				fen.clear();
				Plan fire = new Plan();
				fire.viaSkill = skill;
				for (int i = 1; i <= 8; i++) {
					Player q = state.playerSlots[i];
					if (q != this && !q.dead && !q.excluded && !controller.cardHelper.dealDamage(q, this, 1, fire)) break;
				}
			} else if (baseName(skill).equals("\u66ff\u8eab")) {
				int n = 0;
				for (int slot : new int[] { indulgence, supplyCut, lightningSlot, weapon, armor, defHorse, offHorse }) {
					if (slot > 0) n++;
				}
				for (int slot : new int[] { indulgence, supplyCut, lightningSlot }) {
					if (slot > 0) deck(slot).owner = -1;
				}
				indulgence = supplyCut = lightningSlot = 0;
				for (int pos = 28; pos <= 31; pos++) removeCard(pos, "");
				controller.cardHelper.drawCards(this, n);
			}
		}
	}

	/** The AI wants to use the named skill now. */
	public final boolean wants(final String skill) {
		return hasActiveSkill(skill);
	}

	public final boolean wantsSkill(final String skill) {
		return hasActiveSkill(skill);
	}

	/** Decides a skill, its targets going into the plan. */
	public final boolean decideSkill(final String skill, final Plan plan) {
		return selectTarget(skill, plan);
	}

	/** Picks the target for a skill: the first living other seat on the other side. */
	public final boolean selectTarget(final String skill, final Plan plan) {
		if (!hasActiveSkill(skill)) {
			return false;
		}
		return pickTarget(plan);
	}

	public final boolean pickTarget(final Plan plan) {
		for (int i = 1; i <= 8; i++) {
			Player p = state.playerSlots[i];
			if (p != null && p != this && !p.dead && !p.excluded && relationTo(p).equals("\u654c")) {
				plan.target1 = p;
				return true;
			}
		}
		return false;
	}

	public final boolean preparePlan(final Plan plan) {
		plan.reset();
		return pickTarget(plan);
	}

	/** Target selection for the named skill (选择目标); true when a target was found. */
	public final boolean xzmb(final String skill) {
		if (skill.equals("\u7efd\u706b") || skill.equals("\u52b1\u6218") || skill.equals("\u9057\u793c") || skill.equals("\u5e73\u5bc7")) {
			return trigger(skill);
		}
		Plan plan = new Plan();
		if (!selectTarget(skill, plan)) {
			return false;
		}
		plan.target1.targetState = 1;
		return true;
	}

	/** The seat may use the named card or skill now. */
	public final boolean canUse(final String name) {
		return hasActiveSkill(name) || findUsableCard(name, null, 0) > 0;
	}

	/** Tricks may be played unless a status forbids them this turn. */
	public final boolean canPlayTrick() {
		return counter("\u7981\u9526") == 0;
	}

	/** 智迟: after it fires (out of the seat's turn, on damage), tricks have no effect on it for the turn. */
	public final boolean zhichiActive() {
		return useCount("\u667a\u8fdf") > 0 || fuyin(state.currentPlayer);
	}

	/** 拒战 of this seat against the source. */
	public final boolean juzhan(final Player source) {
		return triggerOn("\u62d2\u6218", source);
	}

	/** 父荫: while no other seat holds more hand cards, the 杀 and tricks of a seat in its attack range are void against it. */
	public final boolean fuyin(final Player source) {
		boolean most = hasActiveSkill("\u7236\u836b") && source != null && source != this && controller.cardHelper.canReach(this, source, "\u6740");
		for (int i = 1; i <= 8 && most; i++) most = state.playerSlots[i].dead || state.playerSlots[i].handCount() <= handCount();
		return most && triggerOn("\u7236\u836b", source);
	}

	/** 止啼 after a duel with the source. */
	public final void zhiti(final Player source) {
		triggerOn("\u6b62\u557c", source);
	}

	/** 止啼: the wounded seats in its attack range; from one the hand limit is a card more, from two the draw phase draws one more, from three a 杀 more may be used. */
	public final int zhitiCount() {
		int n = 0;
		for (int i = 1; hasActiveSkill("\u6b62\u557c") && i <= 8; i++) {
			Player q = state.playerSlots[i];
			if (q != this && !q.dead && !q.excluded && q.hp < q.maxHp && controller.cardHelper.canReach(this, q, "\u6740")) n++;
		}
		return n;
	}

	/** Turns the seat face up ("正面") or, otherwise, chains it or frees it from the chain (铁索连环). */
	public final void fmlh(final String side) {
		if (side.equals("\u6b63\u9762")) {
			turnedOver = false;
			faceDown = false;
		} else {
			chained = !chained;
		}
	}

	/** Keeps a skill level for the plan's skill (the level is read back through skillLevel). */
	public final void yy(final int level, final Plan plan) {
		String skill = plan == null ? "" : plan.label;
		if (skill != null && hasSkill(skill)) {
			setCounter("\u7ea7" + baseName(skill), level);
		}
		sys = level;
	}

	/** The bonus-mode round marker moves to this seat (state.whlwSlot, -1 = none). */
	public final void whlw() {
		state.whlwSlot = seat;
		trigger("whlw");
	}

	/** The seat that takes over from this one: the next living seat after it. */
	public final int xyl() {
		for (int k = 1; k <= 8; k++) {
			int s = (seat + k - 1) % 8 + 1;
			Player p = state.playerSlots[s];
			if (p != null && !p.dead && !p.excluded) {
				return s;
			}
		}
		return seat;
	}

	/** The seat is made the lord: its lord skills (hasLordSkill) follow from its identity, so nothing is left to set. */
	public final void zg() {
	}

	/** Hooks of the turn, fired under their own names. */
	public final void zhsp() {
		trigger("zhsp");
	}

	public final void zsqp() {
		trigger("zsqp");
	}

	/** The per-turn yxls count starts again. */
	public final void yxlss() {
		yxls = 0;
	}

	/** 节钺: picks up the cards kept under the skill. */
	public final void Yueget() {
		for (int i = yue.size() - 1; i >= 0; i--) {
			addCard(((Integer) yue.get(i)).intValue());
		}
		yue.clear();
	}

	/** 审时: true when the skill fires at the start of the turn. */
	public final boolean shenshi1() {
		return trigger("\u5ba1\u65f6");
	}

	public final void shenshi2() {
		shenshi = 1;
	}

	public final void jinbis(final int value) {
		jinbi = value;
	}

	public final void fh(final int value) {
		fh = value;
	}

	/** 羽化 and the like: the skill discards the excess itself. */
	public final void zyzdsp(final String skill) {
		if (fire(skill, null, true)) {
			int n = excessCards();
			for (int k = 0; k < n; k++) {
				removeCard(handCount(), skill);
			}
		}
	}

	/** 大雾 ends as the turn of its user starts (TurnFlow calls it on every seat). */
	public final void applyFog(final int from) {
		fogCount = 0;
	}

	/** 狂风 ends as the turn of its user starts (TurnFlow calls it on every seat). */
	public final void applyGale(final int from) {
		windCount = 0;
	}

	/** Phase hook: 1 = start of the turn, 2 = judge phase. */
	public final void runPhaseHook(final int phase) {
		trigger(phase == 1 ? "\u56de\u5408\u5f00\u59cb" : "\u5224\u5b9a");
		if (phase == 1) trigger("\u7ed3\u8425");
		if (phase == 1) trigger("\u5316\u8eab");
	}

	public final void onRoundStart() {
		flipped = false;
		actedFlag = false;
	}

	public final void onRoundEnd() {
		resetBuffs();
	}

	// ---- resets ----

	/** Per-turn counters go back to 0 and skill uses are forgotten. */
	public final void resetTurn() {
		fzs = 0;
		rendeCount = 0;
		state.shuangxiongCard = "";
		sps = 0;
		slashCount = 0;
		shaUsedCount = 0;
		damageCount = 0;
		playedCount = 0;
		drawnCount = 0;
		dealtCount = 0;
		takenCount = 0;
		healCount = 0;
		qingxian = 0;
		java.util.Iterator<String> it = counters.keySet().iterator();
		while (it.hasNext()) {
			String k = it.next();
			if (k.startsWith("\u7528") || k.startsWith("\u5c01")) {
				it.remove();
			}
		}
	}

	/** The play phase starts afresh. */
	public final void resetPlay() {
		slashCount = 0;
		shaUsedCount = 0;
		wineUsed = 0;
		drunk = false;
	}

	public final void resetBuffs() {
		drunk = false;
		extraDamage = false;
	}

	public final void resetMarks() {
		// an awakening (觉醒) stays for the game
		counters.keySet().removeIf(k -> !k.startsWith("\u89c9\u9192"));
		markCount = 0;
	}

	public final void resetLimits() {
		cardLimit = 0;
		bonusDraw = 0;
		bonusPlay = 0;
	}

	/** Clears the human seat's pending selection, a picked skill button included. */
	public final void resetPlayer() {
		selectState = 0;
		for (int i = 0; i < skillCards.length; i++) {
			skillCards[i].state = 0;
		}
		chosenId = 0;
		choiceIds.clear();
		choiceFlags.clear();
		tempCardId = 0;
	}

	/** A new game: no general, no cards, full reset of hit points, identity and counters. */
	public final void refresh() {
		for (int i = 0; i < hand.size(); i++) {
			deck(((Integer) hand.get(i)).intValue()).owner = 0;
		}
		hand.clear();
		weapon = armor = offHorse = defHorse = 0;
		lightningSlot = indulgence = supplyCut = zhoufuCard = 0;
		dead = false;
		dying = false;
		chained = false;
		turnedOver = false;
		poisoned = false;
		identity = "";
		revealedRole = "";
		roleTitle = "";
		camp = "";
		skillNames.clear();
		resetMarks();
		counters.clear();
		resetTurn();
		resetBuffs();
		resetLimits();
		resetPlayer();
	}

	/** Shows an effect with the given code (e.g. 119 for 丈八蛇矛) in the effect list. */
	public static void showEffect(final ArrayList list, final int code) {
		list.clear();
		list.add(Integer.valueOf(code));
	}

	// ---- queries of the board ----

	/** A record of one skill as the board lists it: name, text and level (0 = not active). */
	public static final class SkillSlot {
		/** The board's state of the skill: 1 = can be picked, 2 = picked, 0 = neither. */
		public int state;
		public int level;
		public String name = "";
		public String description = "";
	}

	/** 丈八蛇矛 in use: active while two hand cards stand for a 杀; mode 2 = already played. */
	public static final class SpearState {
		public int active;
		public int mode;
	}

	public SkillSlot[] skillSlots = newSlots(15);
	public SkillSlot extraSkill = new SkillSlot();
	public SkillSlot specialSkill = new SkillSlot();
	public SpearState spearState = new SpearState();

	private static SkillSlot[] newSlots(final int n) {
		SkillSlot[] slots = new SkillSlot[n];
		for (int i = 0; i < n; i++) {
			slots[i] = new SkillSlot();
		}
		return slots;
	}

	/** Fills skillSlots from the skills the seat owns, in order. */
	private void listSkills() {
		for (int i = 0; i < skillSlots.length; i++) {
			SkillSlot s = skillSlots[i];
			if (i < skillNames.size()) {
				s.name = skillNames.get(i);
				s.level = skillValue(s.name);
				s.description = describe(s.name);
				if (i < skillCards.length && !s.name.equals(skillCards[i].name)) {
					skillCards[i].reset();
					skillCards[i].name = s.name.intern();
					skillCards[i].cardId = Math.max(1, skillId(s.name));
					skillCards[i].enabled = 1;
				}
			} else {
				if (i < skillCards.length) {
					skillCards[i].reset();
				}
				s.name = "";
				s.level = 0;
				s.description = "";
			}
		}
	}

	private static String describe(final String skill) {
		int id = skillId(skill);
		return id > 0 ? CardLibrary.cards3[id].description : "";
	}

	/** The skill's id in the skill table, 0 if it has none. */
	private static int skillId(final String skill) {
		Integer id = CardLibrary.skillIds.get(skill);
		return id == null ? 0 : id.intValue();
	}

	/** The skill belongs to the deputy general. */
	public final boolean Fuji(final String skill) {
		return deputyHero > 0 && heroHasSkill(deputyHero, skill);
	}

	/** The skill belongs to the main general. */
	public final boolean Zhuji(final String skill) {
		return mainHeroId > 0 && heroHasSkill(mainHeroId, skill);
	}

	private static boolean heroHasSkill(final int heroId, final String skill) {
		General g = CardLibrary.heroes[heroId];
		int[] ids = { g.skill1, g.skill2, g.skill3, g.skill4, g.extraSkill };
		for (int k = 0; k < ids.length; k++) {
			if (ids[k] > 0 && ids[k] < CardLibrary.cards3.length && CardLibrary.cards3[ids[k]].name.equals(baseName(skill))) {
				return true;
			}
		}
		return false;
	}

	/** The seat may use tricks (the board also asks it of a 无懈可击 in another seat's turn). */
	public final boolean canPlay() {
		return !dead && canPlayTrick();
	}

	/** The seat is in its play phase and may play a card. */
	public final boolean isPlayPhase() {
		return canPlay() && state.currentPlayer == this && !musicPlaced;
	}

	/** May still use its 杀 of the turn (not after 将驰's card more). */
	public final boolean canUseSlash() {
		return slashCount == 0 && useCount("\u62fc\u70b9\u8d25") == 0 && useCount("\u5c06\u9a70") != 1;
	}

	/** Has another 杀 beyond the first (咆哮, 诸葛连弩, a granted extra, or one of 奇谋's, 明鉴's, 枪舞's or 将驰's); none after 将驰's card more. */
	public final boolean hasExtraSlash() {
		return useCount("\u62fc\u70b9\u8d25") == 0 && useCount("\u5c06\u9a70") != 1 && (hasActiveSkill("\u5486\u54ee") || tempPaoxiao || weaponName().equals("\u8bf8\u845b\u8fde\u5f29") || extraCount > 0 || qimou + jian + qw + zhongyong >= Math.max(1, slashCount)
				|| slashCount < 2 && (zhitiCount() >= 3 || useCount("\u5929\u4e49\u80dc") + useCount("\u9677\u9635\u76ee\u6807") + useCount("\u5c06\u9a70") / 2 > 0));
	}

	public final boolean canSlash() {
		return isPlayPhase() && canUseSlash();
	}

	public final boolean canSlashAgain() {
		return isPlayPhase() && hasExtraSlash();
	}

	public final boolean attackAllowed() {
		return canSlash();
	}

	public final boolean extraAttackAllowed() {
		return canSlashAgain();
	}

	/** Extra uses granted this turn. */
	public final int extraCount() {
		return extraCount;
	}

	/** Equipment cards in the hand. */
	public final int equipHandCount() {
		int n = 0;
		for (int i = 1; i <= handCount(); i++) {
			if (isKind(cardAt(i), "\u88c5\u5907\u724c")) n++;
		}
		return n;
	}

	/** A lord's skill (黄天, 制霸) given to this seat of its kingdom, not used yet this turn. */
	public final boolean lordSkillReady(final String skill) {
		return hasSkill(skill) && !hasLordSkill(skill) && useCount(skill) == 0;
	}

	/** Cards to give up at the end of the turn. */
	public final int getDiscardCount() {
		return excessCards();
	}

	/** Cards at a position code: the hand size for 32, else 1 when the slot holds a card. */
	public final int getZoneCardCount(final int position) {
		if (position == ANY_HAND_POS) {
			return handCount();
		}
		return cardAt(position) > 0 ? 1 : 0;
	}

	/** 杀 the seat may still use this turn, for the board's count cells. */
	public final int getAttackCount(final int index) {
		return (canUseSlash() ? 1 : 0) + (hasExtraSlash() ? 1 : 0);
	}

	public final boolean isSlotReady() {
		return canUseSlash();
	}

	public final boolean isSlotAltReady() {
		return hasExtraSlash();
	}

	/** The first slot (hand) of the choice, or the second (equipment). */
	public final boolean checkPrimary() {
		return handCount() > 0;
	}

	public final boolean checkSecondary() {
		return equipCount() > 0;
	}

	/** Text of a pile of cards kept under a skill: "name: card, card". */
	public final String bjxs(final String label, final ArrayList ids) {
		return label + "\uff1a" + cardsText(ids);
	}

	public final String handCardText() {
		return cardsText(hand);
	}

	public final String slanderText() {
		return bjxs("\u8f9f\u64b0", slanderCards);
	}

	public final String unyieldingText() {
		return bjxs("\u4e0d\u5c48", unyieldingCards);
	}

	public final String getBuquInfo() {
		return unyieldingCards.size() > 0 ? bjxs("\u4e0d\u5c48", unyieldingCards) : "";
	}

	public final String getShuInfo() {
		return fieldCards.size() > 0 ? bjxs("\u4e66", fieldCards) : "";
	}

	public final String getHuashenInfo() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < heroIds.size(); i++) {
			if (i > 0) sb.append(",");
			sb.append(CardLibrary.heroes[((Integer) heroIds.get(i)).intValue()].name);
		}
		return sb.toString();
	}

	/** Four cards of different suits (大业炎). */
	public final boolean checkDayeCards(final ArrayList positions) {
		ArrayList<String> suits = new ArrayList<String>();
		for (int i = 0; i < positions.size(); i++) {
			String s = suitOf(cardAt(((Integer) positions.get(i)).intValue()));
			if (suits.contains(s)) return false;
			suits.add(s);
		}
		return true;
	}

	/** 甘露: the equipment counts of the two seats differ by no more than the seat's lost hit points. */
	public final boolean checkGanlu(final Player a, final Player b) {
		return a != b && Math.abs(a.equipCount() - b.equipCount()) <= maxHp - hp;
	}

	public final boolean canCombine(final Player a, final Player b) {
		return checkGanlu(a, b);
	}

	/** 缔盟: the two seats' hand counts differ by no more than this seat's cards. */
	public final boolean canPair(final Player a, final Player b) {
		return a != b && Math.abs(a.handCount() - b.handCount()) <= cardCount();
	}

	/** 安恤: the two seats hold different numbers of hand cards. */
	public static boolean checkAnxu(final Player a, final Player b) {
		return a != b && a.handCount() != b.handCount();
	}

	/** Marks the seats a skill of this seat may name; true if there is one. */
	private boolean markSeats(final boolean withSelf, final boolean needCards) {
		boolean any = false;
		for (int i = 1; i <= 8; i++) {
			Player q = state.playerSlots[i];
			if (q == null) continue;
			q.targetState = !q.dead && !q.excluded && (withSelf || q != this) && (!needCards || q.cardCount() > 0) ? 1 : 0;
			any |= q.targetState == 1;
		}
		return any;
	}

	public final void prepareTargets() { markSeats(false, false); }
	public final void prepareTushouTargets() { markSeats(false, false); }
	public final void prepareZhoufu() { markSeats(false, false); }
	public final void findAnxuTargets(final Plan plan) { markSeats(false, false); }
	public final boolean findDimengTargets(final Plan plan) { return markSeats(false, false); }
	public final void findGanluTargets(final Plan plan) { markSeats(true, false); }
	public final boolean findHandTargets(final Plan plan) { return markSeats(false, true); }
	public final void findSongciTargets(final Plan plan) { markSeats(true, false); }
	public final void findTiaoxinTargets(final Plan plan) { markSeats(false, false); }
	public final boolean findWuqianTargets(final Plan plan) { return markSeats(false, false); }
	public final void findYeyanTargets(final Plan plan) { markSeats(false, false); }
	public final void markSkillTargets(final Plan plan) { markSeats(false, false); }
	public final void markBifaTargets(final Plan plan) { markSeats(false, false); }
	public final void markFushaTargets(final Plan plan) { markSeats(false, false); }
	public final void markMingceTargets(final Plan plan) { markSeats(false, false); }
	public final boolean markHuangtianTargets(final Plan plan) { return markSeats(false, false) && markLord("\u9ec4\u5929"); }
	public final boolean markLihunTargets(final Plan plan) { return markSeats(false, false); }
	public final boolean markZhibaTargets(final Plan plan) { return markSeats(false, true) && markLord("\u5236\u9738"); }

	/** Of the marked seats only the lord holding the lord skill stays marked. */
	private boolean markLord(final String skill) {
		boolean any = false;
		for (int i = 1; i <= 8; i++) {
			Player q = state.playerSlots[i];
			if (q != null && !q.hasLordSkill(skill)) q.targetState = 0;
			any |= q != null && q.targetState == 1;
		}
		return any;
	}
	public final void markZhijianTargets(final int cardId, final Plan plan) { markSeats(false, false); }
	public final boolean skillsaim(final Plan plan, final String skill) { return hasSkill(skill) && markSeats(false, false); }
	public final boolean zuilun(final Plan plan) { return markSeats(false, false); }
	public final boolean hasQiangxiTarget(final Plan plan) { return qiangxi != 1 && qiangxi != 3 && markSeats(false, false); }

	/** Marks the other seats of a 黩武 pick and lists its hand positions. */
	public final void collectDuwuCards(final ArrayList positions) {
		positions.clear();
		for (int i = 1; i <= handCount(); i++) positions.add(Integer.valueOf(i));
	}

	public final void markDuwuTargets(final ArrayList positions) {
		markSeats(false, false);
	}

	/** The seat is picked as a target of the card. */
	public final void markTarget(final String card) {
		targetState = 2;
		lockedTarget = seat;
	}

	/** Drops the seat's pending choice. */
	public final void clearSelection() {
		resetPlayer();
	}

	public final void resetSelection() {
		resetPlayer();
	}

	/** Takes over a plan: its targets become marked. */
	public final void applyPlan(final Plan plan) {
		Player[] t = { plan.target1, plan.target2, plan.target3, plan.target4, plan.target5 };
		for (int i = 0; i < t.length; i++) {
			if (t[i] != null) t[i].targetState = 1;
		}
	}

	public final void submitPlan(final Plan plan) {
		applyPlan(plan);
	}
}
