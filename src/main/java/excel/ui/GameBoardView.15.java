package excel.ui;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;

import excel.game.GameState;
import excel.game.Plan;
import excel.game.Player;

/**
 * 主UI类，继承SurfaceView，绘制技能、锦囊与防具选择格并处理点击。
 */
public final class GameBoardView extends SurfaceView implements GestureDetector.OnGestureListener, SurfaceHolder.Callback,
  View.OnTouchListener{
  Bitmap bitmap;
  
  private Paint fillPaint = null;  // 画实心矩形
  private Paint linePaint = null;  // 画矩形边框
  private Paint namePaint = null;  // 写汉字

  public excel.game.GameController controller;
  public GameState gameState;
  public Player game;
  
  //============选择技能=============
  
  public boolean canConfirm; // 确认
  /**
   * 1-based: 0 means nothing is highlighted, and a value n highlights the cell whose grid value is
   * n - 1.
   */
  private int highlightIndex; // 高亮索引
  /**
   * 1-based column of the highlighted defense cell. 0 means none.
   */
  private int highlightSlot; // 高亮槽索引
  /**
   * Grid value of the current pick. 0 means nothing is picked, so cancelling resets it to 0.
   */
  private int activeIndex; // 记录选择
  private int activeValue;
  /**
   * handleRearrange also uses this as the target slot. 0 means no target yet.
   */
  private int currentPage;


  private float rowHeight, cellWidth;

  public int hoverIndex = 0;
	public int selectedIndex = 0;
	public int hoverIndex2 = 0;
	private int attackCount;
	public int heroIndex; // 英雄索引
	
	private int[][] cardGrid;
	
	private int[][] gridShort;
	
	
  
  /**
   * Source slot for the rearrange move. 0 means none chosen, so a click on slot 0 never becomes a
   * source.
   */
  public int selectedHero;
  public String statusText;
  public boolean active=false;
  public String label="";
  Path outlinePath= new Path();
  Path path = new Path();
  int pageIndex=0;
  
  float scale = currentVolume / maxVolume;
  
  public ArrayList highlightedList;
  public ExcelSGS game2;
  //============UI相关=============
  
  public String actionName; // 技能名称
    
  public String action; // 动作
  
  /**
   * Draw a grid of skill squares (2 rows of 4).
   * 
   */
  private void drawSevenTileGrid(float left, float top, float right, float bottom,
      Canvas canvas) {
    
    // Fill the entire area with background color
    fillPaint.setColor(0xFFF2C286);
    // The background fill comes first so the grey and highlight overlays and the lines draw on top
    // of it.
    canvas.drawRect(new Rect((int) left, (int) top, (int) right, (int) bottom), fillPaint);
    
    // Grey out unavailable cells and highlight the chosen one
    for (int col = 0; col < 4; col++) {      
      for (int row = 0; row < 2; row++) {
        // Each cell is 2 * cellWidth wide and 1.2 * rowHeight tall. With cellWidth 10 and
        // rowHeight 20, cell (col 1, row 1) spans x 20..40 and y 24..48. The int casts truncate.
        Rect rect = new Rect((int) (left + col * 2 * cellWidth),
        		(int) (top + row * 1.2 * rowHeight),
        		(int) (left + (col + 1) * 2 * cellWidth),
        		(int) (top + (row + 1) * 1.2 * rowHeight));
        int cellValue = gridShort[row][col];
        
        // The availability check runs before the highlight, so a cell that cannot be chosen is
        // never highlighted.
        if (!controller.isAvailable(false, cellValue)) {
          fillPaint.setColor(0xA1808080);
          canvas.drawRect(rect, fillPaint);
        } else if (highlightIndex > 0 && cellValue == highlightIndex - 1) {
			      	fillPaint.setColor(0xA2A23400);
			      	canvas.drawRect(rect, fillPaint);
				  }
      }
    }
    
    // Draw grid lines
    canvas.drawLine(left, top, right, top, linePaint);
    canvas.drawLine(left, bottom, right, bottom, linePaint);
    canvas.drawLine(left, top, left, bottom, linePaint);
    canvas.drawLine(right, top, right, bottom, linePaint);
    
    // Draw horizontal separator
    canvas.drawLine(left, (float) (top + 1.2 * rowHeight), right,
    		(float) (top + 1.2 * rowHeight), linePaint);
    
    // Draw vertical separators
    canvas.drawLine(left + 2.0f * cellWidth, top + 0.0f * rowHeight,
        left + 2.0f * cellWidth, bottom, linePaint);
    canvas.drawLine(left + 4.0f * cellWidth, top + 0.0f * rowHeight,
        left + 4.0f * cellWidth, bottom, linePaint);
    canvas.drawLine(left + 6.0f * cellWidth, top + 0.0f * rowHeight,
        left + 6.0f * cellWidth, bottom, linePaint);
    
    namePaint.setColor(Color.BLUE);
	// The grid has 8 cells but only 7 names. The last cell stays empty, and attackNames must hold
	// at least 7 entries.
	for (int i = 0; i < 7; i++) {
		String name = gameState.attackNames[i];
	
		// Names are cut to 2 characters to fit a cell.
		if (name.length()>2) {
			name=name.substring(0,2);
		}
		// 计算每个名字的绘制位置
		if (i >= 0 && i <= 3) {
			// The x position is the cell centre. For i = 2 that is left + 5 * cellWidth. The y
			// positions 0.6 and 1.8 rowHeight are the middles of the two 1.2-tall rows.
			drawCenteredText(name,  left + cellWidth + i * 2 * cellWidth, (float) (top + 0.6 * rowHeight), canvas,namePaint);
		} else {
			drawCenteredText(name,  left + cellWidth + (i - 4) * 2 * cellWidth, (float) (top + 1.8 * rowHeight), canvas,namePaint);
		}
		
	}
  }
  
  /**
   * Handle clicks to either choose or cancel a skill.
   * 
   * @param index The index of the clicked skill
   */
  private void handleSevenPick(int index) {
		// Clicks on anything isTarget rejects are ignored.
		if (!isTarget(index)) {
			return;
		}

		if (isMarked(index)) {
			removeMark(index);
			
			// Cancelling clears the active pick and its attack count before the branch below
			// decides what to refresh.
			activeIndex = 0;
			attackCount = 0;
			
			// Names outside this list are single-pick: the turn is reset and the action list
			// rebuilt. Names in the list keep their other marks and re-resolve with 0. This list
			// is not the same set as the one in the pick branch, so check both when adding a name.
			if (actionName != "\u4ec1\u5fb7" && actionName != "\u8d44\u63f4" && actionName != "\u8c26\u96c5"
					&& actionName != "\u79d8\u8ba1\u7ed9\u724c" && actionName != "\u5cfb\u52111"
					&& action != "\u5236\u8861" && action != "\u65ad\u53d1" && action != "\u5cfb\u5211"
					&& actionName != "\u7ed3\u59fb" && actionName != "\u4e08\u516b\u86c7\u77db"
					&& actionName != "\u4e71\u51fb" && actionName != "\u4e71\u51fb1"
					&& actionName != "\u9057\u8ba1" && actionName != "\u5f03\u724c" && actionName != "\u56fe\u5b88\u5f03\u724c"
					&& actionName != "\u8d2f\u77f3\u65a7" && actionName != "\u88ab\u521a\u70c8"
					&& actionName != "\u5927\u4e1a\u708e\u5f03\u724c" && actionName != "\u7389\u73ba\u4e22\u5931"
					&& actionName != "\u597d\u65bd\u7ed9\u724c" && actionName != "\u7f14\u76df\u5f03\u724c"
					&& actionName != "\u88ab\u90c4\u7e20\u5f03\u724c" && action != "\u9ee9\u6b66"
					&& actionName != "\u88ab\u82f1\u9b42\u5f03\u724c" && actionName != "\u88ab\u9882\u8bcd"
					&& actionName != "\u88ab\u60b2\u6b4c\u5f03\u724c" && actionName != "\u5eb8\u8086\u5f03\u724c"
					&& actionName != "\u53bb\u75be\u5f03\u724c"
					&& actionName != "\u80c6\u5b88\u5f03\u724c" && actionName != "\u88ab\u5321\u5f3c"
					&& actionName != "\u5f03 \u724c" && actionName != "\u5f15\u5175" && actionName != "\u4e49\u820d"
					&& actionName != "\u79bb\u9b42\u7ed9\u724c"
					&& action != "\u86c7\u77db" && action != "\u7236\u9b42!" && action != "\u9f99\u9b42"
					&& actionName != "\u4e03\u661f\u9009\u724c" && actionName != "\u901a\u535a\u6362\u724c"
					&& actionName != "\u4e03\u661f\u6362\u724c") {
				canConfirm = false;
		        
				resetTurn();
				// The action name is passed on only while targets remain. Otherwise the list is
				// rebuilt with an empty name.
				if (gameState.targetCount > 0) {
					refreshActionList(actionName, action);
					
				} else {
					refreshActionList("", action);
				}
			} else {
				resolveAction(0);
			}

		} else { // not marked
      // activeIndex is set before getAttackCount so both describe the same cell.
      activeIndex = index; // Start as chosen
			attackCount = game.getAttackCount(index);
			// For single-pick names, highlightedList is cleared so the new mark replaces the old
			// one. Listed names accumulate marks.
			if (actionName != "\u4ec1\u5fb7" && actionName != "\u8d44\u63f4" && actionName != "\u8c26\u96c5"
					&& actionName != "\u79d8\u8ba1\u7ed9\u724c" && actionName != "\u9187\u91aa"
					&& actionName != "\u5cfb\u52111"
					&& action != "\u5236\u8861" && action != "\u65ad\u53d1" && action != "\u5cfb\u5211"
					&& actionName != "\u7ed3\u59fb"
					&& actionName != "\u8d2f\u77f3\u65a7" && actionName != "\u88ab\u90c4\u7e20\u5f03\u724c"
					&& action != "\u9ee9\u6b66"
					&& actionName != "\u4e71\u51fb" && actionName != "\u4e71\u51fb1"
					&& actionName != "\u88ab\u82f1\u9b42\u5f03\u724c"
					&& actionName != "\u88ab\u9882\u8bcd" && actionName != "\u5eb8\u8086\u5f03\u724c"
					&& actionName != "\u53bb\u75be\u5f03\u724c"
					&& actionName != "\u80c6\u5b88\u5f03\u724c" && actionName != "\u88ab\u5321\u5f3c"
					&& actionName != "\u5f03 \u724c"
					&& actionName != "\u5f15\u5175" && actionName != "\u4e49\u820d"
					&& actionName != "\u79bb\u9b42\u7ed9\u724c"
					&& actionName != "\u7f14\u76df\u5f03\u724c" && actionName != "\u88ab\u60b2\u6b4c\u5f03\u724c"
					&& actionName != "\u5f03\u724c" && actionName != "\u9057\u8ba1" && actionName != "\u88ab\u521a\u70c8"
					&& actionName != "\u4e49\u820d" && actionName != "\u7389\u73ba\u4e22\u5931"
					&& actionName != "\u5927\u4e1a\u708e\u5f03\u724c" && actionName != "\u56fe\u5b88\u5f03\u724c"
					&& action != "\u86c7\u77db" && action != "\u7236\u9b42!" && action != "\u9f99\u9b42"
					&& actionName != "\u597d\u65bd\u7ed9\u724c" && actionName != "\u4e03\u661f\u9009\u724c"
					&& actionName != "\u901a\u535a\u6362\u724c" && actionName != "\u4e03\u661f\u6362\u724c") {
				highlightedList.clear();
			}
			
			// The mark must be added before resolveAction so it sees the current selection.
			addMark(index);
			resolveAction(activeIndex);
		}
	}
  
/**
 * Reset values after the current tactic has been cast, except
 * for selected hero.
 */
private void resetRound() {
	statusText = "";
	actionName = "";
	// The round resets to step 0 of phase 1. selectedHero is kept on purpose.
	gameState.selectStep = 0;
	gameState.phase = 1;
	
	// Only when currentSkill is 90 and skillReady is set: pendingState must be assigned before
	// applyPendingState reads it.
	if(gameState.currentSkill==90 && gameState.skillReady) {
		game2.pendingState=2;
  	game2.applyPendingState();
	}
}

/**
 * Draw a grid of tactics.
 * 
 */
private void drawFourteenTileGrid(float left, float top, float right,
    float bottom, Canvas canvas) {
  // Fill the entire area with color
	fillPaint.setColor(0xFFF2C286);
  canvas.drawRect(new Rect((int) left, (int) top, (int) right, (int) bottom), fillPaint);
  // Highlight the chosen cell
  for (int col = 0; col < 4; col++) {
    // The grid is 4 by 4 with 14 names, so the last two cells stay empty. Unlike the seven-cell
    // grid, nothing here is greyed out.
    for (int row = 0; row < 4; row++) {
      int cellValue = cardGrid[row][col];
      if (highlightIndex > 0 && cellValue == highlightIndex - 1) {
			      	fillPaint.setColor(0xA2A23400);
		      	Rect rect = new Rect((int) (left + col * 2 * cellWidth),
		      			(int) (top + row * 1.2 * rowHeight),
						(int) (left + (col + 1) * 2 * cellWidth),
						(int) (top + (row + 1) * 1.2 * rowHeight));
		      	canvas.drawRect(rect, fillPaint);
		      }

		}
	}

	// Draw grid lines
	canvas.drawLine(left, top, right, top, linePaint);
	canvas.drawLine(left, bottom, right, bottom, linePaint);
	canvas.drawLine(left, top, left, bottom, linePaint);
	canvas.drawLine(right, top, right, bottom, linePaint);

	canvas.drawLine(left, (float) (top + 1.2 * rowHeight), right,
			(float) (top + 1.2 * rowHeight), linePaint);
	canvas.drawLine(left, (float) (top + 2.4 * rowHeight), right,
			(float) (top + 2.4 * rowHeight), linePaint);
	canvas.drawLine(left, (float) (top + 3.6 * rowHeight), right,
			(float) (top + 3.6 * rowHeight), linePaint);

	canvas.drawLine(left + 2.0f * cellWidth, top + 0.0f * rowHeight,
			left + 2.0f * cellWidth, bottom, linePaint);
	canvas.drawLine(left + 4.0f * cellWidth, top + 0.0f * rowHeight,
			left + 4.0f * cellWidth, bottom, linePaint);
	canvas.drawLine(left + 6.0f * cellWidth, top + 0.0f * rowHeight,
			left + 6.0f * cellWidth, bottom, linePaint);

	namePaint.setColor(Color.BLUE);
	// tacticNames must hold at least 14 entries.
	for (int i = 0; i < 14; i++) {
		String name = gameState.tacticNames[i];
	
		if (name.length()>2) {
			name=name.substring(0,2);
		}
		// 计算每个名字的绘制位置
		if (i >= 0 && i <= 3) {
			drawCenteredText(name,  left + cellWidth + i * 2 * cellWidth, (float) (top + 0.6 * rowHeight), canvas,namePaint);
		} else if (i >= 4 && i <= 7) {
			drawCenteredText(name,  left + cellWidth + (i - 4) * 2 * cellWidth, (float) (top + 1.8 * rowHeight), canvas,namePaint);
		} else if (i >= 8 && i <= 11) {
			drawCenteredText(name,  left + cellWidth + (i - 8) * 2 * cellWidth, (float) (top + 3.0 * rowHeight), canvas,namePaint);
		} else {
			// For i = 12 and 13 this is the fourth row: y = top + 4.2 * rowHeight, and x = left +
			// cellWidth or left + 3 * cellWidth.
			drawCenteredText(name,  left + cellWidth + (i - 12) * 2 * cellWidth, (float) (top + 4.2 * rowHeight), canvas,namePaint);
		}
	
	}
}

/**
 * Handle clicks to either choose or cancel a tactic.
 * 
 * @param index The index of the clicked tactic
 */
private void handleFourteenPick(int index) {
	// After isTarget, a second gate returns early unless actionName or action is one of the listed
	// values. Several entries contain spaces and must match exactly. One entry passes only while
	// game.pindia > 0.
	if (!isTarget(index)) {
		return;
	}

	// Only these skills pick from this grid
    if (actionName != "\u795e\u901f2" && action != "\u5f3a\u88ad2" && actionName != "\u6d41\u79bb"
    		&& action != "\u5947\u88ad" && action != "\u660e\u7b56" && action != "\u56fd\u8272"
    		&& actionName != "\u79bb\u95f4"
    		&& action != "\u5236\u8861" && action != "\u65ad\u53d1" && action != "\u5cfb\u5211"
    		&& action != "\u6025\u6551"
    		&& actionName != "\u56fe\u5b88\u5f03\u724c" && actionName != "\u9b3c\u9053"
    		&& actionName != "\u88ab\u6d3b\u58a8" && actionName != "\u8840\u796d\u5f03\u724c"
    		&& actionName != "\u56fd\u8272!\u9009\u724c" && actionName != "\u7acb\u7267\u9009\u724c"
    		&& actionName != "\u6b8b\u8680\u5f03\u724c" && actionName != "\u88ab\u80c6\u5b88"
    		&& actionName != "\u88ab\u82e6\u8089" && actionName != "\u98de\u519b\u7ed9\u724c"
    		&& actionName != "\u98de\u519b\u5f03\u724c " && actionName != "\u8fc7\u8bba "
    		&& actionName != "\u5ba1\u65f6\u7ed9\u724c" && actionName != "\u89e3 \u56f4"
    		&& actionName != "\u9f13\u820c\u5f03\u724c"
    		&& (actionName != "\u54c1\u7b2c\u5f03\u724c" || this.game.pindia > 0)
    		&& actionName != "\u88ab\u9a81\u679c" && actionName != "\u6c34\u88ad\u5f03\u724c"
    		&& actionName != "\u98de\u519b\u5f03\u724c" && actionName != "\u6b62\u6208\u7ed9\u724c"
    		&& actionName != "\u9b3c\u624d" && actionName != "\u7f13\u91ca" && action != "\u6b66\u5723"
    		&& actionName != "\u8d2f\u77f3\u65a7" && actionName != "\u88ab\u82f1\u9b42\u5f03\u724c"
    		&& actionName != "\u88ab\u9882\u8bcd" && actionName != "\u5eb8\u8086\u5f03\u724c"
    		&& actionName != "\u53bb\u75be\u5f03\u724c"
    		&& actionName != "\u80c6\u5b88\u5f03\u724c" && actionName != "\u88ab\u5321\u5f3c"
    		&& actionName != "\u5f03 \u724c" && actionName != "\u5f15\u5175" && actionName != "\u4e49\u820d"
    		&& actionName != "\u79bb\u9b42\u7ed9\u724c" && actionName != "\u7f14\u76df\u5f03\u724c"
    		&& action != "\u65ad\u7cae"
    		&& action != "\u9f99\u9b42" && action != "\u89e3\u56f42"
    		&& actionName != "\u60b2\u6b4c\u5f03\u724c" && actionName != "\u88ab\u60b2\u6b4c\u5f03\u724c"
    		&& actionName != "\u79bb\u9b42" && actionName != "\u88ab\u90c4\u7e20\u5f03\u724c"
    		&& action != "\u9ee9\u6b66"
    		&& actionName != "\u90c4\u7e202" && actionName != "\u706d\u8ba12" && actionName != "\u6177\u5ffe") {
    	return;
    }

	if (isMarked(index)) { // User already picked, remove it
		removeMark(index);
		// Single-pick names reset the turn and return on cancel. Multi-pick names keep their other
		// marks and re-resolve with 0.
		if (action != "\u5236\u8861" && action != "\u65ad\u53d1" && action != "\u5cfb\u5211"
				&& actionName != "\u8d2f\u77f3\u65a7"
				&& actionName != "\u88ab\u82f1\u9b42\u5f03\u724c" && actionName != "\u88ab\u9882\u8bcd"
				&& actionName != "\u5eb8\u8086\u5f03\u724c" && actionName != "\u53bb\u75be\u5f03\u724c"
				&& actionName != "\u80c6\u5b88\u5f03\u724c" && actionName != "\u88ab\u5321\u5f3c"
				&& actionName != "\u5f03 \u724c"
				&& actionName != "\u5f15\u5175" && actionName != "\u4e49\u820d"
				&& actionName != "\u79bb\u9b42\u7ed9\u724c"
				&& actionName != "\u88ab\u60b2\u6b4c\u5f03\u724c" && actionName != "\u7f14\u76df\u5f03\u724c"
				&& action != "\u9f99\u9b42" && actionName != "\u88ab\u90c4\u7e20\u5f03\u724c"
				&& action != "\u9ee9\u6b66"
				&& actionName != "\u56fe\u5b88\u5f03\u724c") {
			activeIndex = 0;
			attackCount = 0;
			canConfirm = false;
			resetTurn();
			refreshActionList(actionName, action);
			return;
		}
		resolveAction(0);
		
	} else { // User has not picked yet, pick it
		if (action != "\u5236\u8861" && action != "\u65ad\u53d1" && action != "\u5cfb\u5211"
				&& actionName != "\u8d2f\u77f3\u65a7"
				&& actionName != "\u88ab\u82f1\u9b42\u5f03\u724c" && actionName != "\u88ab\u9882\u8bcd"
				&& actionName != "\u5eb8\u8086\u5f03\u724c" && actionName != "\u53bb\u75be\u5f03\u724c"
				&& actionName != "\u80c6\u5b88\u5f03\u724c" && actionName != "\u88ab\u5321\u5f3c"
				&& actionName != "\u5f03 \u724c"
				&& actionName != "\u5f15\u5175" && actionName != "\u4e49\u820d"
				&& actionName != "\u79bb\u9b42\u7ed9\u724c"
				&& actionName != "\u88ab\u60b2\u6b4c\u5f03\u724c" && actionName != "\u7f14\u76df\u5f03\u724c"
				&& action != "\u9f99\u9b42" && actionName != "\u88ab\u90c4\u7e20\u5f03\u724c"
				&& action != "\u9ee9\u6b66"
				&& actionName != "\u56fe\u5b88\u5f03\u724c") {
			// Clearing makes the new mark replace any earlier one for single-pick names.
			highlightedList.clear();
		}
		addMark(index);// 标记为已经选择
		// Here activeIndex is set after addMark. Both assignments must still precede
		// resolveAction.
		activeIndex = index;
		attackCount = game.getAttackCount(index);
		resolveAction(activeIndex);
	}
}

/**
 * Draw a grid of defense boxes.
 * 
 * @param left The left edge of the grid.
 * @param top The top edge of the grid.
 * @param right The right edge of the grid.
 * @param bottom The bottom edge of the grid.
 * @param canvas The canvas to draw on.
 */
private void drawFourColumnGrid(float left, float top, float right,
    float bottom, Canvas canvas) {
  // Fill the entire area with background color
	fillPaint.setColor(0xFFF2C286);
  canvas.drawRect(new Rect((int) left, (int) top, (int) right, (int) bottom), fillPaint);
  
  // Column 0 is greyed when currentValue equals maxValue. Column 1 is greyed when neither slot
  // check is ready. Columns 2 and 3 are always greyed, so only columns 0 and 1 can be highlighted.
  for (int col = 0; col < 4; col++) {
    // Set fill color based on availability
		if ((col == 1 && ((!game.isSlotReady() && !game.isSlotAltReady()))) 
				|| (col == 0 && game.currentValue == game.maxValue)
				|| col > 1) {
			// Defense cells are 1.5 * rowHeight tall. The labels sit at 0.75 rowHeight, the cell
			// middle.
			Rect rect = new Rect((int) (left + col * 2  * cellWidth),
					(int) (top),
					(int) (left + (col + 1) * 2 * cellWidth),
					(int) (top + 1.5 * rowHeight));
			
			fillPaint.setColor(0xA1808080);
			canvas.drawRect(rect, fillPaint);
		} else if (col == highlightSlot - 1) {
      Rect rect = new Rect((int) (left + col * 2  * cellWidth),
      		(int) (top),
			(int) (left + (col + 1) * 2 * cellWidth),
			(int) (top + 1.5 * rowHeight));
      fillPaint.setColor(0xA2A23400);
      canvas.drawRect(rect, fillPaint);
    } 
  }
  
  // Draw grid lines
  canvas.drawLine(left, top, right, top, linePaint);
  canvas.drawLine(left, bottom, right, bottom, linePaint);
  canvas.drawLine(left, top, left, bottom, linePaint);
  canvas.drawLine(right, top, right, bottom, linePaint);
  
  canvas.drawLine(left + 2.0f * cellWidth, top, left + 2.0f * cellWidth,
      bottom, linePaint);
  canvas.drawLine(left + 4.0f * cellWidth, top, left + 4.0f * cellWidth,
      bottom, linePaint);
  canvas.drawLine(left + 6f * cellWidth, top, left + 6.0f * cellWidth,
      bottom, linePaint);
  
  // Label the columns
  for (int i = 0; i < 4; i++) {
  	
  	// The first two labels are red and the rest black.
  	if(i<2) {
  		namePaint.setColor(Color.RED);
  	}else {
  	namePaint.setColor(Color.BLACK);
  	  } 
    // defenseNames must hold at least 4 entries.
    String text = gameState.defenseNames[i];
    if (text.length()>2) {
			text=text.substring(0,2);
		}
    drawCenteredText(text, left + cellWidth + i * 2 * cellWidth,
        (float) (top + 0.75 * rowHeight), canvas, namePaint); 
  }
}

/**
 * Handle a click on a player slot while moving a card with 巧变.
 * 
 * @param slot The index of the clicked player slot
 */
private void handleRearrange(int slot) {
	int cardDim=0;
	String descrp="";
  Plan p1=new Plan();
  // A click only enables confirm once a target is chosen in the last branch.
  canConfirm=false;
	// No source player chosen yet
	if (selectedHero == 0) {
	  currentPage=0;
	  activeValue=0;
		selectedHero = slot;
		heroIndex=slot;
		setSlotName(selectedHero, actionName);
		statusText="巧变:移动"+this.gameState.playerSlots[slot].name+"的？";
    // Clicking the source player again cancels the choice
	} else if (selectedHero == slot) {
		activateCard(selectedHero);
		if(currentPage>0) {
			// A previously chosen target is reactivated too, so no slot stays marked after
			// cancelling.
			activateCard(currentPage);
		}
		// highlightedList is cleared only when the cancelled source is slot 1.
		if(slot == 1) {
			highlightedList.clear();
		}
		selectedHero = 0;
		heroIndex = 0;
		currentPage = 0;
		activeValue=0;
		resetTurn();
		// An empty Plan is applied to drop the pending move.
		game.applyPlan(p1);
		statusText="请选择巧变的对象";
	} else if (activeValue==0) {
		statusText="请选择巧变的牌";
	} else {
		if(currentPage>0) {
			// When the target changes, the old target is reactivated before the new one is named.
			activateCard(currentPage);
		}
		
		currentPage=slot;
		setSlotName(currentPage, actionName);
		
		String viceHeroPos=this.gameState.playerSlots[selectedHero].name;
		String overrideHeroPos=this.gameState.playerSlots[currentPage].name;
		
		// activeValue 2..8 selects the card kind. For example, 5 gives cardDim 28 and "武器". Any
		// other value leaves cardDim 0 and descrp empty.
		switch (activeValue) {
		   case 2:
					cardDim=27;
					descrp="闪";				
			break;
		 case 3:
					cardDim=22;
					descrp="断";							
			break;
			 case 4:
					cardDim=26;
					descrp="乐";							
			break;
			 case 5:
					cardDim=28;
					descrp="武器";								
			break;
			 case 6:
					cardDim=29;
					descrp="防具";
			break;
			 case 7:
					cardDim=30;
					descrp="+1马";
			break;
			 case 8:
					cardDim=31;
					descrp="-1马";
			break;
			 default:
			break;
		} 
		
		int cardId=this.gameState.playerSlots[selectedHero].findCard(cardDim);
		String cardName=excel.game.CardLibrary.cards[cardId].name;
		
		String cardText=descrp+"("+cardName+")";						
		
		// The status reads source + "的" + kind(card name) + "=>" + target.
		this.statusText=viceHeroPos+"的"+cardText+"=>"+overrideHeroPos;
		
		canConfirm=true;
	}
}

	
}
