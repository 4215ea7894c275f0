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
	/** Plays from the menu to seat 1's play phase (hero picked by taps; seat 1's answers wait 1 s). */
	static ExcelSGS toPlayPhase() throws Exception {
		ExcelSGS game = SettingsScreenTest.start();
		game.aiWaitMillis = 0;
		game.playerWait = 1;
		GameBoardView board = BattleTest.begin(game, "五人局");
		assertTrue(BattleTest.waitFor(() -> board.statusText.endsWith("请选将"), 20));
		BattleTest.tap(board, 247, 160);
		BattleTest.tap(board, 473, 332);
		assertTrue(BattleTest.waitFor(() -> board.statusText.equals("您的出牌阶段，请出牌"), 90));
		return game;
	}

	static int freeCard(String name) {
		for (int i = 1; i < CardLibrary.cards.length; i++) {
			if (name.equals(CardLibrary.cards[i].name) && CardLibrary.cards[i].owner == 0) {
				return i;
			}
		}
		return 0;
	}

	@Test
	public void anAiSeatAnswersASlashWithDodge() throws Exception {
		ExcelSGS game = toPlayPhase();
		GameBoardView board = (GameBoardView) game.currentScreen;
		Player ai = game.gameState.playerSlots[2];
		ai.addCard(freeCard("闪"));
		int cards = ai.handCount(), hp = ai.hp;
		assertFalse(board.controller.drawHelper.askDodge(ai, game.gameState.playerSlots[1], new Plan()));
		assertEquals(cards - 1, ai.handCount());
		assertEquals(hp, ai.hp);
	}

	@Test
	public void seatOneIsAskedForDodgeOnTheBoard() throws Exception {
		ExcelSGS game = toPlayPhase();
		GameBoardView board = (GameBoardView) game.currentScreen;
		Player me = game.gameState.playerSlots[1];
		me.hand.clear();
		me.addCard(freeCard("杀"));
		me.addCard(freeCard("闪"));
		int hp = me.hp;
		boolean[] hit = new boolean[1];
		Thread slash = new Thread(() -> hit[0] = board.controller.drawHelper.askDodge(me, game.gameState.playerSlots[2], new Plan()));
		slash.start();
		// the board offers only the 闪 (hand position 2) under the response name 被杀
		assertTrue(BattleTest.waitFor(() -> board.statusText.endsWith("【请出闪】"), 10));
		assertEquals("被杀", board.actionName);
		assertEquals("[2]", board.acceptList.toString());
		// no answer within the wait: the 杀 hits
		slash.join(10000);
		assertTrue(hit[0]);
		assertTrue(me.hp < hp);
	}
}
