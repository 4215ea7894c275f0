package excel.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import excel.game.CardLibrary;
import excel.game.GameState;
import excel.game.Plan;
import excel.game.Player;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-hdpi")
public class ModesTest {
	/** Starts the mode from its menu button with every seat played by the AI, as the demo does. */
	static ExcelSGS play(String mode) {
		ExcelSGS game = SettingsScreenTest.start();
		game.aiWaitMillis = 0;
		HelpScreenTest.click(game, mode);
		game.demoMode = true;
		game.gameState.demo = true;
		BattleTest.begin(game, "");
		return game;
	}

	/** Starts the mode as play does and waits for its first turn. */
	static ExcelSGS started(String mode) throws InterruptedException {
		ExcelSGS game = play(mode);
		assertTrue(BattleTest.waitFor(() -> turnStarted(game.gameState), 40));
		return game;
	}

	/** A log line starts with the text; the game thread writes the log while the test reads it, so it is read by index. */
	static boolean logged(GameState s, String line) {
		for (int i = s.logLines.size() - 1; i >= 0; i--) {
			if (((String) s.logLines.get(i)).startsWith(line)) {
				return true;
			}
		}
		return false;
	}

	/** A turn has started, so the setup that deals the hands and sets hit points is over. */
	static boolean turnStarted(GameState s) {
		for (int i = s.logLines.size() - 1; i >= 0; i--) {
			if (((String) s.logLines.get(i)).endsWith("回合开始")) {
				return true;
			}
		}
		return false;
	}

	static boolean kill(ExcelSGS game, int seat) {
		GameState s = game.gameState;
		// its own skills (天香, 不屈, 武魂 …) would pass the damage on or keep it alive
		PlayerTurnTest.withoutSkills(s.playerSlots[seat]);
		return ((GameBoardView) game.currentScreen).controller.cardHelper.dealDamage(s.playerSlots[seat], null, s.playerSlots[seat].hp + 20, new Plan());
	}

	@Test
	public void hulaoguanAlliesTakeTurnsAroundTheLordWhoseHalfHitPointsStartTheSecondStage() throws Exception {
		ExcelSGS game = started("虎牢关");
		GameState s = game.gameState;
		// the AI's hits could kill a seat or halve the lord before the turns that are read here
		for (int seat : new int[] { s.lordSeat, s.firstAllySeat, s.secondAllySeat, s.thirdAllySeat }) {
			s.playerSlots[seat].maxHp = s.playerSlots[seat].hp = 30;
		}
		// the lord's first turn (eight cards and the skills of his stage) takes long on a loaded machine
		boolean ended = BattleTest.waitFor(() -> s.logLines.size() > 12 && logged(s, s.playerSlots[s.lordSeat].name + "回合结束"), 90);
		assertTrue(PlayerTurnTest.logTail(game).toString(), ended);
		String second = s.playerSlots[s.secondAllySeat].name + "回合开始";
		assertTrue(BattleTest.waitFor(() -> logged(s, second), 60));
		assertTrue(s.logLines.indexOf(s.playerSlots[s.firstAllySeat].name + "回合开始") < s.logLines.indexOf(second));
		// at half his hit points the lord starts the second stage (unless the AI got him there first)
		Player lord = s.playerSlots[s.lordSeat];
		if (s.gameStatus == 0 && lord.hp > lord.maxHp / 2) {
			assertTrue(((GameBoardView) game.currentScreen).controller.cardHelper.dealDamage(lord, null, lord.hp - lord.maxHp / 2, new Plan()));
		}
		assertTrue(BattleTest.waitFor(() -> s.secondStage && game.screenMode == 3 && logged(s, "虎牢关，战斗进入第二阶段。"), 20));
		// the second stage draws the board, its background first
		assertTrue(frame((GameBoardView) game.currentScreen).contains(game.backgroundBitmap));
		assertFalse(kill(game, s.lordSeat));
		assertEquals(8, s.gameStatus);
	}

	@Test
	public void hulaoguanSeatOneRecastsAWeaponByTheButtonBesideConfirm() throws Exception {
		ExcelSGS game = PlayerTurnTest.toPlayPhase("虎牢关");
		GameBoardView board = (GameBoardView) game.currentScreen;
		Player me = game.gameState.playerSlots[1];
		me.hand.clear();
		int weapon = PlayerTurnTest.equipCard("武器");
		me.addCard(weapon);
		PlayerTurnTest.pickFirstCard(board);
		assertTrue(board.statusText.endsWith("(装备或重铸)"));
		float[] recast = BoardControlsTest.centre(board, "extra");
		BattleTest.tap(board, recast[0], recast[1]);
		assertTrue(BattleTest.waitFor(() -> PlayerTurnTest.inLog(game, "重铸"), 10));
		assertFalse(me.hand.contains(weapon));
		assertEquals(1, me.handCount());
	}

	@Test
	public void shuhanStageStartsWithSeatOnesShopAndEndsWhenEveryEnemyIsDead() throws Exception {
		ExcelSGS game = play("蜀汉传");
		GameState s = game.gameState;
		assertTrue(BattleTest.waitFor(() -> turnStarted(s) && s.logLines.size() > 24, 40));
		assertTrue(logged(s, "蜀汉传第1关:桃园起兵"));
		assertTrue(s.playerSlots[1].hasSkill("商店"));
		assertTrue(kill(game, 2));
		for (int seat = 3; seat <= 6; seat++) {
			assertTrue(kill(game, seat));
		}
		assertFalse(kill(game, 7));
		assertEquals(8, s.gameStatus);
	}

	@Test
	public void shuhanStageSevenChosenFromTheStageRowUsesItsTwoVsThreeLayout() throws Exception {
		ExcelSGS game = SettingsScreenTest.start();
		game.aiWaitMillis = 0;
		// seat 1 lets the pick of its ally pass after 1 s, which gives the ally at random
		game.playerWait = 1;
		GameBoardView board = BattleTest.begin(game, "蜀汉传");
		assertTrue(BattleTest.prompted(board, "请选关", 20));
		float cell = BoardControlsTest.field(board, "cellWidth");
		BattleTest.tap(board, BoardControlsTest.field(board, "zoneHLeft") + 6.5f * cell,
				(BoardControlsTest.field(board, "zoneHTop") + BoardControlsTest.field(board, "zoneHBottom")) / 2);
		float[] ok = BoardControlsTest.centre(board, "confirm");
		BattleTest.tap(board, ok[0], ok[1]);
		GameState s = game.gameState;
		assertTrue(BattleTest.waitFor(() -> turnStarted(s), 40));
		assertTrue(logged(s, "蜀汉传第7关:辕门射戟"));
		// seats 3 and 7 are left out; seat 8 (刘备) is drawn in this stage only
		assertEquals(5, java.util.Collections.frequency(frame(board), board.cardBack));
	}

	@Test
	public void oneVsOneStartsOnceSeatOnePicksTheOpponentAndItsOwnHero() throws Exception {
		ExcelSGS game = play("1V1");
		GameState s = game.gameState;
		GameBoardView board = (GameBoardView) game.currentScreen;
		// In 1V1 seat 1 picks for both sides, the lord's seat first.
		for (int k = 0; k < 2; k++) {
			assertTrue(BattleTest.waitFor(() -> board.statusText.endsWith("请选择您的对手！") || board.statusText.endsWith("，请选将"), 20));
			String asked = board.statusText;
			Thread.sleep(300);
			BattleTest.tap(board, 247, 160);
			BattleTest.tap(board, 473, 332);
			assertTrue(BattleTest.waitFor(() -> !board.statusText.equals(asked), 10));
		}
		assertTrue(BattleTest.waitFor(() -> turnStarted(s), 40));
		assertFalse(kill(game, s.lordSeat));
		assertEquals(8, s.gameStatus);
	}

	@Test
	public void eightSeatDualHeroGameGivesTheLordADeputyAndPlays() throws Exception {
		ExcelSGS game = SettingsScreenTest.start();
		HelpScreenTest.click(game, "双将：关");
		assertEquals(1, game.extraOption);
		game.aiWaitMillis = 0;
		HelpScreenTest.click(game, "八人局");
		game.demoMode = true;
		game.gameState.demo = true;
		BattleTest.begin(game, "");
		GameState s = game.gameState;
		assertTrue(BattleTest.waitFor(() -> turnStarted(s), 40));
		assertFalse(s.playerSlots[s.lordSeat].deputyName.equals(""));
		assertEquals("主公", s.playerSlots[s.lordSeat].identity);
		// each seat shows its deputy's tile beside its hero
		List<Object> drawn = frame((GameBoardView) game.currentScreen);
		for (int seat = 1; seat <= 8; seat++) {
			assertTrue(s.playerSlots[seat].hp > 0);
			assertTrue(s.playerSlots[seat].deputyName, drawn.contains(s.playerSlots[seat].skinIcon));
		}
		assertFalse(kill(game, s.lordSeat));
		assertEquals(8, s.gameStatus);
	}

	@Test
	public void aLeadersFallDecidesTheGame() throws Exception {
		// 蜀汉传's stage is lost with seat 1, its lord
		ExcelSGS game = started("蜀汉传");
		assertFalse(kill(game, 1));
		assertEquals(8, game.gameState.gameStatus);
		// 3V3 is won when the other side's leader falls
		game = started("3V3");
		assertFalse(kill(game, 5));
		assertEquals(8, game.gameState.gameStatus);
		assertEquals("游戏结束，我方胜利", ((GameBoardView) game.currentScreen).statusText);
	}

	@Test
	public void aFallenKofGeneralIsFollowedByTheNextOfItsSide() throws Exception {
		ExcelSGS game = started("KOF");
		GameState s = game.gameState;
		String first = s.playerSlots[5].name;
		kill(game, 5);
		assertTrue(BattleTest.waitFor(() -> s.gameStatus == 0 && !s.playerSlots[5].dead && !s.playerSlots[5].name.equals(first), 10));
	}

	/** What a board frame draws: its bitmaps, texts with their paints, x and alignment then. */
	static List<Object> frame(GameBoardView board) {
		List<Object> drawn = new ArrayList<>();
		board.drawBoard(new Canvas(Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				drawn.add(bitmap);
			}

			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				drawn.add(text);
				drawn.add(paint);
				drawn.add(x);
				drawn.add(paint.getTextAlign());
			}
		});
		return drawn;
	}

	@Test
	public void aKofFrameAfterTheDraftDrawsBothSidesWaitingGeneralsAndTheLog() throws Exception {
		ExcelSGS game = started("KOF");
		GameState s = game.gameState;
		GameBoardView board = (GameBoardView) game.currentScreen;
		java.lang.reflect.Field log = GameBoardView.class.getDeclaredField("logPaint");
		log.setAccessible(true);
		List<Object> drawn = frame(board);
		for (int i = 0; i < 3; i++) {
			assertTrue(drawn.contains(s.playerSlots[1].heroBitmaps[i]) && drawn.contains(s.playerSlots[5].heroBitmaps[i]));
		}
		// each side's general on the field has the lit frame, and the log is drawn after the seats
		assertTrue(drawn.contains(board.frameActive));
		assertTrue(drawn.contains(log.get(board)));
	}

	@Test
	public void aKofReportNamesTheWinnerWithTheGroupsBeatenAndEachGeneralsWins() throws Exception {
		ExcelSGS game = started("KOF");
		GameState s = game.gameState;
		GameBoardView board = (GameBoardView) game.currentScreen;
		assertTrue(frame(board).contains("第 1 / " + s.kofGroupCount + "组"));
		// seat 5's side fields its first group only; seat 1's first general outlasts it
		s.playerSlots[5].kofQueue.clear();
		s.playerSlots[1].maxHp = s.playerSlots[1].hp = 30;
		for (int k = 0; k < 2; k++) {
			String fallen = s.playerSlots[5].name;
			kill(game, 5);
			assertTrue(BattleTest.waitFor(() -> s.gameStatus == 0 && !s.playerSlots[5].dead && !s.playerSlots[5].name.equals(fallen), 10));
		}
		kill(game, 5);
		float[] report = BoardControlsTest.centre(board, "extra");
		BattleTest.tap(board, report[0], report[1]);
		List<Object> drawn = frame(board);
		assertTrue(drawn.contains(board.wideBannerBitmap1));
		assertTrue(drawn.contains("击退对手：1组"));
		String wins = CardLibrary.heroes[(Integer) s.playerSlots[1].reserveGenerals.get(0)].name + "：3胜 0负";
		assertTrue(drawn.contains(wins));
		// the right column's lines end inside the screen (a character is at least half the text size wide;
		// the test's Paint measures 1 px a character)
		for (String line : new String[] { "击退对手：1组", wins }) {
			int i = drawn.indexOf(line);
			float shift = drawn.get(i + 3) == Paint.Align.RIGHT ? 0 : drawn.get(i + 3) == Paint.Align.CENTER ? 0.5f : 1;
			assertTrue(line, (Float) drawn.get(i + 2) + shift * line.length() * ((Paint) drawn.get(i + 1)).getTextSize() / 2 <= BoardControlsTest.field(board, "reportRight"));
		}
	}

	@Test
	public void wenheLuanwuChosenAt3v3ShowsItsRoundAndNoSeatsRole() throws Exception {
		ExcelSGS game = play("3V3");
		GameBoardView board = (GameBoardView) game.currentScreen;
		assertTrue(BattleTest.prompted(board, "取:【3v3】", 20));
		float[] ok = BoardControlsTest.centre(board, "confirm");
		BattleTest.tap(board, ok[0], ok[1]);
		GameState s = game.gameState;
		// the log panel names the round of the mode; each seat being a lord, only seat 1's own card shows its role
		assertTrue(BattleTest.waitFor(() -> frame(board).contains("第" + s.roundCount + "轮    文和乱武"), 60));
		assertEquals(1, java.util.Collections.frequency(frame(board), board.kbitmap));
	}

	@Test
	public void wenheLuanwuChosenAt3v3LeavesTheLastLivingSeatTheWinner() throws Exception {
		ExcelSGS game = SettingsScreenTest.start();
		game.aiWaitMillis = 0;
		GameBoardView board = BattleTest.begin(game, "3V3");
		assertTrue(BattleTest.prompted(board, "取:【3v3】", 20));
		float[] ok = BoardControlsTest.centre(board, "confirm");
		BattleTest.tap(board, ok[0], ok[1]);
		// every seat of an eight-seat game plays for itself; seat 1 picks its hero
		BattleTest.pickFirstHero(board);
		GameState s = game.gameState;
		assertTrue(BattleTest.waitFor(() -> turnStarted(s), 40));
		assertEquals(1, s.vsMode);
		// seat 1 is asked for a 桃 at each fall; it lets each ask pass after 1 s
		game.playerWait = 1;
		for (int seat = 2; seat <= 7; seat++) {
			assertTrue(kill(game, seat));
		}
		assertFalse(kill(game, 8));
		assertEquals("游戏结束，我方胜利", board.statusText);
	}
}
