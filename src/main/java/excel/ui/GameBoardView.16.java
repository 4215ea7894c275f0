package excel.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import excel.game.CardLibrary;
import excel.game.GameState;

/**
 * Board surface that draws the card grids and keeps the selection state for the 狂风 and 大雾 choices.
 * The fields are public and set from outside. The draw methods change shared Paint objects and
 * currentIcon for each card, so every card sets its own colours again.
 */
public final class GameBoardView extends SurfaceView implements GestureDetector.OnGestureListener,
		SurfaceHolder.Callback, View.OnTouchListener {
	Bitmap squareIcon;
	Bitmap redPeachIcon;
	Bitmap bitmapSpade;
	Bitmap bitmapClub;
	Bitmap currentIcon;
	Bitmap bitmap;
	private Paint textPaint = null;
	private Paint blackCenterTextPaint = null;
	private Paint fillPaint = null;
	private Paint linePaint = null;
	private Paint textPaint2 = null;
	public int selectedIndex = 0;
	Path trianglePath = new Path();
	Path squarePath = new Path();
	Path starPath = new Path();
	public int[] ids;
	public int[] lowerCards;
	private float unitHeight;
	private float unitWidth;
	private float rowHeight;
	private float cellWidth;
	private float columnWidth;
	private float rowHeight3;
	public boolean canConfirm;
	public String statusText;
	public int selectedSeat;
	public GameState gameState;

	/**
	 * Draws a five-column grid with two rows between y0 and y1, plus label tabs above and below.
	 * ids fills the top row and lowerCards the bottom row. Both arrays need at least five entries,
	 * and an entry of 0 or less leaves its cell empty.
	 */
	private void drawPlayerArea(float x0, float y0, final float x1, final float y1, final Canvas canvas) {
		// fillPaint may still hold the highlight colour from an earlier draw, so the background
		// colour is set again first.
		this.fillPaint.setColor(-867706);
		// Each tab is 4 * cellWidth wide, centred on the grid, and 0.8 * rowHeight tall, sitting
		// just outside y0 or y1.
		canvas.drawRect(new Rect((int)((x0 + x1) / 2.0f - 2.0f * cellWidth), (int)(y0 - 0.8 * rowHeight),(int)((x0 + x1) / 2.0f + 2.0f * cellWidth), (int)y0), fillPaint);
		canvas.drawRect(new Rect((int)((x0 + x1) / 2.0f - 2.0f * cellWidth), (int)y1, (int)((x0 + x1) / 2.0f + 2.0f * cellWidth), (int)(y1 + 0.8 * rowHeight)), fillPaint);
		canvas.drawRect(new Rect((int)x0, (int)y0, (int)x1, (int)y1), this.fillPaint);
		// seats 1..5 are in the top row, 6..10 in the bottom row
		if (this.selectedSeat > 0) {
			Rect r;
			if (this.selectedSeat <= 5) {
				final int idx = this.selectedSeat - 1;
				// Each cell is 1.8 * cellWidth wide. Seat 3 gives idx 2, so it spans 3.6 to 5.4
				// cellWidth from x0. Only seats 1 to 10 land inside the grid.
				r = new Rect((int)(x0 + idx * 1.8 * cellWidth), (int)y0, (int)(x0 + (idx + 1) * 1.8 * cellWidth), (int)(y0 + 1.8 * rowHeight));
			}
			else {
				final int idx = this.selectedSeat - 6;
				// The bottom-row highlight is measured back from y1, but its text is placed from
				// y0 (2.3 and 3.2 rowHeight). The two line up only when y1 - y0 is 3.8 *
				// rowHeight.
				r = new Rect((int)(x0 + idx * 1.8 * cellWidth), (int)(y1 - 1.8 * rowHeight), (int)(x0 + (idx + 1) * 1.8 * cellWidth), (int)y1);
			}
			this.fillPaint.setColor(-1566428160);
			canvas.drawRect(r, this.fillPaint);
		}
		// Lines are drawn after all fills so the background and the highlight do not cover them.
		canvas.drawLine((x0 + x1) / 2.0f - 2.0f * cellWidth, (float)(y0 - 0.8 * rowHeight), 2.0f * cellWidth + (x0 + x1) / 2.0f, (float)(y0 - 0.8 * rowHeight), this.linePaint);
		canvas.drawLine((x0 + x1) / 2.0f - 2.0f * cellWidth, (float)(y1 + 0.8 * rowHeight), 2.0f * cellWidth + (x0 + x1) / 2.0f, (float)(y1 + 0.8 * rowHeight), this.linePaint);
		canvas.drawLine(x0, y0, x1, y0, this.linePaint);
		canvas.drawLine(x0, y1, x1, y1, this.linePaint);
		canvas.drawLine(x0, y0, x0, y1, this.linePaint);
		canvas.drawLine(x1, y0, x1, y1, this.linePaint);
		// The strip from 1.8 to 2.0 rowHeight below y0 separates the two rows and has no column
		// dividers.
		canvas.drawLine(x0, (float)(y0 + 1.8 * rowHeight), x1, (float)(y0 + 1.8 * rowHeight), this.linePaint);
		canvas.drawLine(x0, (float)(y0 + 2.0 * rowHeight), x1, (float)(y0 + 2.0 * rowHeight), this.linePaint);
		canvas.drawLine((x0 + x1) / 2.0f - 2.0f * cellWidth, (float)(y0 - 0.8 * rowHeight), (x0 + x1) / 2.0f - 2.0f * cellWidth, y0, this.linePaint);
		canvas.drawLine(2.0f * cellWidth + (x0 + x1) / 2.0f, (float)(y0 - 0.8 * rowHeight), 2.0f * cellWidth + (x0 + x1) / 2.0f, y0, this.linePaint);
		canvas.drawLine((x0 + x1) / 2.0f - 2.0f * cellWidth, y1, (x0 + x1) / 2.0f - 2.0f * cellWidth, (float)(y1 + 0.8 * rowHeight), this.linePaint);
		canvas.drawLine(2.0f * cellWidth + (x0 + x1) / 2.0f, y1, (x0 + x1) / 2.0f + 2.0f * cellWidth, (float)(y1 + 0.8 * rowHeight), this.linePaint);
		canvas.drawLine((float)(x0 + 1.8 * cellWidth), y0, (float)(x0 + 1.8 * cellWidth), (float)(y0 + 1.8 * rowHeight), this.linePaint);
		canvas.drawLine((float)(x0 + 3.6 * cellWidth), y0, (float)(x0 + 3.6 * cellWidth), (float)(y0 + 1.8 * rowHeight), this.linePaint);
		canvas.drawLine((float)(x0 + 5.4 * cellWidth), y0, (float)(x0 + 5.4 * cellWidth), (float)(y0 + 1.8 * rowHeight), this.linePaint);
		canvas.drawLine((float)(x0 + 7.2 * cellWidth), y0, (float)(x0 + 7.2 * cellWidth), (float)(y0 + 1.8 * rowHeight), this.linePaint);
		canvas.drawLine((float)(x0 + 1.8 * cellWidth), (float)(y0 + 2.0 * rowHeight), (float)(x0 + 1.8 * cellWidth), y1, this.linePaint);
		canvas.drawLine((float)(x0 + 3.6 * cellWidth), (float)(y0 + 2.0 * rowHeight), (float)(x0 + 3.6 * cellWidth), y1, this.linePaint);
		canvas.drawLine((float)(x0 + 5.4 * cellWidth), (float)(y0 + 2.0 * rowHeight), (float)(x0 + 5.4 * cellWidth), y1, this.linePaint);
		canvas.drawLine((float)(x0 + 7.2 * cellWidth), (float)(y0 + 2.0 * rowHeight), (float)(x0 + 7.2 * cellWidth), y1, this.linePaint);
		this.textPaint.setColor(-16777216);
		// Labels sit at 0.4 rowHeight, the vertical middle of each 0.8 rowHeight tab.
		this.drawCenteredText("牌顶", (x0 + x1) / 2.0f, (float)(y0 - 0.4 * rowHeight), canvas, this.textPaint2);
		this.drawCenteredText("牌底", (x0 + x1) / 2.0f, (float)(y1 + 0.4 * rowHeight), canvas, this.textPaint2);
		for (int i = 0; i < 5; ++i) {
			final int id = this.ids[i];
			if (id > 0) {
				final String cardName = CardLibrary.cards[id].name;
				final String suit = CardLibrary.cards[id].suit;
				final String rank = CardLibrary.cards[id].rank;
				// Any suit other than these three strings gets the club icon.
				if (suit == "红桃") {
					this.currentIcon = this.redPeachIcon;
				}
				else if (suit == "黑桃") {
					this.currentIcon = this.bitmapSpade;
				}
				else if (suit == "方块") {
					this.currentIcon = this.squareIcon;
				}
				else {
					this.currentIcon = this.bitmapClub;
				}
				// Color.RED for 方块 and 红桃, Color.BLACK otherwise. Both text paints are set on
				// every card because the colour from the previous card would otherwise carry over.
				if (suit == "方块" || suit == "红桃") {
					this.textPaint.setColor(-65536);
					this.blackCenterTextPaint.setColor(-65536);
				}
				else {
					this.textPaint.setColor(-16777216);
					this.blackCenterTextPaint.setColor(-16777216);
				}
				this.textPaint.setTextAlign(Paint.Align.LEFT);
				// The icon sits at the cell's left edge and 6 unitHeight above the 0.3 rowHeight
				// line where the rank is drawn. With cellWidth 10, column 2 starts at x0 + 36.
				canvas.drawBitmap(this.currentIcon, i * 18 * cellWidth / 10.0f + x0, 3.0f * rowHeight / 10.0f + y0 - 6.0f * this.unitHeight, (Paint)null);
				this.drawCenteredText(rank, (float)(x0 + i * 1.8 * cellWidth + 12.0f * this.unitWidth), (float)(y0 + 0.3 * rowHeight), canvas, this.textPaint);
				// Only the first two characters of a name are shown. Shorter names, including
				// empty ones, are drawn whole.
				if (cardName.length() < 3) {
					this.drawCenteredText(cardName, (float)(x0 + 0.9 * cellWidth + i * 1.8 * cellWidth), (float)(y0 + 1.2 * rowHeight), canvas, this.blackCenterTextPaint);
				}
				else {
					this.drawCenteredText(cardName.substring(0, 2), (float)(x0 + 0.9 * cellWidth + i * 1.8 * cellWidth), (float)(y0 + 1.2 * rowHeight), canvas, this.blackCenterTextPaint);
				}
			}
		}
		for (int i = 0; i < 5; ++i) {
			// This row uses the same layout as the top row, moved down by 2.0 rowHeight (0.3
			// becomes 2.3 and 1.2 becomes 3.2).
			final int id = this.lowerCards[i];
			if (id > 0) {
				final String cardName = CardLibrary.cards[id].name;
				final String suit = CardLibrary.cards[id].suit;
				final String rank = CardLibrary.cards[id].rank;
				if (suit == "红桃") {
					this.currentIcon = this.redPeachIcon;
				}
				else if (suit == "黑桃") {
					this.currentIcon = this.bitmapSpade;
				}
				else if (suit == "方块") {
					this.currentIcon = this.squareIcon;
				}
				else {
					this.currentIcon = this.bitmapClub;
				}
				if (suit == "方块" || suit == "红桃") {
					this.textPaint.setColor(-65536);
					this.blackCenterTextPaint.setColor(-65536);
				}
				else {
					this.textPaint.setColor(-16777216);
					this.blackCenterTextPaint.setColor(-16777216);
				}
				this.textPaint.setTextAlign(Paint.Align.LEFT);
				canvas.drawBitmap(this.currentIcon, i * 18 * cellWidth / 10.0f + x0, 23.0f * rowHeight / 10.0f + y0 - 6.0f * this.unitHeight, (Paint)null);
				this.drawCenteredText(rank, (float)(x0 + i * 1.8 * cellWidth + 12.0f * this.unitWidth), (float)(y0 + 2.3 * rowHeight), canvas, this.textPaint);
				if (cardName.length() < 3) {
					this.drawCenteredText(cardName, (float)(x0 + 0.9 * cellWidth + i * 1.8 * cellWidth), (float)(y0 + 3.2 * rowHeight), canvas, this.blackCenterTextPaint);
				}
				else {
					this.drawCenteredText(cardName.substring(0, 2), (float)(x0 + 0.9 * cellWidth + i * 1.8 * cellWidth), (float)(y0 + 3.2 * rowHeight), canvas, this.blackCenterTextPaint);
				}
			}
		}
	}
	/**
	 * Single choice for 狂风. An index above 0 selects that slot and clears every other one. An
	 * index of 0 or less only recomputes the status. Position i in selectedTargets stands for slot
	 * i + 1 and characters[i + 1].
	 */
	private void updateWindSelection(final int index) {
		String targetNames = "";
		if (index > 0) {
			for (int i = 0; i < this.gameState.selectedTargets.size(); ++i) {
				if (i + 1 == index) {
					this.setSlotName(i + 1, "狂风");
					this.gameState.selectedTargets.set(i, 1);
				}
				else {
					// Slots that are not chosen are reset through activateCard, and their flag is
					// set to 0.
					this.activateCard(i + 1);
					this.gameState.selectedTargets.set(i, 0);
				}
			}
		}
		int targetCount = 0;
		for (int j = 0; j < this.gameState.selectedTargets.size(); ++j) {
			if (((Integer) this.gameState.selectedTargets.get(j)).intValue() > 0) {
				// Only the last selected name is kept; with the clearing above, at most one name
				// is expected.
				targetNames = this.gameState.characters[j + 1].name;
				++targetCount;
			}
		}
		int cardCount = 0;
		for (int k = 0; k < this.gameState.selectedCards.size(); ++k) {
			if (((Integer) this.gameState.selectedCards.get(k)).intValue() > 0) {
				++cardCount;
			}
		}
		// Confirm is allowed only with exactly one target and exactly one selected card.
		if (targetCount == 1 && cardCount == 1) {
			this.statusText = "狂风:" + targetNames;
			this.canConfirm = true;
			return;
		}
		if (targetCount == 1) {
			this.statusText = "狂风:" + targetNames + "请选【星】";
			this.canConfirm = false;
			return;
		}
		if (cardCount == 1) {
			this.statusText = "狂风:请选角色";
			this.canConfirm = false;
			return;
		}
		this.statusText = "请选择【狂风】的【星】和对象";
		this.canConfirm = false;
	}
	/**
	 * Same grid as drawPlayerArea. pendingCards fills the top row and takenCards the bottom row.
	 * Every entry above 0 is highlighted as well as drawn. Entries past the fifth fall outside x1.
	 */
	private void drawHandArea2(float x0, float y0, final float x1, final float y1, final Canvas canvas) {
		this.fillPaint.setColor(-867706);
		canvas.drawRect(new Rect((int)((x0 + x1) / 2.0f - 2.0f * cellWidth), (int)(y0 - 0.8 * rowHeight),(int)((x0 + x1) / 2.0f + 2.0f * cellWidth), (int)y0), fillPaint);
		canvas.drawRect(new Rect((int)((x0 + x1) / 2.0f - 2.0f * cellWidth), (int)y1, (int)((x0 + x1) / 2.0f + 2.0f * cellWidth), (int)(y1 + 0.8 * rowHeight)), fillPaint);
		canvas.drawRect(new Rect((int)x0, (int)y0, (int)x1, (int)y1), this.fillPaint);
		for (int m = 0; m < this.gameState.pendingCards.size(); ++m) {
			if (((Integer) this.gameState.pendingCards.get(m)).intValue() > 0) {
				// This highlight colour stays on fillPaint. The next draw call resets it at its
				// start.
				this.fillPaint.setColor(-1577101303);
				canvas.drawRect(new Rect((int)(x0 + m * 1.8 * cellWidth), (int)y0, (int)(x0 + (m + 1) * 1.8 * cellWidth), (int)(y0 + 1.8 * rowHeight)), this.fillPaint);
			}
		}
		for (int m = 0; m < this.gameState.takenCards.size(); ++m) {
			if (((Integer) this.gameState.takenCards.get(m)).intValue() > 0) {
				this.fillPaint.setColor(-1577101303);
				canvas.drawRect(new Rect((int)(x0 + m * 1.8 * cellWidth), (int)(y1 - 1.8 * rowHeight), (int)(x0 + (m + 1) * 1.8 * cellWidth), (int)y1), this.fillPaint);
			}
		}
		canvas.drawLine((x0 + x1) / 2.0f - 2.0f * cellWidth, (float)(y0 - 0.8 * rowHeight), 2.0f * cellWidth + (x0 + x1) / 2.0f, (float)(y0 - 0.8 * rowHeight), this.linePaint);
		canvas.drawLine((x0 + x1) / 2.0f - 2.0f * cellWidth, (float)(y1 + 0.8 * rowHeight), 2.0f * cellWidth + (x0 + x1) / 2.0f, (float)(y1 + 0.8 * rowHeight), this.linePaint);
		canvas.drawLine(x0, y0, x1, y0, this.linePaint);
		canvas.drawLine(x0, y1, x1, y1, this.linePaint);
		canvas.drawLine(x0, y0, x0, y1, this.linePaint);
		canvas.drawLine(x1, y0, x1, y1, this.linePaint);
		canvas.drawLine(x0, (float)(y0 + 1.8 * rowHeight), x1, (float)(y0 + 1.8 * rowHeight), this.linePaint);
		canvas.drawLine(x0, (float)(y0 + 2.0 * rowHeight), x1, (float)(y0 + 2.0 * rowHeight), this.linePaint);
		canvas.drawLine((x0 + x1) / 2.0f - 2.0f * cellWidth, (float)(y0 - 0.8 * rowHeight), (x0 + x1) / 2.0f - 2.0f * cellWidth, y0, this.linePaint);
		canvas.drawLine(2.0f * cellWidth + (x0 + x1) / 2.0f, (float)(y0 - 0.8 * rowHeight), 2.0f * cellWidth + (x0 + x1) / 2.0f, y0, this.linePaint);
		canvas.drawLine((x0 + x1) / 2.0f - 2.0f * cellWidth, y1, (x0 + x1) / 2.0f - 2.0f * cellWidth, (float)(y1 + 0.8 * rowHeight), this.linePaint);
		canvas.drawLine(2.0f * cellWidth + (x0 + x1) / 2.0f, y1, (x0 + x1) / 2.0f + 2.0f * cellWidth, (float)(y1 + 0.8 * rowHeight), this.linePaint);
		canvas.drawLine((float)(x0 + 1.8 * cellWidth), y0, (float)(x0 + 1.8 * cellWidth), (float)(y0 + 1.8 * rowHeight), this.linePaint);
		canvas.drawLine((float)(x0 + 3.6 * cellWidth), y0, (float)(x0 + 3.6 * cellWidth), (float)(y0 + 1.8 * rowHeight), this.linePaint);
		canvas.drawLine((float)(x0 + 5.4 * cellWidth), y0, (float)(x0 + 5.4 * cellWidth), (float)(y0 + 1.8 * rowHeight), this.linePaint);
		canvas.drawLine((float)(x0 + 7.2 * cellWidth), y0, (float)(x0 + 7.2 * cellWidth), (float)(y0 + 1.8 * rowHeight), this.linePaint);
		canvas.drawLine((float)(x0 + 1.8 * cellWidth), (float)(y0 + 2.0 * rowHeight), (float)(x0 + 1.8 * cellWidth), y1, this.linePaint);
		canvas.drawLine((float)(x0 + 3.6 * cellWidth), (float)(y0 + 2.0 * rowHeight), (float)(x0 + 3.6 * cellWidth), y1, this.linePaint);
		canvas.drawLine((float)(x0 + 5.4 * cellWidth), (float)(y0 + 2.0 * rowHeight), (float)(x0 + 5.4 * cellWidth), y1, this.linePaint);
		canvas.drawLine((float)(x0 + 7.2 * cellWidth), (float)(y0 + 2.0 * rowHeight), (float)(x0 + 7.2 * cellWidth), y1, this.linePaint);
		this.textPaint.setColor(-16777216);
		this.drawCenteredText("待选牌", (x0 + x1) / 2.0f, (float)(y0 - 0.4 * rowHeight), canvas, this.textPaint2);
		this.drawCenteredText("入手牌", (x0 + x1) / 2.0f, (float)(y1 + 0.4 * rowHeight), canvas, this.textPaint2);
		for (int m = 0; m < this.gameState.pendingCards.size(); ++m) {
			final int id = (Integer) this.gameState.pendingCards.get(m);
			if (id > 0) {
				final String cardName = CardLibrary.cards[id].name;
				final String suit = CardLibrary.cards[id].suit;
				final String rank = CardLibrary.cards[id].rank;
				if (suit == "红桃") {
					this.currentIcon = this.redPeachIcon;
				}
				else if (suit == "黑桃") {
					this.currentIcon = this.bitmapSpade;
				}
				else if (suit == "方块") {
					this.currentIcon = this.squareIcon;
				}
				else {
					this.currentIcon = this.bitmapClub;
				}
				if (suit == "方块" || suit == "红桃") {
					this.textPaint.setColor(-65536);
					this.blackCenterTextPaint.setColor(-65536);
				}
				else {
					this.textPaint.setColor(-16777216);
					this.blackCenterTextPaint.setColor(-16777216);
				}
				this.textPaint.setTextAlign(Paint.Align.LEFT);
				canvas.drawBitmap(this.currentIcon, m * 18 * cellWidth / 10.0f + x0, 3.0f * rowHeight / 10.0f + y0 - 6.0f * this.unitHeight, (Paint)null);
				this.drawCenteredText(rank, (float)(x0 + m * 1.8 * cellWidth + 12.0f * this.unitWidth), (float)(y0 + 0.3 * rowHeight), canvas, this.textPaint);
				if (cardName.length() < 3) {
					this.drawCenteredText(cardName, (float)(x0 + 0.9 * cellWidth + m * 1.8 * cellWidth), (float)(y0 + 1.2 * rowHeight), canvas, this.blackCenterTextPaint);
				}
				else {
					this.drawCenteredText(cardName.substring(0, 2), (float)(x0 + 0.9 * cellWidth + m * 1.8 * cellWidth), (float)(y0 + 1.2 * rowHeight), canvas, this.blackCenterTextPaint);
				}
			}
		}
		for (int m = 0; m < this.gameState.takenCards.size(); ++m) {
			final int id = (Integer) this.gameState.takenCards.get(m);
			if (id > 0) {
				final String cardName = CardLibrary.cards[id].name;
				final String suit = CardLibrary.cards[id].suit;
				final String rank = CardLibrary.cards[id].rank;
				if (suit == "红桃") {
					this.currentIcon = this.redPeachIcon;
				}
				else if (suit == "黑桃") {
					this.currentIcon = this.bitmapSpade;
				}
				else if (suit == "方块") {
					this.currentIcon = this.squareIcon;
				}
				else {
					this.currentIcon = this.bitmapClub;
				}
				if (suit == "方块" || suit == "红桃") {
					this.textPaint.setColor(-65536);
					this.blackCenterTextPaint.setColor(-65536);
				}
				else {
					this.textPaint.setColor(-16777216);
					this.blackCenterTextPaint.setColor(-16777216);
				}
				this.textPaint.setTextAlign(Paint.Align.LEFT);
				canvas.drawBitmap(this.currentIcon, m * 18 * cellWidth / 10.0f + x0, 23.0f * rowHeight / 10.0f + y0 - 6.0f * this.unitHeight, (Paint)null);
				this.drawCenteredText(rank, (float)(x0 + m * 1.8 * cellWidth + 12.0f * this.unitWidth), (float)(y0 + 2.3 * rowHeight), canvas, this.textPaint);
				if (cardName.length() < 3) {
					this.drawCenteredText(cardName, (float)(x0 + 0.9 * cellWidth + m * 1.8 * cellWidth), (float)(y0 + 3.2 * rowHeight), canvas, this.blackCenterTextPaint);
				}
				else {
					this.drawCenteredText(cardName.substring(0, 2), (float)(x0 + 0.9 * cellWidth + m * 1.8 * cellWidth), (float)(y0 + 3.2 * rowHeight), canvas, this.blackCenterTextPaint);
				}
			}
		}
	}
	/**
	 * Multi-choice for 大雾. An index above 0 flips that slot between selected (named 大雾) and
	 * cleared (activateCard). An index of 0 or less only recomputes the status.
	 */
	private void toggleFogSelection(final int index) {
		if (index > 0) {
			for (int i = 0; i < this.gameState.selectedTargets.size(); ++i) {
				if (i + 1 == index) {
					if (((Integer) this.gameState.selectedTargets.get(i)).intValue() > 0) {
						this.activateCard(index);
						this.gameState.selectedTargets.set(i, 0);
					}
					else {
						this.setSlotName(index, "大雾");
						this.gameState.selectedTargets.set(i, 1);
					}
				}
			}
		}
		String targetNames = "";
		int targetCount = 0;
		for (int j = 0; j < this.gameState.selectedTargets.size(); ++j) {
			if (((Integer) this.gameState.selectedTargets.get(j)).intValue() > 0) {
				++targetCount;
				if (targetNames == "") {
					targetNames = this.gameState.characters[j + 1].name;
				}
				else {
					// Names are joined with a full-width comma, in slot order.
					targetNames = String.valueOf(targetNames) + "，" + this.gameState.characters[j + 1].name;
				}
			}
		}
		int cardCount = 0;
		for (int k = 0; k < this.gameState.selectedCards.size(); ++k) {
			if (((Integer) this.gameState.selectedCards.get(k)).intValue() > 0) {
				++cardCount;
			}
		}
		// Confirm needs at least one target and exactly as many cards as targets. For example, 2
		// targets and 2 cards can be confirmed, while 2 targets and 1 card shows "大雾1【星】和2角色".
		if (targetCount > 0 && targetCount == cardCount) {
			this.canConfirm = true;
			this.statusText = "大雾:" + targetNames;
		}
		else if (targetCount == 0 && cardCount == 0) {
			this.statusText = "请选择【大雾】的【星】和对象";
			this.canConfirm = false;
		}
		else {
			this.statusText = "大雾" + cardCount + "【星】和" + targetCount + "角色";
			this.canConfirm = false;
		}
	}
	/**
	 * Two-column area for the 傲才 request. The columns step by columnWidth, but the divider is
	 * drawn at the midpoint, so they match only when columnWidth is (x1 - x0) / 2.
	 */
	private void drawPlayArea(float x0, float y0, final float x1, final float y1, final Canvas canvas) {
		this.fillPaint.setColor(-867706);
		// The tab here is a fixed 24 unitHeight tall, not 0.8 rowHeight. Its label sits at 12
		// unitHeight, the tab's middle.
		canvas.drawRect(new Rect((int)((x0 + x1) / 2.0f - 2.0f * cellWidth), (int)(y0 - 24.0f * this.unitHeight),(int)((x0 + x1) / 2.0f + 2.0f * cellWidth), (int)y0), this.fillPaint);
		canvas.drawRect(new Rect((int)x0, (int)y0, (int)x1, (int)y1), this.fillPaint);
		if (this.selectedSeat > 0) {
			final int idx = this.selectedSeat - 1;
			// The highlight covers the full height of one column, so only seats 1 and 2 land
			// inside the area.
			final Rect r = new Rect((int)(x0 + idx * this.columnWidth), (int)y0, (int)(x0 + (idx + 1) * this.columnWidth), (int)y1);
			this.fillPaint.setColor(-1566428160);
			canvas.drawRect(r, this.fillPaint);
		}
		canvas.drawLine((x0 + x1) / 2.0f - 2.0f * this.cellWidth, y0 - 24.0f * this.unitHeight, (x0 + x1) / 2.0f + 2.0f * this.cellWidth, y0 - 24.0f * this.unitHeight, this.linePaint);
		canvas.drawLine((x0 + x1) / 2.0f - 2.0f * this.cellWidth, y0 - 24.0f * this.unitHeight, (x0 + x1) / 2.0f - 2.0f * this.cellWidth, y0, this.linePaint);
		canvas.drawLine((x0 + x1) / 2.0f + 2.0f * this.cellWidth, y0 - 24.0f * this.unitHeight, (x0 + x1) / 2.0f + 2.0f * this.cellWidth, y0, this.linePaint);
		canvas.drawLine(x0, y0, x1, y0, this.linePaint);
		canvas.drawLine(x0, y1, x1, y1, this.linePaint);
		canvas.drawLine(x0, y0, x0, y1, this.linePaint);
		canvas.drawLine(x1, y0, x1, y1, this.linePaint);
		canvas.drawLine((x0 + x1) / 2.0f, y0, (x0 + x1) / 2.0f, y1, this.linePaint);
		this.textPaint.setColor(-16777216);
		this.drawCenteredText("傲才出" + this.gameState.aoCaiRequest, (x0 + x1) / 2.0f, y0 - 12.0f * this.unitHeight, canvas, this.textPaint2);
		// selectedCards must hold at least two entries, because entries 0 and 1 are always read.
		for (int i = 0; i < 2; ++i) {
			final int id = (Integer) this.gameState.selectedCards.get(i);
			if (id > 0) {
				final String cardName = CardLibrary.cards[id].name;
				final String suit = CardLibrary.cards[id].suit;
				final String rank = CardLibrary.cards[id].rank;
				if (suit == "红桃") {
					this.currentIcon = this.redPeachIcon;
				}
				else if (suit == "黑桃") {
					this.currentIcon = this.bitmapSpade;
				}
				else if (suit == "方块") {
					this.currentIcon = this.squareIcon;
				}
				else {
					this.currentIcon = this.bitmapClub;
				}
				if (suit == "方块" || suit == "红桃") {
					this.textPaint.setColor(-65536);
					this.blackCenterTextPaint.setColor(-65536);
				}
				else {
					this.textPaint.setColor(-16777216);
					this.blackCenterTextPaint.setColor(-16777216);
				}
				this.textPaint.setTextAlign(Paint.Align.LEFT);
				// The icon is inset 4 unitWidth and the rank 16 unitWidth from the column's left
				// edge. The name is centred at 0.6 * rowHeight3 below y0.
				canvas.drawBitmap(this.currentIcon, i * this.columnWidth + x0 + 4.0f * this.unitWidth, 2.0f * this.unitHeight + y0, (Paint)null);
				this.drawCenteredText(rank, i * this.columnWidth + x0 + 16.0f * this.unitWidth, 10.0f * this.unitHeight + y0, canvas, this.textPaint);
				if (cardName.length() < 3) {
					this.drawCenteredText(cardName, i * this.columnWidth + x0 + this.columnWidth / 2.0f, (float)(y0 + this.rowHeight3 * 0.6), canvas, this.blackCenterTextPaint);
				}
				else {
					this.drawCenteredText(cardName.substring(0, 2), i * this.columnWidth + x0 + this.columnWidth / 2.0f, (float)(y0 + 0.6 * this.rowHeight3), canvas, this.blackCenterTextPaint);
				}
			}
		}
	}
}
