package excel.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import excel.game.CardLibrary;
import excel.game.GameState;
import excel.game.Player;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Draws the game board: the 3×3 selection grid, the local hand, seat frames and target lines. It
 * also receives the surface, gesture and touch callbacks.
 */
public final class GameBoardView extends SurfaceView implements
		GestureDetector.OnGestureListener, SurfaceHolder.Callback, View.OnTouchListener {
	public GameState gameState;
    public ExcelSGS game2;
	/**
	 * Runs during construction, after the SurfaceView constructor, so getContext() is already set.
	 * "audio" is the AUDIO_SERVICE name.
	 */
	AudioManager audioManager = (AudioManager) getContext().getSystemService(
			"audio");
    private Shader gradientShader = null;                         // 指示线渐变
    /* 用于Canvas绘制的画笔 */
    private Paint textPaint = null;                 			  // 字体
    private Paint fillPaint = null;                 			  // 填充
    private Paint blackCenterLargePaint = null;
    private Paint namePaint3 = null;               			  // 字体
    private Paint linePaint = null;                 			  // 线
    private Paint gradientPaint = null;             			  // 渐变
    private Paint namePaint = null;                 			  // 字体
    public int selectedIndex = 0;
	int pageIndex = 0;
	/**
	 * Indexed [row][column] over the 3×3 board.
	 */
	private int[][] slotGrid;
    /* 位图 */
	Bitmap highlightBitmap;                    					  // 高亮框
	Bitmap lockBitmap;                            				  // 锁图像
    Bitmap headBitmap;
    Bitmap bitmapClub;                         					  // 梅花
    Bitmap squareIcon;                     						  // 方块
    Bitmap redPeachIcon;                    					  // 红桃
    Bitmap bitmapSpade;                   						  // 黑桃
    Bitmap currentIcon;                 						  // 当前花色
    Bitmap soldierBitmap;                   					  // 士兵
    Bitmap emptySoldierBitmap;              					  // 空士兵
    Bitmap selfTargetableFrame;
    Bitmap selfTargetedFrame;
    Bitmap selfTurnFrame;
    Bitmap targetableFrame;
    Bitmap targetedFrame;
	Bitmap frameActive;
    Bitmap frameNormal;                              			  // 默认
    HashMap bitmapCache;                   						  // 缓存
    public ArrayList highlightedList;
    public ArrayList hiddenSkillIds;
    public String leftLabel;
    public String actionName;
	public int selectedSeat;
	/**
	 * Together with drawSlots this allows at most 20 cards across the two pages.
	 */
	public int handPage;                                          // 0 显示前10张手牌，否则显示第11张起
    /* 通用rect */
    private Rect slotRect1;
    private Rect slotRect2;
    private Rect slotRect3;
    private Rect slotRect4;
    private Rect slotRect5;
    private Rect slotRect6;
    private Rect slotRect7;
    private Rect slotRect8;
    private Rect boardRect;
    private float[] frameX;
    private float[] frameY;
    /* 计算单位 */
	private float unitHeight, unitWidth;
    private float unitScale;
    private float rowHeight, cellWidth;
    private float baseTextSize;
    /* 各位置区域 */
    private float slot1Left, slot1Top, slot1Right, slot1Bottom;
    private float slot2Left, slot2Top, slot2Right, slot2Bottom;
    private float slot3Left, slot3Top, slot3Right, slot3Bottom;
    private float slot4Left, slot4Top, slot4Right, slot4Bottom;
    private float slot5Left, slot5Top, slot5Right, slot5Bottom;
    private float slot6Left, slot6Top, slot6Right, slot6Bottom;
    private float slot7Left, slot7Top, slot7Right, slot7Bottom;
    private float slot8Left, slot8Top, slot8Right, slot8Bottom;
    private float gridLeft, gridTop;
	/**
	 * Horizontal step per card, also the width of the gray overlay on masked hand cards.
	 */
	float cardStep;                                                                                      // 牌水平方向距离
	/**
	 * Height of the gray overlay on masked hand cards.
	 */
	float cardGap;

    private void drawBoard(float left, float top, float right, float bottom, Canvas canvas) {
        // fillPaint is shared by every overlay, so each use sets its color before drawing.
        fillPaint.setColor(0xFFF2C286);
        canvas.drawRect(boardRect, fillPaint);
        //编写变色代码
        for (int i = 0; i < gameState.selectedCards.size(); ++i) {
            ((Integer) gameState.selectedCards.get(i)).intValue();
            for (int j = 0; j < 3; ++j) {
                for (int k = 0; k < 3; ++k) {
                    // slotGrid[row][col] maps each of the 3×3 board cells to an index into
                    // selectedCards. Only cells whose value matches i are tinted.
                    if (slotGrid[k][j] == i) {
						// A positive selectedFlags entry takes priority and grays the cell, even
						// if it is the selected one.
						if (((Integer) gameState.selectedFlags.get(i)).intValue() > 0) {
							fillPaint.setColor(0xA1808080);
						}
						else
						if (i + 1 == selectedSeat&& selectedSeat > 0) {
                            fillPaint.setColor(0xA2A23400);
                        } else {
                            fillPaint.setColor(0xA3F2C286);
                        }
                        // Each cell is 3 cellWidth wide and 1.5 rowHeight tall, so the board spans
                        // 9 cellWidth by 4.5 rowHeight.
                        canvas.drawRect(new Rect((int)(gridLeft + j * 3 * cellWidth), (int)(gridTop + k * 1.5 * rowHeight),
                                (int)(gridLeft + (j+1) * 3 * cellWidth), (int)(gridTop + (k+1) * 1.5 * rowHeight)), fillPaint);
                    }
                }
            }
        }
        /* 画棋盘线 */
        canvas.drawLine(left, top, right, top, linePaint);
        canvas.drawLine(left, bottom, right, bottom, linePaint);
        canvas.drawLine(left, top, left, bottom, linePaint);
        canvas.drawLine(right, top, right, bottom, linePaint);
        canvas.drawLine(left, (float)(top + 1.5 * rowHeight), right, (float)(top + 1.5 * rowHeight), linePaint);
        canvas.drawLine(left, (float)(top + 3.0 * rowHeight), right, (float)(top + 3.0 * rowHeight), linePaint);
        canvas.drawLine(left + 3 * cellWidth, top + 0 * rowHeight, left + 3 * cellWidth, (float)(top + 4.5 * rowHeight), linePaint);
        canvas.drawLine(left + 6 * cellWidth, top + 0 * rowHeight, left + 6 * cellWidth, (float)(top + 4.5 * rowHeight), linePaint);
        /* 写文字 */
		namePaint.setColor(Color.BLUE);
        for (int i = 0; i < gameState.selectedCards.size(); ++i) {
            int n = (Integer) gameState.selectedCards.get(i);
            String name = "";                   		// 选将时为武将表索引，否则为卡牌表索引
    		if (leftLabel=="选择武将"|actionName=="选主公"|actionName=="选将"||leftLabel=="选副将"||actionName=="选副将") {
    			name = CardLibrary.heroes[n].name;
    		}
    		else{
    			name = CardLibrary.cards[n].name;
    		}
            // Entries 0–2, 3–5 and 6+ fill the top, middle and bottom rows. The layout holds at
            // most 9 names.
            if (i >= 0 && i <= 2) {
                drawCenteredText(name, (float) (left + 1.5 * cellWidth + i * 3 * cellWidth), (float) (top + 0.75 * rowHeight), canvas, namePaint);
            } else if (i >= 3 && i <= 5) {
                drawCenteredText(name, (float) (left + 1.5 * cellWidth + (i - 3) * 3 * cellWidth), (float) (top + 2.25 * rowHeight), canvas, namePaint);
            } else {
                drawCenteredText(name, (float) (left + 1.5 * cellWidth + (i - 6) * 3 * cellWidth), (float) (top + 3.75 * rowHeight), canvas, namePaint);
            }
        }
    }

    private void drawCardName(int n, float centerX, float topY, Canvas canvas, Paint paint) {
        // Card id 0 means no card and draws nothing.
        if (n != 0) {
            String name = CardLibrary.cards[n].name;
            String color = CardLibrary.cards[n].suit;
            String number = CardLibrary.cards[n].number;
            //写花色
            if (color == "红桃") {
                currentIcon = redPeachIcon;
            } else if (color == "黑桃") {
                currentIcon = bitmapSpade;
            } else if (color == "方块") {
                currentIcon = squareIcon;
            } else {
                // Any suit other than the three matched above gets the club icon.
                currentIcon = bitmapClub;
            }
            canvas.drawBitmap(currentIcon, centerX - 25.0f * unitWidth, topY - 6.0f * unitHeight, null);
            if (color == "方块" || color == "红桃") {
                paint.setColor(Color.RED);
            } else {
                paint.setColor(Color.BLACK);
            }
            //写文字
            String showData = number + " ";
            // Names of three or more characters are cut to two, e.g. number "7" with "南蛮入侵" shows
            // "7 南蛮", while "决斗" stays whole.
            if (name.length() < 3) {
                showData += name;
            } else {
                showData += name.substring(0, 2);
            }
            drawCenteredText(showData, centerX + 5.0f * unitWidth, topY, canvas, paint);
        }
    }

    private void drawSoldierCount(int selectedSoldiers, int numSoldiers, float centerX, float topY, Canvas canvas) {
        // While locked, only the lock icon is drawn and no soldier state is shown.
        if (game2.locked){                                                                   	//锁定
            canvas.drawBitmap(lockBitmap, centerX - 10.0f * unitScale, topY - 9.0f * unitScale, null);
        }
        else {                                                                                         //未锁定
            // Up to four soldier icons are stacked 11 scale units apart, filled for the selected
            // count and empty for the rest.
            for (int i = 1; i < 5; i++) {
                if (i > numSoldiers) break;
                if (i <= selectedSoldiers) {
                    canvas.drawBitmap(soldierBitmap, centerX - 6.0f * unitScale, topY + (i - 1) * 11 * unitScale, null);
                } else {
                    canvas.drawBitmap(emptySoldierBitmap, centerX - 6.0f * unitScale, topY + (i - 1) * 11 * unitScale, null);
                }
            }
            if (selectedSoldiers > 0) {
                // The fifth position sits at 44 = 4 × 11 units.
                if (numSoldiers >= 5) {
					namePaint3.setColor(Color.YELLOW);
                    // Above 5, the fifth position shows the overflow instead of an icon, e.g. 7
                    // selected gives 4 icons plus "+3".
                    if (selectedSoldiers > 5) {
                        String showData = "+" + (selectedSoldiers - 4);
                        drawCenteredText(showData, centerX, topY + 49.5f * unitScale, canvas, namePaint3);
                    } else {
                        if (selectedSoldiers == 5) {
                            canvas.drawBitmap(soldierBitmap, centerX - 6.0f * unitScale, topY + 44.0f * unitScale, null);
                        } else {
                            canvas.drawBitmap(emptySoldierBitmap, centerX - 6.0f * unitScale, topY + 44.0f * unitScale, null);
                        }
                    }
                }
            } else {
                // A negative selection prints the number itself. Zero shows an empty fifth icon
                // only when exactly 5 soldiers exist.
                if (selectedSoldiers < 0) {
                    String showData = selectedSoldiers + "";
                    drawCenteredText(showData, centerX, topY + 49.5f * unitScale, canvas, namePaint3);
				} else if (numSoldiers == 5) {
					canvas.drawBitmap(emptySoldierBitmap, centerX - 6.0f
							* unitScale, topY + 44.0f * unitScale, null);
				}
			}
                //画计数
                if (numSoldiers > 5) {
                    String showData = numSoldiers + "";
                    drawCenteredText(showData, centerX, topY + 5.5f * unitScale, canvas, namePaint3);
                }
        }
    }

    private void setSlotName(int n, String name) {
        gameState.playerSlots[n].setName(name);
    }

    private void drawSlots(Canvas canvas, float handLeft, float handTop) {
    	Bitmap bitmap;
    	int n = gameState.playerSlots[1].handSize();
    	// An empty hand returns before the spacing is worked out.
    	if (n == 0) return;
    	int offset = 1;
    	// Page 0 shows hand positions 1–10. Any other page starts at position 11 and clamps the
    	// count to the remainder, e.g. 14 cards shows 4.
    	if (handPage == 0)
    	{
    		offset = 1;
    		if (n > 10) n = 10;
    	}else{
    		offset = 11;
    		if (n > 10) n = n - 10;
    	}
        // Caps the spread of the visible cards at 289 width units so the hand never grows wider
        // than that.
        float distance = (float)(cardStep * n);
        if (distance > 289 * unitWidth) distance = 289 * unitWidth;
        float centerHandWidth=1;
        // Spacing puts the last card's left edge at distance - cardStep. Example with unitWidth 1:
        // cardStep 40 and 10 cards give distance 400, capped to 289, so the spacing is (289 - 40)
        // / 9 ≈ 27.7 and the cards overlap. A single card would divide by zero here, hence its own
        // branch.
        if (n ==1) {centerHandWidth = cardStep;}else{centerHandWidth = (float)((distance - cardStep) / (n - 1));}
        // Hand positions are 1-based. j counts the on-screen slot and stops after 10 cards per
        // page.
        for (int i = offset, j = 1; i <= gameState.playerSlots[1].handSize(); ++i, ++j) {
            if (j > 10) break;
            int cardId = gameState.playerSlots[1].getHandCard(i);
            String number = CardLibrary.cards[cardId].number;
            String color = CardLibrary.cards[cardId].suit;
            String cardName = CardLibrary.cards[cardId].name;
            float centerX = (float)(handLeft + (j - 1) * centerHandWidth);
            // Cards with no cached bitmap are skipped but still use up a slot, leaving a gap.
            bitmap = (Bitmap)(bitmapCache.get(cardName));
            if (bitmap != null) {
				Boolean centerHandHeight = false;
				Boolean isHide = true;
				float topY = handTop;
				// highlightedList holds hand positions (i, not the on-screen slot j). A match
				// lifts the card by 8 height units.
				for (int k = 0; k < highlightedList.size(); k++)
					if (((Integer) highlightedList.get(k)).intValue() == i) {
						centerHandHeight = true;
						break;
					}
				if (!centerHandHeight) {
					// A non-highlighted card whose position is in hiddenSkillIds gets the gray
					// overlay drawn further down.
					for (int k = 0; k < hiddenSkillIds.size(); k++) {
						if (((Integer) hiddenSkillIds.get(k)).intValue() == i) {
							isHide = false;
							break;
						}
					}
				} else {                 // 手动显示高亮状态（此时不会显示遮罩）
					topY -= 8 * unitHeight;
				}
				canvas.drawBitmap(bitmap, centerX, topY, null);
				if (color == "红桃") {
                    currentIcon = redPeachIcon;
                } else if (color == "黑桃") {
					currentIcon = bitmapSpade;
				} else if (color == "方块") {
					currentIcon = squareIcon;
				} else {
					currentIcon = bitmapClub;
				}
                if (color == "红桃" || color == "方块") {		// 数字颜色
					textPaint.setColor(Color.RED);
					blackCenterLargePaint.setColor(Color.RED);
				} else {
					textPaint.setColor(Color.BLACK);
					blackCenterLargePaint.setColor(Color.BLACK);
				}
                textPaint.setTextAlign(Paint.Align.CENTER);
				// Raised cards shift the suit icon and number up by a quarter of the text size to
				// follow the lifted bitmap.
				if (centerHandHeight) {
					canvas.drawBitmap(currentIcon,
							centerX + baseTextSize * 3 / 10 - 7 * unitScale,
							handTop + baseTextSize / 3
									- baseTextSize / 4 - 8 * unitScale, null);
					drawCenteredText(number, (float) (centerX + 0.3 * baseTextSize),
									handTop
											+ baseTextSize * 3 / 4
											- baseTextSize / 4, canvas, textPaint);
                    //画选中标记
                    canvas.drawBitmap(highlightBitmap, centerX + 50 * unitScale / 4,
                            this.slot1Top - 18 * unitScale, null);
                }
				else {
                    canvas.drawBitmap(currentIcon, centerX + baseTextSize * 3 / 10
                            - 7 * unitScale, handTop + baseTextSize / 3 - 8 *
                            unitScale, null);
					drawCenteredText(number, (float) (centerX + 0.3 * baseTextSize),
									handTop + baseTextSize * 3 / 4, canvas, textPaint);
					if (centerHandHeight == false && isHide == false) {
                            fillPaint.setColor(0xA1808080);
                            // The overlay covers cardStep by cardGap from the card's own top, not
                            // its whole bitmap.
                            canvas.drawRect(new Rect((int) centerX, (int) topY,
                                    (int) (centerX + cardStep), (int) (topY + cardGap)), fillPaint);
                        }
                    }
                }
        }
    }

    private void drawChoice(Canvas canvas, Bitmap bitmap, int index, float left, float top, float width, float height) {
        int flag = (Integer) gameState.playerSlots[1].choiceFlags.get(index);
        // The choice counts as chosen when the player's chosenId equals its id in choiceIds.
        int chosen = gameState.playerSlots[1].chosenId == ((Integer) gameState.playerSlots[1].choiceIds.get(index)).intValue() ? 1 : 0;
        canvas.drawBitmap(bitmap, left, top, null);
        // A flag of 1 marks the choice as unavailable.
        if (flag == 1) {                 // 不可选时加遮罩
            fillPaint.setColor(0xA1808080);
            canvas.drawRect(new Rect((int) left, (int) top, (int) (left + width), (int) (top + height)), fillPaint);
        }
        // The frame is drawn after the mask so the highlight stays visible on grayed choices.
        if (chosen != 1) {
            canvas.drawBitmap(frameNormal, left, top, null);
        } else {
            canvas.drawBitmap(frameActive, left, top, null);
        }
    }

    private void drawSeatMark(Canvas canvas, Player player) {
        // Seat 1 is the local player. Its frames are drawn at slot2Left/slot1Top rather than
        // through frameX/frameY.
        if (player.seat == 1) {              // 本方位置
            if (player.dead) {
                fillPaint.setColor(0xA1808080);
                canvas.drawRect(slotRect1, fillPaint);
            } else if (player.targetState != -1 || gameState.targetMode != 1 || gameState.busy) {
                if (player.targetState == 1 && gameState.targetMode == 1 && !gameState.busy) {
                    canvas.drawBitmap(selfTargetableFrame, slot2Left, slot1Top, null);
                } else if (player.targetState == 2) {
                    canvas.drawBitmap(selfTargetedFrame, slot2Left, slot1Top, null);
                } else if (player.seat == gameState.currentSeat) {
                    canvas.drawBitmap(selfTurnFrame, slot2Left, slot1Top, null);
                }
            }
        } else if (player.dead) {            // 阵亡位置加遮罩
            fillPaint.setColor(0xA1808080);
            switch (player.seat) {
                case 1:
                    canvas.drawRect(slotRect1, fillPaint);
                    break;
                case 2:
                    canvas.drawRect(slotRect2, fillPaint);
                    break;
                case 3:
                    canvas.drawRect(slotRect3, fillPaint);
                    break;
                case 4:
                    canvas.drawRect(slotRect4, fillPaint);
                    break;
                case 5:
                    canvas.drawRect(slotRect5, fillPaint);
                    break;
                case 6:
                    canvas.drawRect(slotRect6, fillPaint);
                    break;
                case 7:
                    canvas.drawRect(slotRect7, fillPaint);
                    break;
                case 8:
                    canvas.drawRect(slotRect8, fillPaint);
                    break;
                default:
                    break;
            }
        } else if (player.targetState == -1 && gameState.targetMode == 1 && !gameState.busy) {
            // frameX and frameY are indexed directly by seat number, so they need at least 9
            // entries.
            canvas.drawBitmap(frameNormal, frameX[player.seat], frameY[player.seat], null);
        } else if (player.targetState == 1 && gameState.targetMode == 1 && !gameState.busy) {
            canvas.drawBitmap(targetableFrame, frameX[player.seat], frameY[player.seat], null);
        } else if (player.targetState == 2) {
            canvas.drawBitmap(targetedFrame, frameX[player.seat], frameY[player.seat], null);
        } else if (player.seat == gameState.currentSeat) {
            canvas.drawBitmap(frameActive, frameX[player.seat], frameY[player.seat], null);
        }
    }

    private void drawTargetLine(Canvas canvas, String skill, int from, int to) {
        float startX;
        float startY;
        // Only seats 1–8 have a slot. Any other from or to value returns without drawing.
        switch (from) {
            case 1:
                startX = (slot1Left + slot1Right) / 2.0F;
                startY = (slot1Top + slot1Bottom) / 2.0F;
                break;
            case 2:
                startX = (slot2Left + slot2Right) / 2.0F;
                startY = (slot2Top + slot2Bottom) / 2.0F;
                break;
            case 3:
                startX = (slot3Left + slot3Right) / 2.0F;
                startY = (slot3Top + slot3Bottom) / 2.0F;
                break;
            case 4:
                startX = (slot4Left + slot4Right) / 2.0F;
                startY = (slot4Top + slot4Bottom) / 2.0F;
                break;
            case 5:
                startX = (slot5Left + slot5Right) / 2.0F;
                startY = (slot5Top + slot5Bottom) / 2.0F;
                break;
            case 6:
                startX = (slot6Left + slot6Right) / 2.0F;
                startY = (slot6Top + slot6Bottom) / 2.0F;
                break;
            case 7:
                startX = (slot7Left + slot7Right) / 2.0F;
                startY = (slot7Top + slot7Bottom) / 2.0F;
                break;
            case 8:
                startX = (slot8Left + slot8Right) / 2.0F;
                startY = (slot8Top + slot8Bottom) / 2.0F;
                break;
            default:
                return;
        }
        float endX;
        float endY;
        switch (to) {
            case 1:
                endX = (slot1Left + slot1Right) / 2.0F;
                endY = (slot1Top + slot1Bottom) / 2.0F;
                break;
            case 2:
                endX = (slot2Left + slot2Right) / 2.0F;
                endY = (slot2Top + slot2Bottom) / 2.0F;
                break;
            case 3:
                endX = (slot3Left + slot3Right) / 2.0F;
                endY = (slot3Top + slot3Bottom) / 2.0F;
                break;
            case 4:
                endX = (slot4Left + slot4Right) / 2.0F;
                endY = (slot4Top + slot4Bottom) / 2.0F;
                break;
            case 5:
                endX = (slot5Left + slot5Right) / 2.0F;
                endY = (slot5Top + slot5Bottom) / 2.0F;
                break;
            case 6:
                endX = (slot6Left + slot6Right) / 2.0F;
                endY = (slot6Top + slot6Bottom) / 2.0F;
                break;
            case 7:
                endX = (slot7Left + slot7Right) / 2.0F;
                endY = (slot7Top + slot7Bottom) / 2.0F;
                break;
            case 8:
                endX = (slot8Left + slot8Right) / 2.0F;
                endY = (slot8Top + slot8Bottom) / 2.0F;
                break;
            default:
                return;
        }
        // 伤害类为红色，回复类为粉色，其余为黄色
        if (skill != "杀" && skill != "决斗" && skill != "过河拆桥1" && skill != "欲擒"
                && skill != "火攻" && skill != "借刀" && skill != "南蛮入侵"
                && skill != "万箭齐发" && skill != "离间" && skill != "刚烈" && skill != "流离"
                && skill != "天香" && skill != "反间" && skill != "乱武" && skill != "雷击"
                && skill != "激将") {
            if (skill != "桃园" && skill != "青囊" && skill != "桃") {
                // A new shader is built for every line because its gradient runs between this
                // line's own endpoints.
                gradientShader = new LinearGradient(startX, startY, endX, endY, 0xFFFFFF00, 0xFFFFFFCC, Shader.TileMode.REPEAT);
            } else {
                gradientShader = new LinearGradient(startX, startY, endX, endY, 0xFFFF0099, 0xFFFF99FF, Shader.TileMode.REPEAT);
            }
        } else {
            gradientShader = new LinearGradient(startX, startY, endX, endY, 0xFFFF0000, 0xFF960000, Shader.TileMode.REPEAT);
        }
        gradientPaint.setShader(gradientShader);
        canvas.drawLine(startX, startY, endX, endY, gradientPaint);
    }

    private void drawTargetLines(Canvas canvas, String skill, int from, int targets, int next) {
        if (from != 0 && targets != 0 && skill != "") {
            // Codes 1–8 are a single seat number.
            if (targets < 9) {
                drawTargetLine(canvas, skill, from, targets);
            } else if (targets == 9) {           // 9 表示所有存活位置
                for (int seat = 1; seat <= 8; seat++) {
                    if (!gameState.playerSlots[seat].dead) {
                        drawTargetLine(canvas, skill, from, seat);
                    }
                }
            } else if (targets > 9) {            // 多个目标按十进制位编码
                // Multi-target codes read seats from the ten-thousands, thousands, hundreds and
                // tens digits, e.g. 12340 draws lines to seats 1, 2, 3 and 4. A digit of 0 or 9
                // draws nothing.
                int first = targets / 10000;
                if (first > 0 && first < 9) {
                    drawTargetLine(canvas, skill, from, first);
                }
                int rest = targets % 10000;
                int second = rest / 1000;
                if (second > 0 && second < 9) {
                    drawTargetLine(canvas, skill, from, second);
                }
                int rest2 = rest % 1000;
                int third = rest2 / 100;
                if (third > 0 && third < 9) {
                    drawTargetLine(canvas, skill, from, third);
                }
                // This overwrites targets with its last two digits, so the chained line below only
                // runs when the tens digit is 0 and the units digit is 1–8, e.g. 12305 leaves 5.
                targets = rest2 % 100;
                int fourth = targets / 10;
                if (fourth > 0 && fourth < 9) {
                    drawTargetLine(canvas, skill, from, fourth);
                }
            }
            // Draws the follow-on line from the target seat to next. A single target of 1–8
            // qualifies; 9 never does.
            if (targets > 0 && targets < 9 && next > 0 && next < 9) {
                drawTargetLine(canvas, skill, targets, next);
            }
        }
    }
}
