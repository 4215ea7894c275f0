package excel.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import excel.game.CardLibrary;
import excel.game.GameState;
import excel.game.Player;
import java.util.HashMap;

public final class GameBoardView extends SurfaceView implements
		GestureDetector.OnGestureListener, SurfaceHolder.Callback,
		View.OnTouchListener {

	/**
	 * Card bitmaps, keyed by card name, used by drawHand.
	 */
	HashMap bitmapCache;
	Bitmap extraBitmap;
	Bitmap currentIcon;
	/**
	 * 1-based seat. drawBoard2 compares it against the 0-based index plus one.
	 */
	public int selectedSeat;
	private Paint namePaint2 = null;
	private Paint blackCenterLargePaint = null;

	public ExcelSGS controller;
	public Player game;
	private float rowHeight, cellWidth;
	private float handTop, gridRight, gridBottom;
	private float baseTextSize;
	float cardStep;

	public GameState gameState;

	private void drawBoard2(float x, float y, float width, float height,
							Canvas canvas) {
		fillPaint.setColor(-867706);
		canvas.drawRect(boardRect, fillPaint);
		for (int i = 0; i < gameState.selectedFlags.size(); i++)
			for (int j = 0; j < 3; j++)
				for (int k = 0; k < 3; k++)
					if (slotGrid[k][j] == i) {
						// slotGrid[k][j] holds the selection index drawn in row k, column j of the
						// 3x3 board. The flag value l, when above zero, is the slot whose name is
						// drawn in that cell.
						int l = ((Integer) gameState.selectedFlags.get(i))
								.intValue();
						// An occupied cell wins over the highlight. selectedSeat is 1-based, so
						// seat n highlights index n - 1.
						if (l > 0)
							fillPaint.setColor(-1585414016);
						else if (i == selectedSeat - 1)
							fillPaint.setColor(-1566428160);
						else
							fillPaint.setColor(-1544371578);
						Rect rect = new Rect((int) (j * 3 * cellWidth + x),
								(int) (y + k * 1.5D * rowHeight),
								(int) (gridRight + (j + 1) * 3 * cellWidth),
								(int) (gridBottom + (k + 1) * 1.5D * rowHeight));
						canvas.drawRect(rect, fillPaint);
						if (l > 0)
							canvas.drawText(
									gameState.playerSlots[l].name,
									(float) (j * 3 * cellWidth + x + 1.75D * cellWidth),
									(float) (y + k * 1.5D * rowHeight + 0.5D * rowHeight),
									countPaint);
					}

		// width and height are used as the absolute right and bottom edges, not as sizes.
		canvas.drawLine(x, y, width, y, linePaint);
		canvas.drawLine(x, height, width, height, linePaint);
		canvas.drawLine(x, y, x, height, linePaint);
		canvas.drawLine(width, y, width, height, linePaint);
		// Two horizontal lines at 1.5 and 3.0 rowHeight and two vertical lines at 3 and 6
		// cellWidth split the board into 3x3 cells, each 3 cellWidth by 1.5 rowHeight.
		canvas.drawLine(x, (float) (y + 1.5D * rowHeight), width,
				(float) (y + 1.5D * rowHeight), linePaint);
		canvas.drawLine(x, (float) (y + 3.0D * rowHeight), width,
				(float) (y + 3.0D * rowHeight), linePaint);
		canvas.drawLine(x + 3F * cellWidth, y + 0F * rowHeight,
				x + 3F * cellWidth, (float) (y + 4.5D * rowHeight), linePaint);
		canvas.drawLine(x + 6F * cellWidth, y + 0F * rowHeight,
				x + 6F * cellWidth, (float) (y + 4.5D * rowHeight), linePaint);

		// -16776961 is opaque blue. It is overwritten per card below, so it only holds if no cards
		// are drawn.
		namePaint.setColor(-16776961);
		for (int i1 = 0; i1 < gameState.selectedCards.size(); i1++) {
			int j1 = ((Integer) gameState.selectedCards.get(i1)).intValue();
			String s = CardLibrary.cards[j1].name;
			String d1 = CardLibrary.cards[j1].suit;
			String d2 = CardLibrary.cards[j1].rank;
			// Any suit not matching the three literals gets bitmapClub.
			if (d1 == "\u7ea2\u6843")
				currentIcon = redPeachIcon;
			else if (d1 == "\u9ed1\u6843")
				currentIcon = bitmapSpade;
			else if (d1 == "\u65b9\u5757")
				currentIcon = squareIcon;
			else
				currentIcon = bitmapClub;
			// -65536 is opaque red and -16777216 is opaque black in ARGB, so the first and third
			// literal suits draw in red.
			if (d1 == "\u7ea2\u6843" || d1 == "\u65b9\u5757") {
				namePaint.setColor(-65536);
				textPaint.setColor(-65536);
			} else {
				namePaint.setColor(-16777216);
				textPaint.setColor(-16777216);
			}
			textPaint.setTextAlign(Paint.Align.LEFT);
			// Indices 0-2, 3-5 and 6 onward fill rows 0, 1 and 2, and each row's y offsets grow by
			// 1.5 rowHeight. For example, the icon top goes 0.45, 1.95, 3.45. An index of 9 or
			// more lands beyond the third column.
			if (i1 >= 0 && i1 <= 2) {
				canvas.drawBitmap(currentIcon, 
						cellWidth / 10F + x + i1 * 3 * cellWidth,
						45F * rowHeight / 100F + y - 6F * unitHeight,
						null);
				drawCenteredText(d2, (float) (x + 0.1D * cellWidth + i1
								* 3 * cellWidth + 12F * unitWidth),
						(float) (y + 0.45D * (double) rowHeight), canvas,
						textPaint);
				drawCenteredText(s, (float) (x + 1.5D * cellWidth + i1
								* 3 * cellWidth),
						(float) (y + 1.05D * (double) rowHeight), canvas,
						namePaint);
			} else if (i1 >= 3 && i1 <= 5) {
				canvas.drawBitmap(currentIcon, 
						cellWidth / 10F + x + (i1 - 3) * 3 * cellWidth,
						195F * rowHeight / 100F + y - 6F * unitHeight,
						null);
				drawCenteredText(d2, (float) (x + 0.1D * cellWidth + (i1 - 3)
						* 3 * cellWidth + 12F * unitWidth),
						(float) (y + 1.95D * (double) rowHeight), canvas,
						textPaint);
				drawCenteredText(s, (float) (x + 1.5D * cellWidth + (i1 - 3)
								* 3 * cellWidth),
						(float) (y + 2.55D * (double) rowHeight), canvas,
						namePaint);
			} else {
				canvas.drawBitmap(currentIcon, 
						cellWidth / 10F + x + (i1 - 6) * 3 * cellWidth,
						345F * rowHeight / 100F + y - 6F * unitHeight,
						null);
				drawCenteredText(d2, (float) (x + 0.1D * cellWidth + (i1 - 6)
						* 3 * cellWidth + 12F * unitWidth),
						(float) (y + 3.45D * (double) rowHeight), canvas,
						textPaint);
				drawCenteredText(s, (float) (x + 1.5D * cellWidth +
						(i1 - 6) * 3 * cellWidth),
						(float) (y + 4.05D * (double) rowHeight), canvas,
						namePaint);
			}
		}
	}

	
	/**
	 * Shows the info popup for a player slot: hand count (kind 32),
	 * player details (kind 99) or a card (other kinds up to 100).
	 */
	private void buildCardTip(int ac, int k) {
		String s6 = "";
		String s7 = "";

		// Nothing is shown unless both indices are positive, the slot exists and its status is
		// non-zero.
		if (ac > 0 && k > 0 && gameState.playerSlots[ac] != null) {
			if (gameState.playerSlots[ac].status != 0) {
				switch (k) {
					case 32: {
						// Hand counts are only shown for slots other than 1, and only when
						// showHandCounts is set.
						if (ac > 1 && gameState.showHandCounts) {
							if (gameState.playerSlots[ac].handCardCount() == 0) {
								s6 = "0\u624b\u724c";
								break;
							}
							s6 = "\u624b\u724c(" + gameState.playerSlots[ac].handCardText() + ")";
						}
						break;
					}

					// Handles every kind other than 32 and 99. Only kinds up to 100 that map to a
					// card id above zero produce text.
					default: {
						if (k <= 100) {
							int j = gameState.playerSlots[ac].getCardId(k);
							if (j > 0) {
								s6 = "\u3010" + CardLibrary.cards[j].name + "("
										+ CardLibrary.cards[j].suit
										+ CardLibrary.cards[j].rank + ")\u3011\r\n"
										+ CardLibrary.cards[j].description;
								s7 = "\u5361\u724c\u4fe1\u606f";
							}
						}
						break;
					}
		
					// Switch labels match by value, not by position, so kind 99 reaches this case
					// even though default is written above it.
					case 99: { // 'c'
						s6 = "\u3010" + gameState.playerSlots[ac].name + "("
								+ gameState.playerSlots[ac].kingdom + "."
								+ gameState.playerSlots[ac].maxHp + ")\u3011";
						// Only slot 1 appends game.identity.
						if (ac == 1)
						s6 += "<\u5f53\u524d\u8eab\u4efd\u662f:"+ game.identity+">";
						// Reads exactly fifteen skill entries, so skills must hold at least
						// fifteen non-null elements.
						for (int kk= 0; kk<15;kk++)
							if (gameState.playerSlots[ac].skills[kk].level> 0 && "\u95ee\u53661"!=gameState.playerSlots[ac].skills[kk].name){
								s6 += "\r\n" + "\u300e"
										+ gameState.playerSlots[ac].skills[kk].name
										+ "\u300f:"
										+ gameState.playerSlots[ac].skills[kk].description;								
							}
						if (gameState.playerSlots[ac].extraSkill.level > 0)
							s6 += "\r\n" + "\u300e"
									+ gameState.playerSlots[ac].extraSkill.name + "\u300f:"
									+ gameState.playerSlots[ac].extraSkill.description;
						
						if (gameState.playerSlots[ac].specialSkill.level > 0)
							s6 += "\r\n" + "\u300e"
									+ gameState.playerSlots[ac].specialSkill.name + "\u300f:"
									+ gameState.playerSlots[ac].specialSkill.description;
						int xz = gameState.playerSlots[ac].xianfu;
						// xianfu is itself a playerSlots index. It is listed only when the slot it
						// points to has xf above zero.
						if (xz > 0 && gameState.playerSlots[xz].xf>0)
						{
							String s11= gameState.playerSlots[xz].name;
							s6 += "\r\n" + "\u5148\u8f85\u5bf9\u8c61:"+ s11;
						}
						if (gameState.playerSlots[ac].linked)
						{
							s6+= "\r\n" + "\u8be5\u89d2\u8272\u6b63\u5904\u4e8e\u8fde\u73af\u72b6\u6001(\u63a5\u53d7\u4f20\u5bfc\u4f24\u5bb3)";
						}
						if (gameState.playerSlots[ac].poisoned)
						{
							s6+= "\r\n" + "\u8be5\u89d2\u8272\u6b63\u5904\u4e8e\u4e2d\u6bd2\u72b6\u6001(\u5224\u5b9a\u6210\u529f\u5219\u6389\u8840)";
						}
						if (gameState.playerSlots[ac].banned)
						{
							s6+= "\r\n" + "\u8be5\u89d2\u8272\u6b63\u5904\u4e8e\u7981\u5492\u72b6\u6001(\u56de\u5408\u9636\u6bb5\u65e0\u6cd5\u4f7f\u7528\u9526\u56ca)";
						}

						// These calls change player state every time the details text is built,
						// not only when it is first shown.
						gameState.playerSlots[ac].markSeen("MIAOSHU");
						gameState.playerSlots[ac].markSeen("\u6362\u80a4"); 
						if (gameState.playerSlots[ac].huanfu>0)
						{
							s6+= "\r\n" + "\u957f\u6309\u6b66\u5c06\u5934\u50cf\u53ef\u4ee5\u8fdb\u884c\u6362\u80a4";
						}
						if (gameState.playerSlots[ac].paralyzed)
						{
							s6+= "\r\n" + "\u8be5\u89d2\u8272\u6b63\u5904\u4e8e\u9ebb\u75f9\u72b6\u6001(\u56de\u5408\u9636\u6bb5\u65e0\u6cd5\u4f7f\u7528\u6740)";
						}
						if (gameState.playerSlots[ac].hasTag("\u8c0b\u65ad"))
						{
							s6 += (gameState.playerSlots[ac].wenwu == 0) ? ("\r\n" + "\u6b66\u6807\u8bb0\uff08\u8c26\u900a\u3001\u6fc0\u6602\uff09") : ("\r\n" + "\u6587\u6807\u8bb0\uff08\u82f1\u624d\uff0c\u514b\u5df1\uff09");
						}
						if (gameState.playerSlots[ac].hasFlag("\u9f13\u820c!") && gameState.playerSlots[ac].raoshe>0)
						{
							s6 += "\r\n" + "\u7c97\u9119\u4e4b\u8bed";
							// Each raoshe level adds one more line, up to seven. For example,
							// raoshe 3 adds the first three lines.
							if (gameState.playerSlots[ac].raoshe-1 >0)
								{   s6 += "\r\n" + "\u5929\u5730\u4e0d\u5bb9";
									if (gameState.playerSlots[ac].raoshe-2 >0)
									{   s6 += "\r\n" + "\u8c04\u8c00\u4e4b\u81e3";
										if (gameState.playerSlots[ac].raoshe-3>0)
										{s6 += "\r\n" + "\u7693\u9996\u5339\u592b\uff0c\u82cd\u9aef\u8001\u8d3c";
											if (gameState.playerSlots[ac].raoshe-4>0)
											{s6 += "\r\n" + "\u4e8c\u81e3\u8d3c\u5b50";
												if (gameState.playerSlots[ac].raoshe-5>0)
												{s6 += "\r\n" + "\u65ad\u810a\u4e4b\u72ac";
												if (gameState.playerSlots[ac].raoshe-6>0)
													{s6 += "\r\n" + "\u6211\u4ece\u672a\u89c1\u8fc7\u6709\u5982\u6b64\u539a\u989c\u65e0\u803b\u4e4b\u4eba\uff01";
												}
												}
											}
										}
									}									
								}
						}

						if (gameState.playerSlots[ac].dreamCount >0)
						{
							s6 += "\r\n" + "\u68a6\u9b47\u6570\u91cf:" +gameState.playerSlots[ac].dreamCount ;
						}
						if (gameState.playerSlots[ac].my >0)
						{
							s6 += "\r\n" + "\u201c\u6885\u5f71\u201d\u6807\u8bb0\u6570\u91cf:" +gameState.playerSlots[ac].my ;
						}
						if (gameState.playerSlots[ac].hasFlag("\u71c3\u6b87") && gameState.playerSlots[ac].ran >0)
						{
							s6 += "\r\n" + "\u201c\u71c3\u201d\u6807\u8bb0\u6570\u91cf:" +gameState.playerSlots[ac].ran ;
						}

						// Each marker list is shown only when its tag or flag is held and the list
						// is non-empty.
						if (gameState.playerSlots[ac].hasTag("\u4e0d\u5c48") && gameState.playerSlots[ac].unyieldingCards.size()>0)
						{
							s6 += "\r\n" + gameState.playerSlots[ac].unyieldingText();
						}
						if (gameState.playerSlots[ac].hasTag("\u8f9f\u64b0") && gameState.playerSlots[ac].slanderCards.size()>0)
						{
							s6 += "\r\n" + gameState.playerSlots[ac].slanderText();
						}
						if (gameState.playerSlots[ac].hasFlag("\u9187\u91aa") && gameState.playerSlots[ac].chun.size()>0)
						{
							s6 += "\r\n" + gameState.playerSlots[ac].bjxs("\u201c\u9187\u201d", gameState.playerSlots[ac].chun);
						}
						if (gameState.playerSlots[ac].hasFlag("\u9677\u55e3") && gameState.playerSlots[ac].ni.size()>0)
						{
							s6 += "\r\n" + gameState.playerSlots[ac].bjxs("\u201c\u9006\u201d", gameState.playerSlots[ac].ni);
						}
						if (gameState.playerSlots[ac].hasFlag("\u4e0d\u5c481") && gameState.playerSlots[ac].buqu.size()>0)
						{
							s6 += "\r\n" + gameState.playerSlots[ac].bjxs("\u201c\u521b\u201d", gameState.playerSlots[ac].buqu);
						}
						if (gameState.playerSlots[ac].hasFlag("\u4e49\u820d") && gameState.playerSlots[ac].mi.size()>0)
						{
							s6 += "\r\n" + gameState.playerSlots[ac].bjxs("\u201c\u7c73\u201d", gameState.playerSlots[ac].mi);
						}
						if (gameState.playerSlots[ac].hasFlag("\u63a8\u950b") && gameState.playerSlots[ac].tuifeng.size()>0)
						{
							s6 += "\r\n" + gameState.playerSlots[ac].bjxs("\u201c\u950b\u201d", gameState.playerSlots[ac].tuifeng);
						}
						if (gameState.playerSlots[ac].hasFlag("\u53f8\u654c") && gameState.playerSlots[ac].qian.size()>0)
						{
							s6 += "\r\n" + gameState.playerSlots[ac].bjxs("\u201c\u94a4\u201d", gameState.playerSlots[ac].qian);
						}
						if (gameState.playerSlots[ac].hasFlag("\u5c6f\u50a8") && gameState.playerSlots[ac].liang.size()>0)
						{
							s6 += "\r\n" + gameState.playerSlots[ac].bjxs("\u201c\u7cae\u201d", gameState.playerSlots[ac].liang);
						}

						if (gameState.playerSlots[ac].hasFlag("\u711a\u5929") && gameState.playerSlots[ac].fen.size()>0)
						{
							s6 += "\r\n" + gameState.playerSlots[ac].bjxs("\u201c\u711a\u201d", gameState.playerSlots[ac].fen);
						}
						if (gameState.playerSlots[ac].hasFlag("\u8282\u94ba") && gameState.playerSlots[ac].yue.size()>0)
						{
							s6 += "\r\n" + gameState.playerSlots[ac].bjxs("\u8282\u94ba\u724c", gameState.playerSlots[ac].yue);
						}
						if (gameState.playerSlots[ac].hasFlag("\u661f\u821e") && gameState.playerSlots[ac].xingwu.size()>0)
						{
							s6 += "\r\n" + gameState.playerSlots[ac].bjxs("\u661f\u821e\u724c", gameState.playerSlots[ac].xingwu);
						}
						if (gameState.playerSlots[ac].hasFlag("\u5f15\u5175") && gameState.playerSlots[ac].yinbing.size()>0)
						{
							s6 += "\r\n" + gameState.playerSlots[ac].bjxs("\u5f15\u5175\u724c", gameState.playerSlots[ac].yinbing);
						}
						if (gameState.playerSlots[ac].hasFlag("\u5321\u5f3c") && gameState.playerSlots[ac].kuangbi_2.size()>0)
						{
							s6 += "\r\n" + gameState.playerSlots[ac].bjxs("\u5321\u5f3c\u724c", gameState.playerSlots[ac].kuangbi_2);
						}
						if (ac == 1 && gameState.zongziCount>0)
						{
							s6 += "\r\n" + "端午节礼物--粽子：频死时可以吃，立即满体力全状态复活！";
						}
						s7 = "\u6b66\u5c06\u4fe1\u606f";
						break;
					}
				}
				
				// showHint runs only when some text was built. Kinds that found nothing leave both
				// strings empty.
				if (s6 != "") {
					showHint(s6, s7);
				}
			}
		}
	}

	private void drawHand(Canvas g2d) {
		int connectedCardCount = gameState.pendingCards.size();
		// 牌的总宽度
		if (connectedCardCount == 0) {
			return;
		}
		int ac;
		float dcAvailableWidth = connectedCardCount * cardStep;
		
		// Caps the row at ten cells. For example, with cardStep 40 and cellWidth 30, twelve cards
		// need 480 but get 300, so the cards overlap.
		if (dcAvailableWidth > 10 * cellWidth) {
			dcAvailableWidth = 10 * cellWidth;
		}
		float startX = controller.panelLeft
				+ (controller.panelWidth - dcAvailableWidth) / 2;
		float cardSpacing;
		if (connectedCardCount == 1) {
			cardSpacing = cardStep;
		} else {
			// Spreads the cards so the last one's left edge sits at startX + available - cardStep.
			// In the twelve-card case that spacing is (300 - 40) / 11, about 23.6. One card takes
			// the other branch, because count - 1 would be zero.
			cardSpacing = (dcAvailableWidth - cardStep) / (connectedCardCount - 1);
		}
		
		// The loop index is 1-based and stops at the shorter of the two lists, so a card without a
		// target is not drawn.
		for (ac = 1; ac <= gameState.pendingCards.size() && ac <= gameState.pendingTargets.size(); ++ac) {
			int card_k1 = ((Integer) gameState.pendingCards
					.get(ac - 1)).intValue();
			int cardTarget = ((Integer) gameState.pendingTargets.get(ac - 1))
					.intValue();
			String s = CardLibrary.cards[card_k1].rank;
			String s1 = CardLibrary.cards[card_k1].suit;
			String cardName = CardLibrary.cards[card_k1].name;
			// cardTarget is used directly as a playerSlots index, so it must be a valid slot.
			String targetName = gameState.playerSlots[cardTarget].name;
			float posX = startX + (ac - 1) * cardSpacing;
			
			Bitmap b = (Bitmap) bitmapCache
					.get((String) cardName);
			// A card whose name has no cached bitmap draws nothing at all, but its slot stays
			// reserved, since posX depends only on ac.
			if (b != null) {
				g2d.drawBitmap(b, posX, handTop, null);
				
				if (s1 == "\u7ea2\u6843") {
					currentIcon = redPeachIcon;
				} else if (s1 == "\u9ed1\u6843") {
					currentIcon = bitmapSpade;
				} else if (s1 == "\u65b9\u5757") {
					currentIcon = squareIcon;
				} else {
					currentIcon = bitmapClub;
				}
				
				if (s1 == "\u7ea2\u6843"
						|| s1 == "\u65b9\u5757") {
					textPaint.setColor(-65536);
					blackCenterLargePaint.setColor(-65536);
				} else {
					textPaint.setColor(-16777216);
					blackCenterLargePaint.setColor(-16777216);
				}
				
				textPaint.setTextAlign(Paint.Align.CENTER);
				
				g2d.drawBitmap(currentIcon, 
						(float) (posX + 3 * baseTextSize / 10F - 7 * unitScale),
						(float) (handTop + baseTextSize / 3F - 8 * unitScale),
						null);
				// Text positions are offsets of baseTextSize from the card's top-left corner, so
				// they scale with the font rather than the bitmap.
				drawCenteredText(s, (float) (posX + 0.3 * baseTextSize), 
						(float) (handTop + baseTextSize * 3F/4F), g2d,
						textPaint);
				
				drawCenteredText(targetName, (float) (posX + baseTextSize),
						(float) (handTop + 2.5 * baseTextSize), g2d,
						namePaint2);
			}
		}
	}
	
	private Rect boardRect;
	private Paint textPaint = null;
	private Paint namePaint = null;
	private Paint fillPaint = null;
	private Paint linePaint = null;
	private Paint countPaint = null;
	private Paint shadowFillPaint = null;
	private int[][] slotGrid;
	private float unitHeight;
	private float unitWidth;
	private float unitScale;

	private void showHint(String text, String title) {
		controller.showPopup(text, title, true);
	}

	public boolean active = false;

	// Suit icons drawn next to card ranks.
	Bitmap redPeachIcon;
	Bitmap bitmapSpade;
	Bitmap squareIcon;
	Bitmap bitmapClub;
	public int selectedIndex = 0;

}
