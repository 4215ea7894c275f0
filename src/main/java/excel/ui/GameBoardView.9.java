package excel.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.media.AudioManager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import excel.game.CardLibrary;
import excel.game.GameController;
import excel.game.GameState;
import excel.game.Plan;
import excel.game.Player;

public final class GameBoardView extends SurfaceView implements GestureDetector.OnGestureListener, SurfaceHolder.Callback,
		View.OnTouchListener {
	
	Bitmap squareIcon;
	Bitmap redPeachIcon;
	Bitmap bitmapSpade;
	Bitmap bitmapClub;
	Bitmap currentIcon;
	Bitmap bitmap;

	//音量控制用
	AudioManager audioManager = (AudioManager) getContext().getSystemService("audio");
	/**
	 * Stream 3 is AudioManager.STREAM_MUSIC.
	 */
	float maxVolume = audioManager.getStreamMaxVolume(3);
	float scale = currentVolume / maxVolume;
	
	private Paint textPaint = null;
	private Paint fillPaint = null;
	private Paint numberPaint = null;
	private Paint messagePaint = null;
	private Paint logPaint = null;
	private Paint linePaint = null;
	private Paint countPaint = null;
	private Paint namePaint = null;
	public boolean active = false;
	public int firstIndex = 0;
	public int lastIndex = 0;
	Path outlinePath = new Path();
	int pageIndex = 0;
	private int[][] slotGrid;
	private float unitHeight;
	private float unitWidth;
	private float unitScale;
	private float rowHeight;
	private float cellWidth;
	public float lineHeight;
	private float handTop;
	private float edgeRight;
	private float bkX;
	private float bkY;
	private float areaLeft;
	private float areaRight;
	private float areaTop;
	private float areaBottom;
	private float logTextX;
	private float gridRight;
	private float gridBottom;
	private float panelRight;
	private float panelBottom;
	private float logScrollTextX;
	private float logScrollTextY;
	private Rect boardRect;
	public boolean canConfirm;
	public boolean actionCancelled;
	public Player game;
	public String actionName;
	public String action;
	public String statusText;
	public String xzmb;
	private int playingCard;
	private int selectedCard;
	private int highlightSlot;
	public int selectedSeat;
	public int heroIndex;
	public int firstSeat;
	private int secondSeat;
	public int scrollDelta;
	public ExcelSGS game2;
	public GameState gameState;
	public GameController controller;
	
	//创建卡牌位图，图片读取失败时以文字代替牌面
	private Bitmap createCardBitmap(String name, String cardUri, float w, float h, Paint paint) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
		//设置密度
		options.inTargetDensity = (int) (options.inDensity * 1.5);
		Bitmap bitmap = Bitmap.createBitmap((int) w, (int) h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Any exception while decoding or drawing leaves a blank w by h bitmap. The card name is
		// drawn only when a paint and a name are given. The failing path is stored, so the last
		// failure wins.
		try {
			canvas.drawBitmap(BitmapFactory.decodeFile(game2.storagePath + "/ExcelSGS/drawable/" + cardUri, options),
					null, new Rect(0, 0, (int) w, (int) h), null);
		} catch (Exception e) {
			if (paint != null && name != "") {
				drawCenteredText(name, w / 2.0F, h / 2.0F, canvas, paint);
			}
			game2.imageLoaded = false;
			game2.missingImage = game2.storagePath + "/ExcelSGS/drawable/" + cardUri;
		}
		canvas.save(Canvas.ALL_SAVE_FLAG);
		return bitmap;
	}
	
	//借刀杀人：选择出刀的对象和杀的对象
	private void updateTargetPrompt() {
		Plan plan = new Plan();
		if (firstSeat == selectedSeat) {
			firstSeat = 0;
			secondSeat = 0;
			controller.cardHelper.planTargets(game, "借刀杀人", "", playingCard, plan);
		} else if (firstSeat == 0) {
			setSlotName(selectedSeat, actionName);
			firstSeat = selectedSeat;
			secondSeat = 0;
			controller.cardHelper.planTargets(gameState.playerSlots[firstSeat], "杀", plan);
			gameState.selectionStage = 1;
		} else if (secondSeat == 0) {
			gameState.playerSlots[selectedSeat].markTarget("杀");
			secondSeat = selectedSeat;
		} else if (secondSeat != selectedSeat) {
			activateCard(secondSeat);
			secondSeat = selectedSeat;
			setSlotName(secondSeat, "杀");
		}

		String str1 = (firstSeat > 0) ? gameState.playerSlots[firstSeat].name : "";
		String str2 = (secondSeat > 0) ? gameState.playerSlots[secondSeat].name : "";

		if (str1 == "") {
			statusText = actionName + "(请选择出刀的对象)";
		} else if (str2 == "") {
			statusText = actionName + "(请选择杀的对象)";
		} else {
			statusText = actionName + " : " + str1 + " 杀 " + str2;
			// Confirm turns on only here; the caller has already set it to false.
			canConfirm = true;
		}
	}
	
	// 绘制卡槽
	private void drawCardSlots(float left, float top, float right, float bottom, Canvas canvas) {
		boolean found = false;
		// 卡槽背景
		fillPaint.setColor(0xFFF2C286);
		canvas.drawRect(boardRect, fillPaint);
		
		// 高亮选中的卡槽
		if (highlightSlot > 0) {
			// highlightSlot is 1-based and 0 means none. The outer loop only checks that the slot
			// is within the selected cards. slotGrid[row][col] gives the card index drawn in that
			// cell.
			for (int idx = 0; idx < gameState.selectedCards.size() && !found; idx++) {
				if (idx == highlightSlot - 1) {
					for (int col = 0; col < 3 && !found; col++) {
						for (int row = 0; row < 3 && !found; row++) {
							if (slotGrid[row][col] == idx) {
								fillPaint.setColor(0xA2A23400);
								// Each slot is 3 cellWidth wide and 1.5 rowHeight tall, so the
								// grid is 9 by 4.5.
								canvas.drawRect(new Rect((int) (gridRight + col * 3 * cellWidth),
										(int) (gridBottom + row * 1.5 * rowHeight),
										(int) (gridRight + (col + 1) * 3 * cellWidth),
										(int) (gridBottom + (row + 1) * 1.5 * rowHeight)), fillPaint);
								found = true;
								break;
							}
						}
					}
				}
			}
		}
		// 绘制卡槽网格线
		canvas.drawLine(left, top, right, top, linePaint);
		canvas.drawLine(left, bottom, right, bottom, linePaint);
		canvas.drawLine(left, top, left, bottom, linePaint);//左
		canvas.drawLine(right, top, right, bottom, linePaint);//右
		canvas.drawLine(left, (float) (top + 1.5 * rowHeight), right, (float) (top + 1.5 * rowHeight), linePaint);
		canvas.drawLine(left, (float) (top + 3.0 * rowHeight), right, (float) (top + 3.0 * rowHeight), linePaint);
		// The inner lines assume right - left is 9 cellWidth, and the verticals always run 4.5
		// rowHeight down, whatever bottom is.
		canvas.drawLine(left + 3.0F * cellWidth, top + 0.0F * rowHeight, left + 3.0F * cellWidth, (float) (top + 4.5 * rowHeight), linePaint);
		canvas.drawLine(left + 6.0F * cellWidth, top + 0.0F * rowHeight, left + 6.0F * cellWidth, (float) (top + 4.5 * rowHeight), linePaint);
		
		namePaint.setColor(0xFF0000FF);
		// 绘制卡牌实际内容
		for (int idx = 0; idx < gameState.selectedCards.size(); idx++) {
			int cardId = (Integer) gameState.selectedCards.get(idx);
			String name = CardLibrary.cards[cardId].name;
			String suit = CardLibrary.cards[cardId].suit;
			String number = CardLibrary.cards[cardId].number;
			if (suit == "红桃") {
				currentIcon = redPeachIcon;
			} else if (suit == "黑桃") {
				currentIcon = bitmapSpade;
			} else if (suit == "方块") {
				currentIcon = squareIcon;
			} else {
				currentIcon = bitmapClub;
			}
			if (suit != "红桃" && suit != "方块") {
				namePaint.setColor(0xFF000000);
				textPaint.setColor(0xFF000000);
			} else {
				namePaint.setColor(0xFFFF0000);
				textPaint.setColor(0xFFFF0000);
			}
			textPaint.setTextAlign(Paint.Align.LEFT);
			// Rows are 1.5 rowHeight apart: numbers sit at 0.5, 2.0 and 3.5 rowHeight and names at
			// 1.0, 2.5 and 4.0. Every index from 6 up goes to the third row, and only 6 to 8 fall
			// inside its three columns.
			if (idx >= 0 && idx <= 2) {
				// 卡牌图标
				canvas.drawBitmap(currentIcon, idx * 3 * cellWidth + left, rowHeight / 2.0F + top - 6.0F * unitHeight, null);
				// 卡牌数字
				drawCenteredText(number, idx * 3 * cellWidth + left + 12.0F * unitWidth, (float) (top + 0.5 * rowHeight), canvas, textPaint);
				// 卡牌名称
				drawCenteredText(name, (float) (left + 1.5 * cellWidth + idx * 3 * cellWidth), (float) (top + 1.0 * rowHeight), canvas, namePaint);
			} else if (idx >= 3 && idx <= 5) {
				canvas.drawBitmap(currentIcon, (idx - 3) * 3 * cellWidth + left, 2.0F * rowHeight + top - 6.0F * unitHeight, null);
				drawCenteredText(number, (idx - 3) * 3 * cellWidth + left + 12.0F * unitWidth, (float) (top + 2.0 * rowHeight), canvas, textPaint);
				drawCenteredText(name, (float) (left + 1.5 * cellWidth + (idx - 3) * 3 * cellWidth), (float) (top + 2.5 * rowHeight), canvas, namePaint);
			} else {
				canvas.drawBitmap(currentIcon, (idx - 6) * 3 * cellWidth + left, 7.0F * rowHeight / 2.0F + top - 6.0F * unitHeight, null);
				drawCenteredText(number, (idx - 6) * 3 * cellWidth + left + 12.0F * unitWidth, (float) (top + 3.5 * rowHeight), canvas, textPaint);
				drawCenteredText(name, (float) (left + 1.5 * cellWidth + (idx - 6) * 3 * cellWidth), (float) (top + 4.0 * rowHeight), canvas, namePaint);
			}
		}
	}
	
	//选择目标角色
	private void onCardSelected(int seat, int cardIndex) {
		String weapon = game.weaponName();
		int handCount = game.handCount();
		// 99 is treated as card index 0.
		if (cardIndex == 99) cardIndex = 0;
		// Seats 0 and 1, dead seats and seats whose state is not 1 or 2 never take a target tap.
		if (seat <= 1 || gameState.playerSlots[seat].dead
				|| !(gameState.playerSlots[seat].seatState == 1 || gameState.playerSlots[seat].seatState == 2)
				|| actionName == "") {
			return;
		}
		if (actionName == "被恩怨" || actionName == "被暴政" || actionName == "眩惑拿牌" || actionName == "被笔伐"
				|| actionName == "好施给牌") {
			return;
		}
		if (actionName == "被挑衅" || actionName == "被借箭" || actionName == "被激将攻" || actionName == "被激将防") {
			return;
		}
		if (actionName == "烈刃出牌" || actionName == "过论 " || actionName == "鼓舌出牌" || actionName == "离魂给牌") {
			return;
		}
		if (actionName == "危城" || actionName == "借箭") {
			return;
		}
		// Every tap that gets past the early returns recomputes confirm from false. So the 麒麟弓
		// return below leaves confirm off unless card 30 or 31 is picked.
		canConfirm = false;
		actionCancelled = false;
		if (actionName == "巧变移牌") {//巧变发动区
			handleRearrange(seat);
			return;
		}
		selectedSeat = seat;
		selectedCard = cardIndex;
		// Card 32 on a seat with an empty hand falls back to card 0.
		if (selectedCard == 32 && gameState.playerSlots[selectedSeat].handCount() == 0) {
			selectedCard = 0;
		}
		if (actionName == "麒麟弓" && selectedCard != 30 && selectedCard != 31) {
			return;
		}
		if (action == "缔盟" || action == "乱嗣" || action == "挑拨") {
			String str1 = "";
			String str2 = "";
			if (firstSeat == selectedSeat) {
				firstSeat = 0;
				activateCard(selectedSeat);
			} else if (secondSeat == selectedSeat) {
				secondSeat = 0;
				activateCard(selectedSeat);
			} else {
				// A third distinct seat is refused but keeps confirm on, so the pair already
				// chosen can still be confirmed.
				if (firstSeat > 0 && secondSeat > 0) {
					canConfirm = true;
					statusText = action + "==>只能选择两名角色";
					return;
				}
				// All three pair actions mark the slot with the 缔盟 label.
				setSlotName(selectedSeat, "缔盟");
				if (firstSeat == 0) firstSeat = selectedSeat;
				else secondSeat = selectedSeat;
			}
			if (firstSeat <= 0 && secondSeat <= 0) {
				canConfirm = false;
				statusText = action + "==>请选择【" + action + "】的两名角色";
			} else if (firstSeat > 0 && secondSeat > 0) {
				if (action == "缔盟") {
					if (game.canPair(gameState.playerSlots[firstSeat], gameState.playerSlots[secondSeat])) {
						canConfirm = true;
					} else {
						canConfirm = false;
					}
				} else if (action == "乱嗣" || action == "挑拨") {
					String name1 = (firstSeat > 0) ? gameState.playerSlots[firstSeat].name : str1;
					String name2 = (secondSeat > 0) ? gameState.playerSlots[secondSeat].name : str2;
					statusText = actionName + "=>" + name1 + " 和 " + name2;//两名角色
					canConfirm = true;
				}
			} else {
				String name1 = (firstSeat > 0) ? gameState.playerSlots[firstSeat].name : str1;
				// With only one seat set, the status shows whichever of the two is filled.
				String name2 = (secondSeat > 0) ? gameState.playerSlots[secondSeat].name : name1;
				statusText = actionName + "=>" + name2 + " 和 ? ";
				canConfirm = false;
			}
		} else if (actionName == "借刀") {
			updateTargetPrompt();
		} else if (action == "鼓舌!") {
			gs();
		} else if (actionName == "杀" && (handCount == 1 && weapon == "方天画戟" || game.canUseSkill("神戟"))) {
			selectTargets();
		} else if (actionName == "业炎") {
			chooseYeyanTargets();
		} else if (actionName == "突袭" || actionName == "连环") {
			chooseMultiTargets();
		} else if (actionName == "甘露") {
			selectTwoPlayers("甘露");
		} else if (actionName == "安恤") {
			selectTwoPlayers("安恤");
		} else if (actionName == "安恤!") {
			selectTwoPlayers("安恤!");
		} else if (actionName == "离间") {
			Plan plan = new Plan();
			// The first seat kills first. Removing it also drops the second seat and replans from
			// the start, while removing only the second keeps the first.
			if (firstSeat == selectedSeat) {
				activateCard(selectedSeat);
				firstSeat = 0;
				if (secondSeat > 0) {
					activateCard(secondSeat);
					secondSeat = 0;
				}
				controller.cardHelper.planTargets(game, "离间1", plan);
				canConfirm = false;
				statusText = actionName + ":请选择先出杀的对象";
			} else if (secondSeat == selectedSeat) {
				activateCard(selectedSeat);
				secondSeat = 0;
				statusText = actionName + ":请选择后出杀的对象";
				canConfirm = false;
			} else {
				if (firstSeat > 0 && secondSeat > 0) {
					statusText = actionName + "(不能选择两个以上对手)";
					canConfirm = true;
					return;
				}
				setSlotName(selectedSeat, actionName);
				if (firstSeat == 0) {
					secondSeat = 0;
					firstSeat = selectedSeat;
					controller.cardHelper.planTargets(game, "离间2", "", 0, firstSeat, plan);
					statusText = actionName + ":请选择后出杀的对象";
				} else {
					secondSeat = selectedSeat;
				}
			}
			if (firstSeat > 0 && secondSeat > 0) {
				String str1 = gameState.playerSlots[firstSeat].name;
				String str2 = gameState.playerSlots[secondSeat].name;
				statusText = actionName + "=>" + str1 + " VS " + str2;
				canConfirm = true;
			}
		} else if (actionName == "杀" && game.hasSkill("天义") && game.skillCount("天义") > 0) {//天义选择
			if (firstSeat == selectedSeat) {
				firstSeat = 0;
				activateCard(selectedSeat);
			} else if (secondSeat == selectedSeat) {
				secondSeat = 0;
				activateCard(selectedSeat);
			} else {
				if (firstSeat > 0 && secondSeat > 0) {
					canConfirm = true;
					statusText = actionName + "(天义)(不能选择两个以上对手)";
					return;
				}
				setSlotName(selectedSeat, actionName);
				if (firstSeat == 0) firstSeat = selectedSeat;
				else secondSeat = selectedSeat;
			}
			if (firstSeat == 0 && secondSeat == 0) {
				statusText = actionName + "(天义):您可以杀2个对手！";
				canConfirm = false;
			} else {
				String str = "";
				if (firstSeat > 0) {
					if (str == "") str = gameState.playerSlots[firstSeat].name;
					else str = str + "," + gameState.playerSlots[firstSeat].name;
				}
				if (secondSeat > 0) {
					if (str == "") str = gameState.playerSlots[secondSeat].name;
					else str = str + "," + gameState.playerSlots[secondSeat].name;
				}
				statusText = actionName + "(天义):" + str;
				canConfirm = true;
			}
		} else {//一般选择
			if (actionName == "直谏") {
				String str = playingCard > 0 ? CardLibrary.cards[playingCard].displayName : "";
				statusText = actionName + str + "=>" + gameState.playerSlots[selectedSeat].name;
			} else {
				if (action == "颂词") {
					useEulogy();
					return;
				}
				if (action == "排异") {
					useDissent();
					return;
				}
				// Switching to another target restores the previously marked slot first.
				if (firstSeat != selectedSeat) {
					if (firstSeat > 0) {
						activateCard(firstSeat);
					}
					setSlotName(selectedSeat, actionName);
				}
				firstSeat = selectedSeat;
				if (action != "" && !actionName.equals(action)) {
					statusText = actionName + "(" + action + ")=>" + gameState.playerSlots[selectedSeat].name;
				} else {
					String nameNow = actionName;
					statusText = (nameNow == "选择目标" || nameNow == " 选择目标" ? xzmb : nameNow) + "=>"
							+ gameState.playerSlots[selectedSeat].name;
				}
				// These actions record the seat and return before confirm is set, so they stay
				// unconfirmed until a card on that seat is chosen.
				if (actionName == "顺" || actionName == "罪论" || actionName == "拆" || actionName == "重顺拆"
						|| actionName == "归心") {
					heroIndex = selectedSeat;
					selectedCard = 0;
					return;
				}
			}
			canConfirm = true;
		}
	}
	
	//绘制卡牌代号
	private void drawCardNumbers(int codeX, int codeY, float left, float top, Canvas canvas2) {
		// Codes are drawn only in detail mode, one above the other 12 units apart.
		if (game2.detailMode) {
			drawCenteredText(codeX + "", left, top - 0.0F * unitScale, canvas2, numberPaint);
			drawCenteredText(codeY + "", left, 12.0F * unitScale + top, canvas2, numberPaint);
		}
	}
	
	// 绘制日志区域
	private void drawLogPanel(Canvas canvas) {
		int endIndex;
		if (active) {// 翻页状态下按滚动距离回退
			// Whole lines scrolled are |scrollDelta| / lineHeight, and only a negative delta moves
			// back. With lineHeight 20 and scrollDelta -65, three lines are skipped and the window
			// ends at size - 3.
			int skipped = (int) (Math.abs(scrollDelta) / lineHeight);
			endIndex = gameState.logs.size();
			if (scrollDelta < 0) {
				endIndex -= skipped;
			}
		} else {
			endIndex = gameState.logs.size();
		}
		float textX;
		float textY;
		int startIndex;
		if (!active) {
			textX = logTextX;
			textY = handTop + 15.0F * unitHeight;
			// The compact view shows the last five lines; its end is always the log size here, so
			// the clamp only matters for short logs.
			if (gameState.logs.size() <= 5) {
				endIndex = gameState.logs.size();
			} else if (endIndex < 5) {
				endIndex = 5;
			}
			startIndex = endIndex - 5;
			if (startIndex < 0) startIndex = 0;
			// A status message takes the place of the round banner. The banner needs a special
			// mode, a non-empty text and a round above 0.
			if (statusText == "") {
				if (gameState.specialMode > 0 && gameState.whlw != "" && gameState.round > 0) {
					String roundText = "第" + gameState.round + "轮    " + gameState.whlw;
					drawCenteredText(roundText, (edgeRight + panelRight) / 2.0F, panelBottom - rowHeight / 2.0F, canvas, countPaint);
				}
			} else {
				drawCenteredText(statusText, (edgeRight + panelRight) / 2.0F, panelBottom - rowHeight / 2.0F, canvas, messagePaint);
			}
		} else {
			// 绘制翻页背景
			fillPaint.setColor(0x61000000);
			canvas.drawRect(new Rect((int) areaLeft, (int) areaTop, (int) areaRight, (int) areaBottom), fillPaint);
			textX = logScrollTextX;
			textY = logScrollTextY;
			// Once there are more logs than the 15-line window, the end is held at 15 or more so
			// the page stays full. With 40 logs and an end pulled back to 10, the end becomes 15
			// and the start 0.
			if (gameState.logs.size() <= 15) {
				endIndex = gameState.logs.size();
			} else if (endIndex < 15) {
				endIndex = 15;
			}
			startIndex = endIndex - 15;
			if (startIndex < 0) startIndex = 0;
		}
		// 绘制日志内容
		for (int i = startIndex; i < endIndex; i++) {
			String text = (String) gameState.logs.get(i);
			if (active) {
				text = (i + 1) + ": " + text;
			}
			if (game2.detailMode && !active) {
				logPaint.setColor(0xFF000000);
			} else {
				// logCardIds runs parallel to logs, so the same index i gives the card attached to
				// line i; an id of 0 means the line has no card.
				logPaint.setColor(0xFFFFFF00);
			}
			int cardId = (Integer) gameState.logCardIds.get(i);
			if (cardId > 0) {
				// 日志带牌：文字后接花色图标和点数牌名
				String prefix = text + "(";
				canvas.drawText(prefix, textX, (i - startIndex) * lineHeight + textY, logPaint);
				// getTextBounds overwrites this rect; only its width is used, to place the suit
				// icon right after the "(" prefix.
				Rect bounds = new Rect((int) areaLeft, (int) areaTop, (int) areaRight, (int) areaBottom);
				logPaint.getTextBounds(prefix, 0, prefix.length(), bounds);
				int width = bounds.width();
				String name = CardLibrary.cards[cardId].name;
				String suit = CardLibrary.cards[cardId].suit;
				String number = CardLibrary.cards[cardId].number;
				if (suit == "红桃") {
					// Text y is a baseline, so the icon starts one line higher and 8 units lower.
					// The number and name then begin 14 units right of the icon, after a 2 px gap.
					canvas.drawBitmap(redPeachIcon, width + textX + 2.0F, (i - startIndex - 1) * lineHeight + textY + 8.0F * unitHeight, null);
				} else if (suit == "方块") {
					canvas.drawBitmap(squareIcon, width + textX + 2.0F, (i - startIndex - 1) * lineHeight + textY + 8.0F * unitHeight, null);
				} else if (suit == "黑桃") {
					canvas.drawBitmap(bitmapSpade, width + textX + 2.0F, (i - startIndex - 1) * lineHeight + textY + 8.0F * unitHeight, null);
				} else {
					canvas.drawBitmap(bitmapClub, width + textX + 2.0F, (i - startIndex - 1) * lineHeight + textY + 8.0F * unitHeight, null);
				}
				canvas.drawText(number + "的" + name + ")", width + textX + 2.0F + 14.0F * unitWidth,
						(i - startIndex) * lineHeight + textY, logPaint);
			} else {
				canvas.drawText(text, textX, (i - startIndex) * lineHeight + textY, logPaint);
			}
		}
		// Pending cards are shown only in the compact view, outside detail and jnt modes, with no
		// special-mode lock and no wait state.
		if (!active && gameState.pendingCards.size() > 0 && !game2.detailMode && !game2.jnt
				&& (gameState.specialMode <= 0 || gameState.whlwjz == 0) && gameState.waitState == 0) {
			drawPendingCards(canvas);
		}
		if ((game2.jnt || gameState.specialMode > 0 && gameState.whlwjz != 0 || game2.detailMode)
				&& gameState.backdropKey != "") {
			// A key with no bitmap draws nothing. The image is placed 50 units left of and above
			// bkX, bkY.
			Bitmap bitmap = (Bitmap) CardLibrary.bitmaps.get(gameState.backdropKey);
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, bkX - 50.0F * unitWidth, bkY - 50.0F * unitHeight, null);
			}
		}
	}
}
