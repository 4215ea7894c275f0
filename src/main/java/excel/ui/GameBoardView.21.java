package excel.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import excel.game.CardLibrary;
import excel.game.GameState;

// Game board surface: tile bitmaps for the player slots, and the gesture handlers
// that open card and hero info tips and scroll the line list.
public final class GameBoardView extends SurfaceView
		implements GestureDetector.OnGestureListener, SurfaceHolder.Callback, View.OnTouchListener {
	
	Bitmap bitmap;
	/**
	 * The audio service is looked up while the view is built, so maxVolume holds the music stream
	 * maximum from that moment.
	 */
	AudioManager audioManager = (AudioManager) getContext()
			.getSystemService(Context.AUDIO_SERVICE);
	float maxVolume = (float) (audioManager
			.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
	private Paint bitmapPaint = null;
	private Paint blueCenterMediumPaint = null;
	public boolean active = false;
	int pageIndex = 0;
	private float viewHeight;
	private float unitScale;
	public float lineHeight;
	private float anchorY;
	private float contentWidth;
	private float areaLeft;
	private float areaRight;
	private float areaTop;
	private float areaBottom;
	public String actionName;
	public int heroIndex;
	public int scrollDelta;
	public int flingVelocity;
	public int flingFrames;
	public boolean dragging2;
	GestureDetector gestureDetector;
	public ExcelSGS game2;
	public GameState gameState;

	/**
	 * Returns null when the slot has no deputy image. Otherwise it returns a 55 by 60 unit tile of
	 * the deputy name.
	 */
	public final Bitmap getNameBitmap(int i) {
		String t = this.gameState.playerSlots[i].deputyImage;
		String r = this.gameState.playerSlots[i].deputyName;
		Bitmap bitmap = null;
		if (!(t.equals(""))) {
			bitmap = renderTextTile(r, t, 55.0f * this.unitScale,
					60.0f * this.unitScale, this.bitmapPaint);
		}
		return bitmap;
	}

	/**
	 * Seat 1 gets a tile scaled by contentWidth / anchorY, and every other seat a plain 45 by 100
	 * unit tile. The face, skin and icon getters below follow the same rule and differ only in the
	 * image name prefix.
	 */
	public final Bitmap getAvatarBitmap(int i) {
		String n = "s" + this.gameState.playerSlots[i].heroImage;
		String m = this.gameState.playerSlots[i].heroName;
		if (!(n.equals(""))) {
			if (i == 1) {
				return renderScaledTile(m, n, 45.0f * this.unitScale,
						100.0f * this.unitScale, this.contentWidth / this.anchorY,
						this.blueCenterMediumPaint);
			} else {
				return renderTextTile(m, n, 45.0f * this.unitScale,
						100.0f * this.unitScale,
						this.blueCenterMediumPaint);
			}
		}
		return null;
	}

	public final Bitmap getFaceBitmap(int i) {
		String c = "s" + this.gameState.playerSlots[i].deputyImage;
		String r = this.gameState.playerSlots[i].deputyName;
		if (!(c.equals(""))) {
			if (i == 1) {
				return renderScaledTile(r, c, 45.0f * this.unitScale,
						100.0f * this.unitScale, this.contentWidth / this.anchorY,
						this.blueCenterMediumPaint);
			} else {
				return renderTextTile(r, c, 45.0f * this.unitScale,
						100.0f * this.unitScale,
						this.blueCenterMediumPaint);
			}
		}
		return null;
	}

	public final Bitmap getAvatarSkinBitmap(int i) {
		String n = "sskin" + this.gameState.playerSlots[i].heroImage;
		String m = this.gameState.playerSlots[i].heroName;
		if (!(n.equals(""))) {
			if (i == 1) {
				return renderScaledTile(m, n, 45.0f * this.unitScale,
						100.0f * this.unitScale, this.contentWidth / this.anchorY,
						this.blueCenterMediumPaint);
			} else {
				return renderTextTile(m, n, 45.0f * this.unitScale,
						100.0f * this.unitScale,
						this.blueCenterMediumPaint);
			}
		}
		return null;
	}

	public final Bitmap getFaceSkinBitmap(int i) {
		String c = "sskin" + this.gameState.playerSlots[i].deputyImage;
		String r = this.gameState.playerSlots[i].deputyName;
		if (!(c.equals(""))) {
			if (i == 1) {
				return renderScaledTile(r, c, 45.0f * this.unitScale,
						100.0f * this.unitScale, this.contentWidth / this.anchorY,
						this.blueCenterMediumPaint);
			} else {
				return renderTextTile(r, c, 45.0f * this.unitScale,
						100.0f * this.unitScale,
						this.blueCenterMediumPaint);
			}
		}
		return null;
	}

	public final Bitmap getAvatarIconBitmap(int i) {
		String n = "ss" + this.gameState.playerSlots[i].heroImage;
		String m = this.gameState.playerSlots[i].heroName;
		if (!(n.equals(""))) {
			if (i == 1) {
				return renderScaledTile(m, n, 45.0f * this.unitScale,
						100.0f * this.unitScale, this.contentWidth / this.anchorY,
						this.blueCenterMediumPaint);
			} else {
				return renderTextTile(m, n, 45.0f * this.unitScale,
						100.0f * this.unitScale,
						this.blueCenterMediumPaint);
			}
		}
		return null;
	}

	public final Bitmap getFaceIconBitmap(int i) {
		String c = "ss" + this.gameState.playerSlots[i].deputyImage;
		String r = this.gameState.playerSlots[i].deputyName;
		if (!(c.equals(""))) {
			if (i == 1) {
				return renderScaledTile(r, c, 45.0f * this.unitScale,
						100.0f * this.unitScale, this.contentWidth / this.anchorY,
						this.blueCenterMediumPaint);
			} else {
				return renderTextTile(r, c, 45.0f * this.unitScale,
						100.0f * this.unitScale,
						this.blueCenterMediumPaint);
			}
		}
		return null;
	}

	@Override
	public final boolean onDown(MotionEvent event) {
		return true;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawBoard(canvas);
	}

	@Override
	public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX,
			float velocityY) {
		// Positive when the finger moved up the screen, since it is the start Y minus the end Y.
		float deltaY = start.getY() - end.getY();
		String message = "onFling:e2Y=" + deltaY + "-Height:" + this.viewHeight + "-velcityY=" + velocityY;
		// Only a gesture that starts strictly inside the list bounds, while the list is active,
		// drives the list; onScroll uses the same test.
		if (this.active && start.getX() > this.areaLeft
				&& start.getX() < this.areaRight && start.getY() > this.areaTop
				&& start.getY() < this.areaBottom) {
			this.dragging2 = true;
			this.flingVelocity = (int) (velocityY);
			// Frames the fling lasts: the speed divided by the milliseconds per frame, both in
			// integer math. At fps 25 a frame is 40 ms, so a speed of 2000 gives 50 frames. fps
			// must be between 1 and 1000, or the division by zero throws.
			this.flingFrames = Math.abs(this.flingVelocity) / (1000 / this.game2.fps);
		} else if (deltaY > this.viewHeight * 0.9) {
			saveScreenshot(true);
		}
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent event) {
		String n = "";
		String m = "";
		float x = event.getX();
		float y = event.getY();
		// Seat 1 is tested with hitTestSelf and gives a tip only for a hit above 0. Higher seats
		// go straight to hitTest, and anything else falls through to the action-driven tips below.
		int h = heroAt(x, y);
		if (h == 1) {
			int k = hitTestSelf(x, y);
			if (k > 0) {
				buildCardTip(h, k);
			}
		} else if (h > 1) {
			int k = hitTest(h, x, y);
			buildCardTip(h, k);
		} else {
			// Only these actions show a tip for the long-pressed card or hero
			if (this.actionName != "急袭" && this.actionName != "选主公"
					&& this.actionName != "选将" && this.actionName != "选副将"
					&& this.actionName != "闯关" && this.actionName != "五谷选牌"
					&& this.actionName != "3V3选将"
					&& this.actionName != "KOF选将"
					&& this.actionName != "3V3选主公"
					&& this.actionName != "3V3选副将"
					&& this.actionName != "KOF选第一武将"
					&& this.actionName != "KOF选第二武将"
					&& this.actionName != "KOF选第三武将"
					&& this.actionName != "扶汉选将"
					&& this.actionName != "选化身牌"
					&& this.actionName != "选化身技能"
					&& this.actionName != "急袭选牌" && this.actionName != "反馈"
					&& this.actionName != "猛进" && this.actionName != "烈刃抽牌"
					&& this.actionName != "眩惑拿牌" && this.actionName != "寒冰剑"
					&& this.actionName != "麒麟弓"
					&& this.actionName != "挑衅弃牌") {
				if (this.actionName != "顺" && this.actionName != "罪论") {
					if (this.actionName != "危城" && this.actionName != "借箭"
							&& this.actionName != "拆" && this.actionName != "重顺拆"
							&& this.actionName != "巧变移牌" && this.actionName != "归心") {
						return;
					}
				}
			}
			// Card positions are 1-based, so 0 means no hit and list lookups use k - 1.
			int k = hitTestCard(x, y);
			if (k > 0) {
				int jiguangkapai = 0;
				n = "";
				m = "";
				if (k != 0) {
					if (this.actionName == "五谷选牌") {
						jiguangkapai = (Integer) this.gameState.selectedCards.get(k - 1);
						n = "【" + CardLibrary.cards[jiguangkapai].name + "("
								+ CardLibrary.cards[jiguangkapai].suit
								+ CardLibrary.cards[jiguangkapai].number + ")】";
						n = n + "\r\n" + CardLibrary.cards[jiguangkapai].description;
						m = "卡牌信息";
					} else {
						if (this.actionName == "反馈" || this.actionName == "猛进"
								|| this.actionName == "烈刃抽牌"
								|| this.actionName == "眩惑拿牌"
								|| this.actionName == "寒冰剑"
								|| this.actionName == "麒麟弓"
								|| this.actionName == "顺"
								|| this.actionName == "罪论"
								|| this.actionName == "危城"
								|| this.actionName == "借箭" 
								|| this.actionName == "拆" 
								|| this.actionName == "重顺拆" 
								|| this.actionName == "归心" 
								|| this.actionName == "挑衅弃牌") {
							jiguangkapai = this.codeToId(k);
							// A code of 32 or no chosen hero (heroIndex 0) shows no tip.
							if (jiguangkapai == 32 || this.heroIndex == 0) {
								return;
							}
							int kapaiid = this.gameState.playerSlots[this.heroIndex].cardAt(jiguangkapai);
							// Card id 0 means nothing is at that slot, so no tip is built.
							if (kapaiid == 0) {
								return;
							}
							n = "【" + CardLibrary.cards[kapaiid].name + "("
									+ CardLibrary.cards[kapaiid].suit
									+ CardLibrary.cards[kapaiid].number + ")】";
							n = n + "\r\n" + CardLibrary.cards[kapaiid].description;
							m = "卡牌信息";
						} else if (this.actionName == "选主公"
								|| this.actionName == "选将"
								|| this.actionName == "3V3选将"
								|| this.actionName == "KOF选将"
								|| this.actionName == "3V3选主公"
								|| this.actionName == "3V3选副将"
								|| this.actionName == "KOF选第一武将"
								|| this.actionName == "KOF选第二武将"
								|| this.actionName == "KOF选第三武将"
								|| this.actionName == "选副将") {
							int wujiangIndex = 0;
							// The 3V3 leader and deputy picks and the KOF picks index the team
							// candidate list. The other hero picks index selectedCards.
							if (this.actionName == "3V3选主公"
									|| this.actionName == "3V3选副将"
									|| this.actionName == "KOF选第一武将"
									|| this.actionName == "KOF选第二武将"
									|| this.actionName == "KOF选第三武将") {
								wujiangIndex = (Integer) this.gameState.teamCandidates
										.get(k - 1);
							} else {
								wujiangIndex = (Integer) this.gameState.selectedCards
										.get(k - 1);
							}
							n = "【" + CardLibrary.heroes[wujiangIndex].name
									+ "(" + CardLibrary.heroes[wujiangIndex].faction
									+ "." + CardLibrary.heroes[wujiangIndex].health + ")】";
							// Skill ids of 0 or below mean the hero has no skill in that slot and
							// add no line.
							if (CardLibrary.heroes[wujiangIndex].skill1 > 0) {
								n = n
										+ "\r\n"
										+ CardLibrary.cards3[CardLibrary.heroes[wujiangIndex].skill1].name
										+ ":"
										+ CardLibrary.cards3[CardLibrary.heroes[wujiangIndex].skill1].description;
							}
							if (CardLibrary.heroes[wujiangIndex].skill2 > 0) {
								n = n
										+ "\r\n"
										+ CardLibrary.cards3[CardLibrary.heroes[wujiangIndex].skill2].name
										+ ":"
										+ CardLibrary.cards3[CardLibrary.heroes[wujiangIndex].skill2].description;
							}
							if (CardLibrary.heroes[wujiangIndex].skill3 > 0) {
								n = n
										+ "\r\n"
										+ CardLibrary.cards3[CardLibrary.heroes[wujiangIndex].skill3].name
										+ ":"
										+ CardLibrary.cards3[CardLibrary.heroes[wujiangIndex].skill3].description;
							}
							if (CardLibrary.heroes[wujiangIndex].skill4 > 0) {
								n = n
										+ "\r\n"
										+ CardLibrary.cards3[CardLibrary.heroes[wujiangIndex].skill4].name
										+ ":"
										+ CardLibrary.cards3[CardLibrary.heroes[wujiangIndex].skill4].description;
							}
							if (CardLibrary.heroes[wujiangIndex].skill5 > 0) {
								n = n
										+ "\r\n"
										+ CardLibrary.cards3[CardLibrary.heroes[wujiangIndex].skill5].name
										+ ":"
										+ CardLibrary.cards3[CardLibrary.heroes[wujiangIndex].skill5].description;
							}
							m = "武将信息";
						}
					}
				}
			}
		}
		// A tip is shown only when some branch filled in text. Every early return above leaves it
		// unshown.
		if (n != "") {
			showHint(n, m);
		}
	}

	@Override
	public final boolean onScroll(MotionEvent start, MotionEvent end, float distanceX,
			float distanceY) {
		if (this.active && start.getX() > this.areaLeft
				&& start.getX() < this.areaRight && start.getY() > this.areaTop
				&& start.getY() < this.areaBottom) {
			this.scrollDelta += (int) (distanceY);
		}
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent event) {
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent event) {
		// A tap clears the dragging2 flag that onFling sets.
		this.dragging2 = false;
		return false;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// The scroll offset is only clamped when the finger lifts, so it may overshoot while
		// dragging.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Keep the scroll offset within the list
			if ((float) Math.abs(this.scrollDelta) / (float) this.lineHeight > this.gameState.lines
					.size()) {
				// The offset is never below minus the full list height. With 20 lines of height 30
				// it stops at -600.
				this.scrollDelta = (int) (this.gameState.lines.size() * this.lineHeight) * (-1);
			}
			// The offset is never positive, so the list cannot scroll past its top.
			if (this.scrollDelta > 0) {
				this.scrollDelta = 0;
			}
		}
		return false;
	}

}
