package excel.ui;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;

/** Surface view that draws the game board. */
public final class GameBoardView extends SurfaceView
   implements GestureDetector.OnGestureListener, SurfaceHolder.Callback, View.OnTouchListener
{
    AudioManager audioManager = (AudioManager) getContext().getSystemService("audio");

	Bitmap p1CardBitmap = null;
	Bitmap attackBitmap=null;
	Bitmap attackMarkBitmap=null;
	Bitmap fogBitmap=null;
	Bitmap cutBitmap=null;
	Bitmap musicBitmap=null;
	Bitmap ambushBitmap=null;
	Bitmap aiCardBitmap=null;
	Bitmap cardBack=null;
	Bitmap cardBackWideBitmap=null;
	Bitmap damageIcon;
	Bitmap attackIcon;
    Bitmap defendIcon;
	Bitmap skill1Bitmap=null;
    Bitmap ornamentIcon=null;
    Bitmap skill3Bitmap=null;
    Bitmap skill4Bitmap=null;
	Bitmap skill5Bitmap=null;
	Bitmap skill6Bitmap=null;
	Bitmap skill7Bitmap=null;
	Bitmap wideBannerBitmap1;
    Bitmap p1bmp;
    Bitmap loyalIcon;
    Bitmap neiIconBitmap;
    Bitmap fanIconBitmap;
    Bitmap neutralIconBitmap;
    Bitmap repairBitmap;
    public boolean active=false;
    private float boardLeft;
    private float boardTop;
    private float boardRight;
    private float boardBottom;
    private float unitWidth;
    private float unitHeight;
    private float viewHeight;
    private float viewWidth;
    private float unitScale;
    private Paint fillPaint = null;
    private Paint paint3 = null;
    private Paint linePaint = null;
    private Paint countPaint = null;
    private Paint auxPaint = null;
    private Paint textPaint = null;
    private Paint dreamPaint = null;
    private Paint fiercePaint = null;
    private Paint weatherTextPaint = null;
    private Paint borderPaint = null;
    private Paint repairPaint = null;
    private float baseTextSize;
    public float lineHeight;
    private float cardLeft;
    private float handTop;
    private float counterRight;
    private float innerBottom;
    private float leftSlot2Y;
    private float rightSlot2X;
    private float rightSlot2Y;
    private float leftSlot3Y;
    private float midRight;
    private float midBottom;
    private float centerTop;
    private float centerRight;
    private float centerBottom;
    private float leftSlot5Y;
    private float rightRight;
    private float rightBottom;
    private float farTop;
    private float farRight;
    private float farBottom;
    private float edgeTop;
    private float edgeRight;
    private float edgeBottom;
    private float cardSpacing;
    private float midX;
    private float rightBound;
    private float rowHeight2;
    private float rowCenterY;
    private float rowHalf;
    private float lastX;
    public int selectedSeat=0;
    public   boolean autoConfirm = false;
    public   int hoverIndex2=0;
    public   int[] ids;
	public   int heroIndex;
	public   int seatCount;
	public excel.a.e controller;
	public boolean animating = false;
	public boolean dragging2 = false;
	private Paint skillTextPaint = null;
	private Paint countPaint2 = null;

    public int scrollDelta;
    public int selectedIndex;
    float cardGap;
	public   int drawCount;
    public   ExcelSGS game2;
	public   excel.a.d gameState;
	public   excel.a.q game;
    public ArrayList hiddenSkillIds;
	public  ArrayList acceptList;
	public  ArrayList highlightedList;
    public boolean canForceTarget;
    public boolean showTactics;
    GestureDetector gestureDetector;

    private void drawSkillSlot(excel.a.j card, Bitmap emptyIcon, int type, float left,
							   float top, float right, float bottom, Canvas canvas) {
		if (card != null) {
			// f == 1 gives an orange tint and f == 2 a red tint; any other value leaves the slot
			// untinted.
			if (card.f ==  1) {
                fillPaint.setColor(0xA1FF5809);
				canvas.drawRect(new Rect((int)left, (int)top, (int)right, (int)bottom),
						fillPaint);
            } else if (card.f==2) {
                fillPaint.setColor(0xA1AE0000);
				canvas.drawRect(new Rect((int)left, (int)top, (int)right, (int)bottom),
						fillPaint);
            }
		}
		// The tint is drawn first and the icon goes on top of it, so only transparent parts of the
		// icon let the tint show.
		canvas.drawBitmap(emptyIcon, left, top, null);
		if (card != null) {
			String skillName = card.b;
			// The first matching name in this chain wins and appends a count only when its list is
			// non-empty; for example "屯储" with three entries in game.liang shows "粮(3)". "节钺",
			// "星舞", "引兵" and "匡弼" append the bare number with no parentheses. The zhskill_3 test
			// sits mid-chain, so "屯田" and "权计" are reached only when it returns false.
			if(skillName == "忍戒" && game.ag>0){
				skillName = "忍("+game.ag+")";
			}else if (	skillName == "化身" &&game.ap.size()>0){
			 	skillName = "化("+game.ap.size()+")";
			}else if (	skillName == "辟撰" &&game.bz.size()>0){
				skillName = "书("+game.bz.size()+")";
			}else if (	skillName == "醇醪" &&game.chun.size()>0){
				skillName = "醇("+game.chun.size()+")";
			}else if (	skillName == "义舍" &&game.mi.size()>0){
				skillName = "米("+game.mi.size()+")";
			}else if (	skillName == "谦逊1" &&game.xun.size()>0){
				skillName = "谦("+game.xun.size()+")";
			}else if (	skillName == "陷嗣"   && game.ni.size()>0){
				skillName =  "逆("+game.ni.size()+")";
			}else if (	skillName == "推锋"  && game.tuifeng.size()>0){
				skillName =  "锋("+game.tuifeng.size()+")";
			}else if (	skillName == "司敌" &&game.qian.size()>0){
				skillName = "钤("+game.qian.size()+")";
			}else if (	skillName == "屯储" &&game.liang.size()>0){
				skillName = "粮("+game.liang.size()+")";
			}else if (	skillName == "节钺" &&game.yue.size()>0){
				skillName = "节钺"+game.yue.size();
			}else if (	skillName == "焚天"&&game.fen.size()>0){
				skillName = "焚("+game.fen.size()+")";
			}else if (	skillName == "星舞" &&game.xingwu.size()>0){
				skillName = "星舞"+game.xingwu.size();
			}else if (	skillName == "引兵" &&game.yinbing.size()>0){
				skillName = "引兵"+game.yinbing.size();
			}else if (	skillName == "匡弼"&&game.kuangbi_2.size()>0){
				skillName = "匡弼"+game.kuangbi_2.size();
			}else 				if(game.zhskill_3(skillName)){
				skillName = card.b+(game.zhskill(card.b)==0?"①":"②");
			}else if (	skillName == "屯田" &&game.an.size()>0){
				skillName = "田("+game.an.size()+")";
			}else if (	skillName == "权计"&&game.ao.size()>0){
				skillName = "权("+game.ao.size()+")";
			}
			// Type 1 is a full-height slot and stacks the first character above the rest of the
			// name, so the name must have at least one character or substring(0, 1) throws. Types
			// 2 and 3 are the upper and lower half slots and draw the whole name on one line.
			switch (type) {
			case 1:
				drawCenteredText(skillName.substring(0, 1), (left + right) / 2,
						top + 12 * unitScale, canvas, skillTextPaint);
				drawCenteredText(skillName.substring(1, skillName.length()),
						(left + right) / 2, top + 26 * unitScale, canvas,
						skillTextPaint);
				break;
			case 2:
				drawCenteredText(skillName, (left + right) / 2,
						top + 10 * unitScale, canvas, auxPaint);
				break;
			case 3:
				drawCenteredText(skillName, (left + right) / 2,
						top + 10 * unitScale, canvas, auxPaint);
				break;
			}
		}
	}

	private void drawGeneralCard(excel.a.q p, float cardLeft, float cardTop,
			float cardRight, float cardBottom, Canvas canvas) {
		// this.cardLeft is the field, not the cardLeft parameter used further down; the card art
		// and the portraits are anchored to the field.
		canvas.drawBitmap(cardBackWideBitmap, this.cardLeft, boardTop,null);
		if (p.R) {
			if (p.u != null) {
			
				// When game2.dh is set and p.q is non-zero, p.w replaces p.u as the portrait.
				if (game2.dh && p.q!=0) {
					canvas.drawBitmap(p.w, this.cardLeft, boardTop,null);
				} else {
					canvas.drawBitmap(p.u, this.cardLeft, boardTop,null);
				}
				
				drawGeneralIcons(p, canvas);
				canvas.drawRoundRect(new RectF(this.cardLeft, cardTop + 40
						* unitScale, cardRight, cardBottom), 1, 1, borderPaint);
			}
			drawMarker(canvas, p);
		} else {
		
			if (p.u != null) {
				
				if (game2.dh && p.q!=0) {
					canvas.drawBitmap(p.w, this.cardLeft, boardTop,null);
				} else {
					canvas.drawBitmap(p.u, this.cardLeft, boardTop,null);
				}
				
				drawGeneralIcons(p, canvas);
				canvas.drawRoundRect(new RectF(this.cardLeft, cardTop + 40
						* unitScale, cardRight, cardBottom), 1, 1, borderPaint);

			}
		}
		if (p.Q)// 已行动
			drawCenteredText("已行动", cardLeft + 18 * baseTextSize, cardTop
					+ baseTextSize, canvas, countPaint);
		if (game2.cD) {
			float bottomY = this.viewHeight - 25 * unitScale;
			linePaint.setStrokeWidth(2);
			canvas.drawLine(cardLeft, cardTop - 6 * unitScale, cardRight,
					cardTop - 6 * unitScale, linePaint);
			canvas.drawLine(cardLeft, cardBottom, cardRight, cardBottom,
					linePaint);
			canvas.drawLine(cardLeft, cardTop - 6 * unitScale, cardLeft,
					cardBottom, linePaint);
			canvas.drawLine(cardRight, cardTop - 6 * unitScale, cardRight,
					cardBottom, linePaint);

			canvas.drawLine(edgeRight, cardTop - 6 * unitScale, edgeRight,
					cardBottom, linePaint);
			canvas.drawLine(this.cardLeft, cardTop - 6 * unitScale, this.cardLeft,
					cardBottom, linePaint);
			linePaint.setStrokeWidth(1);
			canvas.drawLine(cardLeft, bottomY - 20 * unitScale, edgeRight,
					bottomY - 20 * unitScale, linePaint);
			canvas.drawLine(cardLeft, bottomY - 38 * unitScale, edgeRight,
					bottomY - 38 * unitScale, linePaint);
			canvas.drawLine(cardLeft, bottomY - 2 * unitScale, edgeRight,
					bottomY - 2 * unitScale, linePaint);

		}
		// fillPaint is shared by every fill, and the color set here stays until the next setColor.
		if (!active && !game2.cD) {
			fillPaint.setColor(0x61000000);
		}
		drawSlots(canvas, this.boardLeft + 93 * unitWidth, this.viewHeight
				- 75 * unitHeight);

		int soldierMax = p.B;
		int soldierCount = p.C;
		paint3.setColor(Color.BLACK);

		paint3.setFakeBoldText(false);
		if (!p.R)
			drawMarker(canvas, p);

		// The frame overlay is offset 8 unitScale left and 10 unitScale up from the card and is
		// drawn only outside cD mode.
		if (!game2.cD)
			canvas.drawBitmap(p1CardBitmap, this.cardLeft - unitScale * 8,
					cardTop - 10 * unitScale, null);

		// 技能
		if (p.E[0].a>0) {
			// p.E must hold at least five entries. Slot 0 is always full height. Slots 1 and 2
			// split into two half-height slots only when slots 4 and 3 respectively are also
			// non-empty. Slots 4 and 3 are never shown without their partner.
			drawSkillSlot(p.E[0], skill1Bitmap, 1,
					cardSpacing, rowHeight2,
					cardSpacing + 25 * unitScale, rowHeight2 + 2
							* rowHalf, canvas);
		} else {
			drawSkillSlot(null, skill1Bitmap, 1,
					cardSpacing, rowHeight2,
					cardSpacing + 25 * unitScale, rowHeight2 + 2
							* rowHalf, canvas);
		}

		if (p.E[1].a>0) {
			if (p.E[4].a>0) {
				drawSkillSlot(p.E[1], this.ornamentIcon, 2, rightBound,
						rowHeight2, rightBound + 25 * unitScale,
						rowHeight2 + rowHalf, canvas);
				drawSkillSlot(p.E[4], skill5Bitmap, 3,
						rightBound, rowCenterY,
						rightBound + 25 * unitScale,
						rowCenterY + rowHalf, canvas);
			} else {
				drawSkillSlot(p.E[1], skill7Bitmap, 1,
						rightBound, rowHeight2,
						rightBound + 25 * unitScale, rowHeight2
								+ 2 * rowHalf, canvas);
			}
		} else {
			drawSkillSlot(null, this.skill7Bitmap, 1,
					rightBound, rowHeight2,
					rightBound + 25 * unitScale, rowHeight2 + 2 * rowHalf,
					canvas);
		}

		if (p.E[2].a>0) {
			if (p.E[3].a>0) {
				drawSkillSlot(p.E[2], skill3Bitmap, 2,
						midX, rowHeight2,
						midX + 25 * unitScale, rowHeight2 + rowHalf,
						canvas);
				drawSkillSlot(p.E[3] , skill4Bitmap, 3, midX,
						rowCenterY, midX + 25 * unitScale,
						rowCenterY + rowHalf, canvas);
			} else {
				drawSkillSlot(p.E[2], skill6Bitmap, 1,
						midX, rowHeight2,
						midX + 25 * unitScale, rowHeight2 + 2 * rowHalf,
						canvas);
			}
		} else {
			drawSkillSlot(null, skill6Bitmap, 1,
					midX, rowHeight2,
					midX + 25 * unitScale, rowHeight2 + 2 * rowHalf,
					canvas);
		}
		if (game2.cD) {
			drawCenteredText(p.k() + "",cardRight-9*unitScale,(float) (cardBottom-9.5*unitScale),canvas,countPaint2);
		}
		if (gameState.bE > 0) {
			canvas.drawBitmap(musicBitmap, boardLeft + 352 * unitWidth,
					rowHeight2, null);
		}

		// The status letters form two columns, 22 and 70 unitScale past the 382-unitWidth mark,
		// with rows 10 unitScale apart starting at cardTop + 5.
		if (p.Y > 0)
			drawCenteredText("乐", cardLeft + 382 * unitWidth + 22 * unitScale,
					cardTop + 5 * unitScale, canvas, countPaint);
		if (p.Z > 0)
			drawCenteredText("闪", cardLeft + 382 * unitWidth + 22 * unitScale,
					cardTop + 15 * unitScale, canvas, countPaint);
		if (p.aa > 0)
			drawCenteredText("断", cardLeft + 382 * unitWidth + 22 * unitScale,
					cardTop + 25 * unitScale, canvas, countPaint);
		if (p.T)
			drawCenteredText("毒", cardLeft + 382 * unitWidth + 22 * unitScale,
					cardTop + 35 * unitScale, canvas, countPaint);
		if (p.V)
			drawCenteredText("麻", cardLeft + 382 * unitWidth + 70 * unitScale,
					cardTop + 5 * unitScale, canvas, countPaint);
		if (p.U)
			drawCenteredText("禁", cardLeft + 382 * unitWidth + 70 * unitScale,
					cardTop + 15 * unitScale, canvas, countPaint);
		if (p.S)
			drawCenteredText("连", cardLeft + 382 * unitWidth + 70 * unitScale,
					cardTop + 25 * unitScale, canvas, countPaint);
		if (p.P)
			drawCenteredText("翻", cardLeft + 382 * unitWidth + 70 * unitScale,
					cardTop + 35 * unitScale, canvas, countPaint);
		// Top-row counters sit at k fifths of the width left after the 382-unitWidth mark; with
		// 100 pixels remaining, k = 2 puts the text 40 pixels past that mark. "暴" uses k = 3, "风"
		// and "智" use k = 4, and "雾" uses k = 1.
		if (p.aK > 0)
			drawCenteredText("梦(" + p.aK + ")", cardLeft + 382 * unitWidth + 2
					* (cardRight - cardLeft - 382 * unitWidth) / 5, cardTop,
					canvas, dreamPaint);
		// The rank text uses the same anchor as "已行动", so when both are present they are drawn on
		// top of each other.
		if (p.paiming!=0)
			drawCenteredText("第"+p.paiming+"名", cardLeft + 18 * baseTextSize, cardTop
					+ baseTextSize, canvas, countPaint);
		if (p.aL > 0)
			drawCenteredText("暴(" + p.aL + ")", cardLeft + 382 * unitWidth + 3
					* (cardRight - cardLeft - 382 * unitWidth) / 5, cardTop,
					canvas, fiercePaint);
		if (p.junlue > 0)
			drawCenteredText("军略" + "(" + p.junlue + ")", cardLeft + 382
					* unitWidth + 2 * (cardRight - cardLeft - 382 * unitWidth)
					/ 5, cardTop, canvas, fiercePaint);
		if (p.huaiju > 0)
			drawCenteredText("橘" + p.huaiju, cardLeft + 382 * unitWidth + 70
					* unitScale, cardTop + 47 * unitScale, canvas, countPaint);

		if (p.xf > 0)
			drawCenteredText("辅", cardLeft + 2 * unitWidth + 2 * unitScale,
					cardTop + 2 * unitScale, canvas, fiercePaint);
		if (p.aP > 0)
			drawCenteredText("风", cardLeft + 382 * unitWidth + 4
					* (cardRight - cardLeft - 382 * unitWidth) / 5, cardTop,
					canvas, weatherTextPaint);
		if (p.aQ > 0)
			drawCenteredText("雾", cardLeft + 382 * unitWidth + 1
					* (cardRight - cardLeft - 382 * unitWidth) / 5, cardTop,
					canvas, weatherTextPaint);
		if (p.aR && p.aT)
			drawCenteredText("智", cardLeft + 382 * unitWidth + 4
					* (cardRight - cardLeft - 382 * unitWidth) / 5, cardTop,
					canvas, fiercePaint);
		if (p.aX > 0)
			drawCenteredText("笔", cardLeft + 386 * unitWidth, cardTop,
					canvas, weatherTextPaint);
		if (p. aY> 0)
			drawCenteredText("咒", cardRight-4*unitScale, cardTop,
					canvas, weatherTextPaint);
		if (p.  bb>0)
			drawCenteredText("伏", cardRight-8*unitScale, cardTop,
					canvas, weatherTextPaint);
		// The four tag rows are 18 unitScale apart, at bottomY - 54, - 36, - 18 and bottomY, for
		// tags 28 to 31.
		float bottomY = this.viewHeight - 25 * unitScale;
		drawTagRow(p, canvas, 28, p.ab, cardLeft, bottomY - 54 * unitScale);
		
		// This tint is drawn after the tag-28 row, so it lies over that row's highlight and
		// content.
		if(p.ab>0 &&p.H.a>0) {
			Rect rect;
			if (game2.cD) {
				rect = new Rect((int)(cardLeft + 0 * unitWidth), (int)(bottomY - 54 * unitScale),
						(int)(cardLeft + 90 * unitScale), (int)(bottomY - 36 * unitScale));

			} else {
				rect = new Rect((int)(cardLeft + 8 * unitWidth), (int)(bottomY - 54 * unitScale),
						(int)(cardLeft + 88 * unitWidth), (int)(bottomY - 36 * unitScale));

			}
			if (p.H.f==2) {
				fillPaint.setColor(0xA1AE0000);
				canvas.drawRect(rect, fillPaint);
			} else if (p.H.f==1) {
				fillPaint.setColor(0xA1FF5809);
				canvas.drawRect(rect, fillPaint);
			}
		}
		drawTagRow(p, canvas, 29, p.ad, cardLeft, bottomY - 36 * unitScale);

		drawTagRow(p, canvas, 30, p.ae, cardLeft, bottomY - 18 * unitScale);
		drawTagRow(p, canvas, 31, p.af, cardLeft, bottomY);

		// The soldier count is drawn before the role icon and the card numbers after it, so the
		// numbers end up on top.
		drawSoldierCount(soldierCount, soldierMax, cardRight - 9 * unitScale, cardTop + 25*unitScale, canvas);
		// Role icons appear only while gameState.cj <= 0. The last else pairs with the p.i != ""
		// test, so the neutral icon is drawn only when that test fails. An unmatched role draws
		// nothing.
		if(gameState.cj<=0)
		if(p.i!="")
			if(p.i=="主公")
			canvas.drawBitmap(p1bmp, cardRight - 18 * unitScale, cardTop,null);
			else if(p.i=="内奸")
				canvas.drawBitmap(neiIconBitmap, cardRight - 18 * unitScale, cardTop,null);
			else if(p.i=="忠臣")
				canvas.drawBitmap(loyalIcon, cardRight - 18 * unitScale, cardTop,null);
			else if(p.i=="反贼")
				canvas.drawBitmap(fanIconBitmap, cardRight - 18 * unitScale, cardTop,null);
			else;
		else
			canvas.drawBitmap(neutralIconBitmap, cardRight - 18 * unitScale, cardTop,null);
		drawCardNumbers(soldierCount, soldierMax, cardRight - 9 * unitScale, cardTop + 25*unitScale, canvas);
		// A positive p.D overlays the remaining-turn notice centred on the card.
		if (p.D > 0) { // 重整
			drawCenteredText("重整中(余" + p.D + "回合)", (cardRight + cardLeft) / 2,
					(cardTop + cardBottom) / 2, canvas, repairPaint);
		}
	}
	
	/**
	 * Seats 1 to 8 map to fixed corner positions, and any other seat draws nothing. Without
	 * game2.dh, p.v is drawn 55 by 60 unitScale in from a bottom-right corner. With it, p.x is
	 * drawn 45 unitScale left of a right edge, at that seat's top.
	 */
	private void drawGeneralIcons(excel.a.q p, Canvas canvas){
		int seat=p.e;
					// Nothing is drawn unless p.q > 0 and p.v is set, even in the p.x branch.
					if (p.q > 0 && p.v != null) {
						if (!game2.dh) {
						if(seat==1)
							canvas.drawBitmap(p.v,boardRight-55*unitScale, boardBottom-60*unitScale,null);
						else if(seat==2)
							canvas.drawBitmap(p.v,this.counterRight-55*unitScale, this.innerBottom-60*unitScale,null);
						else if(seat==3)
							canvas.drawBitmap(p.v,this.rightSlot2X-55*unitScale, this.rightSlot2Y-60*unitScale,null);
							else if(seat==4)
							canvas.drawBitmap(p.v,this.midRight-55*unitScale, this.midBottom-60*unitScale,null);
						else if(seat==5)
							canvas.drawBitmap(p.v,this.centerRight-55*unitScale, this.centerBottom-60*unitScale,null);
						else if(seat==6)
							canvas.drawBitmap(p.v,this.rightRight-55*unitScale, this.rightBottom-60*unitScale,null);
						else if(seat==7)
							canvas.drawBitmap(p.v,this.farRight-55*unitScale, this.farBottom-60*unitScale,null);
						else if(seat==8)
							canvas.drawBitmap(p.v,this.edgeRight-55*unitScale, this.edgeBottom-60*unitScale,null);
						} else if(p.x!=null) {
							if(seat==1)
						canvas.drawBitmap(p.x,boardRight-45*unitScale, boardTop,null);
							else if(seat==2)
								canvas.drawBitmap(p.x,this.counterRight-45*unitScale, this.handTop,null);
							else if(seat==3)
								canvas.drawBitmap(p.x,this.rightSlot2X-45*unitScale, this.leftSlot2Y,null);
							else if(seat==4)
								canvas.drawBitmap(p.x,this.midRight-45*unitScale, this.leftSlot3Y,null);
							else if(seat==5)
								canvas.drawBitmap(p.x,this.centerRight-45*unitScale, this.centerTop,null);
							else if(seat==6)
								canvas.drawBitmap(p.x,this.rightRight-45*unitScale, this.leftSlot5Y,null);
							else if(seat==7)
								canvas.drawBitmap(p.x,this.farRight-45*unitScale, this.farTop,null);
							else if(seat==8)
								canvas.drawBitmap(p.x,this.edgeRight-45*unitScale, this.edgeTop,null);
						}
					}
	}
	/**
	 * Draws one equipment or tag row. A count of zero draws nothing at all, not even the card
	 * slot. The three lists must contain only non-null Integer values, or the cast or unboxing
	 * throws.
	 */
	private void drawTagRow(excel.a.q p, Canvas canvas, int tag,int count, float cardLeft, float h) {
		Rect rect;
		if(count!=0){
			boolean selected=false;
			for(int i=0;i<highlightedList.size();i++){
				if(((Integer) highlightedList.get(i))==tag){
					selected=true;
					break;
				}
			}
			boolean hidden=false;
			for(int i=0;i<hiddenSkillIds.size();i++){
				if(((Integer) hiddenSkillIds.get(i))==tag){
					hidden=true;
					break;
				}
			}
			boolean accept=false;
			for(int i=0;i<acceptList.size();i++){
				if(((Integer) acceptList.get(i))==tag){
					accept=true;
					break;
				}
			}
		
			if (game2.cD)

		{
				// In cD mode the row starts at cardLeft and is 90 unitScale wide. Otherwise it
				// spans 8 to 88 unitWidth from cardLeft, as does the tag-28 tint rect.
				rect = new Rect((int) (cardLeft + 0 * unitWidth), (int) h,
						(int) (cardLeft + 90 * unitScale), (int) (h + unitHeight
								* 18));

			} else {
				rect = new Rect((int) (cardLeft + 8 * unitWidth), (int) h,
						(int) (cardLeft + 88 * unitWidth), (int) (h + unitHeight
								* 18));

			}
			// The precedence is hidden, then selected, then accepted, and only one tint is drawn.
			if(hidden){
				 fillPaint.setColor(0xA1808080);
				 canvas.drawRect(rect,fillPaint);
			}else if(selected){
				 fillPaint.setColor(0xA2A23400);
				 canvas.drawRect(rect,fillPaint);
			}else if(accept){
				 fillPaint.setColor(0xA3F2C286);
				 canvas.drawRect(rect,fillPaint);
			}
			if (game2.cD) {
				drawCardSlot(p, canvas, tag, count, cardLeft, h);
			} else {
				// Outside cD mode the slot's left edge is the fixed 12 unitWidth rather than
				// cardLeft.
				drawCardSlot(p, canvas, tag, count, 12 * unitWidth, h);
			}
	}
	}

 
}
