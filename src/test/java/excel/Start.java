package excel;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import excel.ui.ExcelSGS;
import excel.ui.GameBoardView;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start on this host: Robolectric plays the device. It creates ExcelSGS, applies the
 * taps given in -Dtaps ("x,y" screen position, "hold:x,y" a long press, "back", or a control's text; ";" between taps), then
 * writes target/screen.png and the visible texts to target/screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void run() throws Exception {
		ExcelSGS activity = Robolectric.buildActivity(ExcelSGS.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		for (String tap : System.getProperty("taps", "").split(";")) {
			tap = tap.trim();
			if (tap.isEmpty()) {
				continue;
			}
			View root = top(activity);
			if (tap.equals("back")) {
				Dialog dialog = ShadowDialog.getLatestDialog();
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				} else {
					activity.onBackPressed();
				}
			} else if (tap.startsWith("wait:")) {
				// The user waits: the game thread plays on while the screen keeps updating.
				long end = System.currentTimeMillis() + 1000L * Long.parseLong(tap.substring(5));
				while (System.currentTimeMillis() < end) {
					Thread.sleep(100);
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				}
			} else if (tap.matches("(hold:)?\\d+,\\d+")) {
				// hold:x,y keeps the finger down for a second (a long press)
				boolean hold = tap.startsWith("hold:");
				String[] xy = tap.substring(hold ? 5 : 0).split(",");
				long now = SystemClock.uptimeMillis();
				float x = Float.parseFloat(xy[0]), y = Float.parseFloat(xy[1]);
				root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
				if (hold) {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				}
				root.dispatchTouchEvent(MotionEvent.obtain(now, hold ? SystemClock.uptimeMillis() : now + 50, MotionEvent.ACTION_UP, x, y, 0));
			} else {
				View view = find(root, tap);
				if (view == null) {
					throw new IllegalArgumentException("no control shows \"" + tap + "\"");
				}
				view.performClick();
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		View shown = ((ViewGroup) activity.rootLayout).getChildCount() > 0 ? activity.rootLayout.getChildAt(0) : null;
		if (shown instanceof GameBoardView) {
			// A surface's pixels never reach the window here: the board draws its frame through its own entry.
			((GameBoardView) shown).drawBoard(canvas);
		}
		View top = top(activity);
		if (top != screen) {
			canvas.translate((screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f);
			top.draw(canvas);
		}
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		StringBuilder texts = new StringBuilder();
		collect(screen, texts);
		if (top != screen) {
			collect(top, texts);
		}
		if (shown instanceof GameBoardView) {
			// The board draws its texts itself: its status line and the game's log.
			texts.append("[board] ").append(((GameBoardView) shown).statusText).append('\n');
			for (Object line : activity.gameState.logLines) {
				texts.append("[log] ").append(line).append('\n');
			}
		}
		Intent started = shadowOf(activity).getNextStartedActivity();
		if (started != null) {
			texts.append("[intent] ").append(started.toUri(0)).append('\n');
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			texts.append("[toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		try (PrintWriter out = new PrintWriter("target/screen.txt", "UTF-8")) {
			out.print(texts);
		}
		System.out.print(texts);
	}

	/** The window on top: the latest dialog while it shows, else the activity's. */
	private static View top(ExcelSGS activity) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
	}

	private static View find(View view, String text) {
		if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void collect(View view, StringBuilder texts) {
		if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
