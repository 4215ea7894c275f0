/*
 * Opens the help screen from the menu and checks that each of its five image buttons fills the
 * scrolled panel with its own title and non-empty text. It then checks that Back leaves the
 * screen. The click helper, also used by other tests, presses Buttons by label and runs the main
 * looper.
 */
package excel.ui;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-hdpi")
public class HelpScreenTest {
	static void click(ExcelSGS game, String text) {
		// Only direct children of rootLayout are searched, and every Button with a matching label
		// is clicked, not just the first.
		for (int i = 0; i < game.rootLayout.getChildCount(); i++) {
			View child = game.rootLayout.getChildAt(i);
			if (child instanceof Button && ((Button) child).getText().toString().equals(text)) {
				child.performClick();
			}
		}
		// Idling after the loop runs the screen changes the clicks posted, so callers see the new
		// screen at once.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eachButtonShowsItsTitleAndTheListsComeFromTheTables() {
		ExcelSGS game = SettingsScreenTest.start();
		click(game, "帮助信息");
		assertTrue(game.currentScreen instanceof GuideView);
		ArrayList<ImageButton> buttons = new ArrayList<ImageButton>();
		LinearLayout panel = null;
		for (int i = 0; i < game.rootLayout.getChildCount(); i++) {
			View child = game.rootLayout.getChildAt(i);
			if (child instanceof ImageButton) {
				buttons.add((ImageButton) child);
			} else if (child instanceof ScrollView) {
				// The panel is the ScrollView's first child; its child 0 is read as the title and
				// child 1 as the text.
				panel = (LinearLayout) ((ScrollView) child).getChildAt(0);
			}
		}
		assertEquals(5, buttons.size());
		TextView title = (TextView) panel.getChildAt(0);
		TextView text = (TextView) panel.getChildAt(1);
		String[] titles = { "【游戏简介&操作指引】", "【卡牌说明】", "【武将介绍】", "【三国志】", "【关于&鸣谢】" };
		// The buttons are taken in rootLayout order, which must match the order of the titles
		// array.
		for (int i = 0; i < 5; i++) {
			buttons.get(i).performClick();
			assertEquals(titles[i], title.getText().toString());
			assertTrue(text.getText().length() > 0);
			// The card and hero pages must also contain a sample entry each.
			if (i == 1) {
				assertTrue(text.getText().toString().contains("【杀】(基本牌)"));
			} else if (i == 2) {
				assertTrue(text.getText().toString().contains("【曹操】(魏·男·标准武将·4体力)\n奸雄："));
			}
		}
		game.onBackPressed();
		// Back from the help screen must leave no current screen.
		assertNull(game.currentScreen);
	}
}
