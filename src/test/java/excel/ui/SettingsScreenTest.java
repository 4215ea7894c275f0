/*
 * Robolectric tests drive the game activity's settings screen by clicking its widgets and checking
 * the game fields, stored preferences, dialogs and toasts that change. start() builds a fresh
 * activity after ending the previous test's game, and open() clicks the settings menu button to
 * reach the settings view. Tests that check saving call start() a second time and read the values
 * back from the new activity. The DIY tests raise the level before opening so the third page is
 * offered.
 */
package excel.ui;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import excel.game.CardLibrary;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-hdpi")
public class SettingsScreenTest {
	/**
	 * Clicks every root-layout Button labelled with the settings text, then returns whatever the
	 * activity now holds as its current screen.
	 */
	static GameSettingsView open(ExcelSGS game) {
		for (int i = 0; i < game.rootLayout.getChildCount(); i++) {
			View child = game.rootLayout.getChildAt(i);
			if (child instanceof Button && ((Button) child).getText().toString().equals("游戏设置")) {
				child.performClick();
			}
		}
		// Runs the main-thread work queued by the click, so currentScreen is set before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return (GameSettingsView) game.currentScreen;
	}

	/**
	 * Most recent activity from start(), kept so the next call can end its game before building
	 * another.
	 */
	private static ExcelSGS last;

	/** Starts the activity; an earlier test's game is ended first, since games share the card tables. */
	static ExcelSGS start() {
		if (last != null && last.gameState != null) {
			last.gameState.gameStatus = 8;
			last.paused = false;
			// its thread leaves its prompts at that status, but the card moves it still makes would
			// reach this game's cards: it is let finish first
			long end = System.currentTimeMillis() + 20000;
			// Polls every 50 ms (50_000_000 ns) for at most 20 seconds; if the thread is still
			// running after that, the new activity is built anyway.
			while (System.currentTimeMillis() < end && BattleTest.gameThreadRunning()) {
				java.util.concurrent.locks.LockSupport.parkNanos(50_000_000L);
			}
		}
		// setup() takes the activity through create, start and resume before it is returned and
		// remembered.
		return last = Robolectric.buildActivity(ExcelSGS.class).setup().get();
	}

	@Test
	public void pageButtonsSwitchPagesAndBackReturnsToMenu() {
		ExcelSGS game = start();
		GameSettingsView view = open(game);
		// The toggle row stays hidden until save is clicked, and the sound button is hidden while
		// it shows.
		assertEquals(View.INVISIBLE, view.linButton.getVisibility());
		view.pageOneButton.performClick();
		assertEquals(View.VISIBLE, view.hintText.getVisibility());
		assertEquals("请联网进入E杀，获得最新消息^_^", view.hintText.getText().toString());
		view.pageTwoButton.performClick();
		assertTrue(view.hintText.getText().toString().contains("总局数：0"));
		view.saveButton.performClick();
		assertEquals(View.VISIBLE, view.linButton.getVisibility());
		assertEquals(View.INVISIBLE, view.bkSoundButton.getVisibility());
		view.closeButton.performClick();
		assertEquals(View.VISIBLE, view.bkSoundButton.getVisibility());
		// The first back press only leaves the settings screen; the second finishes the activity.
		game.onBackPressed();
		assertNull(game.currentScreen);
		game.onBackPressed();
		assertTrue(game.isFinishing());
	}

	@Test
	public void toggleIsSavedAndShownAfterANewStart() {
		ExcelSGS game = start();
		GameSettingsView view = open(game);
		view.linButton.performClick();
		assertTrue(game.shoushaGenerals);
		// The toggle is written straight to the "ExcelSGS.Setting" preferences under the key
		// "Lin".
		assertTrue(game.getSharedPreferences("ExcelSGS.Setting", 0).getBoolean("Lin", false));
		view.nightModeButton.performClick();
		assertTrue(game.nightMode);
		// A new activity must restore both flags from preferences, not from the ended game.
		ExcelSGS again = start();
		assertTrue(again.shoushaGenerals);
		assertTrue(again.nightMode);
		GameSettingsView reopened = open(again);
		// After the restart the button must show the very bitmap object used for the on state.
		assertTrue(sameImage(reopened.linButton, reopened.onBitmap));
	}

	/**
	 * Compares bitmaps by reference, not by pixels, and expects the button's drawable to be a
	 * BitmapDrawable.
	 */
	static boolean sameImage(android.widget.ImageButton button, android.graphics.Bitmap bitmap) {
		return ((android.graphics.drawable.BitmapDrawable) button.getDrawable()).getBitmap() == bitmap;
	}

	@Test
	public void cycleButtonsStepThroughTheirValuesAndSave() {
		ExcelSGS game = start();
		GameSettingsView view = open(game);
		view.intervalButton.performClick();
		assertEquals(1200, game.aiWaitMillis);
		assertTrue(sameImage(view.intervalButton, view.oneTwoBitmap));
		// The interval cycle moves from its start value to 1200 ms, and a second click moves it on
		// to 0.
		view.intervalButton.performClick();
		assertEquals(0, game.aiWaitMillis);
		view.zzButton.performClick();
		view.identityButton.performClick();
		ExcelSGS again = start();
		assertEquals(0, again.aiWaitMillis);
		// One click each moves ZZnum to 1 and Identity to "主公", and both survive a new start.
		assertEquals(1, again.ZZnum);
		assertEquals("主公", again.Identity);
	}

	@Test
	public void judgeCountGateNeedsASecondTap() {
		ExcelSGS game = start();
		GameSettingsView view = open(game);
		view.shenjiangButton.performClick();
		assertFalse(game.yijiangGenerals);
		// The first tap leaves the flag off; only a second tap turns it on.
		view.shenjiangButton.performClick();
		assertTrue(game.yijiangGenerals);
	}

	@Test
	public void helpButtonShowsTheSettingsHelp() {
		GameSettingsView view = open(start());
		view.helpButton.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Excel杀帮助(按返回键关闭)", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("《设置说明》"));
	}

	@Test
	public void diyPageIsHiddenAtTheStartLevel() {
		GameSettingsView view = open(start());
		assertEquals(View.INVISIBLE, view.pageThreeButton.getVisibility());
	}

	static GameSettingsView openDiy() {
		ExcelSGS game = start();
		// Set before the view is built, because at the start level the DIY page button stays
		// hidden.
		game.level = 4;
		GameSettingsView view = open(game);
		view.pageThreeButton.performClick();
		assertEquals(View.VISIBLE, view.submitButton.getVisibility());
		return view;
	}

	@Test
	public void diyGoodFormSavesAndRebuildsTheHeroTable() {
		GameSettingsView view = openDiy();
		ExcelSGS game = view.game;
		view.diyFlagButton.performClick();
		assertTrue(game.diyEnabled);
		// A real skill name taken from the card table, so that the skill field passes validation.
		String skill = CardLibrary.cards3[1].name;
		view.nameEdit.setText("小明");
		view.genderEdit.setText("男");
		view.factionEdit.setText("蜀");
		view.hpEdit.setText("4");
		// Only the second skill slot is filled, yet it ends up in diySkill1, so empty slots take
		// no skill number.
		view.skillOneEdit.setText("");
		view.skillTwoEdit.setText(skill);
		view.skillThreeEdit.setText("");
		view.skillFourEdit.setText("");
		view.submitButton.performClick();
		assertEquals("武将DIY成功^_^", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("小明", game.getSharedPreferences("ExcelSGS.Setting", 0).getString("DIYNAME", ""));
		assertEquals(skill, CardLibrary.diySkill1);
		boolean found = false;
		// Starts at index 1; the DIY hero must appear somewhere in the rebuilt table.
		for (int i = 1; i < CardLibrary.heroes.length; i++) {
			found |= CardLibrary.heroes[i] != null && "小明".equals(CardLibrary.heroes[i].name);
		}
		assertTrue(found);
	}

	@Test
	public void diyBadFieldShowsItsMessageAndSavesNothing() {
		GameSettingsView view = openDiy();
		view.nameEdit.setText("小明");
		view.genderEdit.setText("猫");
		view.submitButton.performClick();
		assertEquals("性别应该为：男/女", ShadowToast.getTextOfLatestToast());
		// two characters sorting below "15" that are no number from 1 to 15
		view.genderEdit.setText("男");
		view.factionEdit.setText("蜀");
		view.skillOneEdit.setText(CardLibrary.cards3[1].name);
		// Each value fails the range check: "1." is not a whole number, "-1" is below 1, and "00"
		// is zero.
		for (String hp : new String[] { "1.", "-1", "00" }) {
			view.hpEdit.setText(hp);
			view.submitButton.performClick();
			assertEquals(hp, "体力建议为1~15", ShadowToast.getTextOfLatestToast());
		}
		// None of the failed submits may store a DIY name.
		assertFalse(view.game.getSharedPreferences("ExcelSGS.Setting", 0).contains("DIYNAME"));
	}

	@Test
	public void randomizeFillsValidValues() {
		GameSettingsView view = openDiy();
		view.randomizeButton.performClick();
		assertTrue(view.genderEdit.getText().toString().matches("[男女]"));
		assertTrue(view.factionEdit.getText().toString().matches("[魏蜀吴群]"));
		assertTrue(view.hpEdit.getText().toString().matches("[34]"));
		// A positive index means the random skill name is an entry in the skill table.
		assertTrue(GameSettingsView.findEntryIndex(view.skillOneEdit.getText().toString()) > 0);
	}
}
