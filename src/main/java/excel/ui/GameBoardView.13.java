package excel.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import excel.game.CardLibrary;
import excel.game.GameState;

/**
 * 游戏牌桌自定义View
 * 负责渲染游戏画面、处理触控交互。
 */
public final class GameBoardView extends SurfaceView implements GestureDetector.OnGestureListener, SurfaceHolder.Callback, View.OnTouchListener
{
    /** 指示标记位图 */
    Bitmap bannerBitmap2;
    /** 战报结果图(outcome为1时) */
    Bitmap wideBannerBitmap1;
    /** 战报结果图(其他情况) */
    Bitmap fogBitmap;
    /** 按钮位图 */
    Bitmap damageIcon;
    /** 取消按钮位图 */
    Bitmap attackIcon;
    /** 弃牌按钮位图 */
    Bitmap defendIcon;
    /** 按钮不可用位图 */
    Bitmap healIcon;
    /** 取消按钮不可用位图 */
    Bitmap cancelButtonAltBitmap;
    /** 弃牌按钮不可用位图 */
    Bitmap endButtonAltBitmap;
    Bitmap extraBitmap;

    /** 音频管理器 */
    AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    /** 最大音量 */
    float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    /** 音量比例 */
    float scale = currentVolume / maxVolume;

    /** 填充画笔 */
    private Paint fillPaint = null;
    /** 身份标记文字画笔 */
    private Paint labelPaint = null;
    /** 活动提示画笔 */
    private Paint namePaint3 = null;
    /** 倒计时画笔 */
    private Paint tipPaint = null;
    /** 直线画笔 */
    private Paint linePaint = null;
    /** 提示文字画笔 */
    private Paint redPaint1 = null;
    /** 状态文字画笔 */
    private Paint countPaint = null;
    private Paint textPaint = null;
    /** 武将卡牌画笔 */
    private Paint bitmapPaint = null;
    /** 位图画笔 */
    private Paint alphaPaint = null;
    /** 遮罩填充画笔 */
    private Paint shadowPaint = null;
    /** 战报左侧文字画笔 */
    private Paint namePaint1 = null;
    /** 战报右侧文字画笔 */
    private Paint namePaint2 = null;
    /** 战报标题画笔 */
    private Paint summaryPaint3 = null;

    public boolean active = false;
    /** 是否显示身份标记选择框 */
    private boolean dragging = false;
    /** 身份标记选择框所在座位 */
    private int dragSlot = 0;

    public String playText = "";
    public int hoverIndex = 0;
    public int selectedIndex = 0;
    public int hoverIndex2 = 0;

    Path outlinePath = new Path();
    Path highlightPath = new Path();
    Path borderPath = new Path();
    Path path = new Path();

    int cardWidth = 0;
    int cardOffset = 0;

    // ==================== 布局坐标 ====================
    private float tipWidth;
    /**
     * Height of the view area; used for the shadow rectangle and to centre the outcome banner
     * vertically.
     */
    private float viewHeight;
    /**
     * Origin of the background bitmap; report text, the shadow, the logo and the activity line are
     * offset from it.
     */
    private float baseY;
    private float baseX;
    /** 纵向缩放比例 */
    private float scaleY;
    /** 横向缩放比例 */
    private float scaleX;
    private float uiScale;
    private float slotV;
    private float slotU2;
    // 座位1
    private float boardLeft;
    private float boardTop;
    private float boardRight;
    private float boardBottom;
    // 座位2
    private float handX;
    private float handY;
    private float handX2;
    private float handY2;
    // 座位3
    private float seat3Left;
    private float seat3Top;
    private float seat3Right;
    private float seat3Bottom;
    // 座位4
    private float temp1x;
    private float temp1y;
    private float temp2x;
    private float temp2y;
    // 座位5
    private float middleX;
    private float middleY;
    private float middleX2;
    private float middleY2;
    // 座位6
    private float temp3x;
    private float temp3y;
    private float temp4x;
    private float temp4y;
    // 座位7
    private float temp5x;
    private float temp5y;
    private float temp6x;
    private float temp6y;
    // 座位8
    private float deckX;
    private float deckY;
    private float deckX2;
    private float deckY2;
    /**
     * Shared by the hero, card-choice, target and card-slot pickers.
     */
    private float panelLeft;
    private float panelTop;
    private float panelRight;
    private float panelBottom;
    /**
     * Used only by the page grid, drawn when actionName is "点将".
     */
    private float pageLeft;
    private float pageTop;
    private float pageRight;
    private float pageBottom;
    /**
     * Shared by the equipment-slot picker, the slot row and the four-column grid.
     */
    private float optionLeft;
    private float optionTop;
    private float optionRight;
    private float optionBottom;
    /**
     * Shared by the player grid, the hand area, the "蛊惑" list and the fourteen-tile grid.
     */
    private float listLeft;
    private float listTop;
    private float listRight;
    private float listBottom;
    /**
     * Used only for the "蛊惑" grid while a countdown runs.
     */
    private float wideListLeft;
    private float wideListTop;
    private float wideListRight;
    private float wideListBottom;
    /**
     * Shared by the player area and the second hand area.
     */
    private float viewLeft;
    private float viewTop;
    private float viewRight;
    private float viewBottom;
    private float pickLeft;
    private float pickTop;
    private float pickRight;
    private float pickBottom;
    /**
     * Used by every drawPanel overlay.
     */
    private float targetLeft;
    private float targetTop;
    private float targetRight;
    private float targetBottom;
    private float stageLeft;
    private float stageTop;
    private float stageRight;
    private float stageBottom;
    // 战报区域
    private float reportLeft;
    private float reportRight;
    private float reportTop;
    private float reportBottom;
    /**
     * Step between hero tiles in the report and the size of each text tile.
     */
    private float tileWidth;
    private float tileHeight;
    // 返回按钮
    private float backLeft;
    private float backRight;
    private float backTop;
    private float backBottom;
    // 分享按钮
    private float shareLeft;
    private float shareRight;
    private float shareTop;
    private float shareBottom;
    // 确认按钮
    private float confirmLeft;
    private float confirmTop;
    private float confirmRight;
    private float confirmBottom;
    // 取消按钮
    private float cancelLeft;
    private float cancelTop;
    private float cancelRight;
    private float cancelBottom;
    // 弃牌按钮
    private float discardLeft;
    private float discardTop;
    private float discardRight;
    private float discardBottom;
    // 重铸按钮
    private float recastLeft;
    private float recastTop;
    private float recastRight;
    private float recastBottom;
    /**
     * Anchor for bannerBitmap2 while phase is -1.
     */
    private float pointerX;
    private float pointerY;
    /**
     * Only indices 3 and 7 are read here, as anchors for the reserve-hero stacks in mode 22.
     */
    private float[] cardX;
    private float[] cardY;

    /** 确认按钮可用 */
    public boolean canConfirm;
    /** 显示重铸按钮 */
    public boolean autoConfirm;
    /** 显示确认按钮 */
    public boolean actionCancelled;
    /** 显示弃牌按钮 */
    public boolean autoSelect;
    /** 弃牌按钮可用 */
    public boolean canDiscard;
    /** 显示取消按钮 */
    public boolean animating;
    /** 取消按钮可用 */
    public boolean canForceTarget;
    /** 显示练习场按钮 */
    public boolean showTactics;
    /** 显示标准场按钮 */
    public boolean showStandard;
    public String hiddenSkillIds;
    public String actionName;
    public String action;
    /** 游戏核心引用 */
    public ExcelSGS game2;
    /** 游戏状态引用 */
    public GameState gameState;

    /**
     * 绘制屏幕
     * @param canvas Canvas画布
     */
    private void drawScreen(Canvas canvas)
    {
        if (canvas != null)
        {
            // The canvas is cleared to opaque black first, so the area outside the background
            // bitmap shows no leftover content.
            canvas.drawColor(0xFF000000);
            // Without a background bitmap, or when screenMode is not 2, the frame stays plain
            // black and no layer is drawn.
            if (game2.boardBackground != null && game2.screenMode == 2)
            {
                // 最底层绘制背景图片
                canvas.drawBitmap(game2.boardBackground, baseX, baseY, null);
                // Each layer group has its own try, so an exception while drawing seats or the
                // report is logged and the buttons, overlays and controls still draw on top.
                try
                {
                    if (game2.dimmed)
                    {
                        // This translucent tint (alpha 0x51 of 0xFF) is laid over the background
                        // before any card, so only the background is tinted.
                        canvas.drawColor(0x51006699);
                    }
                    // The battle report replaces the board only while phase is 5 and showReport is
                    // set. It ends with a return, so none of the button, overlay or control layers
                    // below are drawn over it.
                    if (gameState.phase == 5 && gameState.showReport)
                    {
                        float tempQ = 0f;
                        float tempT = 0f;
                        // The shadow covers the view rectangle from (baseX, baseY), tipWidth wide
                        // and viewHeight tall, and darkens everything behind the report.
                        canvas.drawRect(new Rect((int) baseX, (int) baseY, (int) (baseX + tipWidth), (int) (baseY + viewHeight)), shadowPaint);
                        // Hero bitmaps of players[1] form a row that starts 155*scaleX right of
                        // reportLeft and 175*scaleY below reportTop, tileWidth per slot, stretched
                        // down to reportBottom. A null entry leaves its slot empty.
                        for (int i = 0; i < gameState.players[1].heroBitmaps.length; i++) {
                            if (gameState.players[1].heroBitmaps[i] != null) {
                                canvas.drawBitmap(gameState.players[1].heroBitmaps[i], null, new Rect((int) (155 * scaleX + reportLeft + i * tileWidth), (int) (175 * scaleY + reportTop), (int) (155 * scaleX + reportLeft + (i + 1) * tileWidth), (int) reportBottom), null);
                            }
                        }
                        // At most 15 ids get the grid layout; a 16th entry is drawn separately
                        // below. Row one holds indices 0 to 8 in three groups of three, split by
                        // gaps of 5 and 10 scaled units. Row two sits 70*scaleY lower. With
                        // tileWidth 50 and scaleX 1, i=4 lands at reportLeft+205, and i=12 lands
                        // at reportLeft+310, the same x as i=6.
                        for (int i = 0; i < gameState.reportHeroIds.size() && i < 15; i++) {
                            int id = (Integer) gameState.reportHeroIds.get(i);
                            // Zero or a negative id marks an empty slot; a positive id also
                            // indexes CardLibrary.heroes.
                            if (id > 0) {
                                // The tile bitmap is built again on every frame this report is
                                // shown.
                                Bitmap cardTile = renderTextTile(CardLibrary.heroes[id].name, CardLibrary.heroes[id].label, tileWidth, tileHeight, bitmapPaint);
                                if (i < 3) {
                                    tempQ = reportLeft + i * tileWidth;
                                    tempT = reportTop;
                                } else if (i < 6) {
                                    tempQ = 5 * scaleX + (i * tileWidth + reportLeft);
                                    tempT = reportTop;
                                } else if (i < 9) {
                                    tempQ = 10 * scaleX + (i * tileWidth + reportLeft);
                                    tempT = reportTop;
                                } else if (i < 12) {
                                    tempQ = reportLeft + (i - 9) * tileWidth;
                                    tempT = 70 * scaleY + reportTop;
                                } else if (i < 15) {
                                    tempQ = 10 * scaleX + ((i - 6) * tileWidth + reportLeft);
                                    tempT = 70 * scaleY + reportTop;
                                }
                                canvas.drawBitmap(cardTile, tempQ, tempT, null);
                            }
                        }
                        // The 16th id and extraHeroId are shown only together, as a pair centred
                        // on the report: the first tile ends at the centre line and the second
                        // starts there, 64*scaleY below the top.
                        if (gameState.reportHeroIds.size() == 16 && gameState.extraHeroId > 0) {
                            int id = (Integer) gameState.reportHeroIds.get(15);
                            if (id > 0) {
                                canvas.drawBitmap(renderTextTile(CardLibrary.heroes[id].name, CardLibrary.heroes[id].label, tileWidth, tileHeight, bitmapPaint), (reportLeft + reportRight) / 2.0F - tileWidth, 64 * scaleY + reportTop, null);
                                int extraId = gameState.extraHeroId;
                                canvas.drawBitmap(renderTextTile(CardLibrary.heroes[extraId].name, CardLibrary.heroes[extraId].label, tileWidth, tileHeight, bitmapPaint), (reportLeft + reportRight) / 2.0F, 64 * scaleY + reportTop, null);
                            }
                        }
                        if (gameState.kofMode == 3)
                        {
                            drawCenteredText("……", (reportLeft + reportRight) / 2.0F, 80 * scaleY + reportTop, canvas, summaryPaint3);
                        }
                        canvas.drawLine(reportLeft, reportTop, reportRight, reportTop, linePaint);
                        canvas.drawLine(reportLeft, reportBottom, reportRight, reportBottom, linePaint);
                        canvas.drawLine(reportLeft, reportTop, reportLeft, reportBottom, linePaint);
                        canvas.drawLine(reportRight, reportTop, reportRight, reportBottom, linePaint);
                        drawCenteredText("Excel杀KOF战报！", (reportLeft + reportRight) / 2.0F, baseY + 20 * scaleY, canvas, summaryPaint3);
                        // outcome 1 shows wideBannerBitmap1 and any other value shows fogBitmap.
                        // Both are placed 110*scaleX left of the report's centre and 36*scaleY
                        // above the view's vertical middle.
                        if (gameState.outcome == 1) canvas.drawBitmap(wideBannerBitmap1, (reportLeft + reportRight) / 2.0F - 110 * scaleX, baseY + viewHeight / 2.0F - 36 * scaleY, null);
                        else canvas.drawBitmap(fogBitmap, (reportLeft + reportRight) / 2.0F - 110 * scaleX, baseY + viewHeight / 2.0F - 36 * scaleY, null);
                        // YY 1 overrides the KOF mode label. With any other YY, a kofMode outside
                        // 0 to 3 draws no mode line.
                        switch(gameState.YY)
                        {
                            case 1:
                                drawCenteredText("游戏模式：新1v1", 10 * scaleX + reportLeft, 150 * scaleY + reportTop, canvas, namePaint1);
                                break;
                            default:
                                switch(gameState.kofMode)
                                {
                                    case 0:
                                        drawCenteredText("游戏模式：练习KOF", 10 * scaleX + reportLeft, 150 * scaleY + reportTop, canvas, namePaint1);
                                        break;
                                    case 1:
                                        drawCenteredText("游戏模式：标准KOF", 10 * scaleX + reportLeft, 150 * scaleY + reportTop, canvas, namePaint1);
                                        break;
                                    case 2:
                                        drawCenteredText("游戏模式：炼狱KOF", 10 * scaleX + reportLeft, 150 * scaleY + reportTop, canvas, namePaint1);
                                        break;
                                    case 3:
                                        drawCenteredText("游戏模式：无尽炼狱KOF", 10 * scaleX + reportLeft, 150 * scaleY + reportTop, canvas, namePaint1);
                                        break;
                                }
                                break;
                        }
                        // The left column uses rows 150, 175, 200 and 225 (times scaleY) under
                        // reportTop. The right column at 351 onward repeats those rows, anchored
                        // 10*scaleX inside reportRight.
                        drawCenteredText("回合总数：" + gameState.roundCount, 10 * scaleX + reportLeft, 175 * scaleY + reportTop, canvas, namePaint1);
                        drawCenteredText("获得经验：" + gameState.expGained, 10 * scaleX + reportLeft, 200 * scaleY + reportTop, canvas, namePaint1);
                        drawCenteredText("奖励功勋：" + gameState.meritGained, 10 * scaleX + reportLeft, 225 * scaleY + reportTop, canvas, namePaint1);
                        drawCenteredText("击退对手：" + gameState.defeatedGroups + "组", reportRight - 10 * scaleX, 150 * scaleY + reportTop, canvas, namePaint2);
                        // Win/loss lines follow positions 0 to 2 of players[1].heroIds. Each needs
                        // the list long enough and a positive id, and uses the counters fixed to
                        // that position (first, second, third).
                        if (gameState.players[1].heroIds.size() > 0 && ((Integer) gameState.players[1].heroIds.get(0)).intValue() > 0)
                        {
                            int id = (Integer) gameState.players[1].heroIds.get(0);
                            drawCenteredText(CardLibrary.heroes[id].name + "：" + gameState.firstWins + "胜 " + gameState.firstLosses + "负", reportRight - 10 * scaleX, 175 * scaleY + reportTop, canvas, namePaint2);
                        }
                        if (gameState.players[1].heroIds.size() > 1 && ((Integer) gameState.players[1].heroIds.get(1)).intValue() > 0)
                        {
                            int id = (Integer) gameState.players[1].heroIds.get(1);
                            drawCenteredText(CardLibrary.heroes[id].name + "：" + gameState.secondWins + "胜 " + gameState.secondLosses + "负", reportRight - 10 * scaleX, 200 * scaleY + reportTop, canvas, namePaint2);
                        }
                        if (gameState.players[1].heroIds.size() > 2 && ((Integer) gameState.players[1].heroIds.get(2)).intValue() > 0)
                        {
                            int id = (Integer) gameState.players[1].heroIds.get(2);
                            drawCenteredText(CardLibrary.heroes[id].name + "：" + gameState.thirdWins + "胜 " + gameState.thirdLosses + "负", reportRight - 10 * scaleX, 225 * scaleY + reportTop, canvas, namePaint2);
                        }
                        drawCenteredText("", game2.hintLeft + game2.hintWidth / 2.0F, baseY + 300 * scaleY, canvas, redPaint1);
                        drawCenteredText(game2.statusText, baseX + 50 * scaleX, baseY + 300 * scaleY, canvas, countPaint);
                        // Spectators get no back or share button on the report.
                        if (!gameState.spectating)
                        {
                            drawButton("返回", damageIcon, true, backLeft, backTop, backRight, backBottom, canvas);
                            drawButton("分享", damageIcon, true, shareLeft, shareTop, shareRight, shareBottom, canvas);
                        }
                        // 战报界面只绘制到这里
                        return;
                    }
                    else
                    {
                        drawCenteredText("", game2.hintLeft + game2.hintWidth / 2.0F, boardBottom - 15 * uiScale, canvas, redPaint1);
                        if (!gameState.spectating)
                        {
                            // The free-trial check comes first: while freeTrial is positive, the
                            // event line replaces the member/unlock line below.
                            if (game2.freeTrial > 0 && (game2.memberLevel < 3 || !gameState.unlocked))
                            {
                                drawCenteredText("*三周年纪念活动，全武将免积分体验中！*", baseX + tipWidth / 2.0F, boardTop + 3 * uiScale, canvas, namePaint3);
                            }
                            else if (game2.memberLevel <= 0 || !gameState.unlocked)
                            {
                                drawCenteredText("", baseX + tipWidth / 2.0F, boardTop + 3 * uiScale, canvas, namePaint3);
                            }
                        }
                        // mode picks which seats are drawn. Seat 1 always uses drawGeneralCard in
                        // the board rectangle; every other seat uses drawGeneralCard2 in its own
                        // rectangle. players[0] is never drawn here.
                        if (gameState.mode == 11)
                        {
                            if (gameState.players[1] != null)
                            {
                                drawGeneralCard(gameState.players[1], boardLeft, boardTop, boardRight, boardBottom, canvas);
                            }
                            if (gameState.players[5] != null)
                            {
                                drawGeneralCard2(gameState.players[5], middleX, middleY, middleX2, middleY2, canvas);
                            }
                        }
                        else if (gameState.mode == 22)
                        {
                            if (gameState.players[1] != null)
                            {
                                drawGeneralCard(gameState.players[1], boardLeft, boardTop, boardRight, boardBottom, canvas);
                            }
                            if (gameState.players[5] != null)
                            {
                                drawGeneralCard2(gameState.players[5], middleX, middleY, middleX2, middleY2, canvas);
                            }
                            // Reserve heroes of seat 1 stack under cardX[3]/cardY[3] at offsets
                            // 20, 60 and 100*scaleY, with index 2 on top. Each needs its bitmap
                            // and enough entries in heroSlots.
                            if (gameState.players[1].heroBitmaps[2] != null && gameState.players[1].heroSlots.size() > 2)
                            {
                                drawSlotBitmap(canvas, gameState.players[1].heroBitmaps[2], 2, cardX[3], cardY[3] + 20 * scaleY, slotU2, slotV);
                            }
                            if (gameState.players[1].heroBitmaps[1] != null && gameState.players[1].heroSlots.size() > 1)
                            {
                                drawSlotBitmap(canvas, gameState.players[1].heroBitmaps[1], 1, cardX[3], cardY[3] + 60 * scaleY, slotU2, slotV);
                            }
                            if (gameState.players[1].heroBitmaps[0] != null && gameState.players[1].heroSlots.size() > 0)
                            {
                                drawSlotBitmap(canvas, gameState.players[1].heroBitmaps[0], 0, cardX[3], cardY[3] + 100 * scaleY, slotU2, slotV);
                            }
                            // Seat 5's reserves use cardX[7]/cardY[7] with offsets 0, 40 and
                            // 80*scaleY, drawn through drawIconSlot.
                            if (gameState.players[5].heroBitmaps[2] != null && gameState.players[5].heroSlots.size() > 2)
                            {
                                drawIconSlot(canvas, gameState.players[5].heroBitmaps[2], 2, cardX[7], cardY[7] + 0 * scaleY, slotU2, slotV);
                            }
                            if (gameState.players[5].heroBitmaps[1] != null && gameState.players[5].heroSlots.size() > 1)
                            {
                                drawIconSlot(canvas, gameState.players[5].heroBitmaps[1], 1, cardX[7], cardY[7] + 40 * scaleY, slotU2, slotV);
                            }
                            if (gameState.players[5].heroBitmaps[0] != null && gameState.players[5].heroSlots.size() > 0)
                            {
                                drawIconSlot(canvas, gameState.players[5].heroBitmaps[0], 0, cardX[7], cardY[7] + 80 * scaleY, slotU2, slotV);
                            }
                        }
                        else if (gameState.mode == 33)
                        {
                            if (gameState.players[1] != null)
                            {
                                drawGeneralCard(gameState.players[1], boardLeft, boardTop, boardRight, boardBottom, canvas);
                            }
                            if (gameState.players[5] != null)
                            {
                                drawGeneralCard2(gameState.players[5], middleX, middleY, middleX2, middleY2, canvas);
                            }
                            if (gameState.players[2] != null)
                            {
                                drawGeneralCard2(gameState.players[2], handX, handY, handX2, handY2, canvas);
                            }
                            if (gameState.players[4] != null)
                            {
                                drawGeneralCard2(gameState.players[4], temp1x, temp1y, temp2x, temp2y, canvas);
                            }
                            if (gameState.players[6] != null)
                            {
                                drawGeneralCard2(gameState.players[6], temp3x, temp3y, temp4x, temp4y, canvas);
                            }
                            if (gameState.players[8] != null)
                            {
                                drawGeneralCard2(gameState.players[8], deckX, deckY, deckX2, deckY2, canvas);
                            }
                        }
                        else if (gameState.mode == 90)
                        {
                            if (gameState.players[1] != null)
                            {
                                drawGeneralCard(gameState.players[1], boardLeft, boardTop, boardRight, boardBottom, canvas);
                            }
                            if (gameState.players[5] != null)
                            {
                                drawGeneralCard2(gameState.players[5], middleX, middleY, middleX2, middleY2, canvas);
                            }
                            if (gameState.players[2] != null)
                            {
                                drawGeneralCard2(gameState.players[2], handX, handY, handX2, handY2, canvas);
                            }
                            if (gameState.players[8] != null)
                            {
                                drawGeneralCard2(gameState.players[8], deckX, deckY, deckX2, deckY2, canvas);
                            }
                        }
                        else if (gameState.mode == 5)
                        {
                            if (gameState.players[1] != null)
                            {
                                drawGeneralCard(gameState.players[1], boardLeft, boardTop, boardRight, boardBottom, canvas);
                            }
                            if (gameState.players[2] != null)
                            {
                                drawGeneralCard2(gameState.players[2], handX, handY, handX2, handY2, canvas);
                            }
                            if (gameState.players[3] != null)
                            {
                                drawGeneralCard2(gameState.players[3], seat3Left, seat3Top, seat3Right, seat3Bottom, canvas);
                            }
                            if (gameState.players[7] != null)
                            {
                                drawGeneralCard2(gameState.players[7], temp5x, temp5y, temp6x, temp6y, canvas);
                            }
                            if (gameState.players[8] != null)
                            {
                                drawGeneralCard2(gameState.players[8], deckX, deckY, deckX2, deckY2, canvas);
                            }
                            // The logo is centred horizontally on the view, 5*scaleY below its
                            // top, using alphaPaint.
                            canvas.drawBitmap(game2.logoBitmap, baseX + tipWidth / 2.0F - game2.logoWidth / 2.0F, baseY + 5 * scaleY, alphaPaint);
                        }
                        else if (gameState.mode == 88 && gameState.modeName.equals("2V3"))
                        {
                            if (gameState.players[1] != null)
                            {
                                drawGeneralCard(gameState.players[1], boardLeft, boardTop, boardRight, boardBottom, canvas);
                            }
                            if (gameState.players[2] != null)
                            {
                                drawGeneralCard2(gameState.players[2], handX, handY, handX2, handY2, canvas);
                            }
                            if (gameState.players[4] != null)
                            {
                                drawGeneralCard2(gameState.players[4], temp1x, temp1y, temp2x, temp2y, canvas);
                            }
                            if (gameState.players[5] != null)
                            {
                                drawGeneralCard2(gameState.players[5], middleX, middleY, middleX2, middleY2, canvas);
                            }
                            if (gameState.players[6] != null)
                            {
                                drawGeneralCard2(gameState.players[6], temp3x, temp3y, temp4x, temp4y, canvas);
                            }
                            // Seat 8 appears in "2V3" only when seatCount is 7.
                            if (gameState.seatCount == 7 && gameState.players[8] != null)
                            {
                                drawGeneralCard2(gameState.players[8], deckX, deckY, deckX2, deckY2, canvas);
                            }
                        }
                        else
                        {
                            if (gameState.players[1] != null)
                            {
                                drawGeneralCard(gameState.players[1], boardLeft, boardTop, boardRight, boardBottom, canvas);
                            }
                            if (gameState.players[2] != null)
                            {
                                drawGeneralCard2(gameState.players[2], handX, handY, handX2, handY2, canvas);
                            }
                            if (gameState.players[3] != null)
                            {
                                drawGeneralCard2(gameState.players[3], seat3Left, seat3Top, seat3Right, seat3Bottom, canvas);
                            }
                            if (gameState.players[4] != null)
                            {
                                drawGeneralCard2(gameState.players[4], temp1x, temp1y, temp2x, temp2y, canvas);
                            }
                            if (gameState.players[5] != null)
                            {
                                drawGeneralCard2(gameState.players[5], middleX, middleY, middleX2, middleY2, canvas);
                            }
                            if (gameState.players[6] != null)
                            {
                                drawGeneralCard2(gameState.players[6], temp3x, temp3y, temp4x, temp4y, canvas);
                            }
                            if (gameState.players[7] != null)
                            {
                                drawGeneralCard2(gameState.players[7], temp5x, temp5y, temp6x, temp6y, canvas);
                            }
                            if (gameState.players[8] != null)
                            {
                                drawGeneralCard2(gameState.players[8], deckX, deckY, deckX2, deckY2, canvas);
                            }
                        }
                        // bannerBitmap2 is anchored 35*scaleX left of and 50*scaleY above the
                        // pointer.
                        if (gameState.phase == -1)
                        {
                            canvas.drawBitmap(bannerBitmap2, pointerX - 35 * scaleX, pointerY - 50 * scaleY, null);
                        }
                        // The log panel is drawn after the seats, so it covers them where they
                        // overlap.
                        drawLogPanel(canvas);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                try
                {
                    // Action buttons are drawn only in phase 0.
                    if (gameState.phase == 0)
                    {
                        // autoConfirm is cleared whenever the confirm button is hidden or
                        // disabled, so drawing a frame changes state: "重铸" shows only beside an
                        // enabled confirm, and the caller must set autoConfirm again after any
                        // frame where confirm was unavailable.
                        if (actionCancelled)
                        {
                            if (canConfirm)
                            {
                                // An enabled confirm uses damageIcon and a disabled one uses
                                // healIcon; cancel and discard switch bitmaps the same way on
                                // their own flags.
                                drawButton("确认", damageIcon, canConfirm, confirmLeft, confirmTop, confirmRight, confirmBottom, canvas);
                                if (autoConfirm) drawButton("重铸", damageIcon, true, recastLeft, recastTop, recastRight, recastBottom, canvas);
                            }
                            else
                            {
                                autoConfirm = false;
                                drawButton("确认", healIcon, canConfirm, confirmLeft, confirmTop, confirmRight, confirmBottom, canvas);
                            }
                        }
                        else
                        {
                            autoConfirm = false;
                        }
                        if (animating)
                        {
                            if (canForceTarget)
                            {
                                drawButton("取消", attackIcon, canForceTarget, cancelLeft, cancelTop, cancelRight, cancelBottom, canvas);
                            }
                            else
                            {
                                drawButton("取消", cancelButtonAltBitmap, canForceTarget, cancelLeft, cancelTop, cancelRight, cancelBottom, canvas);
                            }
                        }
                        if (autoSelect)
                        {
                            if (canDiscard)
                            {
                                drawButton("弃牌", defendIcon, canDiscard, discardLeft, discardTop, discardRight, discardBottom, canvas);
                            }
                            else
                            {
                                drawButton("弃牌", endButtonAltBitmap, canDiscard, discardLeft, discardTop, discardRight, discardBottom, canvas);
                            }
                        }
                        // The "练习场" and "标准场" buttons reuse the confirm and cancel rectangles, so
                        // they sit exactly where those buttons would be.
                        if (showTactics)
                        {
                            drawButton("练习场", damageIcon, true, confirmLeft, confirmTop, confirmRight, confirmBottom, canvas);
                        }
                        if (showStandard)
                        {
                            drawButton("标准场", attackIcon, true, cancelLeft, cancelTop, cancelRight, cancelBottom, canvas);
                        }
                    }
                    // Each if/else chain draws at most one picker, the first whose name matches.
                    // Most pickers also need candidateCards to be non-empty; "攻心选牌" needs
                    // revealedCount above 1, and the "出战" pickers need reserveHeroes to be
                    // non-empty.
                    if (hiddenSkillIds == "选择武将" || hiddenSkillIds == "选副将")
                    {
                        if (actionName == "点将")
                        {
                            drawPageGrid(pageLeft, pageTop, pageRight, pageBottom, canvas);
                        }
                        else
                        {
                            drawBoard(panelLeft, panelTop, panelRight, panelBottom, canvas);
                        }
                    }
                    else if (hiddenSkillIds == "五谷选牌")
                    {
                        if (gameState.candidateCards.size() > 0)
                        {
                            drawBoard2(panelLeft, panelTop, panelRight, panelBottom, canvas);
                        }
                    }
                    else if (actionName == "通博换牌")
                    {
                        if (gameState.candidateCards.size() > 0)
                        {
                            tb(panelLeft, panelTop, panelRight, panelBottom, canvas);
                        }
                    }
                    else if (actionName == "七星换牌" || actionName == "大雾" || actionName == "狂风")
                    {
                        if (gameState.candidateCards.size() > 0)
                        {
                            drawBoard3(panelLeft, panelTop, panelRight, panelBottom, canvas);
                        }
                    }
                    else if (actionName == "攻心选牌")
                    {
                        if (gameState.revealedCount > 1)
                        {
                            drawHighlightedBoard(panelLeft, panelTop, panelRight, panelBottom, canvas);
                        }
                    }
                    else if (hiddenSkillIds == "3V3选将" || hiddenSkillIds == "KOF选将" || actionName == "扶汉选将" || actionName == "选化身牌")
                    {
                        if (gameState.candidateCards.size() > 0)
                        {
                            drawPlayerGrid(listLeft, listTop, listRight, listBottom, canvas);
                        }
                    }
                    else if (actionName == "通博" || actionName == "伪溃" || actionName == "伪溃1" || actionName == "审时2" || actionName == "固政")
                    {
                        if (gameState.candidateCards.size() > 0)
                        {
                            drawHandArea(listLeft, listTop, listRight, listBottom, canvas);
                        }
                    }
                    else if (hiddenSkillIds == "3V3出战" || hiddenSkillIds == "KOF出战")
                    {
                        if (gameState.reserveHeroes.size() > 0)
                        {
                            drawTargetBoard(panelLeft, panelTop, panelRight, panelBottom, canvas);
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                try
                {
                    // Both spellings, with and without the trailing space, open the equipment-slot
                    // picker.
                    if (actionName == "选装备栏 " || actionName == "选装备栏")
                    {
                        xzbl(optionLeft, optionTop, optionRight, optionBottom, canvas);
                    }
                    // This chain, the single check above it and the chain at 715 are independent,
                    // so an equipment-slot picker, one of these overlays and one of the later
                    // overlays can all draw in the same frame, in this order.
                    if (actionName == "被反间" || actionName == "被伏杀")
                    {
                        drawSlotRow(optionLeft, optionTop, optionRight, optionBottom, canvas);
                    }
                    else if (action == "龙魂" && gameState.dragonSoulCount > 0)
                    {
                        drawFourColumnGrid(optionLeft, optionTop, optionRight, optionBottom, canvas);
                    }
                    else if (actionName == "选化身技能")
                    {
                        drawSlotRow(optionLeft, optionTop, optionRight, optionBottom, canvas);
                    }
                    if (actionName == "心战看牌" || actionName == "恂恂" || actionName == "秘计" || actionName == "观星")
                    {
                        drawPlayerArea(viewLeft, viewTop, viewRight, viewBottom, canvas);
                    }
                    else if (actionName == "傲才选牌")
                    {
                        drawPlayArea(pickLeft, pickTop, pickRight, pickBottom, canvas);
                    }
                    else if (actionName == "涉猎")
                    {
                        drawHandArea2(viewLeft, viewTop, viewRight, viewBottom, canvas);
                    }
                    else if (actionName == "心战")
                    {
                        drawHandArea2(viewLeft, viewTop, viewRight, viewBottom, canvas);
                    }
                    else if (actionName == "称象")
                    {
                        drawHandArea2(viewLeft, viewTop, viewRight, viewBottom, canvas);
                    }
                    else if (actionName == "闯关")
                    {
                        drawCardRow(stageLeft, stageTop, stageRight, stageBottom, canvas);
                    }
                    else if (actionName == "急袭选牌" || actionName == "急袭" || action == "排异")
                    {
                        drawCardSlots(panelLeft, panelTop, panelRight, panelBottom, canvas);
                    }
                    else if (actionName == "反馈" || actionName == "猛进" || actionName == "烈刃抽牌" || actionName == "眩惑拿牌" || actionName == "寒冰剑" || actionName == "麒麟弓")
                    {
                        drawPanel(targetLeft, targetTop, targetRight, targetBottom, canvas);
                    }
                    else if (actionName == "顺" || actionName == "罪论" || actionName == "拆" || actionName == "重顺拆" || actionName == "挑衅弃牌" || actionName == "巧变移牌")
                    {
                        drawPanel(targetLeft, targetTop, targetRight, targetBottom, canvas);
                    }
                    else if (actionName == "归心" || actionName == "借箭" || actionName == "危城")
                    {
                        drawPanel(targetLeft, targetTop, targetRight, targetBottom, canvas);
                    }
                    else if (action == "蛊惑" && gameState.bewitchCount > 0)
                    {
                        // With a running countdown, "蛊惑" uses the wide card grid; otherwise it
                        // uses the list area.
                        if (gameState.countdown > 0)
                        {
                            drawCardGrid(wideListLeft, wideListTop, wideListRight, wideListBottom, canvas);
                        }
                        else
                        {
                            drawCardList(listLeft, listTop, listRight, listBottom, canvas);
                        }
                    }
                    else if (action == "奇策")
                    {
                        drawFourteenTileGrid(listLeft, listTop, listRight, listBottom, canvas);
                    }
                    // 身份标记选择框
                    if (dragging && this.dragSlot > 1)
                    {
                        int slotIdx = this.dragSlot;
                        fillPaint.setColor(0xFFFFFFCC);
                        int py;
                        int px;
                        switch(slotIdx)
                        {
                            // The marker box is aligned with the top of the seat's rectangle and
                            // sits 25*scaleX inside its right edge.
                            case 2: px = (int)(handX2 - 25 * scaleX); py = (int)handY; break;
                            case 3: px = (int)(seat3Right - 25 * scaleX); py = (int)seat3Top; break;
                            case 4: px = (int)(temp2x - 25 * scaleX); py = (int)temp1y; break;
                            case 5: px = (int)(middleX2 - 25 * scaleX); py = (int)middleY; break;
                            case 6: px = (int)(temp4x - 25 * scaleX); py = (int)temp3y; break;
                            case 7: px = (int)(temp6x - 25 * scaleX); py = (int)temp5y; break;
                            case 8: px = (int)(deckX2 - 25 * scaleX); py = (int)deckY; break;
                            default: py = 0; px = 0; break;
                        }
                        // The box is 25 by 100 scaled units and split into four 25-unit cells; the
                        // labels sit at the cell centres 12.5, 37.5, 62.5 and 87.5.
                        canvas.drawRect(new Rect(px, py, (int)(px + 25 * scaleX), (int)(py + 100 * scaleY)), fillPaint);
                        canvas.drawLine(px, py, 25 * scaleX + px, py, linePaint);
                        canvas.drawLine(px, 100 * scaleY + py, 25 * scaleX + px, 100 * scaleY + py, linePaint);
                        canvas.drawLine(px, py, px, 100 * scaleY + py, linePaint);
                        canvas.drawLine(25 * scaleX + px, py, 25 * scaleX + px, 100 * scaleY + py, linePaint);
                        canvas.drawLine(px, 25 * scaleY + py, 25 * scaleX + px, 25 * scaleY + py, linePaint);
                        canvas.drawLine(px, 50 * scaleY + py, 25 * scaleX + px, 50 * scaleY + py, linePaint);
                        canvas.drawLine(px, 75 * scaleY + py, 25 * scaleX + px, 75 * scaleY + py, linePaint);
                        // labelPaint is shared, and the colour and bold flag set here remain on it
                        // for every later drawing that uses it; the same holds for fillPaint's
                        // colour above.
                        labelPaint.setColor(0xFF000000);
                        labelPaint.setFakeBoldText(false);
                        drawCenteredText("？", (int)(12.5 * scaleX) + px, (int)(12.5 * scaleY) + py, canvas, labelPaint);
                        drawCenteredText("忠", (int)(12.5 * scaleX) + px, (int)(37.5 * scaleY) + py, canvas, labelPaint);
                        drawCenteredText("内", (int)(12.5 * scaleX) + px, (int)(62.5 * scaleY) + py, canvas, labelPaint);
                        drawCenteredText("反", (int)(12.5 * scaleX) + px, (int)(87.5 * scaleY) + py, canvas, labelPaint);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                try
                {
                    // Controls are drawn first, so the countdown digits land on top of the discard
                    // button.
                    drawControls(canvas);
                    // 倒计时显示在弃牌按钮中央
                    if (gameState.countdown > 0 && gameState.countdown < 99)
                    {
                        float middle = (discardLeft + discardRight) / 2.0F;
                        float center = (discardTop + discardBottom) / 2.0F;
                        drawCenteredText("" + gameState.countdown, middle, center, canvas, tipPaint);
                    }
                    // The range overlay is drawn after the controls and so lies above them.
                    drawRange(canvas, gameState.rangeTargets, gameState.rangeX, gameState.rangeY, gameState.rangeType);
                    if (gameState.spectating)
                    {
                        // In spectator mode the status text sits 45*scaleX right of seat 8's right
                        // edge, near the board bottom.
                        drawCenteredText(game2.statusText, deckX2 + 45 * scaleX, boardBottom - 5 * scaleY, canvas, countPaint);
                    }
                    // The group counter needs mode 22, a positive kofMode and a positive
                    // groupTotal. It is centred between boardLeft and deckX2, 12*scaleY above
                    // handY2.
                    if (gameState.mode == 22 && gameState.kofMode > 0 && gameState.groupTotal > 0)
                    {
                        drawCenteredText("第 " + gameState.currentGroup + " / " + gameState.groupTotal + "组", (boardLeft + deckX2) / 2.0F, handY2 - 12 * scaleY, canvas, countPaint);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
