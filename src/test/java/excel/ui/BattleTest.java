package excel.ui;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import excel.game.CardLibrary;
import excel.game.GameState;
import excel.game.Plan;
import excel.game.Player;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-hdpi")
public class BattleTest {
	/** Starts a battle from the menu and taps the board once, as a user does to begin. */
	static GameBoardView begin(ExcelSGS game, String mode) {
		HelpScreenTest.click(game, mode);
		GameBoardView board = (GameBoardView) game.currentScreen;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		long now = SystemClock.uptimeMillis();
		board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 360, 240, 0));
		return board;
	}

	/** Seat 1's hero pick, once asked: the picker's first cell, then 确认. */
	static void pickFirstHero(GameBoardView board) throws InterruptedException {
		assertTrue(waitFor(() -> board.statusText.endsWith("请选将"), 20));
		tap(board, 247, 160);
		tap(board, 473, 332);
	}

	/** Lets the game thread play until the condition holds or the seconds run out. */
	/** A game thread (an ActionTask) is at work: it pauses after each move it logs, after the move is seen. */
	static boolean gameThreadRunning() {
		return Thread.getAllStackTraces().values().stream()
				.anyMatch(frames -> java.util.Arrays.stream(frames).anyMatch(f -> f.getClassName().equals("excel.game.ActionTask")));
	}

	static boolean waitFor(java.util.function.BooleanSupplier condition, int seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + 1000L * seconds;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		return condition.getAsBoolean();
	}

	/**
	 * Waits for the board to show the prompt; the game thread writes the prompt before it builds
	 * the cards that may answer it, so a moment more is given before a tap.
	 */
	static boolean prompted(GameBoardView board, String prompt, int seconds) throws InterruptedException {
		boolean shown = waitFor(() -> board.statusText.endsWith(prompt), seconds);
		Thread.sleep(300);
		return shown;
	}

	@Test
	public void demoPlaysEverySeatByTheAiAndTheLordsDeathDecidesTheGame() throws Exception {
		ExcelSGS game = SettingsScreenTest.start();
		game.aiWaitMillis = 0;
		GameBoardView board = begin(game, "自动演示");
		assertTrue(waitFor(() -> ModesTest.turnStarted(game.gameState) || game.gameState.gameStatus == 8, 90));
		assertTrue(ModesTest.logged(game.gameState, "战斗模式：五人局(自动演示)"));
		if (game.gameState.gameStatus == 0) {
			Player lord = null;
			for (int i = 1; i <= 8; i++) {
				if (!game.gameState.playerSlots[i].excluded && game.gameState.playerSlots[i].identity.equals("主公")) {
					lord = game.gameState.playerSlots[i];
				}
			}
			assertFalse(board.controller.cardHelper.dealDamage(lord, null, lord.hp + 20, new Plan()));
			assertTrue(lord.dead);
		}
		assertEquals(8, game.gameState.gameStatus);
	}

	@Test
	public void identityGameWaitsForSeatOnesHeroPick() throws Exception {
		ExcelSGS game = SettingsScreenTest.start();
		GameBoardView board = begin(game, "五人局");
		assertTrue(waitFor(() -> board.statusText.endsWith("请选将"), 20));
		assertEquals(0, game.gameState.gameStatus);
		assertEquals(1, game.gameState.mode == 5 ? 1 : 0);
		game.onBackPressed();
		assertNull(game.currentScreen);
		assertTrue(game.statsHtml.endsWith("逃跑次数：1"));
	}

	@Test
	public void theEndOfAWonGameIsShownAndCountedAndTheNextGameStartsFromIt() throws Exception {
		ExcelSGS game = PlayerTurnTest.toPlayPhase();
		GameState s = game.gameState;
		// every other seat falls, the lord last: seat 1's side wins whatever its identity
		for (int seat = 2; seat <= 8 && s.gameStatus == 0; seat++) {
			if (seat != s.lordSeat && !s.playerSlots[seat].excluded && !s.playerSlots[seat].dead) {
				ModesTest.kill(game, seat);
			}
		}
		if (s.gameStatus == 0) {
			ModesTest.kill(game, s.lordSeat);
		}
		assertEquals(8, s.gameStatus);
		// the board names the winner and shows every role
		String me = s.playerSlots[1].identity;
		assertEquals("游戏结束，" + (me.equals("反贼") || me.equals("内奸") ? me : "主公和忠臣") + "胜利", ((GameBoardView) game.currentScreen).statusText);
		for (int seat = 1; seat <= 8; seat++) {
			assertEquals(s.playerSlots[seat].identity, s.playerSlots[seat].excluded ? s.playerSlots[seat].identity : s.playerSlots[seat].revealedRole);
		}
		assertEquals("总局数：1<br>胜利局数：1<br>喝汤次数：0<br>逃跑次数：0", game.statsHtml);
		// 开局, drawn where 确认 stands, starts the next game
		float[] again = BoardControlsTest.centre((GameBoardView) game.currentScreen, "confirm");
		tap((GameBoardView) game.currentScreen, again[0], again[1]);
		assertTrue(waitFor(() -> ((GameBoardView) game.currentScreen).statusText.endsWith("请选将"), 20));
		assertEquals(0, s.gameStatus);
	}

	static void tap(GameBoardView board, float x, float y) {
		long now = SystemClock.uptimeMillis();
		board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void seatOnePicksAHeroEndsItsPlayPhaseAndDiscardsByTaps() throws Exception {
		ExcelSGS game = PlayerTurnTest.toPlayPhase();
		GameBoardView board = (GameBoardView) game.currentScreen;
		assertTrue(board.autoSelect && board.canDiscard);
		// two cards over the hand limit: the board asks for them at the end of the play phase
		// (克己 would skip the discard, since no 杀 was played)
		Player me = PlayerTurnTest.holding(game, "闪", "闪", "闪", "闪", "闪");
		me.removeSkill("克己");
		me.hp = 3;
		// the skills that answer the cards discarded: seat 1's 忍戒, an AI seat's 固政
		me.grantSkill("忍戒", 1);
		Player other = game.gameState.playerSlots[game.gameState.playerSlots[8].dead ? 7 : 8];
		PlayerTurnTest.withoutSkills(other);
		other.grantSkill("固政", 1);
		game.playerWait = 20;
		float[] end = BoardControlsTest.centre(board, "discard");
		tap(board, end[0], end[1]);
		assertTrue(me.name + board.statusText, prompted(board, "您需要丢弃2张牌", 10));
		float[] first = PlayerTurnTest.handCard(board, 1), second = PlayerTurnTest.handCard(board, 2);
		tap(board, first[0], first[1]);
		assertFalse(board.canConfirm);
		tap(board, second[0], second[1]);
		assertTrue(board.canConfirm);
		float[] ok = BoardControlsTest.centre(board, "confirm");
		tap(board, ok[0], ok[1]);
		// 固政 gives one of the two back
		assertTrue(waitFor(() -> ModesTest.logged(game.gameState, me.name + "弃牌阶段结束") && other.useCount("固政") == 1 && me.handCount() == 4, 10));
		assertTrue(PlayerTurnTest.inLog(game, "发动【忍戒】"));
	}

	@Test
	public void pointPickShowsAFactionsHeroesAndSeatOneTakesOne() throws Exception {
		ExcelSGS game = SettingsScreenTest.start();
		HelpScreenTest.click(game, "点将：关");
		game.aiWaitMillis = 0;
		GameBoardView board = begin(game, "五人局");
		// below level 5 the free pick is offered first
		assertTrue(waitFor(() -> board.statusText.startsWith("是否点将"), 20));
		float[] ok = BoardControlsTest.centre(board, "confirm");
		tap(board, ok[0], ok[1]);
		assertTrue(waitFor(() -> board.statusText.equals("请自由点将"), 10));
		// the picker: a row of faction tabs over 4 rows of 5 heroes, left of them a half-wide page column
		float left = BoardControlsTest.field(board, "iconLeft"), top = BoardControlsTest.field(board, "iconTop");
		float cellW = (BoardControlsTest.field(board, "iconRight") - left) / 5.5f, cellH = (BoardControlsTest.field(board, "iconBottom") - top) / 5;
		tap(board, left + 2 * cellW, top + cellH / 2);
		for (Object id : game.gameState.selectedCards) {
			assertEquals("蜀", CardLibrary.heroes[(Integer) id].kingdom);
		}
		// page 2 in the page column would start at the 21st hero; at the start level 蜀 lists fewer,
		// so the tap keeps page 1, whose second hero is then picked
		assertTrue(game.gameState.selectedCards.size() <= 20);
		tap(board, left + cellW / 4, top + 2.5f * cellH);
		tap(board, left + 2 * cellW, top + 1.5f * cellH);
		String hero = CardLibrary.heroes[(Integer) game.gameState.selectedCards.get(1)].name;
		assertEquals("您选择了" + hero, board.statusText);
		tap(board, ok[0], ok[1]);
		assertTrue(waitFor(() -> ModesTest.logged(game.gameState, "玩家1选择了武将:" + hero), 10));
	}
}
