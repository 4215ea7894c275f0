package excel.ui;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import java.util.Calendar;

import excel.game.CardLibrary;
import excel.game.GameState;
import excel.game.Player;

public final class GameBoardView extends SurfaceView implements GestureDetector.OnGestureListener, SurfaceHolder.Callback,
		View.OnTouchListener {

	// 花色图标
	Bitmap squareIcon;
	Bitmap redPeachIcon;
	Bitmap bitmapSpade;
	Bitmap bitmapClub;
	Bitmap cutBitmap;
	Bitmap damageIcon;
	Bitmap cancelSmallBitmap;
	Bitmap okSmallBitmap;
	Bitmap okSmallAltBitmap;
	Bitmap extraBitmap;

	float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

	// 当前音量与最大音量之比
	float scale = currentVolume / maxVolume;

	private Paint counterPaint = null;
	Bitmap currentIcon;

	private Paint textPaint = null;
	private Paint fillPaint = null;
	private Paint tipPaint = null;
	private Paint linePaint = null;
	private Paint iconPaint = null;

	private Paint namePaint = null;
	private Paint clockPaint = null;

	private Calendar calendar = null;

	public boolean active = false;
	
	private String hintText = "";

	public int selectedIndex = 0;

	int mode = 0;

	/**
	 * slotGrid[row][col] holds the index into selectedCards that is shown in that cell of the 3x3
	 * board.
	 */
	private int[][] slotGrid;

	private float tipWidth;
	private float viewHeight;
	private float baseY;
	private float baseX;
	private float buttonRadius;
	private float unitHeight;
	private float unitWidth;
	private float rowHeight;
	private float cellWidth;
	private float counterRight;
	private float clockRight;
	private float gridRight;
	private float gridBottom;
	private float panelRight;
	private float rect5cTop;
	private float rect5cRight;
	private float panelBottom;
	private float rect5dLeft;
	private float rect5dTop;
	private float rect5dRight;
	private float rect5dBottom;
	private float battleLeft;
	private float battleTop;
	private float battleRight;
	private float battleBottom;
	private float pageLeft;
	private float pageTop;
	private float pageRight;
	private float pageBottom;
	private float pauseLeft;
	private float pauseTop;
	private float pauseRight;
	private float pauseBottom;
	private float rect6cLeft;
	private float rect6cTop;
	private float rect6cRight;
	private float rect6cBottom;
	private float rect6dLeft;
	private float rect6dTop;
	private float rect6dRight;
	private float rect6dBottom;
	private float rect6eLeft;
	private float rect6eTop;
	private float rect6eRight;
	private float rect6eBottom;
	private float headerLeft;
	private float headerTop;
	private Rect boardRect;
	public boolean canConfirm;
	public Player game;
	public String actionName;
	public String statusText;
	public int selectedSeat;
	public int firstPick;
	private int secondPick;
	private int thirdPick;
	public int pageIndex;
	public ExcelSGS game2;
	public GameState gameState;

	// 业炎：选择1~3名目标，共分配至多3点
	private void updateTripleSelection() {
		// Spreads up to 3 points over up to three seats. Picks hold seat numbers, with 0 meaning
		// an empty slot, and the uses fields hold each seat's points.
		Player player = game;
		// 四种花色都有时才可继续加点
		int allSuits;
		if (player.countCards("红桃", "") == 0) {
			allSuits = 0;
		} else if (player.countCards("黑桃", "") == 0) {
			allSuits = 0;
		} else if (player.countCards("方块", "") == 0) {
			allSuits = 0;
		} else if (player.countCards("梅花", "") == 0) {
			allSuits = 0;
		} else {
			allSuits = 1;
		}

		// The three counts together are capped at 3. For example, 2 + 1 + 0 = 3 blocks any further
		// increment, and only the removal branches below remain.
		if (gameState.firstUses + gameState.secondUses + gameState.thirdUses < 3) {
			if (firstPick == selectedSeat) {
				if (gameState.firstUses + 1 <= 3 && allSuits != 0) {
					gameState.firstUses++;
				} else {
					gameState.firstUses = 0;
					firstPick = 0;
					activateCard(selectedSeat);
				}
			} else if (secondPick == selectedSeat) {
				if (gameState.secondUses + 1 <= 3 && allSuits != 0) {
					gameState.secondUses++;
				} else {
					gameState.secondUses = 0;
					secondPick = 0;
					activateCard(selectedSeat);
				}
			} else if (thirdPick == selectedSeat) {
				if (gameState.thirdUses + 1 <= 3 && allSuits != 0) {
					gameState.thirdUses++;
				} else {
					gameState.thirdUses = 0;
					thirdPick = 0;
					activateCard(selectedSeat);
				}
			} else {
				// A new seat takes the first empty slot, in the order first, second, third, and
				// starts at 1 point.
				if (firstPick == 0) {
					firstPick = selectedSeat;
					gameState.firstUses = 1;
					setSlotName(selectedSeat, actionName);
				} else {
					if (secondPick == 0) {
						secondPick = selectedSeat;
						gameState.secondUses = 1;
						setSlotName(selectedSeat, actionName);
					} else {
						if (thirdPick == 0) {
							thirdPick = selectedSeat;
							gameState.thirdUses = 1;
							setSlotName(selectedSeat, actionName);
						} else {
							// All three slots are taken, so the method returns and statusText
							// keeps its previous value.
							return;
						}
					}
				}
			}
		} else if (firstPick == selectedSeat && gameState.firstUses > 0) {
			gameState.firstUses = 0;
			firstPick = 0;
			activateCard(selectedSeat);
		} else if (secondPick == selectedSeat && gameState.secondUses > 0) {
			gameState.secondUses = 0;
			secondPick = 0;
			activateCard(selectedSeat);
		} else if (thirdPick == selectedSeat && gameState.thirdUses > 0) {
			gameState.thirdUses = 0;
			thirdPick = 0;
			activateCard(selectedSeat);
		}

		// Only filled slots (seat > 0) are listed, as "name(points)", in slot order.
		String str1 = "业炎:";
		if (firstPick > 0) {
			str1 = str1 + " " + gameState.playerSlots[firstPick].name + "(" + gameState.firstUses + ")";
			canConfirm = true;
		}
		if (secondPick > 0) {
			str1 = str1 + " " + gameState.playerSlots[secondPick].name + "(" + gameState.secondUses + ")";
			canConfirm = true;
		}
		if (thirdPick > 0) {
			str1 = str1 + " " + gameState.playerSlots[thirdPick].name + "(" + gameState.thirdUses + ")";
			canConfirm = true;
		}

		// This method only ever sets canConfirm to true. The prompt shows only when canConfirm was
		// false on entry and no slot is filled.
		if (!(canConfirm)) {
			statusText = "请选择" + actionName + "的对象（1~3名）";
		} else {
			statusText = str1;
		}

	}

	/**
	 * Draws the 3x3 board. Each cell is 3 cellWidth wide and 1.5 rowHeight tall, so the board
	 * spans 9 cellWidth by 4.5 rowHeight.
	 */
	private void drawBoard3(float centerX, float top, float right, float bottom, Canvas canvas) {
		int index1;
		int index2;
		//计数器
		int index3;

		String cardName;
		String suit;
		String rank;

		fillPaint.setColor(0xFFF2C286);
		canvas.drawRect(boardRect, fillPaint);

		// 正数与非正数的格子用不同底色
		for (index3 = 0; index3 < gameState.selectedCards.size(); index3++) {
			for (index1 = 0; index1 < 3; index1++) {
				for (index2 = 0; index2 < 3; index2++) {
					if (slotGrid[index2][index1] == index3) {
						if ((Integer) gameState.selectedCards.get(index3) > 0) {
							fillPaint.setColor(0xA2A23400);
						} else {
							fillPaint.setColor(0xA3F2C286);
						}
						// Right and bottom edges start from gridRight and gridBottom, not centerX
						// and top. For example, cell col 1, row 2 has its left edge at centerX + 3
						// * cellWidth and its top edge at top + 3 * rowHeight.
						canvas.drawRect(
								new Rect((int) (index1 * 3 * cellWidth + centerX), //左
										(int) (top + index2 * 1.5 * rowHeight), //上
										(int) (gridRight + (index1 + 1) * 3 * cellWidth), //右
										(int) (gridBottom + (index2 + 1) * 1.5 * rowHeight)), //下
								fillPaint);
					}
				}
			}
		}
		// Outer frame, then row lines at 1.5 and 3.0 rowHeight and column lines at 3 and 6
		// cellWidth. The column lines end at 4.5 rowHeight, so bottom is expected to equal top +
		// 4.5 * rowHeight.
		canvas.drawLine(centerX, top, right, top, linePaint);
		canvas.drawLine(centerX, bottom, right, bottom, linePaint);
		canvas.drawLine(centerX, top, centerX, bottom, linePaint);
		canvas.drawLine(right, top, right, bottom, linePaint);
		canvas.drawLine(centerX, (float) (top + 1.5 * rowHeight), right, (float) (top + 1.5 * rowHeight), linePaint);
		canvas.drawLine(centerX, (float) (top + 3.0 * rowHeight), right, (float) (top + 3.0 * rowHeight), linePaint);
		canvas.drawLine(centerX + cellWidth * 3, top + rowHeight * 0, centerX + cellWidth * 3,
				(float) (top + 4.5 * rowHeight), linePaint);
		canvas.drawLine(centerX + cellWidth * 6, top + rowHeight * 0, centerX + cellWidth * 6,
				(float) (top + 4.5 * rowHeight), linePaint);

		namePaint.setColor(0xFF0000FF);
		for (index3 = 0; index3 < game.handCards.size(); index3++) {
			index1 = (Integer) game.handCards.get(index3);
			cardName = CardLibrary.cards[index1].cardName;
			suit = CardLibrary.cards[index1].suit;
			rank = CardLibrary.cards[index1].rank;
			if (suit == "红桃") {
				currentIcon = redPeachIcon;
			} else if (suit == "黑桃") {
				currentIcon = bitmapSpade;
			} else if (suit == "方块") {
				currentIcon = squareIcon;
			} else {
				currentIcon = bitmapClub;
			}

			// "红桃" and "方块" are drawn in red, and every other suit in black. The icon above
			// likewise falls back to the club bitmap for any unmatched suit.
			if (suit != "红桃") {
				if (suit != "方块") {
					namePaint.setColor(Color.BLACK);
					textPaint.setColor(Color.BLACK);
				} else {
					namePaint.setColor(Color.RED);
					textPaint.setColor(Color.RED);
				}
			} else {
				namePaint.setColor(Color.RED);
				textPaint.setColor(Color.RED);
			}
			textPaint.setTextAlign(Align.LEFT);
			// Cards are laid out row by row, three to a row. Index 9 and above stay in the third
			// row and keep moving right, past the third column.
			if (index3 >= 0 && index3 <= 2) {
				canvas.drawBitmap(currentIcon, cellWidth / 10.0F + centerX + index3 * 3 * cellWidth,
						45.0F * rowHeight / 100.0F + top - 6.0F * unitHeight, null);
				// Row offsets are row * 1.5 rowHeight plus a fixed part. For example, row 1 puts
				// the rank at 1.5 + 0.45 = 1.95 rowHeight and the name at 1.5 + 1.05 = 2.55
				// rowHeight. The icon sits 6 unitHeight above the rank.
				drawCenteredText(rank, (float) (centerX + 0.1 * cellWidth + index3 * 3 * cellWidth + 12.0F * unitWidth),
						(float) (top + 0.45 * rowHeight), canvas, textPaint);
				drawCenteredText(cardName, (float) (centerX + 1.5 * cellWidth + index3 * 3 * cellWidth),
						(float) (top + 1.05 * rowHeight), canvas, namePaint);
			} else if (index3 >= 3 && index3 <= 5) {
				canvas.drawBitmap(currentIcon, cellWidth / 10.0F + centerX + (index3 - 3) * 3 * cellWidth,
						195.0F * rowHeight / 100.0F + top - 6.0F * unitHeight, null);
				drawCenteredText(rank,
						(float) (centerX + 0.1 * cellWidth + (index3 - 3) * 3 * cellWidth + 12.0F * unitWidth),
						(float) (top + 1.95 * rowHeight), canvas, textPaint);
				drawCenteredText(cardName, (float) (centerX + 1.5 * cellWidth + (index3 - 3) * 3 * cellWidth),
						(float) (top + 2.55 * rowHeight), canvas, namePaint);
			} else {
				canvas.drawBitmap(currentIcon, cellWidth / 10.0F + centerX + (index3 - 6) * 3 * cellWidth,
						345.0F * rowHeight / 100.0F + top - 6.0F * unitHeight, null);
				drawCenteredText(rank,
						(float) (centerX + 0.1 * cellWidth + (index3 - 6) * 3 * cellWidth + 12.0F * unitWidth),
						(float) (top + 3.45 * rowHeight), canvas, textPaint);
				drawCenteredText(cardName, (float) (centerX + 1.5 * cellWidth + (index3 - 6) * 3 * cellWidth),
						(float) (top + 4.05 * rowHeight), canvas, namePaint);
			}
		}
	}

	private void drawControls(Canvas canvas) {
		// The counter shows loyalty when it is enabled and not hidden. Otherwise it shows reserve,
		// draw pile and discard pile counts added together.
		if (gameState.loyaltyEnabled && !game2.hideLoyalty) {
			
			drawCenteredText("" + gameState.loyalty, counterRight + 10.0F * unitWidth, (pauseTop + pauseBottom) / 2F,
					canvas, iconPaint);
		} else {
			
			drawCenteredText("" + (gameState.reserveCount + gameState.drawPile.size() + gameState.discardPile.size()),
					counterRight + 10.0F * unitWidth, (pauseTop + pauseBottom) / 2F, canvas, counterPaint);
		}
		canvas.drawBitmap(cutBitmap, headerLeft, headerTop, null);
		// The clock is shown only when seat 1 is filled and holds at most 10 cards.
		if (gameState.playerSlots[1] != null && gameState.playerSlots[1].handSize() <= 10) {
			// 显示当前时间
			calendar = Calendar.getInstance();
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			// The time is read on every draw and shown as 24-hour zero-padded text, so 9:05 shows
			// as "09:05".
			String clockText = String.format("%02d:%02d", hour, minute);
			drawCenteredText(clockText, (counterRight + clockRight) / 2f, (pauseTop + pauseBottom) / 2F, canvas, clockPaint);
		}
		// 显隐按钮背景
		fillPaint.setColor(0xFF990000);
		// The outer circle is 1 px larger than the white inner circle, which leaves a dark red
		// ring.
		canvas.drawCircle((rect6eLeft + rect6eRight) / 2f, (rect6eTop + rect6eBottom) / 2f, buttonRadius / 2 + 5,
				fillPaint);
		fillPaint.setColor(0xffffffff);
		canvas.drawCircle((rect6eLeft + rect6eRight) / 2f, (rect6eTop + rect6eBottom) / 2f, buttonRadius / 2 + 4,
				fillPaint);
		if (active) {
			drawCenteredText("隐", (rect6eLeft + rect6eRight) / 2F, (rect6eTop + rect6eBottom) / 2F, canvas, iconPaint);
		} else {
			drawCenteredText("显", (rect6eLeft + rect6eRight) / 2F, (rect6eTop + rect6eBottom) / 2F, canvas, iconPaint);
		}

		// The mute toggle is drawn only while sound effects or music are enabled.
		if (game2.sfxOn || game2.musicOn) {
			// 静音按钮背景
			fillPaint.setColor(0xFF990000);
			canvas.drawCircle((rect6dLeft + rect6dRight) / 2f, (rect6dTop + rect6dBottom) / 2f, buttonRadius / 2 + 5,
					fillPaint);
			fillPaint.setColor(0xffffffff);
			canvas.drawCircle((rect6dLeft + rect6dRight) / 2f, (rect6dTop + rect6dBottom) / 2f, buttonRadius / 2 + 4,
					fillPaint);
			if (game2.muted) {
				drawCenteredText("静", (rect6dLeft + rect6dRight) / 2F, (rect6dTop + rect6dBottom) / 2F, canvas,
						iconPaint);
			} else {
				drawCenteredText("响", (rect6dLeft + rect6dRight) / 2F, (rect6dTop + rect6dBottom) / 2F, canvas,
						iconPaint);
			}
		}
		

		drawButton("换肤", okSmallBitmap, true, rect6cLeft, rect6cTop, rect6cRight, rect6cBottom, canvas);
		if (!game2.paused) {
			drawButton("暂停", okSmallAltBitmap, true, pauseLeft, pauseTop, pauseRight, pauseBottom, canvas);
		} else {
			drawButton("恢复", okSmallAltBitmap, true, pauseLeft, pauseTop, pauseRight, pauseBottom, canvas);
		}
		// Phase 5 shows the 开局 and 分享 buttons. 战报 appears only when stage is also 22.
		if (gameState.phase == 5) {

			if (gameState.stage == 22) {
				drawButton("战报", damageIcon, true, battleLeft, battleTop, battleRight, battleBottom, canvas);
			}

			drawButton("开局", damageIcon, true, panelRight, rect5cTop, rect5cRight, panelBottom, canvas);
			drawButton("分享", damageIcon, true, rect5dLeft, rect5dTop, rect5dRight, rect5dBottom, canvas);

		}
		// Paging is offered only when the hand holds more than 10 cards. Page 0 offers the next
		// page, and any other page offers the previous one.
		if (game.handSize() > 10) {
			if (pageIndex == 0) {
				drawButton("下页", cancelSmallBitmap, true, pageLeft, pageTop, pageRight, pageBottom, canvas);
			} else {
				drawButton("上页", cancelSmallBitmap, true, pageLeft, pageTop, pageRight, pageBottom, canvas);
			}
		}

		if (hintText != "") {
			fillPaint.setColor(0x61000000);
			// The hint box is 140 unitWidth by 40 unitHeight, centred on baseX + tipWidth / 2 and
			// baseY + viewHeight / 2.
			canvas.drawRoundRect(new RectF(baseX + tipWidth / 2 - 70 * unitWidth, baseY + viewHeight / 2 - unitHeight * 20,
					baseX + tipWidth / 2 + 70 * unitWidth, baseY + viewHeight / 2 + unitHeight * 20), 20, 20, fillPaint);
			drawCenteredText(hintText, baseX + tipWidth / 2F, baseY + viewHeight / 2F, canvas, tipPaint);
		}
	}

	/**
	 * Two-target selection. A tap on a picked seat clears it, and otherwise the seat fills the
	 * first empty slot.
	 */
	private void updateSelectionStatus() {
		String name2;
		String name1;
		String str;

		str = "";
		if (firstPick == selectedSeat) {
			firstPick = 0;
			activateCard(selectedSeat);
		} else {
			if (secondPick == selectedSeat) {
				secondPick = 0;
				activateCard(selectedSeat);
			} else {
				// Both slots are full. The seat is not added, and the method returns before the
				// status text is rebuilt below.
				if (!(firstPick <= 0) && !(secondPick <= 0)) {
					statusText = actionName + "最多只能选择两名角色！";
					
					// "甘露" can be confirmed only when canCombine accepts the two picked seats.
					if (actionName == "甘露" && !game.canCombine(gameState.playerSlots[firstPick], gameState.playerSlots[secondPick])) {
						canConfirm = false;
						return;
					}
					canConfirm = true;
					return;
				} else {
					// setSlotName runs before the seat is stored, and it runs only when there is
					// room for the seat.
					setSlotName(selectedSeat, actionName);
					if (firstPick == 0) {
						firstPick = selectedSeat;
					} else {
						secondPick = selectedSeat;
					}
				}
			}
		}

		if (!(firstPick <= 0) || !(secondPick <= 0)) {
			if (!(firstPick <= 0) && !(secondPick <= 0)) {
				name2 = gameState.playerSlots[firstPick].name;
				name1 = gameState.playerSlots[secondPick].name;
				statusText = actionName + "=>" + name2 + "," + name1;
				if (actionName == "甘露") {
					if (game.canCombine(gameState.playerSlots[firstPick], gameState.playerSlots[secondPick])) {
						canConfirm = true;
					} else {
						statusText = statusText + "<不可>";
						canConfirm = false;
					}
				} else {
					canConfirm = true;
				}
			} else {
				// With one pick, the name comes from whichever slot is filled. This can be the
				// second slot after the first was cleared.
				if (firstPick > 0) {
					str = gameState.playerSlots[firstPick].name;
				}
				if (secondPick > 0) {
					str = gameState.playerSlots[secondPick].name;
				}
				// "甘露" always needs two targets, so a single pick cannot be confirmed.
				if (actionName == "甘露") {
					statusText = actionName + "=>" + str + " & ？";
					canConfirm = false;
				} else {
					statusText = actionName + "=>" + str;
					canConfirm = true;
				}
			}
		} else {
			// With no target, "连环" can still be confirmed, as 重铸. Any other action cannot.
			if (actionName == "连环") {
				statusText = actionName + "(重铸)";
				canConfirm = true;
			} else {
				canConfirm = false;
				statusText = actionName;
			}
		}

	}
	/**
	 * Same grid as drawBoard3. Only entries with a positive value are shaded, using the suit that
	 * suitOf reports for the current seat.
	 */
	private void drawHighlightedBoard(float centerX, float top, float right, float bottom, Canvas canvas) {

		int index1;
		int index2;
		//计数器
		int index3;

		String cardName;
		String suit;
		String rank;

		fillPaint.setColor(0xFFF2C286);
		canvas.drawRect(boardRect, fillPaint);

		for (index3 = 0; index3 < gameState.selectedCards.size(); index3++) {
			index1 = (Integer) gameState.selectedCards.get(index3);
			if (index1 > 0) {
				suit = gameState.playerSlots[gameState.currentSeat].suitOf(index1);
				for (index2 = 0; index2 < 3; index2++) {
					for (int i = 0; i < 3; i++) {
						if (slotGrid[i][index2] == index3) {
							// Cards not in suit "红桃" are greyed. A "红桃" cell is darkened when it
							// matches selectedSeat - 1, so seats count from 1 and cells from 0.
							if (!suit.equals("红桃")) {
								fillPaint.setColor(0xA1808080);
							} else {
								if (selectedSeat - 1 == index3) {
									fillPaint.setColor(0xA2A23400);
								} else {
									fillPaint.setColor(0xA3F2C286);
								}
							}
							canvas.drawRect(
									new Rect((int) (index2 * 3 * cellWidth + centerX), (int) (top + i * 1.5 * rowHeight),
											(int) (gridRight + (index2 + 1) * 3 * cellWidth),
											(int) (gridBottom + (i + 1) * 1.5 * rowHeight)),
									fillPaint);
						}
					}
				}
			}
		}

		canvas.drawLine(centerX, top, right, top, linePaint);
		canvas.drawLine(centerX, bottom, right, bottom, linePaint);
		canvas.drawLine(centerX, top, centerX, bottom, linePaint);
		canvas.drawLine(right, top, right, bottom, linePaint);
		canvas.drawLine(centerX, (float) (top + 1.5 * rowHeight), right, (float) (top + 1.5 * rowHeight), linePaint);
		canvas.drawLine(centerX, (float) (top + 3.0 * rowHeight), right, (float) (top + 3.0 * rowHeight), linePaint);
		canvas.drawLine(centerX + cellWidth * 3, top + rowHeight * 0, centerX + cellWidth * 3,
				(float) (top + 4.5 * rowHeight), linePaint);
		canvas.drawLine(centerX + cellWidth * 6, top + rowHeight * 0, centerX + cellWidth * 6,
				(float) (top + 4.5 * rowHeight), linePaint);

		namePaint.setColor(0xFF0000FF);
		// Unlike the shading pass, this loop draws every entry. Each selectedCards value must
		// therefore be a valid CardLibrary.cards index.
		for (index3 = 0; index3 < gameState.selectedCards.size(); index3++) {
			index1 = (Integer) gameState.selectedCards.get(index3);
			cardName = CardLibrary.cards[index1].cardName;
			suit = CardLibrary.cards[index1].suit;
			rank = CardLibrary.cards[index1].rank;
			if (suit == "红桃") {
				currentIcon = redPeachIcon;
			} else if (suit == "黑桃") {
				currentIcon = bitmapSpade;
			} else if (suit == "方块") {
				currentIcon = squareIcon;
			} else {
				currentIcon = bitmapClub;
			}

			if (suit != "红桃") {
				if (suit != "方块") {
					namePaint.setColor(Color.BLACK);
					textPaint.setColor(Color.BLACK);
				} else {
					namePaint.setColor(Color.RED);
					textPaint.setColor(Color.RED);
				}
			} else {
				namePaint.setColor(Color.RED);
				textPaint.setColor(Color.RED);
			}
			textPaint.setTextAlign(Align.LEFT);
			if (index3 >= 0 && index3 <= 2) {
				canvas.drawBitmap(currentIcon, cellWidth / 10.0F + centerX + index3 * 3 * cellWidth,
						45.0F * rowHeight / 100.0F + top - 6.0F * unitHeight, null);
				drawCenteredText(rank, (float) (centerX + 0.1 * cellWidth + index3 * 3 * cellWidth + 12.0F * unitWidth),
						(float) (top + 0.45 * rowHeight), canvas, textPaint);
				drawCenteredText(cardName, (float) (centerX + 1.5 * cellWidth + index3 * 3 * cellWidth),
						(float) (top + 1.05 * rowHeight), canvas, namePaint);
			} else if (index3 >= 3 && index3 <= 5) {
				canvas.drawBitmap(currentIcon, cellWidth / 10.0F + centerX + (index3 - 3) * 3 * cellWidth,
						195.0F * rowHeight / 100.0F + top - 6.0F * unitHeight, null);
				drawCenteredText(rank,
						(float) (centerX + 0.1 * cellWidth + (index3 - 3) * 3 * cellWidth + 12.0F * unitWidth),
						(float) (top + 1.95 * rowHeight), canvas, textPaint);
				drawCenteredText(cardName, (float) (centerX + 1.5 * cellWidth + (index3 - 3) * 3 * cellWidth),
						(float) (top + 2.55 * rowHeight), canvas, namePaint);
			} else {
				canvas.drawBitmap(currentIcon, cellWidth / 10.0F + centerX + (index3 - 6) * 3 * cellWidth,
						345.0F * rowHeight / 100.0F + top - 6.0F * unitHeight, null);
				drawCenteredText(rank,
						(float) (centerX + 0.1 * cellWidth + (index3 - 6) * 3 * cellWidth + 12.0F * unitWidth),
						(float) (top + 3.45 * rowHeight), canvas, textPaint);
				drawCenteredText(cardName, (float) (centerX + 1.5 * cellWidth + (index3 - 6) * 3 * cellWidth),
						(float) (top + 4.05 * rowHeight), canvas, namePaint);
			}
		}
	}
}
