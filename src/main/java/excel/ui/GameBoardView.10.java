package excel.ui;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;

import excel.game.CardLibrary;
import excel.game.GameController;
import excel.game.GameState;
import excel.game.Player;

/**
 * Surface view that draws the game board and the players' general cards, and turns touch positions
 * into numeric target ids through hitTest.
 */
public final class GameBoardView extends SurfaceView implements GestureDetector.OnGestureListener,
		SurfaceHolder.Callback, View.OnTouchListener {
	Bitmap boardBitmap;
	Bitmap panelBitmap;
	Bitmap squareIcon;
	Bitmap redPeachIcon;
	Bitmap bitmapSpade;
	Bitmap bitmapClub;
	Bitmap buttonBitmap;
	Bitmap buttonPressedBitmap;
	Bitmap frameActive;
	Bitmap frameNormal;
	Bitmap confirmBitmap;
	Bitmap cancelBitmap;
	Bitmap endTurnBitmap;
	Bitmap menuBitmap;
	Bitmap aiCardBitmap;
	Bitmap cardBack;
	Bitmap handAreaBitmap;
	Bitmap equipAreaBitmap;
	Bitmap judgeAreaBitmap;
	Bitmap selectedCardBitmap;
	Bitmap highlightBitmap;
	Bitmap kbitmap;
	Bitmap loyalistIcon;
	Bitmap neiIconBitmap;
	Bitmap fanIconBitmap;
	Bitmap neutralIconBitmap;
	/**
	 * Field initializers run after the SurfaceView constructor, so getContext() already returns
	 * the view's context here.
	 */
	AudioManager audioManager = (AudioManager) getContext().getSystemService("audio");
	float scale = currentVolume / maxVolume;

	private Paint equipTextPaint = null;
	private Paint paint5 = null;
	private Paint overlayPaint = null;
	private Paint paint3 = null;
	private Paint framePaint = null;
	private Paint hintPaint = null;
	private Paint statusPaint = null;
	private Paint dreamPaint = null;
	private Paint fiercePaint = null;
	private Paint weatherTextPaint = null;
	private Paint portraitBorderPaint = null;
	private Paint regroupPaint = null;

	public int selectedIndex = 0;
	public int hoverIndex2 = 0;
	Path borderPath = new Path();
	Path outlinePath = new Path();

	int playerCount = 0;
	public int[] ids;

	private float equipBottom;
	private float rowHeight;
	private float columnWidth;
	private float scaleY;
	private float scaleX;
	private float unitScale;
	private float textInset;
	public float zoom;
	private float boardLeft;
	private float boardTop;
	private float boardRight;
	private float boardBottom;
	private float panelRight;
	private float panelBottom;
	private float buttonWidth;
	private float buttonLeft;
	private float buttonMid;
	private float buttonRight;
	private float buttonTop;
	private float buttonSplitY;
	private float buttonHeight;
	private float[] seatX;
	private float[] seatY;

	public boolean canConfirm;
	public boolean showHint;
	public boolean selecting;
	public boolean finished;
	public ArrayList highlightedList;
	public Player game;
	public String actionName;
	public String statusText;
	public int selectedSeat;
	public int pendingSeat;
	public int firstTarget;
	private int currentPage;
	private int burstCount;
	private int chainCount;
	public int drawCount;
	float cardStep;
	float cardHeight;
	public int scrollDelta;
	public boolean dragging;
	GestureDetector gestureDetector;

	public ExcelSGS game2;
	public GameState gameState;
	public GameController controller;

	/**
	 * Draws one option icon for the player in slot 5. Both disabledFlags and optionIds must hold
	 * an entry at index, and a null flag would fail on unboxing.
	 */
	private void drawIconSlot(Canvas canvas, Bitmap bitmap, int index, float x,
			float y, float width, float height) {
		int disabled = (Integer) gameState.playerSlots[5].disabledFlags.get(index);
		boolean active = gameState.playerSlots[5].selectedOption == ((Integer) gameState.playerSlots[5].optionIds
				.get(index)).intValue();
		canvas.drawBitmap(bitmap, x, y, null);
		// A flag of exactly 1 greys the icon with a 0xa1808080 overlay, which is mid-grey with an
		// alpha of 0xa1 out of 255.
		if (disabled == 1) {
			overlayPaint.setColor(0xa1808080);
			canvas.drawRect(
					new Rect((int) x, (int) y, (int) (x + width),
							(int) (y + height)), overlayPaint);
		}
		// The frame is drawn after the overlay, so a disabled icon keeps a frame that is not
		// greyed.
		if (!active) {
			canvas.drawBitmap(frameNormal, x, y, null);
		} else {
			canvas.drawBitmap(frameActive, x, y, null);
		}

	}

	/**
	 * Draws one player's general card at the fixed position for the player's seat, then draws
	 * status text over it in layers.
	 */
	private void drawGeneralCard2(Player player, float left, float top, float right,
			float bottom, Canvas canvas) {
		int seat = player.seat;
		// The card back goes down first, and the portrait is drawn over it at the same seat
		// position.
		canvas.drawBitmap(cardBack, seatX[seat], seatY[seat], null);
		if (player.portrait != null) {

			// When the alternate portrait is chosen but altPortrait is still null, nothing is
			// drawn over the card back. The normal portrait is not used in its place.
			if (game2.showAltPortrait && player.skinId != 0) {
				if (player.altPortrait != null) {                   // 判断图片状态是准备好的
					canvas.drawBitmap(player.altPortrait, seatX[seat], seatY[seat], null);
				}
			} else {
				canvas.drawBitmap(player.portrait, seatX[seat], seatY[seat], null);
			}
			drawGeneralIcons(player, canvas);
			// The border starts 40 units below the top and does not cover the top strip of the
			// card.
			canvas.drawRoundRect(new RectF(left, top + unitScale * 40.0F, right, bottom), 1f, 1f,
					portraitBorderPaint);
		}
		// With simpleFrame the frame bitmap is skipped, and four plain lines are drawn after
		// drawMarker in its place.
		if (!game2.simpleFrame) {
			canvas.drawBitmap(aiCardBitmap, left, top, null);
		}
		drawMarker(canvas, player);
		if (game2.simpleFrame) {
			canvas.drawLine(left, top, right, top, framePaint);
			canvas.drawLine(left, bottom, right, bottom, framePaint);
			canvas.drawLine(left, top, left, bottom, framePaint);
			canvas.drawLine(right, top, right, bottom, framePaint);
		}
		if (player.hasActed) {
			drawCenteredText("已行动", left + textInset, top + textInset, canvas, statusPaint);
		}

		int handCount = player.handCount();

		String xuanxiang = "" + handCount;
		int maxHp = player.maxHp;
		int hp = player.hp;
		paint3.setColor(Color.WHITE);
		paint3.setFakeBoldText(false);

		// The transform name is shown only when it is non-empty and the player owns 化身.
		if (!player.transformName.equals("") && player.ownsSkill("化身")) {
			drawCenteredText(player.transformName + "(化)", (float) (left + 37.5 * unitScale),
					(float) (top + 32.5 * unitScale), canvas, paint3);
		}

		drawSoldierCount(hp, maxHp, right - unitScale * 9.0F, top + unitScale * 25.0F, canvas);
		// Role icons are drawn only when specialMode is 0 or less. The lord icon is drawn whatever
		// the reveal flags say. Other roles appear when showAllRoles or rolesRevealed is set, or
		// else from revealedRole. A player who matches none of these gets no icon.
		if (gameState.specialMode <= 0) {
			if (player.camp == "" || player.role == "") {
				canvas.drawBitmap(neutralIconBitmap, right - unitScale * 18.0F, top, null);
			} else if (player.role == "主公") {
				canvas.drawBitmap(kbitmap, right - unitScale * 18.0F, top, null);
			} else if (game2.showAllRoles || game2.rolesRevealed) {
				if (player.role == "主公") {
					canvas.drawBitmap(kbitmap, right - unitScale * 18.0F, top, null);
				} else if (player.role == "内奸") {
					canvas.drawBitmap(neiIconBitmap, right - unitScale * 18.0F, top, null);
				} else if (player.role == "忠臣") {
					canvas.drawBitmap(loyalistIcon, right - unitScale * 18.0F, top, null);
				} else if (player.role == "反贼") {
					canvas.drawBitmap(fanIconBitmap, right - unitScale * 18.0F, top, null);
				} else {
					canvas.drawBitmap(neutralIconBitmap, right - unitScale * 18.0F, top, null);
				}
			} else if (player.revealedRole != "") {
				if (player.revealedRole == "主公") {
					canvas.drawBitmap(kbitmap, right - unitScale * 18.0F, top, null);
				} else if (player.revealedRole == "内奸") {
					canvas.drawBitmap(neiIconBitmap, right - unitScale * 18.0F, top, null);
				} else if (player.revealedRole == "忠臣") {
					canvas.drawBitmap(loyalistIcon, right - unitScale * 18.0F, top, null);
				} else if (player.revealedRole == "反贼") {
					canvas.drawBitmap(fanIconBitmap, right - unitScale * 18.0F, top, null);
				} else {
					canvas.drawBitmap(neutralIconBitmap, right - unitScale * 18.0F, top, null);
				}
			}
		}
		drawCardNumbers(hp, maxHp, right - unitScale * 9.0F, top + unitScale * 25.0F, canvas);
		drawCenteredText(xuanxiang, right - unitScale * 9.0F, (float) (bottom - 9.5 * unitScale), canvas,
				paint5);

		// Judge markers sit in a column 22 units from the left at heights 5, 15, 25 and 35. State
		// markers sit in a second column at 70 units.
		if (player.indulgence > 0) {
			drawCenteredText("乐", left + unitScale * 22.0F, top
					+ unitScale * 5.0F, canvas, statusPaint);
		}
		if (player.lightning > 0) {
			drawCenteredText("闪", left + unitScale * 22.0F, top
					+ unitScale * 15.0F, canvas, statusPaint);
		}
		if (player.supplyShortage > 0) {
			drawCenteredText("断", left + unitScale * 22.0F, top
					+ unitScale * 25.0F, canvas, statusPaint);
		}
		if (player.poisoned) {
			drawCenteredText("毒", left + unitScale * 22.0F, top
					+ unitScale * 35.0F, canvas, statusPaint);
		}
		if (player.numbed) {
			drawCenteredText("麻", left + unitScale * 70.0F, top
					+ unitScale * 5.0F, canvas, statusPaint);
		}
		if (player.banned) {
			drawCenteredText("禁", left + unitScale * 70.0F, top
					+ unitScale * 15.0F, canvas, statusPaint);
		}
		if (player.chained) {
			drawCenteredText("连", left + unitScale * 70.0F, top
					+ unitScale * 25.0F, canvas, statusPaint);
		}
		if (player.flipped) {
			drawCenteredText("翻", left + unitScale * 70.0F, top
					+ unitScale * 35.0F, canvas, statusPaint);
		}
		// Bottom-edge markers are placed at fractions of the card width. For a width of 100 they
		// land at 20 (雾), 37.5 (军略), 40 (梦), 60 (暴) and 80 (风 and 智, which share a spot).
		if (player.dreamCount > 0) {
			drawCenteredText("梦(" + player.dreamCount + ")", left + (right - left) * 2.0F / 5.0F,
					bottom, canvas, dreamPaint);
		}

		// The rank text uses the same position as the 已行动 text above and is drawn over it when
		// both apply.
		if (player.paiming != 0) {
			drawCenteredText("第" + player.paiming + "名", left + textInset, top
					+ textInset, canvas, statusPaint);
		}
		if (player.fierceCount > 0) {
			drawCenteredText("暴(" + player.fierceCount + ")", left + (right - left) * 3.0F / 5.0F,
					bottom, canvas, fiercePaint);
		}
		if (player.junlue > 0) {
			drawCenteredText("军略(" + player.junlue + ")",
					left + (right - left) * 3.0F / 8.0F, bottom, canvas, fiercePaint);
		}
		if (player.xf > 0) {
			drawCenteredText("辅", left + unitScale * 4.375F, top + unitScale * 8.75F,
					canvas, dreamPaint);
		}
		if (player.windCount > 0) {
			drawCenteredText("风", left + (right - left) * 4.0F / 5.0F, bottom, canvas,
					weatherTextPaint);
		}
		if (player.fogCount > 0) {
			drawCenteredText("雾", left + (right - left) * 1.0F / 5.0F, bottom, canvas,
					weatherTextPaint);
		}
		if (player.hasWisdom && player.wisdomReady) {
			drawCenteredText("智", left + (right - left) * 4.0F / 5.0F, bottom, canvas,
					fiercePaint);
		}
		if (player.brushCount > 0) {
			drawCenteredText("笔", left + unitScale * 4.0F, bottom, canvas, weatherTextPaint);
		}
		if (player.curseCount > 0) {
			drawCenteredText("咒", right - unitScale * 4.0F, bottom, canvas, weatherTextPaint);
		}

		if (player.ambushCount > 0) {
			drawCenteredText("伏", right - unitScale * 8.0F, bottom, canvas, weatherTextPaint);
		}
		paint3.setColor(Color.GREEN);
		paint3.setFakeBoldText(false);
		// Only one of these is shown. Field cards win over patience, and patience wins over the
		// books, huaiju, jnzf and ni texts.
		if (player.fieldCards.size() > 0) {
			drawCenteredText("田" + player.fieldCards.size(), (float) (left + 37.5 * unitScale), top
					+ unitScale * 35.0F, canvas, paint3);
		} else if (player.patienceCount > 0) {
			drawCenteredText("忍" + player.patienceCount, (float) (left + 37.5 * unitScale), top
					+ unitScale * 35.0F, canvas, paint3);
		} else {

			if (player.books.size() > 0) {
				drawCenteredText("书" + player.books.size(), (float) (left + 67.0 * unitScale), top
						+ unitScale * 35.0F, canvas, paint3);
			}
			if (player.huaiju > 0) {
				drawCenteredText("橘" + player.huaiju, (float) (left + 67.0 * unitScale), top
						+ unitScale * 55.0F, canvas, paint3);
			}
			if (player.jnzf > 0 && player.skill != "") {
				drawCenteredText(player.skill, (float) (left + 37.5 * unitScale), top
						+ unitScale * 35.0F, canvas, paint3);
			} else if (player.ni.size() > 0) {
				drawCenteredText("逆" + player.ni.size(), (float) (left + 37.5 * unitScale), top
						+ unitScale * 35.0F, canvas, paint3);
			}
		}

		// Equipment rows are 14 units apart, starting 41 units below the top. The ids 28 to 31 are
		// the same ones hitTest returns for these rows.
		drawCardSlot(player, canvas, 28, player.weapon, left, top + unitScale * 41.0F);
		drawCardSlot(player, canvas, 29, player.armor, left, top + unitScale * 55.0F);
		drawCardSlot(player, canvas, 30, player.plusHorse, left, top + unitScale * 69.0F);
		drawCardSlot(player, canvas, 31, player.minusHorse, left, top + unitScale * 83.0F);
		if (player.regroupTurns > 0) {
			drawCenteredText("重整(余" + player.regroupTurns + "回)", (left + right) / 2.0F, top
					+ scaleY * 60.0F, canvas, regroupPaint);
		}

		boolean tmp1 = player.desperateMode;

	}

	/**
	 * Draws one equipment row. A cardId of 0 means the slot is empty, and any other id indexes
	 * CardLibrary.cards. This method leaves paint3 and equipTextPaint set to yellow for whatever
	 * is drawn next.
	 */
	private void drawCardSlot(Player player, Canvas canvas, int slot, int cardId, float x,
			float y) {
		if (cardId != 0) {
			String tmp1 = CardLibrary.cards[cardId].suit;
			String tmp2 = CardLibrary.cards[cardId].point;
			String tmp3 = CardLibrary.cards[cardId].name;
			if (tmp1 == "红桃") {
				canvas.drawBitmap(redPeachIcon, x + unitScale * 18.0F, y, null);
				paint3.setColor(Color.RED);
				equipTextPaint.setColor(Color.RED);
			} else if (tmp1 == "方块") {
				canvas.drawBitmap(squareIcon, x + unitScale * 18.0F, y, null);
				paint3.setColor(Color.RED);
				equipTextPaint.setColor(Color.RED);

			} else if (tmp1 == "黑桃") {
				canvas.drawBitmap(bitmapSpade, x + unitScale * 18.0F, y, null);
				paint3.setColor(Color.BLACK);
				equipTextPaint.setColor(Color.BLACK);

			} else {
				canvas.drawBitmap(bitmapClub, x + unitScale * 18.0F, y, null);
				paint3.setColor(Color.BLACK);
				equipTextPaint.setColor(Color.BLACK);

			}
			paint3.setColor(Color.YELLOW);
			equipTextPaint.setColor(Color.YELLOW);

			drawCenteredText(tmp2, x + unitScale * 32.0F, y + unitScale * 7.0F, canvas, equipTextPaint);
			// Only the first two characters of the card name are shown. A name shorter than two
			// characters would throw here.
			drawCenteredText(tmp3.substring(0, 2), x + unitScale * 41.0F, y + unitScale * 7.0F,
					canvas, equipTextPaint);

			// The range is drawn only for the weapon row (28), and +/- only for the horse rows (30
			// and 31). It sits at 2 units with the simple frame and at 70 units otherwise.
			if (game2.simpleFrame) {
				if (slot == 28) {

					drawCenteredText(CardLibrary.cards[cardId].range + "", x + unitScale * 2.0F,
							y + unitScale * 7.0F, canvas, equipTextPaint);
				} else if (slot == 30) {
					drawCenteredText("+", x + unitScale * 2.0F, y + unitScale * 7.0F, canvas, equipTextPaint);
				} else if (slot == 31) {
					drawCenteredText("-", x + unitScale * 2.0F, y + unitScale * 7.0F, canvas, equipTextPaint);
				}
			} else {
				if (slot == 28) {
					drawCenteredText(CardLibrary.cards[cardId].range + "", x + unitScale * 70.0F,
							y + unitScale * 7.0F, canvas, equipTextPaint);
				} else if (slot == 30) {
					drawCenteredText("+", x + unitScale * 70.0F, y + unitScale * 7.0F, canvas, equipTextPaint);
				} else if (slot == 31) {
					drawCenteredText("-", x + unitScale * 70.0F, y + unitScale * 7.0F, canvas, equipTextPaint);
				}
			}
			// The row of = signs is drawn over the armor name when armorIgnored is set.
			if (slot == 29 && player.armorIgnored) {
				drawCenteredText("========", x + unitScale * 41.0F, y + unitScale * 7.0F, canvas,
						statusPaint);
			}
		}

		// The 废除 markers are never drawn for seat 1. The leading spaces move the centred text to
		// the right of x + 2 units.
		if (player.seat != 1) {
			if (slot == 28) {
				if (player.abfc > 0) {

					drawCenteredText("            废除", x + unitScale * 2.0F, y + unitScale * 7.0F, canvas,
							equipTextPaint);
				}
			} else if (slot == 29) {
				if (player.adfc > 0) {

					drawCenteredText("            废除", x + unitScale * 2.0F, y + unitScale * 7.0F, canvas,
							equipTextPaint);
				}
			} else if (slot == 30) {
				if (player.aefc > 0) {

					drawCenteredText("            废除", x + unitScale * 2.0F, y + unitScale * 7.0F, canvas,
							equipTextPaint);
				}
			} else if (slot == 31) {
				if (player.affc > 0) {

					drawCenteredText("            废除", x + unitScale * 2.0F, y + unitScale * 7.0F, canvas,
							equipTextPaint);
				}
			}

		}

	}

	/**
	 * Maps a touch point to a target id: 101 to 105 are buttons, 99, 100 and 32 are board areas,
	 * 28 to 31 are equipment rows, and other positive values are hand cards. 0 means nothing was
	 * hit.
	 */
	private int hitTest(float x, float y) {

		// The result starts as the hand size, which the hand branch uses as its card count. An
		// empty hand fails the target > 0 test and ends as 0.
		int target = game.handCount();
		// The button area reaches 25 units past buttonRight and is two button heights tall. The
		// lower half gives 104 or 105 only while piles 3 or 4 are non-empty.
		if (x > buttonLeft && x < buttonRight + scaleX * 25.0F && y > buttonTop
				&& y < buttonTop + 2.0F * buttonHeight) {
			if (x > buttonLeft && x < buttonMid) {
				target = 101;
			} else if (x > buttonMid && x < buttonRight) {
				if (game.piles[3].count > 0 && y > buttonSplitY) {
					target = 104;
				} else {
					target = 103;
				}
			} else {
				if (game.piles[4].count > 0 && y > buttonSplitY) {
					target = 105;
				} else {
					target = 102;
				}
			}
		} else if (x > boardLeft + scaleX * 382.0F
				&& x < boardLeft + scaleX * 457.0F
				&& y > boardTop && y < boardTop + scaleY * 41.0F) {
			// This strip lies inside the 100 area further down. It is tested first, so it takes
			// precedence over 100, and so does the corner for 32.
			target = 99;
		} else if (x > boardRight - scaleX * 25.0F && x < boardRight && y > boardTop
				&& y < boardTop + scaleY * 25.0F) {
			target = 32;
		} else if (x > boardLeft + scaleX * 382.0F && x <= boardRight && y >= boardTop
				&& y <= boardBottom) {
			target = 100;
		} else if (x > boardLeft && x < boardLeft + scaleX * 93.0F) {
			// The first three rows are 18 units high and the last (31) is 25. Bounds are strict,
			// so a touch exactly on an edge gives 0.
			float slotBottom = equipBottom - unitScale * 25.0F;
			if (y > slotBottom - unitScale * 54F
					&& y < slotBottom - unitScale * 36F) {
				target = 28;
			} else if (y > slotBottom - unitScale * 36F
					&& y < slotBottom - unitScale * 18F) {
				target = 29;
			} else if (y > slotBottom - unitScale * 18F && y < slotBottom) {
				target = 30;
			} else if (y > slotBottom && y < equipBottom) {
				target = 31;
			} else {
				target = 0;
			}
		} else if (x > boardLeft + scaleX * 93.0F && x < boardLeft + scaleX * 382.0F
				&& y > boardTop && y < boardBottom && target > 0) {

			// With drawCount 1 only the cards after the tenth are tested, and any hit gets 10
			// added back below. Otherwise at most 10 cards are laid out.
			if (target > 10) {
				if (drawCount == 1) {
					target = target - 10;
				} else {
					target = 10;
				}
			}
			// The hand is squeezed into 289 units. For example, 10 cards with a cardStep of 40 and
			// scaleX of 1 give 400, which is capped to 289. The step is then (289 - 40) / 9, about
			// 27.7.
			float bo = target * cardStep;
			// 判断牌堆是否超过屏幕宽度
			if (bo > scaleX * 289.0F) {
				bo = scaleX * 289.0F;
			}
			int num = 0;
			float xw = 0;
			if (target == 1) {
				xw = cardStep;
			} else {
				xw = (bo - cardStep) / (target - 1);
			}
			// 循环遍历牌堆，判断鼠标位置是否在某张牌上
			for (num = target - 1; num >= 0; num--) {
				if (x > boardLeft + scaleX * 93.0F + num * xw
						&& x < boardLeft + scaleX * 93.0F + num * xw + cardStep) {
					target = num + 1;
					break;
				}
			}

			// num drops below 0 only when the loop finds no card under x.
			if (num < 0) {
				target = 0;
			}
			if (target > 0 && drawCount == 1) {
				target = target + 10;
			}
		} else {
			target = 0;
		}

		if (target == 0)
			target = 0;
		else {
			switch (target) {
			case 99:
				target = 99;
				break;
			case 100:
				target = 100;
				break;
			case 32:
				target = 32;
				break;
			default:
				// Ids up to 100, apart from 99, 100 and 32, become 0 when cardAt reports nothing
				// there. Button ids above 100 are returned unchecked.
				if (target <= 100) {
					if (game.cardAt(target) == 0) {
						target = 0;
					}
				}
				break;
			}
		}
		return target;
	}

	/**
	 * Adds or removes selectedSeat as a target. Up to 4 seats can be chosen when 天义 has a count
	 * above 0, and 3 otherwise. firstTarget, currentPage, burstCount and chainCount serve as the
	 * target slots, and 0 means a slot is empty.
	 */
	private void selectTargets() {
		if (game.hasSkill("天义")
				&& game.skillCount("天义")>0) {
			// Tapping a seat that is already chosen clears only its slot. Later slots are not
			// shifted, so a gap stays until the next pick fills it.
			if (firstTarget == selectedSeat) {
				firstTarget = 0;
				activateCard(selectedSeat);
			} else if (currentPage == selectedSeat) {
				currentPage = 0;
				activateCard(selectedSeat);
			} else if (burstCount == selectedSeat) {
				burstCount = 0;
				activateCard(selectedSeat);
			} else if (chainCount == selectedSeat) {
				chainCount = 0;
				activateCard(selectedSeat);
			} else {
				// When every slot is taken, the new seat is refused and a limit message is shown.
				// canConfirm stays true.
				if (!(firstTarget <= 0 || currentPage <= 0 || burstCount <= 0 || chainCount <= 0)) {
					canConfirm = true;
					if (game.isSkillActive("神戟")) {
						statusText = actionName + "(神戟)(不能选择四个以上对手)";
					} else {
						statusText = actionName + "(方天画戟)(不能选择四个以上对手)";
					}
					return;
				}
				// The new seat fills the first empty slot in order.
				setSlotName(selectedSeat, actionName);
				if (firstTarget == 0) {
					firstTarget = selectedSeat;
				} else if (currentPage == 0) {
					currentPage = selectedSeat;
				} else if (burstCount == 0) {
					burstCount = selectedSeat;
				} else {
					chainCount = selectedSeat;
				}
			}
			// Confirm is possible once at least one slot is non-empty. Names are listed in slot
			// order, separated by commas.
			if (firstTarget == 0 && currentPage == 0 && burstCount == 0 && chainCount == 0) {
				if (game.isSkillActive("神戟")) {
					statusText = actionName + "(神戟):您可以杀4个对手！";
				} else {
					statusText = actionName + "(方天画戟):您可以杀4个对手！";
				}
				canConfirm = false;
			} else {
				String stringNames = "";

				if (firstTarget > 0) {
					if (stringNames == "") {
						stringNames = gameState.playerSlots[firstTarget].name;
					} else {
						stringNames = stringNames + "," + gameState.playerSlots[firstTarget].name;
					}
				}
				if (currentPage > 0) {
					if (stringNames == "") {
						stringNames = gameState.playerSlots[currentPage].name;
					} else {
						stringNames = stringNames + "," + gameState.playerSlots[currentPage].name;
					}
				}
				if (burstCount > 0) {
					if (stringNames == "") {
						stringNames = gameState.playerSlots[burstCount].name;
					} else {
						stringNames = stringNames + "," + gameState.playerSlots[burstCount].name;
					}
				}
				if(chainCount > 0) {
					if (stringNames == "") {
						stringNames = gameState.playerSlots[chainCount].name;
					} else {
						stringNames = stringNames + "," + gameState.playerSlots[chainCount].name;
					}
				}
				if (game.isSkillActive("神戟")) {
					statusText = actionName + "(神戟):" + stringNames;
				} else {
					statusText = actionName + "(方天画戟):" + stringNames;
				}
				canConfirm = true;
			}
		} else {
		    //判断是否再次选择第一个目标为第二个目标
			if (firstTarget == selectedSeat) {
				//再次选择目标，取消选择目标，再次点击
				firstTarget = 0;
				activateCard(selectedSeat);
			} else if (currentPage == selectedSeat) {
				currentPage = 0;
				activateCard(selectedSeat);
			} else if (burstCount == selectedSeat) {
				burstCount = 0;
				activateCard(selectedSeat);
			} else {
				if (!(firstTarget <= 0 || currentPage <= 0 || burstCount <= 0)) {
					canConfirm = true;
					if (game.isSkillActive("神戟")) {
						statusText = actionName + "(神戟)(不能选择3个以上对手)";
					} else {
						statusText = actionName + "(方天画戟)(不能选择3个以上对手)";
					}
					return;
				}
				//设置目标名字
				setSlotName(selectedSeat, actionName);
				if (firstTarget == 0) {
					firstTarget = selectedSeat;
				} else if (currentPage == 0) {
					currentPage = selectedSeat;
				} else {
					burstCount = selectedSeat;
				}
			}
			if (firstTarget == 0 && currentPage == 0 && burstCount == 0) {
				if (game.isSkillActive("神戟")) {
					statusText = actionName + "(神戟):您可以杀3个对手！";
				} else {
					statusText = actionName + "(方天画戟):您可以杀3个对手！";
				}
				canConfirm = false;
			} else {
				String stringname = "";
				if (firstTarget > 0) {
					if (stringname == "") {
						stringname = gameState.playerSlots[firstTarget].name;
					} else {
						stringname = stringname + "," + gameState.playerSlots[firstTarget].name;
					}
				}
				if (currentPage > 0) {
					if (stringname == "") {
						stringname = gameState.playerSlots[currentPage].name;
					} else {
						stringname = stringname + "," + gameState.playerSlots[currentPage].name;
					}
				}
				if (burstCount > 0) {
					if (stringname == "") {
						stringname = gameState.playerSlots[burstCount].name;
					} else {
						stringname = stringname + "," + gameState.playerSlots[burstCount].name;
					}
				}
				if (game.isSkillActive("神戟")) {
					statusText = actionName + "(神戟):" + stringname;
				} else {
					statusText = actionName + "(方天画戟):" + stringname;
				}
				canConfirm = true;
			}
		}
	}
}
