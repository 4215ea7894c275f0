package excel.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import excel.game.GameState;

public final class GameBoardView extends SurfaceView
    implements GestureDetector.OnGestureListener, SurfaceHolder.Callback, View.OnTouchListener {
  Bitmap frameBitmap;

  private Paint textPaint = null;
  private Paint fillPaint = null;
  private Paint linePaint = null;

  int viewState = 0;

  private float LineHeight;
  private float mLineWidth;

  public String actionName;

  private int activeValue;

  public int heroIndex;

  public GameState gameState;

  /**
   * Draws the 4x2 grid of a player's card zones: hand, lightning, supply shortage and
   * indulgence in the top row, weapon, armor and both horses in the bottom row.
   */
  private void drawCardZonePanel(float left, float top, float right, float bottom, Canvas canvas) {
    // Holds the zone id for the current cell, reassigned by the switch on every pass; 0 afterwards
    // marks the cell as greyed.
    int i = 0;
    // A heroIndex of 0 draws nothing at all; every drawing step below runs only for a nonzero
    // index.
    if (heroIndex != 0) {
      fillPaint.setColor(-867706);
      canvas.drawRect(new Rect((int) left, (int) top, (int) right, (int) bottom), fillPaint);
      for (int cell = 0; cell < 8; cell++) {
        // Each column is 2*mLineWidth wide; the top row spans 1.8*LineHeight down from top, the
        // bottom row 1.8*LineHeight up from bottom. Cell 5, for example, is column 1 of the bottom
        // row, from left+2*mLineWidth to left+4*mLineWidth.
        Rect rect = cell < 4
            ? new Rect((int) (cell * 2 * mLineWidth + left), (int) top, (int) ((cell + 1) * 2 * mLineWidth + left),
                (int) (top + 1.8D * LineHeight))
            : new Rect((int) ((cell - 4) * 2 * mLineWidth + left), (int) (bottom - 1.8D * LineHeight),
                (int) ((cell - 4 + 1) * 2 * mLineWidth + left), (int) bottom);
        // map the grid cell to its zone id (32 stands for the hand)
        switch (cell + 1) {
          case 1:
            i = 32;
            break;
          case 2:
            i = 27;
            break;
          case 3:
            i = 22;
            break;
          case 4:
            i = 26;
            break;
          case 5:
            i = 28;
            break;
          case 6:
            i = 29;
            break;
          case 7:
            i = 30;
            break;
          case 8:
            i = 31;
            break;
          default:
            break;
        }
        // The hand is counted with getHandCount, while the other zones are counted with
        // getZoneCardCount.
        if (i == 32) {
          if (gameState.players[heroIndex].getHandCount() == 0)
            i = 0;
        } else if (gameState.players[heroIndex].getZoneCardCount(i) == 0) {
          i = 0;
        }
        // grey out empty zones and zones the current action cannot pick from
        if (i == 0 || (
          actionName == "麒麟弓" && cell != 6 && cell != 7) || (
          actionName == "反馈" && cell > 0 && cell < 4) || (
          actionName == "巧变移牌" && cell == 0)) {
          fillPaint.setColor(-1585414016);
          canvas.drawRect(rect, fillPaint);
        }
      }
      // activeValue is 1-based: 1–4 select a top-row cell, 5–8 a bottom-row cell, and 0 selects
      // none. For example, 6 gives j=1, the second bottom cell. It is drawn after the grey fills,
      // so it covers them.
      if (activeValue > 0) {
        Rect rect;
        if (activeValue < 5) {
          int j = activeValue - 1;
          rect = new Rect((int) (j * 2 * mLineWidth + left), (int) top, (int) ((j + 1) * 2 * mLineWidth + left),
              (int) (top + 1.8D * LineHeight));
        } else {
          int j = activeValue - 5;
          rect = new Rect((int) (j * 2 * mLineWidth + left), (int) (bottom - 1.8D * LineHeight),
              (int) ((j + 1) * 2 * mLineWidth + left), (int) bottom);
        }
        fillPaint.setColor(-1566428160);
        canvas.drawRect(rect, fillPaint);
      }
      // The borders split right-left into quarters and the height at its midpoint, but the cells
      // use mLineWidth and LineHeight. They only line up when the panel is 8*mLineWidth wide and
      // 3.6*LineHeight tall.
      canvas.drawLine(left, top, right, top, linePaint);
      canvas.drawLine(left, bottom, right, bottom, linePaint);
      canvas.drawLine(left, top, left, bottom, linePaint);
      canvas.drawLine(right, top, right, bottom, linePaint);
      canvas.drawLine(left, (top + bottom) / 2.0F, right, (top + bottom) / 2.0F, linePaint);
      canvas.drawLine(left + 1.0F * (right - left) / 4.0F, top, left + 1.0F * (right - left) / 4.0F, bottom, linePaint);
      canvas.drawLine(left + 2.0F * (right - left) / 4.0F, top, left + 2.0F * (right - left) / 4.0F, bottom, linePaint);
      canvas.drawLine(left + 3.0F * (right - left) / 4.0F, top, left + 3.0F * (right - left) / 4.0F, bottom, linePaint);
      textPaint.setTextAlign(Paint.Align.CENTER);
      textPaint.setColor(-16777216);
      drawLabel("手牌", (float) (left + 0.5D * mLineWidth), (float) (top + 0.3D * LineHeight), canvas, textPaint);
      drawLabel("闪电", (float) (left + 2.5D * mLineWidth), (float) (top + 0.3D * LineHeight), canvas, textPaint);
      drawLabel("断", (float) (left + 4.5D * mLineWidth), (float) (top + 0.3D * LineHeight), canvas, textPaint);
      drawLabel("乐", (float) (left + 6.5D * mLineWidth), (float) (top + 0.3D * LineHeight), canvas, textPaint);
      drawLabel("武器", (float) (left + 0.5D * mLineWidth), (float) (top + 2.1D * LineHeight), canvas, textPaint);
      drawLabel("防具", (float) (left + 2.5D * mLineWidth), (float) (top + 2.1D * LineHeight), canvas, textPaint);
      drawLabel("+1马", (float) (left + 4.5D * mLineWidth), (float) (top + 2.1D * LineHeight), canvas, textPaint);
      drawLabel("-1马", (float) (left + 6.5D * mLineWidth), (float) (top + 2.1D * LineHeight), canvas, textPaint);
      // Counts and zone images sit at the column centers (1, 3, 5, 7 × mLineWidth), while the
      // titles above sit 0.5*mLineWidth into each column.
      drawLabel("手牌(" + gameState.players[heroIndex].getHandCount() + ")", mLineWidth + left, (float) (top + 1.2D * LineHeight), canvas, textPaint);
      drawLabel(gameState.players[heroIndex].p1CardBitmap, left + 3.0F * mLineWidth, (float) (top + 1.2D * LineHeight), canvas, textPaint);
      drawLabel(gameState.players[heroIndex].aiCardBitmap, left + 5.0F * mLineWidth, (float) (top + 1.2D * LineHeight), canvas, textPaint);
      drawLabel(gameState.players[heroIndex].highlightBitmap, left + 7.0F * mLineWidth, (float) (top + 1.2D * LineHeight), canvas, textPaint);
      drawLabel(gameState.players[heroIndex].cardBack, left + 1.0F * mLineWidth, (float) (top + 3.0D * LineHeight), canvas, textPaint);
      drawLabel(gameState.players[heroIndex].damageIcon, left + 3.0F * mLineWidth, (float) (top + 3.0D * LineHeight), canvas, textPaint);
      drawLabel(gameState.players[heroIndex].attackIcon, left + 5.0F * mLineWidth, (float) (top + 3.0D * LineHeight), canvas, textPaint);
      drawLabel(gameState.players[heroIndex].defendIcon, left + 7.0F * mLineWidth, (float) (top + 3.0D * LineHeight), canvas, textPaint);
      return;
    }
  }
}
