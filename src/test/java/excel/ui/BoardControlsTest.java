/*
 * Drives a GameBoardView under Robolectric through its on-screen controls and checks the game
 * state, music, dialogs, files and intents that each control produces. Each test finds a control's
 * centre by reading the board's private rect fields through reflection, then taps or presses
 * there. Most tests start from the menu with SettingsScreenTest.start and reach seat 1's hero pick
 * through pickScreen. The AI wait is set to zero so the game moves on at once. A press sends only
 * the down event, so tests that expect a long-press dialog idle the main looper for a second
 * before they read the latest AlertDialog.
 */
package excel.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The in-battle controls of the board, each tapped at the place the board gives it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-hdpi")
public class BoardControlsTest {
	/** A five-player battle from the menu, waiting for seat 1's hero pick. */
	private static GameBoardView pickScreen(ExcelSGS game) throws Exception {
		// The AI wait is zeroed before begin, so the other seats act at once and the pick prompt
		// can arrive within the wait below.
		game.aiWaitMillis = 0;
		GameBoardView board = BattleTest.begin(game, "五人局");
		// The assert fails the test if the status line never ends with the pick prompt within the
		// waitFor limit.
		assertTrue(BattleTest.waitFor(() -> board.statusText.endsWith("请选将"), 20));
		return board;
	}

	/** The centre of the board's rect fields name+Left/Top/Right/Bottom. */
	static float[] centre(GameBoardView board, String name) throws Exception {
		// Averages the left and right values and the top and bottom values. For example, Left 100,
		// Right 140, Top 20 and Bottom 60 give the point (120, 40).
		return new float[] { (field(board, name + "Left") + field(board, name + "Right")) / 2,
				(field(board, name + "Top") + field(board, name + "Bottom")) / 2 };
	}

	static float field(GameBoardView board, String name) throws Exception {
		// getDeclaredField finds only fields declared on GameBoardView itself, and setAccessible
		// lets private ones be read. getFloat widens int fields but throws for types that cannot
		// widen to float.
		java.lang.reflect.Field f = GameBoardView.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.getFloat(board);
	}

	/** A finger put down at p; the main looper is not run, so sent messages are still queued. */
	private static void press(GameBoardView board, float[] p) {
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent, with no matching ACTION_UP, so the finger stays down and a
		// long press can fire once the looper runs.
		board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
	}

	@Test
	public void showHideTogglesTheLongLogPanel() throws Exception {
		ExcelSGS game = SettingsScreenTest.start();
		GameBoardView board = pickScreen(game);
		// The same rect6e spot is tapped twice: the first tap must set the board's active flag and
		// the second must clear it.
		float[] p = centre(board, "rect6e");
		BattleTest.tap(board, p[0], p[1]);
		assertTrue(board.active);
		BattleTest.tap(board, p[0], p[1]);
		assertFalse(board.active);
	}

	@Test
	public void musicPlaysTheUsersFileAndTheSoundButtonAndTheSettingStopIt() throws Exception {
		// An empty file is enough here because ShadowMediaPlayer answers with the media info
		// registered below for this path.
		File file = new File(Environment.getExternalStorageDirectory(), "ExcelSGS/raw/bkmusic.ogg");
		// mkdirs returns false when the directory already exists, so the isDirectory check keeps a
		// rerun from failing.
		assertTrue(file.getParentFile().mkdirs() || file.getParentFile().isDirectory());
		new FileOutputStream(file).close();
		// MediaInfo(1000, 0) gives a 1000 ms duration and no preparation delay, so preparing the
		// player completes at once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		ExcelSGS game = SettingsScreenTest.start();
		// Music must already be playing at the menu, before any battle starts.
		assertTrue(playing(game));
		GameBoardView board = pickScreen(game);
		press(board, centre(board, "sound"));
		// The sound button's effect is posted to the main looper, so it is only visible after
		// idle().
		shadowOf(Looper.getMainLooper()).idle();
		// After the first press both the sound flag and the player must be off; the second press
		// must turn both back on.
		assertFalse(game.soundEnabled || playing(game));
		press(board, centre(board, "sound"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.soundEnabled && playing(game));
		// Back leaves the board so that the settings screen can be opened; its background-sound
		// button must stop the music and clear bkSoundOn.
		game.onBackPressed();
		SettingsScreenTest.open(game).bkSoundButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(game.bkSoundOn || playing(game));
	}

	private static boolean playing(ExcelSGS game) throws Exception {
		// music is read by reflection. A null player counts as not playing, and only the STARTED
		// shadow state counts as playing, so a paused or stopped player reads false.
		java.lang.reflect.Field music = ExcelSGS.class.getDeclaredField("music");
		music.setAccessible(true);
		MediaPlayer player = (MediaPlayer) music.get(game);
		return player != null && shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
	}

	@Test
	public void pauseHoldsTheGameUntilResumed() throws Exception {
		ExcelSGS game = ModesTest.play("五人局");
		GameBoardView board = (GameBoardView) game.currentScreen;
		// Waiting for a turn to start means setup is over, so the pause then holds real play.
		assertTrue(BattleTest.waitFor(() -> ModesTest.turnStarted(game.gameState), 40));
		float[] p = centre(board, "pause");
		BattleTest.tap(board, p[0], p[1]);
		assertTrue(game.paused);
		assertEquals("游戏暂停中……", board.statusText);
		// the AI seats play on only after 恢复
		Thread.sleep(500);
		int lines = game.gameState.logLines.size();
		Thread.sleep(1500);
		assertEquals(lines, game.gameState.logLines.size());
		// A second tap on the same spot resumes the game, and the log must then grow within the
		// wait.
		BattleTest.tap(board, p[0], p[1]);
		assertFalse(game.paused);
		assertTrue(BattleTest.waitFor(() -> game.gameState.logLines.size() > lines, 10));
	}

	@Test
	public void longPressOnAHeroShowsItsText() throws Exception {
		ExcelSGS game = SettingsScreenTest.start();
		GameBoardView board = pickScreen(game);
		// This point on the pick screen is held down; idling 1000 ms of looper time lets the long
		// press fire.
		press(board, new float[] { 247, 160 });
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals("武将信息", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("【"));
	}

	@Test
	public void seatsShowTheirHeroesTheirTextsOnALongPressAndThePileIsCounted() throws Exception {
		ExcelSGS game = PlayerTurnTest.toPlayPhase();
		GameBoardView board = (GameBoardView) game.currentScreen;
		excel.game.GameState s = game.gameState;
		// each seat in play shows its hero's tile; only seat 1 is the user's
		for (int seat = 1; seat <= 8; seat++) {
			if (!s.playerSlots[seat].excluded) {
				// The hero's name is the assert message, so a failure names the seat whose
				// portrait is missing.
				assertNotNull(s.playerSlots[seat].name, s.playerSlots[seat].portrait);
				assertEquals(seat != 1, s.playerSlots[seat].computerControlled);
			}
		}
		// the counter: the cards left in the pile, as seat 1's draw left it
		int pile = 0;
		// The loop starts at index 1, so library slot 0 is never counted. A card adds one to the
		// pile when it is in the deck and its owner is 0.
		for (int i = 1; i < excel.game.CardLibrary.cards.length; i++) {
			excel.game.Card c = excel.game.CardLibrary.cards[i];
			pile += c.inDeck && c.owner == 0 ? 1 : 0;
		}
		assertEquals(pile, s.deckSize);
		// the clock stands right of the buttons, clear of the status line
		assertTrue((field(board, "counterRight") + field(board, "clockRight")) / 2 > field(board, "confirmRight"));
		// a long press on a seat shows its hero, on a hand card the card
		float[] seat = PlayerTurnTest.SEATS[s.playerSlots[2].dead ? 8 : 2];
		press(board, new float[] { seat[0] - 30, seat[1] - 50 });
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals("武将信息", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// holding gives seat 1 a 桃, so hand card 1 is the card whose text the second long press
		// must show.
		PlayerTurnTest.holding(game, "桃");
		press(board, PlayerTurnTest.handCard(board, 1));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("卡牌信息", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("【桃"));
	}

	@Test
	public void skinButtonTurnsTheFunctionOnAndOffAndWithItOnALongPressSwapsASeatsSkinInAndBack() throws Exception {
		ExcelSGS game = ModesTest.started("五人局");
		GameBoardView board = (GameBoardView) game.currentScreen;
		excel.game.Player seat = game.gameState.playerSlots[3];
		// Raising seat 3's hit points to 30 keeps it alive while its tile is pressed twice.
		seat.maxHp = seat.hp = 30;
		// The skin toggle uses the help rect. The first tap must report that the skin function is
		// on, and the last tap must report that it is off.
		float[] skin = centre(board, "help");
		BattleTest.tap(board, skin[0], skin[1]);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("恭喜您成功开启换肤功能！"));
		// With the function on, the first long press must draw altPortrait and the second must
		// draw portrait again; each is checked on a freshly drawn frame.
		for (int k = 0; k < 2; k++) {
			press(board, new float[] { PlayerTurnTest.SEATS[3][0] - 30, PlayerTurnTest.SEATS[3][1] - 50 });
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
			assertEquals(k == 0, ModesTest.frame(board).contains(seat.altPortrait));
			assertEquals(k == 1, ModesTest.frame(board).contains(seat.portrait));
		}
		BattleTest.tap(board, skin[0], skin[1]);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("恭喜您成功关闭换肤功能！"));
	}

	@Test
	public void aDyingSeatOneIsAskedForItsOwnPeachAndSavesItselfByTaps() throws Exception {
		ExcelSGS game = PlayerTurnTest.toPlayPhase();
		GameBoardView board = (GameBoardView) game.currentScreen;
		excel.game.Player me = PlayerTurnTest.holding(game, "桃");
		// A longer player wait keeps the peach request open while this thread taps.
		game.playerWait = 20;
		// The damage equals seat 1's hit points, bringing it to dying. It runs on its own thread
		// because the rescue request waits for input that the taps below give; join then waits for
		// it to finish.
		Thread blow = new Thread(() -> board.controller.cardHelper.dealDamage(me, null, me.hp, new excel.game.Plan()));
		blow.start();
		assertTrue(BattleTest.prompted(board, me.name + "【请出桃】", 10));
		assertEquals("救命", board.actionName);
		float[] card = PlayerTurnTest.handCard(board, 1);
		BattleTest.tap(board, card[0], card[1]);
		float[] ok = centre(board, "confirm");
		BattleTest.tap(board, ok[0], ok[1]);
		blow.join(5000);
		// The peach lifts seat 1 from 0 to 1 hit point, and spending it leaves the hand empty.
		assertEquals(1, me.hp);
		assertEquals(0, me.handCount());
	}

	@Test
	public void screenshotIsSavedAsPngAndShared() throws Exception {
		ExcelSGS game = SettingsScreenTest.start();
		GameBoardView board = pickScreen(game);
		float left = field(board, "screenshotLeft"), top = field(board, "screenshotTop");
		// This rect stores a width and height instead of right and bottom, so its centre is left
		// plus half the width and top plus half the height.
		BattleTest.tap(board, left + field(board, "screenshotWidth") / 2, top + field(board, "screenshotHeight") / 2);
		File file = new File(ScreenshotUtil.path);
		// The saved file must lie under the app's external screenshot directory and must not be
		// empty.
		assertTrue(file.getPath().startsWith(game.getExternalFilesDir("screenshot").getPath()) && file.length() > 0);
		byte[] head = new byte[4];
		try (FileInputStream in = new FileInputStream(file)) {
			assertEquals(4, in.read(head));
		}
		// ISO-8859-1 maps each byte to the char of the same value, so the four bytes compare
		// directly with the start of the PNG signature.
		assertEquals("\u0089PNG", new String(head, "ISO-8859-1"));
		// Sharing must start a chooser whose wrapped intent carries the image Uri as EXTRA_STREAM.
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The Uri must have the media authority, and reading it through the content resolver must
		// give as many bytes as the saved file.
		assertEquals("media", shared.getAuthority());
		try (InputStream in = game.getContentResolver().openInputStream(shared)) {
			assertEquals(file.length(), in.readAllBytes().length);
		}
	}

	@Test
	public void kofReportOpensFromItsButtonAndCloses() throws Exception {
		ExcelSGS game = SettingsScreenTest.start();
		game.aiWaitMillis = 0;
		GameBoardView board = BattleTest.begin(game, "KOF");
		assertTrue(BattleTest.waitFor(() -> game.gameState.mode == 22 && game.gameState.gameStatus == 0, 20));
		// The game is decided, as a fallen side or Back decides it.
		game.gameState.gameStatus = 8;
		float[] report = centre(board, "battle");
		BattleTest.tap(board, report[0], report[1]);
		// With gameStatus set to 8, the battle button must set detailShown, and the rect5a control
		// must clear it again.
		assertTrue(game.gameState.detailShown);
		float[] back = centre(board, "rect5a");
		BattleTest.tap(board, back[0], back[1]);
		assertFalse(game.gameState.detailShown);
	}
}
