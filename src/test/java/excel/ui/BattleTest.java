package excel.ui;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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

	/** Lets the game thread play until the condition holds or the seconds run out. */
	static boolean waitFor(java.util.function.BooleanSupplier condition, int seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + 1000L * seconds;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		return condition.getAsBoolean();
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
	}

	static void tap(GameBoardView board, float x, float y) {
		long now = SystemClock.uptimeMillis();
		board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void seatOnePicksAHeroAndEndsItsPlayPhase() throws Exception {
		ExcelSGS game = SettingsScreenTest.start();
		game.aiWaitMillis = 0;
		game.playerWait = 1;
		GameBoardView board = begin(game, "五人局");
		assertTrue(waitFor(() -> board.statusText.endsWith("请选将"), 20));
		tap(board, 247, 160);
		tap(board, 473, 332);
		assertTrue(waitFor(() -> board.statusText.equals("您的出牌阶段，请出牌"), 90));
		assertTrue(board.autoSelect && board.canDiscard);
		String me = game.gameState.playerSlots[1].name;
		float[] end = BoardControlsTest.centre(board, "discard");
		tap(board, end[0], end[1]);
		assertTrue(waitFor(() -> ModesTest.logged(game.gameState, me + "弃牌阶段开始"), 30));
	}
}
