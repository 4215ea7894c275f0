/*
 * Builds the game's fixed tables once, in the static initializer, by calling small builders in a
 * set order: p sets the pack that each later h call stamps on its hero, h registers skills through
 * skill, c fills the catalogue and its name map, d looks every deck card up in that map, and s
 * adds stages. Every id is the position at which an entry was appended. Each table is copied to
 * its public array after its last entry, and index 0 of each holds a blank entry added first.
 * initHero later rewrites one hero in place from the diy fields, which the caller must set first.
 * The play methods turn skill, hero or event names into .ogg file names under soundPath and play
 * them through Android's MediaPlayer.
 */
package excel.game;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Static tables of the game. Index 0 of every table is unused, so loops start at 1.
 * heroes: the generals by id (ids 1, 8 and 15 are the standard lords; 51, 53 and 78 the lords of
 * 扩展武将, 神话再临 and 手杀武将; 224 and 225 神左慈 of the 三英 DIY; 226 the DIY hero; 277-280 the
 * 捉鬼 bosses). cards3: the skills, indexed by General.skill1..skill4 and extraSkill. cards: the
 * 184-card deck. cards2: the card catalogue shown in the guide. scenarios: the 30 stages of 蜀汉传.
 * Names, packs, kingdoms, suits and types are literals, because callers compare them with ==.
 */
public final class CardLibrary {
	/**
	 * Built by h in call order, so a hero's id is its position: the blank hero is appended first,
	 * and every h call before the DIY entry fixes that entry's index.
	 */
	public static General[] heroes;
	/**
	 * Built by skill in first-use order; a name repeated by several heroes resolves to one entry,
	 * so its text is the one given where the name first appeared.
	 */
	public static Card[] cards3;
	/**
	 * Holds the blank Card at 0 and the 184 cards from d at 1 to 184, each card's id equal to its
	 * index: 108 from 标准包, 52 from 军争卡牌, 16 from 蚂蚁卡牌, and eight 1V1 cards added last.
	 */
	public static Card[] cards;
	/**
	 * Catalogue order as c is called, with the blank entry at 0; deck cards take their name,
	 * category, range and text from these entries.
	 */
	public static CardInfo[] cards2;
	/**
	 * 31 entries: the blank stage at 0, then stages 1 to 30, whose number equals their index.
	 */
	public static Scenario[] scenarios;
	/** True once initHero has built the DIY hero with a name and at least one skill. */
	public static boolean hasValidSetup = false;
	/**
	 * The DIY form as last submitted; DiyHeroSubmitListener sets these before it calls initHero.
	 * diySkill1..diySkill4 are skill names, the non-blank fields in order.
	 */
	public static String diyName = "";
	/**
	 * Only the exact text 男 makes the hero male in initHero; any other value, blank included,
	 * makes it female.
	 */
	public static String diySex = "";
	/**
	 * Interned when copied, so the kingdom compares by reference like the table's literals.
	 */
	public static String diyFaction = "";
	/**
	 * Copied unchecked into maxHp when the form makes the DIY hero or moves a hero to a pack.
	 */
	public static int diyHp = 0;
	/**
	 * When this is a pack code, initHero reads it as the code and takes a matched hero's skills
	 * from diySkill2 onward.
	 */
	public static String diySkill1 = "";
	public static String diySkill2 = "";
	public static String diySkill3 = "";
	public static String diySkill4 = "";

	/** One entry of the card catalogue: name, picture file, category and rule text. */
	public static final class CardInfo {
		public final String name;
		public final String type;
		public final String category;
		public final String description;
		/**
		 * Attack range of the weapons, 0 for every other card; d copies it onto each deck card.
		 */
		final int range;

		CardInfo(final String name, final String category, final int range, final String description) {
			this.name = name;
			// Picture file derived from the name, e.g. 杀 gives 杀.png.
			this.type = name + ".png";
			this.category = category;
			this.range = range;
			this.description = description;
		}
	}

	/**
	 * One 蜀汉传 stage. lordName is seat 1, seat2Name and seat8Name the allies, seat3Name to
	 * seat7Name the enemies; "？" lets the player pick (allies) or draws a soldier (enemies), and ""
	 * leaves a seat out (layout "2V3" uses seats 1, 2, 4, 5 and 6 only).
	 */
	public static final class Scenario {
		/**
		 * Set by s to the list size at insertion, so it equals the stage's index in scenarios.
		 */
		public final int number;
		public final String title;
		public final String subtitle;
		public final String layoutKey;
		public final String lordName;
		public final String seat2Name;
		public final String seat8Name;
		public final String seat3Name;
		public final String seat4Name;
		public final String seat5Name;
		public final String seat6Name;
		public final String seat7Name;
		/**
		 * Every stage built by this constructor gets an empty extra event.
		 */
		public final String extraEvent;
		public final String winCond;
		public final String loseCond;

		/**
		 * seats must hold at least eight names in the order lord, seat 2, seat 8, seats 3 to 7; a
		 * shorter array throws ArrayIndexOutOfBoundsException.
		 */
		Scenario(final int number, final String title, final String subtitle, final String layoutKey,
				final String[] seats, final String winCond, final String loseCond) {
			this.number = number;
			this.title = title;
			this.subtitle = subtitle;
			this.layoutKey = layoutKey;
			this.lordName = seats[0];
			this.seat2Name = seats[1];
			this.seat8Name = seats[2];
			this.seat3Name = seats[3];
			this.seat4Name = seats[4];
			this.seat5Name = seats[5];
			this.seat6Name = seats[6];
			this.seat7Name = seats[7];
			this.extraEvent = "";
			this.winCond = winCond;
			this.loseCond = loseCond;
		}
	}

	/**
	 * Index of the DIY武将 entry in heroes. Heroes are numbered by call order, so adding or removing
	 * an h call before that entry moves it off this index, and initHero and the death sounds would
	 * then address another hero.
	 */
	private static final int DIY_HERO = 226;
	/**
	 * Sex flags for h: M is male.
	 */
	private static final boolean M = true;
	private static final boolean F = false;
	/**
	 * Growing lists behind the public arrays; skill, h, c and d only run in the static
	 * initializer, so each array is a complete copy of its list.
	 */
	private static final ArrayList<General> heroList = new ArrayList<General>();
	private static final ArrayList<Card> skillList = new ArrayList<Card>();
	/**
	 * Maps an interned skill name to its id; initHero resolves the form's skill names through it,
	 * which is why pack codes, 白板 and 陷嗣1 are registered as skills too.
	 */
	static final HashMap<String, Integer> skillIds = new HashMap<String, Integer>();
	/**
	 * Read by d for every deck card; one key per name, so catalogue names must be unique for the
	 * lookup to find the intended entry.
	 */
	private static final HashMap<String, CardInfo> infoByName = new HashMap<String, CardInfo>();
	private static final ArrayList<CardInfo> infoList = new ArrayList<CardInfo>();
	private static final ArrayList<Card> deckList = new ArrayList<Card>();
	/**
	 * State shared by p and h: each h call reads the value from the latest p, so a p call must
	 * precede the heroes it covers, and p("") marks soldiers and bosses.
	 */
	private static String pack = "";

	/** Sets the pack of the heroes that follow. */
	private static void p(final String name) {
		pack = name;
	}

	/**
	 * Returns the id of a skill given as "name:text" (a new skill, added to the table) or "name"
	 * (one defined earlier).
	 */
	private static int skill(final String s) {
		// Only the first colon splits name from text, so the text may hold more colons; with no
		// colon the whole string is the name.
		int k = s.indexOf(':');
		// Interning lets callers compare skill names with == against literals.
		String name = (k < 0 ? s : s.substring(0, k)).intern();
		Integer id = skillIds.get(name);
		// A new name gets the next id: the first 奸雄:受到伤害后… creates an entry, and a later bare 奸雄
		// finds it and returns the same id. A bare name seen first creates an entry with empty
		// text, and a later name:text for it leaves that text empty.
		if (id == null) {
			id = skillList.size();
			skillList.add(new Card(id, name, "", "", 0, k < 0 ? "" : s.substring(k + 1), "", ""));
			skillIds.put(name, id);
		}
		return id;
	}

	/** Adds the next hero with up to five skills; the fifth goes to extraSkill. */
	private static void h(final String name, final String kingdom, final int hp, final boolean male, final String... s) {
		// Five slots, one per skill string; slots without a string stay 0, the empty skill, and a
		// sixth string would throw ArrayIndexOutOfBoundsException.
		int[] k = new int[5];
		for (int i = 0; i < s.length; i++) {
			k[i] = skill(s[i]);
		}
		// The id is the list size before adding, which matches the hero's index in heroes once the
		// list is copied.
		General g = new General(heroList.size(), name, pack, hp, k[0], k[1], k[2], k[3], male, kingdom, "", "", "", "");
		// 0 unless the hero was given a fifth skill string.
		g.extraSkill = k[4];
		// Soldiers and bosses (no pack) and the DIY heroes are never drawn at random.
		g.selectable = pack != "" && pack != "DIY" && pack != "DIY2";
		// typeCode 0 marks the DIY hero: identity games only, no double heroes.
		g.typeCode = pack == "DIY" ? 0 : 1;
		// The 神 heroes are the special ones, switched by the 神将 option.
		g.special = kingdom == "神" && pack != "";
		heroList.add(g);
	}

	/** Adds one catalogue entry. */
	private static void c(final String name, final String category, final int range, final String text) {
		// The map gives d its lookup by name, while the list keeps catalogue order for cards2.
		CardInfo info = new CardInfo(name, category, range, text);
		infoList.add(info);
		infoByName.put(name, info);
	}

	/**
	 * Adds deck cards of one expansion and suit, written as rank and name, e.g. "A决斗 2八卦阵".
	 */
	private static void d(final String expansion, final String suit, final String list) {
		// Tokens are split on single spaces; a doubled or trailing space yields an empty token,
		// and substring(0, 1) on it throws StringIndexOutOfBoundsException.
		for (String t : list.split(" ")) {
			// Ten is the only two-character rank: 10杀 gives rank 10 and name 杀, while J杀 gives J
			// and 杀.
			int k = t.startsWith("10") ? 2 : 1;
			String number = t.substring(0, k).intern();
			// The name must already be catalogued by c; otherwise info is null and the next line
			// throws NullPointerException.
			CardInfo info = infoByName.get(t.substring(k));
			// The id is the deck size before adding, so the first card after the blank one at 0
			// gets id 1.
			Card card = new Card(deckList.size(), info.name, number, info.category, 0, info.description, "", "");
			card.suit = suit;
			card.expansion = expansion;
			card.range = info.range;
			// e.g. 杀(黑桃7) for the spade seven 杀.
			card.displayName = info.name + "(" + suit + number + ")";
			deckList.add(card);
		}
	}

	/** Adds one 蜀汉传 stage; seats holds seat 1, 2, 8, 3, 4, 5, 6 and 7 separated by spaces. */
	private static void s(final ArrayList<Scenario> list, final String title, final String subtitle, final String layoutKey,
			final String seats, final String winCond, final String loseCond) {
		// A dash becomes an empty name for an unused seat; the other names are interned so they
		// match the hero literals by reference.
		String[] names = seats.split(" ");
		for (int i = 0; i < names.length; i++) {
			names[i] = names[i].equals("-") ? "" : names[i].intern();
		}
		// The stage number is the list size before adding, so the blank stage at 0 must come first
		// for the real stages to number 1 to 30.
		list.add(new Scenario(list.size(), title, subtitle, layoutKey, names, winCond, loseCond));
	}

	static {
		// Skill 0 is the empty slot.
		skill("");
		// Hero 0 is blank with all five skills 0, and since pack is still empty it is not
		// selectable.
		h("", "", 0, M);
		// From here each hero's id is fixed by its order. Each later p switches the pack for the
		// heroes after it, and a pack can be resumed, as 神话再临 is after one 扩展武将 hero.
		p("标准武将");
		h("曹操", "魏", 4, M, "奸雄:受到伤害后可获得造成伤害的牌", "护驾:主公技，可令魏势力角色代你打出闪");
		h("司马懿", "魏", 3, M, "反馈:受到伤害后可获得来源的一张牌", "鬼才:判定牌生效前可打出一张手牌代替之");
		h("夏侯惇", "魏", 4, M, "刚烈:受到伤害后判定，非红桃则来源弃两张手牌或受到1点伤害");
		h("张辽", "魏", 4, M, "突袭:摸牌阶段可改为获得至多两名角色各一张手牌");
		h("许褚", "魏", 4, M, "裸衣:摸牌阶段可少摸一张牌，本回合杀和决斗伤害+1");
		h("郭嘉", "魏", 3, M, "天妒:可获得生效后的判定牌", "遗计:每受到1点伤害，观看牌堆顶两张牌并任意分配");
		h("甄姬", "魏", 3, F, "倾国:可将黑色手牌当闪使用或打出", "洛神:准备阶段判定，黑色则获得之并可重复");
		h("刘备", "蜀", 4, M, "仁德:出牌阶段可将手牌交给其他角色，给出两张以上回复1点体力", "激将:主公技，可令蜀势力角色代你打出杀");
		h("关羽", "蜀", 4, M, "武圣:可将红色牌当杀使用或打出");
		h("张飞", "蜀", 4, M, "咆哮:出牌阶段使用杀无次数限制");
		h("诸葛亮", "蜀", 3, M, "观星:准备阶段观看牌堆顶若干张牌并调整顺序", "空城:没有手牌时不能成为杀或决斗的目标");
		h("赵云", "蜀", 4, M, "龙胆:杀与闪可互相转化使用或打出");
		h("马超", "蜀", 4, M, "马术:与其他角色的距离-1", "铁骑:杀指定目标后判定，红色则目标不能闪避");
		h("黄月英", "蜀", 3, F, "集智:使用普通锦囊牌时可摸一张牌", "奇才:使用锦囊牌无距离限制");
		h("孙权", "吴", 4, M, "制衡:出牌阶段限一次，弃置任意张牌并摸等量的牌", "救援:主公技，吴势力角色对你使用桃时额外回复1点体力");
		h("甘宁", "吴", 4, M, "奇袭:可将黑色牌当过河拆桥使用");
		h("吕蒙", "吴", 4, M, "克己:出牌阶段未使用或打出杀时可跳过弃牌阶段");
		h("黄盖", "吴", 4, M, "苦肉:出牌阶段可失去1点体力并摸两张牌");
		h("周瑜", "吴", 3, M, "英姿:摸牌阶段多摸一张牌", "反间:出牌阶段限一次，令一名角色猜花色后获得你一张手牌，猜错受到1点伤害");
		h("大乔", "吴", 3, F, "国色:可将方块牌当乐不思蜀使用", "流离:成为杀的目标时可弃一张牌将其转移给攻击范围内另一名角色");
		h("陆逊", "吴", 3, M, "谦逊:不能成为顺手牵羊和乐不思蜀的目标", "连营:失去最后的手牌时可摸一张牌");
		h("孙尚香", "吴", 3, F, "结姻:出牌阶段限一次，弃两张手牌令你与一名受伤男性各回复1点体力", "枭姬:失去装备区的一张牌后摸两张牌");
		h("华佗", "群", 3, M, "急救:回合外可将红色牌当桃使用", "青囊:出牌阶段限一次，弃一张手牌令一名角色回复1点体力");
		h("吕布", "群", 4, M, "无双:你的杀需两张闪抵消，与你决斗的角色每次需打出两张杀");
		h("貂蝉", "群", 3, F, "离间:出牌阶段限一次，弃一张牌令两名男性角色决斗", "闭月:结束阶段摸一张牌");
		p("神话再临");
		h("夏侯渊", "魏", 4, M, "神速:可跳过判定和摸牌阶段或出牌阶段，视为使用一张无距离限制的杀");
		h("曹仁", "魏", 4, M, "据守:结束阶段可摸三张牌并将武将牌翻面");
		h("黄忠", "蜀", 4, M, "烈弓:目标手牌数不小于你体力或不大于攻击范围时，杀不能被闪避");
		h("魏延", "蜀", 4, M, "狂骨:对距离1以内的角色造成1点伤害后回复1点体力");
		h("小乔", "吴", 3, F, "天香:受到伤害时可弃一张红桃手牌将伤害转移给其他角色，其摸已损失体力数的牌", "红颜:你的黑桃牌视为红桃牌");
		h("周泰", "吴", 4, M, "不屈:体力为0时将牌堆顶一张牌置于武将牌上，点数不重复则不死");
		h("张角", "群", 3, M, "雷击:使用闪后可令一名角色判定，黑桃则受到2点雷电伤害", "鬼道:可打出一张黑色牌替换判定牌", "黄天:主公技，群势力角色可交给你一张闪或闪电");
		h("于吉", "群", 3, M, "蛊惑:可扣置一张手牌当任意基本牌或锦囊牌使用，其他角色可质疑");
		h("典韦", "魏", 4, M, "强袭:出牌阶段限一次，失去1点体力或弃一张武器牌，对攻击范围内一名角色造成1点伤害");
		h("荀彧", "魏", 3, M, "驱虎:与一名体力比你多的角色拼点，赢则其对其攻击范围内另一名角色造成1点伤害", "节命:受到1点伤害后可令一名角色将手牌补至体力上限");
		h("庞统", "蜀", 3, M, "连环:可将梅花手牌当铁索连环使用或重铸", "涅槃:限定技，濒死时弃置所有牌、复原武将牌、摸三张牌并回复至3点体力");
		h("卧龙", "蜀", 3, M, "八阵:未装备防具时视为装备八卦阵", "火计:可将红色手牌当火攻使用", "看破:可将黑色手牌当无懈可击使用");
		h("太史慈", "吴", 4, M, "天义:出牌阶段限一次，与一名角色拼点，赢则本回合杀次数+1、目标+1且无距离限制");
		h("袁绍", "群", 4, M, "乱击:可将两张花色相同的手牌当万箭齐发使用", "血裔:主公技，每有一名其他群势力角色，手牌上限+2");
		h("颜良文丑", "群", 4, M, "双雄:摸牌阶段可改为判定，本回合可将与判定牌颜色不同的手牌当决斗使用");
		// A bare name reuses the skill defined earlier, so this hero shares one 马术 entry, id and
		// text with the earlier one.
		h("庞德", "群", 4, M, "马术", "猛进:杀被闪抵消后可弃置目标一张牌");
		h("徐晃", "魏", 4, M, "断粮:可将黑色基本牌或装备牌当兵粮寸断使用，距离2以内");
		h("孟获", "蜀", 4, M, "再起:摸牌阶段若已受伤，可亮出已损失体力数的牌，回复红桃数的体力并获得其余牌");
		h("祝融夫人", "蜀", 4, F, "烈刃:杀造成伤害后可与目标拼点，赢则获得其一张牌");
		h("孙坚", "吴", 4, M, "英魂:准备阶段若已受伤，可令一名角色摸X张弃一张或摸一张弃X张（X为已损失体力）");
		h("鲁肃", "吴", 3, M, "好施:摸牌阶段多摸两张，若手牌多于五张则将一半交给手牌最少的角色", "缔盟:出牌阶段限一次，弃置若干牌令两名角色交换手牌");
		h("董卓", "群", 8, M, "酒池:可将黑桃手牌当酒使用", "肉林:与女性角色互相使用的杀需两张闪抵消", "崩坏:结束阶段若体力不是全场最少，须失去1点体力或减1点体力上限");
		h("贾诩", "群", 3, M, "完杀:你的回合内只有你和濒死角色能使用桃", "乱武:限定技，令所有其他角色对距离最近的角色使用杀，否则失去1点体力", "帷幕:不能成为黑色锦囊牌的目标");
		h("曹丕", "魏", 3, M, "行殇:其他角色死亡时可获得其所有牌", "放逐:受到伤害后可令一名角色摸已损失体力数的牌并翻面", "颂威:主公技，魏势力角色的黑色判定牌生效后可令你摸一张牌");
		h("张郃", "魏", 4, M, "巧变:可弃一张手牌跳过一个阶段，跳过摸牌或出牌阶段时有额外效果");
		p("扩展武将");
		h("袁术", "群", 4, M, "庸肆:摸牌阶段多摸势力数张牌，弃牌阶段弃置势力数张牌", "伪帝:锁定技，视为拥有主公的主公技");
		p("神话再临");
		h("邓艾", "魏", 4, M, "屯田:回合外失去牌时判定，非红桃则将判定牌置为田", "凿险:觉醒技，田不少于三张时减1点体力上限并获得急袭");
		h("孙策", "吴", 4, M, "激昂:使用或成为红色杀或决斗的目标后摸一张牌", "魂姿:觉醒技，体力为1时减1点体力上限并获得英姿和英魂", "制霸:主公技，吴势力角色可与你拼点");
		h("刘禅", "蜀", 3, M, "享乐:成为杀的目标后，使用者需弃一张基本牌否则杀无效", "放权:可跳过出牌阶段，回合结束时弃一张手牌令一名其他角色进行额外回合", "若愚:主公技，觉醒技，准备阶段体力不大于存活角色数时加1点体力上限并获得激将");
		h("姜维", "蜀", 4, M, "挑衅:出牌阶段限一次，令攻击范围含你的角色对你使用杀，否则你弃置其一张牌", "志继:觉醒技，没有手牌时减1点体力上限，回复1点体力或摸两张牌并获得观星");
		h("张昭张纮", "吴", 3, M, "直谏:可将手牌中的装备牌置于其他角色装备区并摸一张牌", "固政:其他角色弃牌阶段后可将其中一张牌还给该角色并获得其余的牌");
		h("左慈", "群", 3, M, "化身:游戏开始时获得两张武将牌，可声明其中一个技能", "新生:每受到1点伤害获得一张化身牌");
		h("蔡文姬", "群", 3, F, "悲歌:角色受到杀的伤害后，可弃一张牌令其判定并按花色生效", "断肠:杀死你的角色失去所有技能");
		p("一将成名");
		h("于禁", "魏", 4, M, "毅重:未装备防具时黑色杀对你无效");
		p("神话再临");
		h("神关羽", "神", 5, M, "武神:红桃手牌视为杀，使用红桃杀无距离限制", "武魂:受到1点伤害后来源获得梦魇标记，死亡时令标记最多的角色判定");
		h("神吕蒙", "神", 3, M, "涉猎:摸牌阶段可改为亮出五张牌并获得每种花色各一张", "攻心:出牌阶段限一次，观看一名角色手牌并可展示其中一张红桃弃置或置于牌堆顶");
		h("神周瑜", "神", 4, M, "琴音:弃牌阶段弃两张以上牌时可令所有角色各回复或失去1点体力", "业炎:限定技，分配至多3点火焰伤害");
		h("神诸葛亮", "神", 3, M, "七星:将七张牌置为星，摸牌后可用手牌交换星", "狂风:结束阶段可弃一张星令一名角色受到的火焰伤害+1", "大雾:结束阶段可弃若干星令等量角色防止非雷电伤害");
		h("神曹操", "神", 3, M, "归心:受到1点伤害后可获得每名其他角色区域内各一张牌并翻面", "飞影:其他角色与你的距离+1");
		h("神吕布", "神", 5, M, "狂暴:开始时获得两枚暴怒标记，造成或受到伤害后获得一枚", "无谋:使用普通锦囊牌时须弃一枚暴怒标记或失去1点体力", "无前:出牌阶段弃两枚暴怒标记，本回合获得无双且目标防具无效", "神愤:出牌阶段限一次，弃六枚暴怒标记对所有其他角色造成1点伤害");
		h("神赵云", "神", 2, M, "绝境:摸牌阶段多摸已损失体力数的牌，手牌上限+2", "龙魂:可将同花色的X张牌按花色当杀、闪、桃或无懈可击使用（X为体力且至少为1）");
		h("神司马懿", "神", 4, M, "忍戒:因受到伤害或弃牌获得忍标记", "拜印:觉醒技，忍标记不少于四枚时减1点体力上限并获得极略", "连破:一名角色死亡的回合结束后进行一个额外回合");
		h("神刘备", "神", 6, M, "结营:手牌上限+2，回合开始时可横置一名角色");
		h("神陆逊", "神", 4, M, "军略:造成或受到1点伤害后获得一枚军略标记", "摧克:出牌阶段开始时，按军略标记数的奇偶对一名角色造成伤害或横置", "绽火:限定技，弃所有军略标记令等量已横置角色弃置装备并受到1点伤害");
		h("神张辽", "神", 4, M, "夺锐:出牌阶段对一名角色造成伤害后令其一个技能失效，直到其回合开始", "止啼:锁定技，攻击范围内有一名受伤角色时手牌上限+1，两名时摸牌阶段多摸一张牌，三名时可多使用一张杀");
		// No skill strings: all five slots stay 0.
		h("神甘宁", "神", 6, M);
		p("一将成名");
		h("曹植", "魏", 3, M, "酒诗:武将牌正面朝上时可翻面视为使用一张酒");
		h("张春华", "魏", 3, F, "伤逝:手牌数小于已损失体力时摸至该数");
		h("法正", "蜀", 3, M, "恩怨:受到伤害后来源交给你一张红桃手牌或失去1点体力", "眩惑:出牌阶段限一次，将一张红桃手牌交给一名其他角色，获得其一张牌并交给除其以外的一名角色");
		h("马谡", "蜀", 3, M, "心战!:出牌阶段限一次，手牌多于体力上限时，可观看牌堆顶三张牌并获得其中红桃，其余置于牌堆顶");
		h("徐庶", "蜀", 3, M, "举荐:结束阶段可弃一张非基本牌令一名角色摸两张并回复或复原");
		h("吴国太", "吴", 3, F, "甘露:出牌阶段限一次，交换两名角色装备区的牌", "补益:每回合限一次，一名角色濒死时可展示其一张随机手牌，若为非基本牌则弃之并令其回复1点体力");
		p("手杀武将");
		h("孙皓", "吴", 5, M, "残蚀:摸牌阶段可多摸X张牌（X为已受伤角色数），本回合使用牌时须弃一张牌");
		p("一将成名");
		h("徐盛", "吴", 4, M);
		h("凌统", "吴", 4, M, "旋风:失去装备区的牌或弃牌阶段弃两张以上牌后，可依次弃置其他角色共计两张牌");
		h("陈宫", "群", 3, M, "明策:出牌阶段限一次，将杀或装备牌交给一名角色，其对攻击范围内角色用杀或摸一张牌", "智迟:回合外受到伤害后，本回合普通锦囊对你无效");
		h("高顺", "群", 4, M, "陷阵:出牌阶段限一次，与一名角色拼点，赢则本回合对其无视防具与距离次数，没赢则不能用杀", "禁酒:酒视为点数不变的杀");
		h("王异", "魏", 3, F, "秘计:结束阶段若已受伤，可摸已损失体力数的牌并任意分配");
		h("荀攸", "魏", 3, M, "奇策:出牌阶段限一次，将所有手牌当任意非延时锦囊使用");
		h("钟会", "魏", 4, M, "权计:受到1点伤害后摸一张牌并将一张手牌置为权", "自立:觉醒技，权不少于三张时减1点体力上限，获得排异");
		h("曹彰", "魏", 4, M, "将驰:摸牌阶段可多摸一张且本回合不能用杀，或少摸一张且杀无距离限制次数+1");
		h("关兴张苞", "蜀", 4, M, "父魂!:可将两张手牌当杀使用或打出，以此造成伤害后本回合获得武圣和咆哮");
		h("马岱", "蜀", 4, M, "马术");
		h("廖化", "蜀", 4, M, "当先:回合开始时执行一个额外的出牌阶段");
		h("程普", "吴", 4, M, "疠火:普通杀可视为火杀，火杀伤害时若有铁索则失去1点体力", "醇醪:结束阶段若无醇，可将手牌中的杀置为醇，你或友方角色濒死时可弃醇视为其使用酒");
		h("步练师", "吴", 3, F, "安恤:出牌阶段限一次，令两名手牌数不同的角色中少者获得多者一张牌，非黑桃你摸一张", "追忆:死亡时可令杀死你的角色以外的一名角色摸三张牌并回复1点体力");
		h("韩当", "吴", 4, M, "弓骑:出牌阶段限一次，本回合使用杀无距离限制", "解烦:限定技，令一名角色攻击范围内的角色依次选择弃武器牌或令其摸一张牌");
		h("刘表", "群", 3, M, "自守:摸牌阶段可多摸X张牌（X为存活势力数），本回合不能对其他角色用牌");
		h("华雄", "群", 6, M);
		h("郭淮", "魏", 4, M, "精策:出牌阶段结束时若本回合使用牌数不少于体力值，摸两张牌");
		h("满宠", "魏", 3, M, "峻刑:出牌阶段限一次，弃任意张手牌令一名角色弃一张类别不同的手牌，否则其翻面并摸等量牌");
		h("伏皇后", "群", 3, F, "诛害:其他角色结束阶段，若其本回合造成过伤害，你可对其使用一张杀", "求援:成为杀的目标时，可令另一名角色交给你一张闪或成为额外目标");
		h("关平", "蜀", 4, M, "龙吟:一名角色出牌阶段使用杀时，可弃一张牌令此杀不计次数，红色杀则你摸一张牌");
		// The 陷嗣1 in this text is only text; the skill entry of that name is added after the
		// heroes.
		h("刘封", "蜀", 4, M, "陷嗣:准备阶段可将至多两名角色各一张牌置为逆，其他角色出牌阶段可弃两张逆视为对你用杀（陷嗣1）");
		h("简雍", "蜀", 3, M);
		h("朱然", "吴", 4, M, "胆守:出牌阶段可弃X+1张牌（X为本回合胆守的次数）令一名其他角色弃等量的牌，否则受到1点伤害");
		h("潘璋马忠", "吴", 4, M);
		h("虞翻", "吴", 3, M);
		h("李儒", "群", 3, M, "绝策:结束阶段可对一名没有手牌的角色造成1点伤害", "灭计:出牌阶段限一次，可弃一张黑色锦囊牌令一名其他角色弃一张锦囊牌，否则弃两张非锦囊牌", "焚城:限定技，令所有其他角色依次弃置X张手牌（X为上一名角色弃置的牌数+1，起始为1）否则受到2点伤害");
		h("曹冲", "魏", 3, M, "称象:受到伤害后亮出牌堆顶四张牌，获得点数和不大于13的任意张");
		h("曹休", "魏", 4, M);
		h("陈群", "魏", 3, M);
		h("吴懿", "蜀", 4, M, "奔袭:锁定技，你的回合内每使用一张牌，与其他角色的距离-1");
		h("周仓", "蜀", 4, M, "忠勇:杀被闪抵消后可将闪交给除目标外的角色，红色闪则可再使用杀");
		h("朱桓", "吴", 4, M, "奋励:若手牌、体力或装备数为全场最多，可跳过对应阶段", "平寇:回合结束时可对至多X名角色各造成1点伤害（X为跳过的阶段数）");
		h("顾雍", "吴", 3, M, "慎行:出牌阶段可弃两张牌并摸一张牌", "秉壹:结束阶段若所有手牌颜色相同，可展示并令至多X名角色各摸一张牌（X为你的手牌数）");
		h("蔡夫人", "群", 3, F, "窃听:其他角色回合结束时若未对他人用牌，可获得其装备或摸一张牌", "献州:限定技，将装备区所有牌交给一名角色，其回复你体力或对他人造成伤害");
		h("公孙渊", "群", 4, M, "怀异:出牌阶段限一次，展示手牌，颜色不同则弃一种颜色并获得至多等量其他角色的牌");
		p("新将");
		h("曹叡", "魏", 3, M, "恢拓:受到伤害后可令一名角色判定，红色则其回复1点体力，黑色则其摸伤害数张牌", "明鉴:出牌阶段限一次，将所有手牌交给一名其他角色，其下回合手牌上限和杀次数+1");
		h("郭皇后", "魏", 3, F);
		h("钟繇", "魏", 3, M, "活墨:每类限一次，将黑色非基本牌置于牌堆顶，视为使用一张未用过的基本牌");
		h("刘谌", "蜀", 4, M, "战绝:出牌阶段可将所有手牌当决斗使用，你与受伤角色各摸一张牌");
		h("张嶷", "蜀", 4, M, "矢志:体力为1时你的杀无距离限制");
		h("孙休", "吴", 3, M, "宴诛:出牌阶段限一次，令一名角色交给你装备区所有牌或弃一张牌", "兴学:结束阶段可令至多X名角色依次摸一张牌并将一张牌置于牌堆顶（X为你的体力值）");
		h("全琮", "吴", 4, M);
		p("扩展武将");
		h("陆抗", "吴", 4, M);
		h("陆绩", "吴", 3, M, "怀橘:锁定技，游戏开始时获得三枚橘，有橘的角色受到伤害时弃一枚橘防止之", "遗礼:出牌阶段开始时可失去1点体力或1枚橘令一名角色获得一枚橘");
		h("陈琳", "群", 3, M, "笔伐:结束阶段将一张手牌置于一名角色旁，其回合开始交给你同类手牌或失去1点体力", "颂词:出牌阶段每名角色限一次，令手牌多于体力者弃两张或少于体力者摸两张");
		h("诸葛瞻", "蜀", 3, M, "罪论:出牌阶段可获得一名其他角色的一张手牌和一张装备区的牌，各限一次", "父荫:锁定技，你的手牌不少于其他角色时，攻击范围内角色的杀与锦囊对你无效");
		h("诸葛诞", "魏", 4, M, "举义:觉醒技，准备阶段体力上限大于存活角色数且已受伤时摸牌至体力上限并获得崩坏和威重");
		p("SP专属");
		h("SP貂蝉", "群", 3, F, "离魂:出牌阶段限一次，弃一张牌并翻面，获得一名男性所有手牌，阶段结束时交还体力数张牌", "闭月");
		h("SP贾诩", "魏", 3, M);
		h("SP曹仁", "魏", 4, M, "伪溃:出牌阶段限一次，失去1点体力并看一名角色手牌，其中有闪则视为对其用杀", "励战:结束阶段可令任意名受伤角色各摸一张牌");
		h("杨修", "魏", 3, M);
		h("公孙瓒", "群", 4, M);
		h("SP孙尚香", "蜀", 3, F, "返乡:觉醒技，准备阶段若已受伤，回复1点体力并获得结姻");
		h("SP庞德", "魏", 4, M, "马术", "猛进");
		h("SP蔡文姬", "魏", 3, F, "默识:结束阶段可将一张手牌当本回合出牌阶段使用过的普通锦囊使用");
		h("SP马超", "群", 4, M, "马术");
		h("SP关羽", "魏", 4, M, "武圣", "单骑:觉醒技，准备阶段手牌多于体力时减1点体力上限并获得马术");
		h("☆SP刘备", "蜀", 4, M, "昭烈:摸牌阶段可少摸一张牌，亮出牌堆顶三张牌，获得其中的基本牌，每有一张非基本牌对攻击范围内一名角色造成1点伤害", "誓仇:主公技，限定技，准备阶段可将两张手牌交给一名蜀势力角色，此后其存活时替你承受伤害");
		h("☆SP吕蒙", "吴", 3, M, "谋断:转化技，通常状态下拥有激昂和谦逊，手牌少于三张时转为英姿和克己", "勤学:觉醒技，准备阶段手牌比体力多三张以上时减1点体力上限并获得攻心");
		h("☆SP貂蝉", "群", 3, F, "离间", "闭月", "倾国");
		h("☆SP赵云", "群", 3, M, "龙胆");
		p("界限突破");
		h("界刘备", "蜀", 4, M, "仁德", "激将");
		h("界华佗", "群", 3, M, "急救", "青囊");
		h("界大乔", "吴", 3, F, "国色", "流离");
		h("界小乔", "吴", 3, F, "天香", "红颜");
		h("界甘宁", "吴", 4, M, "奇袭");
		h("界袁绍", "群", 4, M, "乱击", "血裔");
		h("界吕蒙", "吴", 4, M, "克己", "勤学");
		h("界关羽", "蜀", 4, M, "武圣", "义绝:出牌阶段限一次，与一名角色拼点，赢则本回合其技能失效");
		h("界张飞", "蜀", 4, M, "咆哮", "替身:觉醒技，准备阶段弃置装备区与判定区所有牌，摸等量的牌");
		p("星火燎原");
		h("新周泰", "吴", 4, M, "不屈");
		h("灵雎", "群", 3, F, "竭缘:对体力不小于你的角色造成伤害时可弃黑色手牌令伤害+1，受其伤害时可弃红色手牌令伤害-1");
		h("董允", "蜀", 3, M);
		h("蹋顿", "群", 4, M);
		h("兀突骨", "群", 15, M, "燃殇:结束阶段失去X点体力（X为燃标记数），受到火焰伤害后获得燃标记");
		h("王允", "群", 4, M, "谋诛:出牌阶段限一次，令一名角色交给你一张手牌，然后你可对其使用一张杀");
		p("特别武将");
		h("高达云", "群", 4, M, "七星", "龙魂");
		h("虎牢布", "群", 4, M, "无双", "修罗:判定阶段开始时可弃一张手牌，弃置判定区内一张同花色的牌", "神戟:未装备武器时杀可额外指定至多两个目标", "神威:摸牌阶段多摸两张牌，手牌上限+2");
		p("E鸣惊人");
		h("EK大乔", "吴", 3, F, "国色", "流离", "祈祷:受到伤害后可令一名角色回复1点体力");
		h("RE袁术", "群", 4, M, "庸肆", "伪帝");
		h("诸葛恪", "吴", 3, M, "傲才:回合外需要基本牌时，可观看牌堆顶两张牌并使用或打出其中的基本牌", "黩武:出牌阶段对攻击范围内体力为X的角色造成1点伤害（X为弃置的牌数）");
		h("马良", "蜀", 3, M, "协穆:可弃一张杀令一名角色本回合受到的杀伤害后你摸两张牌");
		p("手杀武将");
		h("孙鲁班", "吴", 3, F);
		h("许攸", "群", 3, M);
		h("界徐盛", "吴", 4, M, "图射:使用非装备牌指定目标后，若没有基本牌可摸X张牌（X为目标数）");
		h("羊祜", "魏", 3, M);
		h("董白", "群", 3, F);
		h("皇甫嵩", "群", 4, M, "奋迅:出牌阶段限一次，弃一张牌令你与一名角色的距离视为1");
		h("孙茹", "吴", 3, F, "影箭:准备阶段可视为使用一张无距离限制的杀", "擷芳:结束阶段可弃置装备区所有牌并摸等量的牌");
		h("吕虔", "魏", 4, M);
		p("神魔武将");
		h("魔吕布", "魔", 5, M, "魔炎:造成伤害时可失去1点体力令伤害+1", "无双", "极武:出牌阶段限一次，弃一张牌令本回合杀的伤害+1");
		h("魔貂蝉", "魔", 3, F, "魔道:准备阶段可令一名男性角色视为对其攻击范围内另一名角色使用一张杀", "闭月");
		h("魔董卓", "魔", 8, M, "暴政:其他角色摸牌阶段结束后须交给你一张方块手牌，否则受到你造成的1点伤害", "崩坏");
		h("魔张角", "魔", 4, M, "落雷:准备阶段可令一名角色判定，黑桃则受到2点雷电伤害", "鬼道");
		h("魔黄忠", "魔", 4, M, "魔箭:出牌阶段开始时可视为对攻击范围内至多两名角色各使用一张杀", "烈弓");
		h("妖于吉", "妖", 3, M, "鬼火:结束阶段可对一名角色造成1点火焰伤害", "蛊惑");
		h("妖张宝", "妖", 3, M, "咒缚:出牌阶段限一次，将一张手牌置于一名角色旁，其下次判定以此牌为准", "镜铠:受到伤害时可弃一张手牌中的装备牌防止之");
		h("侠赵云", "侠", 4, M, "龙胆", "游侠:出牌阶段限一次，可获得一名其他角色的一张牌");
		h("仙左慈", "仙", 3, M, "羽化:受到伤害时可弃两张同花色手牌防止之", "神智:准备阶段可弃置所有手牌，若不少于体力则回复1点体力");
		p("国战武将");
		h("乐进", "魏", 4, M, "骁果:结束阶段可弃一张基本牌，令一名其他角色弃一张装备牌，否则受到1点伤害");
		h("李典", "魏", 3, M, "恂恂:摸牌阶段可观看牌堆顶四张牌并将其中两张置于牌堆底");
		h("糜夫人", "蜀", 3, F);
		h("甘夫人", "蜀", 3, F, "神智");
		h("蒋钦", "吴", 4, M, "尚义:出牌阶段限一次，与一名角色互看手牌，弃置其中一张黑色牌");
		h("丁奉", "吴", 4, M, "短兵:杀可额外指定距离为1的一个目标", "奋迅");
		h("邹氏", "群", 3, F);
		h("田丰", "群", 3, M, "死谏:失去最后手牌后可弃置一名角色一张牌");
		h("孔融", "群", 3, M);
		h("纪灵", "群", 4, M);
		p("特别武将");
		h("孙权王", "吴", 4, M, "制衡", "权计", "皇命:主公技，其他吴势力角色结束阶段可交给你一张牌");
		h("张让", "群", 3, M);
		p("1v1");
		h("何进", "群", 4, M, "谋诛");
		h("牛金", "魏", 4, M, "挫锐:登场时可摸至手牌为5");
		h("韩遂", "群", 4, M);
		h("汉中王", "蜀", 4, M, "仁德", "昭烈");
		h("霸王孙策", "吴", 4, M, "激昂", "魂姿");
		h("夏侯霸", "魏", 4, M, "豹变:锁定技，体力降至3、2、1或更少时依次获得挑衅、咆哮、神速");
		h("文聘", "魏", 4, M, "据守");
		h("曹纯", "魏", 4, M, "马术", "猛进");
		h("李严", "蜀", 4, M, "慎行", "自守");
		h("马忠", "蜀", 4, M, "忠勇");
		h("陈到", "蜀", 4, M, "龙胆");
		h("严颜", "蜀", 4, M, "烈弓");
		h("吕岱", "吴", 4, M, "旋风");
		h("张任", "群", 4, M, "马术", "烈弓");
		h("刘璋", "群", 3, M, "自守");
		h("张绣", "群", 4, M, "马术", "猛进");
		h("吴班", "蜀", 4, M, "当先");
		// These copies reuse names from the earlier packs; initHero edits the first hero with a
		// matching name, so a DIY edit of such a name reaches the earlier entry, not these.
		p("蜀汉传");
		h("曹操", "蜀", 4, M, "奸雄", "护驾");
		h("张辽", "蜀", 4, M, "突袭");
		h("典韦", "蜀", 4, M, "强袭");
		h("郭嘉", "蜀", 3, M, "天妒", "遗计");
		h("许褚", "蜀", 4, M, "裸衣");
		h("徐晃", "蜀", 4, M, "断粮");
		h("曹丕", "蜀", 3, M, "行殇", "放逐");
		h("关兴", "蜀", 4, M, "武圣", "当先");
		h("张苞", "蜀", 4, M, "咆哮", "挑拨:出牌阶段限一次，令一名角色对你指定的另一名角色使用杀");
		// Empty pack: these soldiers are not selectable.
		p("");
		h("步兵", "群", 3, M, "蛮甲:锁定技，南蛮入侵和万箭齐发对你无效");
		h("弓兵", "群", 3, M, "远射:杀可指定距离2以内的角色为目标");
		h("枪兵", "群", 3, M, "枪舞:每回合限一次，可弃一张牌，本回合可多使用一张杀");
		h("骑兵", "群", 3, M, "马术");
		h("藤甲兵", "群", 3, M, "藤甲:普通杀、南蛮入侵和万箭齐发对你无效，受到火焰伤害+1");
		h("铁骑兵", "群", 4, M, "铁骑");
		h("黄巾贼", "群", 3, M, "黄天");
		h("猛虎兵", "群", 4, M, "猛进");
		// Pack DIY2 keeps these unselectable, yet they are 神 with a non-empty pack, so special is
		// true for them.
		p("DIY2");
		h("神左慈", "神", 3, M);
		h("神左慈2", "神", 3, M);
		p("DIY");
		// The DIY hero: typeCode 0, unselectable; initHero overwrites its name, kingdom, sex, hp
		// and skills.
		h("DIY武将", "群", 3, M);
		p("界限突破");
		h("界曹操", "魏", 4, M, "奸雄", "护驾");
		h("界司马懿", "魏", 3, M, "反馈", "鬼才");
		h("界夏侯惇", "魏", 4, M, "刚烈", "清俭:摸牌阶段外获得牌后可将其中任意张交给其他角色");
		h("界张辽", "魏", 4, M, "突袭");
		h("界许褚", "魏", 4, M, "裸衣");
		h("界郭嘉", "魏", 3, M, "天妒", "遗计");
		h("界甄姬", "魏", 3, F, "倾国", "洛神");
		h("界诸葛亮", "蜀", 3, M, "观星", "空城");
		h("界赵云", "蜀", 4, M, "龙胆");
		h("界马超", "蜀", 4, M, "马术", "铁骑");
		h("界黄月英", "蜀", 3, F, "集智", "奇才");
		h("界孙权", "吴", 4, M, "制衡", "救援");
		h("界黄盖", "吴", 4, M, "苦肉");
		h("界周瑜", "吴", 3, M, "英姿", "反间");
		h("界陆逊", "吴", 3, M, "谦逊", "连营", "儒雅:手牌上限等于体力上限");
		h("界孙尚香", "吴", 3, F, "结姻", "枭姬");
		h("界吕布", "群", 5, M, "无双");
		h("界貂蝉", "群", 3, F, "离间", "闭月");
		h("界夏侯渊", "魏", 4, M, "神速");
		h("界曹仁", "魏", 4, M, "据守", "解围:武将牌翻回正面时摸一张牌");
		h("界黄忠", "蜀", 4, M, "烈弓");
		h("界魏延", "蜀", 4, M, "狂骨", "奇谋:限定技，失去任意点体力，本回合与他人距离和杀次数相应改变");
		h("界周泰", "吴", 4, M, "不屈");
		h("界张角", "群", 3, M, "雷击", "鬼道", "黄天");
		h("界于吉", "群", 3, M, "蛊惑");
		h("界典韦", "魏", 4, M, "强袭");
		h("界荀彧", "魏", 3, M, "驱虎", "节命");
		h("界庞统", "蜀", 3, M, "连环", "涅槃");
		h("界卧龙", "蜀", 3, M, "八阵", "火计", "看破");
		h("界太史慈", "吴", 4, M, "天义");
		h("界颜良文丑", "群", 4, M, "双雄");
		h("界庞德", "群", 4, M, "马术", "猛进");
		h("界徐晃", "魏", 4, M, "断粮");
		h("界孟获", "蜀", 4, M, "再起");
		h("界祝融", "蜀", 4, F, "烈刃");
		h("界孙坚", "吴", 4, M, "英魂");
		h("界鲁肃", "吴", 3, M, "好施", "缔盟");
		h("界董卓", "群", 8, M, "酒池", "肉林", "崩坏");
		h("界贾诩", "群", 3, M, "完杀", "乱武", "帷幕");
		h("界曹丕", "魏", 3, M, "行殇", "放逐", "颂威");
		h("界张郃", "魏", 4, M, "巧变");
		h("界邓艾", "魏", 4, M, "屯田", "凿险");
		h("界姜维", "蜀", 4, M, "挑衅", "志继");
		h("界刘禅", "蜀", 3, M, "享乐", "放权", "若愚");
		h("界孙策", "吴", 4, M, "激昂", "魂姿", "制霸");
		h("界张昭张纮", "吴", 3, M, "直谏", "固政");
		h("界左慈", "群", 3, M, "化身", "新生");
		h("界蔡文姬", "群", 3, F, "悲歌", "断肠");
		h("界于禁", "魏", 4, M, "毅重");
		h("界凌统", "吴", 4, M, "旋风");
		p("");
		// Kingdom 神 with an empty pack, so special stays false for these bosses and they are never
		// drawn.
		h("厉鬼", "神", 6, M, "鬼魅:不能成为延时锦囊的目标", "索命:受到伤害后可令来源失去1点体力");
		h("恶鬼", "神", 6, M, "鬼火", "吸星:造成伤害后回复1点体力");
		h("冤鬼", "神", 5, M, "离魂", "地动:结束阶段令所有其他角色各弃置一张手牌");
		h("饿鬼", "神", 7, M, "炙日:觉醒技，准备阶段若焚不少于三张，弃置所有焚并对所有其他角色各造成1点火焰伤害", "焚天:结束阶段可将两张手牌置为焚，对一名角色造成2点火焰伤害");
		// Entries for the DIY form: 白板 is an empty slot, and a pack code as first skill moves a
		// hero to that pack (see initHero).
		skill("白板:没有技能");
		// Each code becomes a skill named by the code itself, so a form whose first skill is a
		// code also resolves in skillIds; packOf only supplies the pack name in the text.
		for (String code : new String[] { "标", "手", "扩", "神", "魔", "E", "界", "国", "SP", "将", "天牢" }) {
			skill(code + ":DIY用，作为第一个技能时将武将移到" + packOf(code));
		}
		// 陷嗣1: the button 陷嗣 gives the other seats (CardJudge)
		skill("陷嗣1:出牌阶段弃陷嗣角色的两张逆，视为对其使用一张杀");
		// Snapshots taken after the last skill call; a skill registered later would be in skillIds
		// but missing from cards3.
		heroes = heroList.toArray(new General[0]);
		cards3 = skillList.toArray(new Card[0]);

		// Blank catalogue entry 0, also mapped under the empty name.
		c("", "", 0, "");
		c("杀", "基本牌", 0, "出牌阶段限一次，对攻击范围内一名角色使用，其需打出闪，否则受到1点伤害");
		c("雷杀", "基本牌", 0, "造成雷电伤害的杀，可沿铁索传导");
		c("火杀", "基本牌", 0, "造成火焰伤害的杀，可沿铁索传导");
		c("闪", "基本牌", 0, "抵消一张对你使用的杀");
		c("桃", "基本牌", 0, "出牌阶段令自己回复1点体力，或令濒死角色回复1点体力");
		c("酒", "基本牌", 0, "出牌阶段令本回合下一张杀伤害+1，濒死时回复1点体力");
		c("决斗", "锦囊牌", 0, "与一名角色轮流打出杀，先不打出的一方受到另一方的1点伤害");
		c("南蛮入侵", "锦囊牌", 0, "所有其他角色需打出一张杀，否则受到1点伤害");
		c("万箭齐发", "锦囊牌", 0, "所有其他角色需打出一张闪，否则受到1点伤害");
		c("桃园结义", "锦囊牌", 0, "所有角色各回复1点体力");
		c("五谷丰登", "锦囊牌", 0, "亮出等同存活角色数的牌，每名角色依次选择获得一张");
		c("无中生有", "锦囊牌", 0, "摸两张牌");
		c("过河拆桥", "锦囊牌", 0, "弃置一名其他角色区域内的一张牌");
		c("顺手牵羊", "锦囊牌", 0, "获得距离1以内一名角色区域内的一张牌");
		c("借刀杀人", "锦囊牌", 0, "令装备武器的角色对其攻击范围内你指定的角色使用杀，否则将武器交给你");
		c("无懈可击", "锦囊牌", 0, "抵消一张锦囊牌对一名角色的效果");
		c("火攻", "锦囊牌", 0, "目标展示一张手牌，你弃置一张同花色手牌则对其造成1点火焰伤害");
		c("铁索连环", "锦囊牌", 0, "横置或复原至多两名角色，或重铸此牌");
		c("乐不思蜀", "锦囊牌", 0, "延时锦囊，判定不为红桃则跳过出牌阶段");
		c("兵粮寸断", "锦囊牌", 0, "延时锦囊，距离1，判定不为梅花则跳过摸牌阶段");
		c("闪电", "锦囊牌", 0, "延时锦囊，判定为黑桃2至9则受到3点雷电伤害，否则移到下家");
		c("诸葛连弩", "武器", 1, "攻击范围1，出牌阶段使用杀无次数限制");
		c("青釭剑", "武器", 2, "攻击范围2，你的杀无视目标防具");
		c("雌雄双股剑", "武器", 2, "攻击范围2，杀指定异性目标后，其弃一张手牌或令你摸一张牌");
		c("寒冰剑", "武器", 2, "攻击范围2，杀造成伤害时可防止之，改为弃置目标两张牌");
		c("古锭刀", "武器", 2, "攻击范围2，杀对没有手牌的角色伤害+1");
		c("贯石斧", "武器", 3, "攻击范围3，杀被闪抵消后可弃两张牌令其依然造成伤害");
		c("青龙偃月刀", "武器", 3, "攻击范围3，杀被闪抵消后可对同一目标再使用一张杀");
		c("丈八蛇矛", "武器", 3, "攻击范围3，可将两张手牌当杀使用或打出");
		c("方天画戟", "武器", 4, "攻击范围4，杀是最后的手牌时可额外指定至多两个目标");
		c("麒麟弓", "武器", 5, "攻击范围5，杀造成伤害时可弃置目标装备区的一匹马");
		c("朱雀羽扇", "武器", 4, "攻击范围4，普通杀可当火杀使用");
		c("八卦阵", "防具", 0, "需要闪时可判定，红色视为打出一张闪");
		c("仁王盾", "防具", 0, "黑色杀对你无效");
		c("藤甲", "防具", 0, "普通杀、南蛮入侵和万箭齐发对你无效，受到火焰伤害+1");
		c("白银狮子", "防具", 0, "受到的伤害多于1点时防止多余的伤害，失去此牌时回复1点体力");
		c("绝影", "防御马", 0, "其他角色与你的距离+1");
		c("的卢", "防御马", 0, "其他角色与你的距离+1");
		c("爪黄飞电", "防御马", 0, "其他角色与你的距离+1");
		c("骅骝", "防御马", 0, "其他角色与你的距离+1");
		c("赤兔", "攻击马", 0, "你与其他角色的距离-1");
		c("大宛", "攻击马", 0, "你与其他角色的距离-1");
		c("紫骍", "攻击马", 0, "你与其他角色的距离-1");
		c("以逸待劳", "锦囊牌", 0, "你与至多两名角色各摸两张牌，然后各弃两张牌");
		c("望梅止渴", "锦囊牌", 0, "所有角色各摸一张牌");
		c("欲擒故纵", "锦囊牌", 0, "令一名角色摸一张牌，然后你获得其一张牌");
		c("草船借箭", "锦囊牌", 0, "万箭齐发或杀结算后，获得之");
		c("三尖两刃刀", "武器", 3, "攻击范围3，杀造成伤害后可弃一张手牌，对目标距离1的另一名角色造成1点伤害");
		c("黄金铠", "防具", 0, "受到伤害后摸一张牌");
		c("过河拆桥1", "锦囊牌", 0, "1V1专用，弃置对手区域内的一张牌");
		c("水淹七军", "锦囊牌", 0, "1V1专用，对手弃置装备区所有牌或受到1点伤害");
		c("玉玺", "宝物", 0, "出牌阶段开始时视为使用一张知己知彼或南蛮入侵等锦囊（未收入本牌堆）");
		c("木牛流马", "宝物", 0, "可将一张手牌置于此牌下当手牌使用（未收入本牌堆）");
		c("远交近攻", "锦囊牌", 0, "令一名与你势力不同的角色摸一张牌，你摸三张牌（未收入本牌堆）");
		c("知己知彼", "锦囊牌", 0, "观看一名角色的手牌或暗置的武将牌（未收入本牌堆）");
		c("破釜沉舟", "锦囊牌", 0, "失去1点体力并摸三张牌（未收入本牌堆）");
		// Copied once the catalogue is complete; d reads the map, not this array.
		cards2 = infoList.toArray(new CardInfo[0]);

		// Blank card 0, so deck ids start at 1.
		deckList.add(new Card());
		d("标准包", "黑桃", "A决斗 A闪电 2八卦阵 2雌雄双股剑 3过河拆桥 3顺手牵羊 4过河拆桥 4顺手牵羊 5青龙偃月刀 5绝影 6青釭剑 6乐不思蜀 7杀 7南蛮入侵 8杀 8杀 9杀 9杀 10杀 10杀 J顺手牵羊 J无懈可击 Q过河拆桥 Q丈八蛇矛 K南蛮入侵 K大宛 2寒冰剑");
		d("标准包", "红桃", "A桃园结义 A万箭齐发 2闪 2闪 3桃 3五谷丰登 4桃 4五谷丰登 5赤兔 5麒麟弓 6桃 6乐不思蜀 7桃 7无中生有 8桃 8无中生有 9桃 9无中生有 10杀 10杀 J杀 J无中生有 Q桃 Q过河拆桥 K闪 K爪黄飞电 Q闪电");
		d("标准包", "梅花", "A决斗 A诸葛连弩 2杀 2八卦阵 3杀 3过河拆桥 4杀 4过河拆桥 5杀 5的卢 6杀 6乐不思蜀 7杀 7南蛮入侵 8杀 8杀 9杀 9杀 10杀 10杀 J杀 J杀 Q借刀杀人 Q无懈可击 K借刀杀人 K无懈可击 2仁王盾");
		d("标准包", "方块", "A决斗 A诸葛连弩 2闪 2闪 3闪 3顺手牵羊 4闪 4顺手牵羊 5闪 5贯石斧 6杀 6闪 7杀 7闪 8杀 8闪 9杀 9闪 10杀 10闪 J闪 J闪 Q桃 Q方天画戟 K杀 K紫骍 Q无懈可击");
		d("军争卡牌", "黑桃", "A古锭刀 2藤甲 3酒 4雷杀 5雷杀 6雷杀 7雷杀 8雷杀 9酒 10兵粮寸断 J铁索连环 Q铁索连环 K无懈可击");
		d("军争卡牌", "红桃", "A无懈可击 2火攻 3火攻 4火杀 5桃 6桃 7火杀 8闪 9闪 10火杀 J闪 Q闪 K无懈可击");
		d("军争卡牌", "梅花", "A白银狮子 2藤甲 3酒 4兵粮寸断 5雷杀 6雷杀 7雷杀 8雷杀 9酒 10铁索连环 J铁索连环 Q铁索连环 K铁索连环");
		d("军争卡牌", "方块", "A朱雀羽扇 2桃 3桃 4火杀 5火杀 6闪 7闪 8闪 9酒 10闪 J闪 Q火攻 K骅骝");
		d("蚂蚁卡牌", "黑桃", "3以逸待劳 7欲擒故纵 J欲擒故纵 Q三尖两刃刀");
		d("蚂蚁卡牌", "红桃", "5以逸待劳 7望梅止渴 9望梅止渴 J草船借箭");
		d("蚂蚁卡牌", "梅花", "4以逸待劳 9欲擒故纵 Q草船借箭 K黄金铠");
		d("蚂蚁卡牌", "方块", "6以逸待劳 8望梅止渴 J草船借箭 K杀");
		// The 1V1 versions; shuffleDeck keeps them only in KOF games, where it drops 过河拆桥.
		d("标准包", "黑桃", "3过河拆桥1 4过河拆桥1 Q过河拆桥1 7水淹七军");
		d("标准包", "红桃", "Q过河拆桥1");
		d("标准包", "梅花", "3过河拆桥1 4过河拆桥1 7水淹七军");
		// The deck array now has 185 slots: the blank card and 184 playing cards.
		cards = deckList.toArray(new Card[0]);

		// Stages are collected locally and copied once; win is the condition of every stage, and
		// lose of all but one.
		ArrayList<Scenario> list = new ArrayList<Scenario>();
		String win = "击败所有敌人";
		String lose = "主公阵亡";
		// Eight dashes give eight empty seats: the blank stage 0.
		s(list, "", "", "", "- - - - - - - -", "", "");
		// Token order is lord, seat 2, seat 8, seats 3 to 7: here 刘备 leads with two allies, and 张角
		// sits in seat 5 among drawn soldiers.
		s(list, "桃园起兵", "讨伐黄巾", "3V5", "刘备 关羽 张飞 ？ ？ 张角 ？ ？", win, lose);
		s(list, "广宗之战", "黄巾余党", "3V5", "刘备 ？ 张飞 ？ 黄巾贼 黄巾贼 黄巾贼 ？", win, lose);
		s(list, "汜水关", "温酒斩华雄", "3V5", "刘备 关羽 ？ ？ 李儒 华雄 ？ ？", win, lose);
		s(list, "虎牢关", "三英战吕布", "3V5", "刘备 关羽 张飞 ？ 董卓 吕布 ？ ？", win, lose);
		s(list, "北海解围", "孔融求援", "3V5", "刘备 ？ 关羽 ？ ？ 黄巾贼 ？ ？", win, lose);
		s(list, "徐州之围", "三让徐州", "3V5", "刘备 ？ ？ ？ 曹仁 夏侯惇 ？ ？", win, lose);
		// Here 张飞 holds the lord seat, 刘备 sits in seat 8, seats 3 and 7 are empty, and the lose
		// condition names 刘备 rather than the lord.
		s(list, "辕门射戟", "守护主公", "2V3", "张飞 ？ 刘备 - 纪灵 袁术 ？ -", win, "刘备阵亡");
		s(list, "下邳之战", "白门楼", "3V5", "刘备 ？ ？ ？ 高顺 吕布 陈宫 ？", win, lose);
		s(list, "煮酒论英雄", "衣带诏", "3V5", "刘备 ？ ？ ？ 许褚 曹操 张辽 ？", win, lose);
		s(list, "截击袁术", "伪帝末路", "3V5", "刘备 ？ ？ ？ 纪灵 袁术 ？ ？", win, lose);
		s(list, "徐州之变", "兄弟离散", "3V5", "刘备 ？ ？ ？ 张辽 夏侯惇 夏侯渊 ？", win, lose);
		// Seats 8, 3 and 7 are empty, so only seats 1, 2, 4, 5 and 6 take part.
		s(list, "千里走单骑", "过五关斩六将", "2V3", "关羽 ？ - - ？ 夏侯惇 ？ -", win, lose);
		s(list, "古城相会", "兄弟重聚", "3V5", "刘备 关羽 张飞 ？ ？ 曹仁 ？ ？", win, lose);
		s(list, "荆州避难", "的卢跃溪", "3V5", "刘备 ？ ？ ？ ？ 蔡夫人 ？ ？", win, lose);
		s(list, "三顾茅庐", "卧龙出山", "3V5", "刘备 卧龙 ？ ？ 李典 曹仁 ？ ？", win, lose);
		s(list, "博望坡", "火烧博望", "3V5", "刘备 卧龙 ？ ？ 于禁 夏侯惇 李典 ？", win, lose);
		s(list, "长坂坡", "单骑救主", "3V5", "刘备 赵云 张飞 ？ 张郃 曹操 许褚 ？", win, lose);
		s(list, "舌战群儒", "联吴抗曹", "2V3", "诸葛亮 ？ - - 顾雍 张昭张纮 虞翻 -", win, lose);
		s(list, "赤壁之战", "火烧赤壁", "3V5", "刘备 ？ ？ ？ 曹仁 曹操 张辽 ？", win, lose);
		s(list, "荆南四郡", "收取长沙", "3V5", "刘备 ？ ？ ？ 魏延 黄忠 ？ ？", win, lose);
		s(list, "甘露寺", "孙刘联姻", "3V5", "刘备 ？ ？ ？ 吴国太 孙权 孙尚香 ？", win, lose);
		s(list, "入川", "取西川", "3V5", "刘备 ？ 庞统 ？ ？ ？ ？ ？", win, lose);
		s(list, "落凤坡", "庞统之殇", "3V5", "刘备 庞统 ？ ？ ？ ？ ？ ？", win, lose);
		s(list, "葭萌关", "马超来投", "3V5", "刘备 ？ 张飞 ？ 马岱 马超 ？ ？", win, lose);
		s(list, "定军山", "斩夏侯渊", "3V5", "刘备 黄忠 ？ ？ 张郃 夏侯渊 ？ ？", win, lose);
		s(list, "汉中之战", "汉中称王", "3V5", "刘备 ？ ？ ？ 徐晃 曹操 张郃 ？", win, lose);
		s(list, "襄樊之战", "水淹七军", "3V5", "关羽 关平 ？ ？ 庞德 于禁 曹仁 ？", win, lose);
		s(list, "夷陵之战", "火烧连营", "3V5", "刘备 ？ ？ ？ 甘宁 陆逊 朱然 ？", win, lose);
		s(list, "南中平定", "七擒孟获", "3V5", "诸葛亮 ？ ？ ？ 祝融夫人 孟获 兀突骨 ？", win, lose);
		s(list, "北伐中原", "出师表", "3V5", "诸葛亮 姜维 ？ ？ 张郃 司马懿 郭淮 ？", win, lose);
		// Built last in the initializer; scenarios[n].number equals n.
		scenarios = list.toArray(new Scenario[0]);
	}

	/** Pack name of a DIY pack code, or null when the text is not one. */
	private static String packOf(final String code) {
		// A switch on String compares with equals, so any equal text is recognised, whether
		// interned or not.
		switch (code) {
			case "标": return "标准武将";
			case "手": return "手杀武将";
			case "扩": return "扩展武将";
			case "神": return "神话再临";
			case "魔": return "神魔武将";
			case "E": return "E鸣惊人";
			case "界": return "界限突破";
			case "国": return "国战武将";
			case "SP": return "SP专属";
			case "将": return "一将成名";
			case "天牢": return "天牢";
			default: return null;
		}
	}

	/** Skill id of a DIY skill name; blank, unknown and 白板 give 0 (no skill). */
	private static int skillOf(final String name) {
		// 白板 is registered as a skill but maps to 0 here; null and any name not in skillIds also
		// give 0.
		Integer id = name == null || name.equals("白板") ? null : skillIds.get(name);
		return id == null ? 0 : id;
	}

	/**
	 * Applies the DIY form to the hero table, as the DIY help describes. A hero's name with a pack
	 * code (标 手 扩 神 魔 E 界 国 SP 将 天牢) as first skill moves that hero to the pack, with the
	 * form's kingdom, sex and hp and the next three skills; 天牢 takes it out of play. A hero's
	 * name alone gives it the form's skills (神左慈 and 神左慈2 are the 三英 boss and its second
	 * form). Any other name makes the DIY hero (pack "DIY"). 白板 leaves a slot empty.
	 */
	public static void initHero() {
		// Starts at the DIY hero and switches to the first other hero, scanning from 1, whose name
		// equals diyName; hero 0 is never matched.
		General g = heroes[DIY_HERO];
		for (int i = 1; i < heroes.length; i++) {
			if (i != DIY_HERO && heroes[i].name.equals(diyName)) {
				g = heroes[i];
				break;
			}
		}
		// The blank fifth slot keeps s[first + 3] in range when first is 1.
		String[] s = { diySkill1, diySkill2, diySkill3, diySkill4, "" };
		// null unless diySkill1 is one of the eleven pack codes.
		String code = packOf(diySkill1);
		int first = 0;
		// Only the DIY hero is renamed; a matched hero keeps its name.
		if (g == heroes[DIY_HERO]) {
			g.name = diyName.intern();
		}
		// Kingdom, sex and hp come from the form for the DIY hero and for a moved hero; a hero
		// matched by name alone keeps its own.
		if (g == heroes[DIY_HERO] || code != null) {
			g.kingdom = diyFaction.intern();
			g.male = diySex.equals("男");
			g.maxHp = diyHp;
		}
		if (g != heroes[DIY_HERO]) {
			// Every existing hero this method edits is marked with modified = 1.
			g.modified = 1;
			if (code != null) {
				// The short code itself is stored as the pack, and first = 1 skips the code slot,
				// so skills come from diySkill2 to diySkill4 and the blank fifth slot.
				g.pack = code;
				first = 1;
			}
		}
		// Example: diyName 曹操 with skills 界, 奸雄, 护驾 and blank edits the first 曹操 entry, sets its
		// pack to 界 and gives it 奸雄, 护驾 and two empty slots; for the DIY hero first stays 0, so
		// all four form fields are read.
		g.skill1 = skillOf(s[first]);
		g.skill2 = skillOf(s[first + 1]);
		g.skill3 = skillOf(s[first + 2]);
		g.skill4 = skillOf(s[first + 3]);
		if (g == heroes[DIY_HERO]) {
			// Valid only with a non-empty name and at least one non-zero skill; a form of only 白板
			// and unknown names gives false.
			hasValidSetup = !diyName.equals("") && (g.skill1 > 0 || g.skill2 > 0 || g.skill3 > 0 || g.skill4 > 0);
		}
	}

	/**
	 * Folder of the sound files (".ogg", named after the skill, the hero or the event); ExcelSGS
	 * points it at its storage. The program ships no sounds: a file that is not there plays
	 * nothing.
	 */
	public static String soundPath = "";

	/** Plays one sound file at the given volumes, once. */
	private static void play(final String file, final float left, final float right) {
		// The extension is added here, so callers pass bare names such as 奸雄1.
		java.io.File f = new java.io.File(soundPath, file + ".ogg");
		// A missing file, or a directory of that name, returns before any player is created.
		if (!f.isFile()) {
			return;
		}
		android.media.MediaPlayer player = new android.media.MediaPlayer();
		try {
			player.setDataSource(f.getPath());
			player.setVolume(left, right);
			// Releasing on completion frees the player after its single play; no other reference
			// to it is kept.
			player.setOnCompletionListener(android.media.MediaPlayer::release);
			// prepare loads the file synchronously before start.
			player.prepare();
			player.start();
		} catch (java.io.IOException e) {
			// A failed load releases the player at once, so nothing is played.
			player.release();
		}
	}

	/** One of a skill's two sounds, at random. */
	public static void playRandomSound(final String skill, final float left, final float right) {
		// nextInt(2) gives 0 or 1, so 奸雄 plays 奸雄1.ogg or 奸雄2.ogg.
		play(skill + (1 + new java.util.Random().nextInt(2)), left, right);
	}

	/** One of a skill's two sounds in the hero's skin. */
	public static void playSkinRandomSound(final String skill, final float left, final float right) {
		// e.g. 奸雄_skin1.ogg or 奸雄_skin2.ogg.
		play(skill + "_skin" + (1 + new java.util.Random().nextInt(2)), left, right);
	}

	/** A hero's death sound; the DIY hero's is diy_zhenwang. */
	public static void playHeroSound(final int hero, final float left, final float right) {
		// Other heroes use their name plus _zhenwang, so heroes sharing a name, like the 蜀汉传
		// copies, share one file; hero must be a valid index of heroes.
		play((hero == DIY_HERO ? "diy" : heroes[hero].name) + "_zhenwang", left, right);
	}

	/** A hero's death sound in its skin. */
	public static void playHeroSkinSound(final int hero, final float left, final float right) {
		// Same naming with _skin inserted, e.g. diy_skin_zhenwang.ogg for the DIY hero.
		play((hero == DIY_HERO ? "diy" : heroes[hero].name) + "_skin_zhenwang", left, right);
	}

	/** The sound of an event (a card played, a death ...). */
	public static void playSkillSound(final int index, final String event, final float left, final float right) {
		// The event text is the whole file name before .ogg.
		play(event, left, right);
	}
}
