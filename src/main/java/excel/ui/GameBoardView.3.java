package excel.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;
import excel.game.CardLibrary;
import java.util.Calendar;
import java.util.HashMap;

/**
 * A SurfaceView that draws the game board and receives its touches and gestures. initLayout
 * derives every seat, button, panel and grid position from the game's scale factors, then builds
 * the paints and the scaled bitmaps used for drawing.
 */
public final class GameBoardView extends SurfaceView implements
		GestureDetector.OnGestureListener, SurfaceHolder.Callback,
		View.OnTouchListener {

	Toast toast;
	Bitmap highlightBitmap;
	Bitmap p1CardBitmap;
	Bitmap hpLargeBitmap;
	Bitmap squareIcon;
	Bitmap redPeachIcon;
	Bitmap bitmapSpade;
	Bitmap bitmapClub;
	Bitmap selectedFrameShort;
	Bitmap unselectedFrameShort;
	Bitmap selectedFrameShort2;
	Bitmap unselectedFrameShort2;
	Bitmap selectedFrame;
	Bitmap unselectedFrame;
	Bitmap selectedFrame2;
	Bitmap unselectedFrame2;
	Bitmap bannerBitmap;
	Bitmap wideBannerBitmap1;
	Bitmap wideBannerBitmap2;
	Bitmap cutBitmap;
	Bitmap zongziBitmap;
	Bitmap lockBitmap;
	HashMap bitmapCache;
	Bitmap aiCardBitmap;
	Bitmap cardBack;
	Bitmap cardBackWideBitmap;
	Bitmap okButtonBitmap;
	Bitmap cancelButtonAltBitmap;
	Bitmap endButtonAltBitmap;
	Bitmap okButtonGrayBitmap;
	Bitmap cancelButtonGrayBitmap;
	Bitmap endButtonGrayBitmap;
	Bitmap cancelSmallBitmap;
	Bitmap okSmallBitmap;
	Bitmap okSmallAltBitmap;
	Bitmap skill1Bitmap;
	Bitmap skill2Bitmap;
	Bitmap skill3Bitmap;
	Bitmap skill4Bitmap;
	Bitmap skill5Bitmap;
	Bitmap skill6Bitmap;
	Bitmap skill7Bitmap;
	Bitmap lordIconBitmap;
	Bitmap longIconBitmap;
	Bitmap loyalIcon;
	Bitmap huIconBitmap;
	Bitmap neiIconBitmap;
	Bitmap wuIconBitmap;
	Bitmap fanIconBitmap;
	Bitmap queIconBitmap;
	Bitmap neutralIconBitmap;
	Bitmap hpBitmap;
	Bitmap hpLostBitmap;
	AudioManager audioManager = (AudioManager) getContext().getSystemService("audio");

	private Shader gradientShader = null;
	private Paint suitPaint = null;
	private Paint textPaint = null;
	private Paint blackCenterTextPaint = null;
	private Paint namePaint2 = null;
	private Paint countPaint2 = null;
	private Paint blackLeftSmallPaint = null;
	private Paint fillPaint = null;
	private Paint blackCenterLargePaint = null;
	private Paint namePaint3 = null;
	private Paint whiteSmallCenterPaint = null;
	private Paint numberPaint = null;
	private Paint tipPaint = null;
	private Paint messagePaint = null;
	private Paint counterPaint = null;
	private Paint logPaint = null;
	private Paint linePaint = null;
	private Paint blackCenterTextPaint2 = null;
	private Paint iconPaint = null;
	private Paint redCenterSmallPaint = null;
	private Paint textPaint2 = null;
	private Paint skillTextPaint = null;
	private Paint auxPaint = null;
	private Paint whiteRedCenterPaint = null;
	private Paint countPaint = null;
	private Paint greenFillStrokePaint = null;
	private Paint gradientPaint = null;
	private Paint namePaint = null;
	private Paint clockPaint = null;
	private Paint dreamPaint = null;
	private Paint fiercePaint = null;
	private Paint weatherTextPaint = null;
	private Paint borderPaint = null;
	private Paint bitmapPaint = null;
	private Paint blueCenterMediumPaint = null;
	private Paint greenSolidPaint = null;
	private Paint repairPaint = null;
	private Paint alphaPaint = null;
	private Paint shadowFillPaint = null;
	private Paint redBoldLargePaint = null;
	private Paint yellowLeftPaint16 = null;
	private Paint yellowRightPaint16 = null;
	private Paint whiteBoldCenterPaint24 = null;

	private Calendar calendar = null;

	private boolean dragging = false;
	private int dragSlot = 0;

	public String message = "";
	public int firstIndex = 0;
	public int secondIndex = 0;

	Path trianglePath1 = new Path();
	Path trianglePath2 = new Path();
	Path trianglePath3 = new Path();
	Path trianglePath4 = new Path();
	Path guidePath = new Path();
	int cardWidth = 0;
	int cardHeight = 0;
	int tabHeight = 0;
	int scaledTabHeight = 0;

	private float screenWidth;
	private float screenHeight;
	private float baseY;
	private float baseX;
	private float smallTextSize;
	private float bigTextSize;
	private float normalTextSize;
	private float largeTextSize;
	private float mediumTextSize;
	private float countTextSize;
	private float heightScale;
	private float widthScale;
	private float meanScale;
	private float unitHeight;
	private float unitWidth;
	private float unitSize;
	public float lineHeight;
	private float aiHeight;
	private float aiWidth;
	private float selfHeight;
	private float slot1Left;
	private float slot1Top;
	private float slot1Right;
	private float slot1Bottom;
	private float slot2Left;
	private float slot2Top;
	private float slot2Right;
	private float slot2Bottom;
	private float slot3Left;
	private float slot3Top;
	private float slot3Right;
	private float slot3Bottom;
	private float slot4Left;
	private float slot4Top;
	private float slot4Right;
	private float slot4Bottom;
	private float slot5Left;
	private float slot5Top;
	private float slot5Right;
	private float slot5Bottom;
	private float slot6Left;
	private float slot6Top;
	private float slot6Right;
	private float slot6Bottom;
	private float slot7Left;
	private float slot7Top;
	private float slot7Right;
	private float slot7Bottom;
	private float slot8Left;
	private float slot8Top;
	private float slot8Right;
	private float slot8Bottom;
	private float tableLeft;
	private float tableTop;
	private float tableRight;
	private float infoX;
	private float infoY;
	private float skillColumn1;
	private float skillColumn2;
	private float skillColumn3;
	private float skillTop;
	private float skillMiddle;
	private float rowHalf;
	private float overlayLeft;
	private float overlayRight;
	private float overlayTop;
	private float overlayBottom;
	private float tri1X1;
	private float tri1Y1;
	private float tri1X2;
	private float tri1Y2;
	private float tri1X3;
	private float tri1Y3;
	private float tri2X1;
	private float tri2Y1;
	private float tri2X2;
	private float tri2Y2;
	private float tri2X3;
	private float tri2Y3;
	private float tri3X1;
	private float tri3Y1;
	private float tri3X2;
	private float tri3Y2;
	private float tri3X3;
	private float tri3Y3;
	private float tri4X1;
	private float tri4Y1;
	private float tri4X2;
	private float tri4Y2;
	private float tri4X3;
	private float tri4Y3;
	private float tableInnerLeft;
	private float boardLeft;
	private float boardTop;
	private float boardRight;
	private float boardBottom;
	private float dialogLeft;
	private float dialogTop;
	private float dialogRight;
	private float dialogBottom;
	private float panel1Left;
	private float panel1Top;
	private float panel1Right;
	private float panel1Bottom;
	private float panel2Left;
	private float panel2Top;
	private float panel2Right;
	private float panel2Bottom;
	private float panel3Left;
	private float panel3Top;
	private float panel3Right;
	private float panel3Bottom;
	private float panel4Left;
	private float panel4Top;
	private float panel4Right;
	private float panel4Bottom;
	private float centerBoxLeft;
	private float centerBoxTop;

	// ******************************************************************//

	private void initLayout() {

		// 屏幕设置
		toast = Toast
				.makeText(
						this.getContext(),
						game.eventMode > 0 ? "感谢有你，E杀三周年纪念活动期间，\r\n联网进入E杀，所有武将免积分体验^_^"
								: "温馨提示:\r\n长按头像/手牌，或选将/选牌时长按选项，可查看武将/卡牌说明",
						Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// When help is pending it is shown instead of the tip toast, and the flag is cleared so it
		// appears only once. The toast field is set in both cases.
		if (game.pendingHelp) {
			showSkinHelp();
			game.pendingHelp = false;
		} else
			toast.show();

		state.pending = false;

		// The scale factors and screen size are copied from game before any sizing below, because
		// every coordinate in this method is derived from them.
		heightScale = game.heightScale;
		widthScale = game.widthScale;
		meanScale = game.meanScale;

		screenWidth = game.screenWidth;
		screenHeight = game.screenHeight;

		// These fields are scaled in place, so on entry they must hold their scale-1 values. A
		// second call to initLayout would multiply them by the scale factors again.
		unitHeight *= heightScale;
		unitWidth *= widthScale;
		unitSize *= meanScale;

		lineHeight *= heightScale;
		smallTextSize *= heightScale;
		bigTextSize *= heightScale;
		normalTextSize *= heightScale;
		largeTextSize *= heightScale;
		mediumTextSize *= heightScale;
		countTextSize *= heightScale;
		baseY = 0;
		baseX = 0;
		// At meanScale 1 the seat boxes are 90 by 100 and the self row is 76 tall.
		aiHeight = 100 * meanScale;
		aiWidth = 90 * meanScale;
		selfHeight = 76 * meanScale;

		cardWidth = (int) (92 * meanScale);
		cardHeight = (int) (82 * meanScale);
		tabHeight = (int) (25 * meanScale);
		// The multiplication runs before the integer division so the ratio is not truncated early.
		// At meanScale 1 this is 25 * 82 / 92 = 22. cardWidth must stay at least 1 (meanScale of
		// at least 1/92), or the division throws ArithmeticException.
		scaledTabHeight = tabHeight * cardHeight / cardWidth;

		// slot positions: 1 is the local player, 2..8 the other seats
		slot1Left = 5 * meanScale;
		// Seat 2 is right-aligned with a 5 * meanScale margin and seat 5 is centred. Seats 4 and 6
		// sit midway between their neighbours, so the top row is evenly spaced.
		slot2Left = screenWidth - 5 * meanScale - aiWidth;
		slot3Left = slot2Left;
		slot5Left = screenWidth / 2 - aiWidth / 2;
		slot7Left = slot1Left;
		slot4Left = (slot2Left + slot5Left) / 2;
		slot6Left = (slot7Left + slot5Left) / 2;
		slot8Left = slot7Left;

		// Seat 1 rests 5 * meanScale above the bottom edge. Unlike the other seats, it stretches
		// to 5 * meanScale from the right edge.
		slot1Top = screenHeight - 5 * meanScale - selfHeight;
		// slot2Top first holds the height left after both margins, one seat row and the self row
		// are removed. The next line keeps 50/123 of it, adds 110 * meanScale and centres the seat
		// on that point. Example at meanScale 1 and screenHeight 480: 480 - 15 - 100 - 76 - 6 =
		// 283, then 50 * 283 / 123 + 110 - 50 = 175.0.
		slot2Top = screenHeight - 15 * meanScale - aiHeight - selfHeight - 6 * meanScale;
		slot2Top = 50 * slot2Top / 123 + 110 * meanScale - aiHeight / 2;

		slot3Top = 5 * meanScale;
		slot4Top = slot3Top;

		slot5Top = slot3Top;
		slot6Top = slot3Top;

		slot7Top = slot3Top;
		slot8Top = slot2Top;
		slot1Right = screenWidth - 5 * meanScale;
		slot1Bottom = slot1Top + selfHeight;

		slot2Right = slot2Left + aiWidth;
		slot2Bottom = slot2Top + aiHeight;
		slot3Right = slot3Left + aiWidth;

		slot3Bottom = slot3Top + aiHeight;
		slot4Right = slot4Left + aiWidth;
		slot4Bottom = slot3Bottom;
		slot5Right = slot5Left + aiWidth;
		slot5Bottom = slot3Bottom;
		slot6Right = slot6Left + aiWidth;
		slot6Bottom = slot3Bottom;
		slot7Right = slot7Left + aiWidth;
		slot7Bottom = slot3Bottom;
		slot8Right = slot8Left + aiWidth;
		slot8Bottom = slot2Bottom;
		// The table fills the gap between seats 7 and 2, with unitWidth / 5 of space on each side.
		// It starts unitHeight / 5 below the top row.
		tableLeft = slot7Right + unitWidth / 5;
		tableTop = slot5Bottom;
		tableTop += unitHeight / 5;
		tableRight = slot2Left - unitWidth / 5;
		tableInnerLeft = tableLeft + unitWidth / 6;

		// fWayY is the button width even though it scales by widthScale; it is 40 px at scale 1.
		float fWayY = 40 * widthScale;
		// fBHM repeats the first value of slot2Top. fGdBR is the shared vertical centre line for
		// the main buttons, the small buttons and the capture box. With fBHM 283 at meanScale 1 it
		// is 110 + 0.9065041 * 283 = 366.5.
		float fBHM = screenHeight - 15 * meanScale - aiHeight - selfHeight - 6 * meanScale;
		float fGdBR = 110 * meanScale + 0.9065041f * fBHM;

		float tmpHByH2 = 32 * heightScale;
		infoX = baseX + 296.5f * widthScale;
		infoY = slot2Top + 45 * heightScale;
		// Buttons 2 and 1 run right to left just left of seat 2, with 5 * meanScale between each.
		// Button 3 shares button 2's column.
		button2Left = slot2Left - 5 * meanScale - fWayY;
		button1Left = button2Left - 5 * meanScale - fWayY;
		button3Left = button2Left;
		button2Right = button2Left + fWayY;
		button1Right = button1Left + fWayY;
		button3Right = button2Right;
		button1Top = fGdBR - tmpHByH2 / 2;
		button2Top = button1Top;
		button1Bottom = button1Top + tmpHByH2;
		button2Bottom = button1Bottom;

		// Button 3 stacks above button 2 with a 2 * heightScale gap, so its bottom is derived from
		// button1Top.
		button3Bottom = button1Top - 2f * heightScale;
		button3Top = button3Bottom - tmpHByH2;

		button5Left = baseX + 360 * widthScale;
		button5Right = button5Left + fWayY;
		button5Top = baseY + 280 * heightScale;
		button5Bottom = button5Top + tmpHByH2;
		button6Right = baseX + screenWidth - 30 * widthScale;
		button6Left = button6Right - fWayY;
		button6Top = button5Top;
		button6Bottom = button5Bottom;
		// Button 4 continues the row to the left of button 1, with its gap scaled by widthScale
		// instead of meanScale.
		button4Left = button1Left - fWayY - 5 * widthScale;
		button4Top = button1Top;
		button4Right = button4Left + fWayY;
		button4Bottom = button1Bottom;

		float fATW = 43f * meanScale;
		float fAIH = 20f * heightScale;
		// The small buttons start at seat 1's left edge, 4 * meanScale apart, and are centred on
		// the same line as the main buttons.
		smallButton1Left = slot1Left;
		smallButton1Top = fGdBR - fAIH / 2;
		smallButton1Right = smallButton1Left + fATW;
		smallButton1Bottom = smallButton1Top + fAIH;
		smallButton2Left = smallButton1Right + meanScale * 4;
		smallButton2Top = smallButton1Top;
		smallButton2Right = smallButton2Left + fATW;
		smallButton2Bottom = smallButton1Bottom;

		smallButton3Left = slot2Left;
		smallButton3Top = smallButton1Top;
		smallButton3Right = smallButton3Left + fATW;
		smallButton3Bottom = smallButton1Bottom;

		// The capture box is right-aligned with seat 2 and centred on fGdBR, level with the button
		// row.
		captureHeight = fAIH;
		captureWidth = 30 * meanScale;
		captureLeft = slot2Right - captureWidth;
		captureTop = fGdBR - captureHeight / 2;

		String s1 = "W = " + screenWidth + " H = " + screenHeight;
		String s2 = "fWBili = " + widthScale + " fHBili = " + heightScale + " fMBili = " + meanScale;
		String s3 = "AIWidth = " + aiWidth / widthScale + " AIHeight = " + aiHeight / heightScale;
		String s4 = "MEWidth = " + selfHeight + " MEHeight2 = " + selfHeight / heightScale;

		String s5 = "f1Y1 = " + slot1Top / heightScale + " f1Y2 = " + slot1Bottom / heightScale;
		String s6 = "f2Y1 = " + slot2Top / heightScale + " f2Y2 = " + slot2Bottom / heightScale;
		String s7 = "f3Y1 = " + slot3Top / heightScale + " f3Y2 = " + slot3Bottom / heightScale;

		String s8 = "fMH = " + fBHM / heightScale + " fBHM = " + fGdBR / heightScale;
		String s8_2 = "f1YT = " + (slot1Top - 6 * heightScale);
		String s9 = "2 * fHBili = " + (heightScale * 2) + "  fHBili * 2 = " + (heightScale * 2);

		// The skill columns start at seat 2's left edge and step by 25 * meanScale. The skill row
		// is the lower part of the self row, starting 40 * meanScale below its top.
		skillColumn1 = slot2Left;
		skillColumn2 = skillColumn1 + 25 * meanScale;
		skillColumn3 = skillColumn2 + 25 * meanScale;
		skillTop = slot1Top + 40 * meanScale;
		rowHalf = (slot1Bottom - skillTop) / 2;
		skillMiddle = skillTop + rowHalf;
		// The board is centred on game.screenLeft plus half the screen width and is 9 units wide
		// and 4.5 high. The dialog and panels below use the same centring.
		boardLeft = (float) (game.screenLeft + game.screenWidth / 2F - 4.5 * unitWidth);
		boardRight = boardLeft + 9 * unitWidth;
		boardTop = (float) (baseY + 3.5 * unitHeight);
		boardBottom = (float) (boardTop + 4.5 * unitHeight);

		dialogLeft = game.screenLeft + game.screenWidth / 2F - 6 * unitWidth;
		dialogRight = game.screenLeft + game.screenWidth / 2F + 6 * unitWidth;
		dialogTop = baseY + 2 * unitHeight;
		dialogBottom = baseY + 8 * unitHeight;

		panel1Left = game.screenLeft + game.screenWidth / 2F - 4 * unitWidth;
		panel1Right = panel1Left + 8 * unitWidth;
		panel1Top = (float) (baseY + 4.5 * unitHeight);
		panel1Bottom = (float) (panel1Top + 1.5 * unitHeight);

		panel2Left = game.screenLeft + game.screenWidth / 2F - 4 * unitWidth;
		panel2Right = panel2Left + 8 * unitWidth;
		panel2Top = (float) (baseY + 3.5 * unitHeight);
		panel2Bottom = (float) (panel2Top + 4.8 * unitHeight);

		panel3Left = game.screenLeft + game.screenWidth / 2F - 4 * unitWidth;
		panel3Right = panel3Left + 8 * unitWidth;
		panel3Top = baseY + 5 * unitHeight;
		panel3Bottom = (float) (panel3Top + 2.4 * unitHeight);

		box1Left = tableRight - unitWidth;
		box1Top = tableTop;
		box1Right = box1Left + unitWidth;
		box1Bottom = box1Top + unitHeight;

		box2Left = box1Left;
		box2Top = box1Bottom + heightScale * 2;
		box2Right = box1Right;
		box2Bottom = box2Top + unitHeight;

		// The four triangles form one column one unitWidth wide, ending four units left of
		// tableRight. Their apexes lie on its centre line at tableRight - 4.5 * unitWidth.
		// Triangles 1 and 2 point up, each is unitHeight tall, and unitHeight / 4 separates one
		// from the next.
		tri1X1 = tableRight - unitWidth / 2F - unitWidth * 4;
		tri1Y1 = box1Top;
		tri1X2 = tableRight - unitWidth * 5;
		tri1Y2 = tri1Y1 + unitHeight;
		tri1X3 = tableRight - unitWidth * 4;
		tri1Y3 = tri1Y2;
		//
		tri2X1 = tri1X1;
		tri2Y1 = tri1Y3 + unitHeight / 4f;
		tri2X2 = tri1X2;
		tri2Y2 = tri2Y1 + unitHeight;
		tri2X3 = tri1X3;
		tri2Y3 = tri2Y2;
		//
		tri3X1 = tri1X2;
		tri3Y1 = tri2Y3 + unitHeight / 4f;
		tri3X2 = tri1X3;
		tri3Y2 = tri3Y1;
		//
		tri3X3 = tri1X1;
		tri3Y3 = tri3Y1 + unitHeight;
		tri4X1 = tri1X2;
		tri4Y1 = tri3Y3 + unitHeight / 4f;
		tri4X2 = tri1X3;
		tri4Y2 = tri4Y1;
		tri4X3 = tri1X1;
		tri4Y3 = tri4Y1 + unitHeight;
		//

		panel4Left = (float) (game.screenLeft + game.screenWidth / 2F - 4.5 * unitWidth);
		// Panel 4 begins 20 * heightScale above the table top, and panel 5 shares that top.
		panel4Top = tableTop - 20 * heightScale;
		panel4Right = (float) (panel4Left + 9.0 * unitWidth);
		panel4Bottom = (float) (panel4Top + 3.8 * unitHeight);

		centerBoxHalfWidth = 60 * widthScale;
		// Both sides scale with widthScale, so the centre box stays 120 by 40 (3:1) on any aspect
		// ratio.
		centerBoxHeight = 40 * widthScale;
		centerBoxLeft = screenWidth / 2F - centerBoxHalfWidth;
		centerBoxTop = screenHeight / 2F - centerBoxHeight / 2F;

		centerBoxRight = screenWidth / 2F + centerBoxHalfWidth;
		centerBoxBottom = screenHeight / 2F + centerBoxHeight / 2F;

		panel5Left = game.screenLeft + game.screenWidth / 2F - 4 * unitWidth;
		panel5Top = panel4Top;
		panel5Right = panel5Left + 8 * unitWidth;
		panel5Bottom = (float) (panel5Top + 3.6 * unitHeight);

		panel6Left = (float) (game.screenLeft + game.screenWidth / 2F - 6.5 * unitWidth);
		panel6Top = (float) (tableTop - 0.5 * unitHeight);
		panel6Right = panel6Left + 11 * unitWidth;
		panel6Bottom = panel6Top + 4 * unitHeight;

		// The overlay spans the middle two thirds of the width. Its 6 px vertical inset and the 3
		// and 4 px text offsets below are not scaled.
		overlayLeft = game.screenLeft + game.screenWidth / 6F;
		overlayRight = game.screenLeft + game.screenWidth * 5F / 6F;
		overlayTop = baseY + 6F;
		overlayBottom = baseY + screenHeight - 6F;

		overlayTextX = overlayLeft + 3;
		overlayTextY = overlayTop + unitHeight - 4;

		gridLeft = baseX + 10 * widthScale;
		gridTop = baseY + 45 * heightScale;
		gridRight = baseX + screenWidth - 10 * widthScale;
		gridBottom = baseY + screenHeight - 45 * heightScale;
		// Nine cells fit the grid width after a further 10 * widthScale is held back. At
		// screenWidth 800 and widthScale 1: (790 - 10 - 10) / 9 = 85.6.
		gridCellWidth = (gridRight - gridLeft - 10 * widthScale) / 9f;

		// The cell height keeps a seat's aiHeight to aiWidth ratio of 100:90, so an 85.6-wide cell
		// is 95.1 high.
		gridCellHeight = aiHeight * gridCellWidth / aiWidth;

		// Card images are 50 by 70.4 at meanScale 1, and lockBitmap is loaded at the same size.
		cardImageWidth = 50f * meanScale;
		cardImageHeight = (float) (70.4 * meanScale);

		//
		guidePath.moveTo(slot1Left, slot1Top);
		guidePath.lineTo(slot5Left, slot5Top);
		guidePath.close();
		trianglePath1.moveTo(tri1X1, tri1Y1);
		trianglePath1.lineTo(tri1X2, tri1Y2);
		trianglePath1.lineTo(tri1X3, tri1Y3);
		trianglePath1.close();

		trianglePath2.moveTo(tri2X1, tri2Y1);
		trianglePath2.lineTo(tri2X2, tri2Y2);
		trianglePath2.lineTo(tri2X3, tri2Y3);
		trianglePath2.close();

		trianglePath3.moveTo(tri3X1, tri3Y1);
		trianglePath3.lineTo(tri3X2, tri3Y2);
		trianglePath3.lineTo(tri3X3, tri3Y3);
		trianglePath3.close();

		trianglePath4.moveTo(tri4X1, tri4Y1);
		trianglePath4.lineTo(tri4X2, tri4Y2);
		trianglePath4.lineTo(tri4X3, tri4Y3);
		trianglePath4.close();
		//
		slotLefts[1] = slot1Left;
		slotLefts[2] = slot2Left;
		slotLefts[3] = slot3Left;
		slotLefts[4] = slot4Left;
		slotLefts[5] = slot5Left;
		slotLefts[6] = slot6Left;
		slotLefts[7] = slot7Left;
		slotLefts[8] = slot8Left;
		//
		slotTops[1] = slot1Top;
		slotTops[2] = slot2Top;
		slotTops[3] = slot3Top;
		slotTops[4] = slot4Top;
		slotTops[5] = slot5Top;
		slotTops[6] = slot6Top;
		slotTops[7] = slot7Top;
		slotTops[8] = slot8Top;

		// Seat 1's drawing rectangle reaches 6 * heightScale above slot1Top; its touch rectangle
		// below does not. The int casts truncate the float edges toward zero.
		slotRect1 = new Rect((int) slot1Left, (int) (slot1Top - 6 * heightScale), (int) slot1Right,
				(int) slot1Bottom);
		slotRect2 = new Rect((int) slot2Left, (int) slot2Top, (int) slot2Right, (int) slot2Bottom);
		slotRect3 = new Rect((int) slot3Left, (int) slot3Top, (int) slot3Right, (int) slot3Bottom);
		slotRect4 = new Rect((int) slot4Left, (int) slot4Top, (int) slot4Right, (int) slot4Bottom);
		slotRect5 = new Rect((int) slot5Left, (int) slot5Top, (int) slot5Right, (int) slot5Bottom);
		slotRect6 = new Rect((int) slot6Left, (int) slot6Top, (int) slot6Right, (int) slot6Bottom);
		slotRect7 = new Rect((int) slot7Left, (int) slot7Top, (int) slot7Right, (int) slot7Bottom);
		slotRect8 = new Rect((int) slot8Left, (int) slot8Top, (int) slot8Right, (int) slot8Bottom);

		// For seat 1, only the part starting 382 * widthScale from its left edge reacts to touch.
		// The other seats use their full rectangle.
		slotTouchRects[1] = new Rect((int) (slot1Left + 382 * widthScale), (int) slot1Top, (int) slot1Right, (int) slot1Bottom);
		slotTouchRects[2] = new Rect((int) slot2Left, (int) slot2Top, (int) slot2Right, (int) slot2Bottom);
		slotTouchRects[3] = new Rect((int) slot3Left, (int) slot3Top, (int) slot3Right, (int) slot3Bottom);
		slotTouchRects[4] = new Rect((int) slot4Left, (int) slot4Top, (int) slot4Right, (int) slot4Bottom);
		slotTouchRects[5] = new Rect((int) slot5Left, (int) slot5Top, (int) slot5Right, (int) slot5Bottom);
		slotTouchRects[6] = new Rect((int) slot6Left, (int) slot6Top, (int) slot6Right, (int) slot6Bottom);
		slotTouchRects[7] = new Rect((int) slot7Left, (int) slot7Top, (int) slot7Right, (int) slot7Bottom);
		slotTouchRects[8] = new Rect((int) slot8Left, (int) slot8Top, (int) slot8Right, (int) slot8Bottom);

		// Each corner rectangle covers the bottom-right 55 * widthScale by 60 * heightScale of its
		// seat.
		slotCornerRects[1] = new Rect((int) (slot1Right - 55 * widthScale), (int) (slot1Bottom - 60 * heightScale),
				(int) slot1Right, (int) slot1Bottom);
		slotCornerRects[2] = new Rect((int) (slot2Right - 55 * widthScale),
				(int) (slot2Bottom - 60 * heightScale), (int) slot2Right, (int) slot2Bottom);
		slotCornerRects[3] = new Rect((int) (slot3Right - 55 * widthScale), (int) (slot3Bottom - 60 * heightScale),
				(int) slot3Right, (int) slot3Bottom);
		slotCornerRects[4] = new Rect((int) (slot4Right - 55 * widthScale), (int) (slot4Bottom - 60 * heightScale),
				(int) slot4Right, (int) slot4Bottom);
		slotCornerRects[5] = new Rect((int) (slot5Right - 55 * widthScale), (int) (slot5Bottom - 60 * heightScale),
				(int) slot5Right, (int) slot5Bottom);
		slotCornerRects[6] = new Rect((int) (slot6Right - 55 * widthScale), (int) (slot6Bottom - 60 * heightScale),
				(int) slot6Right, (int) slot6Bottom);
		slotCornerRects[7] = new Rect((int) (slot7Right - 55 * widthScale), (int) (slot7Bottom - 60 * heightScale),
				(int) slot7Right, (int) slot7Bottom);
		slotCornerRects[8] = new Rect((int) (slot8Right - 55 * widthScale), (int) (slot8Bottom - 60 * heightScale),
				(int) slot8Right, (int) slot8Bottom);

		boardRect = new Rect((int) boardLeft, (int) boardTop, (int) boardRight, (int) boardBottom);

		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		// setFlags replaces the whole flag set. Flag-backed setters such as setFakeBoldText must
		// therefore be called after it, as they are throughout this method.
		linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		linePaint.setStrokeWidth(1);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(-6750208);

		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(-65536);

		shadowFillPaint = new Paint();
		shadowFillPaint.setAntiAlias(true);
		shadowFillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		shadowFillPaint.setStyle(Paint.Style.FILL);
		// An alpha of 0x88 makes this black fill about 53% opaque.
		shadowFillPaint.setColor(0x88000000);

		alphaPaint = new Paint();
		// 0xB0 is 176 of 255, about 69% opaque.
		alphaPaint.setAlpha(0xB0);
		logPaint = new Paint();
		if (game.lightTheme)
			logPaint.setColor(-16777216);
		else {
			logPaint.setColor(-256);
			// On the dark theme only, a black shadow offset 3 px right and down with radius 3 is
			// added, and these values are not scaled.
			logPaint.setShadowLayer(3, 3, 3, -16777216);
		}
		logPaint.setAntiAlias(true);
		logPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		logPaint.setTextAlign(Paint.Align.LEFT);
		logPaint.setTextSize(normalTextSize);
		blackCenterLargePaint = new Paint();
		blackCenterLargePaint.setColor(Color.BLACK);
		blackCenterLargePaint.setAntiAlias(true);
		blackCenterLargePaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		blackCenterLargePaint.setTextAlign(Paint.Align.CENTER);
		blackCenterLargePaint.setTextSize(largeTextSize);
		namePaint3 = new Paint();
		namePaint3.setAntiAlias(true);
		namePaint3.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		namePaint3.setTextAlign(Paint.Align.CENTER);
		namePaint3.setTextSize(smallTextSize);
		namePaint3.setColor(Color.BLACK);

		blackLeftSmallPaint = new Paint();
		blackLeftSmallPaint.setAntiAlias(true);
		blackLeftSmallPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		blackLeftSmallPaint.setTextAlign(Paint.Align.LEFT);
		blackLeftSmallPaint.setTextSize(smallTextSize);
		blackLeftSmallPaint.setColor(Color.BLACK);

		countPaint2 = new Paint();
		countPaint2.setAntiAlias(true);
		countPaint2.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		countPaint2.setTextAlign(Paint.Align.CENTER);
		countPaint2.setTextSize(largeTextSize);
		countPaint2.setFakeBoldText(false);

		// This is the reverse of logPaint's choice: black text on the dark theme, white on the
		// light theme.
		if (!game.lightTheme)
			countPaint2.setColor(Color.BLACK);
		else {
			countPaint2.setColor(Color.WHITE);
		}

		suitPaint = new Paint();
		suitPaint.setAntiAlias(true);
		suitPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		suitPaint.setTextAlign(Paint.Align.LEFT);
		suitPaint.setTextSize((float) (11.5 * widthScale));
		suitPaint.setColor(-256);

		namePaint2 = new Paint();
		namePaint2.setAntiAlias(true);
		namePaint2.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		namePaint2.setTextAlign(Paint.Align.CENTER);
		namePaint2.setTextSize(bigTextSize);
		namePaint2.setFakeBoldText(false);
		namePaint2.setColor(-65536);
		numberPaint = new Paint();
		numberPaint.setAntiAlias(true);
		numberPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		numberPaint.setTextAlign(Paint.Align.CENTER);
		numberPaint.setFakeBoldText(false);
		numberPaint.setTextSize(bigTextSize);
		numberPaint.setColor(-256);
		messagePaint = new Paint();
		if (game.lightTheme)
			messagePaint.setColor(-65536);
		else {
			messagePaint.setColor(-1);
			messagePaint.setShadowLayer(3, 3, 3, -16777216);
		}
		messagePaint.setAntiAlias(true);
		messagePaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		messagePaint.setTextAlign(Paint.Align.CENTER);
		messagePaint.setTextSize(largeTextSize);
		namePaint = new Paint();

		namePaint.setColor(-16776961);
		namePaint.setAntiAlias(true);
		namePaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		namePaint.setTextAlign(Paint.Align.CENTER);
		namePaint.setFakeBoldText(false);
		namePaint.setTextSize(largeTextSize);

		tipPaint = new Paint();
		tipPaint.setColor(Color.WHITE);
		tipPaint.setAntiAlias(true);
		tipPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		tipPaint.setTextAlign(Paint.Align.CENTER);

		tipPaint.setFakeBoldText(true);
		tipPaint.setTextSize(largeTextSize);

		redBoldLargePaint = new Paint();
		redBoldLargePaint.setColor(-65536);
		redBoldLargePaint.setAntiAlias(true);
		redBoldLargePaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		redBoldLargePaint.setTextAlign(Paint.Align.CENTER);

		redBoldLargePaint.setFakeBoldText(true);
		// These fixed sizes follow widthScale, while the shared text sizes follow heightScale.
		redBoldLargePaint.setTextSize(60 * widthScale);

		whiteBoldCenterPaint24 = new Paint();
		whiteBoldCenterPaint24.setColor(Color.WHITE);
		whiteBoldCenterPaint24.setAntiAlias(true);
		whiteBoldCenterPaint24.setFlags(Paint.ANTI_ALIAS_FLAG);
		whiteBoldCenterPaint24.setTextAlign(Paint.Align.CENTER);
		whiteBoldCenterPaint24.setFakeBoldText(true);
		whiteBoldCenterPaint24.setTextSize(24 * widthScale);

		yellowLeftPaint16 = new Paint();
		yellowLeftPaint16.setColor(-256);
		yellowLeftPaint16.setAntiAlias(true);
		yellowLeftPaint16.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		yellowLeftPaint16.setTextAlign(Paint.Align.LEFT);

		yellowLeftPaint16.setTextSize(16 * widthScale);

		yellowRightPaint16 = new Paint();
		yellowRightPaint16.setColor(-256);
		yellowRightPaint16.setAntiAlias(true);
		yellowRightPaint16.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		yellowRightPaint16.setTextAlign(Paint.Align.RIGHT);
		yellowRightPaint16.setTextSize(16 * widthScale);

		counterPaint = new Paint();
		counterPaint.setColor(-65536);
		counterPaint.setAntiAlias(true);
		counterPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		counterPaint.setTextAlign(Paint.Align.CENTER);

		counterPaint.setFakeBoldText(true);
		counterPaint.setTextSize(largeTextSize);
		blackCenterTextPaint2 = new Paint();
		blackCenterTextPaint2.setColor(Color.BLACK);
		blackCenterTextPaint2.setAntiAlias(true);
		blackCenterTextPaint2.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		blackCenterTextPaint2.setTextAlign(Paint.Align.CENTER);
		blackCenterTextPaint2.setTextSize(bigTextSize);
		whiteRedCenterPaint = new Paint();
		if (game.lightTheme)
			whiteRedCenterPaint.setColor(-11141120);
		else {
			whiteRedCenterPaint.setColor(Color.WHITE);
		}
		whiteRedCenterPaint.setAntiAlias(true);
		whiteRedCenterPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		whiteRedCenterPaint.setTextAlign(Paint.Align.CENTER);
		whiteRedCenterPaint.setTextSize(largeTextSize);
		countPaint = new Paint();
		countPaint.setColor(-16711936);
		countPaint.setAntiAlias(true);
		countPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		countPaint.setTextAlign(Paint.Align.CENTER);
		countPaint.setFakeBoldText(false);
		countPaint.setTextSize(bigTextSize);
		whiteSmallCenterPaint = new Paint();
		whiteSmallCenterPaint.setColor(Color.WHITE);
		whiteSmallCenterPaint.setAntiAlias(true);
		whiteSmallCenterPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		whiteSmallCenterPaint.setTextAlign(Paint.Align.CENTER);
		whiteSmallCenterPaint.setFakeBoldText(false);
		whiteSmallCenterPaint.setTextSize(12 * meanScale);

		dreamPaint = new Paint();
		dreamPaint.setColor(-3730043);
		dreamPaint.setAntiAlias(true);
		dreamPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		dreamPaint.setTextAlign(Paint.Align.CENTER);
		dreamPaint.setFakeBoldText(false);
		dreamPaint.setTextSize(bigTextSize);
		fiercePaint = new Paint();
		fiercePaint.setColor(-16711936);

		fiercePaint.setAntiAlias(true);
		fiercePaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		fiercePaint.setTextAlign(Paint.Align.CENTER);
		fiercePaint.setFakeBoldText(false);
		fiercePaint.setTextSize(bigTextSize);

		weatherTextPaint = new Paint();
		weatherTextPaint.setColor(Color.WHITE);
		weatherTextPaint.setAntiAlias(true);
		weatherTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		weatherTextPaint.setTextAlign(Paint.Align.CENTER);
		weatherTextPaint.setFakeBoldText(false);
		weatherTextPaint.setTextSize(bigTextSize);

		greenFillStrokePaint = new Paint();
		greenFillStrokePaint.setColor(-16711936);
		greenFillStrokePaint.setAntiAlias(true);
		greenFillStrokePaint.setStrokeWidth(2);
		greenFillStrokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		greenFillStrokePaint.setStyle(Paint.Style.FILL);

		gradientPaint = new Paint();
		gradientPaint.setColor(-16711936);
		gradientPaint.setAntiAlias(true);
		gradientPaint.setStrokeWidth(2);
		gradientPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		gradientPaint.setStyle(Paint.Style.FILL);

		clockPaint = new Paint();
		if (game.lightTheme)
			clockPaint.setColor(-6750208);
		else {
			clockPaint.setColor(-256);
		}
		clockPaint.setAntiAlias(true);
		clockPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		clockPaint.setTextAlign(Paint.Align.CENTER);
		clockPaint.setTextSize(bigTextSize);

		bitmapPaint = new Paint();
		bitmapPaint.setColor(-16776961);
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		bitmapPaint.setTextAlign(Paint.Align.CENTER);
		bitmapPaint.setTextSize(countTextSize);
		blueCenterMediumPaint = new Paint();
		blueCenterMediumPaint.setColor(-16776961);
		blueCenterMediumPaint.setAntiAlias(true);
		blueCenterMediumPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		blueCenterMediumPaint.setTextAlign(Paint.Align.CENTER);
		blueCenterMediumPaint.setTextSize(bigTextSize);
		greenSolidPaint = new Paint();
		greenSolidPaint.setColor(-16776961);
		greenSolidPaint.setAntiAlias(true);
		greenSolidPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		greenSolidPaint.setTextAlign(Paint.Align.CENTER);
		greenSolidPaint.setColor(-16711936);
		greenSolidPaint.setTextSize(mediumTextSize);
		// The positions are null, so the four colours are spaced evenly along the diagonal. The
		// 100 px span is not scaled, so the pattern repeats every 100 px on every screen. Only
		// greenFillStrokePaint receives this shader.
		gradientShader = new LinearGradient(0, 0, 100, 100, new int[] { -65536,
		-16711936, -16776961, -256 }, (float[]) null, Shader.TileMode.REPEAT);

		greenFillStrokePaint.setShader(gradientShader);

		iconPaint = new Paint();
		iconPaint.setColor(-65536);
		iconPaint.setAntiAlias(true);
		iconPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		iconPaint.setTextAlign(Paint.Align.CENTER);
		iconPaint.setTextSize(largeTextSize);
		redCenterSmallPaint = new Paint();
		redCenterSmallPaint.setColor(-65536);
		redCenterSmallPaint.setAntiAlias(true);
		redCenterSmallPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		redCenterSmallPaint.setTextAlign(Paint.Align.CENTER);
		redCenterSmallPaint.setTextSize(normalTextSize);
		textPaint2 = new Paint();
		textPaint2.setColor(Color.WHITE);
		textPaint2.setAntiAlias(true);
		textPaint2.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		textPaint2.setTextAlign(Paint.Align.CENTER);
		textPaint2.setTextSize(normalTextSize);
		skillTextPaint = new Paint();
		boolean themeFlag = game.lightTheme;
		skillTextPaint.setColor(Color.WHITE);
		skillTextPaint.setAntiAlias(true);
		skillTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		skillTextPaint.setTextAlign(Paint.Align.CENTER);
		skillTextPaint.setFakeBoldText(false);

		skillTextPaint.setTextSize(bigTextSize);
		auxPaint = new Paint();
		boolean themeFlag2 = game.lightTheme;
		auxPaint.setColor(Color.WHITE);
		auxPaint.setAntiAlias(true);
		auxPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		auxPaint.setTextAlign(Paint.Align.CENTER);
		auxPaint.setFakeBoldText(false);

		auxPaint.setTextSize(smallTextSize);
		textPaint = new Paint();
		textPaint.setColor(Color.BLACK);
		textPaint.setAntiAlias(true);
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setTextSize(bigTextSize);
		blackCenterTextPaint = new Paint();

		blackCenterTextPaint.setColor(Color.BLACK);
		blackCenterTextPaint.setAntiAlias(true);
		blackCenterTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		blackCenterTextPaint.setTextAlign(Paint.Align.CENTER);
		blackCenterTextPaint.setTextSize(largeTextSize);

		borderPaint = new Paint();

		// An alpha of 0x66 gives black at 40% opacity.
		borderPaint.setColor(0x66000000);
		borderPaint.setAntiAlias(true);
		borderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		borderPaint.setTextAlign(Paint.Align.CENTER);
		// This text size is in raw pixels and is not scaled like the other text sizes.
		borderPaint.setTextSize(15);
		borderPaint.setStyle(Paint.Style.FILL);

		repairPaint = new Paint();
		repairPaint.setColor(-256);
		repairPaint.setAntiAlias(true);
		repairPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		repairPaint.setTextAlign(Paint.Align.CENTER);
		repairPaint.setTextSize(normalTextSize);

		// ******************************************************************//

		highlightBitmap = game.loadAssetBitmap("vlittlezhua.png", 25f * meanScale, 22f * meanScale);

		p1CardBitmap = game.loadAssetBitmap("vp1qu.png", 112f * meanScale, 88f * meanScale);
		aiCardBitmap = game.loadAssetBitmap("vaiqu.png", aiWidth, aiHeight);

		okButtonBitmap = renderFramedIcon("bok.png", true, 40f * widthScale, 32f * heightScale);
		cancelButtonAltBitmap = renderFramedIcon("bcancel.png",
				true, 40f * widthScale, 32f * heightScale);
		endButtonAltBitmap = renderFramedIcon("bend.png", true, 40f
				* widthScale, 32f * heightScale);

		okButtonGrayBitmap = renderFramedIcon("bok2.png",
				false, 40f * widthScale, 32f * heightScale);
		cancelButtonGrayBitmap = renderFramedIcon("bcancel2.png",
				false, 40f * widthScale, 32f * heightScale);
		endButtonGrayBitmap = renderFramedIcon("bend2.png", false,
				40f * widthScale, 32f * heightScale);

		okSmallAltBitmap = renderFramedIcon("bok.png", true, 43f * meanScale,
				20f * meanScale);
		okSmallBitmap = renderFramedIcon("bok.png", true, 43f * meanScale,
				20f * meanScale);
		cancelSmallBitmap = renderFramedIcon("bcancel.png", true,
				43f * meanScale, 20f * meanScale);

		// skill1, 6 and 7 cover the full skill row (rowHalf * 2); skill2 to 5 cover half of it. At
		// meanScale 1, rowHalf is (76 - 40) / 2 = 18.
		skill1Bitmap = game.loadAssetBitmap("vjineng.png", 25f * meanScale, rowHalf * 2);
		skill6Bitmap = game.loadAssetBitmap("vjineng.png", 25f * meanScale, rowHalf * 2);
		skill7Bitmap = game.loadAssetBitmap("vjineng.png", 25f * meanScale, rowHalf * 2);
		skill2Bitmap = game.loadAssetBitmap("vjineng.png", 25f * meanScale, rowHalf);
		skill3Bitmap = game.loadAssetBitmap("vjineng.png", 25f * meanScale, rowHalf);
		skill4Bitmap = game.loadAssetBitmap("vjineng.png", 25f * meanScale, rowHalf);
		skill5Bitmap = game.loadAssetBitmap("vjineng.png", 25f * meanScale, rowHalf);

		// ++++++++++++++++++++++++++++++++++
		lordIconBitmap = createCardBitmap("主", "vzhu.png", 18f * meanScale, 23.8f
				* meanScale, greenSolidPaint);
		loyalIcon = createCardBitmap("忠", "vzhong.png", 18f * meanScale,
				23.8f * meanScale, greenSolidPaint);
		neiIconBitmap = createCardBitmap("内", "vnei.png", 18f * meanScale,
				23.8f * meanScale, greenSolidPaint);
		fanIconBitmap = createCardBitmap("反", "vfan.png", 18f * meanScale,
				23.8f * meanScale, greenSolidPaint);
		longIconBitmap = createCardBitmap("龙", "vlong.png", 18f * meanScale,
				23.8f * meanScale, greenSolidPaint);
		huIconBitmap = createCardBitmap("虎", "vhu.png", 18f * meanScale,
				23.8f * meanScale, greenSolidPaint);
		wuIconBitmap = createCardBitmap("武", "vwu.png", 18f * meanScale,
				23.8f * meanScale, greenSolidPaint);
		queIconBitmap = createCardBitmap("雀", "vque.png", 18f * meanScale,
				23.8f * meanScale, greenSolidPaint);
		neutralIconBitmap = createCardBitmap("？", "vwei.png", 18f * meanScale,
				23.8f * meanScale, greenSolidPaint);

		hpBitmap = loadIconOrPlaceholder(1, "vtili.png", 12f * meanScale, 11f
				* meanScale);
		hpLostBitmap = loadIconOrPlaceholder(2, "vtili2.png", 12f
				* meanScale, 11f * meanScale);
		hpLargeBitmap = loadIconOrPlaceholder(3, "vtili3.png", 20f * meanScale,
				28f * meanScale);
		redPeachIcon = game.loadResourceBitmap(2130837596, 14f * meanScale, 14f * meanScale);
		bitmapSpade = game.loadResourceBitmap(2130837595, 14f * meanScale, 14f * meanScale);
		squareIcon = game.loadResourceBitmap(2130837594, 14f * meanScale, 14f * meanScale);
		bitmapClub = game.loadResourceBitmap(2130837606, 14f * meanScale, 14f * meanScale);

		// Each frame resource is loaded twice, at selfHeight for the self row and at aiHeight for
		// the other seats.
		selectedFrameShort = game.loadResourceBitmap(2130837614,
				aiWidth, selfHeight);
		unselectedFrameShort = game.loadResourceBitmap(2130837617,
				aiWidth, selfHeight);
		selectedFrameShort2 = game.loadResourceBitmap(2130837616,
				aiWidth, selfHeight);
		unselectedFrameShort2 = game.loadResourceBitmap(2130837615,
				aiWidth, selfHeight);
		selectedFrame = game.loadResourceBitmap(2130837614, aiWidth, aiHeight);
		unselectedFrame = game.loadResourceBitmap(2130837617,
				aiWidth, aiHeight);
		selectedFrame2 = game.loadResourceBitmap(2130837616, aiWidth, aiHeight);
		unselectedFrame2 = game.loadResourceBitmap(2130837615, aiWidth,
				aiHeight);

		// This is sized to the capture box computed above, so the image fills that box exactly.
		cutBitmap = createCardBitmap("截", "bcappic.png", captureWidth, captureHeight, textPaint2);
		zongziBitmap = game.loadAssetBitmap("vzongzi.png", 38f * meanScale, 38f * meanScale);
		lockBitmap = game.loadResourceBitmap(2130837569, 50f * meanScale, (float) (70.4 * meanScale));

		cardBack = game.loadResourceBitmap(2130837593, aiWidth, aiHeight);
		cardBackWideBitmap = game.loadResourceBitmap(2130837593, aiWidth, selfHeight);

		bannerBitmap = game.loadResourceBitmap(2130837519, 60 * meanScale,
				48 * meanScale);
		wideBannerBitmap1 = game.loadResourceBitmap(2130837562, 220 * widthScale, 72 * heightScale);
		wideBannerBitmap2 = game.loadResourceBitmap(2130837561, 220 * widthScale,
				72 * heightScale);

		// The cache is replaced on every call, so entries from an earlier layout are dropped.
		bitmapCache = new HashMap<>();

		// Index 0 of cards2 is skipped and 56 is included, so cards2 needs at least 57 entries.
		// The map is keyed by card name, so when two cards share a name only the later icon is
		// kept.
		for (int i = 1; i <= 56; i++)
			bitmapCache.put(CardLibrary.cards2[i].name, renderVerticalLabelIcon(
					CardLibrary.cards2[i].name, CardLibrary.cards2[i].type, cardImageWidth, cardImageHeight));
	}

}
