package excel.game;

import java.util.ArrayList;
import java.util.Random;

/**
 * Rules and AI helper of one board (GameController.cardHelper): who may target whom, damage,
 * drawing and discarding, judgements, responses and pacing. The static finders search the
 * parallel pick lists state.selectedCards (deck ids) and state.selectedFlags (0 = not yet
 * taken) and return an index into them, -1 when nothing fits.
 */
public final class CardJudge {
	GameController controller;
	GameState state;
	private final Random random = new Random();
	/** The card the last judgement ended on (悲歌 reads its suit). */
	int judged;
	/** The card the other seat answered the last 拼点 with (0 when none). */
	int answered;

	public CardJudge(final GameController controller) {
		this.controller = controller;
		this.state = controller.state;
	}

	// ---- finders over the pick lists ----

	private static String nameOf(final ArrayList cards, final int i) {
		return CardLibrary.cards[((Integer) cards.get(i)).intValue()].name;
	}

	private static String typeOf(final ArrayList cards, final int i) {
		return CardLibrary.cards[((Integer) cards.get(i)).intValue()].type;
	}

	private static boolean free(final ArrayList flags, final int i) {
		return ((Integer) flags.get(i)).intValue() == 0;
	}

	/** First index not yet taken. */
	public static int firstFree(final ArrayList flags) {
		for (int i = 0; i < flags.size(); i++) {
			if (free(flags, i)) return i;
		}
		return -1;
	}

	/** First free card of that name. */
	public static int findCard(final ArrayList cards, final ArrayList flags, final String name) {
		for (int i = 0; i < cards.size(); i++) {
			if (free(flags, i) && nameOf(cards, i).equals(name)) return i;
		}
		return -1;
	}

	/** First free card of either name. */
	public static int findCardOfEither(final ArrayList cards, final ArrayList flags, final String name1, final String name2) {
		for (int i = 0; i < cards.size(); i++) {
			if (free(flags, i) && (nameOf(cards, i).equals(name1) || nameOf(cards, i).equals(name2))) return i;
		}
		return -1;
	}

	/** First free card of a kind (cards[].type, e.g. "基本牌"). */
	public static int findCardOfType(final ArrayList cards, final ArrayList flags, final String type) {
		for (int i = 0; i < cards.size(); i++) {
			if (free(flags, i) && typeOf(cards, i).equals(type)) return i;
		}
		return -1;
	}

	/** First free equipment card of a slot kind ("武器", "防具", ...). */
	public static int findEquip(final ArrayList cards, final ArrayList flags, final String type) {
		return findCardOfType(cards, flags, type);
	}

	/** First free trick of that name; "" takes any trick. */
	public static int findTrick(final ArrayList cards, final ArrayList flags, final String name) {
		for (int i = 0; i < cards.size(); i++) {
			if (free(flags, i) && (name.equals("") ? typeOf(cards, i).indexOf("\u9526\u56ca") >= 0 : nameOf(cards, i).equals(name))) return i;
		}
		return -1;
	}

	/** First free card of that name whose point lies in low..high. */
	public static int findCardInRange(final ArrayList cards, final ArrayList flags, final String name, final int low, final int high) {
		for (int i = 0; i < cards.size(); i++) {
			if (!free(flags, i) || !nameOf(cards, i).equals(name)) continue;
			int point = pointOf(((Integer) cards.get(i)).intValue());
			if (point >= low && point <= high) return i;
		}
		return -1;
	}

	/** First card with the given flag; with {@code byName} its name must match too. */
	public static int findCardWithFlag(final ArrayList cards, final ArrayList flags, final String name, final int flag, final boolean byName) {
		for (int i = 0; i < cards.size(); i++) {
			if (((Integer) flags.get(i)).intValue() == flag && (!byName || nameOf(cards, i).equals(name))) return i;
		}
		return -1;
	}

	/** The point of a deck card: A 1, J 11, Q 12, K 13. */
	static int pointOf(final int id) {
		String n = CardLibrary.cards[id].number;
		switch (n) {
			case "A": return 1;
			case "J": return 11;
			case "Q": return 12;
			case "K": return 13;
			default:
				try {
					return Integer.parseInt(n.trim());
				} catch (NumberFormatException e) {
					return 0;
				}
		}
	}

	// ---- pacing ----

	/** Waits so a move can be seen; while the board's 暂停 holds the game, the wait lasts until 恢复. */
	public final void pause(final long ms) {
		try {
			Thread.sleep(ms);
			while (controller.game.paused && state.gameStatus == 0) {
				Thread.sleep(100);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** A new game: every card back in the draw pile. */
	public final void refresh() {
		for (int i = 1; i < CardLibrary.cards.length; i++) {
			if (CardLibrary.cards[i].owner != 0 && CardLibrary.cards[i].inDeck) {
				CardLibrary.cards[i].owner = 0;
			}
		}
	}

	// ---- deck ----

	/**
	 * Takes a card of the draw pile (inDeck, owner 0) and marks it discarded; the caller gives
	 * it its place. The cards 观星 put on top come first, in their order, and those it put at
	 * the bottom last; the others at random. An empty pile is refilled from the discards first.
	 * 0 when there is no card at all.
	 */
	public final int drawFromDeck() {
		int id = takeFromPile();
		// the counter by the pause button shows the cards left in the pile
		state.deckSize = 0;
		for (int i = 1; i < CardLibrary.cards.length; i++) {
			if (CardLibrary.cards[i].inDeck && CardLibrary.cards[i].owner == 0) state.deckSize++;
		}
		return id;
	}

	private int takeFromPile() {
		int id = takeFirst(state.topCards);
		if (id > 0) {
			return id;
		}
		ArrayList<Integer> pile = new ArrayList<Integer>();
		for (int round = 0; round < 2 && pile.isEmpty(); round++) {
			for (int i = 1; i < CardLibrary.cards.length; i++) {
				Card c = CardLibrary.cards[i];
				if (c.inDeck && c.owner == 0 && !state.bottomCards.contains(Integer.valueOf(i))) pile.add(Integer.valueOf(i));
			}
			if (pile.isEmpty()) {
				id = takeFirst(state.bottomCards);
				if (id > 0) {
					return id;
				}
				for (int i = 1; i < CardLibrary.cards.length; i++) {
					Card c = CardLibrary.cards[i];
					if (c.inDeck && c.owner == -1) c.owner = 0;
				}
			}
		}
		if (pile.isEmpty()) {
			return 0;
		}
		id = pile.get(random.nextInt(pile.size())).intValue();
		CardLibrary.cards[id].owner = -1;
		return id;
	}

	/** The first card of 观星's list that is still in the pile, taken off the list and marked discarded; 0 if none. */
	private static int takeFirst(final ArrayList cards) {
		while (!cards.isEmpty()) {
			int id = ((Integer) cards.remove(0)).intValue();
			if (CardLibrary.cards[id].owner == 0) {
				CardLibrary.cards[id].owner = -1;
				return id;
			}
		}
		return 0;
	}

	/**
	 * 观星: the seat looks at the top cards of the pile, one per living seat and at most five.
	 * Seat 1's user swaps them on the board between the top row (drawn first, from the left) and
	 * the bottom row (drawn last) and confirms; an AI seat leaves them as they come.
	 */
	final void stargaze(final Player p) {
		state.topCards.clear();
		state.bottomCards.clear();
		int[] seen = new int[5];
		for (int k = 0; k < Math.min(5, countPlayers(p, true)); k++) {
			seen[k] = drawFromDeck();
		}
		for (int id : seen) {
			if (id > 0) CardLibrary.cards[id].owner = 0;
		}
		if (p.seat == 1 && !state.autoPlay) {
			controller.view.ids = seen.clone();
			controller.view.lowerCards = new int[5];
			askChoosing(p, "\u89c2\u661f", "\u89c2\u661f\uff1a\u70b9\u724c\u4e92\u6362\uff0c\u4e0a\u884c\u4e3a\u724c\u5806\u9876\uff0c\u4e0b\u884c\u4e3a\u724c\u5806\u5e95");
		}
		if (state.topCards.isEmpty() && state.bottomCards.isEmpty()) {
			for (int id : seen) {
				if (id > 0) state.topCards.add(Integer.valueOf(id));
			}
		}
	}

	/** Seat 1 sets the board's picker under that name; the board confirms it while the seat is choosing (cpjd 1). */
	private void askChoosing(final Player p, final String name, final String prompt) {
		int phase = p.cpjd;
		p.cpjd = 1;
		controller.view.actionName = name;
		controller.promptWithChoice(prompt);
		p.cpjd = phase;
	}

	/** Seat 1 picks the n cards a skill costs under 弃 牌 (the AI none: it discards its own way). */
	final ArrayList askDiscard(final Player p, final String prompt, final int n) {
		p.qipai = n;
		return p.seat == 1 && !state.autoPlay ? askCards("\u5f03 \u724c", prompt, n) : new ArrayList();
	}

	/** Seat 1 picks n cards on the board under that name: their positions, or none when it lets the time run. */
	final ArrayList askCards(final String name, final String prompt, final int n) {
		// the board confirms 弃 牌 at qipai cards
		state.playerSlots[1].qipai = n;
		controller.view.actionName = name;
		controller.promptWithChoice(prompt);
		ArrayList picked = new ArrayList();
		if (state.confirmed && state.selectedIds.size() == n) picked.addAll(state.selectedIds);
		return picked;
	}

	/**
	 * Draw-phase skills that take the place of the draw of two (TurnFlow stops at the first that
	 * acts): 突袭 (and 巧变's skipped draw) takes a hand card from each of up to two other seats (seat 1 picks them on the
	 * board, the AI its enemies), 再起 (when wounded) shows a card per lost hit point, heals one
	 * per 红桃 and keeps the rest, 涉猎 shows five and keeps one of each suit (seat 1 picks them
	 * on the board), 恂恂 keeps two of the top four and puts the others at the bottom (seat 1
	 * sets the rows on the board), 双雄 keeps its judge card, whose colour state.shuangxiongCard
	 * holds for the turn. False (the seat draws as usual) when there is nothing to work on, and
	 * for 父魂 (in this library two cards played as 杀), which is not used.
	 */
	final boolean drawInstead(final Player p, final String skill) {
		ArrayList<Integer> shown = new ArrayList<Integer>();
		ArrayList kept = null;
		boolean asked = p.seat == 1 && !state.autoPlay;
		switch (skill) {
			case "\u7a81\u88ad":
			case "\u5de7\u53d8": {
				ArrayList<Player> from = new ArrayList<Player>();
				for (int i = 1; i <= 8; i++) {
					Player q = state.playerSlots[i];
					if (q == null) continue;
					boolean held = canTarget(p, q) && q.handCount() > 0;
					if (asked) q.targetState = held ? 1 : 0;
					else if (held && isEnemy(p, q) && from.size() < 2) from.add(q);
				}
				if (asked) {
					controller.view.actionName = "\u7a81\u88ad";
					controller.promptWithChoice(skill + "\uff1a\u8bf7\u9009\u62e9\u81f3\u591a\u4e24\u540d\u89d2\u8272");
					for (int seat : new int[] { state.targetSeat1, state.targetSeat2 }) {
						if (state.confirmed && seat > 0) from.add(state.playerSlots[seat]);
					}
				}
				for (Player q : from) {
					if (q.handCount() == 0) continue;
					int id = q.cardAt(1 + random.nextInt(q.handCount()));
					q.transferCard(p, q.positionOf(id), null);
					controller.logMessage(p.seat, q.seat, "\u83b7\u5f97" + q.name + "\u7684" + p.cardText(id));
				}
				return !from.isEmpty();
			}
			case "\u518d\u8d77":
				if (p.hp >= p.maxHp) return false;
				for (int k = p.maxHp - p.hp; k > 0; k--) shown.add(Integer.valueOf(drawFromDeck()));
				break;
			case "\u6d89\u730e":
				for (int k = 0; k < 5; k++) shown.add(Integer.valueOf(drawFromDeck()));
				if (asked) {
					// seat 1 moves the card of each suit it keeps to the lower row
					state.topRow.clear();
					state.topRow.addAll(shown);
					state.bottomRow.clear();
					state.bottomRow.addAll(java.util.Collections.nCopies(5, Integer.valueOf(0)));
					askChoosing(p, skill, "\u6d89\u730e\uff1a\u70b9\u724c\u79fb\u5230\u4e0b\u884c\uff0c\u6bcf\u79cd\u82b1\u8272\u4e00\u5f20");
					if (state.confirmed) kept = state.bottomRow;
				}
				break;
			case "\u6042\u6042":
				for (int k = 0; k < 4; k++) shown.add(Integer.valueOf(drawFromDeck()));
				if (asked) {
					// seat 1 moves two to the lower row; the board's confirm puts the rows on the
					// pile's top and bottom, and the seat draws the top two
					int[] seen = new int[5];
					for (int k = 0; k < 4; k++) {
						seen[k] = shown.get(k).intValue();
						if (seen[k] > 0) CardLibrary.cards[seen[k]].owner = 0;
					}
					state.topCards.clear();
					state.bottomCards.clear();
					controller.view.ids = seen;
					controller.view.lowerCards = new int[5];
					askChoosing(p, skill, "\u6042\u6042\uff1a\u70b9\u724c\u4e92\u6362\uff0c\u4e0b\u884c\u4e24\u5f20\u7f6e\u4e8e\u724c\u5806\u5e95");
					if (!state.bottomCards.isEmpty()) {
						drawCards(p, 2);
						return true;
					}
				}
				break;
			case "\u53cc\u96c4": {
				int id = drawFromDeck();
				if (id <= 0) return false;
				shown.add(Integer.valueOf(id));
				state.shuangxiongCard = colourOf(id);
				break;
			}
			default:
				return false;
		}
		String suits = "";
		for (int k = 0; k < shown.size(); k++) {
			int id = shown.get(k).intValue();
			if (id <= 0) continue;
			String suit = CardLibrary.cards[id].suit;
			controller.logMessage(p.seat, 0, skill + "\uff1a" + suit + CardLibrary.cards[id].number + CardLibrary.cards[id].name);
			if (skill.equals("\u518d\u8d77") && suit.equals("\u7ea2\u6843")) {
				p.heal(p, 1, true);
			} else if (skill.equals("\u6d89\u730e") && (kept != null ? !kept.contains(Integer.valueOf(id)) : suits.contains(suit))) {
				// a card not picked, or another of a suit already kept, stays on the discard pile
			} else if (skill.equals("\u6042\u6042") && k >= 2) {
				CardLibrary.cards[id].owner = 0;
				state.bottomCards.add(Integer.valueOf(id));
			} else {
				p.addCard(id);
				suits += suit;
			}
		}
		return true;
	}

	/**
	 * The phase skips TurnFlow asks of a seat holding the skill (Player.useSkill): true when the
	 * seat takes it, its cost paid and what it gives done. 当先: an extra play phase as the turn
	 * starts (dangxian 1: its judge, draw and discard are skipped), then the turn itself (2).
	 * 巧变 (stage 1 judge, 2 draw, 3 play, 4 discard) costs a hand card (seat 1 taps it under 巧变);
	 * its draw takes a hand card of each of up to two other seats, its play moves a card of a
	 * seat's judge or equipment area to another seat's (seat 1 under 巧变移牌). 神速 skips the
	 * judge and draw (1) or, for an equipment card (seat 1 taps it under 神速2), the play (2) for
	 * a 杀 at any distance on the seat named (seat 1 taps it under 神速1). 奋励 skips the draw,
	 * play or discard (1, 2, 3) of a seat whose hand, hit points or equipment no seat passes
	 * (seat 1 confirms). 挫锐 skips none (its hand is filled as the game starts). The AI takes a
	 * skip where it gains: a delayed trick not judged, two enemies' cards for its draw, a friend's
	 * delayed trick moved to an enemy, cards over its limit not discarded, no 杀 for its play.
	 */
	final boolean skipsPhase(final Player p, final String skill, final int stage) {
		boolean asked = p.seat == 1 && !state.autoPlay;
		boolean delayed = p.indulgence > 0 || p.supplyCut > 0;
		Plan slash = new Plan();
		Player[] move = new Player[2];
		int slot = 0;
		if (skill.equals("\u5f53\u5148")) {
			if (stage != 1 || p.dangxian == 2) return p.dangxian == 1;
			p.dangxian = 1;
		} else if (skill.equals("\u594b\u52b1")) {
			java.util.function.ToIntFunction<Player> count = q -> stage == 1 ? q.handCount() : stage == 2 ? q.hp : q.equipCount();
			for (int i = 1; i <= 8; i++) {
				if (canTarget(p, state.playerSlots[i]) && count.applyAsInt(state.playerSlots[i]) > count.applyAsInt(p)) return false;
			}
			boolean used = stage == 2 ? p.countCards("\u6740") == 0 : p.excessCards() > 0;
			if (asked) {
				controller.promptConfirm("\u662f\u5426\u53d1\u52a8\u594b\u52b1\u8df3\u8fc7" + (stage == 1 ? "\u6478\u724c" : stage == 2 ? "\u51fa\u724c" : "\u5f03\u724c") + "\u9636\u6bb5");
				used = state.confirmed;
			}
			if (!used) return false;
		} else if (skill.equals("\u795e\u901f") && stage <= 2) {
			int equipment = 0;
			for (int k = 1; k <= p.handCount(); k++) {
				if (p.cardKind(p.cardAt(k)).matches("\u6b66\u5668|\u9632\u5177|\u9632\u5fa1\u9a6c|\u653b\u51fb\u9a6c")) equipment = k;
			}
			Player foe = weakestEnemy(p, e -> true);
			boolean used = foe != null && (stage == 1 ? delayed : equipment > 0 && (p.musicPlaced || p.countCards("\u6740") == 0));
			if (asked && stage == 2 && equipment > 0) {
				ArrayList picked = askCards("\u795e\u901f2", "\u795e\u901f\uff1a\u53ef\u5f03\u7f6e\u4e00\u5f20\u88c5\u5907\u724c\u8df3\u8fc7\u51fa\u724c\u9636\u6bb5", 1);
				equipment = picked.isEmpty() ? 0 : ((Integer) picked.get(0)).intValue();
				used = equipment > 0;
			}
			markTargets(p, e -> true);
			if (used || asked && stage == 1) slash.target1 = pickedSeat(p, "\u795e\u901f1", "\u795e\u901f\uff1a\u8bf7\u9009\u62e9\u6740\u7684\u76ee\u6807" + (stage == 1 ? "\uff0c\u8df3\u8fc7\u5224\u5b9a\u9636\u6bb5\u548c\u6478\u724c\u9636\u6bb5" : ""), foe);
			markTargets(p, e -> false);
			if (stage == 1 && slash.target1 == null || stage == 2 && !used) return false;
			if (stage == 2) p.removeCard(equipment, skill);
			slash.viaSkill = skill;
			p.skipPhases = true;
		} else if (skill.equals("\u5de7\u53d8") && p.handCount() > 0) {
			for (int i = 1; i <= 8 && stage == 3; i++) {
				for (int j = 1; j <= 8; j++) {
					Player from = state.playerSlots[i], to = state.playerSlots[j];
					for (int pos : new int[] { Player.INDULGENCE_POS, Player.SUPPLY_POS }) {
						if ((from == p || canTarget(p, from) && isFriendly(p, from)) && from.cardAt(pos) > 0 && canTarget(p, to) && isEnemy(p, to) && to.cardAt(pos) == 0) {
							move = new Player[] { from, to };
							slot = pos;
						}
					}
				}
			}
			int foes = 0;
			for (int i = 1; i <= 8; i++) {
				if (canTarget(p, state.playerSlots[i]) && isEnemy(p, state.playerSlots[i]) && state.playerSlots[i].handCount() > 0) foes++;
			}
			boolean used = stage == 1 ? delayed : stage == 2 ? foes >= 2 : stage == 3 ? slot > 0 : p.excessCards() >= 2;
			String[] phases = { "", "\u5224\u5b9a", "\u6478\u724c", "\u51fa\u724c", "\u5f03\u724c" };
			ArrayList picked = asked ? askCards(skill, "\u5de7\u53d8\uff1a\u53ef\u5f03\u7f6e\u4e00\u5f20\u624b\u724c\u8df3\u8fc7" + phases[stage] + "\u9636\u6bb5", 1) : new ArrayList();
			if (asked ? picked.isEmpty() : !used) return false;
			p.removeCard(asked ? ((Integer) picked.get(0)).intValue() : pickDiscard(p, 0, ""), skill);
		} else {
			return false;
		}
		controller.logSkill(p.seat, 0, "\u53d1\u52a8\u3010" + skill + "\u3011", false, 0, "", skill);
		if (skill.equals("\u5de7\u53d8") && stage == 2) drawInstead(p, skill);
		if (skill.equals("\u5de7\u53d8") && stage == 3 && asked) {
			markTargets(p, e -> true);
			controller.view.actionName = "\u5de7\u53d8\u79fb\u724c";
			controller.promptWithChoice("\u5de7\u53d8\uff1a\u53ef\u79fb\u52a8\u4e00\u540d\u89d2\u8272\u5224\u5b9a\u533a\u6216\u88c5\u5907\u533a\u7684\u4e00\u5f20\u724c");
			move = state.confirmed && state.targetSeat1 > 0 && state.targetSeat2 > 0 ? new Player[] { state.playerSlots[state.targetSeat1], state.playerSlots[state.targetSeat2] } : new Player[2];
			slot = state.chosenArea;
			markTargets(p, e -> false);
		}
		if (move[0] != null) p.useSkill(skill, move[0], move[1], slot);
		if (slash.target1 != null) applyEffect(1, p, slash);
		return true;
	}

	/** 化身 and 新生: a hero that no seat plays or holds as a 化身 card joins the seat's (heroIds). */
	final void addHuashen(final Player p) {
		ArrayList<Integer> free = new ArrayList<Integer>();
		for (int id = 1; id < CardLibrary.heroes.length; id++) {
			boolean held = !CardLibrary.heroes[id].enabled || !CardLibrary.heroes[id].selectable || CardLibrary.heroes[id].seat > 0;
			for (int i = 1; i <= 8 && !held; i++) held = state.playerSlots[i].heroIds.contains(Integer.valueOf(id));
			if (!held) free.add(Integer.valueOf(id));
		}
		if (!free.isEmpty()) p.heroIds.add(free.get(random.nextInt(free.size())));
	}

	/**
	 * 化身 (as the game and each turn start): the seat takes on a skill of one of its 化身 cards
	 * (not a lord's, awakening or limited one) with that hero's name, kingdom and gender, in place
	 * of the one taken before; seat 1 picks the card under 选化身牌 and the skill under 选化身技能,
	 * the AI the first skill of a card at random.
	 */
	final void transform(final Player p) {
		boolean asked = p.seat == 1 && !state.autoPlay;
		if (p.heroIds.isEmpty()) return;
		int hero = ((Integer) p.heroIds.get(random.nextInt(p.heroIds.size()))).intValue();
		if (asked) {
			state.selectedCards.clear();
			state.selectedCards.addAll(p.heroIds);
			controller.view.actionName = "\u9009\u5316\u8eab\u724c";
			controller.promptWithChoice("\u5316\u8eab\uff1a\u8bf7\u9009\u62e9\u4e00\u5f20\u5316\u8eab\u724c");
			if (!state.confirmed || state.pickIndex < 1 || state.pickIndex > p.heroIds.size()) return;
			hero = ((Integer) p.heroIds.get(state.pickIndex - 1)).intValue();
		}
		General g = CardLibrary.heroes[hero];
		ArrayList<Integer> skills = new ArrayList<Integer>();
		for (int id : new int[] { g.skill1, g.skill2, g.skill3, g.skill4 }) {
			String text = id > 0 && id < CardLibrary.cards3.length ? CardLibrary.cards3[id].description : "\u4e3b\u516c\u6280";
			if (!text.contains("\u4e3b\u516c\u6280") && !text.contains("\u89c9\u9192\u6280") && !text.contains("\u9650\u5b9a\u6280")) skills.add(Integer.valueOf(id));
		}
		if (skills.isEmpty()) return;
		int skill = skills.get(0).intValue();
		if (asked) {
			state.selectedCards.clear();
			state.selectedCards.addAll(skills);
			controller.view.actionName = "\u9009\u5316\u8eab\u6280\u80fd";
			controller.promptWithChoice("\u5316\u8eab\uff1a\u8bf7\u9009\u62e9\u4e00\u4e2a\u6280\u80fd");
			if (!state.confirmed || state.pickIndex < 1 || state.pickIndex > skills.size()) return;
			skill = skills.get(state.pickIndex - 1).intValue();
		}
		if (!p.transformSkill.equals("")) p.removeSkill(p.transformSkill);
		p.transformSkill = CardLibrary.cards3[skill].name;
		p.grantSkill(p.transformSkill, 1);
		p.transformName = g.name;
		p.kingdom = g.kingdom;
		p.gender = g.male ? "\u7537" : "\u5973";
		controller.logMessage(p.seat, 0, "\u5316\u8eab" + g.name + "\u3010" + p.transformSkill + "\u3011");
	}

	/**
	 * Skills of a turn's phases: 洛神 judges until a red card and keeps each black one, 英魂 (see
	 * below), 好施 draws four and gives half of more than five cards to the seat holding fewest
	 * (seat 1 picks them under 好施给牌), 据守 draws three cards and turns the seat over, 崩坏 costs a seat
	 * whose hit points are not the fewest a hit point or, when it is wounded, a point of its
	 * maximum; 结营, 摧克, 奋迅, 宴诛, 尚义, 明鉴, 怀异, 伪溃 and 战绝 act on seats named (see below). Seat 1 decides on
	 * the board (决定) whether 洛神 judges again, whether 据守 is used and what 崩坏 costs.
	 */
	final void phaseSkill(final Player p, final String skill) {
		boolean asked = p.seat == 1 && !state.autoPlay;
		if (skill.equals("\u6d1b\u795e")) {
			for (int id = drawFromDeck(); id > 0; id = drawFromDeck()) {
				controller.logMessage(p.seat, 0, skill + "\u5224\u5b9a\uff1a" + p.cardText(id));
				if (colourOf(id).equals("\u7ea2")) break;
				p.addCard(id);
				if (asked) {
					controller.promptConfirm("\u6d1b\u795e\uff1a\u662f\u5426\u7ee7\u7eed\u5224\u5b9a");
					if (!state.confirmed) break;
				}
			}
		} else if (skill.equals("\u597d\u65bd")) {
			// 好施 draws four instead of two; over five cards, half go to the seat holding fewest
			drawCards(p, 4);
			p.drawReplaced = true;
			Player fewest = null;
			for (int i = 1; i <= 8; i++) {
				Player q = state.playerSlots[i];
				if (canTarget(p, q) && (fewest == null || q.handCount() < fewest.handCount())) fewest = q;
			}
			state.haoshiCount = p.handCount() / 2;
			if (p.handCount() <= 5 || fewest == null) return;
			ArrayList picked = asked ? askCards("\u597d\u65bd\u7ed9\u724c", "\u597d\u65bd\uff1a\u8bf7\u9009" + state.haoshiCount + "\u5f20\u624b\u724c\u4ea4\u7ed9" + fewest.name, state.haoshiCount) : new ArrayList();
			for (int pos = p.handCount(); picked.size() < state.haoshiCount; pos--) picked.add(Integer.valueOf(pos));
			java.util.Collections.sort(picked);
			for (int k = picked.size() - 1; k >= 0; k--) p.transferCard(fewest, ((Integer) picked.get(k)).intValue(), null);
			controller.logMessage(p.seat, fewest.seat, skill + "\u4ea4\u7ed9" + fewest.name + picked.size() + "\u5f20\u724c");
		} else if (skill.equals("\u82f1\u9b42")) {
			// 英魂: a wounded seat has a friend draw X (its lost hit points) and discard one, or else
			// an enemy draw one and discard X; seat 1 as that seat discards under 被英魂弃牌
			Player friend = null, foe = null;
			for (int i = 1; i <= 8; i++) {
				Player q = state.playerSlots[i];
				if (!canTarget(p, q)) continue;
				if (isFriendly(p, q)) friend = q;
				else if (q.cardCount() > 0) foe = q;
			}
			int x = p.maxHp - p.hp;
			Player q = friend != null ? friend : foe;
			if (x <= 0 || q == null) return;
			controller.logMessage(p.seat, q.seat, skill + "\u2192" + q.name);
			drawCards(q, q == friend ? x : 1);
			state.yinghunCount = Math.min(q == friend ? 1 : x, q.cardCount());
			if (q.seat == 1 && !state.autoPlay) {
				ArrayList picked = askCards("\u88ab\u82f1\u9b42\u5f03\u724c", "\u82f1\u9b42\uff1a\u8bf7\u5f03\u7f6e" + state.yinghunCount + "\u5f20\u724c", state.yinghunCount);
				if (!picked.isEmpty()) {
					q.discardCards(skill, picked);
					return;
				}
			}
			int equipped = state.yinghunCount - q.handCount();
			discardCards(q, state.yinghunCount);
			for (int k = 0; k < equipped; k++) q.removeCard(q.findSlot("", ""), skill);
		} else if (skill.equals("\u7ed3\u8425") || skill.equals("\u6467\u514b")) {
			// 结营 (as the turn starts) chains a seat; 摧克 (as the play phase starts) deals 1
			// damage to one while the 军略 marks are odd, else chains it
			boolean hurt = skill.equals("\u6467\u514b") && p.junlue % 2 == 1;
			Player q = enemyNamed(p, skill, e -> hurt || !e.chained);
			if (hurt && q != null) dealDamage(q, p, 1, null);
			else if (q != null) q.chained = true;
		} else if (skill.equals("\u8c0b\u8bdb")) {
			// 谋诛: the seat named gives a hand card (at random); then a 杀 of the user may follow
			// on it (seat 1 decides)
			Player q = enemyNamed(p, skill, e -> e.handCount() > 0);
			if (q == null) return;
			q.transferCard(p, 1 + random.nextInt(q.handCount()), null);
			Plan slash = new Plan();
			boolean use = canReach(p, q, "\u6740") && p.findUsableCard("\u6740", slash, 0) > 0;
			if (use && asked) {
				controller.promptConfirm("\u8c0b\u8bdb\uff1a\u662f\u5426\u5bf9" + q.name + "\u4f7f\u7528\u6740");
				use = state.confirmed;
			}
			slash.target1 = q;
			if (use) applyEffect(1, p, slash);
		} else if (skill.equals("\u594b\u8fc5") || skill.equals("\u5bb4\u8bdb") || skill.equals("\u5c1a\u4e49")) {
			// 奋迅: a card for distance 1 to the seat named this turn; 宴诛: the seat named gives
			// up its equipment, or a hand card when it holds one and little equipment (seat 1
			// decides); 尚义: a black hand card of the seat named is discarded
			ArrayList paid = skill.equals("\u594b\u8fc5") ? askDiscard(p, "\u594b\u8fc5\uff1a\u8bf7\u5f03\u7f6e\u4e00\u5f20\u724c", 1) : new ArrayList();
			if (skill.equals("\u594b\u8fc5") && (p.cardCount() == 0 || asked && paid.isEmpty())) return;
			Player q = enemyNamed(p, skill, e -> true);
			if (q == null) return;
			if (skill.equals("\u594b\u8fc5")) {
				if (paid.isEmpty()) discardCards(p, 1);
				else p.discardCards(skill, paid);
				p.fenxun = q.seat;
			} else if (skill.equals("\u5bb4\u8bdb")) {
				boolean equipment = q.handCount() == 0 || q.equipCount() <= 1;
				if (q.seat == 1 && !state.autoPlay && q.handCount() > 0 && q.equipCount() > 0) {
					controller.promptConfirm("\u5bb4\u8bdb\uff1a\u786e\u8ba4\u4ea4\u51fa\u88c5\u5907\u533a\u6240\u6709\u724c\uff0c\u53d6\u6d88\u5f03\u4e00\u5f20\u624b\u724c");
					equipment = state.confirmed;
				}
				for (int pos = Player.WEAPON_POS; equipment && pos <= Player.OFF_HORSE_POS; pos++) q.transferCard(p, pos, null);
				if (!equipment) discardCards(q, 1);
			} else {
				for (int k = q.handCount(); k > 0; k--) {
					if (colourOf(q.cardAt(k)).equals("\u9ed1")) {
						q.removeCard(k, skill);
						break;
					}
				}
			}
		} else if (skill.equals("\u6d3b\u58a8")) {
			// 活墨: a black hand card that is not basic (seat 1 picks it under 被活墨) goes on top of
			// the pile and acts as a basic card not used yet (hmb 杀, hma 桃, wineUsed 酒, as playSha,
			// playPeach and playWine set them): seat 1 confirms the one it wants, the AI takes the first
			java.util.function.IntPredicate blackTrick = c -> colourOf(c).equals("\u9ed1") && !p.cardKind(c).equals("\u57fa\u672c\u724c");
			int pos = 0;
			for (int k = 1; k <= p.handCount(); k++) {
				if (blackTrick.test(p.cardAt(k))) pos = k;
			}
			if (asked) {
				ArrayList picked = askCards("\u88ab\u6d3b\u58a8", "\u6d3b\u58a8\uff1a\u8bf7\u9009\u62e9\u4e00\u5f20\u9ed1\u8272\u975e\u57fa\u672c\u724c", 1);
				pos = picked.isEmpty() ? 0 : ((Integer) picked.get(0)).intValue();
			}
			int id = p.cardAt(pos);
			if (pos == 0 || !blackTrick.test(id)) return;
			String[] names = { "\u6740", "\u6843", "\u9152" };
			int[] codes = { 1, 3, 4 };
			java.util.function.Predicate<Player> reached = e -> canTarget(p, e, "\u6740") && canReach(p, e, "\u6740");
			boolean[] open = { p.hmb <= 0 && (asked || weakestEnemy(p, reached) != null), p.hma <= 0 && p.hp < p.maxHp, p.wineUsed <= 0 };
			int code = 0;
			for (int k = 0; k < 3 && code == 0; k++) {
				if (open[k] && asked) controller.promptConfirm("\u6d3b\u58a8\uff1a\u662f\u5426\u89c6\u4e3a\u4f7f\u7528" + names[k]);
				if (open[k] && (!asked || state.confirmed)) code = codes[k];
			}
			Plan basic = new Plan();
			basic.viaSkill = skill;
			basic.target1 = code == 1 ? enemyNamed(p, skill, reached) : p;
			if (code == 0 || basic.target1 == null) return;
			p.removeCard(pos, skill);
			CardLibrary.cards[id].owner = 0;
			state.topCards.add(0, Integer.valueOf(id));
			applyEffect(code, p, basic);
		} else if (skill.equals("\u660e\u9274")) {
			// 明鉴: the whole hand goes to the seat named (seat 1 taps it under 明鉴选人); in its next
			// turn it holds a card more and has a 杀 more (jian, cleared as that turn ends)
			markTargets(p, e -> true);
			Player q = pickedSeat(p, "\u660e\u9274\u9009\u4eba", "\u660e\u9274\uff1a\u8bf7\u9009\u62e9\u4e00\u540d\u89d2\u8272", null);
			if (q == null) return;
			for (int k = p.handCount(); k > 0; k--) p.transferCard(q, k, null);
			q.jian = 1;
		} else if (skill.equals("\u6000\u5f02")) {
			// 怀异: a hand of both colours is shown, and the cards of one colour are discarded
			// (seat 1: 确认 red, 取消 black; the AI the fewer); then a card of each of as many
			// other seats named
			ArrayList picked = new ArrayList();
			int red = colourCount(p, "\u7ea2"), black = colourCount(p, "\u9ed1");
			if (red == 0 || black == 0) return;
			boolean reds = red <= black;
			if (asked) {
				controller.promptConfirm("\u6000\u5f02\uff1a\u786e\u8ba4\u5f03\u7f6e\u7ea2\u8272\u624b\u724c\uff0c\u53d6\u6d88\u5f03\u7f6e\u9ed1\u8272\u624b\u724c");
				reds = state.confirmed;
			}
			for (int k = 1; k <= p.handCount(); k++) {
				if (colourOf(p.cardAt(k)).equals(reds ? "\u7ea2" : "\u9ed1")) picked.add(Integer.valueOf(k));
			}
			p.discardCards(skill, picked);
			ArrayList<Player> taken = new ArrayList<Player>();
			for (int n = picked.size(); n > 0; n--) {
				Player q = enemyNamed(p, skill, e -> e.cardCount() > 0 && !taken.contains(e));
				if (q == null) return;
				taken.add(q);
				q.transferCard(p, pickAnyCard(q), null);
			}
		} else if (skill.equals("\u4f2a\u6e83")) {
			// 伪溃: a hit point to see the hand of the seat named (seat 1 under 伪溃1); a 闪 in it
			// brings a 杀 of the user on it
			Player q = enemyNamed(p, skill, e -> e.handCount() > 0);
			if (q == null || !loseHealth(p, p, 1, skill) || p.dead) return;
			if (asked) {
				state.selectedCards.clear();
				for (int k = 1; k <= q.handCount(); k++) state.selectedCards.add(Integer.valueOf(q.cardAt(k)));
				controller.view.actionName = "\u4f2a\u6e831";
				controller.promptWithChoice("\u4f2a\u6e83\uff1a" + q.name + "\u7684\u624b\u724c");
			}
			Plan slash = new Plan();
			slash.target1 = q;
			slash.viaSkill = skill;
			if (q.countCards("\u95ea") > 0) applyEffect(1, p, slash);
		} else if (skill.equals("\u6218\u7edd")) {
			// 战绝: the seat named takes the whole hand as a 决斗, which GameController plays
			Player q = enemyNamed(p, skill, e -> canTarget(p, e, "\u51b3\u6597"));
			p.zhanjue = q == null ? 0 : q.seat;
		} else if (skill.equals("\u636e\u5b88")) {
			if (asked) {
				controller.promptConfirm("\u662f\u5426\u53d1\u52a8\u636e\u5b88");
				if (!state.confirmed) return;
			}
			drawCards(p, 3);
			turnOver(p);
		} else if (skill.equals("\u5d29\u574f")) {
			for (int i = 1; i <= 8; i++) {
				Player q = state.playerSlots[i];
				if (q != null && !q.dead && !q.excluded && q.hp < p.hp) {
					boolean maximum = p.hp < p.maxHp;
					if (asked) {
						controller.promptConfirm("\u5d29\u574f\uff1a\u786e\u8ba4\u51cf1\u70b9\u4f53\u529b\u4e0a\u9650\uff0c\u53d6\u6d88\u5931\u53bb1\u70b9\u4f53\u529b");
						maximum = state.confirmed;
					}
					if (maximum) {
						p.maxHp--;
						p.hp = Math.min(p.hp, p.maxHp);
						controller.logMessage(p.seat, 0, skill + "\u51cf1\u70b9\u4f53\u529b\u4e0a\u9650");
					} else {
						loseHealth(p, p, 1, skill);
					}
					return;
				}
			}
		} else if (skill.equals("\u843d\u96f7") || skill.equals("\u9b3c\u706b") || skill.equals("\u7edd\u7b56") || skill.equals("\u96f7\u51fb")) {
			// 落雷 (as the turn starts): the seat named judges, a 黑桃 deals it 2 thunder damage;
			// 鬼火 deals 1 fire damage to the seat named, 绝策 1 damage to one holding no hand card; 雷击
			// (a 闪 used) judges as 落雷
			Player q = enemyNamed(p, skill, e -> !skill.equals("\u7edd\u7b56") || e.handCount() == 0);
			Plan hit = new Plan();
			hit.viaSkill = skill;
			boolean judged = skill.equals("\u843d\u96f7") || skill.equals("\u96f7\u51fb");
			if (q != null && (!judged || !judge(q, skill, p))) {
				dealDamage(q, p, judged ? 2 : 1, hit);
			}
		} else if (skill.equals("\u795e\u667a") || skill.equals("\u64f7\u82b3")) {
			// 神智 (as the turn starts): the whole hand is discarded, and as many cards as hit points
			// heal a point (the AI, wounded, when that holds); 擷芳: the equipment for as many cards
			// (the AI holding two or more)
			boolean hand = skill.equals("\u795e\u667a");
			int n = hand ? p.handCount() : p.equipCount();
			boolean use = hand ? n >= p.hp && p.hp < p.maxHp : n >= 2;
			if (asked && n > 0) {
				controller.promptConfirm("\u662f\u5426\u53d1\u52a8" + skill);
				use = state.confirmed;
			}
			if (!use || n == 0) return;
			for (int pos = hand ? n : Player.OFF_HORSE_POS; pos >= (hand ? 1 : Player.WEAPON_POS); pos--) p.removeCard(pos, skill);
			if (!hand) drawCards(p, n);
			else if (n >= p.hp) p.heal(p, 1, true);
		} else if (skill.equals("\u5f71\u7bad")) {
			// 影箭 (as the turn starts): a 杀 on the seat named, at any distance
			Plan slash = new Plan();
			slash.viaSkill = skill;
			slash.target1 = enemyNamed(p, skill, e -> canTarget(p, e, "\u6740"));
			if (slash.target1 != null) applyEffect(1, p, slash);
		} else if (skill.equals("\u79c9\u58f9") || skill.equals("\u5174\u5b66") || skill.equals("\u52b1\u6218")) {
			// as the turn ends, the seat itself and friends draw a card each: 秉壹 (holding a hand of
			// one colour) as many as its hand cards, 兴学 as many as its hit points (each puts a card
			// on top of the pile), 励战 the wounded ones; seat 1 confirms
			int x = skill.equals("\u5174\u5b66") ? p.hp : skill.equals("\u52b1\u6218") ? 8 : colourCount(p, "\u7ea2") == 0 || colourCount(p, "\u9ed1") == 0 ? p.handCount() : 0;
			if (x <= 0) return;
			if (asked) {
				controller.promptConfirm("\u662f\u5426\u53d1\u52a8" + skill);
				if (!state.confirmed) return;
			}
			for (int i = 1; i <= 8 && x > 0; i++) {
				Player q = state.playerSlots[i];
				if (q == null || q.dead || q.excluded || q != p && !isFriendly(p, q) || skill.equals("\u52b1\u6218") && q.hp >= q.maxHp) continue;
				x--;
				controller.logMessage(p.seat, q.seat, skill + "\u2192" + q.name);
				drawCards(q, 1);
				if (!skill.equals("\u5174\u5b66")) continue;
				int pos = pickDiscard(q, 0, "");
				int id = q.cardAt(pos);
				q.removeCard(pos, skill);
				CardLibrary.cards[id].owner = 0;
				state.topCards.add(0, Integer.valueOf(id));
			}
		} else if (skill.equals("\u7434\u97f3")) {
			// 琴音 (two or more cards discarded in the discard phase): every seat heals a point, or
			// loses one (the AI heals unless its enemies outnumber its friends; seat 1: 确认 heals,
			// 取消 loses)
			int side = 0;
			for (int i = 1; i <= 8; i++) {
				Player q = state.playerSlots[i];
				if (q != null && !q.dead && !q.excluded) side += q == p || isFriendly(p, q) ? 1 : isEnemy(p, q) ? -1 : 0;
			}
			boolean heal = side >= 0;
			if (asked) {
				controller.promptConfirm("\u7434\u97f3\uff1a\u786e\u8ba4\u4ee4\u6240\u6709\u89d2\u8272\u56de\u590d1\u70b9\u4f53\u529b\uff0c\u53d6\u6d88\u4ee4\u6240\u6709\u89d2\u8272\u5931\u53bb1\u70b9\u4f53\u529b");
				heal = state.confirmed;
			}
			for (int i = 1; i <= 8; i++) {
				Player q = state.playerSlots[i];
				if (q == null || q.dead || q.excluded) continue;
				if (heal) q.heal(p, 1, true);
				else if (!loseHealth(q, p, 1, skill)) return;
			}
		} else if (skill.equals("\u65cb\u98ce")) {
			// 旋风 (two or more cards discarded in the discard phase): two cards of other seats named
			// in turn are discarded
			for (int n = 0; n < 2; n++) {
				Player q = enemyNamed(p, skill, e -> e.cardCount() > 0);
				if (q == null) return;
				q.removeCard(pickAnyCard(q), skill);
			}
		} else if (skill.equals("\u9a81\u679c")) {
			// 骁果 (as the turn ends): a basic hand card has the seat named give up a piece of
			// equipment (seat 1 taps it under 被骁果) or take 1 damage
			int pos = p.findCardOfType("\u57fa\u672c\u724c", null);
			if (asked) {
				ArrayList picked = askCards("\u5f03 \u724c", "\u9a81\u679c\uff1a\u8bf7\u5f03\u7f6e\u4e00\u5f20\u57fa\u672c\u724c", 1);
				pos = picked.isEmpty() ? 0 : ((Integer) picked.get(0)).intValue();
			}
			if (pos == 0 || !p.cardKind(p.cardAt(pos)).equals("\u57fa\u672c\u724c")) return;
			Player q = enemyNamed(p, skill, e -> true);
			if (q == null) return;
			p.removeCard(pos, skill);
			int paid = paidCard(q, "\u88ab\u9a81\u679c", "\u9a81\u679c\uff1a\u8bf7\u5f03\u7f6e\u4e00\u5f20\u88c5\u5907\u724c\uff0c\u5426\u5219\u53d7\u52301\u70b9\u4f24\u5bb3", c -> !q.cardKind(c).equals("\u57fa\u672c\u724c") && !q.cardKind(c).equals("\u9526\u56ca\u724c"));
			if (paid > 0) q.removeCard(paid, skill);
			else dealDamage(q, p, 1, null);
		} else if (skill.equals("\u6b7b\u8c0f")) {
			// 死谏 (its last hand card lost, Player.take): a card of the seat named is discarded
			Player q = enemyNamed(p, skill, e -> e.cardCount() > 0);
			if (q != null) q.removeCard(pickAnyCard(q), skill);
		} else if (skill.equals("\u6e05\u4fed")) {
			// 清俭 (a card gained out of its draw phase, Player.addCard): the card goes to the seat
			// named (seat 1 taps it under 清俭给牌; the AI to a friend more wounded than itself)
			int id = p.cardAt(p.handCount());
			markTargets(p, e -> true);
			Player q = pickedSeat(p, "\u6e05\u4fed\u7ed9\u724c", "\u6e05\u4fed\uff1a\u53ef\u5c06" + p.cardText(id) + "\u4ea4\u7ed9\u4e00\u540d\u5176\u4ed6\u89d2\u8272", mostWounded(p));
			if (q == null || q == p) return;
			controller.logMessage(p.seat, q.seat, skill + "\u4ea4\u7ed9" + q.name + p.cardText(id));
			p.transferCard(q, p.handCount(), null);
		} else if (skill.equals("\u7b14\u4f10")) {
			// 笔伐 (as the turn ends): a hand card (seat 1 taps it) is set beside the seat named,
			// which answers it as its turn starts (TurnFlow reads bifaCard and bifaSeat)
			int pos = p.handCount();
			if (asked) {
				ArrayList picked = askCards("\u5f03 \u724c", "\u7b14\u4f10\uff1a\u8bf7\u9009\u62e9\u4e00\u5f20\u624b\u724c", 1);
				pos = picked.isEmpty() ? 0 : ((Integer) picked.get(0)).intValue();
			}
			Player q = pos == 0 ? null : enemyNamed(p, skill, e -> e.bifaCard == 0);
			if (q == null) return;
			int id = p.cardAt(pos);
			p.throwasidecard(p, pos, skill);
			CardLibrary.cards[id].owner = q.seat;
			q.bifaCard = id;
			q.bifaSeat = p.seat;
		} else if (skill.equals("\u9187\u91aa")) {
			// 醇醪 (as the turn ends, holding no 醇): the 杀 in hand go on the general as 醇
			if (!p.chun.isEmpty() || p.countCards("\u6740") + p.countCards("\u706b\u6740") + p.countCards("\u96f7\u6740") == 0) return;
			if (asked) {
				controller.promptConfirm("\u662f\u5426\u53d1\u52a8\u9187\u91aa");
				if (!state.confirmed) return;
			}
			for (int k = p.handCount(); k >= 1; k--) {
				int id = p.cardAt(k);
				if (!p.cardName(id).endsWith("\u6740")) continue;
				p.throwasidecard(p, k, skill);
				CardLibrary.cards[id].owner = p.seat;
				p.chun.add(Integer.valueOf(id));
			}
		} else if (skill.equals("\u71c3\u6b87")) {
			// 燃殇 (as the turn ends): a hit point per 燃 mark
			loseHealth(p, p, p.ran, skill);
		} else if (skill.equals("\u5730\u52a8")) {
			// 地动 (as the turn ends): every other seat discards a hand card (seat 1 taps it)
			for (int i = 1; i <= 8; i++) {
				Player q = state.playerSlots[i];
				if (!canTarget(p, q) || q.handCount() == 0) continue;
				ArrayList picked = askDiscard(q, "\u5730\u52a8\uff1a\u8bf7\u5f03\u7f6e\u4e00\u5f20\u624b\u724c", 1);
				if (picked.isEmpty()) discardCards(q, 1);
				else q.discardCards(skill, picked);
			}
		} else if (skill.equals("\u534f\u7a46")) {
			// 协穆 (as its turn starts): a 杀 discarded (seat 1 taps it under 协穆; the AI holding two)
			// marks the seat named (the AI its weakest enemy) for the turn (afterDamage)
			int pos = p.countCards("\u6740") > 1 || asked ? paidCard(p, skill, "\u534f\u7a46\uff1a\u53ef\u5f03\u7f6e\u4e00\u5f20\u6740", c -> p.cardName(c).equals("\u6740")) : 0;
			markTargets(p, e -> true);
			Player q = pos > 0 ? pickedSeat(p, skill, skill + "\uff1a\u8bf7\u9009\u62e9\u4e00\u540d\u89d2\u8272", weakestEnemy(p, e -> true)) : null;
			if (q == null) return;
			p.removeCard(pos, skill);
			q.setStatus(skill);
			controller.logMessage(p.seat, q.seat, skill + "\u2192" + q.name);
		} else if (skill.equals("\u4e3e\u8350")) {
			// 举荐 (as the turn ends): a card that is not basic (seat 1 taps it) has the seat named
			// draw two and heal a point, or be set face up and unchained
			int pos = 0;
			for (int k = 1; k <= p.handCount(); k++) {
				if (!p.cardKind(p.cardAt(k)).equals("\u57fa\u672c\u724c")) pos = k;
			}
			if (asked) {
				ArrayList picked = askCards("\u5f03 \u724c", "\u4e3e\u8350\uff1a\u8bf7\u5f03\u7f6e\u4e00\u5f20\u975e\u57fa\u672c\u724c", 1);
				pos = picked.isEmpty() ? 0 : ((Integer) picked.get(0)).intValue();
			}
			if (pos == 0 || p.cardKind(p.cardAt(pos)).equals("\u57fa\u672c\u724c")) return;
			Player friend = p;
			for (int i = 1; i <= 8; i++) {
				Player q = state.playerSlots[i];
				if (canTarget(p, q) && isFriendly(p, q) && q.maxHp - q.hp > friend.maxHp - friend.hp) friend = q;
			}
			markTargets(p, e -> true);
			p.targetState = 1;
			Player q = pickedSeat(p, skill, skill + "\uff1a\u8bf7\u9009\u62e9\u4e00\u540d\u89d2\u8272", friend);
			if (q == null) return;
			p.removeCard(pos, skill);
			controller.logMessage(p.seat, q.seat, skill + "\u2192" + q.name);
			drawCards(q, 2);
			if (q.hp < q.maxHp) q.heal(p, 1, true);
			else if (q.faceDown || q.chained) {
				if (q.faceDown) turnOver(q);
				q.chained = false;
			}
		} else if (skill.equals("\u6e38\u4fa0")) {
			// 游侠 (once a play phase): a card of the seat named (seat 1 taps it under 游侠) is taken
			Player q = enemyNamed(p, skill, e -> e.cardCount() > 0);
			if (q != null) q.transferCard(p, pickAnyCard(q), null);
		} else if (skill.equals("\u67aa\u821e")) {
			// 枪舞 (once a turn, qw): a card (seat 1 taps it under 弃 牌) for a 杀 more this turn
			ArrayList paid = askDiscard(p, "\u67aa\u821e\uff1a\u8bf7\u5f03\u7f6e\u4e00\u5f20\u724c", 1);
			if (p.cardCount() == 0 || asked && paid.isEmpty()) return;
			if (paid.isEmpty()) discardCards(p, 1);
			else p.discardCards(skill, paid);
			p.qw = 1;
		} else if (skill.equals("\u7f6a\u8bba")) {
			// 罪论 (in the play phase once for a hand card, zuilunb, once for equipment, zuiluna): the
			// card seat 1 taps in the zone panel of the seat it taps under 罪论 is taken
			Player q = state.playerSlots[state.pickIndex];
			int k = state.chosenArea == Player.ANY_HAND_POS && q != null && q.handCount() > 0 ? 1 + random.nextInt(q.handCount()) : state.chosenArea;
			if (q == null || q == p || q.cardAt(k) <= 0) return;
			if (k < Player.WEAPON_POS) p.zuilunb = 1;
			else p.zuiluna = 1;
			controller.logMessage(p.seat, q.seat, skill + "\u2192" + q.name);
			q.transferCard(p, k, null);
		} else if (skill.equals("\u662d\u70c8")) {
			// 昭烈 (in the draw phase): a card fewer; the top three cards are shown, each that is
			// not basic deals a seat named in attack range 1 damage and the basic ones go to the hand
			Player q = enemyNamed(p, skill, e -> canReach(p, e, "\u6740"));
			if (q == null) return;
			p.smp = 1;
			p.drawReplaced = true;
			int hurt = 0;
			for (int k = 0; k < 3; k++) {
				int id = drawFromDeck();
				if (id <= 0) break;
				controller.logMessage(p.seat, 0, skill + "\uff1a" + p.cardText(id));
				if (p.cardKind(id).equals("\u57fa\u672c\u724c")) p.addCard(id);
				else hurt++;
			}
			if (hurt > 0) dealDamage(q, p, hurt, null);
		} else if (skill.equals("\u8a93\u4ec7")) {
			// 誓仇 (the lord's, once a game, as the turn starts): two hand cards (seat 1 taps them) go to
			// a 蜀 seat named, which takes the lord's damage from then on (shichou)
			if (!p.hasLordSkill(skill) || p.handCount() < 2) return;
			ArrayList picked = twoCards(p, "\u8a93\u4ec7\uff1a\u8bf7\u9009\u62e9\u4e24\u5f20\u724c\u4ea4\u7ed9\u4e00\u540d\u8700\u52bf\u529b\u89d2\u8272");
			if (picked.isEmpty()) return;
			Player friend = null;
			for (int i = 1; i <= 8; i++) {
				Player q = state.playerSlots[i];
				if (canTarget(p, q) && q.kingdom.equals("\u8700") && isFriendly(p, q)) friend = q;
			}
			markTargets(p, e -> e.kingdom.equals("\u8700"));
			Player q = pickedSeat(p, skill, "\u8a93\u4ec7\uff1a\u8bf7\u9009\u62e9\u4e00\u540d\u8700\u52bf\u529b\u89d2\u8272", friend);
			if (q == null || !q.kingdom.equals("\u8700")) return;
			p.removeSkill(skill);
			for (Object pos : picked) p.transferCard(q, ((Integer) pos).intValue(), null);
			controller.logMessage(p.seat, q.seat, skill + "\u2192" + q.name);
			p.shichou = q.seat;
		} else if (skill.equals("\u9b54\u9053")) {
			// 魔道 (as the turn starts): a man named plays a 杀 on another seat named in his range
			// (the AI names its enemies)
			Player by = enemyNamed(p, skill, e -> e.gender.equals("\u7537") && weakestEnemy(p, t -> t != e && canTarget(e, t, "\u6740")) != null);
			if (by == null) return;
			markTargets(by, t -> canTarget(by, t, "\u6740"));
			Plan slash = new Plan();
			slash.viaSkill = skill;
			slash.target1 = pickedSeat(p, skill, "\u9b54\u9053\uff1a\u8bf7\u9009\u62e9\u6740\u7684\u76ee\u6807", weakestEnemy(p, t -> t != by && canTarget(by, t, "\u6740")));
			if (slash.target1 != null && slash.target1 != by) applyEffect(1, by, slash);
		} else if (skill.equals("\u9152\u8bd7")) {
			// 酒诗 (face up: the board's button, or dying in afterLoss): the seat turns over for a 酒,
			// which heals a dying seat a point (afterLoss) and else adds one to its next 杀's damage
			turnOver(p);
			Plan wine = new Plan();
			wine.viaSkill = skill;
			wine.target1 = p;
			if (!p.dying) applyEffect(4, p, wine);
		} else if (skill.equals("\u4fee\u7f57")) {
			// 修罗 (as the judge phase starts): a hand card of a delayed card's suit (seat 1 taps
			// it under 修罗, which takes cards of xiuluoSuit) discards it with that delayed card
			for (int id : new int[] { p.indulgence, p.supplyCut, p.lightningSlot }) {
				if (id <= 0) continue;
				state.xiuluoSuit = CardLibrary.cards[id].suit;
				int pos = 0;
				for (int k = 1; k <= p.handCount(); k++) {
					if (p.suitOf(p.cardAt(k)).equals(state.xiuluoSuit)) pos = k;
				}
				if (asked && pos > 0) {
					ArrayList picked = askCards(skill, "\u4fee\u7f57\uff1a\u53ef\u5f03\u7f6e\u4e00\u5f20" + state.xiuluoSuit + "\u624b\u724c\uff0c\u5f03\u7f6e" + CardLibrary.cards[id].name, 1);
					pos = picked.isEmpty() ? 0 : ((Integer) picked.get(0)).intValue();
				}
				if (pos == 0 || !p.suitOf(p.cardAt(pos)).equals(state.xiuluoSuit)) continue;
				p.removeCard(pos, skill);
				if (id == p.indulgence) p.indulgence = 0;
				else if (id == p.supplyCut) p.supplyCut = 0;
				else p.lightningSlot = 0;
				CardLibrary.cards[id].owner = -1;
				controller.logMessage(p.seat, 0, skill + "\u5f03\u7f6e" + CardLibrary.cards[id].name);
			}
			state.xiuluoSuit = "";
		} else if (skill.equals("\u9677\u55e3")) {
			// 陷嗣 (as the turn starts): a card each of up to two seats named goes on the general as 逆
			ArrayList<Player> taken = new ArrayList<Player>();
			for (int n = 0; n < 2; n++) {
				Player q = enemyNamed(p, skill, e -> e.cardCount() > 0 && !taken.contains(e));
				if (q == null) return;
				taken.add(q);
				int pos = pickAnyCard(q);
				int id = q.cardAt(pos);
				p.throwasidecard(q, pos, skill);
				CardLibrary.cards[id].owner = p.seat;
				p.ni.add(Integer.valueOf(id));
				// the others may spend two 逆 for a 杀 on the seat: their 陷嗣1 button
				for (int i = 1; i <= 8; i++) {
					Player o = state.playerSlots[i];
					if (o != null && o != p && !o.hasSkill("\u9677\u55e31")) o.grantSkill("\u9677\u55e31", 1);
				}
			}
		} else if (skill.equals("\u9677\u55e31")) {
			// 陷嗣1 (the seat's 杀 of its play phase): two 逆 of a 陷嗣 seat are discarded for a 杀 on it
			for (int i = 1; i <= 8; i++) {
				Player q = state.playerSlots[i];
				if (q == null || q == p || q.dead || q.ni.size() < 2) continue;
				for (int n = 0; n < 2; n++) CardLibrary.cards[((Integer) q.ni.remove(0)).intValue()].owner = -1;
				controller.logMessage(p.seat, q.seat, skill + "\u2192" + q.name);
				p.slashCount++;
				Plan slash = new Plan();
				slash.viaSkill = skill;
				slash.target1 = q;
				applyEffect(1, p, slash);
				return;
			}
		} else if (skill.equals("\u80c6\u5b88")) {
			// 胆守 (in the play phase): X+1 cards, X its uses this turn (danshou; seat 1 taps them
			// under 胆守弃牌), have the seat named give up as many (seat 1 under 被胆守) or take 1 damage
			int n = p.danshou + 1;
			ArrayList ids = new ArrayList();
			if (asked) {
				for (Object pos : askCards("\u80c6\u5b88\u5f03\u724c", "\u80c6\u5b88\uff1a\u8bf7\u5f03\u7f6e" + n + "\u5f20\u724c", n)) ids.add(Integer.valueOf(p.cardAt(((Integer) pos).intValue())));
			}
			Player q = (asked ? ids.size() : p.handCount()) < n ? null : enemyNamed(p, skill, e -> true);
			if (q == null) return;
			p.danshou = n;
			if (asked) discardCards(p, ids);
			else discardCards(p, n);
			ids.clear();
			if (q.seat == 1 && !state.autoPlay) {
				for (Object pos : askCards("\u88ab\u80c6\u5b88", "\u80c6\u5b88\uff1a\u8bf7\u5f03\u7f6e" + n + "\u5f20\u724c\uff0c\u5426\u5219\u53d7\u52301\u70b9\u4f24\u5bb3", n)) ids.add(Integer.valueOf(q.cardAt(((Integer) pos).intValue())));
			}
			if (ids.size() == n) discardCards(q, ids);
			else if ((q.seat != 1 || state.autoPlay) && q.handCount() >= n) discardCards(q, n);
			else dealDamage(q, p, 1, null);
		} else if (skill.equals("\u711a\u5929")) {
			// 焚天 (as the turn ends): two hand cards go on the general as 焚 (fen, which the board
			// shows and 炙日 counts) for 2 fire damage to the seat named
			if (p.handCount() < 2) return;
			ArrayList picked = twoCards(p, "\u711a\u5929\uff1a\u8bf7\u9009\u62e9\u4e24\u5f20\u624b\u724c\u7f6e\u4e3a\u711a");
			Player q = picked.isEmpty() ? null : enemyNamed(p, skill, e -> true);
			if (q == null) return;
			for (Object pos : picked) {
				int id = p.cardAt(((Integer) pos).intValue());
				p.throwasidecard(p, ((Integer) pos).intValue(), skill);
				CardLibrary.cards[id].owner = p.seat;
				p.fen.add(Integer.valueOf(id));
			}
			Plan fire = new Plan();
			fire.viaSkill = skill;
			dealDamage(q, p, 2, fire);
		} else if (skill.equals("\u5e73\u5bc7")) {
			// 平寇 (as the turn ends): 1 damage to each of as many seats named as phases skipped (jds)
			ArrayList<Player> hit = new ArrayList<Player>();
			for (int n = 0; n < p.jds; n++) {
				Player q = enemyNamed(p, skill, e -> !hit.contains(e));
				if (q == null) return;
				hit.add(q);
				if (!dealDamage(q, p, 1, null)) return;
			}
		} else if (skill.equals("\u72c2\u98ce") || skill.equals("\u5927\u96fe")) {
			// as the turn ends 狂风 spends a 星 for a seat named to take a point more of fire damage
			// (windCount), 大雾 as many 星 as seats named, which take no damage but thunder (fogCount),
			// both until the user's next turn starts (TurnFlow's applyGale/applyFog). The 星 are the
			// cards the board's 七星 grid shows: seat 1 taps them there and the seats, then 确认; the
			// AI names its weakest enemy for 狂风 and itself, wounded, for 大雾
			boolean gale = skill.equals("\u72c2\u98ce");
			ArrayList<Integer> stars = new ArrayList<Integer>();
			ArrayList<Player> named = new ArrayList<Player>();
			Player q = gale ? weakestEnemy(p, e -> true) : p.hp < p.maxHp ? p : null;
			if (asked) {
				state.selectedCards.clear();
				state.selectedCards.addAll(java.util.Collections.nCopies(p.handCount(), Integer.valueOf(0)));
				state.selectedTargets.clear();
				state.selectedTargets.addAll(java.util.Collections.nCopies(8, Integer.valueOf(0)));
				controller.view.actionName = skill;
				controller.promptWithChoice("\u8bf7\u9009\u62e9\u3010" + skill + "\u3011\u7684\u3010\u661f\u3011\u548c\u5bf9\u8c61");
				for (int k = state.selectedCards.size(); state.confirmed && k > 0; k--) {
					if (((Integer) state.selectedCards.get(k - 1)).intValue() > 0) stars.add(Integer.valueOf(k));
				}
				for (int i = 1; state.confirmed && i <= 8; i++) {
					if (((Integer) state.selectedTargets.get(i - 1)).intValue() > 0 && !state.playerSlots[i].dead) named.add(state.playerSlots[i]);
				}
			} else if (q != null && p.handCount() > 0) {
				stars.add(Integer.valueOf(pickDiscard(p, 0, "")));
				named.add(q);
			}
			if (named.isEmpty() || stars.size() != named.size()) return;
			for (Integer pos : stars) p.removeCard(pos.intValue(), skill);
			for (Player r : named) {
				if (gale) r.windCount = 1;
				else r.fogCount = 1;
				controller.logMessage(p.seat, r.seat, skill + "\u2192" + r.name);
			}
		} else if (skill.equals("\u56fa\u653f")) {
			// 固政 (after another seat's discard phase): one of the cards it discarded goes back to
			// it (seat 1 taps it under 固政, the AI gives back the least useful), the others to the user
			Player q = state.currentPlayer;
			ArrayList ids = new ArrayList(state.discardedCards);
			if (q == p || ids.isEmpty()) return;
			int back = 0;
			for (int k = 1; k < ids.size(); k++) {
				if (keepValue(p, ((Integer) ids.get(k)).intValue()) < keepValue(p, ((Integer) ids.get(back)).intValue())) back = k;
			}
			if (asked) {
				state.selectedCards.clear();
				state.selectedCards.addAll(ids);
				controller.view.actionName = skill;
				controller.promptWithChoice("\u56fa\u653f\uff1a\u8bf7\u9009\u62e9\u8fd8\u7ed9" + q.name + "\u7684\u724c");
				if (!state.confirmed || state.pickIndex < 1 || state.pickIndex > ids.size()) return;
				back = state.pickIndex - 1;
			}
			state.discardedCards.clear();
			for (int k = 0; k < ids.size(); k++) (k == back ? q : p).addCard(((Integer) ids.get(k)).intValue());
			controller.logMessage(p.seat, q.seat, skill + "\u83b7\u5f97" + (ids.size() - 1) + "\u5f20\u724c");
		} else if (skill.equals("\u8bdb\u5bb3")) {
			// 诛害 (another seat's turn ends, having dealt damage): a 杀 of the user on it (seat 1 decides)
			Player q = state.currentPlayer;
			Plan slash = new Plan();
			boolean use = q != p && q.dealtCount > 0 && canTarget(p, q, "\u6740") && p.findUsableCard("\u6740", slash, 0) > 0;
			if (use && asked) {
				controller.promptConfirm("\u8bdb\u5bb3\uff1a\u662f\u5426\u5bf9" + q.name + "\u4f7f\u7528\u6740");
				use = state.confirmed;
			}
			slash.target1 = q;
			if (use && (asked || isEnemy(p, q))) applyEffect(1, p, slash);
		} else if (skill.equals("\u4f2a\u5e1d")) {
			// 伪帝 (as the judge phase starts and the turn ends): the lord's 主公技 are the seat's
			// too (Player.hasLordSkill)
			for (int i = 1; i <= 8; i++) {
				Player q = state.playerSlots[i];
				if (q == null || q == p || q.dead || !q.identity.equals("\u4e3b\u516c") || q.mainHeroId <= 0) continue;
				General g = CardLibrary.heroes[q.mainHeroId];
				for (int id : new int[] { g.skill1, g.skill2, g.skill3, g.skill4 }) {
					if (id > 0 && id < CardLibrary.cards3.length && CardLibrary.cards3[id].description.contains("\u4e3b\u516c\u6280")) p.grantSkill(CardLibrary.cards3[id].name, 1);
				}
			}
		} else if (skill.equals("\u9b54\u7bad")) {
			// 魔箭 (as the play phase starts): a 杀 on each of up to two seats named in attack range
			ArrayList<Player> shot = new ArrayList<Player>();
			for (int n = 0; n < 2 && !p.dead; n++) {
				Plan slash = new Plan();
				slash.viaSkill = skill;
				slash.target1 = enemyNamed(p, skill, e -> canTarget(p, e, "\u6740") && !shot.contains(e));
				if (slash.target1 == null) return;
				shot.add(slash.target1);
				applyEffect(1, p, slash);
			}
		} else if (skill.equals("\u5fc3\u6218!")) {
			// 心战 (the board's 心战! button, more hand cards than the hit point maximum): of the top
			// three cards the 红桃 kept (seat 1 moves them to the lower row under 心战) go to the
			// hand, the others back on top
			ArrayList<Integer> shown = new ArrayList<Integer>();
			for (int k = 0; k < 3; k++) {
				int id = drawFromDeck();
				if (id > 0) shown.add(Integer.valueOf(id));
			}
			ArrayList kept = new ArrayList(shown);
			if (asked) kept = keptInRows(p, "\u5fc3\u6218", "\u5fc3\u6218\uff1a\u70b9\u7ea2\u6843\u724c\u79fb\u5230\u4e0b\u884c\u83b7\u5f97\u4e4b", shown);
			for (int k = shown.size() - 1; k >= 0; k--) {
				int id = shown.get(k).intValue();
				if (kept.contains(Integer.valueOf(id)) && CardLibrary.cards[id].suit.equals("\u7ea2\u6843")) {
					p.addCard(id);
					controller.logMessage(p.seat, 0, "\u5fc3\u6218\u83b7\u5f97" + p.cardText(id));
				} else {
					CardLibrary.cards[id].owner = 0;
					state.topCards.add(0, Integer.valueOf(id));
				}
			}
		} else if (skill.equals("\u9057\u793c")) {
			// 遗礼 (as the play phase starts): a 橘 of the seat, or a hit point without one, gives
			// a seat named a 橘 (the AI gives its 橘 to a friend holding none)
			Player friend = null;
			for (int i = 1; i <= 8; i++) {
				Player q = state.playerSlots[i];
				if (canTarget(p, q) && isFriendly(p, q) && q.huaiju == 0 && p.huaiju > 0) friend = q;
			}
			markTargets(p, e -> true);
			Player q = pickedSeat(p, skill, "\u9057\u793c\uff1a\u8bf7\u9009\u62e9\u83b7\u5f97\u6a58\u7684\u89d2\u8272", friend);
			if (q == null) return;
			controller.logMessage(p.seat, q.seat, skill + "\u2192" + q.name);
			if (p.huaiju > 0) p.huaiju--;
			else if (!loseHealth(p, p, 1, skill) || p.dead) return;
			q.huaiju++;
		}
	}

	/** Two hand positions, the higher first: seat 1 taps them (none when it lets the time run), the AI gives its two least useful. */
	private ArrayList twoCards(final Player p, final String prompt) {
		ArrayList picked = p.seat == 1 && !state.autoPlay ? askCards("\u5f03 \u724c", prompt, 2) : new ArrayList();
		if (p.seat != 1 || state.autoPlay) {
			picked.add(Integer.valueOf(pickDiscard(p, 0, "")));
			picked.add(Integer.valueOf(pickDiscard(p, ((Integer) picked.get(0)).intValue(), "")));
		}
		java.util.Collections.sort(picked, java.util.Collections.reverseOrder());
		return picked;
	}

	/** The shown cards seat 1 moves to the lower row under that name (none when it lets the time run). */
	private ArrayList keptInRows(final Player p, final String name, final String prompt, final ArrayList<Integer> shown) {
		state.topRow.clear();
		state.topRow.addAll(shown);
		state.bottomRow.clear();
		state.bottomRow.addAll(java.util.Collections.nCopies(5, Integer.valueOf(0)));
		askChoosing(p, name, prompt);
		return state.confirmed ? new ArrayList(state.bottomRow) : new ArrayList();
	}

	/** Seat 1 confirms using the skill; the AI uses it when ai holds. */
	private boolean agrees(final Player p, final String skill, final boolean ai) {
		if (p.seat != 1 || state.autoPlay) return ai;
		controller.promptConfirm("\u662f\u5426\u53d1\u52a8" + skill);
		return state.confirmed;
	}

	/** A hand card of the colour is discarded: seat 1 taps it under that name, the AI gives its least useful. */
	private boolean paidColour(final Player p, final String name, final String colour) {
		int pos = 0;
		for (int k = 1; k <= p.handCount(); k++) {
			if (colourOf(p.cardAt(k)).equals(colour) && (pos == 0 || keepValue(p, p.cardAt(k)) < keepValue(p, p.cardAt(pos)))) pos = k;
		}
		if (pos > 0 && p.seat == 1 && !state.autoPlay) {
			ArrayList picked = askCards(name, name.substring(0, 2) + "\uff1a\u53ef\u5f03\u7f6e\u4e00\u5f20" + colour + "\u8272\u624b\u724c", 1);
			pos = picked.isEmpty() ? 0 : ((Integer) picked.get(0)).intValue();
		}
		if (pos <= 0 || pos > p.handCount() || !colourOf(p.cardAt(pos)).equals(colour)) return false;
		p.removeCard(pos, name.substring(0, 2));
		return true;
	}

	/** The seat or its friend that has lost most hit points. */
	private Player mostWounded(final Player p) {
		Player best = p;
		for (int i = 1; i <= 8; i++) {
			Player q = state.playerSlots[i];
			if (canTarget(p, q) && isFriendly(p, q) && q.maxHp - q.hp > best.maxHp - best.hp) best = q;
		}
		return best;
	}

	/** Hand cards of the colour (红 or 黑). */
	private static int colourCount(final Player p, final String colour) {
		int n = 0;
		for (int k = 1; k <= p.handCount(); k++) {
			if (colourOf(p.cardAt(k)).equals(colour)) n++;
		}
		return n;
	}

	/** 红 or 黑, the colour of a card. */
	static String colourOf(final int id) {
		String suit = CardLibrary.cards[id].suit;
		return suit.equals("\u7ea2\u6843") || suit.equals("\u65b9\u5757") ? "\u7ea2" : "\u9ed1";
	}

	/** The seat draws n cards from the pile. */
	public final void drawCards(final Player p, final int n) {
		int drawn = 0;
		for (int k = 0; k < n; k++) {
			int id = drawFromDeck();
			if (id <= 0) break;
			p.addCard(id);
			drawn++;
		}
		p.drawnCount += drawn;
		if (drawn > 0) {
			controller.logMessage(p.seat, 0, "\u6478\u4e86" + drawn + "\u5f20\u724c");
		}
	}

	/** The AI discards n hand cards, the least useful first (equipment and tricks before 桃/闪). */
	public final void discardCards(final Player p, final int n) {
		for (int k = 0; k < n && p.handCount() > 0; k++) {
			p.removeCard(pickDiscard(p, 0, ""), "\u5f03\u724c");
		}
	}

	/** Discards the listed cards (deck ids) that the seat still holds. */
	public final void discardCards(final Player p, final ArrayList ids) {
		for (Object id : ids) {
			int pos = p.positionOf(((Integer) id).intValue());
			if (pos > 0) p.removeCard(pos, "\u5f03\u724c");
		}
	}

	private int keepValue(final Player p, final int id) {
		String n = p.cardName(id);
		if (n.equals("\u6843")) return 5;
		if (n.equals("\u95ea")) return 4;
		if (n.equals("\u65e0\u61c8\u53ef\u51fb")) return 3;
		if (n.indexOf("\u6740") >= 0) return 2;
		return 1;
	}

	/** Hand position of the card the seat would give up first, after position {@code except}. */
	public final int pickDiscard(final Player p, final int except, final String name) {
		int best = 0;
		int bestValue = Integer.MAX_VALUE;
		for (int i = 1; i <= p.handCount(); i++) {
			if (i == except) continue;
			int id = p.cardAt(i);
			if (!name.equals("") && !p.cardName(id).equals(name)) continue;
			int v = keepValue(p, id);
			if (v < bestValue) {
				bestValue = v;
				best = i;
			}
		}
		return best;
	}

	/** The seat's least useful card, in hand or, without a hand, its equipment. */
	public final int pickAnyCard(final Player p) {
		int pos = pickDiscard(p, 0, "");
		return pos > 0 ? pos : p.findSlot("", "");
	}

	/** Cards the seat holds in hand that are not of the given name. */
	public final int countCards(final Player p, final int from, final String except) {
		int n = 0;
		for (int i = from + 1; i <= p.handCount(); i++) {
			if (except.equals("") || !p.cardName(p.cardAt(i)).equals(except)) n++;
		}
		return n;
	}

	/** Living seats other than p, or all living seats with {@code withSelf}. */
	public final int countPlayers(final Player p, final boolean withSelf) {
		int n = 0;
		for (int i = 1; i <= 8; i++) {
			Player q = state.playerSlots[i];
			if (q != null && !q.dead && !q.excluded && (withSelf || q != p)) n++;
		}
		return n;
	}

	/** Kingdoms among the living seats. */
	public final int getKingdomCount() {
		ArrayList<String> kingdoms = new ArrayList<String>();
		for (int i = 1; i <= 8; i++) {
			Player q = state.playerSlots[i];
			if (q != null && !q.dead && !q.excluded && !kingdoms.contains(q.kingdom)) kingdoms.add(q.kingdom);
		}
		return kingdoms.size();
	}

	// ---- sides ----

	public final boolean isFriendly(final Player p, final Player q) {
		return p == q || p.relationTo(q).equals("\u53cb");
	}

	public final boolean isEnemy(final Player p, final Player q) {
		return p != q && p.relationTo(q).equals("\u654c");
	}

	/** An enemy by what q has shown. */
	public final boolean isOpponent(final Player p, final Player q) {
		return p.labelFor(q).equals("\u654c");
	}

	/** Not shown, but an enemy. */
	public final boolean isSuspect(final Player p, final Player q) {
		return p.labelFor(q).equals("") && isEnemy(p, q);
	}

	/** a and b stand on the same side as seen by p. */
	public final boolean sharesSide(final Player p, final Player a, final Player b) {
		return isFriendly(a, b);
	}

	/** A wounded seat, or one about to die, that an ally should help. */
	public final boolean needsHelp(final Player p) {
		return p.hp <= 1 || p.hp < p.maxHp && p.handCount() == 0;
	}

	// ---- distance and targeting ----

	/** Seats between p and q around the living table, with the horses counted. */
	public final int distance(final Player p, final Player q) {
		if (p == q) return 0;
		int right = 0;
		int left = 0;
		for (int s = p.seat; s != q.seat; s = s % 8 + 1) {
			Player x = state.playerSlots[s % 8 + 1];
			if (x != null && !x.dead && !x.excluded) right++;
		}
		for (int s = q.seat; s != p.seat; s = s % 8 + 1) {
			Player x = state.playerSlots[s % 8 + 1];
			if (x != null && !x.dead && !x.excluded) left++;
		}
		int d = Math.min(right, left);
		// 马术 counts as a -1 horse
		if (p.offHorse > 0) d--;
		if (p.hasActiveSkill("\u9a6c\u672f")) d--;
		// 奔袭: in the seat's turn a point less for each card it has used
		if (p.hasActiveSkill("\u5954\u88ad") && p == state.currentPlayer) d -= p.playedCount;
		// 奇谋: a point a hit point lost this turn
		d -= p.qimou;
		// 飞影 counts as a +1 horse
		if (q.defHorse > 0) d++;
		if (q.hasActiveSkill("\u98de\u5f71")) d++;
		// 奋迅: the seat named is at distance 1 this turn
		return p.fenxun == q.seat ? 1 : Math.max(1, d);
	}

	/** Attack range of the seat: its weapon's range, 1 without a weapon (2 with 远射). */
	private int range(final Player p) {
		// 远射: 2 at least
		int least = p.hasActiveSkill("\u8fdc\u5c04") ? 2 : 1;
		return p.weapon > 0 && CardLibrary.cards[p.weapon].range > least ? CardLibrary.cards[p.weapon].range : least;
	}

	/** q is within p's attack range for the card (杀) or within 1 for the others. */
	public final boolean canReach(final Player p, final Player q, final String card) {
		if (card.equals("\u987a\u624b\u7275\u7f8a") || card.equals("\u5175\u7cae\u5bf8\u65ad")) {
			// 奇才: tricks have no distance limit; 断粮's 兵粮寸断 reaches 2
			int reach = card.equals("\u5175\u7cae\u5bf8\u65ad") && p.hasActiveSkill("\u65ad\u7cae") ? 2 : 1;
			return distance(p, q) <= reach || p.hasActiveSkill("\u5947\u624d");
		}
		// a won 天义 (any seat) or 陷阵 (its target), 弓骑, 将驰's card fewer and 矢志 at 1 hit point lift
		// the distance of the turn's 杀
		if (card.equals("\u6740") && (p.useCount("\u5929\u4e49\u80dc") > 0 || p.useCount("\u9677\u9635\u76ee\u6807") == q.seat || p.useCount("\u5f13\u9a91") > 0 || p.useCount("\u5c06\u9a70") == 2 || p.hp == 1 && p.hasActiveSkill("\u77e2\u5fd7"))) {
			return true;
		}
		return distance(p, q) <= range(p);
	}

	/** q is another living seat that the card may name. */
	public final boolean canTarget(final Player p, final Player q) {
		return q != null && q != p && !q.dead && !q.excluded && !q.isImmune();
	}

	public final boolean canTarget(final Player p, final Player q, final String card) {
		// 自守: in the seat's turn no card of it names another seat
		if (!canTarget(p, q) || p.useCount("\u81ea\u5b88") > 0 && p == state.currentPlayer) return false;
		boolean slash = card.equals("\u6740") || card.equals("\u706b\u6740") || card.equals("\u96f7\u6740");
		// 空城: without hand cards no 杀 or 决斗 names the seat; 谦逊 (and 谋断's 武 mark): no 顺手牵羊 or 乐不思蜀
		if ((slash || card.equals("\u51b3\u6597")) && q.hasActiveSkill("\u7a7a\u57ce") && q.handCount() == 0) return false;
		if ((card.equals("\u987a\u624b\u7275\u7f8a") || card.equals("\u4e50\u4e0d\u601d\u8700")) && (q.hasActiveSkill("\u8c26\u900a") || q.hasActiveSkill("\u8c0b\u65ad") && q.wenwu == 0)) return false;
		if (card.equals("\u4e50\u4e0d\u601d\u8700")) return q.indulgence <= 0;
		if (card.equals("\u5175\u7cae\u5bf8\u65ad")) return q.supplyCut <= 0 && canReach(p, q, card);
		if (card.equals("\u987a\u624b\u7275\u7f8a")) return q.cardCount() + q.delayedCount() > 0 && canReach(p, q, card);
		if (card.equals("\u8fc7\u6cb3\u62c6\u6865")) return q.cardCount() + q.delayedCount() > 0;
		if (slash) return canReach(p, q, "\u6740");
		// 离间1/离间2: the two picks of 离间 are men
		if (card.startsWith("\u79bb\u95f4")) return q.gender.equals("\u7537");
		// 拼点 needs a hand card; 驱虎 a seat with more hit points
		if (card.equals("\u5929\u4e49") || card.equals("\u9677\u9635") || card.equals("\u9a71\u864e")) return q.handCount() > 0 && (q.hp > p.hp || !card.equals("\u9a71\u864e"));
		return true;
	}

	/** As canTarget for the card cd, also through the skill m. */
	public final boolean canTarget(final Player p, final Player q, final String skill, final int cd, final String m) {
		String card = cd > 0 ? p.cardNameAs(cd, m) : skill;
		return canTarget(p, q, card);
	}

	public final boolean canUse(final Player p, final Player q, final String skill, final int cd) {
		return canTarget(p, q, skill, cd, skill);
	}

	/** p may use a 杀 on q now. */
	public final boolean mayAttack(final Player p, final Player q, final String skill) {
		return canTarget(p, q, "\u6740") && (p.canUseSlash() || p.hasExtraSlash());
	}

	/** The AI should attack q: an enemy it can reach. */
	public final boolean shouldAttack(final Player p, final Player q) {
		return isEnemy(p, q) && canTarget(p, q, "\u6740");
	}

	/** A 杀 from p would hit q: q has no 闪 to answer and no armor against it. */
	public final boolean canHit(final Player p, final Player q, final String skill) {
		return q.countCards("\u95ea") == 0 && q.armorAgainst(p).equals("");
	}

	/** After a first 杀, a second one could still hit. */
	public final boolean canHitAgain(final Player p, final Player q, final String skill) {
		return q.countCards("\u95ea") <= 1;
	}

	/** p's 杀 goes through q's armor (青釭剑, or no armor at all). */
	public final boolean canPierce(final Player p, final Player q, final String skill) {
		return q.armorAgainst(p).equals("");
	}

	/** A card of p takes effect on q (q is not shielded by a skill of that name). */
	public final boolean canAffect(final Player p, final Player q, final String skill) {
		return !q.zhichiActive() && !q.hasActiveSkill(skill);
	}

	/**
	 * AI cost of targeting q, lower is better (every engine caller keeps the lowest): a weak seat
	 * with few cards and no armor first. Callers test the side themselves.
	 */
	public final int targetScore(final Player p, final Player q, final String skill) {
		return q.hp * 2 + q.handCount() + (q.armor > 0 ? 2 : 0);
	}

	/** Lower is better: the ally most in need of help first. */
	public final int targetPriority(final Player p, final Player q, final String skill, final int cd, final String m) {
		return q.hp * 2 + q.handCount();
	}

	/** Cost of spending the card on q: lower for enemies with few cards. */
	public final int targetCost(final Player p, final Player q, final String skill, final int cd, final String m) {
		return q.cardCount() + q.hp - (isEnemy(p, q) ? 5 : 0);
	}

	/**
	 * A card of q's zones for p: seat 1 taps it in the board's panel under that name, the AI takes
	 * pickTargetCard's (a hand card at random). 0 when q has none.
	 */
	final int zoneCard(final Player p, final Player q, final String name, final String prompt) {
		int k = pickTargetCard(p, q);
		if (k > 0 && p.seat == 1 && !state.autoPlay) {
			controller.view.actionName = name;
			controller.view.heroIndex = q.seat;
			controller.promptWithChoice(prompt);
			if (state.confirmed && q.cardAt(state.chosenArea) > 0) k = state.chosenArea;
		}
		return k == Player.ANY_HAND_POS ? 1 + random.nextInt(q.handCount()) : k;
	}

	/**
	 * After p handed q a card: 明策 has q use a 杀 on the seat that p names in q's attack range
	 * (seat 1 taps it under 明策杀), or else draw a card (seat 1 as q decides); 眩惑 has p take
	 * a card of q (seat 1 taps it under 眩惑拿牌) and hand it to a seat other than q (seat 1 taps
	 * it; the AI keeps it).
	 */
	final void handedTo(final Player p, final Player q, final String skill) {
		for (int i = 1; i <= 8; i++) {
			Player s = state.playerSlots[i];
			if (skill.equals("\u7729\u60d1") ? canTarget(q, s) : canTarget(q, s) && canReach(q, s, "\u6740")) s.targetState = 1;
		}
		if (skill.equals("\u7729\u60d1")) {
			int k = zoneCard(p, q, "\u7729\u60d1\u62ff\u724c", "\u7729\u60d1\uff1a\u8bf7\u9009\u62e9\u83b7\u5f97" + q.name + "\u7684\u4e00\u5f20\u724c");
			if (k > 0) q.transferCard(p, k, null);
			Player to = pickedSeat(p, skill, "\u7729\u60d1\uff1a\u8bf7\u9009\u62e9\u4ea4\u7ed9\u7684\u89d2\u8272", p);
			if (k > 0 && to != null && to != p && to != q) p.transferCard(to, p.handCount(), null);
			return;
		}
		Player victim = pickedSeat(p, "\u660e\u7b56\u6740", "\u660e\u7b56\uff1a\u8bf7\u9009\u62e9" + q.name + "\u4f7f\u7528\u6740\u7684\u76ee\u6807", weakestEnemy(p, s -> canReach(q, s, "\u6740")));
		Plan plan = new Plan();
		boolean can = victim != null && canTarget(q, victim) && canReach(q, victim, "\u6740") && q.findUsableCard("\u6740", plan, 0) > 0;
		boolean slash = can && isEnemy(q, victim);
		if (can && q.seat == 1 && !state.autoPlay) {
			controller.promptConfirm("\u660e\u7b56\uff1a\u786e\u8ba4\u5bf9" + victim.name + "\u4f7f\u7528\u6740\uff0c\u53d6\u6d88\u6478\u4e00\u5f20\u724c");
			slash = state.confirmed;
		}
		if (!slash) {
			drawCards(q, 1);
			return;
		}
		plan.target1 = victim;
		plan.viaSkill = skill;
		applyEffect(1, q, plan);
	}

	/** Which of q's cards p takes or breaks: a friend's judge card first, else equipment, else hand (ANY_HAND_POS). */
	public final int pickTargetCard(final Player p, final Player q) {
		if (isFriendly(p, q)) {
			if (q.indulgence > 0) return Player.INDULGENCE_POS;
			if (q.supplyCut > 0) return Player.SUPPLY_POS;
			if (q.lightningSlot > 0) return Player.LIGHTNING_POS;
		}
		if (q.armor > 0) return Player.ARMOR_POS;
		if (q.weapon > 0) return Player.WEAPON_POS;
		if (q.defHorse > 0) return Player.DEF_HORSE_POS;
		if (q.offHorse > 0) return Player.OFF_HORSE_POS;
		return q.handCount() > 0 ? Player.ANY_HAND_POS : 0;
	}

	public final int chooseAreaFor(final Player p, final Player q, final String skill) {
		return pickTargetCard(p, q);
	}

	/** Any other seat the card may name. */
	public final boolean hasTargets(final Player p, final String card) {
		for (int i = 1; i <= 8; i++) {
			if (canTarget(p, state.playerSlots[i], card)) return true;
		}
		return false;
	}

	/** Best enemy target for the card; it goes into plan.target1. */
	public final boolean findTarget(final Player p, final String card, final Plan plan) {
		Player best = null;
		for (int i = 1; i <= 8; i++) {
			Player q = state.playerSlots[i];
			if (canTarget(p, q, card) && isEnemy(p, q) && (best == null || targetScore(p, q, card) < targetScore(p, best, card))) best = q;
		}
		if (best == null) return false;
		plan.target1 = best;
		return true;
	}

	/** An extra target for the 杀 besides seat {@code first}; plan.indexI gets its seat. */
	public final boolean pickTarget(final Player p, final String card, final String skill, final int cd, final int first, final Plan plan) {
		return pickSecondTarget(p, card, skill, cd, first, 0, plan);
	}

	public final boolean pickSecondTarget(final Player p, final String card, final String skill, final int cd, final int first, final int second, final Plan plan) {
		for (int i = 1; i <= 8; i++) {
			Player q = state.playerSlots[i];
			if (i != first && i != second && canTarget(p, q, card) && isEnemy(p, q)) {
				plan.indexI = i;
				plan.target1 = q;
				return true;
			}
		}
		return false;
	}

	// ---- board: targets the human may pick ----

	/** Marks every seat the card or skill may name (marked = 1); true if there is one. */
	public final boolean findTargets(final Player p, final String card, final Plan plan) {
		boolean any = false;
		for (int i = 1; i <= 8; i++) {
			Player q = state.playerSlots[i];
			if (q == null) continue;
			q.targetState = canTarget(p, q, card) ? 1 : 0;
			any |= q.targetState == 1;
		}
		return any;
	}

	public final boolean findCardTargets(final Player p, final String skill, final String m, final int cd, final Plan plan) {
		return findTargets(p, cd > 0 ? p.cardNameAs(cd, m) : skill, plan);
	}

	/**
	 * Marks the seats the skill can help: for 青囊 the living wounded ones, p included; for 结姻
	 * the wounded men besides p; otherwise (救, the seat that cards are given to) every other
	 * living seat.
	 */
	public final void findAllyTargets(final Player p, final String skill, final Plan plan) {
		for (int i = 1; i <= 8; i++) {
			Player q = state.playerSlots[i];
			if (q == null) continue;
			boolean helped = skill.equals("\u9752\u56ca") ? q.hp < q.maxHp
					: skill.equals("\u7ed3\u59fb") ? q != p && q.hp < q.maxHp && q.gender.equals("\u7537") : q != p;
			q.targetState = !q.dead && !q.excluded && helped ? 1 : 0;
		}
	}

	/** 流离: seats in p's range other than the 杀's source. */
	public final void findLiuliTargets(final Player p, final String skill, final String m, final int cd, final Player source, final Plan plan) {
		for (int i = 1; i <= 8; i++) {
			Player q = state.playerSlots[i];
			if (q != null) q.targetState = q != source && canTarget(p, q) && canReach(p, q, "\u6740") ? 1 : 0;
		}
	}

	public final void findTargetsWithSkill(final Player p, final String card, final String skill, final Plan plan) {
		findTargets(p, card, plan);
	}

	public final void planTargets(final Player p, final String card, final Plan plan) {
		findTargets(p, card, plan);
	}

	public final void planTargets(final Player p, final String card, final String m, final int cd, final Plan plan) {
		findCardTargets(p, card, m, cd, plan);
	}

	/** Second pick of a two-target card: seats other than {@code first}. */
	public final void planTargets(final Player p, final String card, final String m, final int cd, final int first, final Plan plan) {
		findCardTargets(p, card, m, cd, plan);
		if (first > 0 && state.playerSlots[first] != null) state.playerSlots[first].targetState = 0;
	}

	// ---- roles ----

	/**
	 * The seat's dealt cards: 4 at the start, the 虎牢关 lord 8 and 先锋/中坚/大将 3/4/5, 七星 7,
	 * one after 战绝 (GameController's callers).
	 */
	public final void markRole(final Player p, final int n) {
		drawCards(p, n);
	}

	// ---- effects ----

	/** Shows the effect of a card from p on q. */
	public final void playEffect(final Player p, final Player q, final String name) {
		if (!name.equals("")) {
			controller.logMessage(p.seat, q == null ? 0 : q.seat, name);
		}
	}

	/** Tells that q lost the card at a position to p. */
	public final void notifyDiscard(final Player p, final Player q, final String skill, final int position) {
		q.triggerOn("\u5931\u724c", p, position);
	}

	/**
	 * Judgement: draws a card and tells whether the seat passes it. 闪电 strikes on 黑桃 2-9,
	 * 乐 holds except on 红桃, 断 (兵粮) holds except on 梅花, 毒 strikes on black, 刚烈 strikes
	 * except on 红桃.
	 */
	public final boolean judge(final Player p, final String kind, final Player source) {
		int id = p.zhoufuCard > 0 ? p.zhoufuCard : drawFromDeck();
		p.zhoufuCard = 0;
		judged = Math.max(id, 0);
		if (id <= 0) return true;
		CardLibrary.cards[id].owner = -1;
		Card c = CardLibrary.cards[id];
		controller.logMessage(p.seat, 0, kind + "\u5224\u5b9a\uff1a" + c.suit + c.number + c.name);
		// 鬼才 (any hand card) and 鬼道 (a black one, which takes the judge card into the hand): in
		// seat order, an owner may put a card in its place; seat 1 picks it on the board, an AI
		// seat when that turns the result its way (a passing 刚烈 judgement spares the source)
		for (int i = 1; i <= 8; i++) {
			Player q = state.playerSlots[i];
			for (String skill : new String[] { "\u9b3c\u624d", "\u9b3c\u9053" }) {
				if (q == null || q.dead || !q.hasActiveSkill(skill) || q.handCount() == 0) continue;
				boolean wanted = isFriendly(q, p) != kind.equals("\u521a\u70c8");
				int pos = 0;
				if (q.seat == 1 && !state.autoPlay) {
					controller.view.actionName = skill;
					controller.promptWithChoice(p.name + "\u7684" + kind + "\u5224\u5b9a\u724c\u4e3a" + c.suit + c.number + "\uff0c\u662f\u5426\u53d1\u52a8" + skill);
					if (state.confirmed) pos = state.selectedCard;
				} else if ((isFriendly(q, p) || isEnemy(q, p)) && passes(kind, id) != wanted) {
					for (int k = q.handCount(); k > 0 && pos == 0; k--) {
						boolean black = colourOf(q.cardAt(k)).equals("\u9ed1");
						if (passes(kind, q.cardAt(k)) == wanted && (black || skill.equals("\u9b3c\u624d"))) pos = k;
					}
				}
				if (pos <= 0 || pos > q.handCount()) continue;
				int played = q.cardAt(pos);
				q.removeCard(pos, "");
				if (skill.equals("\u9b3c\u9053")) q.addCard(id);
				id = played;
				c = CardLibrary.cards[id];
				controller.logMessage(q.seat, p.seat, skill + "\u6539\u5224\u4e3a" + c.suit + c.number + c.name);
			}
		}
		judged = id;
		// 天妒: the judged seat takes the judge card; 颂威: a 魏 seat's black one draws its lord a card
		if (p.hasActiveSkill("\u5929\u5992")) p.addCard(id);
		for (int i = 1; p.kingdom.equals("\u9b4f") && colourOf(id).equals("\u9ed1") && i <= 8; i++) {
			Player q = state.playerSlots[i];
			if (q != p && !q.dead && q.hasLordSkill("\u9882\u5a01") && isFriendly(p, q)) drawCards(q, 1);
		}
		return passes(kind, id);
	}

	/** The judgement of that kind passes with the card: the seat escapes the trick, 刚烈's source escapes. */
	private boolean passes(final String kind, final int id) {
		Card c = CardLibrary.cards[id];
		int point = pointOf(id);
		switch (kind) {
			case "\u95ea\u7535": return !(c.suit.equals("\u9ed1\u6843") && point >= 2 && point <= 9);
			case "\u4e50": return c.suit.equals("\u7ea2\u6843");
			case "\u65ad": return c.suit.equals("\u6885\u82b1");
			case "\u6bd2": return c.suit.equals("\u7ea2\u6843") || c.suit.equals("\u65b9\u5757");
			case "\u521a\u70c8":
			case "\u5c6f\u7530": return c.suit.equals("\u7ea2\u6843");
			case "\u843d\u96f7":
			case "\u96f7\u51fb": return !c.suit.equals("\u9ed1\u6843");
			default: return c.suit.equals("\u7ea2\u6843") || c.suit.equals("\u65b9\u5757");
		}
	}

	/**
	 * The seat answers with a card of that name (also through a skill); it is played from the
	 * hand and its deck id goes into result.pendingIds. True if it answered.
	 */
	public final boolean askCard(final Player p, final Player from, final String card, final String skill, final Plan result) {
		result.pendingIds.clear();
		if (p.seat == 1 && !state.autoPlay) {
			// seat 1, holding the card, answers on the board under the board's response name:
			// 被杀 for a 闪, 无懈 for a 无懈可击, 被决斗 for a 杀, 救命 for a 桃
			// (a lord's 护驾 or 激将 asks for it under 被护驾, or 被激将攻 on the lord's turn, else 被激将防)
			String asked = skill.equals("\u62a4\u9a7e") ? "\u88ab\u62a4\u9a7e" : skill.equals("\u6fc0\u5c06") ? (from == state.currentPlayer ? "\u88ab\u6fc0\u5c06\u653b" : "\u88ab\u6fc0\u5c06\u9632")
					: card.equals("\u95ea") ? "\u88ab\u6740" : card.equals("\u65e0\u61c8\u53ef\u51fb") ? "\u65e0\u61c8"
					: card.equals("\u6740") ? "\u88ab\u51b3\u6597" : card.equals("\u6843") ? "\u6551\u547d" : "";
			// the lord may answer by its 护驾 or 激将 without the card
			boolean lordAsks = card.equals("\u95ea") && p.hasLordSkill("\u62a4\u9a7e") || card.equals("\u6740") && p.hasLordSkill("\u6fc0\u5c06");
			// a dying seat 1 asked for its own 桃 may answer with a 酒
			if (!asked.equals("") && (p.findUsableCard(card, null, 0) > 0 || lordAsks || paired(p, card) || p == from && p.findUsableCard("\u9152", null, 0) > 0)) {
				controller.view.actionName = asked;
				state.sourceSeat = from == null ? 0 : from.seat;
				state.selectedCard = 0;
				controller.promptWithChoice((from == null ? "" : from.name) + "\u3010\u8bf7\u51fa" + card + "\u3011");
				if (state.confirmed && state.selectedCard == 0 && !state.selectedIds.isEmpty()) {
					// 护驾 or 激将 answered (GameController.answerHujia/answerJijiang): the card given
					result.pendingIds.addAll(state.selectedIds);
					return true;
				}
				if (state.confirmed && state.selectedIds.size() == 2 && paired(p, card)) return answeredByTwo(p, state.selectedIds, result);
				if (state.confirmed) {
					// the board's confirm leaves the picked hand position in selectedCard
					result.pendingIds.add(Integer.valueOf(p.cardAt(state.selectedCard)));
					p.removeCard(state.selectedCard, "");
					return true;
				}
			}
			if (!asked.equals("") && fromPile(p, card, result)) return true;
		} else {
			// an enemy's card is answered, 闪 and 桃 always, and a friendly lord's 护驾 or 激将
			boolean lordAsks = skill.equals("\u62a4\u9a7e") || skill.equals("\u6fc0\u5c06");
			if (lordAsks ? isFriendly(p, from) : !card.equals("") && !isFriendly(p, from) || card.equals("\u95ea") || card.equals("\u6843")) {
				int pos = p.findUsableCard(card, null, 0);
				if (pos > 0) {
					result.pendingIds.add(Integer.valueOf(p.cardAt(pos)));
					p.removeCard(pos, "");
					return true;
				}
				if (fromPile(p, card, result)) return true;
				if (paired(p, card)) {
					int first = pickDiscard(p, 0, "");
					return answeredByTwo(p, new ArrayList(java.util.Arrays.asList(first, pickDiscard(p, first, ""))), result);
				}
				// a lord without the card has its 魏 seats give a 闪 (护驾), its 蜀 seats a 杀 (激将)
				if (card.equals("\u95ea") && p.hasLordSkill("\u62a4\u9a7e")) {
					return p.respondSkill("\u62a4\u9a7e", from, result);
				}
				if (card.equals("\u6740") && p.hasLordSkill("\u6fc0\u5c06")) {
					return p.useSkill("\u6fc0\u5c06", from, result);
				}
			}
		}
		return false;
	}

	/** 父魂 (the board's 父魂!): two hand cards answer as a 杀. */
	private static boolean paired(final Player p, final String card) {
		return card.equals("\u6740") && p.hasActiveSkill("\u7236\u9b42!") && p.handCount() >= 2;
	}

	/** The two hand cards at the positions are the answer (discarded). */
	private static boolean answeredByTwo(final Player p, final ArrayList positions, final Plan result) {
		for (Object pos : positions) result.pendingIds.add(Integer.valueOf(p.cardAt(((Integer) pos).intValue())));
		p.discardCards("\u7236\u9b42", positions);
		return true;
	}

	/**
	 * 傲才 (out of the seat's turn): a basic card of that name among the top two of the pile
	 * answers (seat 1 taps it in the board's 傲才选牌 columns; the AI takes the first); the others
	 * stay on top.
	 */
	private boolean fromPile(final Player p, final String card, final Plan result) {
		if (p == state.currentPlayer || !p.hasActiveSkill("\u50b2\u624d") || !java.util.Arrays.asList("\u6740", "\u95ea", "\u6843").contains(card)) return false;
		ArrayList<Integer> top = new ArrayList<Integer>(java.util.Arrays.asList(drawFromDeck(), drawFromDeck()));
		int pick = 0;
		for (int k = 1; k >= 0; k--) {
			int id = top.get(k).intValue();
			if (id > 0) {
				CardLibrary.cards[id].owner = 0;
				state.topCards.add(0, Integer.valueOf(id));
			}
			if (p.cardName(id).equals(card)) pick = k + 1;
		}
		if (p.seat == 1 && !state.autoPlay) {
			state.selectedCards.clear();
			state.selectedCards.addAll(top);
			state.aoCaiRequest = state.requiredCardName = card;
			controller.view.actionName = "\u50b2\u624d\u9009\u724c";
			controller.promptWithChoice("\u50b2\u624d\uff1a\u53ef\u4f7f\u7528\u6216\u6253\u51fa\u724c\u5806\u9876\u7684" + card);
			pick = state.confirmed ? state.pickIndex : 0;
			state.requiredCardName = "";
		}
		int id = pick == 1 || pick == 2 ? top.get(pick - 1).intValue() : 0;
		if (!p.cardName(id).equals(card)) return false;
		CardLibrary.cards[id].owner = -1;
		result.pendingIds.add(Integer.valueOf(id));
		controller.logMessage(p.seat, 0, "\u50b2\u624d\uff1a" + p.cardText(id));
		return true;
	}

	/**
	 * Asks p for a 闪 against from (the answer to a 杀 and to 万箭齐发, its two callers); the card
	 * used goes into answer.
	 */
	public final boolean askResponse(final Player p, final Player from, final String card, final Player target, final String skill, final Plan plan, final Plan answer) {
		boolean slash = from != null && !played(plan, "\u4e07\u7bad\u9f50\u53d1") && !"\u4e71\u51fb".equals(plan.viaSkill);
		// 毅重 (no armour: a black 杀), 藤甲 (a 杀 neither fire nor thunder) and 父荫 (Player.fuyin)
		// leave the 杀 without effect on the seat
		int used = plan.pendingIds.isEmpty() ? 0 : ((Integer) plan.pendingIds.get(0)).intValue();
		String proof = !slash ? "" : p.hasActiveSkill("\u6bc5\u91cd") && p.armor <= 0 && used > 0 && colourOf(used).equals("\u9ed1") ? "\u6bc5\u91cd"
				: p.hasActiveSkill("\u85e4\u7532") && !played(plan, "\u706b\u6740", "\u96f7\u6740") ? "\u85e4\u7532" : p.fuyin(from) ? "\u7236\u836b" : "";
		if (!proof.equals("")) {
			controller.logMessage(p.seat, 0, proof + "\uff1a\u6b64\u6740\u65e0\u6548");
			answer.viaSkill = proof;
			return true;
		}
		// 流离: the 杀 goes to the seat named instead, and counts as answered here
		Player to = slash && p.hasActiveSkill("\u6d41\u79bb") && p.handCount() > 0 ? divertedTo(p, from) : null;
		if (to != null) {
			controller.drawHelper.askDodge(to, from, plan);
			answer.viaSkill = "\u6d41\u79bb";
			return true;
		}
		// 求援: the seat named (seat 1 taps it under 求援; the AI its weakest enemy), not the 杀's user,
		// hands over a 闪 (seat 1 taps it under 弃 牌) or is a target of the 杀 too
		Player helper = slash && p.hasActiveSkill("\u6c42\u63f4") ? enemyNamed(p, "\u6c42\u63f4", e -> e != from) : null;
		int given = helper == null ? 0 : paidCard(helper, "\u5f03 \u724c", "\u6c42\u63f4\uff1a\u8bf7\u4ea4\u7ed9" + p.name + "\u4e00\u5f20\u95ea\uff0c\u5426\u5219\u6210\u4e3a\u6b64\u6740\u7684\u76ee\u6807", c -> helper.cardName(c).equals("\u95ea"));
		if (given > 0) helper.transferCard(p, given, null);
		else if (helper != null) controller.drawHelper.askDodge(helper, from, plan);
		// 享乐: unless its user discards a basic card, the 杀 has no effect (counts as answered)
		if (slash && p.hasActiveSkill("\u4eab\u4e50") && !paidFor(from)) {
			answer.viaSkill = "\u4eab\u4e50";
			return true;
		}
		// 铁骑: a red judgement leaves the 杀 no answer; 烈弓 (in the user's turn): neither does a
		// hand as large as the user's hit points or as small as its range
		if (slash && from.hasActiveSkill("\u94c1\u9a91") && judge(from, "\u94c1\u9a91", p)
				|| slash && from.hasActiveSkill("\u70c8\u5f13") && from == state.currentPlayer && (p.handCount() >= from.hp || p.handCount() <= range(from))) {
			return false;
		}
		// 无双, and 肉林 between its owner and a woman: the 杀 takes two 闪
		boolean roulin = from != null && (from.hasActiveSkill("\u8089\u6797") && p.gender.equals("\u5973") || p.hasActiveSkill("\u8089\u6797") && from.gender.equals("\u5973"));
		if (slash && (from.hasActiveSkill("\u65e0\u53cc") || from.useCount("\u65e0\u524d") > 0 || roulin) && !askCard(p, from, "\u95ea", skill, answer)) {
			return false;
		}
		// 八阵 (no armour): a red judgement answers as a 闪 (seat 1 confirms)
		if (p.hasActiveSkill("\u516b\u9635") && p.armor <= 0 && agrees(p, "\u516b\u9635", true) && judge(p, "\u516b\u9635", from)) {
			answer.viaSkill = "\u516b\u9635";
			return true;
		}
		if (!askCard(p, from, "\u95ea", skill, answer)) return false;
		// 忠勇: the 闪 that answered the 杀 goes to a seat named other than its target (the AI keeps
		// it), a red one gives the user a 杀 more this turn (zhongyong)
		int dodge = answer.pendingIds.isEmpty() ? 0 : ((Integer) answer.pendingIds.get(0)).intValue();
		if (slash && dodge > 0 && CardLibrary.cards[dodge].owner == -1 && from.hasActiveSkill("\u5fe0\u52c7")) {
			markTargets(from, e -> e != p);
			Player q = pickedSeat(from, "\u5fe0\u52c7", "\u5fe0\u52c7\uff1a\u8bf7\u9009\u62e9\u4e00\u540d\u89d2\u8272", from);
			if (q != null && q != p) {
				q.addCard(dodge);
				if (colourOf(dodge).equals("\u7ea2")) from.zhongyong++;
				controller.logMessage(from.seat, q.seat, "\u5fe0\u52c7\u2192" + q.name);
			}
		}
		// 雷击: the 闪 used has a seat named judge, as 落雷
		if (p.hasActiveSkill("\u96f7\u51fb")) phaseSkill(p, "\u96f7\u51fb");
		return true;
	}

	/** Asks the responder to cancel the trick with 无懈可击 (for friends, or against enemies' help). */
	public final boolean askNullify(final Player responder, final Player user, final Player target, final String trick, final boolean helpful, final Plan plan) {
		boolean wanted = helpful ? isEnemy(responder, target) : isFriendly(responder, target);
		if (!wanted) return false;
		Plan answer = new Plan();
		if (askCard(responder, user, "\u65e0\u61c8\u53ef\u51fb", "", answer)) {
			plan.pendingIds.clear();
			plan.pendingIds.addAll(answer.pendingIds);
			return true;
		}
		return false;
	}

	// ---- hit points ----

	/**
	 * Deals n damage from source (null = none) to the victim. A seat at 0 or below first saves
	 * itself with 桃 from its hand, else another seat may save it with one; otherwise it dies.
	 * False once the game is decided.
	 */
	public final boolean dealDamage(final Player victim, final Player source, final int n, final Plan plan) {
		if (victim.dead || n <= 0) {
			return !decided();
		}
		// 怀橘: a seat holding a 橘 gives one up and takes no damage
		if (victim.huaiju > 0) {
			victim.huaiju--;
			controller.logMessage(victim.seat, 0, "\u6000\u6a58\u9632\u6b62\u4f24\u5bb3");
			return !decided();
		}
		// 誓仇: the seat that took the lord's two cards takes its damage while it lives
		Player sworn = state.playerSlots[victim.shichou];
		if (victim.shichou > 0 && !sworn.dead) return dealDamage(sworn, source, n, plan);
		// 天香: the damage goes to the seat picked, which then draws a card per hit point it has lost
		Player to = victim.hasActiveSkill("\u5929\u9999") ? passedOn(victim) : null;
		if (to != null) {
			boolean going = dealDamage(to, source, n, plan);
			if (!to.dead) drawCards(to, to.maxHp - to.hp);
			return going;
		}
		// fire and thunder damage (火杀, 雷杀, 火攻, 业炎) runs along the chain: a chained victim is
		// freed, then every other chained seat takes the same damage
		// 疠火: the seat's plain 杀 may deal fire damage (seat 1 confirms, the AI on a seat not chained);
		// its fire 杀 on a chained seat costs it a hit point
		boolean lihuo = source != null && source != victim && source.hasActiveSkill("\u75a0\u706b") && (played(plan, "\u706b\u6740") || played(plan, "\u6740") && agrees(source, "\u75a0\u706b", !victim.chained));
		if (lihuo && victim.chained && !loseHealth(source, source, 1, "\u75a0\u706b")) return false;
		boolean conducted = victim.chained && (lihuo || played(plan, "\u706b\u6740", "\u96f7\u6740", "\u706b\u653b") || plan != null && "\u4e1a\u708e".equals(plan.viaSkill));
		if (conducted) victim.chained = false;
		// 裸衣: the 杀 and 决斗 of the seat's turn deal 1 more; 极武: its 杀
		int dealt = source != null && source == state.currentPlayer && source.useCount("\u88f8\u8863") > 0
				&& played(plan, "\u6740", "\u706b\u6740", "\u96f7\u6740", "\u51b3\u6597") ? n + 1 : n;
		if (source != null && source == state.currentPlayer && source.useCount("\u6781\u6b66") > 0 && played(plan, "\u6740", "\u706b\u6740", "\u96f7\u6740")) dealt++;
		// 魔炎: the source loses a hit point for 1 more (the AI on an enemy, at 3 hit points or more);
		// 竭缘 between seats whose hit points are not fewer than its own: a black hand card (seat 1
		// taps it under 竭缘2) for 1 more dealt, a red one (竭缘1) for 1 less taken
		boolean other = source != null && source != victim;
		if (other && source.hasActiveSkill("\u9b54\u708e") && agrees(source, "\u9b54\u708e", isEnemy(source, victim) && source.hp >= 3)) {
			if (!loseHealth(source, source, 1, "\u9b54\u708e")) return false;
			dealt++;
		}
		if (other && source.hasActiveSkill("\u7aed\u7f18") && victim.hp >= source.hp && isEnemy(source, victim) && paidColour(source, "\u7aed\u7f182", "\u9ed1")) dealt++;
		if (other && victim.hasActiveSkill("\u7aed\u7f18") && source.hp >= victim.hp && paidColour(victim, "\u7aed\u7f181", "\u7ea2")) dealt--;
		boolean fogged = victim.fogCount > 0 && !played(plan, "\u96f7\u6740", "\u95ea\u7535") && !(plan != null && ("\u843d\u96f7".equals(plan.viaSkill) || "\u96f7\u51fb".equals(plan.viaSkill)));
		// 镜铠: a piece of equipment in hand (seat 1 taps it) prevents the damage
		if (victim.hasActiveSkill("\u955c\u94e0") && dealt > 0 && !fogged) {
			int pos = paidCard(victim, "\u5f03 \u724c", "\u955c\u94e0\uff1a\u53ef\u5f03\u7f6e\u4e00\u5f20\u88c5\u5907\u724c\u9632\u6b62\u6b64\u4f24\u5bb3", c -> !victim.cardKind(c).equals("\u57fa\u672c\u724c") && !victim.cardKind(c).equals("\u9526\u56ca\u724c"));
			if (pos > 0) {
				victim.removeCard(pos, "\u955c\u94e0");
				dealt = 0;
			}
		}
		// 羽化: two hand cards of one suit (seat 1 taps them) prevent the damage
		ArrayList<Integer> hand = new ArrayList<Integer>();
		for (int k = 1; dealt > 0 && !fogged && victim.hasActiveSkill("\u7fbd\u5316") && k <= victim.handCount(); k++) hand.add(Integer.valueOf(k));
		ArrayList pair = victim.seat == 1 && !state.autoPlay && hand.size() >= 2 ? askCards("\u5f03 \u724c", "\u7fbd\u5316\uff1a\u53ef\u5f03\u7f6e\u4e24\u5f20\u540c\u82b1\u8272\u624b\u724c\u9632\u6b62\u6b64\u4f24\u5bb3", 2) : sameSuit(victim, hand);
		if (pair.size() == 2 && victim.suitOf(victim.cardAt((Integer) pair.get(0))).equals(victim.suitOf(victim.cardAt((Integer) pair.get(1))))) {
			victim.discardCards("\u7fbd\u5316", pair);
			dealt = 0;
		}
		// 大雾: a seat in fog takes no damage but thunder; 狂风: a seat in the gale a point more of fire
		boolean fire = lihuo || played(plan, "\u706b\u6740", "\u706b\u653b") || plan != null && ("\u4e1a\u708e".equals(plan.viaSkill) || "\u9b3c\u706b".equals(plan.viaSkill));
		if (fogged) dealt = 0;
		else if (victim.windCount > 0 && fire && dealt > 0) dealt++;
		if (victim.hasActiveSkill("\u85e4\u7532") && fire && dealt > 0) dealt++;
		if (dealt <= 0) return !decided();
		victim.hp -= dealt;
		victim.damagedFlag = true;
		// 战绝's 决斗: the seat hurt draws a card after it (GameController)
		if (plan != null && "\u6218\u7edd".equals(plan.viaSkill)) victim.xj = 1;
		if (source != null) {
			source.damageCount += dealt;
			source.dealtCount += dealt;
		}
		victim.takenCount += dealt;
		controller.logMessage(victim.seat, 0, "\u53d7\u5230" + dealt + "\u70b9\u4f24\u5bb3");
		// a mark a point: 狂暴 (暴怒) and 军略 on the damage dealt or taken; 武魂 gives the source 梦魇
		for (Player q : new Player[] { victim, source == victim ? null : source }) {
			if (q != null && q.hasActiveSkill("\u72c2\u66b4")) q.fierceCount += dealt;
			if (q != null && q.hasActiveSkill("\u519b\u7565")) q.junlue += dealt;
		}
		if (source != null && victim.hasActiveSkill("\u6b66\u9b42")) source.dreamCount += dealt;
		// 狂骨: damage dealt to a seat within distance 1 heals the source as much
		if (source != null && source != victim && source.hasActiveSkill("\u72c2\u9aa8") && distance(source, victim) <= 1) {
			source.heal(source, dealt, true);
		}
		// 吸星: damage dealt heals the source a point
		if (source != null && source != victim && source.hasActiveSkill("\u5438\u661f")) source.heal(source, 1, true);
		// 夺锐: in the source's play phase (cpjd) the victim's first skill in force is void until its
		// own turn starts (resetTurn clears 封); seat 1 confirms, the AI on an enemy
		String voided = "";
		for (int k = victim.skillSlots.length - 1; other && source.cpjd == 1 && source.hasActiveSkill("\u593a\u9510") && k >= 0; k--) {
			if (victim.hasActiveSkill(victim.skillSlots[k].name)) voided = victim.skillSlots[k].name;
		}
		if (!voided.equals("") && agrees(source, "\u593a\u9510", isEnemy(source, victim))) {
			victim.setStatus("\u5c01" + voided);
			controller.logMessage(source.seat, victim.seat, "\u593a\u9510\uff1a" + victim.name + "\u3010" + voided + "\u3011\u5931\u6548");
		}
		// 燃殇: fire damage taken gives a 燃 mark a point
		if (victim.hasActiveSkill("\u71c3\u6b87") && fire) victim.ran += dealt;
		boolean going = afterLoss(victim, source) && (victim.dead || afterDamage(victim, source, dealt, plan));
		for (int i = 1; conducted && going && i <= 8; i++) {
			Player q = state.playerSlots[i];
			if (q != null && q.chained && !q.dead) {
				q.chained = false;
				going = dealDamage(q, source, dealt, null);
			}
		}
		return going;
	}

	/**
	 * 享乐: the 杀's user discards a basic hand card, the first it holds; seat 1 taps it under
	 * 破享乐. False when it has none or lets the time run.
	 */
	private boolean paidFor(final Player user) {
		int pos = 0;
		for (int k = 1; k <= user.handCount() && pos == 0; k++) {
			if (user.cardKind(user.cardAt(k)).equals("\u57fa\u672c\u724c")) pos = k;
		}
		if (pos > 0 && user.seat == 1 && !state.autoPlay) {
			ArrayList picked = askCards("\u7834\u4eab\u4e50", "\u4eab\u4e50\uff1a\u8bf7\u5f03\u7f6e\u4e00\u5f20\u57fa\u672c\u724c\uff0c\u5426\u5219\u6b64\u6740\u65e0\u6548", 1);
			pos = picked.isEmpty() ? 0 : ((Integer) picked.get(0)).intValue();
		}
		if (pos <= 0 || pos > user.handCount()) return false;
		user.removeCard(pos, "\u4eab\u4e50");
		return true;
	}

	/**
	 * 流离: the seat discards a hand card and names another seat in its attack range, not the
	 * source; an AI seat its weakest enemy with a card other than 闪 or 桃. Null when unused.
	 */
	private Player divertedTo(final Player p, final Player from) {
		int pos = 0;
		for (int k = p.handCount(); k > 0 && pos == 0; k--) {
			if (!p.cardName(p.cardAt(k)).equals("\u95ea") && !p.cardName(p.cardAt(k)).equals("\u6843")) pos = k;
		}
		java.util.function.Predicate<Player> inRange = q -> q != from && canReach(p, q, "\u6740");
		state.liuliSource = from;
		return handedOn(p, "\u6d41\u79bb", "\u6d41\u79bb\uff1a\u53ef\u5f03\u4e00\u5f20\u724c\u5c06\u6740\u8f6c\u79fb\u7ed9\u653b\u51fb\u8303\u56f4\u5185\u7684\u5176\u4ed6\u89d2\u8272", pos,
				weakestEnemy(p, inRange), inRange);
	}

	/**
	 * 天香: the seat discards a 红桃 hand card and names the seat the damage goes to; an AI seat
	 * its weakest enemy with a card other than 桃. Null when unused.
	 */
	private Player passedOn(final Player p) {
		int pos = 0;
		for (int k = p.handCount(); k > 0; k--) {
			int id = p.cardAt(k);
			if (p.suitOf(id).equals("\u7ea2\u6843") && (pos == 0 || !p.cardName(id).equals("\u6843"))) pos = k;
		}
		if (pos == 0) return null;
		Player to = p.cardName(p.cardAt(pos)).equals("\u6843") ? null : weakestEnemy(p, q -> true);
		return handedOn(p, "\u5929\u9999", "\u5929\u9999\uff1a\u53ef\u5f03\u4e00\u5f20\u7ea2\u6843\u624b\u724c\u5c06\u4f24\u5bb3\u8f6c\u79fb\u7ed9\u5176\u4ed6\u89d2\u8272", pos, to, q -> true);
	}

	/** p's enemy with the fewest hit points among the seats it may name that are allowed; null when none. */
	private Player weakestEnemy(final Player p, final java.util.function.Predicate<Player> allowed) {
		Player best = null;
		for (int i = 1; i <= 8; i++) {
			Player q = state.playerSlots[i];
			if (canTarget(p, q) && isEnemy(p, q) && allowed.test(q) && (best == null || q.hp < best.hp)) best = q;
		}
		return best;
	}

	/**
	 * 天香 and 流离: the seat discards the hand card at pos and names the seat to, as the AI
	 * picked them; seat 1 taps both on the board. Null when declined or the seat is not allowed.
	 */
	private Player handedOn(final Player p, final String skill, final String prompt, int pos, Player to, final java.util.function.Predicate<Player> allowed) {
		if (p.seat == 1 && !state.autoPlay) {
			controller.view.actionName = skill;
			controller.promptWithChoice(prompt);
			if (!state.confirmed || state.pickIndex == 0) return null;
			pos = state.selectedCard;
			to = state.playerSlots[state.pickIndex];
		}
		if (to == null || !allowed.test(to) || pos <= 0 || pos > p.handCount()) return null;
		controller.logMessage(p.seat, to.seat, skill + "\u2192" + to.name);
		p.removeCard(pos, skill);
		return to;
	}

	/**
	 * The damaged seat's skills: 奸雄 takes the cards that dealt the damage, 反馈 a card of the
	 * source, 遗计 draws two cards a point (seat 1 may hand them to other seats on the board),
	 * 刚烈 judges and, unless 红桃, the source discards two hand cards (seat 1 picks them under
	 * 被刚烈, or lets the time run) or takes 1 damage.
	 * False when that damage decides the game.
	 */
	private boolean afterDamage(final Player victim, final Player source, final int n, final Plan plan) {
		boolean other = source != null && source != victim && !source.dead;
		// 父魂 (the board's 父魂!, two hand cards as a 杀): its damage gives 武圣 and 咆哮 for the turn
		// (tempWusheng and tempPaoxiao: TurnFlow takes them back as the turn ends)
		if (other && plan != null && "\u7236\u9b42!".equals(plan.viaSkill) && !source.hasSkill("\u6b66\u5723")) {
			source.tempWusheng = source.tempPaoxiao = true;
			source.grantSkill("\u6b66\u5723", 1);
			source.grantSkill("\u5486\u54ee", 1);
		}
		if (victim.hasActiveSkill("\u5978\u96c4") && plan != null) {
			for (int k = 0; k < plan.pendingIds.size(); k++) {
				int id = ((Integer) plan.pendingIds.get(k)).intValue();
				if (CardLibrary.cards[id].owner != -1) continue;
				victim.addCard(id);
				controller.logMessage(victim.seat, 0, "\u5978\u96c4\u83b7\u5f97" + victim.cardText(id));
			}
		}
		if (other && victim.hasActiveSkill("\u53cd\u9988") && source.cardCount() > 0) {
			int position = source.handCount() > 0 ? 1 + random.nextInt(source.handCount()) : source.findSlot("", "");
			controller.logMessage(victim.seat, source.seat, "\u53cd\u9988\u83b7\u5f97" + source.name + "\u7684\u4e00\u5f20\u724c");
			source.transferCard(victim, position, null);
		}
		if (victim.hasActiveSkill("\u9057\u8ba1")) {
			victim.drawnCount = 0;
			drawCards(victim, 2 * n);
			// seat 1 hands them on, a pick at a time, until none is left or it lets the time run
			while (victim.seat == 1 && !state.autoPlay && victim.drawnCount > 0) {
				controller.view.actionName = "\u9057\u8ba1";
				controller.promptWithChoice("\u9057\u8ba1\uff1a\u53ef\u5c06\u6478\u5230\u7684\u724c\u4ea4\u7ed9\u5176\u4ed6\u89d2\u8272");
				if (!state.confirmed || state.pickIndex == 0 || state.selectedIds.isEmpty()) break;
				victim.useSkillOn("\u9057\u8ba1", state.playerSlots[state.pickIndex], new ArrayList(state.selectedIds));
				victim.drawnCount -= state.selectedIds.size();
			}
		}
		// 忍戒: a 忍 mark a point; 权计: a card a point, and the card drawn is set aside as 权
		if (victim.hasActiveSkill("\u5fcd\u6212")) victim.patienceCount += n;
		for (int k = 0; k < n && victim.hasActiveSkill("\u6743\u8ba1"); k++) {
			drawCards(victim, 1);
			int id = victim.cardAt(victim.handCount());
			victim.throwasidecard(victim, victim.handCount(), "\u6743\u8ba1");
			CardLibrary.cards[id].owner = victim.seat;
			victim.quanjiCards.add(Integer.valueOf(id));
		}
		// 新生: a 化身 card a point
		for (int k = 0; k < n && victim.hasActiveSkill("\u65b0\u751f"); k++) addHuashen(victim);
		// 节命: for each point, the seat named fills its hand up to its hit point maximum; 放逐: the
		// seat named draws a card per hit point the victim has lost and turns over
		for (int k = 0; k < n && victim.hasActiveSkill("\u8282\u547d"); k++) {
			Player q = named(victim, "\u8282\u547d");
			if (q != null) drawCards(q, q.maxHp - q.handCount());
		}
		Player exiled = victim.hasActiveSkill("\u653e\u9010") ? named(victim, "\u653e\u9010") : null;
		if (exiled != null) {
			drawCards(exiled, victim.maxHp - victim.hp);
			turnOver(exiled);
		}
		// 归心: each point takes a card of every other seat (a hand card at random, else as the
		// AI picks) and turns the seat over; seat 1 decides
		for (int k = 0; k < n && !victim.dead && victim.hasActiveSkill("\u5f52\u5fc3"); k++) {
			if (victim.seat == 1 && !state.autoPlay) {
				controller.promptConfirm("\u662f\u5426\u53d1\u52a8\u5f52\u5fc3");
				if (!state.confirmed) break;
			}
			for (int i = 1; i <= 8; i++) {
				Player q = state.playerSlots[i];
				if (q != victim && !q.dead && !q.excluded && q.cardCount() > 0) q.transferCard(victim, q.handCount() > 0 ? 1 + random.nextInt(q.handCount()) : pickTargetCard(victim, q), null);
			}
			turnOver(victim);
		}
		// 协穆: 杀 damage to the seat marked in this turn draws the turn's 协穆 seat two cards
		if (victim.hasTag("\u534f\u7a46") && played(plan, "\u6740", "\u706b\u6740", "\u96f7\u6740") && state.currentPlayer.hasActiveSkill("\u534f\u7a46")) drawCards(state.currentPlayer, 2);
		// 悲歌: after a 杀's damage a seat with it may discard a card to have the victim judge: 红桃
		// heals it 1, 方块 draws it two, 梅花 costs the source two cards, 黑桃 turns the source over
		for (int i = 1; !victim.dead && played(plan, "\u6740", "\u706b\u6740", "\u96f7\u6740") && i <= 8; i++) {
			Player q = state.playerSlots[i];
			if (q.dead || !q.hasActiveSkill("\u60b2\u6b4c") || q.handCount() == 0) continue;
			ArrayList picked = new ArrayList();
			if (q.seat == 1 && !state.autoPlay) {
				picked = askCards("\u60b2\u6b4c\u5f03\u724c", "\u60b2\u6b4c\uff1a\u53ef\u5f03\u4e00\u5f20\u724c\u4ee4" + victim.name + "\u5224\u5b9a", 1);
			} else if (isFriendly(q, victim)) {
				picked.add(Integer.valueOf(q.handCount()));
			}
			if (picked.isEmpty()) continue;
			q.discardCards("\u60b2\u6b4c", picked);
			judge(victim, "\u60b2\u6b4c", source);
			String suit = CardLibrary.cards[judged].suit;
			if (suit.equals("\u7ea2\u6843")) {
				victim.heal(victim, 1, true);
			} else if (suit.equals("\u65b9\u5757")) {
				drawCards(victim, 2);
			} else if (other && suit.equals("\u6885\u82b1")) {
				ArrayList two = source.seat == 1 && !state.autoPlay && source.handCount() >= 2
						? askCards("\u88ab\u60b2\u6b4c\u5f03\u724c", "\u60b2\u6b4c\uff1a\u8bf7\u5f03\u7f6e\u4e24\u5f20\u724c", 2) : new ArrayList();
				if (two.isEmpty()) discardCards(source, 2);
				else source.discardCards("\u60b2\u6b4c", two);
			} else if (other) {
				turnOver(source);
			}
		}
		// 索命: the source loses a hit point (seat 1 confirms; the AI when the source is its enemy)
		if (other && victim.hasActiveSkill("\u7d22\u547d")) {
			boolean use = isEnemy(victim, source);
			if (victim.seat == 1 && !state.autoPlay) {
				controller.promptConfirm("\u662f\u5426\u53d1\u52a8\u7d22\u547d");
				use = state.confirmed;
			}
			if (use && !loseHealth(source, victim, 1, "\u7d22\u547d")) return false;
		}
		// 恩怨: the source hands the victim a 红桃 hand card (seat 1 taps it under 被恩怨, or lets the
		// time run) or loses 1 hit point
		if (other && victim.hasActiveSkill("\u6069\u6028")) {
			int pos = paidCard(source, "\u88ab\u6069\u6028", "\u6069\u6028\uff1a\u8bf7\u4ea4\u7ed9" + victim.name + "\u4e00\u5f20\u7ea2\u6843\u624b\u724c\uff0c\u5426\u5219\u5931\u53bb1\u70b9\u4f53\u529b", c -> source.suitOf(c).equals("\u7ea2\u6843"));
			if (pos > 0) {
				controller.logMessage(source.seat, victim.seat, "\u6069\u6028\u4ea4\u7ed9" + victim.name + source.cardText(source.cardAt(pos)));
				source.transferCard(victim, pos, null);
			} else if (!loseHealth(source, victim, 1, "\u6069\u6028")) {
				return false;
			}
		}
		// 烈刃: after its 杀's damage the source may 拼点 the victim (seat 1 taps its card under 烈刃出牌,
		// the AI with a card of J or more); won, it takes a card of the victim (seat 1 taps it under
		// 烈刃抽牌)
		if (other && source.hasActiveSkill("\u70c8\u5203") && played(plan, "\u6740", "\u706b\u6740", "\u96f7\u6740") && !victim.dead && victim.handCount() > 0 && source.handCount() > 0) {
			int pos = highestCard(source);
			if (pointOf(source.cardAt(pos)) < 11) pos = 0;
			if (source.seat == 1 && !state.autoPlay) {
				ArrayList picked = askCards("\u70c8\u5203\u51fa\u724c", "\u70c8\u5203\uff1a\u53ef\u9009\u62e9\u4e00\u5f20\u624b\u724c\u4e0e" + victim.name + "\u62fc\u70b9", 1);
				pos = picked.isEmpty() ? 0 : ((Integer) picked.get(0)).intValue();
			}
			if (pos > 0 && pos <= source.handCount() && pindian(source, pos, victim) && victim.cardCount() > 0) {
				int k = zoneCard(source, victim, "\u70c8\u5203\u62bd\u724c", "\u70c8\u5203\uff1a\u8bf7\u9009\u62e9\u83b7\u5f97" + victim.name + "\u7684\u4e00\u5f20\u724c");
				if (k > 0) victim.transferCard(source, k, null);
			}
		}
		// 智迟 (out of its turn): the tricks of the turn are void against the seat (zhichiActive)
		if (victim != state.currentPlayer) victim.trigger("\u667a\u8fdf");
		// 恢拓: the seat named (seat 1 taps it under 恢拓选人; the AI its most wounded friend)
		// judges: red heals it a point, black draws it a card a point
		if (victim.hasActiveSkill("\u6062\u62d3")) {
			Player q = mostWounded(victim);
			markTargets(victim, e -> true);
			victim.targetState = 1;
			q = pickedSeat(victim, "\u6062\u62d3\u9009\u4eba", "\u6062\u62d3\uff1a\u8bf7\u9009\u62e9\u4e00\u540d\u89d2\u8272\u5224\u5b9a", q);
			if (q != null) {
				judge(q, "\u6062\u62d3", victim);
				if (judged > 0 && colourOf(judged).equals("\u7ea2")) q.heal(victim, 1, true);
				else drawCards(q, n);
			}
		}
		// 祈祷: the seat named (the AI's most wounded friend) heals a point
		if (victim.hasActiveSkill("\u7948\u7977")) {
			Player q = mostWounded(victim);
			markTargets(victim, e -> true);
			victim.targetState = 1;
			q = pickedSeat(victim, "\u7948\u7977", "\u7948\u7977\uff1a\u8bf7\u9009\u62e9\u4e00\u540d\u89d2\u8272\u56de\u590d1\u70b9\u4f53\u529b", q.hp < q.maxHp ? q : null);
			if (q != null) q.heal(victim, 1, true);
		}
		// 称象: of the top four cards shown, those kept (seat 1 moves them to the lower row under
		// 称象; the AI the lowest first) add up to 13 points at most
		if (victim.hasActiveSkill("\u79f0\u8c61")) {
			ArrayList<Integer> shown = new ArrayList<Integer>();
			for (int k = 0; k < 4; k++) {
				int id = drawFromDeck();
				if (id > 0) shown.add(Integer.valueOf(id));
			}
			ArrayList kept = new ArrayList(shown);
			kept.sort((a, b) -> pointOf((Integer) a) - pointOf((Integer) b));
			if (victim.seat == 1 && !state.autoPlay) kept = keptInRows(victim, "\u79f0\u8c61", "\u79f0\u8c61\uff1a\u70b9\u724c\u79fb\u5230\u4e0b\u884c\uff0c\u70b9\u6570\u548c\u4e0d\u5927\u4e8e13", shown);
			int sum = 0;
			for (Object o : kept) {
				int id = ((Integer) o).intValue();
				if (id <= 0 || !shown.contains(Integer.valueOf(id)) || sum + pointOf(id) > 13) continue;
				sum += pointOf(id);
				victim.addCard(id);
				controller.logMessage(victim.seat, 0, "\u79f0\u8c61\u83b7\u5f97" + victim.cardText(id));
			}
		}
		if (other && victim.hasActiveSkill("\u521a\u70c8") && !judge(victim, "\u521a\u70c8", source)) {
			boolean paid = false;
			if (source.handCount() >= 2 && source.seat == 1 && !state.autoPlay) {
				ArrayList picked = askCards("\u88ab\u521a\u70c8", "\u521a\u70c8\uff1a\u8bf7\u5f03\u4e24\u5f20\u624b\u724c\uff0c\u5426\u5219\u53d7\u52301\u70b9\u4f24\u5bb3", 2);
				paid = !picked.isEmpty();
				if (paid) source.discardCards("\u521a\u70c8", picked);
			} else if (source.handCount() >= 2) {
				discardCards(source, 2);
				paid = true;
			}
			if (!paid) return dealDamage(source, victim, 1, null);
		}
		return true;
	}

	/** The seat turns over: face down, or back face up. */
	final void turnOver(final Player q) {
		if (q.faceDown) q.fmlh("\u6b63\u9762");
		else q.faceDown = q.turnedOver = true;
	}

	/**
	 * The seat that 节命 (any seat) or 放逐 (another seat) names: seat 1 taps it on the board; an
	 * AI seat names for 节命 the friend short of most cards, for 放逐 a friend face down or else
	 * an enemy face up. Null when none is named.
	 */
	private Player named(final Player p, final String skill) {
		boolean fill = skill.equals("\u8282\u547d");
		Player best = null;
		for (int i = 1; i <= 8; i++) {
			Player q = state.playerSlots[i];
			if (q == null || q.dead || q.excluded || !fill && q == p) continue;
			q.targetState = 1;
			if (fill ? isFriendly(p, q) && q.maxHp - q.handCount() > (best == null ? 0 : best.maxHp - best.handCount())
					: isFriendly(p, q) && q.faceDown || best == null && isEnemy(p, q) && !q.faceDown) best = q;
		}
		best = pickedSeat(p, skill, skill + "\uff1a\u8bf7\u9009\u62e9\u4e00\u540d\u89d2\u8272", best);
		if (best != null) controller.logMessage(p.seat, best.seat, skill + "\u2192" + best.name);
		return best;
	}

	/**
	 * The limited skills (限定技), on each other seat in turn: 乱武, it uses a 杀 on a seat nearest
	 * to it (an AI seat only on an enemy, which it prefers), or else loses a hit point; 焚城, it
	 * discards X hand cards (X one more than the seat before discarded, from 1; an AI seat when
	 * it can, seat 1 decides) or takes 2 damage; 绽火, as many chained seats as the 军略 marks,
	 * which all go (enemies only while one is chained), lose their equipment and take 1 damage.
	 */
	final void limitedSkill(final Player p, final String skill) {
		if (skill.equals("\u732e\u5dde") || skill.equals("\u89e3\u70e6")) {
			helped(p, skill);
			return;
		}
		int x = skill.equals("\u7efd\u706b") ? p.junlue : 1;
		p.junlue = skill.equals("\u7efd\u706b") ? 0 : p.junlue;
		for (int k = 1; k < 8 && state.gameStatus == 0; k++) {
			Player q = state.playerSlots[(p.seat + k - 1) % 8 + 1];
			if (q.dead || q.excluded) continue;
			if (skill.equals("\u7efd\u706b")) {
				if (!q.chained || x <= 0 || !isEnemy(p, q) && weakestEnemy(p, e -> e.chained) != null) continue;
				x--;
				for (int pos = Player.WEAPON_POS; pos <= Player.OFF_HORSE_POS; pos++) q.removeCard(pos, skill);
				dealDamage(q, p, 1, null);
				continue;
			}
			if (skill.equals("\u711a\u57ce")) {
				boolean pays = q.handCount() >= x;
				if (pays && q.seat == 1 && !state.autoPlay) {
					controller.promptConfirm("\u711a\u57ce\uff1a\u786e\u8ba4\u5f03\u7f6e" + x + "\u5f20\u624b\u724c\uff0c\u53d6\u6d88\u53d7\u52302\u70b9\u4f24\u5bb3");
					pays = state.confirmed;
				}
				if (pays) discardCards(q, x++);
				else dealDamage(q, p, 2, null);
				continue;
			}
			Player near = null;
			for (int i = 1; i <= 8; i++) {
				Player t = state.playerSlots[i];
				if (!canTarget(q, t)) continue;
				int d = near == null ? 0 : distance(q, t) - distance(q, near);
				if (near == null || d < 0 || d == 0 && isEnemy(q, t) && !isEnemy(q, near)) near = t;
			}
			Plan slash = new Plan();
			if (near != null && canReach(q, near, "\u6740") && askCard(q, near, "\u6740", "", slash)) controller.drawHelper.resolveSha(near, q, slash);
			else loseHealth(q, q, 1, "\u4e71\u6b66");
		}
	}

	/**
	 * 献州 and 解烦 on the seat named (seat 1 taps it, the AI its friend holding fewest cards):
	 * 献州 hands it p's equipment, and it heals p a point a card when p is wounded and its
	 * friend, or else deals 1 damage to as many enemies in its range; 解烦 has each seat in its
	 * range discard a weapon card or else let it draw one (an AI seat discards for an enemy,
	 * seat 1 decides).
	 */
	private void helped(final Player p, final String skill) {
		Player friend = null;
		for (int i = 1; i <= 8; i++) {
			Player q = state.playerSlots[i];
			q.targetState = canTarget(p, q) ? 1 : 0;
			if (canTarget(p, q) && isFriendly(p, q) && (friend == null || q.cardCount() < friend.cardCount())) friend = q;
		}
		Player q = pickedSeat(p, skill, skill + "\uff1a\u8bf7\u9009\u62e9\u4e00\u540d\u89d2\u8272", friend);
		if (q == null) return;
		int x = 0;
		for (int pos = Player.WEAPON_POS; skill.equals("\u732e\u5dde") && pos <= Player.OFF_HORSE_POS; pos++) {
			if (p.cardAt(pos) > 0) x++;
			p.transferCard(q, pos, null);
		}
		if (skill.equals("\u732e\u5dde") && p.hp < p.maxHp && isFriendly(q, p)) {
			p.heal(q, x, true);
			return;
		}
		for (int i = 1; i <= 8 && state.gameStatus == 0; i++) {
			Player r = state.playerSlots[i];
			if (r == p || !canTarget(q, r) || !canReach(q, r, "\u6740")) continue;
			if (skill.equals("\u732e\u5dde")) {
				if (x > 0 && isEnemy(q, r)) {
					x--;
					dealDamage(r, q, 1, null);
				}
				continue;
			}
			int pos = r.weapon > 0 ? Player.WEAPON_POS : r.findCard("\u6b66\u5668", null);
			boolean discards = pos > 0 && isEnemy(r, q);
			if (pos > 0 && r.seat == 1 && !state.autoPlay) {
				controller.promptConfirm("\u89e3\u70e6\uff1a\u786e\u8ba4\u5f03\u7f6e\u6b66\u5668\u724c\uff0c\u53d6\u6d88\u4ee4" + q.name + "\u6478\u4e00\u5f20\u724c");
				discards = state.confirmed;
			}
			if (discards) r.removeCard(pos, skill);
			else drawCards(q, 1);
		}
	}

	/** Marks the seats p may name that are allowed, for seat 1's tap; clears the others' marks. */
	private void markTargets(final Player p, final java.util.function.Predicate<Player> allowed) {
		for (int i = 1; i <= 8; i++) {
			Player q = state.playerSlots[i];
			if (q != null) q.targetState = canTarget(p, q) && allowed.test(q) ? 1 : 0;
		}
	}

	/** The seat that p names for the skill among the others allowed: seat 1 taps it, the AI names its weakest enemy. */
	private Player enemyNamed(final Player p, final String skill, final java.util.function.Predicate<Player> allowed) {
		markTargets(p, allowed);
		Player q = pickedSeat(p, skill, skill + "\uff1a\u8bf7\u9009\u62e9\u4e00\u540d\u89d2\u8272", weakestEnemy(p, allowed));
		if (q != null) controller.logMessage(p.seat, q.seat, skill + "\u2192" + q.name);
		return q;
	}

	/** 短兵: a 杀 names one more seat at distance 1 (seat 1 taps it under 短兵, the AI its weakest enemy there). */
	final void nearTarget(final Player p, final Plan plan) {
		java.util.function.Predicate<Player> near = e -> canTarget(p, e, "\u6740") && distance(p, e) <= 1 && e != plan.target1 && e != plan.target2;
		boolean any = false;
		for (int i = 1; i <= 8; i++) any |= canTarget(p, state.playerSlots[i]) && near.test(state.playerSlots[i]);
		if (plan.target1 == null || plan.target3 != null || !any) return;
		Player q = enemyNamed(p, "\u77ed\u5175", near);
		if (plan.target2 == null) plan.target2 = q;
		else plan.target3 = q;
	}

	/**
	 * The seat picked among the marked ones: seat 1 taps it under that action name (null when it
	 * lets the time run), an AI seat takes the one given. The marks are cleared.
	 */
	private Player pickedSeat(final Player p, final String name, final String prompt, final Player pick) {
		Player picked = pick;
		if (p.seat == 1 && !state.autoPlay) {
			controller.view.actionName = name;
			controller.promptWithChoice(prompt);
			picked = state.confirmed && state.pickIndex > 0 ? state.playerSlots[state.pickIndex] : null;
		}
		for (int i = 1; i <= 8; i++) {
			if (state.playerSlots[i] != null) state.playerSlots[i].targetState = 0;
		}
		return picked;
	}

	/** The first two of the hand positions that hold cards of one suit (fewer when there are none). */
	private static ArrayList<Integer> sameSuit(final Player p, final ArrayList<Integer> positions) {
		for (int a = 0; a < positions.size(); a++) {
			for (int b = a + 1; b < positions.size(); b++) {
				if (p.suitOf(p.cardAt(positions.get(a))).equals(p.suitOf(p.cardAt(positions.get(b))))) {
					return new ArrayList<Integer>(java.util.Arrays.asList(positions.get(a), positions.get(b)));
				}
			}
		}
		return new ArrayList<Integer>();
	}

	/** One of the plan's cards has one of the names. */
	private static boolean played(final Plan plan, final String... names) {
		for (int k = 0; plan != null && k < plan.pendingIds.size(); k++) {
			if (java.util.Arrays.asList(names).contains(CardLibrary.cards[((Integer) plan.pendingIds.get(k)).intValue()].name)) return true;
		}
		return false;
	}

	/** Loses n hit points (no damage: no source and no armor). */
	public final boolean loseHealth(final Player victim, final Object source, final int n, final String reason) {
		if (victim.dead || n <= 0) {
			return !decided();
		}
		victim.hp -= n;
		controller.logMessage(victim.seat, 0, reason + "\u5931\u53bb" + n + "\u70b9\u4f53\u529b");
		return afterLoss(victim, source instanceof Player ? (Player) source : null);
	}

	private boolean afterLoss(final Player victim, final Player source) {
		// 豹变: at 3 hit points or fewer 挑衅, at 2 咆哮, at 1 神速 for good
		String[] gained = { "\u6311\u8845", "\u5486\u54ee", "\u795e\u901f" };
		for (int k = 0; k < 3 && victim.hasActiveSkill("\u8c79\u53d8"); k++) {
			if (victim.hp <= 3 - k) victim.grantSkill(gained[k], 1);
		}
		// 虎牢关: the first stage ends when the lord (吕布) falls to half his hit points; status 9
		// stops the running turn and TurnFlow/GameController then run enterSecondStage
		if (state.mode == 90 && state.ZG == 0 && state.sanyingMode == 0 && state.hunterMode == 0 && !state.secondStage
				&& state.gameStatus == 0 && victim.seat == state.lordSeat && victim.hp > 0 && victim.hp <= victim.maxHp / 2) {
			state.gameStatus = 9;
		}
		// 不屈: at 0 hit points or fewer the top card of the pile goes on the general (unyieldingCards);
		// a point not there yet keeps the seat alive
		if (victim.hp <= 0 && victim.hasActiveSkill("\u4e0d\u5c48")) {
			int id = drawFromDeck();
			boolean kept = id > 0;
			for (int k = 0; kept && k < victim.unyieldingCards.size(); k++) {
				kept = pointOf(((Integer) victim.unyieldingCards.get(k)).intValue()) != pointOf(id);
			}
			if (id > 0) {
				CardLibrary.cards[id].owner = victim.seat;
				victim.unyieldingCards.add(Integer.valueOf(id));
				controller.logMessage(victim.seat, 0, "\u4e0d\u5c48\uff1a" + victim.cardText(id));
			}
			if (kept) return true;
		}
		while (victim.hp <= 0) {
			victim.dying = true;
			int pos = victim.findUsableCard("\u6843", null, 0);
			if (pos == 0) pos = victim.findUsableCard("\u9152", null, 0);
			if (pos > 0 && (victim.seat != 1 || state.autoPlay)) {
				victim.removeCard(pos, "");
			} else if (pos > 0 && askCard(victim, victim, "\u6843", "", new Plan())) {
				// seat 1, not played by the AI, is asked on the board (救命) as for another dying
				// seat, and askCard has played the 桃 or 酒 it tapped
			} else if (victim.hasActiveSkill("\u6d85\u69c3") && victim.trigger("\u6d85\u69c3")) {
				continue;
			} else if ((victim.faceDown || !victim.useSkill("\u9152\u8bd7", 1)) && !mellowed(victim) && !rescued(victim) && !aided(victim)) {
				break;
			}
			victim.heal(victim, 1, true);
		}
		if (victim.hp > 0) {
			victim.dying = false;
			return true;
		}
		die(victim, source);
		return !decided();
	}

	/**
	 * The position of the card of the seat's that fits (a hand card; for 被骁果 also equipment):
	 * seat 1 taps it under the picker when it holds one (or lets the time run), the AI gives its
	 * last. 0 when none is given.
	 */
	final int paidCard(final Player q, final String picker, final String prompt, final java.util.function.IntPredicate fits) {
		int pos = 0;
		for (int k = 1; k <= Player.OFF_HORSE_POS; k++) {
			if ((k <= q.handCount() || k >= Player.WEAPON_POS && picker.equals("\u88ab\u9a81\u679c")) && q.cardAt(k) > 0 && fits.test(q.cardAt(k))) pos = k;
		}
		if (pos > 0 && q.seat == 1 && !state.autoPlay) {
			ArrayList picked = askCards(picker, prompt, 1);
			pos = picked.isEmpty() ? 0 : ((Integer) picked.get(0)).intValue();
		}
		return pos > 0 && q.cardAt(pos) > 0 && fits.test(q.cardAt(pos)) ? pos : 0;
	}

	/**
	 * 暴政 (after another seat's draw phase): the seat hands the user a 方块 hand card (seat 1
	 * taps it under 被暴政) or takes 1 damage of it. False once the game is decided.
	 */
	public final boolean tyranny(final Player p, final Player q) {
		int pos = paidCard(q, "\u88ab\u66b4\u653f", "\u66b4\u653f\uff1a\u8bf7\u4ea4\u7ed9" + p.name + "\u4e00\u5f20\u65b9\u5757\u624b\u724c\uff0c\u5426\u5219\u53d7\u52301\u70b9\u4f24\u5bb3", c -> q.suitOf(c).equals("\u65b9\u5757"));
		if (pos == 0) return dealDamage(q, p, 1, null);
		controller.logMessage(q.seat, p.seat, "\u66b4\u653f\u4ea4\u7ed9" + p.name + q.cardText(q.cardAt(pos)));
		q.transferCard(p, pos, null);
		return true;
	}

	/**
	 * 补益 (once a turn): a seat with it (seat 1 confirms; the AI for itself or a friend) shows a hand
	 * card of the dying seat at random; one that is not basic is discarded and heals it a point.
	 */
	private boolean aided(final Player victim) {
		for (int i = 1; i <= 8 && victim.handCount() > 0; i++) {
			Player q = state.playerSlots[i];
			if (q.dead || !q.hasActiveSkill("\u8865\u76ca") || q.useCount("\u8865\u76ca") > 0 || !agrees(q, "\u8865\u76ca", isFriendly(q, victim))) continue;
			q.trigger("\u8865\u76ca");
			int pos = 1 + random.nextInt(victim.handCount());
			controller.logMessage(q.seat, victim.seat, "\u8865\u76ca\u5c55\u793a" + victim.cardText(victim.cardAt(pos)));
			if (victim.cardKind(victim.cardAt(pos)).equals("\u57fa\u672c\u724c")) return false;
			victim.removeCard(pos, "\u8865\u76ca");
			return true;
		}
		return false;
	}

	/** 醇醪: a seat holding 醇 (the dying seat or its friend) gives one up as a 酒 for the dying seat. */
	private boolean mellowed(final Player victim) {
		for (int i = 1; i <= 8; i++) {
			Player q = state.playerSlots[i];
			if (q.dead || q.chun.isEmpty() || !q.hasActiveSkill("\u9187\u91aa") || q != victim && !isFriendly(q, victim)) continue;
			CardLibrary.cards[((Integer) q.chun.remove(0)).intValue()].owner = -1;
			controller.logMessage(q.seat, victim.seat, "\u9187\u91aa\u2192" + victim.name);
			return true;
		}
		return false;
	}

	/**
	 * The other living seats are asked in turn, from the current one on, for a 桃 that saves the
	 * dying seat: seat 1 on the board (救命), an AI seat when it is the dying seat's friend.
	 */
	private boolean rescued(final Player victim) {
		int first = state.currentPlayer == null ? 1 : state.currentPlayer.seat;
		for (int k = 0; k < 8; k++) {
			Player p = state.playerSlots[(first + k - 1) % 8 + 1];
			// 完杀: in its turn only the seat itself and the dying seat use a 桃
			Player turn = state.currentPlayer;
			if (p == victim || p.dead || p.excluded || (p.seat != 1 || state.autoPlay) && !isFriendly(p, victim) || turn != null && turn != p && turn.hasActiveSkill("\u5b8c\u6740")) {
				continue;
			}
			if (askCard(p, victim, "\u6843", "", new Plan())) {
				controller.logMessage(p.seat, 0, "\u51fa\u3010\u6843\u3011\u2192" + victim.name);
				// 救援: a 吴 seat's 桃 heals the lord 1 more
				if (victim.hasLordSkill("\u6551\u63f4") && p.kingdom.equals("\u5434")) {
					victim.heal(p, 1, true);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * 拼点: the card at p's hand position against q's highest hand card (seat 1's too), both
	 * discarded; true when p's point is higher.
	 */
	final boolean pindian(final Player p, final int position, final Player q) {
		int mine = p.cardAt(position), best = highestCard(q);
		int theirs = q.cardAt(best);
		answered = theirs;
		p.removeCard(position, "");
		q.removeCard(best, "");
		controller.logMessage(p.seat, q.seat, "\u62fc\u70b9\uff1a" + p.cardText(mine) + "\u5bf9" + q.cardText(theirs));
		return theirs <= 0 || mine > 0 && pointOf(mine) > pointOf(theirs);
	}

	/** The hand position of the seat's card with the highest point; 0 without hand cards. */
	private static int highestCard(final Player p) {
		int best = 0;
		for (int k = 1; k <= p.handCount(); k++) {
			if (best == 0 || pointOf(p.cardAt(k)) > pointOf(p.cardAt(best))) best = k;
		}
		return best;
	}

	/**
	 * 驱虎: won, the target deals 1 damage to a seat in its range that p names (seat 1 taps it, the
	 * AI its enemy with fewest hit points); lost, the target deals 1 damage to p.
	 */
	final void quhu(final Player p, final Player target, final boolean won) {
		Player hit = won ? null : p;
		for (int i = 1; won && i <= 8; i++) {
			Player q = state.playerSlots[i];
			boolean reached = canTarget(target, q) && canReach(target, q, "\u6740");
			if (q != null) q.targetState = reached ? 1 : 0;
			if (reached && isEnemy(p, q) && (hit == null || q.hp < hit.hp)) hit = q;
		}
		if (won) hit = pickedSeat(p, "\u9a71\u864e\u4f24\u4eba", "\u9a71\u864e\uff1a\u8bf7\u9009\u62e9" + target.name + "\u9020\u6210\u4f24\u5bb3\u7684\u89d2\u8272", hit);
		if (hit != null) dealDamage(hit, target, 1, null);
	}

	/** Every card of the seat (hand, equipment, judge zone) is discarded. */
	final void discardAll(final Player p) {
		for (int pos = p.handCount(); pos >= 1; pos--) p.removeCard(pos, "");
		for (int pos = 28; pos <= 31; pos++) p.removeCard(pos, "");
		if (p.zhoufuCard > 0) CardLibrary.cards[p.zhoufuCard].owner = -1;
		p.lightningSlot = p.indulgence = p.supplyCut = p.zhoufuCard = 0;
	}

	/** The seat dies: its identity is shown and all its cards are discarded. */
	private void die(final Player victim, final Player source) {
		victim.dead = true;
		// the seats that died this turn (连破)
		state.turnTally++;
		victim.dying = false;
		victim.revealedRole = victim.identity;
		// 行殇: a living seat with it takes the dead seat's hand and equipment
		for (int i = 1; i <= 8; i++) {
			Player q = state.playerSlots[i];
			if (q == victim || q.dead || !q.hasActiveSkill("\u884c\u6b87")) continue;
			for (int pos = victim.handCount(); pos >= 1; pos--) victim.transferCard(q, pos, null);
			for (int pos = 28; pos <= 31; pos++) victim.transferCard(q, pos, null);
		}
		// 断肠: the seat that killed it loses its skills
		while (source != null && source != victim && victim.hasActiveSkill("\u65ad\u80a0") && source.skillCards[0].cardId > 0) {
			source.removeSkill(source.skillCards[0].name);
		}
		discardAll(victim);
		controller.logMessage(victim.seat, 0, "\u9635\u4ea1");
		// 追忆: the seat named (seat 1 taps it; the AI its most wounded friend), not the killer,
		// draws three and heals a point
		if (victim.hasActiveSkill("\u8ffd\u5fc6")) {
			Player best = null;
			for (int i = 1; i <= 8; i++) {
				Player q = state.playerSlots[i];
				if (canTarget(victim, q) && q != source && isFriendly(victim, q) && (best == null || q.maxHp - q.hp > best.maxHp - best.hp)) best = q;
			}
			markTargets(victim, e -> e != source);
			Player q = pickedSeat(victim, "\u8ffd\u5fc6", "\u8ffd\u5fc6\uff1a\u8bf7\u9009\u62e9\u4e00\u540d\u89d2\u8272\u6478\u4e09\u5f20\u724c\u5e76\u56de\u590d1\u70b9\u4f53\u529b", best);
			if (q != null && q != source && !q.dead) {
				drawCards(q, 3);
				q.heal(victim, 1, true);
			}
		}
		// 武魂: the seat holding most 梦魇 marks judges and dies unless it is 桃 or 桃园结义
		Player haunted = null;
		for (int i = 1; victim.hasActiveSkill("\u6b66\u9b42") && i <= 8; i++) {
			Player q = state.playerSlots[i];
			if (!q.dead && !q.excluded && q.dreamCount > (haunted == null ? 0 : haunted.dreamCount)) haunted = q;
		}
		if (haunted != null && state.gameStatus == 0) {
			judge(haunted, "\u6b66\u9b42", victim);
			String name = CardLibrary.cards[judged].name;
			if (!name.equals("\u6843") && !name.equals("\u6843\u56ed\u7ed3\u4e49")) die(haunted, null);
		}
		if (state.mode == 22 && (victim.seat == 1 || victim.seat == 5)) {
			// KOF: the side's general fell and its reserve entry is marked 1 (fallen).
			// TurnFlow.swapInReserve brings in the next entry still 0 and sets gameStatus back to
			// 0; with no general left gameStatus stays 8 and the game is over.
			int k = victim.reserveGenerals.indexOf(Integer.valueOf(victim.mainHeroId));
			if (k >= 0 && k < victim.reserveStates.size()) {
				victim.reserveStates.set(k, Integer.valueOf(1));
			}
			// the battle report: seat 1's general on the field loses by its fall and wins by seat 5's,
			// and seat 5's side with no general left is a group beaten
			int g = state.playerSlots[1].reserveGenerals.indexOf(Integer.valueOf(state.playerSlots[1].mainHeroId));
			if (g == 0) { if (victim.seat == 1) state.firstLosses++; else state.firstWins++; }
			if (g == 1) { if (victim.seat == 1) state.secondLosses++; else state.secondWins++; }
			if (g == 2) { if (victim.seat == 1) state.thirdLosses++; else state.thirdWins++; }
			if (victim.seat == 5 && victim.reserveStates.indexOf(Integer.valueOf(0)) < 0) state.defeatedGroups++;
			if (victim.seat == 1) {
				state.playerSideFallen = true;
			} else {
				state.opponentSideFallen = true;
			}
			state.gameStatus = 8;
			if (victim.reserveStates.indexOf(Integer.valueOf(0)) < 0 && (victim.seat == 1 || victim.kofQueue.isEmpty())) {
				gameOver();
			}
		} else if (state.gameStatus == 0 && decided()) {
			state.gameStatus = 8;
			gameOver();
		}
	}

	/**
	 * The game is over: every role is shown and the board names the winner; seat 1's result goes
	 * into the statistics of the settings page (the demo counts nothing). The winner is the side
	 * whose opponent (the other KOF side, the other 3V3 leader) fell, the last seat standing
	 * (文和乱武), or by the identities: the lord's side while the lord lives, else the renegade when
	 * it alone is left, else the rebels.
	 */
	private void gameOver() {
		Player me = state.playerSlots[1];
		String side;
		if (state.mode == 22 || state.mode == 33 || state.vsMode > 0) {
			side = (state.mode == 22 ? state.playerSideFallen : me.dead) ? "\u5bf9\u624b" : "\u6211\u65b9";
		} else {
			boolean lordAlive = false;
			boolean renegadeAlone = true;
			for (int i = 1; i <= 8; i++) {
				Player q = state.playerSlots[i];
				if (q == null || q.excluded || q.dead) continue;
				if (q.identity.equals("\u4e3b\u516c")) lordAlive = true;
				if (!q.identity.equals("\u5185\u5978")) renegadeAlone = false;
			}
			side = lordAlive ? "\u4e3b\u516c" : renegadeAlone ? "\u5185\u5978" : "\u53cd\u8d3c";
		}
		// the KOF battle report's banner: 1 when seat 1's side won
		state.outcome = side.equals("\u6211\u65b9") ? 1 : 0;
		for (int i = 1; i <= 8; i++) {
			if (state.playerSlots[i] != null && !state.playerSlots[i].excluded) state.playerSlots[i].revealedRole = state.playerSlots[i].identity;
		}
		controller.view.statusText = "\u6e38\u620f\u7ed3\u675f\uff0c" + (side.equals("\u4e3b\u516c") ? "\u4e3b\u516c\u548c\u5fe0\u81e3" : side) + "\u80dc\u5229";
		if (!state.autoPlay) {
			boolean won = side.equals("\u6211\u65b9") || side.equals(me.identity.equals("\u5fe0\u81e3") ? "\u4e3b\u516c" : me.identity);
			controller.game.countGame(won, me.dead, false);
		}
	}

	/**
	 * The game is decided: gameStatus has left 0 (KOF fall, restart), or by the identities: the
	 * lord is dead, or every rebel and renegade is. In 3V3 the side whose leader (seat 1, the
	 * lord, or seat 5, the other side's leader) dies loses; with vsMode (文和乱武, every seat a
	 * lord) the last living seat wins.
	 */
	private boolean decided() {
		if (state.gameStatus != 0) return true;
		boolean lordAlive = false;
		boolean othersAlive = false;
		boolean anyRole = false;
		int living = 0;
		for (int i = 1; i <= 8; i++) {
			Player q = state.playerSlots[i];
			if (q == null || q.excluded || q.identity.equals("")) continue;
			anyRole = true;
			if (q.dead) continue;
			living++;
			if (q.identity.equals("\u4e3b\u516c")) lordAlive = true;
			if (q.identity.equals("\u53cd\u8d3c") || q.identity.equals("\u5185\u5978")) othersAlive = true;
		}
		if (state.mode == 33) {
			return state.playerSlots[1].dead || state.playerSlots[5].dead;
		}
		if (state.vsMode > 0) {
			return anyRole && living <= 1;
		}
		return anyRole && (!lordAlive || !othersAlive);
	}

	// ---- AI play ----

	/** Effects of the cards, by the codes GameController passes. */
	public final void applyEffect(final int code, final Player user, final Plan plan) {
		CardActionHandler h = controller.roleHelper;
		CardPlayRules r = controller.drawHelper;
		// each card used counts for 精策
		user.playedCount++;
		// 集智: a normal trick (the delayed ones are 10 to 12) draws a card as it is used
		if (code >= 5 && (code < 10 || code > 12) && user.hasActiveSkill("\u96c6\u667a")) {
			drawCards(user, 1);
		}
		// 无谋: a normal trick costs its user a 暴怒 mark (seat 1 may keep it) or else a hit point
		if (code >= 5 && (code < 10 || code > 12) && user.hasActiveSkill("\u65e0\u8c0b")) {
			boolean mark = user.fierceCount > 0;
			if (mark && user.seat == 1 && !state.autoPlay) {
				controller.promptConfirm("\u65e0\u8c0b\uff1a\u786e\u8ba4\u5f03\u4e00\u679a\u66b4\u6012\u6807\u8bb0\uff0c\u53d6\u6d88\u5931\u53bb1\u70b9\u4f53\u529b");
				mark = state.confirmed;
			}
			if (mark) user.fierceCount--;
			else if (!loseHealth(user, user, 1, "\u65e0\u8c0b") || user.dead) return;
		}
		// 激昂: a red 杀 or 决斗 draws a card for its user and its target that hold the skill (or 谋断's 武 mark)
		int used = plan.pendingIds.isEmpty() ? 0 : ((Integer) plan.pendingIds.get(0)).intValue();
		boolean red = (code == 1 || code == 18) && used > 0 && colourOf(used).equals("\u7ea2");
		for (Player q : new Player[] { user, plan.target1 }) {
			if (red && q != null && (q.hasActiveSkill("\u6fc0\u6602") || q.hasActiveSkill("\u8c0b\u65ad") && q.wenwu == 0)) drawCards(q, 1);
		}
		// 图射: a card naming other seats draws a card for each, with no basic card in hand
		if (user.hasActiveSkill("\u56fe\u5c04") && plan.target1 != null && plan.target1 != user && user.findCardOfType("\u57fa\u672c\u724c", null) == 0) {
			drawCards(user, plan.target2 != null ? 2 : 1);
		}
		switch (code) {
			case 1: r.playSha(user, plan); break;
			case 3: r.playPeach(user, plan); break;
			case 4: r.playWine(user, plan); break;
			case 5: h.playHarvest(user, plan); break;
			case 6:
				// 无中生有: the card goes to the discard pile, then two are drawn.
				user.discardCards("\u4f7f\u7528", plan.sortedIds);
				drawCards(user, 2);
				break;
			case 7: h.playPeachGarden(user, plan); break;
			case 15: h.playAoeCard(user, plan); break;
			case 16: h.playArrowBarrage(user, plan); break;
			case 18: duel(user, plan); break;
			case 19: h.playBorrowSword(user, plan); break;
			case 13: h.playSnatch(user, plan); break;
			case 14:
			case 24: h.playDismantle(user, plan); break;
			case 21: h.yiyidailao(user, plan); break;
			case 22: h.shuiyan(user, plan); break;
			case 23: h.wangmeizhike(user, plan); break;
			case 26: h.ccjj(user, plan); break;
			case 10:
			case 11:
			case 12: {
				// the delayed trick leaves the hand for the target's judge area (闪电: the user's own)
				Player target = code == 12 ? user : plan.target1;
				if (target != null && plan.pendingIds.size() > 0) {
					int id = ((Integer) plan.pendingIds.get(0)).intValue();
					user.hand.remove(Integer.valueOf(id));
					controller.logMessages(user.seat, target.seat, (target == user ? "" : target.name) + "\u51fa\u3010" + CardLibrary.cards[id].name + "\u3011", plan.pendingIds, "", plan.viaSkill);
					target.placeDelayed(id);
				}
				break;
			}
			default: h.resolveAction(user, plan); break;
		}
		// 残蚀: in the turn it was taken each card used costs a card (seat 1 taps it under 残蚀弃牌)
		if (user.useCount("\u6b8b\u8680") > 0 && !user.dead && user.handCount() > 0) {
			ArrayList picked = user.seat == 1 && !state.autoPlay ? askCards("\u6b8b\u8680\u5f03\u724c", "\u6b8b\u8680\uff1a\u8bf7\u5f03\u7f6e\u4e00\u5f20\u724c", 1) : new ArrayList();
			if (picked.isEmpty()) discardCards(user, 1);
			else user.discardCards("\u6b8b\u8680", picked);
		}
	}

	/**
	 * 决斗: from the target on, each side plays a 杀 in turn; the first that cannot takes 1 damage
	 * from the other.
	 */
	private void duel(final Player user, final Plan plan) {
		Player target = plan.target1;
		controller.logMessages(user.seat, target.seat, target.name + "\u51fa\u3010\u51b3\u6597\u3011", plan.pendingIds, "", plan.viaSkill);
		user.discardCards("\u4f7f\u7528", plan.sortedIds);
		Player[] sides = { target, user };
		for (int k = 0; state.gameStatus == 0; k = 1 - k) {
			if (!askCard(sides[k], sides[1 - k], "\u6740", "", new Plan())) {
				dealDamage(sides[k], sides[1 - k], 1, plan);
				return;
			}
		}
	}

	/**
	 * The AI plays one card of its play phase; true when it has nothing more to play. Each card
	 * is played only when the engine's own AI test for it agrees: the equip routines of
	 * EquipActions (their keep-or-replace rules; a weapon asks shouldUseCard first),
	 * CardActionHandler.tryUseCard (过河拆桥, the test TurnFlow's 放权 uses), hasTargets (南蛮入侵,
	 * 万箭齐发, likewise), hasReachableTarget (桃园结义), findBorrowTargets (借刀杀人),
	 * selectTargets (铁索连环), CardPlayRules.zy (酒) and findShaTarget (杀); 顺手牵羊 goes through
	 * tryUseCard too, 决斗, 兵粮寸断 and 乐不思蜀 to the weakest enemy they may name. Every step
	 * uses up a card, so the phase ends. Cards without such a test (火攻, 五谷丰登, 闪电) are left
	 * in the hand.
	 */
	public final boolean playOnce(final Player p) {
		CardPlayRules r = controller.drawHelper;
		CardActionHandler h = controller.roleHelper;
		EquipActions e = controller.pickHelper;
		Plan plan = new Plan();
		if (p.dead || state.gameStatus != 0) {
			return true;
		}
		if (p.hp < p.maxHp && p.findUsableCard("\u6843", plan, 0) > 0 && r.playPeach(p, plan)) {
			return false;
		}
		for (int pos = 1; pos <= p.handCount(); pos++) {
			plan.reset();
			plan.sortedIds.add(Integer.valueOf(pos));
			plan.pendingIds.add(Integer.valueOf(p.cardAt(pos)));
			String kind = p.cardKind(p.cardAt(pos));
			if (kind.equals("\u6b66\u5668") && e.shouldUseCard(p, pos, false) && e.equipWeapon(p, plan)
					|| kind.equals("\u9632\u5177") && e.equipArmor(p, plan)
					|| kind.equals("\u9632\u5fa1\u9a6c") && e.equipDefenseHorse(p, plan)
					|| kind.equals("\u653b\u51fb\u9a6c") && e.equipAttackHorse(p, plan)) {
				return false;
			}
		}
		if (p.canPlayTrick()) {
			plan.reset();
			if (p.findUsableCard("\u65e0\u4e2d\u751f\u6709", plan, 0) > 0) {
				applyEffect(6, p, plan);
				return false;
			}
			plan.reset();
			if (p.findUsableCard("\u8fc7\u6cb3\u62c6\u6865", plan, 0) > 0 && h.tryUseCard(p, "\u62c6", plan) && canTarget(p, plan.target1)) {
				applyEffect(14, p, plan);
				return false;
			}
			plan.reset();
			if (p.findUsableCard("\u987a\u624b\u7275\u7f8a", plan, 0) > 0 && h.tryUseCard(p, "\u987a", plan) && canTarget(p, plan.target1, "\u987a\u624b\u7275\u7f8a")) {
				applyEffect(13, p, plan);
				return false;
			}
			plan.reset();
			if (p.findUsableCard("\u51b3\u6597", plan, 0) > 0 && findTarget(p, "\u51b3\u6597", plan)) {
				applyEffect(18, p, plan);
				return false;
			}
			String[] delayed = { "\u5175\u7cae\u5bf8\u65ad", "\u4e50\u4e0d\u601d\u8700" };
			for (int k = 0; k < delayed.length; k++) {
				plan.reset();
				if (p.findUsableCard(delayed[k], plan, 0) > 0 && findTarget(p, delayed[k], plan)) {
					applyEffect(10 + k, p, plan);
					return false;
				}
			}
			plan.reset();
			if (p.findUsableCard("\u5357\u86ee\u5165\u4fb5", plan, 0) > 0 && hasTargets(p, "\u5357\u86ee\u5165\u4fb5")) {
				applyEffect(15, p, plan);
				return false;
			}
			plan.reset();
			if (p.findUsableCard("\u4e07\u7bad\u9f50\u53d1", plan, 0) > 0 && hasTargets(p, "\u4e07\u7bad\u9f50\u53d1")) {
				applyEffect(16, p, plan);
				return false;
			}
			plan.reset();
			if (p.findUsableCard("\u6843\u56ed\u7ed3\u4e49", plan, 0) > 0 && h.hasReachableTarget(p)) {
				applyEffect(7, p, plan);
				return false;
			}
			plan.reset();
			if (p.findUsableCard("\u501f\u5200\u6740\u4eba", plan, 0) > 0 && h.findBorrowTargets(p, plan)) {
				applyEffect(19, p, plan);
				return false;
			}
			plan.reset();
			if (p.findUsableCard("\u94c1\u7d22\u8fde\u73af", plan, 0) > 0 && h.selectTargets(p, plan)) {
				applyEffect(9, p, plan);
				return false;
			}
		}
		if (useSkill(p)) {
			return false;
		}
		if (p.canUseSlash() || p.hasExtraSlash()) {
			plan.reset();
			if (r.zy(p) && p.findUsableCard("\u9152", plan, 0) > 0) {
				applyEffect(4, p, plan);
				return false;
			}
			if (r.findShaTarget(p, true, plan)) {
				applyEffect(1, p, plan);
				p.slashCount++;
				return false;
			}
			// findShaTarget picks the 杀 by names its code no longer spells out (its literals are
			// empty), so it finds none; the plain choice here takes a 杀 from the hand and the
			// weakest enemy in range (findTarget).
			String[] slashes = { "\u6740", "\u96f7\u6740", "\u706b\u6740" };
			for (int k = 0; k < slashes.length; k++) {
				plan.reset();
				if (p.findUsableCard(slashes[k], plan, 0) > 0 && findTarget(p, "\u6740", plan)) {
					plan.targetSeat = plan.target1.seat;
					applyEffect(1, p, plan);
					p.slashCount++;
					return false;
				}
			}
			// 父魂 (no 杀 in hand): the two cards the AI values least as a 杀 on its weakest enemy in range
			Player foe = p.hasActiveSkill("\u7236\u9b42!") ? weakestEnemy(p, q -> canTarget(p, q, "\u6740")) : null;
			int first = pickDiscard(p, 0, ""), second = pickDiscard(p, first, "");
			if (foe != null && first > 0 && second > 0) {
				plan.reset();
				plan.target1 = foe;
				for (int pos : new int[] { first, second }) {
					plan.sortedIds.add(Integer.valueOf(pos));
					plan.pendingIds.add(Integer.valueOf(p.cardAt(pos)));
				}
				plan.viaSkill = "\u7236\u9b42!";
				applyEffect(1, p, plan);
				p.slashCount++;
				return false;
			}
		}
		// 制衡, once a turn, exchanges the cards left that the AI values least (keepValue 1)
		ArrayList<Integer> spare = new ArrayList<Integer>();
		for (int pos = 1; pos <= p.handCount(); pos++) {
			if (keepValue(p, p.cardAt(pos)) == 1) spare.add(Integer.valueOf(pos));
		}
		if (p.hasActiveSkill("\u5236\u8861") && p.useCount("\u5236\u8861") == 0 && !spare.isEmpty()) {
			p.useSkillWithCards("\u5236\u8861", spare);
			return false;
		}
		return true;
	}

	/**
	 * The AI's active skills (制衡 ends its play), each through the seat's own skill call and
	 * once a turn (苦肉 while the seat keeps 3 hit points): 苦肉; 青囊 on the most wounded
	 * friend, the seat included; 结姻 on a wounded friend man; 仁德 gives the cards beyond the
	 * seat's hit points to a friend; 反间 on an enemy; 离间 sets two enemy men to a duel; 缔盟
	 * swaps the hands of the enemy holding most and the friend holding fewest, two or more
	 * apart; 急袭 plays a 田 card as 顺手牵羊 on the enemy holding most; 宴诛 and 尚义 on the
	 * weakest enemy; 心战 holding more cards than its hit point maximum; 神愤 with six 暴怒 marks.
	 * True when one was used.
	 */
	private boolean useSkill(final Player p) {
		Player hurt = null, man = null, friend = null, foe = null, foeMan = null, otherMan = null, rich = null, poor = null, praised = null;
		for (int i = 1; i <= 8; i++) {
			Player q = state.playerSlots[i];
			if (q == null || q.dead || q.excluded) continue;
			boolean male = q.gender.equals("\u7537"), ally = isFriendly(p, q), other = ally && q != p, enemy = isEnemy(p, q) && canTarget(p, q);
			if (ally && q.hp < q.maxHp && (hurt == null || q.hp < hurt.hp)) hurt = q;
			if (other && q.hp < q.maxHp && male) man = q;
			if (other) friend = q;
			if (other && (poor == null || q.handCount() < poor.handCount())) poor = q;
			if (enemy) foe = q;
			if (enemy && (rich == null || q.handCount() > rich.handCount())) rich = q;
			if (ally && q.handCount() < q.hp || enemy && q.handCount() > q.hp) praised = q;
			if (enemy && male) {
				if (foeMan == null) foeMan = q;
				else otherMan = q;
			}
		}
		int hand = p.handCount();
		ArrayList<Integer> cards = new ArrayList<Integer>();
		for (int pos = Math.max(p.hp, 0) + 1; pos <= hand; pos++) cards.add(Integer.valueOf(pos));
		ArrayList<Integer> pair = sameSuit(p, cards);
		int arms = p.weapon > 0 ? 28 : 0, blackTrick = 0;
		for (int pos = 1; pos <= hand; pos++) {
			if (p.cardKind(p.cardAt(pos)).equals("\u6b66\u5668")) arms = pos;
			if (p.cardKind(p.cardAt(pos)).equals("\u9526\u56ca\u724c") && colourOf(p.cardAt(pos)).equals("\u9ed1")) blackTrick = pos;
		}
		String named = p.hasActiveSkill("\u5bb4\u8bdb") && p.useCount("\u5bb4\u8bdb") == 0 ? "\u5bb4\u8bdb" : "\u5c1a\u4e49";
		Player last = p.hasActiveSkill("\u4e1a\u708e") ? weakestEnemy(p, q -> q.hp == 1) : null;
		if (p.hasActiveSkill("\u82e6\u8089") && p.hp >= 3) {
			p.trigger("\u82e6\u8089");
		} else if (p.hasActiveSkill("\u9752\u56ca") && p.useCount("\u9752\u56ca") == 0 && hand > 0 && hurt != null) {
			p.useSkill("\u9752\u56ca", hurt, hand);
		} else if (p.hasActiveSkill("\u7ed3\u59fb") && p.useCount("\u7ed3\u59fb") == 0 && hand >= 2 && man != null) {
			p.useSkillOn("\u7ed3\u59fb", man, new ArrayList<Integer>(java.util.Arrays.asList(1, 2)));
		} else if (p.hasActiveSkill("\u4ec1\u5fb7") && !cards.isEmpty() && friend != null) {
			p.useSkillOn("\u4ec1\u5fb7", friend, cards);
		} else if (p.hasActiveSkill("\u53cd\u95f4") && p.useCount("\u53cd\u95f4") == 0 && hand > 0 && foe != null) {
			p.useSkill("\u53cd\u95f4", foe);
		} else if (p.hasActiveSkill("\u79bb\u95f4") && p.useCount("\u79bb\u95f4") == 0 && hand > 0 && otherMan != null) {
			p.useSkill("\u79bb\u95f4", foeMan, otherMan, hand);
		} else if (p.hasActiveSkill("\u7f14\u76df") && p.useCount("\u7f14\u76df") == 0 && rich != null && poor != null
				&& rich.handCount() - poor.handCount() >= 2 && p.canPair(rich, poor)) {
			p.useSkill("\u7f14\u76df", rich, poor);
		} else if (p.hasActiveSkill("\u653b\u5fc3") && p.useCount("\u653b\u5fc3") == 0 && rich != null && rich.handCount() > 0) {
			p.useSkill("\u653b\u5fc3", rich);
		} else if (p.hasActiveSkill("\u9882\u8bcd") && p.useCount("\u9882\u8bcd") == 0 && praised != null) {
			p.useSkill("\u9882\u8bcd", praised);
		} else if (p.hasActiveSkill("\u4e71\u51fb") && p.useCount("\u4e71\u51fb") == 0 && foe != null && pair.size() == 2) {
			p.useSkillWithCards("\u4e71\u51fb", pair);
		} else if (p.hasActiveSkill("\u6311\u8845") && p.useCount("\u6311\u8845") == 0 && rich != null && rich.cardCount() > 0) {
			p.useSkill("\u6311\u8845", rich);
		} else if (p.hasActiveSkill("\u6025\u88ad") && !p.fieldCards.isEmpty() && rich != null && rich.cardCount() > 0 && canTarget(p, rich, "\u987a\u624b\u7275\u7f8a")) {
			// 急袭: a 田 card played as 顺手牵羊
			Plan plan = new Plan();
			plan.pendingIds.add(p.fieldCards.remove(0));
			CardLibrary.cards[((Integer) plan.pendingIds.get(0)).intValue()].owner = -1;
			plan.target1 = rich;
			plan.viaSkill = "\u6025\u88ad";
			plan.area = pickTargetCard(p, rich);
			applyEffect(13, p, plan);
		} else if (foe != null && p.hasActiveSkill(named) && p.useCount(named) == 0) {
			// 宴诛 (or else 尚义) on the weakest enemy
			p.trigger(named);
		} else if (foe != null && p.hasActiveSkill("\u4f2a\u6e83") && p.useCount("\u4f2a\u6e83") == 0 && p.hp >= 3) {
			p.trigger("\u4f2a\u6e83");
		} else if (rich != null && p.hasActiveSkill("\u6000\u5f02") && p.useCount("\u6000\u5f02") == 0 && colourCount(p, "\u7ea2") * colourCount(p, "\u9ed1") > 0) {
			p.trigger("\u6000\u5f02");
		} else if (p.hasActiveSkill("\u6d3b\u58a8") && p.useCount("\u6d3b\u58a8") == 0 && (p.hp < p.maxHp && p.hma <= 0 || foe != null && p.hmb <= 0)) {
			// 活墨 (once a turn for the AI): a 桃 while wounded or a 杀 on an enemy, not used yet
			p.trigger("\u6d3b\u58a8");
		} else if (last != null) {
			// 业炎 (once a game): a point of fire on an enemy at its last hit point
			Plan burn = new Plan();
			burn.target1 = last;
			burn.dragA = 1;
			p.useSkillPlan("\u4e1a\u708e", burn);
		} else if (p.hasActiveSkill("\u5947\u8c0b") && p.hp >= 3 && foe != null && p.countCards("\u6740") >= 2) {
			// 奇谋: a hit point for a second 杀
			p.trigger("\u5947\u8c0b");
		} else if (p.hasActiveSkill("\u5fc3\u6218!") && p.useCount("\u5fc3\u6218!") == 0 && hand > p.maxHp) {
			// 心战 (once a turn, as the board's 心战! button allows it): the 红桃 of the top three
			p.trigger("\u5fc3\u6218!");
		} else if (p.hasActiveSkill("\u706d\u8ba1") && p.useCount("\u706d\u8ba1") == 0 && blackTrick > 0 && rich != null && rich.handCount() > 0) {
			// 灭计: a black 锦囊 for a 锦囊 or two other cards of the enemy holding most
			p.useSkill("\u706d\u8ba1", rich, blackTrick);
		} else if (p.hasActiveSkill("\u9677\u55e31") && p.canUseSlash() && weakestEnemy(p, q -> q.ni.size() >= 2) != null) {
			p.trigger("\u9677\u55e31");
		} else if (p.hasActiveSkill("\u80c6\u5b88") && p.danshou == 0 && hand > p.hp && foe != null) {
			p.trigger("\u80c6\u5b88");
		} else if (p.hasActiveSkill("\u795e\u6124") && p.useCount("\u795e\u6124") == 0 && p.fierceCount >= 6) {
			p.trigger("\u795e\u6124");
		} else if (p.hasActiveSkill("\u5f3a\u88ad") && p.qiangxi == 0 && foe != null && (arms > 0 || p.hp >= 3)) {
			// 强袭: a weapon card if there is one, else a hit point
			if (arms > 0) p.useSkill("\u5f3a\u88ad", foe, arms);
			else p.useSkill("\u5f3a\u88ad", foe);
		} else {
			return challenged(p);
		}
		return true;
	}

	/** The AI's 拼点 skills (天义, 陷阵, 驱虎, 义绝), once a turn, holding a card of J or more: on an enemy (驱虎: any seat). */
	private boolean challenged(final Player p) {
		int high = highestCard(p);
		for (String skill : new String[] { "\u5929\u4e49", "\u9677\u9635", "\u9a71\u864e", "\u4e49\u7edd" }) {
			for (int i = 1; i <= 8 && high > 0 && pointOf(p.cardAt(high)) >= 11 && p.hasActiveSkill(skill) && p.useCount(skill) == 0; i++) {
				Player q = state.playerSlots[i];
				if (canTarget(p, q, skill) && (isEnemy(p, q) || skill.equals("\u9a71\u864e"))) {
					p.useSkill(skill, q, high);
					return true;
				}
			}
		}
		return false;
	}
}
