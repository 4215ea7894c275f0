package excel.ui;

import excel.game.CardLibrary;
import excel.game.Plan;
import excel.game.Player;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-hdpi")
public class PlayerTurnTest {
	/** Plays from the menu to seat 1's play phase: the hero is picked by taps (the picker's first cell, 确认); seat 1's answers wait 1 s. */
	static ExcelSGS toPlayPhase() throws Exception {
		return toPlayPhase("五人局");
	}

	static ExcelSGS toPlayPhase(String mode) throws Exception {
		ExcelSGS game = SettingsScreenTest.start();
		game.aiWaitMillis = 0;
		game.playerWait = 1;
		GameBoardView board = BattleTest.begin(game, mode);
		BattleTest.pickFirstHero(board);
		// the AI's 杀 can end a seat (or the game, with the lord) before seat 1's first turn:
		// every seat gets hit points to spare (a 咆哮 seat's 杀 dealing 2 each ended the lord's 10 once),
		// seat 1 the most, as the AI may gang up on it
		assertTrue(BattleTest.waitFor(() -> ModesTest.turnStarted(game.gameState), 20));
		for (int seat = 1; seat <= 8; seat++) {
			if (!game.gameState.playerSlots[seat].excluded) {
				game.gameState.playerSlots[seat].hp = seat == 1 ? 30 : 20;
			}
		}
		// a 乐不思蜀 from the AI would skip seat 1's play phase, for rounds in which the game may
		// end: it is taken off seat 1 while the test waits
		boolean reached = BattleTest.waitFor(() -> {
			Player me = game.gameState.playerSlots[1];
			int held = me.indulgence;
			if (held > 0) {
				me.indulgence = 0;
				CardLibrary.cards[held].owner = -1;
			}
			return board.statusText.equals("您的出牌阶段，请出牌");
		}, 180);
		Player me = game.gameState.playerSlots[1];
		assertTrue(board.statusText + " " + me.name + (me.dead ? " dead" : "") + (me.faceDown ? " face down" : "") + (game.gameState.autoPlay ? " autoPlay" : "") + " " + logTail(game), reached);
		// seat 1's own hero skills would answer in the tests (连营 draws for the last hand card …):
		// they are taken away, and a test grants what it uses
		withoutSkills(game.gameState.playerSlots[1]);
		// nor do its uses of them this turn count (裸衣's 杀 dealing a point more …)
		game.gameState.playerSlots[1].resetMarks();
		// the cards an AI seat's 观星 left on top of the pile go back into it, so that a test's
		// onTop card is the next drawn or judged (落雷's 黑桃 was judged after three such once)
		game.gameState.topCards.clear();
		// the game thread ends its move after the prompt (a test's own ask would meet that end)
		settled();
		return game;
	}

	/** The game log's last 12 lines, for a failure's message. */
	static java.util.List logTail(ExcelSGS game) {
		// a copy: the game thread may be writing the log
		Object[] lines = game.gameState.logLines.toArray();
		return java.util.Arrays.asList(lines).subList(Math.max(0, lines.length - 12), lines.length);
	}

	/** Seat 1 is given exactly these cards in hand. */
	static Player holding(ExcelSGS game, String... names) {
		Player me = game.gameState.playerSlots[1];
		me.hand.clear();
		for (String name : names) {
			me.addCard(freeCard(name));
		}
		return me;
	}

	/** The deck's first card of that name, taken back from the seat holding it in hand or judge zone (the deck's three 乐 may all be held). */
	static int anyCard(Player[] seats, String name) {
		int id = 1;
		while (!CardLibrary.cards[id].name.equals(name)) id++;
		for (int seat = 1; seat <= 8; seat++) {
			seats[seat].hand.remove(Integer.valueOf(id));
			if (seats[seat].indulgence == id) seats[seat].indulgence = 0;
		}
		return id;
	}

	/** A card of that name in the draw pile (owner 0) or the discard pile (-1). */
	static int freeCard(String name) {
		for (int i = 1; i < CardLibrary.cards.length; i++) {
			if (name.equals(CardLibrary.cards[i].name) && (CardLibrary.cards[i].owner == 0 || CardLibrary.cards[i].owner == -1)) {
				return i;
			}
		}
		return 0;
	}

	/** A point on hand position k (or on skill button k, 101 to 105), found through the board's own hit test. */
	static float[] handCard(GameBoardView board, int k) throws Exception {
		java.lang.reflect.Method hit = GameBoardView.class.getDeclaredMethod("hitTest", float.class, float.class);
		hit.setAccessible(true);
		for (float y = 445; y < 480; y += 4) {
			for (float x = 0; x < 720; x += 2) {
				if ((Integer) hit.invoke(board, x, y) == k) {
					return new float[] { x + 6, y };
				}
			}
		}
		throw new AssertionError("no hand card " + k);
	}

	/** 取消 puts the board back to the play prompt with the hand as it is now; then the first hand card is tapped. */
	static void pickFirstCard(GameBoardView board) throws Exception {
		settled();
		float[] cancel = BoardControlsTest.centre(board, "cancel");
		BattleTest.tap(board, cancel[0], cancel[1]);
		float[] card = handCard(board, 1);
		BattleTest.tap(board, card[0], card[1]);
	}

	/** The game thread has ended the last step's move (a new step's taps would meet its end). */
	static void settled() throws InterruptedException {
		assertTrue(BattleTest.waitFor(() -> !BattleTest.gameThreadRunning(), 20));
	}

	/** The seats of a five-player game on the 720 x 480 board. */
	static final float[][] SEATS = { null, null, { 640, 240 }, { 640, 90 }, null, null, null, { 80, 90 }, { 80, 240 } };

	@Test
	public void seatOnePlaysASlashByTapsOnlyOnASeatInRange() throws Exception {
		ExcelSGS game = toPlayPhase();
		GameBoardView board = (GameBoardView) game.currentScreen;
		Player me = holding(game, "杀");
		int slash = me.cardAt(1);
		// without weapon or horse seat 1 reaches the seats next to it; a +1 horse keeps one away
		// (and no hero's skill, as 空城 or 飞影, changes that)
		me.weapon = 0;
		me.offHorse = 0;
		for (int seat = 2; seat <= 8; seat++) withoutSkills(game.gameState.playerSlots[seat]);
		for (int seat : new int[] { 3, 2, 7, 8 }) {
			if (!game.gameState.playerSlots[seat].dead) {
				game.gameState.playerSlots[seat].defHorse = equipCard("防御马");
				break;
			}
		}
		// 取消 puts the board back to the play prompt with the hand as it is now
		float[] cancel = BoardControlsTest.centre(board, "cancel");
		BattleTest.tap(board, cancel[0], cancel[1]);
		assertEquals("[1]", board.acceptList.toString());
		float[] card = handCard(board, 1);
		BattleTest.tap(board, card[0], card[1]);
		assertEquals("杀", board.actionName);
		// the seats seat 1 may tap are framed while it picks (drawMarker: targetState 1 while canForceTarget)
		assertTrue(board.canForceTarget);
		Player near = null, far = null;
		for (int seat : new int[] { 2, 3, 7, 8 }) {
			Player p = game.gameState.playerSlots[seat];
			if (p.dead) {
				continue;
			}
			boolean inRange = board.controller.cardHelper.distance(me, p) <= 1;
			assertEquals(p.name, inRange ? 1 : 0, p.targetState);
			if (inRange) near = p; else far = p;
		}
		// a seat out of range is refused: nothing to confirm
		BattleTest.tap(board, SEATS[far.seat][0], SEATS[far.seat][1]);
		assertFalse(board.canConfirm);
		assertEquals("杀", board.statusText);
		BattleTest.tap(board, SEATS[near.seat][0], SEATS[near.seat][1]);
		assertTrue(board.canConfirm);
		assertEquals("杀=>" + near.name, board.statusText);
		assertEquals(2, near.targetState);
		String target = near.name;
		float[] ok = BoardControlsTest.centre(board, "confirm");
		BattleTest.tap(board, ok[0], ok[1]);
		// the arrow runs from seat 1 to the seat while the 杀 is logged; the card shows with seat 1's name
		Player aimed = near;
		// (a 杀's targets are coded by digit: seat 8 alone is 80)
		assertTrue(BattleTest.waitFor(() -> game.gameState.logSeat == 1 && game.gameState.logTarget == aimed.seat * 10 && "杀".equals(game.gameState.lastSkill), 10));
		assertEquals(1, game.gameState.pendingTargets.get(game.gameState.pendingCards.indexOf(slash)));
		// the log names the user and the target (and the target's side once seat 1's is known)
		assertTrue(BattleTest.waitFor(() -> me.handCount() == 0 && ModesTest.logged(game.gameState, me.name + target), 10));
		assertNotEquals(1, CardLibrary.cards[slash].owner);
		// 火杀 reaches as far as 杀; 空城 without hand cards keeps 杀 and 决斗 off, 谦逊 顺手牵羊
		excel.game.CardJudge rules = board.controller.cardHelper;
		Player seat = near;
		assertFalse(rules.canTarget(me, far, "火杀"));
		withoutSkills(seat);
		seat.hand.clear();
		seat.grantSkill("空城", 1);
		assertFalse(rules.canTarget(me, seat, "杀") || rules.canTarget(me, seat, "决斗"));
		seat.addCard(freeCard("闪"));
		assertTrue(rules.canTarget(me, seat, "杀") && rules.canTarget(me, seat, "顺手牵羊"));
		seat.grantSkill("谦逊", 1);
		assertFalse(rules.canTarget(me, seat, "顺手牵羊"));
		// 奇才: 顺手牵羊 reaches any distance; 马术 takes 1 off seat 1's distances
		withoutSkills(far);
		far.addCard(freeCard("闪"));
		me.grantSkill("奇才", 1);
		assertTrue(rules.canTarget(me, far, "顺手牵羊"));
		int d = rules.distance(me, far);
		me.grantSkill("马术", 1);
		assertEquals(d - 1, rules.distance(me, far));
		// 飞影 keeps the seat 1 further
		far.grantSkill("飞影", 1);
		assertEquals(d, rules.distance(me, far));
		// 红颜: seat 1's 黑桃 count as 红桃; 武神: its 红桃 as 杀
		int spade = cardOf("黑桃", ".*");
		me.grantSkill("红颜", 1);
		me.grantSkill("武神", 1);
		assertEquals("红桃", me.suitOf(spade));
		assertEquals("杀", me.cardNameAs(spade, "武神"));
		// 断粮: a black basic card counts as 兵粮寸断, which reaches 2
		me.removeSkill("奇才");
		int dd = rules.distance(me, far);
		assertFalse(rules.canReach(me, far, "兵粮寸断"));
		me.grantSkill("断粮", 1);
		assertEquals(dd <= 2, rules.canReach(me, far, "兵粮寸断"));
		int club = 1;
		while (!CardLibrary.cards[club].name.equals("杀") || !CardLibrary.cards[club].suit.equals("梅花")) {
			club++;
		}
		assertEquals("兵粮寸断", me.cardNameAs(club, "断粮"));
		// 狂骨: damage dealt to a seat within distance 1 heals as much
		withoutSkills(near);
		me.grantSkill("狂骨", 1);
		me.hp = 1;
		rules.dealDamage(near, me, 1, new Plan());
		assertEquals(2, me.hp);
		// 精策 as the play phase ends: the one card used (the 杀) draws two at 1 hit point, none at 2
		me.grantSkill("精策", 1);
		me.trigger("精策");
		assertEquals(0, me.handCount());
		me.hp = 1;
		me.trigger("精策");
		assertEquals(2, me.handCount());
		// 血裔 (a lord): the hand limit is two more for each other 群 seat
		me.identity = "主公";
		for (int k = 2; k <= 8; k++) {
			game.gameState.playerSlots[k].kingdom = k == near.seat ? "群" : "魏";
		}
		assertEquals(1, me.excessCards());
		me.grantSkill("血裔", 1);
		assertEquals(0, me.excessCards());
	}

	@Test
	public void anAiSeatAnswersASlashWithDodge() throws Exception {
		ExcelSGS game = toPlayPhase();
		GameBoardView board = (GameBoardView) game.currentScreen;
		Player ai = game.gameState.playerSlots[2];
		ai.addCard(freeCard("闪"));
		// hit points to spare for two hits in a row (the AI turns since toPlayPhase set 10 may have
		// taken some, and a 杀 may deal more than 1): a dead seat ended the game, and the 享乐
		// step's askDodge met its end
		ai.hp = 20;
		int cards = ai.handCount(), hp = ai.hp;
		assertFalse(board.controller.drawHelper.askDodge(ai, game.gameState.playerSlots[1], new Plan()));
		assertEquals(cards - 1, ai.handCount());
		assertEquals(hp, ai.hp);
		// 无双: one 闪 is not enough; 铁骑: a red judgement leaves the 闪 in hand
		Player me = game.gameState.playerSlots[1];
		withoutSkills(java.util.Arrays.copyOfRange(game.gameState.playerSlots, 1, 9));
		// (seat 1's weapon, as 寒冰剑, could take the 闪 away, and the seat's armor answer for it;
		// a hit on a seat with cards asks seat 1 about 寒冰剑, a wait the 享乐 step's join would outlast)
		me.weapon = ai.weapon = ai.armor = ai.defHorse = ai.offHorse = 0;
		me.grantSkill("无双", 1);
		ai.hand.clear();
		ai.addCard(freeCard("闪"));
		assertTrue(board.controller.drawHelper.askDodge(ai, me, new Plan()));
		assertEquals(0, ai.handCount());
		assertTrue(ai.hp < hp);
		me.removeSkill("无双");
		me.grantSkill("铁骑", 1);
		ai.addCard(freeCard("闪"));
		game.gameState.topCards.clear();
		onTop(game.gameState.topCards, "红桃");
		assertTrue(board.controller.drawHelper.askDodge(ai, me, new Plan()));
		assertEquals(1, ai.handCount());
		// 烈弓 in seat 1's turn: a hand as small as its range (1) gives no answer either
		me.removeSkill("铁骑");
		me.grantSkill("烈弓", 1);
		ai.hp = hp;
		assertTrue(board.controller.drawHelper.askDodge(ai, me, new Plan()));
		assertEquals(1, ai.handCount());
		// 肉林: a woman needs two 闪 for its owner's 杀
		me.removeSkill("烈弓");
		me.grantSkill("肉林", 1);
		ai.gender = "女";
		assertTrue(board.controller.drawHelper.askDodge(ai, me, new Plan()));
		assertEquals(0, ai.handCount());
		// 享乐: seat 1's 杀 has no effect unless seat 1 discards a basic card, tapped under 破享乐
		me.removeSkill("肉林");
		ai.grantSkill("享乐", 1);
		ai.hp = hp;
		me.hand.clear();
		assertFalse(board.controller.drawHelper.askDodge(ai, me, new Plan()));
		assertEquals(hp, ai.hp);
		holding(game, "杀");
		game.playerWait = 20;
		boolean[] hit = new boolean[1];
		Thread slash = new Thread(() -> hit[0] = board.controller.drawHelper.askDodge(ai, me, new Plan()));
		slash.start();
		assertTrue(BattleTest.prompted(board, "否则此杀无效", 10));
		tapCardsAndConfirm(board, 1);
		slash.join(10000);
		assertTrue(ai.hp + " " + logTail(game), hit[0]);
		assertTrue(ai.hp < hp);
		assertEquals(0, me.handCount());
		// 毅重 (no armour) voids a black 杀, 藤甲 a 杀 not of fire (and takes a point more of fire),
		// 父荫 (no seat holding more hand cards, seat 1 in its range) any, and tricks; 八阵 (no armour)
		// answers with a red judgement
		ai.removeSkill("享乐");
		ai.grantSkill("毅重", 1);
		Plan black = new Plan(), fire = new Plan();
		black.pendingIds.add(Integer.valueOf(freeCard("杀")));
		fire.pendingIds.add(Integer.valueOf(freeCard("火杀")));
		ai.hp = hp;
		assertFalse(board.controller.drawHelper.askDodge(ai, me, black));
		assertEquals(hp, ai.hp);
		assertTrue(board.controller.drawHelper.askDodge(ai, me, fire));
		int dealt = hp - ai.hp;
		ai.removeSkill("毅重");
		ai.grantSkill("藤甲", 1);
		ai.hp = hp;
		assertFalse(board.controller.drawHelper.askDodge(ai, me, black));
		assertTrue(board.controller.drawHelper.askDodge(ai, me, fire));
		assertEquals(hp - dealt - 1, ai.hp);
		ai.removeSkill("藤甲");
		ai.grantSkill("父荫", 1);
		for (Player q : game.gameState.playerSlots) {
			while (q != null && !q.dead && q.handCount() > ai.handCount()) ai.addCard(freeCard("杀"));
		}
		assertFalse(board.controller.drawHelper.askDodge(ai, me, black));
		assertTrue(ai.zhichiActive());
		ai.removeSkill("父荫");
		ai.hand.clear();
		ai.grantSkill("八阵", 1);
		ai.hp = hp;
		onTop(game.gameState.topCards, "红桃");
		assertFalse(board.controller.drawHelper.askDodge(ai, me, black));
		onTop(game.gameState.topCards, "黑桃");
		assertTrue(board.controller.drawHelper.askDodge(ai, me, black));
		assertTrue(inLog(game, "八阵判定：黑桃"));
	}

	@Test
	public void seatOneIsAskedOnTheBoardAndAnswersByTaps() throws Exception {
		ExcelSGS game = toPlayPhase();
		GameBoardView board = (GameBoardView) game.currentScreen;
		Player me = holding(game, "杀", "闪");
		// no other seat answers with its hero's skills (the 杀's user's 铁骑 could leave the 闪 unused)
		withoutSkills(java.util.Arrays.copyOfRange(game.gameState.playerSlots, 2, 9));
		int hp = me.hp;
		boolean[] answer = new boolean[1];
		Thread slash = new Thread(() -> answer[0] = board.controller.drawHelper.askDodge(me, game.gameState.playerSlots[2], new Plan()));
		slash.start();
		// the board offers only the 闪 (hand position 2) under the response name 被杀
		boolean asked = BattleTest.prompted(board, "【请出闪】", 10);
		assertTrue(board.statusText + " " + logTail(game), asked);
		assertEquals("被杀", board.actionName);
		assertEquals("[2]", board.acceptList.toString());
		// no answer within the wait: the 杀 hits
		slash.join(10000);
		assertTrue(answer[0]);
		assertTrue(me.hp < hp);
		game.playerWait = 20;
		// 流离: the card tapped and a seat tapped in seat 1's range, not the source (next to seat 1
		// too), take the 杀 over
		Player[] seats = game.gameState.playerSlots;
		Player near = seats[seats[2].dead ? 3 : 2], from = seats[seats[8].dead ? 7 : 8];
		near.defHorse = from.defHorse = 0;
		near.hand.clear();
		withoutSkills(near);
		me.grantSkill("流离", 1);
		holding(game, "杀");
		int nearHp = near.hp;
		hp = me.hp;
		slash = new Thread(() -> answer[0] = board.controller.drawHelper.askDodge(me, from, new Plan()));
		slash.start();
		assertTrue(BattleTest.prompted(board, "转移给攻击范围内的其他角色", 10));
		float[] pick = handCard(board, 1);
		BattleTest.tap(board, pick[0], pick[1]);
		assertTrue(near.targetState == 1 && from.targetState == 0);
		BattleTest.tap(board, SEATS[near.seat][0], SEATS[near.seat][1]);
		float[] confirm = BoardControlsTest.centre(board, "confirm");
		BattleTest.tap(board, confirm[0], confirm[1]);
		slash.join(5000);
		assertFalse(answer[0]);
		assertEquals(hp, me.hp);
		assertTrue(near.hp < nearHp);
		assertEquals(0, me.handCount());
		me.removeSkill("流离");
		// a trick aimed at seat 1 is cancelled by its 无懈可击, picked and confirmed by taps
		holding(game, "无懈可击");
		Thread trick = new Thread(() -> answer[0] = board.controller.cardHelper.askNullify(me, game.gameState.playerSlots[2], me, "过河拆桥", false, new Plan()));
		trick.start();
		assertTrue(BattleTest.prompted(board, "【请出无懈可击】", 10));
		assertEquals("无懈", board.actionName);
		float[] card = handCard(board, 1);
		BattleTest.tap(board, card[0], card[1]);
		assertTrue(board.canConfirm);
		float[] ok = BoardControlsTest.centre(board, "confirm");
		BattleTest.tap(board, ok[0], ok[1]);
		trick.join(5000);
		assertTrue(answer[0]);
		assertEquals(0, me.handCount());
		// with 看破, a black hand card tapped after the skill's button answers as the 无懈可击
		me.addCard(cardOf("梅花", ".*"));
		me.grantSkill("看破", 1);
		trick = new Thread(() -> answer[0] = board.controller.cardHelper.askNullify(me, game.gameState.playerSlots[2], me, "过河拆桥", false, new Plan()));
		trick.start();
		assertTrue(BattleTest.prompted(board, "【请出无懈可击】", 10));
		tapSkill(board, me, "看破");
		tapCardsAndConfirm(board, 1);
		trick.join(5000);
		assertTrue(answer[0]);
		assertEquals(0, me.handCount());
		me.removeSkill("看破");
		// 护驾 (seat 1 the lord, no 闪 in hand): its button has the one 魏 seat, a friend, give the 闪
		me.identity = "主公";
		me.grantSkill("护驾", 1);
		Player wei = game.gameState.playerSlots[game.gameState.playerSlots[3].dead ? 7 : 3];
		for (int seat = 2; seat <= 8; seat++) {
			seats[seat].kingdom = "群";
		}
		String role = wei.identity;
		wei.identity = "忠臣";
		wei.kingdom = "魏";
		wei.hand.clear();
		wei.addCard(freeCard("闪"));
		hp = me.hp;
		slash = new Thread(() -> answer[0] = board.controller.drawHelper.askDodge(me, game.gameState.playerSlots[2], new Plan()));
		slash.start();
		assertTrue(BattleTest.prompted(board, "【请出闪】", 10));
		tapSkill(board, me, "护驾");
		slash.join(5000);
		assertFalse(answer[0]);
		assertEquals(hp, me.hp);
		assertEquals(0, wei.handCount());
		// 激将 answering a 决斗's 杀: a 蜀 seat gives it
		me.grantSkill("激将", 1);
		wei.kingdom = "蜀";
		wei.addCard(freeCard("杀"));
		Plan duel = new Plan();
		trick = new Thread(() -> answer[0] = board.controller.cardHelper.askCard(me, game.gameState.playerSlots[2], "杀", "", duel));
		trick.start();
		assertTrue(BattleTest.prompted(board, "【请出杀】", 10));
		tapSkill(board, me, "激将");
		trick.join(5000);
		assertTrue(answer[0]);
		assertEquals(0, wei.handCount());
		assertEquals("杀", CardLibrary.cards[(Integer) duel.pendingIds.get(0)].name);
		// a 魏 seat 1 answers an AI lord's 护驾 with its own 闪 (被护驾)
		withoutSkills(me);
		me.identity = "忠臣";
		me.kingdom = "魏";
		holding(game, "闪");
		wei.identity = "主公";
		wei.grantSkill("护驾", 1);
		hp = wei.hp;
		slash = new Thread(() -> answer[0] = board.controller.drawHelper.askDodge(wei, game.gameState.playerSlots[2], new Plan()));
		slash.start();
		assertTrue(BattleTest.prompted(board, "【请出闪】", 10));
		assertEquals("被护驾", board.actionName);
		tapCardsAndConfirm(board, 1);
		slash.join(5000);
		assertFalse(answer[0]);
		assertEquals(hp, wei.hp);
		assertEquals(0, me.handCount());
		wei.identity = role;
		// a seat brought to 0 hit points without a 桃 of its own is saved by seat 1's 桃 (救命); as
		// a lord with 救援, the 桃 of a 吴 seat 1 heals it 1 more
		Player dying = game.gameState.playerSlots[2].dead ? game.gameState.playerSlots[8] : game.gameState.playerSlots[2];
		dying.hand.clear();
		withoutSkills(dying);
		dying.grantSkill("救援", 1);
		role = dying.identity;
		dying.identity = "主公";
		me.kingdom = "吴";
		holding(game, "桃");
		Thread blow = new Thread(() -> board.controller.cardHelper.dealDamage(dying, null, dying.hp, new Plan()));
		blow.start();
		assertTrue(BattleTest.prompted(board, dying.name + "【请出桃】", 10));
		assertEquals("救命", board.actionName);
		card = handCard(board, 1);
		BattleTest.tap(board, card[0], card[1]);
		BattleTest.tap(board, ok[0], ok[1]);
		blow.join(5000);
		assertEquals(2, dying.hp);
		assertFalse(dying.dead);
		dying.identity = role;
		// an AI's 反间 on seat 1: the suit is tapped in the 被反间 chooser; the right one costs nothing
		int spied = freeCard("闪");
		dying.hand.clear();
		dying.addCard(spied);
		dying.grantSkill("反间", 1);
		hp = me.hp;
		Thread spy = new Thread(() -> dying.useSkill("反间", me));
		spy.start();
		assertTrue(BattleTest.prompted(board, "请选择一种花色", 10));
		assertEquals("被反间", board.actionName);
		tapChoice(board, java.util.Arrays.asList(game.gameState.suitNames).indexOf(CardLibrary.cards[spied].suit) + 1);
		BattleTest.tap(board, ok[0], ok[1]);
		spy.join(5000);
		assertTrue(me.hand.contains(spied));
		assertEquals(hp, me.hp);
	}

	@Test
	public void aDuelIsLostByTheSideThatRunsOutOfSlashesFirst() throws Exception {
		ExcelSGS game = toPlayPhase();
		GameBoardView board = (GameBoardView) game.currentScreen;
		Player me = holding(game, "决斗");
		Player enemy = null;
		for (int seat : new int[] { 2, 3, 7, 8 }) {
			Player p = game.gameState.playerSlots[seat];
			if (!p.dead && board.controller.cardHelper.isEnemy(p, me)) {
				enemy = p;
			}
		}
		// (its own skills might draw for the lost card, as 连营); with 激昂 the red 决斗 draws it a card
		withoutSkills(enemy);
		enemy.grantSkill("激昂", 1);
		int duel = 1;
		while (!CardLibrary.cards[duel].name.equals("决斗") || !CardLibrary.cards[duel].suit.equals("方块")) {
			duel++;
		}
		// (the one red 决斗, taken from a seat that holds it)
		if (CardLibrary.cards[duel].owner > 0) {
			game.gameState.playerSlots[CardLibrary.cards[duel].owner].hand.remove(Integer.valueOf(duel));
		}
		me.hand.clear();
		me.addCard(duel);
		enemy.hand.clear();
		enemy.addCard(freeCard("杀"));
		int hp = me.hp, enemyHp = enemy.hp;
		pickFirstCard(board);
		BattleTest.tap(board, SEATS[enemy.seat][0], SEATS[enemy.seat][1]);
		float[] ok = BoardControlsTest.centre(board, "confirm");
		BattleTest.tap(board, ok[0], ok[1]);
		// the enemy answers with its 杀; seat 1 has none left and takes the damage
		assertTrue(BattleTest.waitFor(() -> me.hp < hp, 10));
		assertEquals(hp - 1, me.hp);
		assertEquals(enemyHp, enemy.hp);
		assertEquals(1, enemy.handCount());
		assertTrue(ModesTest.logged(game.gameState, me.name + enemy.name + "出【决斗】"));
	}

	@Test
	public void lightningPlayedByTapsGoesToSeatOnesOwnJudgeArea() throws Exception {
		ExcelSGS game = toPlayPhase();
		GameBoardView board = (GameBoardView) game.currentScreen;
		// both 闪电 cards may be out in a hand or a judge area: they go back to the pile first
		for (int seat = 1; seat <= 8; seat++) {
			game.gameState.playerSlots[seat].lightningSlot = 0;
			game.gameState.playerSlots[seat].hand.removeIf(id -> CardLibrary.cards[(Integer) id].name == "闪电");
		}
		for (int id = 1; id < CardLibrary.cards.length; id++) {
			if (CardLibrary.cards[id].name == "闪电") {
				CardLibrary.cards[id].owner = 0;
			}
		}
		Player me = holding(game, "闪电");
		int lightning = me.cardAt(1);
		pickFirstCard(board);
		assertTrue(board.canConfirm);
		float[] ok = BoardControlsTest.centre(board, "confirm");
		BattleTest.tap(board, ok[0], ok[1]);
		assertTrue(BattleTest.waitFor(() -> me.lightningSlot == lightning, 10));
		assertEquals(0, me.handCount());
		// 巧变's move offers seat 1's own judge cards: the 闪电 (its slot 27)
		settled();
		board.refreshActionList("巧变移牌", "");
		assertTrue(board.acceptList.toString(), board.acceptList.contains(27));
	}

	@Test
	public void chainsPlayedByTapsLinkTheTwoPickedSeats() throws Exception {
		ExcelSGS game = toPlayPhase();
		GameBoardView board = (GameBoardView) game.currentScreen;
		Player me = holding(game, "铁索连环", "火杀");
		java.util.List<Player> living = new java.util.ArrayList<>();
		for (int seat : new int[] { 2, 8, 3, 7 }) {
			Player q = game.gameState.playerSlots[seat];
			if (!q.dead) living.add(q);
			q.chained = false;
			// no 无懈可击 answers the trick, and no hero skill changes the damage
			q.hand.clear();
		}
		withoutSkills(living.toArray(new Player[0]));
		pickFirstCard(board);
		for (Player target : living.subList(0, 2)) {
			BattleTest.tap(board, SEATS[target.seat][0], SEATS[target.seat][1]);
		}
		float[] ok = BoardControlsTest.centre(board, "confirm");
		BattleTest.tap(board, ok[0], ok[1]);
		assertTrue(BattleTest.waitFor(() -> living.get(0).chained && living.get(1).chained, 10));
		assertFalse(living.size() > 2 && living.get(2).chained);
		// a 火杀 on the first (in range with 赤兔; no 闪, no armor): the second takes the same damage, both are freed
		me.offHorse = equipCard("攻击马");
		int[] hp = { living.get(0).hp, living.get(1).hp };
		for (Player q : living.subList(0, 2)) {
			q.armor = 0;
		}
		pickFirstCard(board);
		BattleTest.tap(board, SEATS[living.get(0).seat][0], SEATS[living.get(0).seat][1]);
		BattleTest.tap(board, ok[0], ok[1]);
		assertTrue(BattleTest.waitFor(() -> living.get(0).hp < hp[0] && hp[0] - living.get(0).hp == hp[1] - living.get(1).hp, 10));
		assertFalse(living.get(0).chained || living.get(1).chained);
	}

	@Test
	public void anAiSeatUsesItsSkillsInItsPlayPhase() throws Exception {
		ExcelSGS game = toPlayPhase();
		GameBoardView board = (GameBoardView) game.currentScreen;
		for (int seat = 2; seat <= 8; seat++) {
			Player q = game.gameState.playerSlots[seat];
			if (!q.dead && !q.excluded) {
				withoutSkills(q);
				q.grantSkill("苦肉", 1);
				q.grantSkill("制衡", 1);
				q.grantSkill("缔盟", 1);
				q.grantSkill("强袭", 1);
				q.grantSkill("挑衅", 1);
				q.grantSkill("乱击", 1);
				q.grantSkill("神愤", 1);
				q.fierceCount = 6;
				q.addCard(freeCard("火攻"));
				q.identity = "反贼";
				if (q.weapon == 0) {
					q.weapon = equipCard("武器");
					CardLibrary.cards[q.weapon].owner = seat;
				}
			}
		}
		// seat 1, the only enemy, holds eight cards (and a horse, left to 挑衅 once 缔盟 took the
		// hand), one AI friend none
		Player me = holding(game, "杀", "闪", "桃", "杀", "闪", "桃", "杀", "闪");
		me.identity = "主公";
		me.offHorse = equipCard("攻击马");
		Player poor = game.gameState.playerSlots[game.gameState.playerSlots[2].dead ? 8 : 2];
		poor.hand.clear();
		float[] skip = BoardControlsTest.centre(board, "skip");
		BattleTest.tap(board, skip[0], skip[1]);
		// the next AI seat trades hit points for cards while it keeps 3, swaps the hands of seat 1
		// and its friend by 缔盟, plays two cards of a suit as 万箭齐发 (乱击), 挑衅s seat 1, gives up
		// its weapon to 强袭 seat 1, and exchanges the 火攻 it cannot play by 制衡
		assertTrue(BattleTest.waitFor(() -> inLog(game, "苦肉失去1点体力"), 60));
		assertTrue(BattleTest.waitFor(() -> inLog(game, "发动【缔盟】"), 60));
		assertTrue(BattleTest.waitFor(() -> inLog(game, "万箭齐发(乱击"), 60));
		assertTrue(BattleTest.waitFor(() -> inLog(game, "发动【挑衅】→" + me.name), 60));
		assertTrue(BattleTest.waitFor(() -> inLog(game, "发动【强袭】→" + me.name), 60));
		assertTrue(BattleTest.waitFor(() -> inLog(game, "发动【制衡】"), 60));
		// and spends its six 暴怒 marks on 神愤
		assertTrue(BattleTest.waitFor(() -> poor.fierceCount == 0 || game.gameState.currentPlayer.fierceCount == 0, 60));
	}

	@Test
	public void awakeningsChangeTheSeatOnceTheirConditionHolds() throws Exception {
		ExcelSGS game = toPlayPhase();
		Player ai = aiSeat(game);
		Player[] seats = game.gameState.playerSlots;
		// 魂姿 (once): a point of the maximum for 英姿 and 英魂; 志继, wounded, heals a point for 观星
		ai.grantSkill("魂姿", 1);
		ai.grantSkill("志继", 1);
		ai.maxHp = 4;
		ai.hp = 1;
		ai.awaken("魂姿");
		ai.awaken("魂姿");
		ai.awaken("志继");
		assertEquals(java.util.List.of(2, 2), java.util.List.of(ai.maxHp, ai.hp));
		assertTrue(ai.hasSkill("英姿") && ai.hasSkill("英魂") && ai.hasSkill("观星"));
		// 替身: the weapon given up draws a card
		ai.hand.clear();
		ai.armor = ai.defHorse = ai.offHorse = ai.indulgence = ai.supplyCut = ai.lightningSlot = 0;
		ai.weapon = equipCard("武器");
		CardLibrary.cards[ai.weapon].owner = ai.seat;
		ai.grantSkill("替身", 1);
		ai.awaken("替身");
		assertEquals(java.util.List.of(0, 1), java.util.List.of(ai.weapon, ai.handCount()));
		GameBoardView board = (GameBoardView) game.currentScreen;
		// 忍戒 takes a 忍 mark and 权计 sets a card aside as 权 per point of damage: at four and
		// three, 拜印 and 自立 awaken as the seat's turn starts
		for (int seat = 2; seat <= 8; seat++) {
			Player q = seats[seat];
			if (q.dead || q.excluded) continue;
			withoutSkills(q);
			for (String skill : new String[] { "忍戒", "权计", "拜印", "自立" }) q.grantSkill(skill, 1);
			q.hp = q.maxHp = 10;
			board.controller.cardHelper.dealDamage(q, null, 4, new Plan());
			assertEquals(java.util.List.of(4, 4), java.util.List.of(q.patienceCount, q.quanjiCards.size()));
		}
		float[] skip = BoardControlsTest.centre(board, "skip");
		BattleTest.tap(board, skip[0], skip[1]);
		assertTrue(BattleTest.waitFor(() -> {
			Player q = game.gameState.currentPlayer;
			return q != seats[1] && q.hasSkill("极略") && q.hasSkill("排异") && q.maxHp == 8;
		}, 60));
	}

	/** Taps the button of seat 1's skill (skillCards 0 to 4 stand on buttons 101, 103, 102 and the lower halves 105, 104). */
	static void tapSkill(GameBoardView board, Player me, String skill) throws Exception {
		int k = 0;
		while (me.skillCards[k].name != skill) {
			k++;
		}
		excel.game.Card lit = me.skillCards[k];
		assertTrue(skill, BattleTest.waitFor(() -> lit.state == 1, 5));
		float[] button = handCard(board, new int[] { 101, 103, 102, 105, 104 }[k]);
		BattleTest.tap(board, button[0], button[1]);
	}

	/** Taps the cell that the board's chooser numbers choice. */
	static void tapChoice(GameBoardView board, int choice) throws Exception {
		java.lang.reflect.Method hit = GameBoardView.class.getDeclaredMethod("hitTestCard", float.class, float.class);
		hit.setAccessible(true);
		for (float y = 0; y < 480; y += 4) {
			for (float x = 0; x < 720; x += 4) {
				if ((Integer) hit.invoke(board, x, y) == choice) {
					BattleTest.tap(board, x + 3, y + 3);
					return;
				}
			}
		}
		throw new AssertionError("no choice " + choice);
	}

	@Test
	public void seatOneUsesSkillsByTheirButtonsAndChoosers() throws Exception {
		ExcelSGS game = toPlayPhase();
		GameBoardView board = (GameBoardView) game.currentScreen;
		Player me = holding(game, "杀", "闪");
		int[] spent = { me.cardAt(1), me.cardAt(2) };
		// the hero's own skills are taken away, so the two skills get the first two buttons
		withoutSkills(me);
		me.grantSkill("奇策", 1);
		me.grantSkill("集智", 1);
		// 取消 refreshes the board, which lights the buttons of the skills that can be used now
		float[] cancel = BoardControlsTest.centre(board, "cancel");
		BattleTest.tap(board, cancel[0], cancel[1]);
		// 奇策: the chooser lists the tricks; 无中生有 is tapped, then 确认
		tapSkill(board, me, "奇策");
		tapChoice(board, java.util.Arrays.asList(game.gameState.tacticNames).indexOf("无中生有") + 1);
		assertEquals("无中生有(奇策)", board.statusText);
		float[] ok = BoardControlsTest.centre(board, "confirm");
		BattleTest.tap(board, ok[0], ok[1]);
		// the whole hand is spent as the trick, which draws two cards (集智 one more); 奇策 is spent
		// for the turn
		boolean played = BattleTest.waitFor(() -> me.useCount("奇策") == 1 && me.handCount() == 3 && !me.hand.contains(spent[0]) && !me.hand.contains(spent[1]), 10);
		assertTrue(me.hand + " " + me.useCount("奇策") + " " + logTail(game), played);
		me.removeSkill("集智");
		// 龙魂 at 1 hit point: 桃 in its chooser, then a heart card (one, as many as the hit points) is played as 桃
		me.hand.clear();
		for (int id = 1; me.handCount() == 0; id++) {
			if (CardLibrary.cards[id].suit == "红桃" && CardLibrary.cards[id].name != "桃" && CardLibrary.cards[id].owner == 0) {
				me.addCard(id);
			}
		}
		me.hp = 1;
		me.grantSkill("龙魂", 1);
		settled();
		BattleTest.tap(board, cancel[0], cancel[1]);
		tapSkill(board, me, "龙魂");
		assertEquals("【请选择龙魂名称】", board.statusText);
		tapChoice(board, 1);
		assertEquals("桃(龙魂1)【请选牌】", board.statusText);
		float[] card = handCard(board, 1);
		BattleTest.tap(board, card[0], card[1]);
		BattleTest.tap(board, ok[0], ok[1]);
		assertTrue(BattleTest.waitFor(() -> me.hp == 2 && me.handCount() == 0, 10));
		// 制衡: the two picked cards are discarded and two are drawn
		int[] old = { freeCard("杀"), freeCard("闪") };
		me.addCard(old[0]);
		me.addCard(old[1]);
		me.grantSkill("制衡", 1);
		useSkill(board, me, "制衡", 2);
		assertTrue(BattleTest.waitFor(() -> me.handCount() == 2 && !me.hand.contains(old[0]) && !me.hand.contains(old[1]), 10));
		// 苦肉: one hit point for two cards (奇策 makes room for its button)
		me.removeSkill("奇策");
		me.grantSkill("苦肉", 1);
		useSkill(board, me, "苦肉", 0);
		assertTrue(BattleTest.waitFor(() -> me.hp == 1 && me.handCount() == 4, 10));
		// 青囊: a hand card and a wounded seat, which recovers a hit point
		me.removeSkill("制衡");
		me.grantSkill("青囊", 1);
		Player wounded = game.gameState.playerSlots[2].dead ? game.gameState.playerSlots[8] : game.gameState.playerSlots[2];
		// the seats the steps hurt answer with no skills of their heroes (遗计's cards, 天香 …)
		withoutSkills(wounded);
		wounded.hp = wounded.maxHp - 1;
		useSkill(board, me, "青囊", 1, wounded);
		// the skill's line shows its picture in place of the played cards
		assertTrue(BattleTest.waitFor(() -> game.jnt, 5));
		assertTrue(BattleTest.waitFor(() -> wounded.hp == wounded.maxHp && me.handCount() == 3, 10));
		// 仁德: two hand cards given to a seat heal the giver
		me.removeSkill("苦肉");
		me.grantSkill("仁德", 1);
		int cards = wounded.handCount();
		useSkill(board, me, "仁德", 2, wounded);
		assertTrue(BattleTest.waitFor(() -> wounded.handCount() == cards + 2 && me.handCount() == 1 && me.hp == 2, 10));
		// 结姻: two hand cards discarded, the user and a wounded man each recover a hit point
		me.removeSkill("青囊");
		me.grantSkill("结姻", 1);
		me.addCard(freeCard("杀"));
		wounded.gender = "男";
		wounded.hp = wounded.maxHp - 1;
		me.hp = 1;
		useSkill(board, me, "结姻", 2, wounded);
		assertTrue(BattleTest.waitFor(() -> wounded.hp == wounded.maxHp && me.handCount() == 0 && me.hp == 2, 10));
		// 活墨 (确认, a black card that is not basic, 取消 to 杀, 确认 to 桃): the card goes on top of the
		// pile and seat 1 recovers a hit point as by a 桃
		me.removeSkill("结姻");
		me.grantSkill("活墨", 1);
		me.hma = me.hmb = me.wineUsed = 0;
		int trick = 1;
		while (!CardLibrary.cards[trick].suit.equals("黑桃") || CardLibrary.cards[trick].type.equals("基本牌") || CardLibrary.cards[trick].owner != 0) trick++;
		me.addCard(trick);
		useSkill(board, me, "活墨", 0);
		assertTrue(BattleTest.prompted(board, "活墨：请选择一张黑色非基本牌", 10));
		tapCardsAndConfirm(board, 1);
		assertTrue(BattleTest.prompted(board, "是否视为使用杀", 10));
		BattleTest.tap(board, cancel[0], cancel[1]);
		assertTrue(BattleTest.prompted(board, "是否视为使用桃", 10));
		BattleTest.tap(board, ok[0], ok[1]);
		int top = trick;
		assertTrue(BattleTest.waitFor(() -> me.hp == 3 && me.hma == 1 && game.gameState.topCards.get(0).equals(top), 10));
		me.removeSkill("活墨");
		// 强袭: 确认 pays a hit point, 取消 a weapon card; the seat tapped then takes 1 damage
		me.grantSkill("强袭", 1);
		withoutSkills(wounded);
		me.hp = 3;
		useSkill(board, me, "强袭", 0);
		BattleTest.tap(board, SEATS[wounded.seat][0], SEATS[wounded.seat][1]);
		BattleTest.tap(board, ok[0], ok[1]);
		assertTrue(BattleTest.waitFor(() -> me.hp == 2 && wounded.hp == wounded.maxHp - 1, 10));
		// (the board offers 强袭 once a turn)
		me.resetTurn();
		me.weapon = equipCard("武器");
		settled();
		BattleTest.tap(board, cancel[0], cancel[1]);
		tapSkill(board, me, "强袭");
		BattleTest.tap(board, cancel[0], cancel[1]);
		// the weapon slot, left of the hand
		BattleTest.tap(board, 60, 370);
		BattleTest.tap(board, SEATS[wounded.seat][0], SEATS[wounded.seat][1]);
		BattleTest.tap(board, ok[0], ok[1]);
		assertTrue(BattleTest.waitFor(() -> me.weapon == 0 && wounded.hp == wounded.maxHp - 2, 10));
		// 挑衅 on a seat without a 杀: seat 1 picks the weapon in the 挑衅弃牌 panel, which is discarded
		me.grantSkill("挑衅", 1);
		wounded.hand.clear();
		wounded.weapon = equipCard("武器");
		useSkill(board, me, "挑衅", 0, wounded);
		assertTrue(BattleTest.prompted(board, "的一张牌", 10));
		tapChoice(board, 5);
		BattleTest.tap(board, ok[0], ok[1]);
		assertTrue(BattleTest.waitFor(() -> wounded.weapon == 0, 10));
		// 乱击: two hand cards of one suit are played as 万箭齐发 (which could end the seat 强袭 left
		// at a hit point)
		wounded.hp = 10;
		me.grantSkill("乱击", 1);
		me.hand.clear();
		me.addCard(cardOf("黑桃", ".*"));
		me.addCard(cardOf("黑桃", ".*"));
		useSkill(board, me, "乱击", 2);
		assertTrue(BattleTest.waitFor(() -> me.handCount() == 0 && inLog(game, "万箭齐发(乱击"), 10));
		// 涅槃 by its button, then 确认: three cards drawn, 3 hit points, and the skill is spent
		me.removeSkill("强袭");
		me.removeSkill("挑衅");
		me.grantSkill("涅槃", 1);
		useSkill(board, me, "涅槃", 0);
		assertTrue(BattleTest.waitFor(() -> me.hp == Math.min(3, me.maxHp) && me.handCount() == 3 && !me.hasSkill("涅槃"), 10));
		// 激将 (seat 1 the lord): the one 蜀 seat gives the 杀 that seat 1 uses on the seat tapped
		me.identity = "主公";
		me.grantSkill("激将", 1);
		Player giver = null;
		for (int seat : new int[] { 3, 7, 8, 2, 4, 5, 6 }) {
			Player q = game.gameState.playerSlots[seat];
			q.kingdom = "魏";
			if (q != wounded && !q.dead && giver == null) giver = q;
		}
		// (its own skills could draw it another 杀)
		withoutSkills(giver);
		giver.kingdom = "蜀";
		giver.identity = "忠臣";
		giver.addCard(freeCard("杀"));
		int given = giver.countCards("杀");
		wounded.hp = 10;
		wounded.defHorse = wounded.armor = 0;
		useSkill(board, me, "激将", 0, wounded);
		Player sent = giver;
		boolean helped = BattleTest.waitFor(() -> wounded.hp < 10 && sent.countCards("杀") == given - 1, 10);
		assertTrue(wounded.hp + " " + sent.hand + " " + logTail(game), helped);
		// 直谏: the weapon tapped in the hand goes into the seat's weapon slot, and seat 1 draws one
		me.grantSkill("直谏", 1);
		int sword = equipCard("武器");
		me.hand.clear();
		me.addCard(sword);
		useSkill(board, me, "直谏", 1, wounded);
		assertTrue(BattleTest.waitFor(() -> wounded.weapon == sword && me.handCount() == 1, 10));
		// 颂词 on a seat holding fewer hand cards than hit points: the prompt and the rule draw it two
		me.removeSkill("直谏");
		me.grantSkill("颂词", 1);
		int fewer = wounded.handCount();
		settled();
		BattleTest.tap(board, cancel[0], cancel[1]);
		tapSkill(board, me, "颂词");
		BattleTest.tap(board, SEATS[wounded.seat][0], SEATS[wounded.seat][1]);
		assertEquals("颂词=>" + wounded.name + "(摸两张牌)", board.statusText);
		BattleTest.tap(board, ok[0], ok[1]);
		assertTrue(BattleTest.waitFor(() -> wounded.handCount() == fewer + 2, 10));
		// 攻心: the 红桃 tapped in the seat's shown hand, then 取消, goes on top of the pile
		me.removeSkill("颂词");
		me.grantSkill("攻心", 1);
		wounded.hand.clear();
		wounded.addCard(cardOf("黑桃", ".*"));
		int heart = cardOf("红桃", ".*");
		wounded.addCard(heart);
		useSkill(board, me, "攻心", 0, wounded);
		assertTrue(BattleTest.prompted(board, "请选择一张红桃牌", 10));
		tapChoice(board, 2);
		BattleTest.tap(board, ok[0], ok[1]);
		assertTrue(BattleTest.prompted(board, "取消置于牌堆顶", 10));
		BattleTest.tap(board, cancel[0], cancel[1]);
		assertTrue(BattleTest.waitFor(() -> wounded.handCount() == 1 && game.gameState.topCards.indexOf(heart) == 0, 10));
		// 咒缚: the 红桃 tapped is set beside the seat tapped and is its next judgement
		me.removeSkill("攻心");
		me.grantSkill("咒缚", 1);
		int bound = cardOf("红桃", ".*");
		me.hand.clear();
		me.addCard(bound);
		useSkill(board, me, "咒缚", 1, wounded);
		assertTrue(BattleTest.waitFor(() -> wounded.zhoufuCard == bound && !me.hand.contains(bound), 10));
		// (no seat's 鬼才 or 鬼道 changes the judgement)
		withoutSkills(java.util.Arrays.copyOfRange(game.gameState.playerSlots, 1, 9));
		assertTrue(board.controller.cardHelper.judge(wounded, "乐", wounded));
		assertEquals(0, wounded.zhoufuCard);
		// 神愤: six 暴怒 marks for 1 damage to every other seat; 无前: two more, and the armor of
		// the seat tapped is void against seat 1 this turn
		withoutSkills(me);
		me.grantSkill("神愤", 1);
		me.grantSkill("无前", 1);
		me.fierceCount = 8;
		int hp = wounded.hp;
		useSkill(board, me, "神愤", 0);
		assertTrue(BattleTest.waitFor(() -> me.fierceCount == 2 && wounded.hp == hp - 1, 10));
		wounded.armor = equipCard("防具");
		useSkill(board, me, "无前", 0, wounded);
		assertTrue(BattleTest.waitFor(() -> me.fierceCount == 0 && wounded.armorAgainst(me).equals(""), 10));
		// 慎行: the two cards tapped under its prompt are discarded and one is drawn
		withoutSkills(me);
		me.grantSkill("慎行", 1);
		me.grantSkill("明策", 1);
		me.grantSkill("眩惑", 1);
		holding(game, "闪", "杀", "桃");
		int[] two = { me.cardAt(1), me.cardAt(2) };
		useSkill(board, me, "慎行", 0);
		assertTrue(BattleTest.prompted(board, "请弃置两张牌", 10));
		tapCardsAndConfirm(board, 2);
		assertTrue(BattleTest.waitFor(() -> me.handCount() == 2 && !me.hand.contains(two[0]) && !me.hand.contains(two[1]), 10));
		// 明策: the 杀 tapped goes to the seat tapped, which uses it on its enemy next to it that
		// seat 1 taps
		Player next = game.gameState.playerSlots[wounded.seat == 2 ? 3 : 7];
		withoutSkills(next);
		wounded.identity = next.identity.equals("反贼") ? "忠臣" : "反贼";
		next.hp = 10;
		next.hand.clear();
		next.armor = next.defHorse = wounded.weapon = 0;
		holding(game, "杀");
		useSkill(board, me, "明策", 1, wounded);
		assertTrue(BattleTest.prompted(board, "使用杀的目标", 10));
		BattleTest.tap(board, SEATS[next.seat][0], SEATS[next.seat][1]);
		BattleTest.tap(board, ok[0], ok[1]);
		assertTrue(BattleTest.waitFor(() -> next.hp < 10, 10));
		// 眩惑: the 红桃 tapped goes to the seat tapped; seat 1 takes its weapon from the panel and
		// hands it to the seat tapped next
		int gift = cardOf("红桃", ".*");
		me.hand.clear();
		me.addCard(gift);
		int sword2 = equipCard("武器");
		wounded.weapon = sword2;
		CardLibrary.cards[sword2].owner = wounded.seat;
		useSkill(board, me, "眩惑", 1, wounded);
		assertTrue(BattleTest.prompted(board, "的一张牌", 10));
		tapChoice(board, 5);
		BattleTest.tap(board, ok[0], ok[1]);
		assertTrue(BattleTest.prompted(board, "交给的角色", 10));
		BattleTest.tap(board, SEATS[next.seat][0], SEATS[next.seat][1]);
		BattleTest.tap(board, ok[0], ok[1]);
		assertTrue(BattleTest.waitFor(() -> next.hand.contains(sword2) && wounded.hand.contains(gift), 10));
		// 黄天, a lord's skill given to seat 1: the 闪 tapped goes to the lord tapped; 制霸: the lord
		// takes both cards of a 拼点 that seat 1 loses
		withoutSkills(me);
		me.identity = "忠臣";
		next.identity = "主公";
		next.grantSkill("黄天", 1);
		next.grantSkill("制霸", 1);
		me.grantSkill("黄天", 1);
		me.grantSkill("制霸", 1);
		holding(game, "闪");
		int dodge = me.cardAt(1);
		useSkill(board, me, "黄天", 1, next);
		assertTrue(BattleTest.waitFor(() -> next.hand.contains(dodge), 10));
		int low = cardOf(".*", "2"), high = cardOf(".*", "K");
		me.hand.clear();
		me.addCard(low);
		next.addCard(high);
		useSkill(board, me, "制霸", 1, next);
		assertTrue(BattleTest.waitFor(() -> next.hand.contains(low) && next.hand.contains(high), 10));
		// 急袭: the 田 card picked in its chooser is played as 顺手牵羊 on the seat tapped, which
		// loses the weapon tapped in its panel
		withoutSkills(me);
		me.grantSkill("急袭", 1);
		int field = cardOf("黑桃", ".*");
		CardLibrary.cards[field].owner = 1;
		me.fieldCards.add(field);
		next.hand.clear();
		next.weapon = equipCard("武器");
		CardLibrary.cards[next.weapon].owner = next.seat;
		settled();
		BattleTest.tap(board, cancel[0], cancel[1]);
		tapSkill(board, me, "急袭");
		tapChoice(board, 1);
		BattleTest.tap(board, SEATS[next.seat][0], SEATS[next.seat][1]);
		tapChoice(board, 5);
		BattleTest.tap(board, ok[0], ok[1]);
		assertTrue(BattleTest.waitFor(() -> me.fieldCards.isEmpty() && next.weapon == 0, 10));
		// 灭计: the black 锦囊 tapped is discarded, and the seat tapped gives up its 锦囊 (the AI its last)
		withoutSkills(me);
		me.grantSkill("灭计", 1);
		int blackTrick = 1;
		while (!CardLibrary.cards[blackTrick].type.equals("锦囊牌") || !CardLibrary.cards[blackTrick].suit.matches("黑桃|梅花") || !CardLibrary.cards[blackTrick].inDeck || CardLibrary.cards[blackTrick].owner > 0) blackTrick++;
		me.hand.clear();
		me.addCard(blackTrick);
		next.hand.clear();
		next.addCard(freeCard("无中生有"));
		next.addCard(freeCard("闪"));
		int kept = next.cardAt(2);
		useSkill(board, me, "灭计", 1, next);
		assertTrue(BattleTest.waitFor(() -> me.handCount() == 0 && next.hand.equals(java.util.List.of(kept)), 10));
		// 父魂 (the board's 父魂!): two hand cards as a 杀 on the seat tapped; its damage gives 武圣 and
		// 咆哮 for the turn
		me.grantSkill("父魂!", 1);
		me.slashCount = 0;
		holding(game, "闪", "桃");
		withoutSkills(wounded);
		wounded.hand.clear();
		wounded.armor = wounded.defHorse = 0;
		wounded.hp = 10;
		useSkill(board, me, "父魂!", 2, wounded);
		assertTrue(BattleTest.waitFor(() -> wounded.hp < 10 && me.handCount() == 0 && me.hasSkill("武圣") && me.hasSkill("咆哮"), 10));
		// 短兵: the 杀 tapped names one more seat at distance 1, tapped under 短兵
		me.grantSkill("短兵", 1);
		Player other = game.gameState.playerSlots[wounded.seat == 2 ? 8 : 2];
		withoutSkills(other);
		other.hand.clear();
		other.armor = other.defHorse = 0;
		other.hp = wounded.hp = 10;
		holding(game, "杀");
		settled();
		BattleTest.tap(board, cancel[0], cancel[1]);
		tapCardSeatAndConfirm(board, wounded);
		nameSeat(board, "短兵", other);
		assertTrue(BattleTest.waitFor(() -> wounded.hp < 10 && other.hp < 10, 10));
		// 酒诗: face up, the button turns the seat over for a 酒
		withoutSkills(me);
		me.grantSkill("酒诗", 1);
		me.faceDown = me.turnedOver = false;
		settled();
		BattleTest.tap(board, cancel[0], cancel[1]);
		tapSkill(board, me, "酒诗");
		assertTrue(BattleTest.waitFor(() -> me.faceDown && me.wineUsed == 1, 10));
		// 父魂 (the board's 父魂!) answers a call for a 杀 with the two hand cards tapped under its button
		me.grantSkill("父魂!", 1);
		holding(game, "闪", "桃");
		boolean[] answered = new boolean[1];
		Thread duel = new Thread(() -> answered[0] = board.controller.cardHelper.askCard(me, wounded, "杀", "", new Plan()));
		duel.start();
		assertTrue(BattleTest.prompted(board, "【请出杀】", 10));
		tapSkill(board, me, "父魂!");
		tapCardsAndConfirm(board, 2);
		duel.join(10000);
		assertTrue(answered[0] && me.handCount() == 0);
	}

	@Test
	public void seatOnesGridsReadItsHitPointsAndItDrinksOneWineATurn() throws Exception {
		ExcelSGS game = toPlayPhase();
		GameBoardView board = (GameBoardView) game.currentScreen;
		Player me = holding(game, "酒", "酒", "杀");
		// 蛊惑 while wounded: its grid takes 桃 (cardNames 6, the seventh cell), as which the 杀 tapped
		// is played
		me.grantSkill("蛊惑", 1);
		me.hp = me.maxHp - 1;
		settled();
		float[] cancel = BoardControlsTest.centre(board, "cancel");
		BattleTest.tap(board, cancel[0], cancel[1]);
		tapSkill(board, me, "蛊惑");
		tapChoice(board, 7);
		assertTrue(board.statusText, board.statusText.startsWith("桃(蛊惑)"));
		float[] slash = handCard(board, 3);
		BattleTest.tap(board, slash[0], slash[1]);
		float[] ok = BoardControlsTest.centre(board, "confirm");
		BattleTest.tap(board, ok[0], ok[1]);
		boolean healed = BattleTest.waitFor(() -> me.hp == me.maxHp && me.handCount() == 2, 10);
		assertTrue(me.hp + " " + me.hand + " " + board.statusText + " " + logTail(game), healed);
		me.addCard(freeCard("杀"));
		settled();
		// one 酒 a turn: once seat 1 drank, its other 酒 cannot be played, nor taken as 蛊惑's 酒
		BattleTest.tap(board, cancel[0], cancel[1]);
		assertEquals("[1, 2, 3]", board.acceptList.toString());
		float[] card = handCard(board, 1);
		BattleTest.tap(board, card[0], card[1]);
		BattleTest.tap(board, ok[0], ok[1]);
		assertTrue(BattleTest.waitFor(() -> me.handCount() == 2, 10));
		settled();
		BattleTest.tap(board, cancel[0], cancel[1]);
		assertEquals("[2]", board.acceptList.toString());
		assertFalse(board.controller.canUseCard(true, 5));
		// seat 1 dying (as the engine marks it): its 救命 request takes the 酒 and lights 酒诗
		me.grantSkill("酒诗", 1);
		me.dying = true;
		board.refreshActionList("救命", "");
		assertEquals("[1]", board.acceptList.toString());
		assertEquals(1, me.skillCards[1].state);
	}

	@Test
	public void seatOnesButtonsTakeASeatsCardsOrGiveASlashMore() throws Exception {
		ExcelSGS game = toPlayPhase();
		GameBoardView board = (GameBoardView) game.currentScreen;
		Player me = holding(game, "杀", "闪");
		me.weapon = 0;
		Player[] seats = game.gameState.playerSlots;
		Player q = seats[seats[2].dead ? 8 : 2];
		withoutSkills(q);
		q.hand.clear();
		q.addCard(freeCard("桃"));
		int sword = equipCard("武器");
		q.weapon = sword;
		CardLibrary.cards[sword].owner = q.seat;
		// 游侠: 确认, then the seat tapped gives a card
		me.grantSkill("游侠", 1);
		useSkill(board, me, "游侠", 0);
		nameSeat(board, "游侠", q);
		assertTrue(BattleTest.waitFor(() -> me.handCount() == 3 && q.handCount() == 0, 10));
		// 枪舞: 确认 and a card tapped for a 杀 more this turn
		me.removeSkill("游侠");
		me.grantSkill("枪舞", 1);
		me.slashCount = 1;
		assertFalse(me.hasExtraSlash());
		useSkill(board, me, "枪舞", 0);
		assertTrue(BattleTest.prompted(board, "枪舞：请弃置一张牌", 10));
		tapCardsAndConfirm(board, 1);
		assertTrue(BattleTest.waitFor(() -> me.qw == 1 && me.handCount() == 2 && me.hasExtraSlash(), 10));
		// 罪论: the seat tapped, then the weapon tapped in its panel, is taken
		me.removeSkill("枪舞");
		me.grantSkill("罪论", 1);
		settled();
		float[] cancel = BoardControlsTest.centre(board, "cancel");
		BattleTest.tap(board, cancel[0], cancel[1]);
		tapSkill(board, me, "罪论");
		assertEquals("请选择罪论的对象", board.statusText);
		BattleTest.tap(board, SEATS[q.seat][0], SEATS[q.seat][1]);
		tapChoice(board, 5);
		float[] ok = BoardControlsTest.centre(board, "confirm");
		BattleTest.tap(board, ok[0], ok[1]);
		assertTrue(BattleTest.waitFor(() -> me.hand.contains(sword) && q.weapon == 0 && me.zuiluna == 1, 10));
		// 胆守: a card tapped (one more at each use) and the seat named, which has none to give up: 1 damage
		me.removeSkill("罪论");
		me.grantSkill("胆守", 1);
		q.armor = 0;
		int hp = q.hp;
		useSkill(board, me, "胆守", 0);
		assertTrue(BattleTest.prompted(board, "胆守：请弃置1张牌", 10));
		tapCardsAndConfirm(board, 1);
		nameSeat(board, "胆守", q);
		assertTrue(BattleTest.waitFor(() -> q.hp == hp - 1 && me.danshou == 1 && me.handCount() == 2, 10));
		// 陷嗣: its 逆 give the other seats 陷嗣1, seat 1's 杀 of the turn on that seat for two of them
		me.removeSkill("胆守");
		q.grantSkill("陷嗣", 1);
		// (a seat with a single enemy holding cards sets one 逆 a time)
		for (int n = 0; n < 3 && q.ni.size() < 2; n++) {
			q.trigger("陷嗣");
		}
		int ni = q.ni.size();
		assertTrue(ni >= 2);
		me.slashCount = 0;
		useSkill(board, me, "陷嗣1", 0);
		assertTrue(BattleTest.waitFor(() -> q.hp < hp - 1 && q.ni.size() == ni - 2 && me.slashCount == 1, 10));
		// 心战 stands under the board's name for its button, 心战!, which opens the top three cards
		me.removeSkill("陷嗣1");
		me.grantSkill("心战!", 1);
		holding(game, "杀", "闪");
		me.maxHp = 1;
		useSkill(board, me, "心战!", 0);
		assertTrue(BattleTest.prompted(board, "心战：点红桃牌移到下行获得之", 10));
	}

	@Test
	public void seatOneWinsOrLosesA拼点ByTheCardItTaps() throws Exception {
		ExcelSGS game = toPlayPhase();
		GameBoardView board = (GameBoardView) game.currentScreen;
		excel.game.CardJudge rules = board.controller.cardHelper;
		Player[] seats = game.gameState.playerSlots;
		Player me = seats[1], near = seats[seats[2].dead ? 8 : 2], far = null;
		me.weapon = me.offHorse = 0;
		for (int seat : new int[] { 3, 7 }) {
			if (!seats[seat].dead && !rules.canReach(me, seats[seat], "杀")) far = seats[seat];
		}
		withoutSkills(me, near, far);
		game.playerWait = 20;
		// 天义 won (a K against an A): the turn's 杀 reach every seat, and a second one is allowed
		me.hand.clear();
		me.addCard(cardOf(".*", "K"));
		near.hand.clear();
		near.addCard(cardOf(".*", "A"));
		me.grantSkill("天义", 1);
		Player away = far;
		assertFalse(rules.canReach(me, away, "杀"));
		useSkill(board, me, "天义", 1, near);
		assertTrue(BattleTest.waitFor(() -> rules.canReach(me, away, "杀") && me.hasExtraSlash(), 10));
		assertEquals(0, me.handCount() + near.handCount());
		// 陷阵 lost (a 2 against a Q): no 杀 this turn
		me.removeSkill("天义");
		me.grantSkill("陷阵", 1);
		me.addCard(cardOf(".*", "2"));
		near.addCard(cardOf(".*", "Q"));
		useSkill(board, me, "陷阵", 1, near);
		assertTrue(BattleTest.waitFor(() -> !me.canUseSlash() && !me.hasExtraSlash(), 10));
		// 驱虎 won on a seat with more hit points: that seat deals 1 damage to the seat tapped next
		me.removeSkill("陷阵");
		me.grantSkill("驱虎", 1);
		Player hurt = null;
		near.offHorse = equipCard("攻击马");
		for (int seat : new int[] { 3, 7, 8, 2 }) {
			seats[seat].defHorse = 0;
			if (seats[seat] != near && rules.canTarget(near, seats[seat]) && rules.canReach(near, seats[seat], "杀")) hurt = seats[seat];
		}
		withoutSkills(hurt);
		me.hp = 1;
		near.hp = hurt.hp = 5;
		me.addCard(cardOf(".*", "K"));
		near.addCard(cardOf(".*", "3"));
		useSkill(board, me, "驱虎", 1, near);
		assertTrue(BattleTest.prompted(board, "造成伤害的角色", 10));
		BattleTest.tap(board, SEATS[hurt.seat][0], SEATS[hurt.seat][1]);
		BattleTest.tap(board, BoardControlsTest.centre(board, "confirm")[0], BoardControlsTest.centre(board, "confirm")[1]);
		Player[] hit = { hurt };
		assertTrue(BattleTest.waitFor(() -> hit[0].hp == 4 && near.hp == 5 && me.hp == 1, 10));
	}

	@Test
	public void seatOneSetsOtherSeatsAgainstEachOther() throws Exception {
		ExcelSGS game = toPlayPhase();
		GameBoardView board = (GameBoardView) game.currentScreen;
		Player me = holding(game, "杀");
		withoutSkills(me);
		java.util.List<Player> living = new java.util.ArrayList<>();
		for (int seat : new int[] { 2, 3, 7, 8 }) {
			if (!game.gameState.playerSlots[seat].dead) living.add(game.gameState.playerSlots[seat]);
		}
		Player first = living.get(0), second = living.get(1);
		// no seat answers damage with the skills of its hero (遗计 would change the hands, one that
		// voids or asks seat 1 would meet a later step)
		withoutSkills(java.util.Arrays.copyOfRange(game.gameState.playerSlots, 2, 9));
		// 离间: a card and two men; the first, holding no 杀, loses the duel to the second
		me.grantSkill("离间", 1);
		first.gender = second.gender = "男";
		first.hand.clear();
		int hp = first.hp;
		useSkill(board, me, "离间", 1, first, second);
		assertTrue(BattleTest.waitFor(() -> first.hp == hp - 1 && me.handCount() == 0, 10));
		// 反间: the target names a suit and takes the card; another suit costs it a hit point
		me.grantSkill("反间", 1);
		int card = freeCard("闪");
		me.addCard(card);
		useSkill(board, me, "反间", 0, first);
		assertTrue(BattleTest.waitFor(() -> first.hand.contains(Integer.valueOf(card)) && inLog(game, "猜"), 10));
		boolean guessed = inLog(game, "猜" + CardLibrary.cards[card].suit);
		assertTrue(BattleTest.waitFor(() -> first.hp == (guessed ? hp - 1 : hp - 2), 10));
		// 缔盟: hands of 2 and 0 cards; seat 1 discards the two picked cards, then the two swap hands;
		// as the fourth skill its button is the lower half of the third column
		me.grantSkill("制衡", 1);
		me.grantSkill("缔盟", 1);
		first.addCard(freeCard("桃"));
		second.hand.clear();
		java.util.List<Object> swapped = new java.util.ArrayList<>(first.hand);
		holding(game, "杀", "闪");
		useSkill(board, me, "缔盟", 0, first, second);
		assertTrue(BattleTest.prompted(board, "请弃置2张牌", 10));
		tapCardsAndConfirm(board, 2);
		assertTrue(BattleTest.waitFor(() -> second.hand.equals(swapped) && first.handCount() == 0 && me.handCount() == 0, 10));
		// 甘露 (one hit point lost, the equipment one card apart): the two swap their equipment
		withoutSkills(me);
		me.grantSkill("甘露", 1);
		me.grantSkill("安恤", 1);
		me.grantSkill("挑拨", 1);
		me.hp = me.maxHp - 1;
		for (Player q : new Player[] { first, second }) q.weapon = q.armor = q.offHorse = q.defHorse = 0;
		int sword = equipCard("武器");
		first.weapon = sword;
		useSkill(board, me, "甘露", 0, first, second);
		assertTrue(BattleTest.waitFor(() -> first.weapon == 0 && second.weapon == sword, 10));
		// 安恤: the seat holding fewer hand cards takes one of the other's
		first.hand.clear();
		second.hand.clear();
		first.addCard(freeCard("杀"));
		first.addCard(freeCard("闪"));
		useSkill(board, me, "安恤", 0, first, second);
		assertTrue(BattleTest.waitFor(() -> first.handCount() == 1 && second.handCount() == 1, 10));
		// 挑拨: the first uses its 杀 on the second, its enemy
		first.hand.clear();
		first.addCard(freeCard("杀"));
		first.identity = second.identity.equals("反贼") ? "忠臣" : "反贼";
		second.hand.clear();
		second.armor = second.weapon = 0;
		int before = second.hp;
		useSkill(board, me, "挑拨", 0, first, second);
		assertTrue(BattleTest.waitFor(() -> second.hp < before && first.handCount() == 0, 10));
		// 黩武: as many cards discarded as the hit points of the seat tapped in range: 1 damage
		withoutSkills(me);
		me.grantSkill("黩武", 1);
		me.grantSkill("离魂", 1);
		Player near = game.gameState.playerSlots[game.gameState.playerSlots[2].dead ? 8 : 2];
		near.hp = 2;
		holding(game, "杀", "闪");
		useSkill(board, me, "黩武", 2, near);
		assertTrue(BattleTest.waitFor(() -> near.hp == 1 && me.handCount() == 0, 10));
		// 离魂: a card for the man's whole hand, and seat 1 turns over
		holding(game, "杀");
		near.gender = "男";
		near.hand.clear();
		near.addCard(freeCard("桃"));
		near.addCard(freeCard("闪"));
		useSkill(board, me, "离魂", 1, near);
		assertTrue(BattleTest.waitFor(() -> me.handCount() == 2 && near.handCount() == 0 && me.faceDown, 10));
		// 奋迅 (确认, then the card and the seat tapped): that seat is at distance 1 this turn
		withoutSkills(me);
		me.grantSkill("奋迅", 1);
		me.grantSkill("宴诛", 1);
		me.grantSkill("尚义", 1);
		me.grantSkill("义绝", 1);
		me.offHorse = 0;
		Player far = game.gameState.playerSlots[near.seat == 2 ? 3 : 7];
		float[] ok = BoardControlsTest.centre(board, "confirm");
		holding(game, "杀");
		useSkill(board, me, "奋迅", 0);
		assertTrue(BattleTest.prompted(board, "请弃置一张牌", 10));
		tapCardsAndConfirm(board, 1);
		nameSeat(board, "奋迅", far);
		assertTrue(BattleTest.waitFor(() -> board.controller.cardHelper.distance(me, far) == 1 && me.handCount() == 0, 10));
		// 宴诛: the seat tapped, holding a hand card and one equipment card, gives up the equipment
		near.hand.clear();
		near.addCard(freeCard("闪"));
		near.armor = near.defHorse = near.offHorse = 0;
		int blade = equipCard("武器");
		near.weapon = blade;
		useSkill(board, me, "宴诛", 0);
		nameSeat(board, "宴诛", near);
		assertTrue(BattleTest.waitFor(() -> me.hand.contains(blade) && near.weapon == 0, 10));
		// 尚义: the black hand card of the seat tapped is discarded
		near.hand.clear();
		int red = cardOf("红桃", ".*"), black = cardOf("梅花", ".*");
		near.addCard(black);
		near.addCard(red);
		useSkill(board, me, "尚义", 0);
		nameSeat(board, "尚义", near);
		assertTrue(BattleTest.waitFor(() -> near.hand.equals(java.util.List.of(red)), 10));
		// 义绝: a won 拼点 voids the seat's skills this turn
		near.hand.clear();
		near.addCard(cardOf(".*", "2"));
		near.grantSkill("奸雄", 1);
		me.hand.clear();
		me.addCard(cardOf(".*", "K"));
		useSkill(board, me, "义绝", 1, near);
		assertTrue(BattleTest.waitFor(() -> near.hasSkill("奸雄") && !near.hasActiveSkill("奸雄"), 10));
		// 乱武 (确认): each other seat, without a 杀, loses a hit point; the skill is spent
		withoutSkills(me);
		me.grantSkill("乱武", 1);
		int[] hps = new int[9];
		near.hp = 5;
		for (int seat = 2; seat <= 8; seat++) {
			game.gameState.playerSlots[seat].hand.clear();
			hps[seat] = game.gameState.playerSlots[seat].hp;
		}
		useSkill(board, me, "乱武", 0);
		assertTrue(BattleTest.waitFor(() -> !me.hasSkill("乱武") && far.hp == hps[far.seat] - 1 && near.hp == hps[near.seat] - 1, 10));
		// 焚城 (确认): the seat holding enough hand cards discards them, the others take 2 damage
		me.grantSkill("焚城", 1);
		me.grantSkill("弓骑", 1);
		me.grantSkill("极武", 1);
		me.grantSkill("绽火", 1);
		for (int k = 0; k < 5; k++) near.addCard(freeCard("闪"));
		int nearHp = near.hp, farHp = far.hp = 5;
		useSkill(board, me, "焚城", 0);
		assertTrue(BattleTest.waitFor(() -> !me.hasSkill("焚城") && far.hp == farHp - 2 && near.hp == nearHp && near.handCount() < 5, 10));
		settled();
		assertEquals(logTail(game).toString(), 0, game.gameState.gameStatus);
		// 弓骑 (确认): the turn's 杀 reach any seat
		me.weapon = me.fenxun = 0;
		assertFalse(board.controller.cardHelper.canReach(me, far, "杀"));
		useSkill(board, me, "弓骑", 0);
		boolean reached = BattleTest.waitFor(() -> board.controller.cardHelper.canReach(me, far, "杀"), 10);
		assertTrue(board.statusText + " " + board.actionName + " " + me.useCount("弓骑") + " " + logTail(game), reached);
		// 极武 (确认, then the card tapped): the turn's 杀 deal 1 more
		holding(game, "闪");
		useSkill(board, me, "极武", 0);
		assertTrue(BattleTest.prompted(board, "极武：请弃置一张牌", 10));
		tapCardsAndConfirm(board, 1);
		assertTrue(BattleTest.waitFor(() -> me.useCount("极武") == 1 && me.handCount() == 0, 10));
		Plan shot = new Plan();
		shot.pendingIds.add(freeCard("杀"));
		board.controller.cardHelper.dealDamage(far, me, 1, shot);
		assertEquals(farHp - 4, far.hp);
		// 绽火 (确认) with one 军略 mark: the one chained seat loses its equipment and takes 1 damage
		for (int seat = 2; seat <= 8; seat++) game.gameState.playerSlots[seat].chained = false;
		near.chained = true;
		near.weapon = equipCard("武器");
		me.junlue = 1;
		int hit = near.hp;
		useSkill(board, me, "绽火", 0);
		assertTrue(BattleTest.waitFor(() -> me.junlue == 0 && near.weapon == 0 && near.hp == hit - 1, 10));
		// 谋诛 (确认, then the seat tapped): its one hand card comes to seat 1, whose 杀 follows (确认)
		withoutSkills(me);
		me.grantSkill("谋诛", 1);
		me.grantSkill("献州", 1);
		me.grantSkill("解烦", 1);
		holding(game, "杀");
		int given = freeCard("闪");
		near.hand.clear();
		near.addCard(given);
		near.hp = 5;
		useSkill(board, me, "谋诛", 0);
		nameSeat(board, "谋诛", near);
		assertTrue(BattleTest.prompted(board, "使用杀", 10));
		BattleTest.tap(board, ok[0], ok[1]);
		assertTrue(BattleTest.waitFor(() -> me.hand.equals(java.util.List.of(given)) && near.hp < 5, 10));
		// 献州 (确认, then the seat tapped): seat 1's weapon goes to it, and it hurts its enemy in range
		int arm = equipCard("武器");
		me.weapon = arm;
		me.hp = me.maxHp;
		far.identity = near.identity.equals("反贼") ? "忠臣" : "反贼";
		far.hp = 5;
		useSkill(board, me, "献州", 0);
		nameSeat(board, "献州", near);
		assertTrue(BattleTest.waitFor(() -> near.hand.contains(arm) && far.hp == 4, 10));
		// 解烦 (确认, then the seat tapped): its enemy in range gives up its weapon
		int spear = equipCard("武器");
		far.weapon = spear;
		useSkill(board, me, "解烦", 0);
		nameSeat(board, "解烦", near);
		assertTrue(BattleTest.waitFor(() -> far.weapon == 0, 10));
		// 业炎 (two taps on a seat give it 2 points, one tap 1): four hand cards of the four suits
		// and 3 hit points pay for more than a point on a seat; the fire runs along the chain
		withoutSkills(me, near, far);
		for (int seat = 1; seat <= 8; seat++) game.gameState.playerSlots[seat].chained = seat == near.seat || seat == far.seat;
		me.grantSkill("业炎", 1);
		me.hand.clear();
		for (String suit : game.gameState.suitNames) me.addCard(cardOf(suit, ".*"));
		me.maxHp = me.hp = near.hp = far.hp = 5;
		useSkill(board, me, "业炎", 0, near, near, far);
		assertTrue(BattleTest.prompted(board, "业炎：请弃置四张花色不同的手牌", 10));
		tapCardsAndConfirm(board, 4);
		assertTrue(BattleTest.waitFor(() -> near.hp == 3 && far.hp == 2 && me.hp == 2 && me.handCount() == 0 && !me.hasSkill("业炎"), 10));
		// 战绝 (确认, then the seat tapped): the whole hand as a 决斗; the seat hurt and seat 1 draw a card
		me.grantSkill("战绝", 1);
		holding(game, "闪", "桃");
		near.hand.clear();
		useSkill(board, me, "战绝", 0);
		nameSeat(board, "战绝", near);
		assertTrue(BattleTest.waitFor(() -> near.hp == 2 && near.handCount() == 1 && me.handCount() == 1, 10));
		// 伪溃 (确认, the seat tapped, 确认 on its hand shown): a hit point; its 闪 brings seat 1's 杀
		me.grantSkill("伪溃", 1);
		near.hand.clear();
		near.addCard(freeCard("闪"));
		int mine = me.hp, hurt = near.hp = 5;
		useSkill(board, me, "伪溃", 0);
		nameSeat(board, "伪溃", near);
		assertTrue(BattleTest.prompted(board, near.name + "的手牌", 10));
		BattleTest.tap(board, ok[0], ok[1]);
		assertTrue(BattleTest.waitFor(() -> me.hp == mine - 1 && (near.handCount() == 0 || near.hp < hurt), 10));
		// 怀异 (确认, 确认 for the red cards, the seat tapped): one red card discarded, one of the seat's taken
		me.grantSkill("怀异", 1);
		me.hand.clear();
		int heart = cardOf("红桃", ".*");
		me.addCard(heart);
		me.addCard(cardOf("黑桃", ".*"));
		me.addCard(cardOf("黑桃", ".*"));
		near.hand.clear();
		near.addCard(cardOf("梅花", ".*"));
		useSkill(board, me, "怀异", 0);
		assertTrue(BattleTest.prompted(board, "取消弃置黑色手牌", 10));
		BattleTest.tap(board, ok[0], ok[1]);
		nameSeat(board, "怀异", near);
		assertTrue(BattleTest.waitFor(() -> me.handCount() == 3 && !me.hand.contains(heart) && near.handCount() == 0, 10));
		// 奇谋 (确认; 确认 for a second hit point, 取消 after it): 2 less distance and 杀 up to the third
		me.grantSkill("奇谋", 1);
		me.hp = 4;
		int reach = board.controller.cardHelper.distance(me, far);
		useSkill(board, me, "奇谋", 0);
		assertTrue(BattleTest.prompted(board, "奇谋：是否再失去1点体力", 10));
		BattleTest.tap(board, ok[0], ok[1]);
		assertTrue(BattleTest.waitFor(() -> me.hp == 2, 10));
		assertTrue(BattleTest.prompted(board, "奇谋：是否再失去1点体力", 10));
		float[] no = BoardControlsTest.centre(board, "cancel");
		BattleTest.tap(board, no[0], no[1]);
		settled();
		assertEquals(Math.max(1, reach - 2), board.controller.cardHelper.distance(me, far));
		me.slashCount = 2;
		assertTrue(me.hasExtraSlash());
		me.slashCount = 3;
		assertFalse(me.hasExtraSlash() || me.hp != 2 || me.hasSkill("奇谋"));
		// 明鉴 (确认, then the seat tapped): seat 1's hand goes to it, which in its turn holds a card
		// more and has a 杀 more
		me.grantSkill("明鉴", 1);
		holding(game, "闪", "桃");
		near.hand.clear();
		near.weapon = 0;
		useSkill(board, me, "明鉴", 0);
		nameSeat(board, "明鉴", near);
		assertTrue(BattleTest.waitFor(() -> near.handCount() == 2 && me.handCount() == 0, 10));
		near.hp = 1;
		near.slashCount = 1;
		assertTrue(near.excessCards() == 0 && near.hasExtraSlash());
	}

	/** Waits for the skill's prompt to name a seat, then taps the seat and 确认. */
	static void nameSeat(GameBoardView board, String skill, Player seat) throws Exception {
		assertTrue(BattleTest.prompted(board, skill + "：请选择一名角色", 10));
		BattleTest.tap(board, SEATS[seat.seat][0], SEATS[seat.seat][1]);
		float[] ok = BoardControlsTest.centre(board, "confirm");
		BattleTest.tap(board, ok[0], ok[1]);
	}

	/** Taps seat 1's first n hand cards, then 确认. */
	static void tapCardsAndConfirm(GameBoardView board, int n) throws Exception {
		for (int k = 1; k <= n; k++) {
			float[] at = handCard(board, k);
			BattleTest.tap(board, at[0], at[1]);
		}
		float[] ok = BoardControlsTest.centre(board, "confirm");
		BattleTest.tap(board, ok[0], ok[1]);
	}

	/** Seat 1's first hand card, then the seat, then 确认. */
	static void tapCardSeatAndConfirm(GameBoardView board, Player seat) throws Exception {
		float[] card = handCard(board, 1);
		BattleTest.tap(board, card[0], card[1]);
		BattleTest.tap(board, SEATS[seat.seat][0], SEATS[seat.seat][1]);
		float[] ok = BoardControlsTest.centre(board, "confirm");
		BattleTest.tap(board, ok[0], ok[1]);
	}

	/** 取消 (which lights the skill buttons), the skill's button, its first n hand cards, the target seats, 确认. */
	static void useSkill(GameBoardView board, Player me, String skill, int cards, Player... targets) throws Exception {
		settled();
		float[] cancel = BoardControlsTest.centre(board, "cancel");
		BattleTest.tap(board, cancel[0], cancel[1]);
		tapSkill(board, me, skill);
		for (int k = 1; k <= cards; k++) {
			float[] card = handCard(board, k);
			BattleTest.tap(board, card[0], card[1]);
		}
		for (Player target : targets) {
			BattleTest.tap(board, SEATS[target.seat][0], SEATS[target.seat][1]);
		}
		float[] ok = BoardControlsTest.centre(board, "confirm");
		BattleTest.tap(board, ok[0], ok[1]);
	}

	@Test
	public void stargazingSeatOneSetsTheCardsItDrawsNext() throws Exception {
		ExcelSGS game = toPlayPhase();
		GameBoardView board = (GameBoardView) game.currentScreen;
		Player me = game.gameState.playerSlots[1];
		// the hero's own skills are taken away, since some change the draw
		withoutSkills(me);
		me.grantSkill("观星", 1);
		game.playerWait = 20;
		float[] skip = BoardControlsTest.centre(board, "skip");
		BattleTest.tap(board, skip[0], skip[1]);
		// at the start of its next turn seat 1 sees the top cards; the first is moved to the bottom
		// row (a tap on it, a tap on the first cell below), then 确认
		assertTrue(BattleTest.prompted(board, "下行为牌堆底", 120));
		int[] top = board.ids.clone();
		// no delayed trick is judged (a judgement would take the top card) or skips the draw
		me.indulgence = me.supplyCut = me.lightningSlot = 0;
		tapChoice(board, 1);
		tapChoice(board, 6);
		assertEquals(top[0], board.lowerCards[0]);
		float[] ok = BoardControlsTest.centre(board, "confirm");
		BattleTest.tap(board, ok[0], ok[1]);
		// its draw phase draws the next two of the top row
		boolean drawn = BattleTest.waitFor(() -> me.hand.contains(top[1]) && me.hand.contains(top[2]), 10);
		int lines = game.gameState.logLines.size();
		assertTrue(java.util.Arrays.toString(top) + me.hand + game.gameState.logLines.subList(Math.max(0, lines - 8), lines), drawn);
		assertFalse(me.hand.contains(top[0]));
	}

	@Test
	public void raidingSeatOneTakesACardFromEachPickedSeatInsteadOfDrawing() throws Exception {
		ExcelSGS game = toPlayPhase();
		GameBoardView board = (GameBoardView) game.currentScreen;
		Player me = holding(game);
		withoutSkills(me);
		me.grantSkill("突袭", 1);
		// the other seats hold 桃 they keep (their hit points are above the maximum)
		for (int seat : new int[] { 2, 3, 7, 8 }) {
			game.gameState.playerSlots[seat].addCard(freeCard("桃"));
		}
		game.playerWait = 20;
		float[] skip = BoardControlsTest.centre(board, "skip");
		BattleTest.tap(board, skip[0], skip[1]);
		// in its next draw phase seat 1 picks two of the seats marked (living, with hand cards),
		// then 确认: it takes a hand card of each
		assertTrue(BattleTest.prompted(board, "请选择至多两名角色", 120));
		java.util.List<Player> living = new java.util.ArrayList<>();
		for (int seat : new int[] { 2, 3, 7, 8 }) {
			if (game.gameState.playerSlots[seat].targetState == 1) living.add(game.gameState.playerSlots[seat]);
		}
		me.hand.clear();
		java.util.List<Object> held = new java.util.ArrayList<>();
		for (Player target : living.subList(0, 2)) {
			held.add(new java.util.ArrayList<Object>(target.hand));
			BattleTest.tap(board, SEATS[target.seat][0], SEATS[target.seat][1]);
		}
		float[] ok = BoardControlsTest.centre(board, "confirm");
		BattleTest.tap(board, ok[0], ok[1]);
		assertTrue(BattleTest.waitFor(() -> me.handCount() == 2, 10));
		assertTrue(((java.util.List) held.get(0)).contains(me.hand.get(0)) && ((java.util.List) held.get(1)).contains(me.hand.get(1)));
	}

	@Test
	public void turnPhaseSkillsKeepTheCardsTheirRulesName() throws Exception {
		ExcelSGS game = toPlayPhase();
		Player me = holding(game);
		withoutSkills(me);
		java.util.ArrayList top = game.gameState.topCards;
		// 再起 two hit points down: a 红桃 gives one back, a 黑桃 is kept
		me.grantSkill("再起", 1);
		me.hp = me.maxHp - 2;
		top.clear();
		onTop(top, "红桃");
		int spade = onTop(top, "黑桃");
		assertTrue(me.trigger("再起"));
		assertEquals(me.maxHp - 1, me.hp);
		assertEquals(java.util.List.of(spade), me.hand);
		// 涉猎 left to the time keeps one card of each suit: the second 红桃 of five is not kept
		me.grantSkill("涉猎", 1);
		me.hand.clear();
		int[] five = { onTop(top, "红桃"), onTop(top, "黑桃"), onTop(top, "红桃"), onTop(top, "梅花"), onTop(top, "方块") };
		assertTrue(me.trigger("涉猎"));
		assertEquals(java.util.List.of(five[0], five[1], five[3], five[4]), me.hand);
		// seat 1's 涉猎 keeps the cards it moves to the lower row: of two 红桃, the one picked last
		game.playerWait = 20;
		me.hand.clear();
		top.clear();
		int[] picked = { onTop(top, "红桃"), onTop(top, "黑桃"), onTop(top, "红桃"), onTop(top, "梅花"), onTop(top, "方块") };
		Thread hunt = new Thread(() -> me.trigger("涉猎"));
		hunt.start();
		GameBoardView board = (GameBoardView) game.currentScreen;
		assertTrue(BattleTest.prompted(board, "每种花色一张", 10));
		tapChoice(board, 1);
		tapChoice(board, 3);
		tapChoice(board, 4);
		float[] ok = BoardControlsTest.centre(board, "confirm");
		BattleTest.tap(board, ok[0], ok[1]);
		hunt.join(10000);
		assertEquals(java.util.List.of(picked[2], picked[3]), me.hand);
		// seat 1's 恂恂 moves two of the top four to the lower row (the pile's bottom) and draws the others
		me.grantSkill("恂恂", 1);
		me.hand.clear();
		top.clear();
		int[] four = { onTop(top, "梅花"), onTop(top, "梅花"), onTop(top, "梅花"), onTop(top, "梅花") };
		Thread look = new Thread(() -> me.trigger("恂恂"));
		look.start();
		assertTrue(BattleTest.prompted(board, "下行两张置于牌堆底", 10));
		tapChoice(board, 1);
		tapChoice(board, 6);
		tapChoice(board, 2);
		tapChoice(board, 7);
		BattleTest.tap(board, ok[0], ok[1]);
		look.join(10000);
		assertEquals(java.util.List.of(four[2], four[3]), me.hand);
		assertEquals(java.util.List.of(four[0], four[1]), game.gameState.bottomCards);
		// seat 1's 称象 keeps at most 13 points in the lower row: a 9 moved down after a 10 sends the 10 back up
		me.grantSkill("称象", 1);
		me.hand.clear();
		top.clear();
		int ten = cardOf(".*", "10"), nine = cardOf(".*", "9");
		top.addAll(java.util.List.of(ten, nine));
		onTop(top, "梅花");
		onTop(top, "梅花");
		Thread weigh = new Thread(() -> board.controller.cardHelper.dealDamage(me, null, 1, new Plan()));
		weigh.start();
		assertTrue(BattleTest.prompted(board, "点数和不大于13", 10));
		tapChoice(board, 1);
		tapChoice(board, 2);
		BattleTest.tap(board, ok[0], ok[1]);
		weigh.join(10000);
		assertEquals(java.util.List.of(nine), me.hand);
		// 双雄 keeps a black judge card; red cards then count as 决斗, black ones as themselves
		me.grantSkill("双雄", 1);
		me.hand.clear();
		int judged = onTop(top, "黑桃");
		assertTrue(me.trigger("双雄"));
		assertEquals(java.util.List.of(judged), me.hand);
		assertEquals("决斗", me.cardNameAs(onTop(top, "方块"), "双雄"));
		assertEquals(CardLibrary.cards[judged].name, me.cardNameAs(judged, "双雄"));
		// 父魂 leaves the draw as it is
		me.grantSkill("父魂", 1);
		assertFalse(me.trigger("父魂"));
		// an AI seat's 洛神 keeps black judgements until a red one
		Player ai = game.gameState.playerSlots[game.gameState.playerSlots[2].dead ? 8 : 2];
		withoutSkills(ai);
		ai.hand.clear();
		ai.grantSkill("洛神", 1);
		top.clear();
		int[] judgements = { onTop(top, "黑桃"), onTop(top, "梅花"), onTop(top, "红桃"), onTop(top, "黑桃") };
		ai.trigger("洛神");
		assertEquals(java.util.List.of(judgements[0], judgements[1]), ai.hand);
		// 据守: three cards, and the seat is turned face down
		ai.grantSkill("据守", 1);
		ai.trigger("据守");
		assertTrue(ai.handCount() == 5 && ai.faceDown);
		// 好施: four cards; of the nine, four go to the seat holding fewest (seat 1, holding none)
		ai.grantSkill("好施", 1);
		me.hand.clear();
		ai.trigger("好施");
		assertTrue(ai.handCount() == 5 && me.handCount() == 4);
		// 崩坏, with hit points not the fewest: a wounded seat gives up a point of its maximum,
		// an unwounded one a hit point
		ai.grantSkill("崩坏", 1);
		me.hp = 1;
		ai.maxHp = 5;
		ai.hp = 4;
		ai.trigger("崩坏");
		assertTrue(ai.maxHp == 4 && ai.hp == 4);
		ai.trigger("崩坏");
		assertTrue(ai.maxHp == 4 && ai.hp == 3);
		// 绝境 draws one more per hit point lost, 伤逝 fills the hand up to them; either skill holds
		// two cards over the hit points
		ai.removeSkill("崩坏");
		ai.grantSkill("绝境", 1);
		ai.hand.clear();
		ai.hp = 1;
		ai.trigger("绝境");
		assertEquals(3, ai.handCount());
		assertEquals(0, ai.excessCards());
		ai.grantSkill("伤逝", 1);
		ai.trigger("伤逝");
		assertEquals(3, ai.handCount());
		ai.hand.remove(0);
		ai.trigger("伤逝");
		assertEquals(3, ai.handCount());
		ai.hp = 3;
		// 枭姬: a lost equipment card draws two; 连营: the last hand card lost draws one
		ai.grantSkill("枭姬", 1);
		ai.grantSkill("连营", 1);
		ai.weapon = equipCard("武器");
		ai.removeCard(28, "");
		assertEquals(5, ai.handCount());
		ai.hand.subList(1, 5).clear();
		ai.removeCard(1, "");
		assertEquals(1, ai.handCount());
		ai.removeSkill("枭姬");
		ai.removeSkill("连营");
		// 裸衣, confirmed by seat 1 on the board: one card fewer drawn, and its 杀 deals 1 more
		me.grantSkill("裸衣", 1);
		int sha = freeCard("杀");
		me.addCard(sha);
		game.playerWait = 20;
		Thread ask = new Thread(() -> me.trigger("裸衣"));
		ask.start();
		assertTrue(BattleTest.prompted(board, "是否发动裸衣", 10));
		BattleTest.tap(board, ok[0], ok[1]);
		ask.join(10000);
		assertTrue(me.smp == 1 && me.drawReplaced);
		Plan slash = new Plan();
		slash.pendingIds.add(sha);
		int hp = ai.hp;
		board.controller.cardHelper.dealDamage(ai, me, 1, slash);
		assertEquals(hp - 2, ai.hp);
		// 英魂 of a renegade two hit points down has no friend: the one enemy holding cards (seat 1)
		// draws one and discards two, tapped under 被英魂弃牌
		ai.grantSkill("英魂", 1);
		ai.identity = "内奸";
		ai.hp = ai.maxHp - 2;
		for (int seat = 2; seat <= 8; seat++) {
			Player q = game.gameState.playerSlots[seat];
			q.hand.clear();
			q.weapon = q.armor = q.offHorse = q.defHorse = 0;
		}
		int held = me.handCount();
		Thread soul = new Thread(() -> ai.trigger("英魂"));
		soul.start();
		assertTrue(BattleTest.prompted(board, "请弃置2张牌", 10));
		tapCardsAndConfirm(board, 2);
		soul.join(10000);
		assertEquals(held - 1, me.handCount());
		// 结营 chains the weakest enemy not chained yet (seat 1); 摧克 with odd 军略 marks deals
		// the weakest enemy 1 damage
		ai.grantSkill("结营", 1);
		ai.trigger("结营");
		assertTrue(me.chained);
		ai.grantSkill("摧克", 1);
		ai.junlue = 1;
		me.hp = 2;
		ai.trigger("摧克");
		assertEquals(1, me.hp);
		// 残蚀 with two seats or more wounded draws as many, then each card used costs a card
		ai.grantSkill("残蚀", 1);
		ai.hand.clear();
		assertFalse(ai.trigger("残蚀"));
		int wounded = ai.handCount();
		assertTrue(wounded >= 2);
		ai.addCard(freeCard("无中生有"));
		Plan trick = new Plan();
		trick.sortedIds.add(ai.handCount());
		trick.pendingIds.add(ai.cardAt(ai.handCount()));
		board.controller.cardHelper.applyEffect(6, ai, trick);
		assertEquals(logTail(game).toString(), wounded + 1, ai.handCount());
		// seat 1's 秘计, two hit points down: two cards drawn, and the two tapped go to the seat tapped
		me.grantSkill("秘计", 1);
		me.hand.clear();
		me.hp = me.maxHp - 2;
		int cards = ai.handCount();
		Thread plot = new Thread(() -> me.trigger("秘计"));
		plot.start();
		assertTrue(BattleTest.prompted(board, "张牌交给一名角色", 10));
		for (int k = 1; k <= 2; k++) {
			float[] at = handCard(board, k);
			BattleTest.tap(board, at[0], at[1]);
		}
		BattleTest.tap(board, SEATS[ai.seat][0], SEATS[ai.seat][1]);
		BattleTest.tap(board, ok[0], ok[1]);
		plot.join(10000);
		assertEquals(java.util.List.of(0, cards + 2), java.util.List.of(me.handCount(), ai.handCount()));
		// 新生: a 化身 card a point of damage; seat 1's 化身 takes on the card and the skill tapped
		me.grantSkill("化身", 1);
		me.grantSkill("新生", 1);
		me.heroIds.clear();
		me.hp = 10;
		board.controller.cardHelper.dealDamage(me, null, 2, new Plan());
		assertEquals(2, me.heroIds.size());
		excel.game.General form = CardLibrary.heroes[(Integer) me.heroIds.get(0)];
		Thread take = new Thread(() -> me.trigger("化身"));
		take.start();
		assertTrue(BattleTest.prompted(board, "请选择一张化身牌", 10));
		tapChoice(board, 1);
		BattleTest.tap(board, ok[0], ok[1]);
		assertTrue(BattleTest.prompted(board, "请选择一个技能", 10));
		tapChoice(board, 1);
		BattleTest.tap(board, ok[0], ok[1]);
		take.join(10000);
		assertEquals(java.util.List.of(form.name, form.kingdom), java.util.List.of(me.transformName, me.kingdom));
		assertTrue(me.hasSkill(me.transformSkill));
		// 屯田: each card the AI seat loses outside its turn is judged, and a card other than 红桃
		// goes on its general; at three 凿险 awakens: a point of the maximum for 急袭
		// (no seat's 鬼才 or 鬼道 changes the judgements)
		withoutSkills(java.util.Arrays.copyOfRange(game.gameState.playerSlots, 1, 9));
		ai.grantSkill("屯田", 1);
		ai.grantSkill("凿险", 1);
		ai.hand.clear();
		int max = ai.maxHp;
		top.clear();
		for (int k = 0; k < 3; k++) {
			onTop(top, "黑桃");
			ai.addCard(cardOf("红桃", ".*"));
		}
		for (int k = 0; k < 3; k++) ai.removeCard(1, "");
		assertEquals(3, ai.fieldCards.size());
		assertTrue(ai.maxHp == max - 1 && ai.hasSkill("急袭"));
		// in its play the AI seat plays a 田 card by 急袭 as 顺手牵羊 on the enemy holding most
		// (seat 1, its neighbour); then its 尚义 discards seat 1's black hand card
		for (int seat = 1; seat <= 8; seat++) game.gameState.playerSlots[seat].hand.clear();
		ai.removeSkill("屯田");
		ai.identity = "反贼";
		me.identity = "主公";
		me.defHorse = 0;
		me.addCard(cardOf("红桃", ".*"));
		board.controller.cardHelper.playOnce(ai);
		assertEquals(java.util.List.of(2, 0), java.util.List.of(ai.fieldCards.size(), me.handCount()));
		ai.fieldCards.clear();
		ai.grantSkill("尚义", 1);
		me.hp = 1;
		me.addCard(cardOf("梅花", ".*"));
		board.controller.cardHelper.playOnce(ai);
		assertEquals(0, me.handCount());
		// 伪溃 (3 hit points or more): a hit point, and seat 1's 闪 brings its 杀 on seat 1
		ai.removeSkill("尚义");
		ai.grantSkill("伪溃", 1);
		ai.hp = 3;
		me.hp = 5;
		me.addCard(freeCard("闪"));
		board.controller.cardHelper.playOnce(ai);
		assertTrue(ai.hp == 2 && me.hp < 5);
		// 怀异 (a 闪 and two black 无懈可击 or 闪电, which the AI keeps): the 闪 goes, and a card of
		// the weakest enemy (seat 1) comes to it
		ai.removeSkill("伪溃");
		ai.grantSkill("怀异", 1);
		ai.hand.clear();
		int dodge = freeCard("闪");
		ai.addCard(dodge);
		// (taken wherever they are: the steps after this one draw no card)
		for (int id = 1; ai.handCount() < 3; id++) {
			excel.game.Card c = CardLibrary.cards[id];
			if (c.name.matches("无懈可击|闪电") && c.suit.matches("黑桃|梅花") && !ai.hand.contains(id)) ai.addCard(id);
		}
		me.hand.clear();
		me.addCard(cardOf("方块", ".*"));
		me.hp = 1;
		board.controller.cardHelper.playOnce(ai);
		assertTrue(ai.handCount() == 3 && !ai.hand.contains(dodge) && me.handCount() == 0);
		// 活墨 (wounded, its 杀 used): a black card that is not basic goes on top of the pile as a 桃
		ai.removeSkill("怀异");
		ai.grantSkill("活墨", 1);
		int black = ai.cardAt(1);
		ai.hand.retainAll(java.util.List.of(black));
		ai.hma = 0;
		ai.hmb = 1;
		ai.hp = ai.maxHp - 1;
		board.controller.cardHelper.playOnce(ai);
		assertTrue(ai.hp == ai.maxHp && ai.handCount() == 0 && game.gameState.topCards.get(0).equals(black));
		// 奇谋 (3 hit points or more, two 杀 in hand): a hit point for a second 杀
		ai.grantSkill("奇谋", 1);
		ai.hp = 3;
		ai.addCard(freeCard("杀"));
		ai.addCard(freeCard("杀"));
		board.controller.cardHelper.playOnce(ai);
		assertTrue(ai.hp == 2 && ai.qimou == 1);
		// 业炎 (an enemy at its last hit point): a point of fire on it (seat 1's 桃 saves it)
		ai.grantSkill("业炎", 1);
		me.hp = 1;
		me.addCard(freeCard("桃"));
		int taken = me.takenCount;
		board.controller.cardHelper.playOnce(ai);
		assertTrue(me.takenCount == taken + 1 && !ai.hasSkill("业炎"));
	}

	@Test
	public void phaseHooksActOnTheSeatsTheirRulesName() throws Exception {
		ExcelSGS game = toPlayPhase();
		Player ai = aiSeat(game);
		Player[] seats = game.gameState.playerSlots;
		excel.game.CardJudge rules = ((GameBoardView) game.currentScreen).controller.cardHelper;
		// seat 1, the lord, is the AI seat's only enemy; seat 1 lets its time run; no other seat
		// answers with its hero's skills (鬼才 could replace 落雷's judgement)
		withoutSkills(java.util.Arrays.copyOfRange(seats, 1, 9));
		for (int seat = 2; seat <= 8; seat++) seats[seat].identity = "反贼";
		Player me = holding(game);
		me.identity = "主公";
		ai.hand.clear();
		ai.addCard(freeCard("杀"));
		ai.addCard(freeCard("闪"));
		ai.maxHp = 4;
		ai.hp = 2;
		// 神智: two hand cards for two hit points heal one; 擷芳: two pieces of equipment, two cards
		ai.grantSkill("神智", 1);
		ai.grantSkill("擷芳", 1);
		ai.trigger("神智");
		assertEquals(java.util.List.of(0, 3), java.util.List.of(ai.handCount(), ai.hp));
		ai.armor = ai.defHorse = 0;
		ai.weapon = equipCard("武器");
		ai.offHorse = equipCard("攻击马");
		ai.trigger("擷芳");
		assertEquals(java.util.List.of(0, 0, 2), java.util.List.of(ai.weapon, ai.offHorse, ai.handCount()));
		// 落雷's 黑桃 deals seat 1 two, 鬼火 one, 绝策 one more (seat 1 holds no hand card); 吸星 heals
		// the seat a point for damage dealt (up to its 4), and 燃殇 costs it its two 燃 marks
		for (String skill : new String[] { "落雷", "鬼火", "绝策", "燃殇", "吸星" }) ai.grantSkill(skill, 1);
		onTop(game.gameState.topCards, "黑桃");
		int hp = me.hp;
		ai.trigger("落雷");
		ai.trigger("鬼火");
		ai.trigger("绝策");
		assertEquals(me.armor + " " + logTail(game), hp - 4, me.hp);
		ai.ran = 2;
		ai.trigger("燃殇");
		assertEquals(2, ai.hp);
		assertEquals(2, ai.ran);
		// 地动: seat 1 gives up its card; 举荐: a trick has the wounded seat itself draw two and heal
		ai.grantSkill("地动", 1);
		me.addCard(freeCard("桃"));
		ai.trigger("地动");
		assertEquals(0, me.handCount());
		ai.grantSkill("举荐", 1);
		ai.hand.clear();
		ai.addCard(freeCard("无中生有"));
		ai.trigger("举荐");
		assertEquals(java.util.List.of(2, 3), java.util.List.of(ai.handCount(), ai.hp));
		// 索命: seat 1's damage to the seat costs it a hit point more
		ai.grantSkill("索命", 1);
		hp = me.hp;
		rules.dealDamage(ai, me, 1, new Plan());
		assertEquals(hp - 1, me.hp);
		// 励战: the seat, wounded, draws a card (its friends are not wounded); 秉壹, holding two 黑桃,
		// draws a card for itself and has a friend draw one
		ai.grantSkill("励战", 1);
		ai.grantSkill("秉壹", 1);
		ai.hand.clear();
		ai.xzmb("励战");
		assertEquals(1, ai.handCount());
		ai.hand.clear();
		ai.addCard(cardOf("黑桃", ".*"));
		ai.addCard(cardOf("黑桃", ".*"));
		int others = 0;
		for (int seat = 2; seat <= 8; seat++) others += seats[seat].handCount();
		ai.trigger("秉壹");
		for (int seat = 2; seat <= 8; seat++) others -= seats[seat].handCount();
		assertEquals(java.util.List.of(3, -2), java.util.List.of(ai.handCount(), others));
		// 琴音 heals every seat a point (the seat's friends outnumber seat 1); 旋风 discards two
		// cards of seat 1, its only enemy
		ai.grantSkill("琴音", 1);
		ai.grantSkill("旋风", 1);
		ai.hp = 1;
		ai.trigger("琴音");
		assertEquals(2, ai.hp);
		holding(game, "杀", "闪");
		me.weapon = me.armor = me.defHorse = me.offHorse = 0;
		ai.trigger("旋风");
		assertEquals(0, me.cardCount());
		// 将驰: holding no 杀, a card more and no 杀 this turn; holding two, a card fewer and a 杀
		// at any distance; 昭烈: a card fewer, the shown trick deals seat 1 a point, the basic two
		// go to the hand
		ai.grantSkill("将驰", 1);
		ai.grantSkill("昭烈", 1);
		ai.hand.clear();
		ai.trigger("将驰");
		assertEquals(java.util.List.of(1, false), java.util.List.of(ai.smp, ai.canUseSlash()));
		ai.addCard(freeCard("杀"));
		ai.addCard(freeCard("杀"));
		ai.trigger("将驰");
		assertTrue(ai.drawReplaced && ai.hasExtraSlash());
		for (String name : new String[] { "无中生有", "杀", "闪" }) {
			int id = freeCard(name);
			CardLibrary.cards[id].owner = 0;
			game.gameState.topCards.add(id);
		}
		hp = me.hp;
		ai.trigger("昭烈");
		assertEquals(java.util.List.of(hp - 1, 4), java.util.List.of(me.hp, ai.handCount()));
		// 修罗: a hand card of its suit discards the 乐不思蜀 in the judge area; 陷嗣 sets a card
		// of seat 1, its one enemy, aside as 逆
		ai.grantSkill("修罗", 1);
		ai.grantSkill("陷嗣", 1);
		ai.indulgence = anyCard(game.gameState.playerSlots, "乐不思蜀");
		CardLibrary.cards[ai.indulgence].owner = ai.seat;
		ai.hand.clear();
		ai.addCard(cardOf(CardLibrary.cards[ai.indulgence].suit, ".*"));
		ai.trigger("修罗");
		assertEquals(java.util.List.of(0, 0), java.util.List.of(ai.indulgence, ai.handCount()));
		holding(game, "杀", "闪");
		ai.trigger("陷嗣");
		assertEquals(java.util.List.of(1, 1), java.util.List.of(ai.ni.size(), me.handCount()));
		// 怀橘: three 橘 as the game starts, one given up for a damage; 遗礼 gives one to a friend
		ai.grantSkill("怀橘", 1);
		ai.grantSkill("遗礼", 1);
		ai.addSkill("怀橘", 1);
		hp = ai.hp;
		rules.dealDamage(ai, me, 1, new Plan());
		ai.xzmb("遗礼");
		int given = 0;
		for (int seat = 2; seat <= 8; seat++) given += seats[seat] == ai ? 0 : seats[seat].huaiju;
		assertEquals(java.util.List.of(hp, 1, 1), java.util.List.of(ai.hp, ai.huaiju, given));
		// as the turn ends 焚天 sets two hand cards aside as 焚 for 2 damage to seat 1, 平寇 deals it
		// 1 for the phase skipped; with four 焚, 炙日 gives them up for 1 damage to every other seat
		ai.huaiju = 0;
		ai.grantSkill("焚天", 1);
		ai.grantSkill("平寇", 1);
		ai.grantSkill("炙日", 1);
		hp = me.hp = 30;
		for (int round = 0; round < 2; round++) {
			ai.hand.clear();
			ai.addCard(freeCard("杀"));
			ai.addCard(freeCard("闪"));
			ai.trigger("焚天");
		}
		ai.jds = 1;
		ai.xzmb("平寇");
		assertEquals(java.util.List.of(hp - 5, 4, 0), java.util.List.of(me.hp, ai.fen.size(), ai.handCount()));
		ai.awaken("炙日");
		assertEquals(java.util.List.of(hp - 6, 0), java.util.List.of(me.hp, ai.fen.size()));
		// 伪帝: the lord's 主公技 (刘备's 激将) are the seat's
		for (int id = 1; id < CardLibrary.heroes.length; id++) {
			if (CardLibrary.heroes[id] != null && "刘备".equals(CardLibrary.heroes[id].name)) me.mainHeroId = id;
		}
		ai.grantSkill("伪帝", 1);
		ai.trigger("伪帝");
		assertTrue(ai.hasLordSkill("激将"));
		// 固政: of the two cards seat 1 discarded, the 杀 goes back to it and the seat takes the 桃;
		// 诛害: seat 1 dealt damage this turn, so the seat's 杀 hits it as the turn ends
		ai.grantSkill("固政", 1);
		ai.grantSkill("诛害", 1);
		ai.hand.clear();
		holding(game);
		me.armor = 0;
		int back = freeCard("杀"), peach = freeCard("桃");
		CardLibrary.cards[back].owner = CardLibrary.cards[peach].owner = -1;
		game.gameState.discardedCards.clear();
		game.gameState.discardedCards.addAll(java.util.List.of(back, peach));
		ai.reactToDiscard("固政", me, game.gameState.discardedCards);
		assertEquals(java.util.List.of(java.util.List.of(back), java.util.List.of(peach)), java.util.List.of(me.hand, ai.hand));
		me.hand.clear();
		ai.addCard(freeCard("杀"));
		hp = me.hp;
		me.dealtCount = 1;
		ai.reactSkill("诛害", me, 1);
		assertTrue(logTail(game).toString(), me.hp < hp);
		// 忠勇: the 闪 that answers the seat's 杀 on a friend goes to the seat itself, and a red one
		// gives it a 杀 more this turn
		ai.grantSkill("忠勇", 1);
		Player other = seats[ai.seat == 2 ? 3 : 7];
		other.hand.clear();
		other.armor = 0;
		int dodge = freeCard("闪");
		other.addCard(dodge);
		ai.addCard(freeCard("杀"));
		Plan slash = new Plan();
		ai.findUsableCard("杀", slash, 0);
		slash.target1 = other;
		rules.applyEffect(1, ai, slash);
		assertEquals(logTail(game).toString(), java.util.List.of(true, CardLibrary.cards[dodge].suit.matches("红桃|方块") ? 1 : 0), java.util.List.of(ai.hand.contains(dodge), ai.zhongyong));
		// seat 1's 修罗: the hand card it taps, of the suit the board asks for (xiuluoSuit), discards
		// the 乐不思蜀 in its judge area with it
		GameBoardView board = (GameBoardView) game.currentScreen;
		game.playerWait = 20;
		me.grantSkill("修罗", 1);
		me.indulgence = anyCard(game.gameState.playerSlots, "乐不思蜀");
		CardLibrary.cards[me.indulgence].owner = 1;
		holding(game);
		me.addCard(cardOf(CardLibrary.cards[me.indulgence].suit, ".*"));
		Thread judged = new Thread(() -> me.trigger("修罗"));
		judged.start();
		assertTrue(BattleTest.prompted(board, "乐不思蜀", 10));
		tapCardsAndConfirm(board, 1);
		judged.join(10000);
		assertEquals(java.util.List.of(0, 0), java.util.List.of(me.indulgence, me.handCount()));
		// seat 1's 固政 after the seat's discard phase: the card it taps in the board's 固政 list goes
		// back to the seat, seat 1 takes the other
		me.grantSkill("固政", 1);
		ai.hand.clear();
		back = freeCard("杀");
		peach = freeCard("桃");
		CardLibrary.cards[back].owner = CardLibrary.cards[peach].owner = -1;
		game.gameState.discardedCards.clear();
		game.gameState.discardedCards.addAll(java.util.List.of(back, peach));
		game.gameState.currentPlayer = ai;
		Thread discarded = new Thread(() -> me.reactToDiscard("固政", ai, game.gameState.discardedCards));
		discarded.start();
		assertTrue(BattleTest.prompted(board, "的牌", 10));
		tapChoice(board, 1);
		float[] ok = BoardControlsTest.centre(board, "confirm");
		BattleTest.tap(board, ok[0], ok[1]);
		discarded.join(10000);
		game.gameState.currentPlayer = me;
		assertEquals(java.util.List.of(java.util.List.of(peach), java.util.List.of(back)), java.util.List.of(me.hand, ai.hand));
		// seat 1's 协穆 as its turn starts: the 杀 it taps marks the seat it names, whose 杀 damage
		// this turn then draws seat 1 two cards
		me.grantSkill("协穆", 1);
		holding(game, "杀");
		Thread marked = new Thread(() -> me.trigger("协穆"));
		marked.start();
		assertTrue(BattleTest.prompted(board, "协穆：可弃置一张杀", 10));
		tapCardsAndConfirm(board, 1);
		nameSeat(board, "协穆", ai);
		marked.join(10000);
		Plan hit = new Plan();
		hit.pendingIds.add(Integer.valueOf(freeCard("杀")));
		rules.dealDamage(ai, seats[3], 1, hit);
		assertEquals(2, me.handCount());
	}

	@Test
	public void passivesChangeTheSeatsRangeHandLimitAndCards() throws Exception {
		ExcelSGS game = toPlayPhase();
		Player ai = aiSeat(game);
		Player me = holding(game, "酒", "杀");
		excel.game.CardJudge rules = ((GameBoardView) game.currentScreen).controller.cardHelper;
		Player far = game.gameState.playerSlots[ai.seat == 2 ? 7 : 3];
		ai.weapon = ai.offHorse = far.defHorse = 0;
		// 远射 reaches the seat at distance 2 with a 杀, 矢志 at 1 hit point any seat
		assertFalse(rules.canReach(ai, far, "杀"));
		ai.grantSkill("远射", 1);
		assertTrue(rules.canReach(ai, far, "杀"));
		ai.removeSkill("远射");
		ai.grantSkill("矢志", 1);
		ai.hp = 1;
		assertTrue(rules.canReach(ai, far, "杀"));
		// 奔袭: in seat 1's turn a point less to the others for each card it has used
		me.grantSkill("奔袭", 1);
		int d = rules.distance(me, far);
		me.playedCount++;
		assertEquals(Math.max(1, d - 1), rules.distance(me, far));
		// 禁酒: seat 1's 酒 is a 杀; 儒雅: the hand holds as many cards as the hit point maximum
		me.grantSkill("禁酒", 1);
		assertEquals("杀", me.cardNameAs(me.cardAt(1), "禁酒"));
		ai.grantSkill("儒雅", 1);
		ai.hand.clear();
		for (int k = 0; k < ai.maxHp + 1; k++) ai.addCard(freeCard("闪"));
		assertEquals(1, ai.excessCards());
		// 镜铠: a piece of equipment in hand prevents the damage; 图射 draws a card for a trick on
		// another seat, holding no basic card
		ai.grantSkill("镜铠", 1);
		ai.hand.clear();
		ai.addCard(equipCard("武器"));
		ai.hp = 2;
		rules.dealDamage(ai, me, 1, new Plan());
		assertEquals(java.util.List.of(2, 0), java.util.List.of(ai.hp, ai.handCount()));
		ai.grantSkill("图射", 1);
		Plan trick = new Plan();
		trick.target1 = me;
		me.weapon = me.armor = me.defHorse = me.offHorse = 0;
		ai.addCard(freeCard("过河拆桥"));
		trick.pendingIds.add(ai.cardAt(1));
		trick.sortedIds.add(1);
		int drawn = ai.drawnCount;
		rules.applyEffect(14, ai, trick);
		assertEquals(drawn + 1, ai.drawnCount);
		// 豹变 takes 挑衅 and 咆哮 at 2 hit points; 解围 draws a card as the seat turns face up
		ai.removeSkill("镜铠");
		ai.grantSkill("豹变", 1);
		ai.grantSkill("解围", 1);
		ai.hp = 3;
		rules.dealDamage(ai, null, 1, new Plan());
		assertTrue(ai.hasSkill("挑衅") && ai.hasSkill("咆哮") && !ai.hasSkill("神速"));
		drawn = ai.drawnCount;
		ai.trigger("解围");
		assertEquals(drawn + 1, ai.drawnCount);
		// seat 1's 峻刑: a 杀 discarded; the seat, holding only a 闪, turns over and draws a card
		me.grantSkill("峻刑", 1);
		holding(game, "杀");
		ai.hand.clear();
		ai.addCard(freeCard("闪"));
		boolean down = ai.faceDown;
		me.useSkillOn("峻刑1", ai, new java.util.ArrayList(java.util.List.of(1)));
		assertEquals(java.util.List.of(0, 2, !down), java.util.List.of(me.handCount(), ai.handCount(), ai.faceDown));
		// 心战 keeps the 红桃 of the top three, the others stay on top
		ai.grantSkill("心战!", 1);
		game.gameState.topCards.clear();
		int heart = onTop(game.gameState.topCards, "红桃");
		int spade = onTop(game.gameState.topCards, "黑桃");
		ai.trigger("心战!");
		assertTrue(ai.hand.contains(heart) && !ai.hand.contains(spade) && game.gameState.topCards.contains(spade));
		// 疠火: the AI's plain 杀 on a seat not chained deals fire damage (燃殇 counts it)
		ai.grantSkill("疠火", 1);
		withoutSkills(far);
		far.grantSkill("燃殇", 1);
		far.chained = false;
		far.hp = 5;
		Plan slash = new Plan();
		slash.pendingIds.add(freeCard("杀"));
		rules.dealDamage(far, ai, 1, slash);
		assertEquals(java.util.List.of(4, 1), java.util.List.of(far.hp, far.ran));
		// 谋断: three hand cards keep the 武 mark (谦逊: no 乐不思蜀 on the seat), fewer the 文 mark
		ai.grantSkill("谋断", 1);
		ai.hand.clear();
		for (int k = 0; k < 3; k++) ai.addCard(freeCard("闪"));
		ai.indulgence = 0;
		assertEquals(0, ai.wenwu);
		assertFalse(rules.canTarget(me, ai, "乐不思蜀"));
		ai.removeCard(1, "");
		assertEquals(1, ai.wenwu);
		assertTrue(rules.canTarget(me, ai, "乐不思蜀"));
		// 酒诗: dying face up, with no 桃 or 酒, the seat turns over for a 酒 that saves it
		ai.grantSkill("酒诗", 1);
		ai.hand.clear();
		ai.faceDown = false;
		ai.hp = 1;
		rules.dealDamage(ai, null, 1, new Plan());
		assertEquals(java.util.List.of(1, true), java.util.List.of(ai.hp, ai.faceDown));
		// 父魂 (the board's 父魂!): without a 杀, two hand cards answer an enemy's call for one
		ai.grantSkill("父魂!", 1);
		ai.addCard(freeCard("闪"));
		ai.addCard(freeCard("桃"));
		ai.identity = "反贼";
		me.identity = "主公";
		assertTrue(rules.askCard(ai, me, "杀", "", new Plan()) && ai.handCount() == 0);
		// 完杀: in seat 1's turn the dying seat's friend gives it no 桃
		me.grantSkill("完杀", 1);
		for (int seat = 2; seat <= 8; seat++) game.gameState.playerSlots[seat].hand.clear();
		Player friend = game.gameState.playerSlots[ai.seat == 2 ? 3 : 7];
		ai.identity = friend.identity = "反贼";
		me.identity = "主公";
		friend.addCard(freeCard("桃"));
		rules.dealDamage(ai, null, ai.hp, new Plan());
		assertEquals(java.util.List.of(true, 1), java.util.List.of(ai.dead, friend.handCount()));
		// 止啼 (seat 1, reaching every seat with 远射): a wounded seat in range, a card more in hand;
		// three, a 杀 more
		Player fourth = game.gameState.playerSlots[ai.seat == 2 ? 8 : 2];
		for (Player q : new Player[] { far, friend, fourth }) q.hp = q.maxHp;
		me.grantSkill("止啼", 1);
		me.grantSkill("远射", 1);
		holding(game, "闪", "闪", "闪");
		me.hp = 1;
		int over = me.excessCards();
		far.hp--;
		assertEquals(over - 1, me.excessCards());
		me.slashCount = 1;
		friend.hp--;
		assertFalse(me.hasExtraSlash());
		fourth.hp--;
		assertTrue(me.hasExtraSlash());
	}

	@Test
	public void countersAndPilesHoldTheCardsTheirSkillsSetAside() throws Exception {
		ExcelSGS game = toPlayPhase();
		Player ai = aiSeat(game);
		ai.hand.clear();
		excel.game.CardJudge rules = ((GameBoardView) game.currentScreen).controller.cardHelper;
		// 庸肆 draws a card per kingdom in play and discards as many in the discard phase
		ai.grantSkill("庸肆", 1);
		int kingdoms = rules.getKingdomCount();
		ai.trigger("庸肆!");
		assertEquals(kingdoms, ai.handCount());
		ai.useSkill("庸肆", 4);
		assertEquals(0, ai.handCount());
		// 醇醪 sets the 杀 in hand aside as 醇 as the turn ends, and one saves the seat dying as a 酒
		ai.grantSkill("醇醪", 1);
		ai.addCard(freeCard("杀"));
		ai.addCard(freeCard("杀"));
		ai.trigger("醇醪");
		assertEquals(java.util.List.of(0, 2), java.util.List.of(ai.handCount(), ai.chun.size()));
		ai.hp = 1;
		rules.dealDamage(ai, null, 1, new Plan());
		assertEquals(java.util.List.of(1, 1), java.util.List.of(ai.hp, ai.chun.size()));
		// 不屈: at 0 hit points the top card goes on the general, and the seat lives on
		ai.removeSkill("醇醪");
		ai.grantSkill("不屈", 1);
		rules.dealDamage(ai, null, 1, new Plan());
		assertFalse(ai.dead);
		assertEquals(java.util.List.of(0, 1), java.util.List.of(ai.hp, ai.unyieldingCards.size()));
		// 大雾 (as the turn ends): the wounded seat spends a 星 on fog and takes no damage but
		// thunder until its next turn starts
		ai.grantSkill("大雾", 1);
		ai.hp = 2;
		ai.addCard(freeCard("闪"));
		ai.trigger("大雾");
		rules.dealDamage(ai, null, 1, new Plan());
		assertEquals(java.util.List.of(1, 2, 0), java.util.List.of(ai.fogCount, ai.hp, ai.handCount()));
		ai.applyFog(1);
		// seat 1's 狂风: the 星 it taps in the board's grid and the seat it taps, 确认; that seat
		// takes a point more of 鬼火's fire
		GameBoardView board = (GameBoardView) game.currentScreen;
		game.playerWait = 20;
		Player me = holding(game, "杀", "闪");
		me.grantSkill("狂风", 1);
		Thread ended = new Thread(() -> me.trigger("狂风"));
		ended.start();
		assertTrue(BattleTest.prompted(board, "请选择【狂风】的【星】和对象", 10));
		tapChoice(board, 1);
		BattleTest.tap(board, SEATS[ai.seat][0], SEATS[ai.seat][1]);
		float[] ok = BoardControlsTest.centre(board, "confirm");
		BattleTest.tap(board, ok[0], ok[1]);
		ended.join(10000);
		Plan fire = new Plan();
		fire.viaSkill = "鬼火";
		ai.hp = 4;
		rules.dealDamage(ai, me, 1, fire);
		assertEquals(java.util.List.of(1, 1, 2), java.util.List.of(me.handCount(), ai.windCount, ai.hp));
	}

	@Test
	public void seatOnePaysWhatThePickersOfOtherSeatsSkillsAskFor() throws Exception {
		ExcelSGS game = toPlayPhase();
		Player ai = aiSeat(game);
		ai.hand.clear();
		// seat 1, the lord, is the AI seat's only enemy
		for (int seat = 2; seat <= 8; seat++) game.gameState.playerSlots[seat].identity = "反贼";
		GameBoardView board = (GameBoardView) game.currentScreen;
		Player me = holding(game, "桃");
		me.identity = "主公";
		game.playerWait = 20;
		// 暴政: seat 1 hands the 方块 it taps under 被暴政; holding none, it takes 1 damage
		ai.grantSkill("暴政", 1);
		int diamond = cardOf("方块", ".*");
		me.hand.clear();
		me.addCard(diamond);
		Thread owed = new Thread(() -> ai.reactSkill("暴政", me, 2));
		owed.start();
		assertTrue(BattleTest.prompted(board, "方块手牌，否则受到1点伤害", 10));
		tapCardsAndConfirm(board, 1);
		owed.join(10000);
		assertEquals(java.util.List.of(diamond), ai.hand);
		int hp = me.hp;
		ai.reactSkill("暴政", me, 2);
		assertEquals(hp - 1, me.hp);
		// 骁果: the AI's basic card costs seat 1, holding no equipment, 1 damage; 笔伐 sets its
		// last hand card beside seat 1 for seat 1's next turn
		ai.grantSkill("骁果", 1);
		ai.grantSkill("笔伐", 1);
		me.weapon = me.armor = me.defHorse = me.offHorse = 0;
		ai.hand.clear();
		ai.addCard(freeCard("杀"));
		ai.trigger("骁果1");
		assertEquals(java.util.List.of(hp - 2, 0), java.util.List.of(me.hp, ai.handCount()));
		int brush = freeCard("闪");
		ai.addCard(brush);
		ai.trigger("笔伐");
		assertEquals(java.util.List.of(brush, ai.seat), java.util.List.of(me.bifaCard, me.bifaSeat));
		// 求援: the AI seat, the target of another seat's 杀, names seat 1, which hands it the 闪 it
		// taps (that 闪 answers the 杀); holding none, seat 1 is a target of the 杀 too
		ai.grantSkill("求援", 1);
		Player shooter = game.gameState.playerSlots[game.gameState.playerSlots[3].dead ? 7 : 3];
		withoutSkills(shooter);
		shooter.weapon = 0;
		int dodge = freeCard("闪");
		me.addCard(dodge);
		Plan cut = new Plan(), answer = new Plan();
		cut.pendingIds.add(freeCard("杀"));
		Thread helped = new Thread(() -> board.controller.cardHelper.askResponse(ai, shooter, "闪", ai, "", cut, answer));
		helped.start();
		assertTrue(BattleTest.prompted(board, "否则成为此杀的目标", 10));
		tapCardsAndConfirm(board, 1);
		helped.join(10000);
		assertEquals(java.util.List.of(dodge), answer.pendingIds);
		hp = me.hp;
		assertFalse(board.controller.cardHelper.askResponse(ai, shooter, "闪", ai, "", cut, new Plan()));
		assertTrue(me.hp < hp);
		// 死谏: losing its last hand card, the AI seat discards a card of seat 1
		ai.grantSkill("死谏", 1);
		me.addCard(freeCard("桃"));
		ai.addCard(freeCard("杀"));
		ai.removeCard(1, "");
		assertEquals(0, me.cardCount());
		// 清俭: a card seat 1 gains out of its draw phase goes to the seat it taps under 清俭给牌
		me.grantSkill("清俭", 1);
		int gift = freeCard("闪");
		Thread gained = new Thread(() -> me.addCard(gift));
		gained.start();
		assertTrue(BattleTest.prompted(board, "交给一名其他角色", 10));
		BattleTest.tap(board, SEATS[ai.seat][0], SEATS[ai.seat][1]);
		tapCardsAndConfirm(board, 0);
		gained.join(10000);
		assertEquals(java.util.List.of(gift), ai.hand);
	}

	@Test
	public void damagedSeatsAnswerWithTheirSkills() throws Exception {
		ExcelSGS game = toPlayPhase();
		excel.game.CardJudge rules = ((GameBoardView) game.currentScreen).controller.cardHelper;
		Player me = holding(game, "桃");
		Player victim = game.gameState.playerSlots[game.gameState.playerSlots[2].dead ? 8 : 2];
		// no seat answers with its hero's own skills (an AI 鬼才 would change 刚烈's judgement), and
		// the victim has hit points to spare
		withoutSkills(java.util.Arrays.copyOfRange(game.gameState.playerSlots, 1, 9));
		victim.hp = 10;
		victim.hand.clear();
		// 奸雄: the 杀 that dealt the damage goes to the victim; the source's 狂暴 and 军略 gain a mark
		victim.grantSkill("奸雄", 1);
		me.grantSkill("狂暴", 1);
		me.grantSkill("军略", 1);
		me.fierceCount = 0;
		Plan slash = new Plan();
		int card = freeCard("杀");
		CardLibrary.cards[card].owner = -1;
		slash.pendingIds.add(card);
		rules.dealDamage(victim, me, 1, slash);
		assertEquals(java.util.List.of(card), victim.hand);
		assertEquals(java.util.List.of(1, 1), java.util.List.of(me.fierceCount, me.junlue));
		withoutSkills(me);
		// 反馈: a card of the source
		victim.removeSkill("奸雄");
		victim.grantSkill("反馈", 1);
		int peach = me.cardAt(1);
		rules.dealDamage(victim, me, 1, new Plan());
		assertTrue(victim.hand.contains(peach) && me.handCount() == 0);
		// 遗计: two cards a point
		victim.removeSkill("反馈");
		victim.grantSkill("遗计", 1);
		int held = victim.handCount();
		rules.dealDamage(victim, me, 2, new Plan());
		assertEquals(held + 4, victim.handCount());
		// 刚烈: on a 黑桃 judgement the source, short of two hand cards, takes 1 damage; a 红桃 does nothing
		victim.removeSkill("遗计");
		victim.grantSkill("刚烈", 1);
		me.addCard(freeCard("闪"));
		game.gameState.topCards.clear();
		onTop(game.gameState.topCards, "黑桃");
		onTop(game.gameState.topCards, "红桃");
		int hp = me.hp;
		rules.dealDamage(victim, me, 1, new Plan());
		assertEquals(hp - 1, me.hp);
		rules.dealDamage(victim, me, 1, new Plan());
		assertEquals(hp - 1, me.hp);
		// holding two, seat 1 is asked under 被刚烈 and discards the two it taps instead
		me.addCard(freeCard("杀"));
		onTop(game.gameState.topCards, "黑桃");
		game.playerWait = 20;
		Thread blow = new Thread(() -> rules.dealDamage(victim, me, 1, new Plan()));
		blow.start();
		GameBoardView board = (GameBoardView) game.currentScreen;
		assertTrue(BattleTest.prompted(board, "否则受到1点伤害", 10));
		tapCardsAndConfirm(board, 2);
		blow.join(10000);
		assertEquals(0, me.handCount());
		assertEquals(hp - 1, me.hp);
		// seat 1's 夺锐 in its play phase, confirmed, voids the victim's 刚烈: no judgement costs seat 1
		me.grantSkill("夺锐", 1);
		onTop(game.gameState.topCards, "黑桃");
		blow = new Thread(() -> rules.dealDamage(victim, me, 1, new Plan()));
		blow.start();
		assertTrue(BattleTest.prompted(board, "是否发动夺锐", 10));
		tapCardsAndConfirm(board, 0);
		blow.join(10000);
		assertEquals(hp - 1, me.hp);
		assertFalse(victim.hasActiveSkill("刚烈"));
		me.removeSkill("夺锐");
		// 恩怨: seat 1, the source, hands the 红桃 it taps under 被恩怨; holding none, it loses 1 hit point
		victim.removeSkill("刚烈");
		victim.grantSkill("恩怨", 1);
		int heart = cardOf("红桃", ".*");
		me.addCard(heart);
		Thread owed = new Thread(() -> rules.dealDamage(victim, me, 1, new Plan()));
		owed.start();
		assertTrue(BattleTest.prompted(board, "否则失去1点体力", 10));
		tapCardsAndConfirm(board, 1);
		owed.join(10000);
		assertTrue(victim.hand.contains(heart));
		rules.dealDamage(victim, me, 1, new Plan());
		assertEquals(hp - 2, me.hp);
		victim.removeSkill("恩怨");
		// the source's 魔炎 (a hit point of its own) and 竭缘 (a black hand card, on a seat with no
		// fewer hit points) add a point each on its enemy, seat 1
		victim.identity = "反贼";
		me.identity = "主公";
		victim.grantSkill("魔炎", 1);
		victim.grantSkill("竭缘", 1);
		victim.hp = 5;
		victim.hand.clear();
		victim.addCard(cardOf("黑桃", ".*"));
		hp = me.hp;
		rules.dealDamage(me, victim, 1, new Plan());
		assertEquals(java.util.List.of(hp - 3, 4, 0), java.util.List.of(me.hp, victim.hp, victim.handCount()));
		// the victim's 竭缘 takes a point off for a red hand card, 羽化 prevents it all for two of a
		// suit; out of its turn 智迟 voids the turn's tricks against it
		victim.removeSkill("魔炎");
		victim.addCard(cardOf("红桃", ".*"));
		rules.dealDamage(victim, me, 2, new Plan());
		victim.grantSkill("羽化", 1);
		victim.grantSkill("智迟", 1);
		victim.addCard(cardOf("黑桃", ".*"));
		victim.addCard(cardOf("黑桃", ".*"));
		rules.dealDamage(victim, me, 1, new Plan());
		assertEquals(java.util.List.of(3, 0, false), java.util.List.of(victim.hp, victim.handCount(), victim.zhichiActive()));
		rules.dealDamage(victim, me, 1, new Plan());
		assertTrue(victim.zhichiActive());
		// 恢拓's 黑桃 draws the victim, its own most wounded friend, a card, 祈祷 heals it a point and
		// 称象 keeps one of the top four at least
		victim.grantSkill("恢拓", 1);
		victim.grantSkill("祈祷", 1);
		victim.grantSkill("称象", 1);
		game.gameState.topCards.clear();
		onTop(game.gameState.topCards, "黑桃");
		rules.dealDamage(victim, me, 1, new Plan());
		assertEquals(2, victim.hp);
		assertTrue(victim.handCount() >= 2);
		for (String skill : new String[] { "竭缘", "羽化", "智迟", "恢拓", "祈祷", "称象" }) victim.removeSkill(skill);
		// 猛进 discards a card of the seat that dodged its 杀; 补益 shows the dying seat's trick,
		// which goes for a hit point
		victim.grantSkill("猛进", 1);
		victim.grantSkill("补益", 1);
		me.hand.clear();
		me.weapon = me.armor = me.defHorse = me.offHorse = 0;
		me.addCard(freeCard("闪"));
		victim.applyEffect("猛进", me);
		assertEquals(0, me.cardCount());
		for (int seat = 1; seat <= 8; seat++) game.gameState.playerSlots[seat].hand.clear();
		victim.addCard(freeCard("无中生有"));
		rules.dealDamage(victim, me, victim.hp, new Plan());
		assertEquals(java.util.List.of(1, 0), java.util.List.of(victim.hp, victim.handCount()));
		victim.removeSkill("猛进");
		victim.removeSkill("补益");
		// 烈刃: after its 杀's damage the K wins the 拼点 on seat 1 and takes seat 1's other card;
		// 雷击: the 闪 answering seat 1's 杀 has a seat judge, and the 黑桃 costs it 2
		victim.grantSkill("烈刃", 1);
		victim.grantSkill("雷击", 1);
		victim.hand.clear();
		victim.addCard(cardOf(".*", "K"));
		me.addCard(cardOf(".*", "2"));
		me.addCard(cardOf(".*", "3"));
		Plan cut = new Plan();
		cut.pendingIds.add(freeCard("杀"));
		rules.dealDamage(me, victim, 1, cut);
		assertEquals(java.util.List.of(0, 1), java.util.List.of(me.handCount(), victim.handCount()));
		victim.hand.clear();
		victim.addCard(freeCard("闪"));
		game.gameState.topCards.clear();
		onTop(game.gameState.topCards, "黑桃");
		int total = 0;
		for (int seat = 1; seat <= 8; seat++) total += game.gameState.playerSlots[seat].hp;
		assertTrue(rules.askResponse(victim, me, "闪", victim, "", cut, new Plan()));
		for (int seat = 1; seat <= 8; seat++) total -= game.gameState.playerSlots[seat].hp;
		assertEquals(2, total);
		victim.removeSkill("烈刃");
		victim.removeSkill("雷击");
		// seat 1's 傲才 out of its turn (the victim's, for this step): of the pile's top two, the 闪
		// tapped in the board's 傲才选牌 columns answers, and the other stays on top
		me.grantSkill("傲才", 1);
		int first = freeCard("杀"), dodge = freeCard("闪");
		CardLibrary.cards[first].owner = CardLibrary.cards[dodge].owner = 0;
		game.gameState.topCards.clear();
		game.gameState.topCards.addAll(java.util.List.of(first, dodge));
		game.gameState.currentPlayer = victim;
		Plan dodged = new Plan();
		Thread piled = new Thread(() -> rules.askCard(me, victim, "闪", "", dodged));
		piled.start();
		assertTrue(BattleTest.prompted(board, "牌堆顶的闪", 10));
		float column = BoardControlsTest.field(board, "columnWidth");
		BattleTest.tap(board, BoardControlsTest.field(board, "menuLeft") + 1.5f * column, BoardControlsTest.field(board, "menuTop") + 10);
		tapCardsAndConfirm(board, 0);
		piled.join(10000);
		game.gameState.currentPlayer = me;
		assertEquals(java.util.List.of(dodge, first), java.util.List.of(dodged.pendingIds.get(0), game.gameState.topCards.get(0)));
		me.removeSkill("傲才");
		// seat 1's 遗计: the prompt stays open until both drawn cards are handed to the seats tapped
		me.grantSkill("遗计", 1);
		me.hp = 3;
		Thread hurt = new Thread(() -> rules.dealDamage(me, victim, 1, new Plan()));
		hurt.start();
		for (int given = 1; given <= 2; given++) {
			assertTrue(BattleTest.prompted(board, "交给其他角色", 10));
			int drawn = me.cardAt(me.handCount());
			float[] at = handCard(board, me.handCount());
			BattleTest.tap(board, at[0], at[1]);
			BattleTest.tap(board, SEATS[victim.seat][0], SEATS[victim.seat][1]);
			float[] ok = BoardControlsTest.centre(board, "confirm");
			BattleTest.tap(board, ok[0], ok[1]);
			assertTrue(BattleTest.waitFor(() -> victim.hand.contains(drawn), 10));
		}
		hurt.join(10000);
		assertEquals(0, me.handCount());
		// seat 1's 天香: the 红桃 tapped and the seat tapped take the damage over; that seat draws a
		// card for its lost hit point
		me.removeSkill("遗计");
		me.grantSkill("天香", 1);
		me.addCard(cardOf("红桃", ".*"));
		victim.removeSkill("刚烈");
		victim.hp = victim.maxHp;
		int cards = victim.handCount(), mine = me.hp;
		hurt = new Thread(() -> rules.dealDamage(me, victim, 1, new Plan()));
		hurt.start();
		assertTrue(BattleTest.prompted(board, "转移给其他角色", 10));
		tapCardSeatAndConfirm(board, victim);
		float[] ok = BoardControlsTest.centre(board, "confirm");
		hurt.join(10000);
		assertEquals(mine, me.hp);
		assertEquals(victim.maxHp - 1, victim.hp);
		assertEquals(cards + 1, victim.handCount());
		// seat 1's 悲歌 after a 杀's damage to the seat: the card it taps goes, and a 方块
		// judgement draws the seat two
		me.removeSkill("天香");
		me.grantSkill("悲歌", 1);
		me.addCard(freeCard("闪"));
		Plan shot = new Plan();
		shot.pendingIds.add(freeCard("杀"));
		int before = victim.handCount();
		onTop(game.gameState.topCards, "方块");
		hurt = new Thread(() -> rules.dealDamage(victim, me, 1, shot));
		hurt.start();
		assertTrue(BattleTest.prompted(board, victim.name + "判定", 10));
		tapCardsAndConfirm(board, 1);
		hurt.join(10000);
		assertEquals(before + 2, victim.handCount());
		assertEquals(0, me.handCount());
		me.removeSkill("悲歌");
		// seat 1's 节命 and 放逐 on the seat tapped: it fills its hand up to its maximum, then draws
		// a card per hit point seat 1 has lost and turns over
		me.removeSkill("天香");
		me.grantSkill("节命", 1);
		me.grantSkill("放逐", 1);
		victim.hand.clear();
		hurt = new Thread(() -> rules.dealDamage(me, victim, 1, new Plan()));
		hurt.start();
		for (int named = 0; named < 2; named++) {
			assertTrue(BattleTest.prompted(board, "请选择一名角色", 10));
			BattleTest.tap(board, SEATS[victim.seat][0], SEATS[victim.seat][1]);
			BattleTest.tap(board, ok[0], ok[1]);
		}
		hurt.join(10000);
		assertEquals(victim.maxHp + me.maxHp - me.hp, victim.handCount());
		assertTrue(victim.faceDown);
		// 归心: a card of every other seat holding one, and the seat turns over (back face up)
		victim.grantSkill("归心", 1);
		victim.hp = 10;
		int had = victim.handCount(), holders = 0;
		for (int seat = 1; seat <= 8; seat++) {
			Player q = game.gameState.playerSlots[seat];
			if (q != victim && !q.dead && !q.excluded && q.cardCount() > 0) holders++;
		}
		rules.dealDamage(victim, null, 1, new Plan());
		assertEquals(had + holders, victim.handCount());
		assertFalse(victim.faceDown);
		victim.removeSkill("归心");
		// 涅槃 saves a seat brought to 0 hit points: its cards go, it is face up, draws three and has 3
		victim.grantSkill("涅槃", 1);
		victim.hand.clear();
		victim.weapon = equipCard("武器");
		rules.dealDamage(victim, null, victim.hp, new Plan());
		assertFalse(victim.dead || victim.faceDown);
		assertEquals(Math.min(3, victim.maxHp), victim.hp);
		assertEquals(java.util.List.of(3, 0), java.util.List.of(victim.handCount(), victim.weapon));
		// 行殇: seat 1 takes the hand and the equipment of a seat that dies (no seat holds a 桃); the
		// game goes on, as a 忠臣 dies while the lord (seat 1) and a 反贼 live
		Player haunting = null;
		for (int seat : new int[] { 2, 3, 7, 8 }) {
			Player q = game.gameState.playerSlots[seat];
			if (q != victim && !q.dead && haunting == null) haunting = q;
		}
		victim.identity = "忠臣";
		me.identity = "主公";
		haunting.identity = "反贼";
		me.grantSkill("行殇", 1);
		for (int seat = 1; seat <= 8; seat++) {
			game.gameState.playerSlots[seat].hand.clear();
		}
		victim.addCard(freeCard("杀"));
		int sword = equipCard("武器");
		CardLibrary.cards[sword].owner = victim.seat;
		victim.weapon = sword;
		victim.grantSkill("断肠", 1);
		rules.dealDamage(victim, me, victim.hp, new Plan());
		assertTrue(victim.dead);
		assertEquals(2, me.handCount());
		assertTrue(me.hand.contains(sword));
		// 断肠: the seat that killed it loses its skills
		assertFalse(me.hasSkill("行殇"));
		// 武魂: the seat that dealt its owner damage holds the most 梦魇 marks as the owner dies,
		// and a judgement other than 桃 or 桃园结义 kills it too
		haunting.grantSkill("武魂", 1);
		game.gameState.topCards.clear();
		onTop(game.gameState.topCards, "黑桃");
		Player haunted = haunting;
		rules.dealDamage(haunted, me, haunted.hp, new Plan());
		assertTrue(haunted.dead && me.dead);
	}

	@Test
	public void aJudgementTakesTheCardPutInItsPlace() throws Exception {
		ExcelSGS game = toPlayPhase();
		GameBoardView board = (GameBoardView) game.currentScreen;
		excel.game.CardJudge rules = board.controller.cardHelper;
		Player[] seats = game.gameState.playerSlots;
		Player q = seats[seats[2].dead ? 8 : 2];
		withoutSkills(java.util.Arrays.copyOfRange(seats, 1, 9));
		// seat 1's 鬼才: the 红桃 it taps in place of a 黑桃 lets the seat escape its 乐不思蜀
		Player me = seats[1];
		me.hand.clear();
		me.addCard(cardOf("红桃", ".*"));
		me.grantSkill("鬼才", 1);
		game.playerWait = 20;
		game.gameState.topCards.clear();
		onTop(game.gameState.topCards, "黑桃");
		boolean[] passed = new boolean[1];
		Thread judged = new Thread(() -> passed[0] = rules.judge(q, "乐", q));
		judged.start();
		assertTrue(BattleTest.prompted(board, "是否发动鬼才", 10));
		tapCardsAndConfirm(board, 1);
		judged.join(10000);
		assertTrue(passed[0]);
		assertEquals(0, me.handCount());
		// an AI seat's 鬼道 puts a 梅花 in place of a 闪电-striking 黑桃 and takes the 黑桃
		me.removeSkill("鬼才");
		q.grantSkill("鬼道", 1);
		q.hand.clear();
		q.addCard(cardOf("梅花", ".*"));
		int spade = cardOf("黑桃", "[2-9]");
		game.gameState.topCards.add(spade);
		assertTrue(rules.judge(q, "闪电", q));
		assertEquals(java.util.List.of(spade), q.hand);
		// 天妒 takes the judge card
		q.removeSkill("鬼道");
		q.grantSkill("天妒", 1);
		int heart = onTop(game.gameState.topCards, "红桃");
		assertTrue(rules.judge(q, "乐", q));
		assertEquals(java.util.List.of(spade, heart), q.hand);
		// 颂威: a 魏 seat's black judgement draws its friendly lord, seat 1, a card
		q.removeSkill("天妒");
		q.kingdom = "魏";
		q.identity = "忠臣";
		me.identity = "主公";
		me.grantSkill("颂威", 1);
		onTop(game.gameState.topCards, "梅花");
		assertFalse(rules.judge(q, "乐", q));
		assertEquals(1, me.handCount());
	}

	/** Some log line holds the text (read as the game thread writes the log). */
	@Test
	public void phaseSkipsCostTheirCardAndGiveTurnsOnlyAsTheirTextsSay() throws Exception {
		ExcelSGS game = toPlayPhase();
		Player[] seats = game.gameState.playerSlots;
		withoutSkills(java.util.Arrays.copyOfRange(seats, 1, 9));
		// seat 1, the lord without cards, is the AI seat's only enemy
		for (int seat = 2; seat <= 8; seat++) seats[seat].identity = "反贼";
		Player me = holding(game);
		me.identity = "主公";
		me.armor = 0;
		Player ai = aiSeat(game);
		// 巧变 skips a judge phase only with a delayed trick to judge, for a hand card
		ai.grantSkill("巧变", 1);
		ai.hand.clear();
		ai.addCard(freeCard("杀"));
		ai.indulgence = ai.supplyCut = 0;
		assertFalse(ai.useSkill("巧变", 1));
		ai.placeDelayed(anyCard(seats, "乐不思蜀"));
		assertTrue(ai.useSkill("巧变", 1) && ai.handCount() == 0);
		// its skipped draw takes a hand card of each of two enemies (seat 1 and a 忠臣)
		Player other = seats[3];
		other.identity = "忠臣";
		other.hand.clear();
		other.addCard(freeCard("桃"));
		me.addCard(freeCard("桃"));
		ai.addCard(freeCard("杀"));
		assertTrue(ai.useSkill("巧变", 2));
		assertEquals(java.util.List.of(2, 0, 0), java.util.List.of(ai.handCount(), me.handCount(), other.handCount()));
		other.identity = "反贼";
		ai.hand.clear();
		// 神速 skips the play phase for an equipment card, with no 杀 in hand: a 杀 on seat 1
		ai.grantSkill("神速", 1);
		int weapon = equipCard("武器"), hp = me.hp;
		ai.addCard(weapon);
		assertTrue(ai.useSkill("神速", 2) && ai.skipPhases);
		assertTrue(logTail(game).toString(), !ai.hand.contains(weapon) && me.hp < hp);
		// 奋励 skips the play phase (the AI holding no 杀) only while no seat has more hit points
		ai.grantSkill("奋励", 1);
		ai.hand.clear();
		ai.hp = me.hp - 1;
		assertFalse(ai.useSkill("奋励", 2));
		ai.hp = me.hp;
		assertTrue(ai.useSkill("奋励", 2));
		// 当先: a play phase more as the turn starts (no draw in it), then the turn itself and no
		// third: two play phases; 凿险 awakens at three 田 as the turn starts
		withoutSkills(ai);
		ai.indulgence = 0;
		ai.grantSkill("当先", 1);
		ai.grantSkill("凿险", 1);
		ai.fieldCards.addAll(java.util.List.of(freeCard("桃"), freeCard("闪"), freeCard("杀")));
		// as the turn starts, an equipment card of another kind answers seat 1's 笔伐 on a weapon
		int brush = equipCard("武器");
		ai.addCard(equipCard("防具"));
		CardLibrary.cards[brush].owner = ai.seat;
		ai.bifaCard = brush;
		ai.bifaSeat = me.seat;
		int max = ai.maxHp, lines = game.gameState.logLines.size();
		game.gameState.currentPlayer = ai;
		excel.game.TurnFlow flow = ((GameBoardView) game.currentScreen).controller.turnFlow;
		flow.runPlayerTurn(ai);
		game.gameState.currentPlayer = me;
		java.util.List<Object> log = java.util.Arrays.asList(game.gameState.logLines.toArray()).subList(lines, game.gameState.logLines.size());
		assertEquals(log.toString(), java.util.List.of(2, log.indexOf(ai.name + "摸牌阶段开始") + 1), java.util.List.of(java.util.Collections.frequency(log, ai.name + "回合开始"), log.indexOf(ai.name + "摸牌阶段结束")));
		assertEquals(log.toString(), 2, java.util.Collections.frequency(log, ai.name + "出牌阶段"));
		assertTrue(ai.maxHp == max - 1 && ai.hasSkill("急袭"));
		assertTrue(log.toString(), log.toString().contains("还给" + me.name) && !log.toString().contains("弃置了笔伐牌"));
		// 连破: a turn more only after a seat has died in the turn
		ai.grantSkill("连破", 1);
		assertFalse(ai.trigger("连破"));
		((GameBoardView) game.currentScreen).controller.cardHelper.dealDamage(seats[3], null, 50, new Plan());
		assertTrue(seats[3].dead && ai.trigger("连破"));
	}

	@Test
	public void longyinPaysACardOnlyForAFriendsSlash() throws Exception {
		ExcelSGS game = toPlayPhase();
		GameBoardView board = (GameBoardView) game.currentScreen;
		Player[] seats = game.gameState.playerSlots;
		withoutSkills(java.util.Arrays.copyOfRange(seats, 1, 9));
		Player me = holding(game, "杀", "杀");
		me.weapon = me.offHorse = 0;
		Player ai = aiSeat(game), target = seats[ai.seat == 2 ? 8 : 2];
		ai.grantSkill("龙吟", 1);
		target.defHorse = target.armor = 0;
		target.hand.clear();
		// hit points to spare for the two 杀 (its death could end the game)
		target.hp = 20;
		float[] ok = BoardControlsTest.centre(board, "confirm");
		// seat 1's 杀 on its other neighbour: the AI seat, its friend, pays its card and the 杀 is
		// not counted, so a second one may follow; as its enemy it keeps the card
		for (String side : new String[] { "忠臣", "反贼" }) {
			ai.identity = side;
			me.identity = "主公";
			int card = freeCard("无中生有");
			ai.hand.clear();
			ai.addCard(card);
			int cards = me.handCount();
			pickFirstCard(board);
			BattleTest.tap(board, SEATS[target.seat][0], SEATS[target.seat][1]);
			BattleTest.tap(board, ok[0], ok[1]);
			assertTrue(BattleTest.waitFor(() -> me.handCount() == cards - 1, 10));
			settled();
			assertEquals(side, side.equals("反贼"), ai.hand.contains(card));
		}
	}

	@Test
	public void seatOneSkipsItsPlayPhaseByQiaobianForACardAndMovesAJudgeCard() throws Exception {
		ExcelSGS game = toPlayPhase();
		GameBoardView board = (GameBoardView) game.currentScreen;
		Player[] seats = game.gameState.playerSlots;
		withoutSkills(java.util.Arrays.copyOfRange(seats, 1, 9));
		Player me = holding(game, "杀");
		me.grantSkill("巧变", 1);
		Player from = seats[2], to = seats[3];
		to.indulgence = 0;
		from.indulgence = 0;
		int music = anyCard(seats, "乐不思蜀");
		from.placeDelayed(music);
		// the play phase's hook: seat 1 taps the card it pays, then in the 巧变移牌 picker the seat,
		// its 乐 (the chooser's fourth cell) and the seat it goes to
		boolean[] skipped = { false };
		Thread skip = new Thread(() -> skipped[0] = me.useSkill("巧变", 3));
		skip.start();
		assertTrue(BattleTest.prompted(board, "跳过出牌阶段", 10));
		tapCardsAndConfirm(board, 1);
		assertTrue(BattleTest.prompted(board, "装备区的一张牌", 10));
		BattleTest.tap(board, SEATS[2][0], SEATS[2][1]);
		tapChoice(board, 4);
		BattleTest.tap(board, SEATS[3][0], SEATS[3][1]);
		float[] ok = BoardControlsTest.centre(board, "confirm");
		BattleTest.tap(board, ok[0], ok[1]);
		skip.join(10000);

		assertEquals(java.util.List.of(true, 0, 0, music), java.util.List.of(skipped[0], me.handCount(), from.indulgence, to.indulgence));
	}

	static boolean inLog(ExcelSGS game, String text) {
		for (Object line : game.gameState.logLines.toArray()) {
			if (((String) line).contains(text)) return true;
		}
		return false;
	}

	/** An equipment card of that kind from the pile or the discard pile. */
	static int equipCard(String kind) {
		for (int id = 1; ; id++) {
			if (CardLibrary.cards[id].type.equals(kind) && CardLibrary.cards[id].owner <= 0) return id;
		}
	}

	/** A card of the draw or discard pile with a matching suit and point, put back in the draw pile. */
	static int cardOf(String suit, String number) {
		for (int id = 1; ; id++) {
			excel.game.Card c = CardLibrary.cards[id];
			if (c.suit.matches(suit) && c.number.matches(number) && c.inDeck && (c.owner == 0 || c.owner == -1)) {
				c.owner = 0;
				return id;
			}
		}
	}

	/** The AI seat a test plays with (seat 2, or 8 when 2 has died), without its hero's skills. */
	static Player aiSeat(ExcelSGS game) {
		Player[] seats = game.gameState.playerSlots;
		Player ai = seats[seats[2].dead ? 8 : 2];
		withoutSkills(ai);
		return ai;
	}

	/** The seats lose their heroes' skills (and their buttons). */
	static void withoutSkills(Player... seats) {
		for (Player p : seats) {
			while (p.skillCards[0].cardId > 0) {
				p.removeSkill(p.skillCards[0].name);
			}
		}
	}

	/** Puts a card of that suit from the draw or discard pile next on top of the pile. */
	static int onTop(java.util.ArrayList top, String suit) {
		for (int id = 1; ; id++) {
			excel.game.Card c = CardLibrary.cards[id];
			if (c.suit.equals(suit) && c.inDeck && (c.owner == 0 || c.owner == -1) && !top.contains(id)) {
				c.owner = 0;
				top.add(id);
				return id;
			}
		}
	}
}
