package excel.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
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
 * Surface view that draws the selection boards and turns seat and card picks into statusText and
 * canConfirm. Seats are numbered from 1, and 0 in a target field means empty.
 */
public final class GameBoardView extends SurfaceView implements GestureDetector.OnGestureListener, SurfaceHolder.Callback,
  View.OnTouchListener {

  float scale = currentVolume / maxVolume;

  private float unitHeight, unitWidth, rowHeight, cellWidth, gridRight, gridBottom;

  public float lineHeight;

  private Rect boardRect;

  private Paint textPaint = null, fillPaint = null, namePaint = null, namePaint3 = null, linePaint = null;
  private int[][] slotGrid, cardGrid;

  Bitmap currentIcon, bitmap, squareIcon, redPeachIcon, bitmapSpade, bitmapClub;

  public boolean active = false, canConfirm;

  public int firstTarget, hoverIndex = 0, selectedIndex = 0, hoverIndex2 = 0, selectedSeat, drawCount;

  int pageIndex = 0;

  private int currentPage, burstCount, highlightIndex;

  public String label = "", actionName, statusText, action, xzmb;

  public ArrayList acceptList, highlightedList;

  public ExcelSGS game2;

  public Player game;

  public GameState gameState;

  public GameController controller;

  /**
   * acceptList must hold Integers. An empty list gives false.
   */
  private boolean isTarget(int seatId) {
    boolean isTarget = false;
    for(int k = 0; k < acceptList.size(); k++) {
      int playerId = ((Integer) acceptList.get(k)).intValue();
      if(playerId == seatId) {
        isTarget = true;
        break;
      }
    }
    return isTarget;
  }

  /**
   * Only seats 1..8 are visited, so playerSlots needs at least 9 entries. Only dead seats have
   * marked cleared.
   */
  private void resetTurn() {
    statusText = "";
    for(int seatNo = 1; seatNo <= 8; seatNo++) {
      if(!gameState.playerSlots[seatNo].alive) {
        gameState.playerSlots[seatNo].marked = 0;
      }
    }
    gameState.dragValue = 0;
    gameState.dragSlot = 0;
    gameState.hintValue = 0;
  }

  /**
   * Strip of eleven columns. The first ten show scenarios for page drawCount, and the last one
   * holds the page arrows, split across its middle.
   */
  private void drawCardRow(float x, float y, float x2, float y2, Canvas canvas0) {
    // draw bkg
    fillPaint.setColor( 0xFFF2C286 );
    canvas0.drawRect(new Rect((int)x, (int)y, (int)x2,(int)y2), fillPaint);

    // selectedSeat holds the absolute scenario number, so subtracting 10 per page gives the
    // column. For example, 14 on page 1 gives column 4. Values outside 1..10 highlight nothing.
    int row = selectedSeat;
    if(drawCount == 1) {
      row = selectedSeat - 10;
    } else if(drawCount == 2) {
      row = selectedSeat - 20;
    }
    if(row > 0) {
      for(int k = 0; k < 10; k++) {
        if(k == row - 1) {
          fillPaint.setColor( -1566428160 );
          canvas0.drawRect(new Rect((int)(x + k * cellWidth),(int)y, (int)(x + (k + 1) * cellWidth),(int)y2), fillPaint);
          break;
        }
      }
    }
    canvas0.drawLine(x,y,x2,y,linePaint);
    canvas0.drawLine(x,y2,x2,y2,linePaint);
    canvas0.drawLine(x,y,x,y2,linePaint);
    canvas0.drawLine(x2,y,x2,y2,linePaint);
    for(int k = 1; k < 11; k++) {
      canvas0.drawLine(x + k * cellWidth,y,x + k * cellWidth,y2,linePaint);
    }
    canvas0.drawLine(x2 - cellWidth, (y + y2) / 2, x2, (y + y2) / 2, linePaint);
    // Pages start at scenarios 1, 11 and 21, so scenarios needs at least 31 entries and index 0 is
    // never drawn.
    if(drawCount == 0) {
      row = 1;
    } else if(drawCount == 1) {
      row = 11;
    } else
      row = 21;
    namePaint3.setColor(0xff0000ff);
    for(int i = 0; i < 10; i++) {
      String titleEx = CardLibrary.scenarios[row + i].subtitle;
      drawCenteredText(String.valueOf(CardLibrary.scenarios[row + i].title), (float)(x + 0.5 * cellWidth + i * cellWidth), (float)(y + 0.5 * lineHeight), canvas0, namePaint3);
      // The subtitle is stacked one character per line under the title.
      for(int i2 = 0; i2 < titleEx.length(); i2++) {
        drawCenteredText(titleEx.substring(i2, i2 + 1), (float)(x + 0.5 * cellWidth + i * cellWidth), (float)(y + 1.5 * lineHeight + i2 * lineHeight), canvas0, namePaint3);
      }
    }
    // The first page only points forward, the last only back, and the middle page gets both
    // arrows.
    if(drawCount == 0) {
      drawCenteredText("==>", (float)(x + 10.5 * cellWidth),  y + rowHeight , canvas0, namePaint3);
    } else if(drawCount == 1) {
      drawCenteredText("==>", (float)(x + 10.5 * cellWidth),  y + rowHeight, canvas0, namePaint3);
      drawCenteredText("<==", (float)(x + 10.5 * cellWidth),  y2 - rowHeight, canvas0, namePaint3);
    } else
      drawCenteredText("<==", (float)(x + 10.5 * cellWidth),  y2 - rowHeight, canvas0, namePaint3);
  }

  /**
   * Same membership test as isTarget, on highlightedList.
   */
  private boolean isMarked(int playerId) {
    boolean isMark = false;
    for(int k = 0; k < highlightedList.size(); k++)
      if(((Integer)highlightedList.get(k)).intValue() == playerId) {
        isMark = true;
        break;
      }
    return isMark;
  }

  /**
   * Single-target pick: the previous target, if any, goes through activateCard before the new seat
   * is named.
   */
  private void updateStatus() {
    if(firstTarget != selectedSeat) {
      if(firstTarget > 0)
        activateCard(firstTarget);
      setSlotName(selectedSeat, actionName);
    }
    firstTarget = selectedSeat;
    // The bracketed form is used only when action is non-empty and differs from actionName.
    if(action != "" && actionName != action) {
      statusText = actionName + "(" + action + ")=>"+ gameState.playerSlots[selectedSeat].name;
    } else {
      String actionEx = actionName;
      if (actionEx == "选择目标" || actionEx == " 选择目标") {
        actionEx = xzmb;
      } 
      statusText = actionEx + "=>" + gameState.playerSlots[selectedSeat].name;
    }
    canConfirm = true;
  }

  /**
   * 3x3 board of hero choices. Green marks a taken choice and takes priority over the selected
   * one, where selectedSeat is 1-based.
   */
  private void drawTargetBoard(float x, float y, float x2, float y2, Canvas canvas0) {
    // draw bkg
    fillPaint.setColor( 0xFFF2C286 );
    canvas0.drawRect(boardRect, fillPaint);
    for(int handId = 0; handId < gameState.heroChoices.size(); handId++) {
      for(int row = 0; row < 3; row++) {
        for(int col = 0; col < 3; col++) {
          if(slotGrid[col][row] == handId) {
            if(((Integer)gameState.heroTaken.get(handId)).intValue() > 0) {
              fillPaint.setColor(0xff00ff00);
            } else if(handId == selectedSeat - 1) {
              fillPaint.setColor( -1566428160 );
            } else {
              fillPaint.setColor( 0xA3F2C286 );
            }
            canvas0.drawRect(new Rect((int)(x + row * 3 * cellWidth ), (int)(y + col * 1.5 * rowHeight ), (int)(gridRight + (row + 1) * 3 * cellWidth ), (int)(gridBottom + (col + 1) * 1.5 * rowHeight)), fillPaint);
          }
        }
      }
    }
    canvas0.drawLine(x, y, x2, y, linePaint);
    canvas0.drawLine(x, y2, x2, y2, linePaint);
    canvas0.drawLine(x, y, x, y2, linePaint);
    canvas0.drawLine(x2, y, x2, y2, linePaint);
    canvas0.drawLine(x, (float)(y + 1.5 * rowHeight), x2, (float)(y + 1.5 * rowHeight), linePaint);
    canvas0.drawLine(x, (float)(y + 3.0 * rowHeight), x2, (float)(y + 3.0 * rowHeight), linePaint);
    canvas0.drawLine(x + 3.0F * cellWidth, y + 0.0F * rowHeight, x + 3.0F * cellWidth, (float)(y + 4.5 * rowHeight), linePaint);
    canvas0.drawLine(x + 6.0F * cellWidth, y + 0.0F * rowHeight, x + 6.0F * cellWidth, (float)(y + 4.5 * rowHeight), linePaint);  
    
    namePaint.setColor(0xff0000ff);
    // Names fill rows of three (0-2, 3-5, then the rest). Anything past nine would be drawn
    // outside the grid.
    for(int i = 0; i < gameState.heroChoices.size(); i++) {
      int index = ((Integer)gameState.heroChoices.get(i)).intValue();
      String name = CardLibrary.heroes[index].name;
      if((i >= 0) && (i <= 2)) {
        drawCenteredText(name, (float)(x + 1.5 * cellWidth + i * 3 * cellWidth), (float)(y + 0.75 * rowHeight), canvas0, namePaint);
      } else if((i >= 3) && (i <= 5)) {
        drawCenteredText(name, (float)(x + 1.5 * cellWidth + (i - 3) * 3 * cellWidth), (float)(y + 2.25 * rowHeight), canvas0, namePaint);
      } else {
        drawCenteredText(name, (float)(x + 1.5 * cellWidth + (i - 6) * 3 * cellWidth), (float)(y + 3.75 * rowHeight), canvas0, namePaint);
      }
    }
  }

  /**
   * Adds handId only if it is absent, so highlightedList stays free of duplicates.
   */
  private void addMark(int handId) {
    boolean isExist = false;
    for(int k = 0; k < highlightedList.size(); k++) {
     if(((Integer)highlightedList.get(k)).intValue() == handId) {
       isExist = true;
       break;
      }
    }
    if(!isExist) {
      highlightedList.add(Integer.valueOf(handId));
    } 
  }

  /**
   * Keeps up to three targets in firstTarget, currentPage and burstCount, with 0 meaning an empty
   * slot. Tapping a held seat again frees its slot, and a new pick fills the first empty slot.
   * Names are listed in slot order, not pick order: after picking A, B, C, dropping A and picking
   * D, the text reads D,B,C.
   */
  private void gs() {
    Player player = game;
    if(firstTarget == selectedSeat) {
      firstTarget = 0;
      activateCard(selectedSeat);
    } else if(currentPage == selectedSeat) {
      currentPage = 0;
      activateCard(selectedSeat);
    } else if(burstCount == selectedSeat) {
      burstCount = 0;
      activateCard(selectedSeat);
    } else {
      // A fourth pick is refused, but canConfirm stays true so the three held targets can still be
      // confirmed.
      if((firstTarget > 0) && (currentPage > 0) && (burstCount > 0)) {
        canConfirm = true;
        statusText = (actionName + "(不能选择3个以上目标)");
        return;
      }
      setSlotName(selectedSeat, actionName);
      if(firstTarget == 0)
        firstTarget = selectedSeat;
      else if(currentPage == 0)
        currentPage = selectedSeat;
      else
        burstCount = selectedSeat;
    }
    // With no targets, confirming is blocked until at least one is picked.
    if((firstTarget == 0) && (currentPage == 0) && (burstCount == 0)) {
      statusText = (actionName + ":您可以选择3个拼点目标！");
      canConfirm = false;
    } else {
      String nameEx = "";
      if(firstTarget > 0) {
        if(nameEx == "")
          nameEx = gameState.playerSlots[firstTarget].name;
        else
          nameEx = nameEx + "," + gameState.playerSlots[firstTarget].name;
      }
      if(currentPage > 0) {
        if(nameEx == "")
          nameEx = gameState.playerSlots[currentPage].name;
        else
          nameEx = nameEx + "," + gameState.playerSlots[currentPage].name;
      }
      if(burstCount > 0) {
        if(nameEx == "")
          nameEx = gameState.playerSlots[burstCount].name;
        else
          nameEx = nameEx + "," + gameState.playerSlots[burstCount].name;
      }
      statusText = (actionName + ":" + nameEx);
      canConfirm = true;
    }
  }

  /**
   * Single-target pick whose text depends on hand size against cardLimit. It also overwrites
   * actionName.
   */
  private void useEulogy() {
    if(firstTarget != selectedSeat) {
      if(firstTarget > 0)
        activateCard(firstTarget);
      setSlotName(selectedSeat, actionName);
    }
    firstTarget = selectedSeat;
    int num = gameState.playerSlots[selectedSeat].handCount();
    int total = gameState.playerSlots[selectedSeat].cardLimit; 
    // A negative limit counts as 0, so no hand is ever below it and the second message is chosen.
    if(total < 0) {
      total = 0;
    }
    if(num < total) {
      statusText = ("颂词=>" + gameState.playerSlots[selectedSeat].name + "(摸两张牌)"); 
    } else {
      statusText = ("颂词=>" + gameState.playerSlots[selectedSeat].name + "(弃置两张牌)");
    }
    actionName = "颂词";
    canConfirm = true;
  }

  /**
   * 4x4 grid, each cell two columns wide and 1.2 rows tall, showing at most the first 16 of
   * selectedCards. Cells map to card positions through cardGrid[row][col].
   */
  private void drawHandArea(float x, float y, float x2, float y2, Canvas canvas0) {
    // draw bkg
    fillPaint.setColor( 0xFFF2C286 );
    canvas0.drawRect(new Rect((int)x, (int)y, (int)x2,(int)y2), fillPaint);
    for(int col = 0; col < 4; col++) {
      for(int row = 0; row < 4; row++) {
        int handId = cardGrid[row][col];
        // selectedSeat is 1-based here, so card position 0 lights when selectedSeat is 1.
        if((selectedSeat > 0) && (handId == selectedSeat - 1)) {
          fillPaint.setColor( -1566428160 );
          canvas0.drawRect(new Rect((int)(x + col * 2 * cellWidth ), (int)(y + row * 1.2 * rowHeight ), (int)(x + (col + 1) * 2 * cellWidth ), (int)(y + (row + 1) * 1.2 * rowHeight)), fillPaint);
        }
      }
    }
    canvas0.drawLine(x,y,x2,y,linePaint);
    canvas0.drawLine(x,y2,x2,y2,linePaint);
    canvas0.drawLine(x,y,x,y2,linePaint);
    canvas0.drawLine(x2,y,x2,y2,linePaint);
    canvas0.drawLine(x, (float)(y + 1.2 * rowHeight), x2, (float)(y + 1.2 * rowHeight), linePaint);
    canvas0.drawLine(x, (float)(y + 2.4 * rowHeight), x2, (float)(y + 2.4 * rowHeight), linePaint);
    canvas0.drawLine(x, (float)(y + 3.6 * rowHeight), x2, (float)(y + 3.6 * rowHeight), linePaint);    
    canvas0.drawLine(x + 2.0F * cellWidth, y + 0.0F * rowHeight, x + 2.0F * cellWidth, y2, linePaint);
    canvas0.drawLine(x + 4.0F * cellWidth, y + 0.0F * rowHeight, x + 4.0F * cellWidth, y2, linePaint); 
    canvas0.drawLine(x + 6.0F * cellWidth, y + 0.0F * rowHeight, x + 6.0F * cellWidth, y2, linePaint);

    namePaint.setColor(0xff0000ff);
    int cnt = 16;
    if(cnt > gameState.selectedCards.size()) {
      cnt = gameState.selectedCards.size();
    }
    for(int i = 0; i < cnt; i++) {
      int index = ((Integer)gameState.selectedCards.get(i)).intValue();
      String name = CardLibrary.cards[index].name;
      String suit = CardLibrary.cards[index].suit;
      String rank = CardLibrary.cards[index].rank;
      // Any suit other than the three named ones gets the club icon. Only the two suits tested
      // below are drawn in red.
      if(suit == "红桃") {
        currentIcon = redPeachIcon;
      } else if(suit == "黑桃") {
        currentIcon = bitmapSpade;
      } else if(suit == "方块") {
        currentIcon = squareIcon;
      } else
        currentIcon = bitmapClub;
      if((suit == "红桃") || (suit == "方块")) {
        namePaint.setColor(0xffff0000);
        textPaint.setColor(0xffff0000);
      } else {
        namePaint.setColor(0xff000000);
        textPaint.setColor(0xff000000);
      }
      textPaint.setTextAlign(Paint.Align.LEFT);
      if(name.length() > 2) {
        name = name.substring(0, 2);
      }
      // Card i goes in row i/4 and column i%4. The icon top is 0.3 + 1.2*row rows down, minus 6
      // units, so i = 5 uses y + 1.5*rowHeight.
      if((i >= 0) && (i <= 3)) {
	  canvas0.drawBitmap(currentIcon, (float) (x + i * 2 * cellWidth), (float) (y + 3.0F*rowHeight / 10 - 6.0F*unitHeight ), null);
	  drawCenteredText(rank, x + i * 2 * cellWidth + 12.0F * unitWidth, (float) (y + 0.3 * rowHeight), canvas0, textPaint);
	  drawCenteredText(name, x + cellWidth + i * 2 * cellWidth, (float) (y + 0.9 * rowHeight), canvas0, namePaint);
      } else if((i >= 4) && (i <= 7)) {
	  canvas0.drawBitmap(currentIcon, (float) (x + (i - 4) * 2 * cellWidth), (float) (y + 3.0F*rowHeight / 2 - 6.0F*unitHeight), null);
	  drawCenteredText(rank, x + (i - 4) * 2 * cellWidth + 12.0F * unitWidth, (float)(y + 1.5 * rowHeight), canvas0, textPaint);
	  drawCenteredText(name, x + cellWidth + (i - 4) * 2 * cellWidth, (float)(y + 2.1 * rowHeight), canvas0, namePaint);
      } else if((i >= 8) && (i <= 11)) {
	  canvas0.drawBitmap(currentIcon,(float)(x + (i - 8) * 2 * cellWidth), (float) (y + 27.0F*rowHeight / 10 - 6.0F*unitHeight), null);
	  drawCenteredText(rank, x + (i - 8) * 2 * cellWidth + 12.0F * unitWidth, (float)(y + 2.7 * rowHeight), canvas0, textPaint);
	  drawCenteredText(name, x + cellWidth + (i - 8) * 2 * cellWidth, (float)(y + 3.3 * rowHeight), canvas0, namePaint);
      } else {
	  canvas0.drawBitmap(currentIcon, (float) (x + (i - 12) * 2 * cellWidth), (float) (y + 39.0F*rowHeight / 10 - 6.0F*unitHeight), null);
	  drawCenteredText(rank, x + (i - 12) * 2 * cellWidth + 12.0F * unitWidth, (float) (y + 3.9 * rowHeight), canvas0, textPaint);
	  drawCenteredText(name, x + cellWidth + (i - 12) * 2 * cellWidth, (float)(y + 4.5 * rowHeight), canvas0, namePaint);
      }
    }
  }

  /**
   * remove(k) removes by position, not by value. Stopping at the first match is enough because
   * addMark never stores duplicates.
   */
  private void removeMark(int handId) {
    for(int k = 0; k < highlightedList.size(); k++) {
      if(((Integer)highlightedList.get(k)).intValue() == handId) {
        highlightedList.remove(k);
        break;
      }
    }
  }

  /**
   * Single-target pick with a fixed label. Like updateStatus, it replaces any earlier target.
   */
  private void useDissent() {
    if(firstTarget != selectedSeat) {
      if(firstTarget > 0)
        activateCard(firstTarget);
      setSlotName(selectedSeat, actionName);
    }
    firstTarget = selectedSeat;
    statusText = ("排异=>" + gameState.playerSlots[selectedSeat].name);
    canConfirm = true;
  }

  /**
   * Same 4x4 layout as drawHandArea, labelled from cardNames. Only 15 labels are drawn, so the
   * last cell stays blank, and cardNames needs 15 non-null entries.
   */
  private void drawCardGrid(float x, float y, float x2, float y2, Canvas canvas0) {
    // draw bkg
    fillPaint.setColor( 0xFFF2C286 );
    canvas0.drawRect(new Rect((int)x, (int)y, (int)x2,(int)y2), fillPaint);
    for(int col = 0; col < 4; col++) {
      for(int row = 0; row < 4; row++) {
        int handId = cardGrid[row][col];
        // A card that canUseCard rejects is greyed, and that wins over the highlight.
        // highlightIndex is 1-based.
        if(!controller.canUseCard(true, handId)) {
          fillPaint.setColor(0xA1808080);
          canvas0.drawRect(new Rect((int)(x + col * 2 * cellWidth ), (int)(y + row * 1.2 * rowHeight ), (int)(x + (col + 1) * 2 * cellWidth ), (int)(y + (row + 1) * 1.2 * rowHeight)), fillPaint);
        } else if((highlightIndex > 0) && (handId == highlightIndex - 1)) {
          fillPaint.setColor( -1566428160 );
          canvas0.drawRect(new Rect((int)(x + col * 2 * cellWidth ), (int)(y + row * 1.2 * rowHeight ), (int)(x + (col + 1) * 2 * cellWidth ), (int)(y + (row + 1) * 1.2 * rowHeight)), fillPaint);
        }
      }
    }
    canvas0.drawLine(x,y,x2,y,linePaint);
    canvas0.drawLine(x,y2,x2,y2,linePaint);
    canvas0.drawLine(x,y,x,y2,linePaint);
    canvas0.drawLine(x2,y,x2,y2,linePaint);
    canvas0.drawLine(x, (float)(y + 1.2 * rowHeight), x2, (float)(y + 1.2 * rowHeight), linePaint);
    canvas0.drawLine(x, (float)(y + 2.4 * rowHeight), x2, (float)(y + 2.4 * rowHeight), linePaint);
    canvas0.drawLine(x, (float)(y + 3.6 * rowHeight), x2, (float)(y + 3.6 * rowHeight), linePaint);    
    canvas0.drawLine(x + 2.0F * cellWidth, y + 0.0F * rowHeight, x + 2.0F * cellWidth, y2, linePaint);
    canvas0.drawLine(x + 4.0F * cellWidth, y + 0.0F * rowHeight, x + 4.0F * cellWidth, y2, linePaint); 
    canvas0.drawLine(x + 6.0F * cellWidth, y + 0.0F * rowHeight, x + 6.0F * cellWidth, y2, linePaint);

    namePaint.setColor(0xff0000ff);
    for(int i = 0; i < 15; i++) {
      String name = gameState.cardNames[i];
      if(name.length() > 2) {
        name = name.substring(0, 2);
      }
      if((i >= 0) && (i <= 3)) {
        drawCenteredText(name, x + cellWidth + i * 2 * cellWidth ,  (float)(y + 0.6 * rowHeight), canvas0, namePaint);
      } else if((i >= 4) && (i <= 7)) {
        drawCenteredText(name, x + cellWidth + (i - 4) * 2 * cellWidth ,  (float)(y + 1.8 * rowHeight), canvas0, namePaint);
      } else if((i >= 8) && (i <= 11)) {
        drawCenteredText(name, x + cellWidth + (i - 8) * 2 * cellWidth ,  (float)(y + 3.0 * rowHeight), canvas0, namePaint);
      } else
        drawCenteredText(name, x + cellWidth + (i - 12) * 2 * cellWidth ,  (float)(y + 4.2 * rowHeight), canvas0, namePaint);
    }
  }

  /**
   * Sets marked to 1 on the given seat. The seat must be a valid playerSlots index.
   */
  private void activateCard(int handId) {
    gameState.playerSlots[handId].marked = 1;
  }
  
  
  /**
   * The opening line depends on seat 1's huanfu. The flag on seat 1 is set only after the dialog
   * is shown.
   */
  private void showSkinHelp() {
    String msg1;
    if(gameState.playerSlots[1].huanfu > 0) {
      msg1 = "恭喜您成功关闭换肤功能！\r\n";
    }
    else {
      msg1 = "恭喜您成功开启换肤功能！\r\n";
    }
    String msg = "\r\n换肤功能介绍:\r\n       游戏中你可以点击换肤开\r\n关来开启/关闭此功能。长按\r\n某个武将（包括自己）头像可\r\n以为其更换皮肤，更换皮肤后\r\n再次长按可换回原皮肤。武将\r\n皮肤命名如下:例:【关索】:\r\n（单将）skin+jguansuo.png=skinjguansuo.png\r\n    （双将）sskin+jguansuo.png=sskinjguansuo.png";
    msg = msg1 + msg;
    msg = msg + "";
    msg = msg + "";
    msg = msg + "";    
    msg = msg + "";
    msg = msg + "";
    msg = msg + "";
    msg = msg + "";
    msg = msg + "";   
    msg = msg + "";
    msg = msg + "";
    msg = msg + "";
    msg = msg + "";
    msg = msg + "";
    msg = msg + "";  
    msg = msg + "";
    msg = msg + "";
    game2.showDialog(msg,"Excel杀周泰版换肤功能介绍(按返回键关闭)",false);
    gameState.playerSlots[1].setFlag("换肤1");
    return;
  }

}
