package excel.ui;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint.Align;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.AudioManager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import excel.game.Card;
import excel.game.CardLibrary;
import excel.game.GameController;
import excel.game.GameState;
import excel.game.Plan;
import excel.game.Player;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Surface-backed board view that registers itself as its own holder callback and touch listener in
 * the constructor.
 */
public final class GameBoardView extends SurfaceView implements GestureDetector.OnGestureListener,
        SurfaceHolder.Callback, View.OnTouchListener {
    /** 游戏核心引用 */
    public ExcelSGS game2;
    public RenderThread game3;
    public float lineHeight;
    public int scrollDelta;
    /** 游戏状态引用 */
    public GameState gameState;
    public GameController controller;
    Bitmap aiCardBitmap;
    Bitmap cardBack;
    Bitmap cardBackWideBitmap;
    Bitmap currentIcon;
    /** 取消按钮位图 */
    Bitmap attackIcon;
    /** 弃牌按钮位图 */
    Bitmap defendIcon;
    /** 按钮不可用位图 */
    Bitmap healIcon;
    Bitmap skill1Bitmap;
    Bitmap skill2Bitmap;
    Bitmap ornamentIcon;
    Bitmap skill3Bitmap;
    Bitmap skill4Bitmap;
    Bitmap skill5Bitmap;
    Bitmap skill6Bitmap;
    Bitmap skill7Bitmap;
    Bitmap skill8Bitmap;
    Bitmap skill9Bitmap;
    Bitmap bitmap;
    Bitmap currentTurnBitmap;
    Bitmap fanIconBitmap;
    Bitmap soldierBitmap;
    Bitmap emptySoldierBitmap;
	/**
	 * Card bitmaps, keyed by card name, used by drawHand.
	 */
    HashMap bitmapCache;
    Bitmap cardBackBitmap;
    Bitmap frameNormal;
    Bitmap frameActive;
    Bitmap activeMarkBitmap;
    Bitmap attackMarkBitmap;
    Bitmap attackBitmap;
    /** 战报结果图(其他情况) */
    Bitmap fogBitmap;
    Bitmap musicBitmap;
    Bitmap longIconBitmap;
    Bitmap lockBitmap;
    Bitmap frameTallBitmap1;
    Bitmap frameTallBitmap2;
    Bitmap queIconBitmap;
    Bitmap frameTallBitmap3;
    Bitmap frameTallBitmap4;
    Bitmap neutralIconBitmap;
    /* 位图 */
    Bitmap highlightBitmap;
    /** 战报结果图(outcome为1时) */
    Bitmap wideBannerBitmap1;
    Bitmap wideBannerBitmap2;
    Bitmap wideBannerBitmap3;
    Bitmap neiIconBitmap;
    Bitmap wuIconBitmap;
    Bitmap shuIconBitmap;
    Bitmap weiIconBitmap;
    Bitmap huIconBitmap;
    Bitmap loyalIcon;
    Bitmap rebelIcon;
    Bitmap lordIcon;
    Bitmap cutBitmap;
	/**
	 * Must be loaded before renderVerticalLabelIcon takes its text path. It is drawn unscaled at
	 * the origin, so it should already match the icon size.
	 */
    Bitmap ambushBitmap;
    CardLibrary heroData = null;
    public boolean active = false;
    /**
     * Field initializers run after super(context) returns, so getContext() is already usable here.
     */
    AudioManager audioManager = (AudioManager) getContext().getSystemService("audio");

    float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	/**
	 * Stream 3 is AudioManager.STREAM_MUSIC.
	 */
    /** 最大音量 */
    float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    /**
     * Music volume as a fraction of its maximum, read when the view is built. A volume of 9 out of
     * 15 gives 0.6.
     */
    float scale = currentVolume / maxVolume;
    private Shader gradientShader = null;
    private Shader gradientShader2 = null;
    private Paint suitPaint = null;
    /* 用于Canvas绘制的画笔 */
    private Paint textPaint = null;
    private Paint blackCenterTextPaint = null;
    /** 战报右侧文字画笔 */
    private Paint namePaint2 = null;
    private Paint countPaint2 = null;
    private Paint blackLeftSmallPaint = null;
	/**
	 * Shared by the fallback drawings, which recolour it and leave it on the last colour set. It
	 * must be created before any fallback runs.
	 */
    /** 填充画笔 */
    private Paint fillPaint = null;
    private Paint blackCenterLargePaint = null;
    /** 活动提示画笔 */
    private Paint namePaint3 = null;
    private Paint whiteSmallCenterPaint = null;
    private Paint numberPaint = null;
    /** 倒计时画笔 */
    private Paint tipPaint = null;
    private Paint messagePaint = null;
    private Paint counterPaint = null;
    private Paint logPaint = null;
    /** 直线画笔 */
    private Paint linePaint = null;
    private Paint blackCenterTextPaint2 = null;
    private Paint iconPaint = null;
    private Paint redCenterSmallPaint = null;
    private Paint textPaint2 = null;
    private Paint skillTextPaint = null;
    private Paint auxPaint = null;
    private Paint whiteRedCenterPaint = null;
    /** 状态文字画笔 */
    private Paint countPaint = null;
    private Paint greenFillStrokePaint = null;
    private Paint gradientPaint = null;
    private Paint namePaint = null;
    private Paint clockPaint = null;
    private Paint dreamPaint = null;
    private Paint fiercePaint = null;
    private Paint weatherTextPaint = null;
    private Paint borderPaint = null;
    /** 武将卡牌画笔 */
    private Paint bitmapPaint = null;
    private Paint blueCenterMediumPaint = null;
    private Paint greenSolidPaint = null;
    private Paint repairPaint = null;
    /** 位图画笔 */
    private Paint alphaPaint = null;
    private Paint shadowFillPaint = null;
    private Paint redBoldLargePaint = null;
    private Paint yellowLeftPaint16 = null;
    private Paint yellowRightPaint16 = null;
    private Paint whiteBoldCenterPaint24 = null;
    private Calendar calendar = null;
    private SurfaceHolder surfaceHolder;
    /** 是否显示身份标记选择框 */
    /**
     * Set while a role guess is being placed on another seat. dragSlot holds that seat, always
     * above 1 while dragging.
     */
    private boolean dragging = false;
    /** 身份标记选择框所在座位 */
    private int dragSlot = 0;
    private String hintText = "";
    public String promptText = "";
    Path pathTopTriangle;
    Path outlinePath;
    Path highlightPath;
    Path borderPath;
    Path path;

    private int iRows;
    private int iColumns;
    private String[] columnTitles;
	/**
	 * Height of the gray overlay on masked hand cards.
	 */
    float cardGap;
    GestureDetector gestureDetector;
    /**
     * Hero grid numbering built by CreatTable, made of iRows rows of iColumns - 1 consecutive
     * indices.
     */
    private int[][] layoutTable;
    private int[][] layout3;
    private int[][] layout4;
    private int[][] layout2;

    public boolean dragging2 = false;
    /**
     * ids holds cards for seats 1 to 5, and lowerCards holds cards for seats 6 to 10. A value of 0
     * or less is an empty seat.
     */
    public int[] ids;
    public int[] lowerCards;
    // ==================== 布局坐标 ====================
    /**
     * Origin of the background bitmap; report text, the shadow, the logo and the activity line are
     * offset from it.
     */
    private float baseY;
    private float baseX;
    private float smallTextSize;
    private float lastX;
    private float buttonRadius;
    private float largeTextSize;
	/**
	 * Baseline step for vertical labels. With 20, a two-character name sits at 36 and 56.
	 */
    private float bigTextSize;
    private float countTextSize;
	/**
	 * Layout multipliers: every hit box is given in units times these. Each region's first two
	 * fields are its top-left corner and its last two its bottom-right corner.
	 */
    private float unitHeight;
    private float unitWidth;
    private float unitScale;
    private float rowHeight;
    private float cellWidth;
    private float baseTextSize;
    private float anchorY;
    private float anchorX;
    private float contentWidth;
    // 座位1
    private float boardLeft;
    private float boardTop;
    private float boardRight;
    private float boardBottom;
	  // 第一个区域
    private float cardLeft;
    private float handTop;
    private float counterRight;
    private float innerBottom;
	  // 第二个区域
    private float leftSlot2X;
    private float leftSlot2Y;
    private float rightSlot2X;
    private float rightSlot2Y;
	  // 第三个区域
    private float leftSlot3X;
    private float leftSlot3Y;
    private float midRight;
    private float midBottom;
	  // 第四个区域
    private float centerLeft;
    private float centerTop;
    private float centerRight;
    private float centerBottom;
	  // 第五个区域
    private float leftSlot5X;
    private float leftSlot5Y;
    private float rightRight;
    private float rightBottom;
	  // 第六个区域
    private float farLeft;
    private float farTop;
    private float farRight;
    private float farBottom;
	  // 第七个区域
    private float edgeLeft;
    private float edgeTop;
    private float edgeRight;
    private float edgeBottom;
    private float arrowX1;
    private float arrowY1;
    private float arrowBaseX;
    private float bkX;
    private float bkY;
    private float cardSpacing;
    private float midX;
    private float rightBound;
    private float rowHeight2;
    private float rowCenterY;
    private float rowHalf;
    private float areaLeft;
    private float areaRight;
    private float areaTop;
    private float areaBottom;
    private float triangleX1;
    private float triangleY1;
    private float triangleX2;
    private float triangleY2;
    private float triangleX3;
    private float triangleY3;
    private float triangleX4;
    private float triangleY4;
    private float triangleX5;
    private float triangleY5;
    private float triangleX6;
    private float triangleY6;
    private float triangleX7;
    private float triangleY7;
    private float triangleX8;
    private float triangleY8;
    private float triangleX9;
    private float triangleY9;
    private float triangleX10;
    private float triangleY10;
    private float triangleX11;
    private float triangleY11;
    private float triangleX12;
    private float triangleY12;
    private float logTextX;
    private float gridRight;
    private float gridBottom;
    private float markerRight;
    private float markerBottom;
    private float iconLeft;
    private float iconTop;
    private float iconRight;
    private float iconBottom;
    private float bubbleLeft;
    private float bubbleTop;
    private float bubbleRight;
    private float bubbleBottom;
    private float badgeLeft;
    private float badgeTop;
    private float badgeRight;
    private float badgeBottom;
    private float tagLeft;
    private float tagTop;
    private float tagRight;
    private float tagBottom;
    private float dialogLeft;
    private float dialogTop;
    private float dialogRight;
    private float dialogBottom;
    private float menuLeft;
    private float menuTop;
    private float zoneFRight;
    private float zoneFBottom;
    private float columnWidth;
    private float rowHeight3;
    private float zoneGLeft;
    private float zoneGTop;
    private float zoneGRight;
    private float zoneGBottom;
    private float zoneHLeft;
    private float zoneHTop;
    private float zoneHRight;
    private float zoneHBottom;
    private float zoneELeft;
    private float zoneETop;
    private float zoneERight;
    private float zoneEBottom;
    private float zoneFLeft;
    private float zoneFTop;
    private float rect5aLeft;
    private float rect5aRight;
    private float rect5aTop;
    private float rect5aBottom;
    private float rect5bLeft;
    private float rect5bRight;
    private float rect5bTop;
    private float rect5bBottom;
    private float panelRight;
    private float rect5cTop;
    private float rect5cRight;
    private float panelBottom;
    private float rect5dLeft;
    private float rect5dTop;
    private float rect5dRight;
    private float rect5dBottom;
    private float rect5eLeft;
    private float rect5eTop;
    private float rect5eRight;
    private float rect5eBottom;
    private float battleLeft;
    private float battleTop;
    private float battleRight;
    private float battleBottom;
    /**
     * Used only by the page grid, drawn when actionName is "点将".
     */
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
    private float rect6fWidth;
    private float rect6fHeight;
    private float logScrollTextX;
    private float logScrollTextY;
    private Rect[] cardRects;
    private Rect[] cardRectsAlt;
    private float[] cardScales;
    private float[] cardOffsets;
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

  //============选择技能=============
    /** 确认按钮可用 */
    public boolean canConfirm;//是否可以完成选择
    /** 显示确认按钮 */
    public boolean actionCancelled;
    /** 显示弃牌按钮 */
    public boolean autoSelect;
    /** 显示重铸按钮 */
    public boolean autoConfirm;
    /** 显示取消按钮 */
    public boolean animating;
    /** 取消按钮可用 */
    public boolean canForceTarget;
    /** 显示练习场按钮 */
    public boolean showTactics;
    public boolean showHint;

    public ArrayList hiddenSkillIds;
    public ArrayList acceptList;
	/**
	 * Raw lists reset by several select branches. The jixi and paiyi branches show that the game's
	 * card lists hold Integer entries.
	 */
    public ArrayList highlightedList;
    public Player game;
    public String leftLabel;
  //============UI相关=============
    public String actionName;
	/**
	 * action names the skill whose cards or targets are being picked. actionName names the pending
	 * play or reply, and refreshActionList receives the two together. An empty string means none.
	 */
    public String action;
    public String statusText;
    public String savedHint;
    public String xzmb;

    public int hoverIndex;
    /**
     * Seat fields are 1-based, and 0 means nothing is chosen.
     */
    public int selectedIndex;
    public int hoverIndex2;
    public int selectedCount;

  /**
   * 1-based: 0 means nothing is highlighted, and a value n highlights the cell whose grid value is
   * n - 1.
   */
    private int highlightIndex;
  /**
   * 1-based column of the highlighted defense cell. 0 means none.
   */
    private int highlightSlot;
    private boolean ready;
    private int attackCount;
  /**
   * Grid value of the current pick. 0 means nothing is picked, so cancelling resets it to 0.
   */
    private int activeIndex;
    private int activeValue;
    private int firstIndex;
    /**
     * 0 when no hero is picked, otherwise the picked hero's index into selectedCards plus one.
     */
    public int selectedSeat;
/**
 * Selection state shared with the controller. resolveAction zeroes most of the counters below on
 * every call.
 */
    public int heroIndex;
    /**
     * Faction tab chosen in the top row of the hero picker, from 1 to iColumns - 1.
     */
    public int heroColumn;
    /**
     * Current page of the hero grid, counting from 1.
     */
    private int selectedRow;
    private int burstCount;
    private int chainCount;
    int cardWidth;
    int cardHeight;
    int tabHeight;
	/**
	 * Together with drawSlots this allows at most 20 cards across the two pages.
	 */
    public int drawCount;
	/**
	 * Horizontal step per card, also the width of the gray overlay on masked hand cards.
	 */
    float cardStep;
    public int flingVelocity;
    public int flingFrames;
    Toast toast;

	private int[][] slotGrid;
	private int[][] cardGrid;
	private int[][] gridShort;
	public int firstSeat;
	private int secondSeat;
    Bitmap headBitmap;
    Bitmap bitmapClub;                         					  // 梅花
    Bitmap squareIcon;                     						  // 方块
    Bitmap redPeachIcon;                    					  // 红桃
    Bitmap bitmapSpade;                   						  // 黑桃
    Bitmap selfTargetableFrame;
    Bitmap selfTargetedFrame;
    Bitmap selfTurnFrame;
    Bitmap targetableFrame;
    Bitmap targetedFrame;
    private float[] frameX;
    private float[] frameY;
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
  public int firstTarget;
  private int currentPage;
  public String label = "";
	Bitmap overlayBitmap;
	private Paint blackCenterLargeTextPaint = null;	// 文本画笔

	public int pendingCount;
public int stealCount;
	public int lastIndex = 0;
	private int playingCard;
	private int selectedCard;

	Bitmap boardBitmap;
	Bitmap panelBitmap;
	Bitmap buttonBitmap;
	Bitmap buttonPressedBitmap;
	Bitmap confirmBitmap;
	Bitmap cancelBitmap;
	Bitmap endTurnBitmap;
	Bitmap menuBitmap;
	Bitmap handAreaBitmap;
	Bitmap equipAreaBitmap;
	Bitmap judgeAreaBitmap;
	Bitmap selectedCardBitmap;
	Bitmap kbitmap;
	Bitmap loyalistIcon;

	private Paint equipTextPaint = null;
	private Paint paint5 = null;
	private Paint overlayPaint = null;
	private Paint paint3 = null;
	private Paint framePaint = null;
	private Paint hintPaint = null;
	private Paint statusPaint = null;
	private Paint portraitBorderPaint = null;
	private Paint regroupPaint = null;

	int playerCount = 0;

	private float equipBottom;
	private float scaleY;
	private float scaleX;
	private float textInset;
	public float zoom;
	private float buttonWidth;
	private float buttonLeft;
	private float buttonMid;
	private float buttonRight;
	private float buttonTop;
	private float buttonSplitY;
	private float buttonHeight;
	private float[] seatX;
	private float[] seatY;
	public boolean selecting;
	public boolean finished;
	public int pendingSeat;
	Bitmap damageIcon;
	Bitmap cancelSmallBitmap;
	Bitmap okSmallBitmap;
	Bitmap okSmallAltBitmap;
	Bitmap extraBitmap;

	int mode = 0;
	private float clockRight;
	public int firstPick;
	private int secondPick;
	private int thirdPick;
	
	
  
  /**
   * Source slot for the rearrange move. 0 means none chosen, so a click on slot 0 never becomes a
   * source.
   */
  public int selectedHero;
	Path trianglePath = new Path();
	Path squarePath = new Path();
	Path starPath = new Path();
    /**
     * swapSeat is the seat marked by the first tap of a swap; 0 means none is marked.
     */
    public int swapSeat;

	Bitmap p1CardBitmap = null;
    Bitmap p1bmp;
    Bitmap repairBitmap;
    private float viewWidth;
	public   int seatCount;

  Bitmap frameBitmap;

  int viewState = 0;

  private float LineHeight;
  private float mLineWidth;

    /** 指示标记位图 */
    Bitmap bannerBitmap2;
    /** 取消按钮不可用位图 */
    Bitmap cancelButtonAltBitmap;
    /** 弃牌按钮不可用位图 */
    Bitmap endButtonAltBitmap;
    /** 身份标记文字画笔 */
    private Paint labelPaint = null;
    /** 提示文字画笔 */
    private Paint redPaint1 = null;
    /** 遮罩填充画笔 */
    private Paint shadowPaint = null;
    /** 战报左侧文字画笔 */
    private Paint namePaint1 = null;
    /** 战报标题画笔 */
    private Paint summaryPaint3 = null;

    public String playText = "";
    int cardOffset = 0;
    private float uiScale;
    private float slotV;
    private float slotU2;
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
     * Anchor for bannerBitmap2 while gameStatus is -1 (before the first game).
     */
    private float pointerX;
    private float pointerY;
    /**
     * Only indices 3 and 7 are read here, as anchors for the reserve-hero stacks in mode 22.
     */
    private float[] cardX;
    private float[] cardY;
    /** 弃牌按钮可用 */
    public boolean canDiscard;
    /** 显示标准场按钮 */
    public boolean showStandard;
	Bitmap hpLargeBitmap;
	Bitmap selectedFrameShort;
	Bitmap unselectedFrameShort;
	Bitmap selectedFrameShort2;
	Bitmap unselectedFrameShort2;
	Bitmap selectedFrame;
	Bitmap unselectedFrame;
	Bitmap selectedFrame2;
	Bitmap unselectedFrame2;
	Bitmap bannerBitmap;
	Bitmap zongziBitmap;
	Bitmap okButtonBitmap;
	Bitmap okButtonGrayBitmap;
	Bitmap cancelButtonGrayBitmap;
	Bitmap endButtonGrayBitmap;
	Bitmap lordIconBitmap;
	Bitmap hpBitmap;
	Bitmap hpLostBitmap;

	public String message = "";
	public int secondIndex = 0;

	Path trianglePath1 = new Path();
	Path trianglePath2 = new Path();
	Path trianglePath3 = new Path();
	Path trianglePath4 = new Path();
	Path guidePath = new Path();
	int scaledTabHeight = 0;

	private float screenWidth;
	/**
	 * Height of the view area; used for the shadow rectangle and to centre the outcome banner
	 * vertically.
	 */
	private float screenHeight;
	private float normalTextSize;
	private float mediumTextSize;
	private float heightScale;
	private float widthScale;
	private float meanScale;
	private float unitSize;
	private float aiHeight;
	private float aiWidth;
	private float selfHeight;
	private float tableLeft;
	private float tableTop;
	private float tableRight;
	private float infoX;
	private float infoY;
	private float skillColumn1;
	private float skillColumn2;
	private float skillColumn3;
	private float skillTop;
	private float skillMiddle;
	private float overlayLeft;
	private float overlayRight;
	private float overlayTop;
	private float overlayBottom;
	private float tri1X1;
	private float tri1Y1;
	private float tri1X2;
	private float tri1Y2;
	private float tri1X3;
	private float tri1Y3;
	private float tri2X1;
	private float tri2Y1;
	private float tri2X2;
	private float tri2Y2;
	private float tri2X3;
	private float tri2Y3;
	private float tri3X1;
	private float tri3Y1;
	private float tri3X2;
	private float tri3Y2;
	private float tri3X3;
	private float tri3Y3;
	private float tri4X1;
	private float tri4Y1;
	private float tri4X2;
	private float tri4Y2;
	private float tri4X3;
	private float tri4Y3;
	private float tableInnerLeft;
	private float panel1Left;
	private float panel1Top;
	private float panel1Right;
	private float panel1Bottom;
	private float panel2Left;
	private float panel2Top;
	private float panel2Right;
	private float panel2Bottom;
	private float panel3Left;
	private float panel3Top;
	private float panel3Right;
	private float panel3Bottom;
	private float panel4Left;
	private float panel4Top;
	private float panel4Right;
	private float panel4Bottom;
	private float centerBoxLeft;
	private float centerBoxTop;

    public RenderThread gameThread;
    public int viewMode = 0;
    Path firstPath = new Path();
    Path secondPath = new Path();
    int drawOffset = 0;
    int drawStep = 0;
    private float seat2Top;
    private float seat2Right;
    private float seat4Top;
    private float seat4Right;
    private float seat5Top;
    private float seat5Right;
    private float seat6Top;
    private float seat6Right;
    private float seat7Top;
    private float seat7Right;
    private float seat8Top;
    private float seat8Right;
    private float baseOffset;
    private float poolLeft;
    private float poolTop;
    private float poolRight;
    private float poolBottom;
    private float skipLeft;
    private float skipTop;
    private float skipRight;
    private float skipBottom;
    private float extraLeft;
    private float extraTop;
    private float extraRight;
    private float extraBottom;
    private float helpLeft;
    private float helpTop;
    private float helpRight;
    private float helpBottom;
    private float soundLeft;
    private float soundTop;
    private float soundRight;
    private float soundBottom;
    private float menuRight;
    private float menuBottom;
    private float screenshotLeft;
    private float screenshotTop;
    private float screenshotWidth;
    private float screenshotHeight;
    private int chosenIndex;
    public int slotIndex;
    private int comboCount;

	// Laid out by setupLayout.
	private float box1Left;
	private float box1Top;
	private float box1Right;
	private float box1Bottom;
	private float box2Left;
	private float box2Top;
	private float box2Right;
	private float box2Bottom;
	private float button1Left;
	private float button1Top;
	private float button1Right;
	private float button1Bottom;
	private float button2Left;
	private float button2Top;
	private float button2Right;
	private float button2Bottom;
	private float button3Left;
	private float button3Top;
	private float button3Right;
	private float button3Bottom;
	private float button4Left;
	private float button4Top;
	private float button4Right;
	private float button4Bottom;
	private float button5Left;
	private float button5Top;
	private float button5Right;
	private float button5Bottom;
	private float button6Left;
	private float button6Top;
	private float button6Right;
	private float button6Bottom;
	private float smallButton1Left;
	private float smallButton1Top;
	private float smallButton1Right;
	private float smallButton1Bottom;
	private float smallButton2Left;
	private float smallButton2Top;
	private float smallButton2Right;
	private float smallButton2Bottom;
	private float smallButton3Left;
	private float smallButton3Top;
	private float smallButton3Right;
	private float smallButton3Bottom;
	private float panel5Left;
	private float panel5Top;
	private float panel5Right;
	private float panel5Bottom;
	private float panel6Left;
	private float panel6Top;
	private float panel6Right;
	private float panel6Bottom;
	private float captureLeft;
	private float captureTop;
	private float captureWidth;
	private float captureHeight;
	private float centerBoxRight;
	private float centerBoxBottom;
	private float centerBoxHeight;
	private float centerBoxHalfWidth;
	private float gridCellWidth;
	private float gridCellHeight;
	private float cardImageWidth;
	private float cardImageHeight;
	private float overlayTextX;
	private float overlayTextY;
	/** Left and top edge of each seat area, indexed by seat 1..8. */
	private float[] slotLefts = new float[9];
	private float[] slotTops = new float[9];
	private Rect[] slotTouchRects = new Rect[9];
	private Rect[] slotCornerRects = new Rect[9];

    public GameBoardView(Context context, ExcelSGS sgs) {
        super(context);
        iRows = 4;
        iColumns = 6;
        columnTitles = (new String[]{"点将", "魏国", "蜀国", "吴国", "群雄", "神魔"});
        // Row-major index grids: 3 × 3 here, then 4 × 4 and 2 × 4 below, each counting from 0.
        layout3 = (new int[][]{
                {0, 1, 2},
                {3, 4, 5},
                {6, 7, 8}
        });
        layout4 = (new int[][]{
                {0, 1, 2, 3},
                {4, 5, 6, 7},
                {8, 9, 10, 11},
                {12, 13, 14, 15},
        });
        // This must stay after iRows and iColumns are assigned, since the table is sized from
        // them.
        CreatTable();

        layout2 = (new int[][]{
                {0, 1, 2, 3},
                {4, 5, 6, 7}
        });
        ids = new int[5];
        lowerCards = new int[5];
        baseY = 0.0F;
        baseX = 0.0F;
        smallTextSize = 11F;
        normalTextSize = 13F;
        mediumTextSize = 14F;
        lastX = 13F;
        buttonRadius = 14F;
        largeTextSize = 15F;
        bigTextSize = 16F;
        countTextSize = 20F;
        unitHeight = 1.0F;
        unitWidth = 1.0F;
        unitScale = 1.0F;
        rowHeight = 25F;
        cellWidth = 25F;
        baseTextSize = 25F;
        lineHeight = 20F;
        anchorY = 0.0F;
        anchorX = 0.0F;
        contentWidth = 0.0F;
        boardLeft = 0.0F;
        boardTop = 0.0F;
        boardRight = 0.0F;
        boardBottom = 0.0F;
        cardLeft = 0.0F;
        handTop = 0.0F;
        counterRight = 0.0F;
        innerBottom = 0.0F;
        leftSlot2X = 0.0F;
        leftSlot2Y = 0.0F;
        rightSlot2X = 0.0F;
        rightSlot2Y = 0.0F;
        leftSlot3X = 0.0F;
        leftSlot3Y = 0.0F;
        midRight = 0.0F;
        midBottom = 0.0F;
        centerLeft = 0.0F;
        centerTop = 0.0F;
        centerRight = 0.0F;
        centerBottom = 0.0F;
        leftSlot5X = 0.0F;
        leftSlot5Y = 0.0F;
        rightRight = 0.0F;
        rightBottom = 0.0F;
        farLeft = 0.0F;
        farTop = 0.0F;
        farRight = 0.0F;
        farBottom = 0.0F;
        edgeLeft = 0.0F;
        edgeTop = 0.0F;
        edgeRight = 0.0F;
        edgeBottom = 0.0F;
        arrowX1 = 0.0F;
        arrowY1 = 0.0F;
        arrowBaseX = 0.0F;
        bkX = 0.0F;
        bkY = 0.0F;
        cardSpacing = 0.0F;
        midX = 0.0F;
        rightBound = 0.0F;
        rowHeight2 = 0.0F;
        rowCenterY = 0.0F;
        rowHalf = 0.0F;
        areaLeft = 0.0F;
        areaRight = 0.0F;
        areaTop = 0.0F;
        areaBottom = 0.0F;
        triangleX1 = 0.0F;
        triangleY1 = 0.0F;
        triangleX2 = 0.0F;
        triangleY2 = 0.0F;
        triangleX3 = 0.0F;
        triangleY3 = 0.0F;
        triangleX4 = 0.0F;
        triangleY4 = 0.0F;
        triangleX5 = 0.0F;
        triangleY5 = 0.0F;
        triangleX6 = 0.0F;
        triangleY6 = 0.0F;
        triangleX7 = 0.0F;
        triangleY7 = 0.0F;
        triangleX8 = 0.0F;
        triangleY8 = 0.0F;
        triangleX9 = 0.0F;
        triangleY9 = 0.0F;
        triangleX10 = 0.0F;
        triangleY10 = 0.0F;
        triangleX11 = 0.0F;
        triangleY11 = 0.0F;
        triangleX12 = 0.0F;
        triangleY12 = 0.0F;
        logTextX = 0.0F;
        gridRight = 0.0F;
        gridBottom = 0.0F;
        markerRight = 0.0F;
        markerBottom = 0.0F;
        iconLeft = 0.0F;
        iconTop = 0.0F;
        iconRight = 0.0F;
        iconBottom = 0.0F;
        bubbleLeft = 0.0F;
        bubbleTop = 0.0F;
        bubbleRight = 0.0F;
        bubbleBottom = 0.0F;
        badgeLeft = 0.0F;
        badgeTop = 0.0F;
        badgeRight = 0.0F;
        badgeBottom = 0.0F;
        tagLeft = 0.0F;
        tagTop = 0.0F;
        tagRight = 0.0F;
        tagBottom = 0.0F;
        dialogLeft = 0.0F;
        dialogTop = 0.0F;
        dialogRight = 0.0F;
        dialogBottom = 0.0F;
        menuLeft = 0.0F;
        menuTop = 0.0F;
        zoneFRight = 0.0F;
        zoneFBottom = 0.0F;
        columnWidth = 0.0F;
        rowHeight3 = 0.0F;
        zoneGLeft = 0.0F;
        zoneGTop = 0.0F;
        zoneGRight = 0.0F;
        zoneGBottom = 0.0F;
        zoneHLeft = 0.0F;
        zoneHTop = 0.0F;
        zoneHRight = 0.0F;
        zoneHBottom = 0.0F;
        zoneELeft = 0.0F;
        zoneETop = 0.0F;
        zoneERight = 0.0F;
        zoneEBottom = 0.0F;
        zoneFLeft = 0.0F;
        zoneFTop = 0.0F;
        rect5aLeft = 0.0F;
        rect5aRight = 0.0F;
        rect5aTop = 0.0F;
        rect5aBottom = 0.0F;
        rect5bLeft = 0.0F;
        rect5bRight = 0.0F;
        rect5bTop = 0.0F;
        rect5bBottom = 0.0F;
        panelRight = 0.0F;
        rect5cTop = 0.0F;
        rect5cRight = 0.0F;
        panelBottom = 0.0F;
        rect5dLeft = 0.0F;
        rect5dTop = 0.0F;
        rect5dRight = 0.0F;
        rect5dBottom = 0.0F;
        rect5eLeft = 0.0F;
        rect5eTop = 0.0F;
        rect5eRight = 0.0F;
        rect5eBottom = 0.0F;
        battleLeft = 0.0F;
        battleTop = 0.0F;
        battleRight = 0.0F;
        battleBottom = 0.0F;
        pageLeft = 0.0F;
        pageTop = 0.0F;
        pageRight = 0.0F;
        pageBottom = 0.0F;
        pauseLeft = 0.0F;
        pauseTop = 0.0F;
        pauseRight = 0.0F;
        pauseBottom = 0.0F;
        rect6cLeft = 0.0F;
        rect6cTop = 0.0F;
        rect6cRight = 0.0F;
        rect6cBottom = 0.0F;
        rect6dLeft = 0.0F;
        rect6dTop = 0.0F;
        rect6dRight = 0.0F;
        rect6dBottom = 0.0F;
        rect6eLeft = 0.0F;
        rect6eTop = 0.0F;
        rect6eRight = 0.0F;
        rect6eBottom = 0.0F;
        headerLeft = 0.0F;
        headerTop = 0.0F;
        rect6fWidth = 0.0F;
        rect6fHeight = 0.0F;
        logScrollTextX = 0.0F;
        logScrollTextY = 0.0F;
        cardRects = new Rect[9];
        cardRectsAlt = new Rect[9];
        cardScales = new float[9];
        cardOffsets = new float[9];
        slotRect1 = null;
        slotRect2 = null;
        slotRect3 = null;
        slotRect4 = null;
        slotRect5 = null;
        slotRect6 = null;
        slotRect7 = null;
        slotRect8 = null;
        boardRect = null;
        canConfirm = false;
        actionCancelled = false;
        autoSelect = false;
        autoConfirm = false;
        animating = false;
        canForceTarget = false;
        showTactics = false;
        showHint = false;
        hiddenSkillIds = new ArrayList();
        acceptList = new ArrayList();
        highlightedList = new ArrayList();
        game = null;
        leftLabel = "";
        actionName = "";
        action = "";
        statusText = "";
        xzmb = "";
        savedHint = "";
        hoverIndex = 0;
        selectedIndex = 0;
        hoverIndex2 = 0;
        selectedCount = 0;
        highlightIndex = 0;
        highlightSlot = 0;
        attackCount = 0;
        activeIndex = 0;
        activeValue = 0;
        firstIndex = 0;
        selectedSeat = 0;
        heroIndex = 0;
        heroColumn = 0;
        selectedRow = 0;
        burstCount = 0;
        chainCount = 0;
        drawCount = 0;
        cardGap = 0.0F;
        cardStep = 0.0F;
        scrollDelta = 0;
        flingVelocity = 0;
        flingFrames = 0;
        dragging2 = false;
        pathTopTriangle = new Path();
        outlinePath = new Path();
        highlightPath = new Path();
        borderPath = new Path();
        path = new Path();
        gestureDetector = new GestureDetector(this);
        setOnTouchListener(this);
        setLongClickable(true);
        game2 = sgs;
        this.gameState = sgs.gameState;
        // Pending cards and actions are cleared before the controller is created, so it starts
        // from empty collections.
        gameState.pendingCards.clear();
        gameState.pendingActions.clear();
        // The controller receives this view while the constructor is still running. Only the
        // surface callback registration, the seat lookup and setupLayout come after it.
        controller = new GameController(this, gameState);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // Seat 1 is the area heroAt tests first, the one bounded by boardLeft to boardBottom.
        game = gameState.playerSlots[1];
        // Runs last, once gameState, controller and game are in place.
        setupLayout();
    }

    // Hero picker: the top row switches the faction tab, the left column pages,
    // and the remaining cells pick a hero from the current page.
    private void ChooseHero(float xPos, float yPos) {
        float xLeft = iconLeft, yTop = iconTop, xRight = iconRight, yBottom = iconBottom;
        // Left and top edges are excluded and right and bottom edges fall outside, so a tap
        // exactly on any border selects nothing.
        if ((xPos > xLeft) && (!(xPos >= xRight))) {
            if ((yPos > yTop) && (!(yPos >= yBottom))) {
                // The leftmost column is only half a cell wide, so the width is split into
                // iColumns - 0.5 units. With a width of 550 and 6 columns, each cell is 100 wide
                // and the page column is 50.
                float cellW = (xRight - xLeft) / (this.iColumns - 0.5F);
                // One extra row is kept for the faction tabs above the iRows hero rows. A height
                // of 500 with 4 rows gives cells 100 high.
                float cellH = (yBottom - yTop) / (float) (this.iRows + 1);
                if (yTop + cellH > yPos) {
                    float halfW = xLeft + cellW / 2.0F;
                    // Taps in the half-width corner above the page column are ignored.
                    if (xPos > halfW) {
                        // Because xPos stays below xRight, the quotient runs from 0 to iColumns -
                        // 2, which gives tab numbers 1 to iColumns - 1.
                        heroColumn = (int) ((xPos - halfW) / cellW) + 1;
                        gameState.collectCardsOfSuit(heroColumn);
                        // Changing tab clears the current pick and returns to the first page.
                        // Confirmation stays off until a hero is picked again.
                        selectedSeat = 0;
                        selectedRow = 1;
                        canConfirm = false;
                        statusText = "请您选将^_^";
                    }
                } else {
                    // There is one hero per grid cell on each page, which is 4 × 5 = 20 with the
                    // constructor values.
                    int cols = this.iRows * (this.iColumns - 1);
                    if (xLeft + cellW / 2.0F > xPos) {
                        // Below the tab row this is at least 1, so page numbers picked here start
                        // at 1.
                        int row = (int) ((yPos - yTop) / cellH);
                        // A page is accepted only if it starts before the end of the list. With 45
                        // heroes, pages 1 to 3 start at 0, 20 and 40, and page 4 at 60 is refused.
                        if ((row - 1) * cols < gameState.selectedCards.size()) {
                            selectedRow = row;
                        }
                    } else {
                        int row = (int) ((yPos - yTop) / cellH);
                        int col = (int) ((xPos - (xLeft + cellW / 2.0F)) / cellW);
                        // This is the page offset plus the row-major cell offset. On page 2, grid
                        // row 3, column 1 it is 20 + 10 + 1 = 31. selectedRow is a page number
                        // counting from 1, as set by the tab row and the page column.
                        int idx = (selectedRow - 1) * cols + (row - 1) * (this.iColumns - 1) + col;
                        // selectedFlags is read at the same index, so it must be at least as long
                        // as selectedCards. Only heroes whose flag is 0 can be picked.
                        if (idx < gameState.selectedCards.size() && ((Integer) gameState.selectedFlags.get(idx)).intValue() == 0) {
                            // The index is stored one higher so that 0 keeps meaning that no hero
                            // is picked.
                            selectedSeat = idx + 1;
                            int heroIdx = ((Integer) gameState.selectedCards.get(idx)).intValue();
                            statusText = ("您选择了" + CardLibrary.heroes[heroIdx].name);
                            canConfirm = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Numbers the hero grid row by row, with iRows rows of iColumns - 1 cells, because the page
     * column takes no cell. With 4 rows and 6 columns, row 2, column 3 holds 13.
     */
    private void CreatTable() {
        int[][] tbl = new int[this.iRows][];
        int idx = 0;
        for (int row = 0; row < this.iRows; row++) {
            tbl[row] = new int[this.iColumns - 1];
            for (int col = 0; col < this.iColumns - 1; col++) {
                tbl[row][col] = idx++;
            }
        }
        this.layoutTable = tbl;
    }

    // Returns the seat under the point, or 0 if none or that seat's player is out.
    private int heroAt(float x, float y) {
        // Every test uses strict comparisons, so a point on a seat border hits nothing. A seat
        // whose bounds are all still 0.0F can never match.
        boolean isSelf = ((x > boardLeft) && (x < boardRight) && (y > boardTop) && (y < boardBottom));
        boolean isLeft = ((x > cardLeft) && (x < counterRight) && (y > handTop) && (y < innerBottom));
        boolean isLeft2 = ((x > leftSlot2X) && (x < rightSlot2X) && (y > leftSlot2Y) && (y < rightSlot2Y));
        boolean isLeft3 = ((x > leftSlot3X) && (x < midRight) && (y > leftSlot3Y) && (y < midBottom));
        boolean isTop = ((x > centerLeft) && (x < centerRight) && (y > centerTop) && (y < centerBottom));
        boolean isRight2 = ((x > leftSlot5X) && (x < rightRight) && (y > leftSlot5Y) && (y < rightBottom));
        boolean isRight3 = ((x > farLeft) && (x < farRight) && (y > farTop) && (y < farBottom));
        boolean isRight = ((x > edgeLeft) && (x < edgeRight) && (y > edgeTop) && (y < edgeBottom));
        // Seats are tried in order from 1 to 8 and the first match wins. Where two areas overlap,
        // the lower seat number takes the point.
        int idx = isSelf ? 1 : (isLeft ? 2 : (isLeft2 ? 3 : (isLeft3 ? 4 : (isTop ? 5 : (isRight2 ? 6 : (isRight3 ? 7 : (isRight ? 8 : 0)))))));
        // playerSlots must hold at least nine entries here. A seat whose player is eliminated or
        // at zero health reads as no seat, but a dying seat 1 taps its own hand for its 救命.
        if (idx != 0 && (gameState.playerSlots[idx].dead || gameState.playerSlots[idx].hp == 0 && !(idx == 1 && gameState.playerSlots[1].dying))) {
            idx = 0;
        }
        return idx;
    }

	// Toggles the touched seat in a two-target selection and refreshes the status line.
	private void selectTwoPlayers(String skillName){
		// Seats are 1-based and 0 means an empty slot. Touching a seat that is already chosen
		// clears that slot and calls activateCard on it.
		if(firstSeat==selectedSeat){
			firstSeat=0;
			activateCard(selectedSeat);
		}
		else if(secondSeat==selectedSeat){
			secondSeat=0;
			activateCard(selectedSeat);
		}
		else if(firstSeat>0&&secondSeat>0){
    	// A third seat is never added while both slots are full. The limit message is shown, and
    	// canConfirm is worked out again from the current pair.
    	statusText = actionName+"最多只能选择两名角色！";

       	if(skillName=="甘露"&&game.checkGanlu(gameState.playerSlots[firstSeat],gameState.playerSlots[secondSeat])){
      		canConfirm = true; 		
      		return;
      	}
       	if(skillName=="安恤"&&Player.checkAnxu(gameState.playerSlots[firstSeat],gameState.playerSlots[secondSeat])){
      		canConfirm = true; 		
      		return;
      	}
      	canConfirm = false;
      	return;
		}
		else {
			// The seat is tagged with the action name. The first slot is filled before the second.
			this.setSlotName(selectedSeat,actionName);
			if(firstSeat==0){
				firstSeat=selectedSeat;
			}
			else{
				secondSeat=selectedSeat;
			}
		}
		// Confirming needs both seats and a passing 甘露 or 安恤 check. With only one seat chosen, "&
		// ？" asks for the other.
		if(firstSeat<=0&&secondSeat<=0){
			canConfirm =false;
			statusText = actionName;
		}
		else if(firstSeat>0&&secondSeat>0){
		
			String sn1 = gameState.playerSlots[firstSeat].name,sn2 = gameState.playerSlots[secondSeat].name;
			statusText = actionName+"=>"+sn1+","+sn2;
			if(skillName=="甘露"&&game.checkGanlu(gameState.playerSlots[firstSeat],gameState.playerSlots[secondSeat])){
        canConfirm = true; 		
   
      }
      else if(skillName=="安恤"&&Player.checkAnxu(gameState.playerSlots[firstSeat],gameState.playerSlots[secondSeat])){
        canConfirm = true; 		
        
      }
      else{
        statusText +="<不可>";
  			canConfirm = false;
			}
		}
		else{
			String sn1="", sn2="";
			if(firstSeat>0){
			
				sn1=gameState.playerSlots[firstSeat].name;
			}
			if(secondSeat>0){
			
				sn2=gameState.playerSlots[secondSeat].name;
			}
			// Shows the second target if chosen, otherwise the first one.
			statusText = actionName+"=>"+(secondSeat>0?sn2:sn1)+" & ？";
			canConfirm =false;
		}
		
	}

	private static void drawCenteredText(String text, float centerX, float centerY,
			Canvas canvas, Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// The baseline is centerY + (descent - ascent)/2 - descent. With ascent -30 and descent 10
		// that gives centerY + 10, so the glyph box runs from centerY - 20 to centerY + 20.
		float textHeight = (fm.descent - fm.ascent) / 2;

		canvas.drawText(text, centerX, centerY + textHeight - fm.descent, paint);
	}

	private void updateSkillState(String action,int seat){
		// These actions never change a skill card's state.
		if(action.indexOf("弃牌")>=0||action=="被刚烈"||action=="玉玺丢失"||action=="贯石斧"){
			return;
		}
		Card cardArt = null;
		// Seats 1..5 map to skillCards[seat - 1]. Any other seat leaves every card untouched.
		switch (seat) {
			case 1:
				cardArt = game.skillCards[0];
				break;
			case 2:
				cardArt = game.skillCards[1];
				break;
			case 3:
				cardArt = game.skillCards[2];
				break;
			case 4:
				cardArt = game.skillCards[3];
				break;
			case 5:
				cardArt = game.skillCards[4];
				break;
			default:
				return;
    	}
		// Cards with id 0 or state 2 keep their state, and so does every card while the AI plays
		// seat 1.
		if(cardArt.cardId==0||game.computerControlled||cardArt.state == 2){
			return;
		}
		// Only an exact result of 1 lights the card. Every other result sets state 0.
		if(canActivate(action,cardArt.name)==1){
			cardArt.state = 1;
		}else{
			cardArt.state = 0;
		}
	}

	private void drawButton(String str, Bitmap btnBmp, boolean status, float x,
			float y, float endX, float endY, Canvas c) {
		// Flat style draws three rounded rects, each inset 1px: a dark red border, a white ring,
		// then a fill whose colour depends on status. The bitmap style ignores status.
		if (game2.flatButtons) {
			fillPaint.setColor(0xff990000);
			c.drawRoundRect(new RectF(x, y, endX, endY), 4, 4, fillPaint);
			fillPaint.setColor(Color.WHITE);
			c.drawRoundRect(new RectF(x + 1, y + 1, endX - 1, endY - 1), 4, 4,
					fillPaint);
			if (status) {
				fillPaint.setColor(0xf0842b00);
			} else {
				fillPaint.setColor(0xa1808080);
			}
			c.drawRoundRect(new RectF(x + 2, y + 2, endX - 2, endY - 2), 4, 4,
					fillPaint);
		} else {
			c.drawBitmap(btnBmp, x, y, null);
		}
		// Label baseline is the midpoint plus largeTextSize/4 + 2. With y=100, endY=160 and size
		// 40 it is 142.
		c.drawText(str, (endX + x) / 2, (endY + y) / 2 + largeTextSize / 4 + 2,
				textPaint2);
	}

	private void saveScreenshot(boolean wx){
		// The capturing flag blocks a second capture while one is running. A later tap only gets a
		// wait hint.
		if (!gameState.capturing) {
    	gameState.capturing=true;
			// The hint is cleared before drawScreen, so the saved frame is drawn with an empty
			// hint.
			hintText = "";
			try {
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			Bitmap newbmp = Bitmap.createBitmap((int)game2.screenWidth,(int)game2.screenHeight, Bitmap.Config.ARGB_8888);
			Canvas newcanvas = new Canvas(newbmp);
			this.drawScreen(newcanvas);

			newcanvas.save(Canvas.ALL_SAVE_FLAG);
			hintText = "正在截屏……";
			if(ScreenshotUtil.save(game2, newbmp, wx)){
				// When the save succeeds, a false wx shares the image and a true wx reports the
				// saved path.
				if(!wx){
					game2.shareImage(ScreenshotUtil.path);
				}
				else{
					game2.showMessage("现场截屏保存完毕，\r\n路径为："+ScreenshotUtil.path);
				}
			}
			hintText = "";
			gameState.capturing = false;
		}
		else {
			hintText = "截屏中，请稍后再点……";
		}
	}

	// Maps a touch point to a 1-based choice for the current selection dialog, 0 if nothing is hit.
	private int hitTestCard(float x,float y){
		int sel = 0;
		if(actionName=="反馈"||actionName=="猛进"||actionName=="烈刃抽牌"||actionName=="眩惑拿牌"||actionName=="寒冰剑"||actionName=="麒麟弓"
				||actionName=="顺"||actionName=="罪论"||actionName == "重顺拆"||actionName=="拆"
				||actionName=="危城"||actionName=="借箭"||actionName == "挑衅弃牌"||actionName=="巧变移牌"||actionName=="归心"){
			if(x<zoneGLeft||x>zoneGRight||y<zoneGTop||y>zoneGBottom){
				return sel;
			}
			// Columns are 2*cellWidth wide. The top band returns col+1 and the bottom band col+6,
			// so x = zoneGLeft + 5*cellWidth gives 3 or 7.
			sel = (int) ((x - zoneGLeft) / (2 * cellWidth));
			if(y<=zoneGTop+1.8*rowHeight){
				sel++;
			}
			else if(y>=zoneGBottom-1.8*rowHeight){
				sel+=5;
			}
		}
		else if(action == "蛊惑"){
			// In a reply (waitTime > 0), 蛊惑 picks from the tag grid, accepting indices below 7. In
			// its own turn it uses the badge grid with indices below 15. In both cases the controller
			// must allow the card.
			if(gameState.waitTime>0){
				if(x<tagLeft||x>tagRight||y<tagTop||y>tagBottom){
					return 0;
				}
				int col = (int) ((x - tagLeft) / (2 * cellWidth));
				int row = (int) ((y - tagTop) / (1.2 * rowHeight));
				sel = gridShort[row][col];
				if(controller.canUseCard(false, sel)&&sel<7){
					sel++;
				}
				else{
					sel=0;
				}
			}
			else{
				if(x<badgeLeft||x>badgeRight||y<badgeTop||y>badgeBottom){
					return sel;
				}
				int col = (int) ((x - badgeLeft) / (2 * cellWidth));
				int row = (int) ((y - badgeTop) / (1.2 * rowHeight));
				sel = cardGrid[row][col];
				if(controller.canUseCard(true, sel)&&sel<15){
					sel++;
				}
				else{
					sel=0;
				}
			}
		}
		else if(action == "奇策"){
			if(x<badgeLeft||x>badgeRight||y<badgeTop||y>badgeBottom){
				return sel;
			}
			int col = (int) ((x - badgeLeft) / (2 * cellWidth));
			int row = (int) ((y - badgeTop) / (1.2 * rowHeight));
			sel = cardGrid[row][col];
			// 奇策 accepts grid indices 0..13, returned as 1..14.
			if(sel<14){
				sel++;
			}
			else{
				sel=0;
			}
		}
		else if(actionName=="通博"||actionName=="伪溃"||actionName=="固政"){
			if(x<badgeLeft||x>badgeRight||y<badgeTop||y>badgeBottom){
				return sel;
			}
			int col = (int) ((x - badgeLeft) / (2 * cellWidth));
			int row = (int) ((y - badgeTop) / (1.2 * rowHeight));
			sel = cardGrid[row][col];
			if(sel<gameState.selectedCards.size()){
				sel++;
			}
			else{
				sel=0;
			}
		}
		else if(actionName=="傲才选牌"){
			if(x<menuLeft||x>zoneFRight||y<menuTop||y>zoneFBottom){
				return sel;
			}
			int col = (int) ((x - menuLeft) / columnWidth);
			if(col<gameState.selectedCards.size()){
				sel = col+1;
			}
		}
		else if(actionName == "闯关"){
			if(x<zoneHLeft||x>zoneHRight||y<zoneHTop||y>zoneHBottom){
				return sel;
			}
			// The rightmost column pages the list up or down.
			if(x>zoneHRight-cellWidth&&x<=zoneHRight){
				if(y<(zoneHTop+zoneHBottom)/2){
					if(drawCount<2){
						drawCount++;
					}
				}
				else{
					if(drawCount>0){
						drawCount--;
					}
				}
				return sel;
			}
			int col = (int) ((x - zoneHLeft) / (cellWidth));
			sel = col+1;
			// Each page shifts choices by 10, so column 3 on page 2 returns 24.
			if(drawCount==1){
				sel+=10;
			}
			else if(drawCount==2){
				sel+=20;
			}
		}
		else if(actionName=="3V3选将"||actionName=="KOF选将"||actionName=="扶汉选将"||actionName=="选化身牌"){
			if(x<badgeLeft||x>badgeRight||y<badgeTop||y>badgeBottom){
				return sel;
			}
			int col = (int) ((x - badgeLeft) / (2 * cellWidth));
			int row = (int) ((y - badgeTop) / (1.2 * rowHeight));
			int idx = cardGrid[row][col];
			// Only 3V3 and KOF picks check the taken flag and the 16-entry limit. The other modes
			// only bound by selectedCards.
			if(actionName!="3V3选将"&&actionName!="KOF选将"){
				if(idx<gameState.selectedCards.size()){
					sel = idx+1;
				}
			}
			else if(((Integer) gameState.selectedFlags.get(idx)).intValue()==0&&idx<16){
				sel = idx+1;
			}
		}
		else if(actionName=="3V3选主公"||actionName=="3V3选副将"||actionName=="KOF选第一武将"
				||actionName=="KOF选第二武将"||actionName=="KOF选第三武将"){
			// Here gridRight and gridBottom are the left and top edges of the pick grid. Cells are
			// 3*cellWidth by 1.5*rowHeight.
			if(x<gridRight||x>markerRight||y<gridBottom||y>markerBottom){
				return sel;
			}
			int col = (int) ((x - gridRight) / (3*cellWidth));
			int row = (int) ((y - gridBottom) / (1.5 * rowHeight));
			int idx = slotGrid[row][col];
			// The size check runs before get, so indices past takenFlags return 0.
			if(gameState.pickedAFlags.size()>idx&&((Integer) gameState.pickedAFlags.get(idx)).intValue()==0){
				sel = idx+1;
			}
		}
		else if(actionName=="选主公"||actionName=="选将"||actionName=="选副将"||actionName=="点将"
				||actionName=="七星换牌"||actionName=="通博换牌"||actionName=="急袭选牌"||actionName=="急袭"
				||actionName=="五谷选牌"||actionName=="攻心选牌"||actionName=="大雾"||actionName=="狂风"
				||action=="排异"){
			if(x<gridRight||x>markerRight||y<gridBottom||y>markerBottom){
				return sel;
			}
			int col = (int) ((x - gridRight) / (3*cellWidth));
			int row = (int) ((y - gridBottom) / (1.5 * rowHeight));
			sel = slotGrid[row][col];
			if(gameState.selectedCards.size()>sel){
				sel++;
			}
			else{
				sel=0;
			}
		}
		else if(actionName=="心战看牌"||actionName=="恂恂"||actionName=="观星"){
			if(x<dialogLeft||x>dialogRight||y<dialogTop||y>dialogBottom){
				return sel;
			}
			// Two rows of 1.8 rowHeight hold cells of 1.8*cellWidth, with the bottom row numbered
			// from 6. The choice is also stored in selectedSeat. A tap between the rows returns 0.
			if(y<=dialogTop+1.8*rowHeight){
				sel = (int) ((x - dialogLeft) / (1.8 * cellWidth))+1;
				selectedSeat=sel;
			}
			else if(y>=dialogBottom-1.8*rowHeight){
				sel = (int) ((x - dialogLeft) / (1.8 * cellWidth))+1+5;
				selectedSeat=sel;
			}
		}
		else if(actionName=="涉猎"){
			if(x<dialogLeft||x>dialogRight||y<dialogTop||y>dialogBottom){
				return sel;
			}
			if(y<=dialogTop+1.8*rowHeight){
				sel = (int) ((x - dialogLeft) / (1.8 * cellWidth))+1;
				selectedSeat=sel;
			}
			else if(y>=dialogBottom-1.8*rowHeight){
				sel = (int) ((x - dialogLeft) / (1.8 * cellWidth))+1+5;
				selectedSeat=sel;
			}
		}
		else if(actionName=="称象"){
			if(x<dialogLeft||x>dialogRight||y<dialogTop||y>dialogBottom){
				return sel;
			}
			if(y<=dialogTop+1.8*rowHeight){
				sel = (int) ((x - dialogLeft) / (1.8 * cellWidth))+1;
				selectedSeat=sel;
			}
			else if(y>=dialogBottom-1.8*rowHeight){
				sel = (int) ((x - dialogLeft) / (1.8 * cellWidth))+1+5;
				selectedSeat=sel;
			}
		}
		else if(actionName=="心战"){
			if(x<dialogLeft||x>dialogRight||y<dialogTop||y>dialogBottom){
				return sel;
			}
			if(y<=dialogTop+1.8*rowHeight){
				sel = (int) ((x - dialogLeft) / (1.8 * cellWidth))+1;
				selectedSeat=sel;
			}
			else if(y>=dialogBottom-1.8*rowHeight){
				sel = (int) ((x - dialogLeft) / (1.8 * cellWidth))+1+5;
				selectedSeat=sel;
			}
		}
		else if(actionName=="被反间"||actionName =="选装备栏"||actionName =="选装备栏 "||actionName =="被伏杀"||action == "龙魂"||actionName=="选化身技能"){
			if(x<bubbleLeft||x>bubbleRight||y<bubbleTop||y>bubbleBottom){
				sel=0;
			}
			else{
				// One row of 2*cellWidth cells. For 选化身技能 the choice must not exceed the number of
				// selectedCards.
				sel = (int) ((x - bubbleLeft) / (2 * cellWidth))+1;
			}
			if(actionName =="选化身技能"){
				if(sel>gameState.selectedCards.size()){
					sel=0;
				}
			}
		}
		
		return sel;
	}

	// Returns 1 if the card may be picked for the given event and skill, -1 if it must not, 0 otherwise.
	private int evaluateCardUse(int card, String event, String skill){
		String cardName = game.cardName(card, skill);
		String suit = game.suitOf(game.cardAt(card));
		int usable = 0;
		// Order matters here. The 挑衅 events reject before any accept list, and in the chain below
		// the first matching branch wins. For example, 龙魂 during 被杀 only ever considers 闪.
		if(event=="挑衅"||event=="挑衅弃牌"){
			return -1;
		}
		if(event=="反馈自己"||skill=="制衡"||skill=="峻刑"||event=="神速2"||event=="流离"||event=="离间"
				||event=="缔盟弃牌"||event=="被英魂弃牌"||event=="被颂词"||event=="悲歌弃牌"
				||event=="被悲歌弃牌"||event=="巧变移牌"){
			return 1;
		}
		if(event=="弃 牌"||event=="胆守弃牌"||event=="被匡弼"||event=="去疾弃牌"||event=="庸肆弃牌"
				||event=="离魂给牌"||skill=="黩武"||event=="图守弃牌"||event=="被\u90c4\u7e20弃牌"
				||event=="\u90c4\u7e202"||event=="灭计2"||event=="慷忾"){
			return 1;
		}
		if(skill=="强袭2"){
			// Card 28 is the only card accepted for 强袭2 and the only card refused for 贯石斧.
			if(card==28){
				usable = 1;
			}
		}
		else if(event=="贯石斧"){
			usable = card==28 ? -1 : 1;
		}
		else if(event=="被决斗"||event=="被南蛮"||event=="青龙偃月刀"||event=="被借刀"
				||event=="被激将攻"||event=="被激将防"||event=="被借箭"||event=="被挑衅"){
			if(skill=="武圣"&&cardName=="杀"){
				usable = 1;
			}
			if(skill=="龙魂"&&cardName=="火杀"){
				usable = 1;
			}
		}
		else if(event=="被杀"||event=="被万箭"||event=="被护驾"){
			if(skill=="龙魂"&&cardName=="闪"){
				usable = 1;
			}
		}
		else if(skill=="断发"||event=="鬼道"){
			if(suit=="黑桃"||suit=="梅花"){
				usable = 1;
			}
		}
		else if(event=="被活墨"){
			if(suit=="黑桃"||suit=="梅花"){
				usable = 1;
			}
		}
		else if(event=="血祭弃牌"){
			if(suit=="方块"||suit=="红桃"){
				usable = 1;
			}
		}
		else if(event=="立牧选牌"||event=="国色!选牌"){
			if(suit=="方块"){
				usable = 1;
			}
		}
		else if(event=="缓释"||event=="鬼才"){
			usable = 1;
		}
		else if(event=="残蚀弃牌"||event=="鼓舌弃牌"||event=="被胆守"||event=="解 围"||event=="审时给牌"
				||event=="过论 "||event=="飞军给牌"||event=="飞军弃牌 "||event=="被苦肉"){
			usable = 1;
		}
		else if(event=="品第弃牌"){
			// 品第弃牌 accepts any card only while game.pindia is 0 or less.
			if(game.pindia<=0){
				usable = 1;
			}
		}
		else if(event=="被骁果"){
			usable = 1;
		}
		else if(event=="引兵"||event=="义舍"||skill=="解围2"||event=="止戈给牌"||event=="飞军弃牌"
				||event=="水袭弃牌"){
			usable = 1;
		}
		else if(event=="救命"){
			if(cardName=="桃"){
				usable = 1;
			}
		}
		else if(event=="无懈"){
			if(skill=="龙魂"&&cardName=="无懈可击"){
				usable = 1;
			}
		}
		else if(skill=="国色"){
			if(cardName=="乐不思蜀"&&game.isPlayPhase()){
				usable = 1;
			}
		}
		else if(skill=="奇袭"){
			if(cardName=="过河拆桥"&&game.isPlayPhase()){
				usable = 1;
			}
		}
		else if(skill=="武圣"){
			// Either slash check is enough for a 武圣 杀.
			if(cardName=="杀"&&game.canSlash()){
				usable = 1;
			}
			if(cardName=="杀"&&game.canSlashAgain()){
				usable = 1;
			}
		}
		else if(skill=="断粮"){
			if(cardName=="兵粮寸断"&&game.isPlayPhase()){
				usable = 1;
			}
		}
		else if(skill=="龙魂"&&gameState.turnPhase==1&&gameState.subStage==0){
			if(cardName=="火杀"&&game.canSlash()){
				usable = 1;
			}
			if(cardName=="火杀"&&game.canSlashAgain()){
				usable = 1;
			}
			if(cardName=="桃"&&game.hp<game.maxHp){
				usable = 1;
			}
		}
		else if(event=="离魂"||skill=="明策"){
			usable = 1;
		}
		return usable;
	}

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
                        canvas.drawRect(new Rect((int)(gridRight + j * 3 * cellWidth), (int)(gridBottom + k * 1.5 * rowHeight),
                                (int)(gridRight + (j+1) * 3 * cellWidth), (int)(gridBottom + (k+1) * 1.5 * rowHeight)), fillPaint);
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
        gameState.playerSlots[n].markTarget(name);
    }

    private void drawSlots(Canvas canvas, float handLeft, float handTop) {
    	Bitmap bitmap;
    	int n = gameState.playerSlots[1].handCount();
    	// An empty hand returns before the spacing is worked out.
    	if (n == 0) return;
    	int offset = 1;
    	// Page 0 shows hand positions 1–10. Any other page starts at position 11 and clamps the
    	// count to the remainder, e.g. 14 cards shows 4.
    	if (drawCount == 0)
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
        for (int i = offset, j = 1; i <= gameState.playerSlots[1].handCount(); ++i, ++j) {
            if (j > 10) break;
            int cardId = gameState.playerSlots[1].cardAt(i);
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

    private void drawSlotBitmap(Canvas canvas, Bitmap bitmap, int index, float left, float top, float width, float height) {
        int flag = (Integer) gameState.playerSlots[1].reserveStates.get(index);
        // The choice counts as chosen when the general on the field is its id in reserveGenerals.
        int chosen = gameState.playerSlots[1].mainHeroId == ((Integer) gameState.playerSlots[1].reserveGenerals.get(index)).intValue() ? 1 : 0;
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

    private void drawMarker(Canvas canvas, Player player) {
        // Seat 1 is the local player. Its frames are drawn at slot2Left/slot1Top rather than
        // through frameX/frameY.
        if (player.seat == 1) {              // 本方位置
            if (player.dead) {
                fillPaint.setColor(0xA1808080);
                canvas.drawRect(slotRect1, fillPaint);
            } else if (player.targetState != -1 || !canForceTarget || gameState.busy) {
                if (player.targetState == 1 && canForceTarget && !gameState.busy) {
                    canvas.drawBitmap(selfTargetableFrame, slot2Left, slot1Top, null);
                } else if (player.targetState == 2) {
                    canvas.drawBitmap(selfTargetedFrame, slot2Left, slot1Top, null);
                } else if (player == gameState.currentPlayer) {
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
        } else if (player.targetState == -1 && canForceTarget && !gameState.busy) {
            // frameX and frameY are indexed directly by seat number, so they need at least 9
            // entries.
            canvas.drawBitmap(frameNormal, frameX[player.seat], frameY[player.seat], null);
        } else if (player.targetState == 1 && canForceTarget && !gameState.busy) {
            canvas.drawBitmap(targetableFrame, frameX[player.seat], frameY[player.seat], null);
        } else if (player.targetState == 2) {
            canvas.drawBitmap(targetedFrame, frameX[player.seat], frameY[player.seat], null);
        } else if (player == gameState.currentPlayer) {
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
      if(gameState.playerSlots[seatNo].dead) {
        gameState.playerSlots[seatNo].targetState = 0;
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
    for(int handId = 0; handId < gameState.pickedA.size(); handId++) {
      for(int row = 0; row < 3; row++) {
        for(int col = 0; col < 3; col++) {
          if(slotGrid[col][row] == handId) {
            if(((Integer)gameState.pickedAFlags.get(handId)).intValue() > 0) {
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
    for(int i = 0; i < gameState.pickedA.size(); i++) {
      int index = ((Integer)gameState.pickedA.get(i)).intValue();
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
   * Single-target pick whose text depends on hand size against hp. It also overwrites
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
    int total = gameState.playerSlots[selectedSeat].hp; 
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
      String rank = CardLibrary.cards[index].number;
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
    gameState.playerSlots[handId].targetState = 1;
  }

  
  
  /**
   * The opening line depends on seat 1's huanfu. After the dialog is shown the function is turned
   * over: huanfu on every seat, and showAltPortrait, which lets a seat's skinId show its skin.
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
    game2.showAltPortrait = gameState.playerSlots[1].huanfu <= 0;
    for (int i = 1; i <= 8; i++) {
      gameState.playerSlots[i].huanfu = game2.showAltPortrait ? 1 : 0;
    }
    return;
  }

    // 根据触点返回区域代码：99 区域主体，32 右下角标，28-31 各行；无效或该行无牌时返回 0
    private int hitTest(int paramInt, float paramFloat1, float paramFloat2)
    {
      int i = 0;
      // Seat 0 always yields 0, whatever the point.
      if (paramInt == 0)
      {
        i = 0;
      }
      else
      {
        // Order matters: body, then corner mark, then rows. The corner box overlaps the lower
        // rows, so a touch there reports 32, not a row. All comparisons are strict, so points on
        // an edge or in the one-unit gaps between bands return 0. Example: handTop 100 and
        // unitHeight 2 give a body at y 100–182 and row 28 at y 184–212. Any of the seven regions
        // matches, not just the one for paramInt.
        if(paramFloat1>cardLeft&&paramFloat1<cardLeft+unitWidth*75&&paramFloat2>handTop&&paramFloat2<handTop+unitHeight*41 ||
        	paramFloat1>leftSlot2X&&paramFloat1<leftSlot2X+unitWidth*75&&paramFloat2>leftSlot2Y&&paramFloat2<leftSlot2Y+unitHeight*41 ||
        	paramFloat1>leftSlot3X&&paramFloat1<leftSlot3X+unitWidth*75&&paramFloat2>leftSlot3Y&&paramFloat2<leftSlot3Y+unitHeight*41 ||
        	paramFloat1>centerLeft&&paramFloat1<centerLeft+unitWidth*75&&paramFloat2>centerTop&&paramFloat2<centerTop+unitHeight*41 ||
        	paramFloat1>leftSlot5X&&paramFloat1<leftSlot5X+unitWidth*75&&paramFloat2>leftSlot5Y&&paramFloat2<leftSlot5Y+unitHeight*41 ||
        	paramFloat1>farLeft&&paramFloat1<farLeft+unitWidth*75&&paramFloat2>farTop&&paramFloat2<farTop+unitHeight*41 ||
        	paramFloat1>edgeLeft&&paramFloat1<edgeLeft+unitWidth*75&&paramFloat2>edgeTop&&paramFloat2<edgeTop+unitHeight*41)
        	i = 99;
        else if(paramFloat1>counterRight-unitWidth*18&&paramFloat1<counterRight&&paramFloat2>innerBottom-unitHeight*18&&paramFloat2<innerBottom ||
          	paramFloat1>rightSlot2X-unitWidth*18&&paramFloat1<rightSlot2X&&paramFloat2>rightSlot2Y-unitHeight*18&&paramFloat2<rightSlot2Y ||
          	paramFloat1>midRight-unitWidth*18&&paramFloat1<midRight&&paramFloat2>midBottom-unitHeight*18&&paramFloat2<midBottom ||
          	paramFloat1>centerRight-unitWidth*18&&paramFloat1<centerRight&&paramFloat2>centerBottom-unitHeight*18&&paramFloat2<centerBottom ||
          	paramFloat1>rightRight-unitWidth*18&&paramFloat1<rightRight&&paramFloat2>rightBottom-unitHeight*18&&paramFloat2<rightBottom ||
          	paramFloat1>farRight-unitWidth*18&&paramFloat1<farRight&&paramFloat2>farBottom-unitHeight*18&&paramFloat2<farBottom ||
          	paramFloat1>edgeRight-unitWidth*18&&paramFloat1<edgeRight&&paramFloat2>edgeBottom-unitHeight*18&&paramFloat2<edgeBottom)
        	i = 32;
        else if(paramFloat1>cardLeft&&paramFloat1<cardLeft+unitWidth*75&&paramFloat2>handTop+unitHeight*42&&paramFloat2<handTop+unitHeight*56 ||
          	paramFloat1>leftSlot2X&&paramFloat1<leftSlot2X+unitWidth*75&&paramFloat2>leftSlot2Y+unitHeight*42&&paramFloat2<leftSlot2Y+unitHeight*56 ||
          	paramFloat1>leftSlot3X&&paramFloat1<leftSlot3X+unitWidth*75&&paramFloat2>leftSlot3Y+unitHeight*42&&paramFloat2<leftSlot3Y+unitHeight*56 ||
          	paramFloat1>centerLeft&&paramFloat1<centerLeft+unitWidth*75&&paramFloat2>centerTop+unitHeight*42&&paramFloat2<centerTop+unitHeight*56 ||
          	paramFloat1>leftSlot5X&&paramFloat1<leftSlot5X+unitWidth*75&&paramFloat2>leftSlot5Y+unitHeight*42&&paramFloat2<leftSlot5Y+unitHeight*56 ||
          	paramFloat1>farLeft&&paramFloat1<farLeft+unitWidth*75&&paramFloat2>farTop+unitHeight*42&&paramFloat2<farTop+unitHeight*56 ||
          	paramFloat1>edgeLeft&&paramFloat1<edgeLeft+unitWidth*75&&paramFloat2>edgeTop+unitHeight*42&&paramFloat2<edgeTop+unitHeight*56)
        	i = 28;
        else if(paramFloat1>cardLeft&&paramFloat1<cardLeft+unitWidth*75&&paramFloat2>handTop+57*unitHeight&&paramFloat2<handTop+71*unitHeight ||
          	paramFloat1>leftSlot2X&&paramFloat1<leftSlot2X+unitWidth*75&&paramFloat2>leftSlot2Y+57*unitHeight&&paramFloat2<leftSlot2Y+71*unitHeight ||
          	paramFloat1>leftSlot3X&&paramFloat1<leftSlot3X+unitWidth*75&&paramFloat2>leftSlot3Y+57*unitHeight&&paramFloat2<leftSlot3Y+71*unitHeight ||
          	paramFloat1>centerLeft&&paramFloat1<centerLeft+unitWidth*75&&paramFloat2>centerTop+57*unitHeight&&paramFloat2<centerTop+71*unitHeight ||
          	paramFloat1>leftSlot5X&&paramFloat1<leftSlot5X+unitWidth*75&&paramFloat2>leftSlot5Y+57*unitHeight&&paramFloat2<leftSlot5Y+71*unitHeight ||
          	paramFloat1>farLeft&&paramFloat1<farLeft+unitWidth*75&&paramFloat2>farTop+57*unitHeight&&paramFloat2<farTop+71*unitHeight ||
          	paramFloat1>edgeLeft&&paramFloat1<edgeLeft+unitWidth*75&&paramFloat2>edgeTop+57*unitHeight&&paramFloat2<edgeTop+71*unitHeight)
        	i = 29;
        else if(paramFloat1>cardLeft&&paramFloat1<cardLeft+unitWidth*75&&paramFloat2>handTop+72*unitHeight&&paramFloat2<handTop+86*unitHeight ||
         	 paramFloat1>leftSlot2X&&paramFloat1<leftSlot2X+unitWidth*75&&paramFloat2>leftSlot2Y+72*unitHeight&&paramFloat2<leftSlot2Y+86*unitHeight ||
         	 paramFloat1>leftSlot3X&&paramFloat1<leftSlot3X+unitWidth*75&&paramFloat2>leftSlot3Y+72*unitHeight&&paramFloat2<leftSlot3Y+86*unitHeight ||
         	 paramFloat1>centerLeft&&paramFloat1<centerLeft+unitWidth*75&&paramFloat2>centerTop+72*unitHeight&&paramFloat2<centerTop+86*unitHeight ||
         	 paramFloat1>leftSlot5X&&paramFloat1<leftSlot5X+unitWidth*75&&paramFloat2>leftSlot5Y+72*unitHeight&&paramFloat2<leftSlot5Y+86*unitHeight ||
         	 paramFloat1>farLeft&&paramFloat1<farLeft+unitWidth*75&&paramFloat2>farTop+72*unitHeight&&paramFloat2<farTop+86*unitHeight ||
         	 paramFloat1>edgeLeft&&paramFloat1<edgeLeft+unitWidth*75&&paramFloat2>edgeTop+72*unitHeight&&paramFloat2<edgeTop+86*unitHeight)
        	i = 30;
        else if(paramFloat1>cardLeft&&paramFloat1<cardLeft+unitWidth*75&&paramFloat2>handTop+87*unitHeight&&paramFloat2<innerBottom ||
         		paramFloat1>leftSlot2X&&paramFloat1<leftSlot2X+unitWidth*75&&paramFloat2>leftSlot2Y+87*unitHeight&&paramFloat2<rightSlot2Y ||
         		paramFloat1>leftSlot3X&&paramFloat1<leftSlot3X+unitWidth*75&&paramFloat2>leftSlot3Y+87*unitHeight&&paramFloat2<midBottom ||
         		paramFloat1>centerLeft&&paramFloat1<centerLeft+unitWidth*75&&paramFloat2>centerTop+87*unitHeight&&paramFloat2<centerBottom ||
         		paramFloat1>leftSlot5X&&paramFloat1<leftSlot5X+unitWidth*75&&paramFloat2>leftSlot5Y+87*unitHeight&&paramFloat2<rightBottom ||
         		paramFloat1>farLeft&&paramFloat1<farLeft+unitWidth*75&&paramFloat2>farTop+87*unitHeight&&paramFloat2<farBottom ||
         		paramFloat1>edgeLeft&&paramFloat1<edgeLeft+unitWidth*75&&paramFloat2>edgeTop+87*unitHeight&&paramFloat2<edgeBottom)
        	i = 31;

        if (i == 0)
          i = 0;
        else
        {
          // Only row codes 28–31 are checked against cards; 32 and 99 pass through unchanged.
          switch (i)
          {
          case 32:
            i = 32;
            break;
          case 99:
            i = 99;
            break;
          default:
            // The row code goes straight to suitCount on paramInt's slot, so paramInt must be a
            // valid playerSlots index.
            if (gameState.playerSlots[paramInt].suitCount(i) == 0)
              i = 0;
            break;
          }
        }
      }
      return i;
    }

    
	private Bitmap loadIconOrPlaceholder(int state, String path, float w, float h) {
		BitmapFactory.Options op = new BitmapFactory.Options();
		// Decoding scales by 240/160 = 1.5. The result is stretched to w×h anyway, so this affects
		// only decoded size and memory.
		op.inDensity = 160;
		op.inTargetDensity = (int) (op.inDensity * 1.5);
		// Sizes are truncated to int. Below 1 the size becomes 0, which createBitmap rejects.
		Bitmap bm = Bitmap.createBitmap((int)w, (int)h, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(bm);
		try{
			// decodeFile returns null for a missing or unreadable file, and drawing null then
			// throws into the catch.
			Bitmap b 		= BitmapFactory.decodeFile(game2.rootPath+"/ExcelSGS/drawable/"+path, op);
			cv.drawBitmap(b, null, new Rect(
			        0, 
			        0, 
			        (int)(w),
			        (int)(h)), null);
		}catch(Exception e){
			// State 1 draws red, state 2 gray, and any other state leaves the bitmap transparent.
			// The radius is h/2−1, so with w = h = 40 the circle spans 1..39.
			if(state==1){
				fillPaint.setColor(Color.RED);
				cv.drawCircle(w/2, h/2, h/2-1, fillPaint);
			}
			else if(state==2){
				fillPaint.setColor(Color.GRAY);
				cv.drawCircle(w/2, h/2, h/2-1, fillPaint);
			}
			// Records the relative path, while the tile helpers record the full path. Each failure
			// overwrites the last one.
			game2.resourcesComplete = false; game2.missingImage = path;
		}
		cv.save(Canvas.ALL_SAVE_FLAG);
		return bm;
	}

	
	// 绘制竖排单字符上图标
	private Bitmap renderVerticalLabelIcon(String name, 
			String imagePath,
			float w, float h) {
		BitmapFactory.Options op 		= new BitmapFactory.Options();
		op.inDensity 	= 160;
		op.inTargetDensity = (int) (op.inDensity * 1.5);

		Bitmap bm = Bitmap.createBitmap((int)(w), (int)(h), Bitmap.Config.ARGB_8888);  //生成
		Canvas cv = new Canvas(bm);

		boolean errorH = false;
		// With text icons on, no file is read at all.
		if(!game2.useTextIcons)
		try{
			Bitmap b 		= BitmapFactory.decodeFile(game2.rootPath+"/ExcelSGS/drawable/"+imagePath, op);
			cv.drawBitmap(b, null, new Rect(
			        0, 
			        0, 
			        (int)(w),
			        (int)(h)), null);
		}catch(Exception e){
			errorH = true;
			game2.resourcesComplete = false;
			game2.missingImage = imagePath;
		}
		if(errorH||game2.useTextIcons)
		{
			cv.drawBitmap(ambushBitmap, 0.0F, 0.0F, null);
		// Names under three characters are centred lower, at 1.8 and 2.8 steps. Longer names start
		// at 0.8 and stop after four characters.
		if(name.length()<3)//名字长度只有两个字
		{
			for(int i=0;i<name.length()&&i<2;i++)
				drawCenteredText(name.substring(i, i+1), w/2,(float) (bigTextSize*(1.8+i)),cv, blackCenterLargeTextPaint);
		}
		else {
			for(int i=0;i<name.length()&&i<4;i++)
				drawCenteredText(name.substring(i, i+1), w/2,(float) (bigTextSize*(0.8+i)),cv, blackCenterLargeTextPaint);
		}
		}
		cv.save(Canvas.ALL_SAVE_FLAG);
		return bm;
	}

	
	// 按比例截取图片上部绘制图标
	private Bitmap renderScaledTile(String name, 
			String imagePath,
			float w, float h, float ratio,
			Paint tp) {
		BitmapFactory.Options op 		= new BitmapFactory.Options();
		op.inDensity 	= 160;
		op.inTargetDensity = (int) (op.inDensity * 1.5);

		// The output is only the top part: h = 100 with ratio 0.5 gives a bitmap 50 pixels tall.
		Bitmap bm = Bitmap.createBitmap((int)(w*1), (int)(h*ratio), Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(bm);
		try{
			Bitmap b 		= BitmapFactory.decodeFile(game2.rootPath+"/ExcelSGS/drawable/"+imagePath, op);
			// The source rectangle takes the same top fraction of the decoded image, so its
			// proportions are kept.
			cv.drawBitmap(b, 
					new Rect(0,0,
							(int)(b.getWidth()*1), 
							(int)(b.getHeight()*ratio)), 
					new Rect(
					        0, 
					        0, 
					        (int)(w*1),
					        (int)(h*ratio)), null);
		}catch(Exception e){
			cv.drawRoundRect(new RectF(0,0,w-1,h-1),2,2, linePaint);
			drawCenteredText(name, w/2, 20f*unitScale, cv, tp);
			game2.resourcesComplete = false; game2.missingImage = game2.rootPath+"/ExcelSGS/drawable/"+imagePath;
		}
		cv.save(Canvas.ALL_SAVE_FLAG);
		return bm;
	}

	
	// 绘制文字图标
	private Bitmap renderTextTile(String name, 
			String imagePath,
			float w, float h,
			Paint tp) {
		BitmapFactory.Options op 		= new BitmapFactory.Options();
		op.inDensity 	= 160;
		op.inTargetDensity = (int) (op.inDensity * 1.5);

		Bitmap bm = Bitmap.createBitmap((int)(w), (int)(h), Bitmap.Config.ARGB_8888);  //生成
		Canvas cv = new Canvas(bm);
		try{
			Bitmap b 		= BitmapFactory.decodeFile(game2.rootPath+"/ExcelSGS/drawable/"+imagePath, op);
			cv.drawBitmap(b, null, new Rect(
			        0, 
			        0, 
			        (int)(w),
			        (int)(h)), null);
		}catch(Exception e){
			cv.drawRoundRect(new RectF(0,0,w-1,h-1),2,2, linePaint);
			drawCenteredText(name, w/2, 20f*unitScale, cv, tp);
			game2.resourcesComplete = false; game2.missingImage = game2.rootPath+"/ExcelSGS/drawable/"+imagePath;
		}
		cv.save(Canvas.ALL_SAVE_FLAG);
		return bm;
	}

	
	// 绘制带边框的图标
	private Bitmap renderFramedIcon(String path, boolean mode, 
			float w, float h) {
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inDensity = 160;
		op.inTargetDensity = (int) (op.inDensity * 1.5);
		Bitmap bm = Bitmap.createBitmap((int)w, (int)h, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(bm);
		try{
			Bitmap b = BitmapFactory.decodeFile(game2.rootPath+"/ExcelSGS/drawable/"+path, op);
			cv.drawBitmap(b, null, new Rect(
			        0, 
			        0, 
			        (int)(w), 
			        (int)(h)), null);
		}catch(Exception e){
			// Three layers: a 1-pixel dark red rim, a 1-pixel white ring, then a translucent fill.
			// The white shows through that fill.
			fillPaint.setColor(0xFF990000);
			cv.drawRoundRect(new RectF(0,0,w,h), 4, 4, fillPaint);
			fillPaint.setColor(Color.WHITE);
			cv.drawRoundRect(new RectF(1,1,w-1,h-1), 4, 4, fillPaint);
			// The mode picks the tint, and both colours have alpha below FF.
			if(mode)
				fillPaint.setColor(0xF0842B00);
			else
				fillPaint.setColor(0xA1808080);
			cv.drawRoundRect(new RectF(2,2,w-2,h-2), 4, 4, fillPaint);
			game2.resourcesComplete = false; game2.missingImage = path;
		}
		cv.save(Canvas.ALL_SAVE_FLAG);
		return bm;
	}

	// 1 when the skill named by card may be used now for the given request, else 0
	private int canActivate(String target, String card){
		boolean isAdd = false;
		// This is the hand size, read once and reused by the branches that test look > 0.
		int look = game.handCount();
		if(card=="蛊惑"){
			// The own-turn result is computed first. The response check below can only raise it to
			// true, never clear it.
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0);
			if(gameState.waitTime > 0 && (target=="被挑衅" || target=="被杀" || target=="被万箭" || target=="被护驾" || target=="被决斗" || target=="被激将攻" || target=="被激将防" 
			|| target=="被南蛮" || target=="青龙偃月刀" || target=="被借刀" || target=="无懈" || target=="救命")){
				isAdd = true;
			}
		}else if(card=="颂词"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0);
		}else if(card=="排异"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.paiyiList.size() > 0 && game.useCount(card) == 0);
		}else if(card=="奇策"){
			isAdd = (game.canPlay() && gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && look > 0 && game.useCount(card) == 0);		
		}else if(card=="龙魂"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0);
			// Same pattern as 蛊惑, but "被挑衅" and "被护驾" are not in the accepted requests.
			if(gameState.waitTime > 0 && (target=="被杀" || target=="被万箭" || target=="被决斗" || target=="被激将攻" || target=="被激将防" 
			|| target=="被南蛮" || target=="青龙偃月刀" || target=="被借刀" || target=="无懈" || target=="救命")){
				isAdd = true;
			}
		}else if(card=="急袭"){
			isAdd = (game.jixiList.size() > 0 && game.canPlay() && gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0);		
		}else if(card=="直谏"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.equipHandCount() > 0);			
		}else if(card=="眩惑"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.useCount(card) == 0 && game.countCards("红桃","") > 0);		
		}else if(card=="灭计"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.useCount(card) == 0 && game.handCount() > 0);			
		}else if(card=="反间!"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.useCount(card) == 0 && game.handCount() > 0);			
		}else if(card=="挑衅" || card=="甘露"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.useCount(card) == 0);			
		}else if(card=="连环" || card=="苦肉" || card=="涅槃" || card=="奇谋" || card=="极武"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0);			
		}else if(card=="国色!" || card=="苦肉!" || card=="散谣"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.useCount(card) == 0);			
		}else if(card=="商店"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0);			
		}else if(card=="荐言" || card=="明鉴" || card=="激诏" || card=="怃戎" || card=="怀异"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.useCount(card) == 0);			
		}else if(card=="焚城" || card=="燕语" || card=="解烦"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0);			
		}else if(card=="峻刑1"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.useCount(card) == 0);			
		}else if(card=="仁德"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0);			
		}else if(card=="神愤"){
			// This needs at least 6 rage. For example, a fierceCount of 5 keeps it unavailable.
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.fierceCount >= 6 && game.useCount(card) == 0);			
		}else if(card=="绽火"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.junlue >= 1 && game.useCount(card) == 0);			
		}else if(card=="振赡"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.zs == 0);			
		}else if(card=="罪论"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && (game.zuiluna==0||game.zuilunb==0));			
		}else if(card=="立牧"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.limuFlag == 0);			
		}else if(card=="品第"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && (game.pindia <=0||game.pindib <=0||game.pindic <=0));			
		}else if(card=="鼓舌!"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.useCount(card) == 0 && game.handCount() > 0);			
		}else if(card=="活墨"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.wl==0 && (game.hma <=0||game.hmb <=0||game.wineUsed <=0));			
		}else if(card=="枪舞"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.qw == 0);			
		}else if(card=="温酒"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.wj == 0);			
		}else if(card=="慎行"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.cardCount() >= 2);			
		}else if(card=="除疠"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.cardCount() > 0 && game.useCount(card) == 0);			
		}else if(card=="心战!"){
			// Either condition is enough. For example, with maxHp 3, holding 4 hand cards
			// qualifies even if extraCount does not exceed hp.
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.useCount(card) == 0 && (game.handCount() > game.maxHp || game.extraCount() > game.hp));			
		}else if(card=="胆守"){
			// The player must hold one more card than danshou. For example, a danshou of 2
			// requires a cardCount of 3.
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.cardCount() >= game.danshou+1);			
		}else if(card=="血祭"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.maxHp > game.hp && game.useCount(card) == 0);			
		}else if(card=="去疾"){
			// The player must be wounded and hold at least as many cards as the missing hp. For
			// example, maxHp 4 and hp 1 require 3 cards.
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && (game.maxHp - game.hp) > 0 && game.cardCount() >= (game.maxHp - game.hp) && game.useCount(card) == 0);			
		}else if(card=="陷嗣1"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.attackAllowed());			
		}else if(card=="心惔"){
			// The size minus 1 must be positive, so fen needs at least 2 entries.
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.fen.size()-1 > 0 && game.useCount(card) == 0);			
		}else if(card=="问卦1"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.handCount() != 0);			
		}else if(card=="纵欲"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.wl == 0 && game.zy == 0);			
		}else if(card=="密诏"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.handCount() > 0 && game.useCount(card) == 0);			
		}else if(card=="战绝"){
			// zjmp - 1 <= 0 holds only while zjmp is 1 or less.
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.canPlay() && game.handCount() != 0 && (game.zjmp-1 <=0));			
		}else if(card=="止戈"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.useCount(card) == 0 && game.handCount() > game.hp);			
		}else if(card=="弓骑"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.useCount(card) == 0);			
		}else if(card=="断粮" || card=="乱击" || card=="乱击1" || card=="国色" || card=="奇袭"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && game.canPlay() && gameState.waitTime == 0);			
		}else if(card=="盗书" || card=="飞军1" || card=="尚义" || card=="问卦" || card=="游侠" || card=="诋毁" || card=="安国" || card=="挟缠"
				|| card=="散谣" || card=="谋诛" || card=="花枪" || card=="朝凰" || card=="奋迅" || card=="宴诛" || card=="缔盟" || card=="献州" 
				|| card=="乱武" || card=="强袭" || card=="天义"
				|| card=="义绝" || card=="反间" || card=="峻刑" || card=="结姻" || card=="离间" || card=="伪溃"
				|| card=="青囊" || card=="资援" || card=="过论" || card=="黩武" || card=="乱嗣" || card=="挑拨"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.useCount(card) == 0);			
		}else if(card=="审时"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.zhskill("审时", "①") && game.useCount(card) == 0);			
		}else if(card=="制衡"){
			// Under the "极略" tag, 制衡 also needs zhihengExtra above 0.
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.useCount(card) == 0 && game.cardCount() > 0 && (!game.hasTag("极略") || game.zhihengExtra > 0));			
		}else if(card=="断发"){
			// This stays usable until duanfa reaches maxHp. For example, with maxHp 4 the values 0
			// through 3 allow it.
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.cardCount() > 0 && game.duanfa < game.maxHp);			
		}else if(card=="戡难"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.useCount(card) == 0 && game.handCount() > 0 && game.kn < game.hp);			
		}else if(card=="驱虎" || card=="鼓舌" || card=="陷阵" || card=="厚颜" || card=="劫袭" || card=="探虎" || card=="咒缚" || card=="伏杀"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.useCount(card)==0 && look>0);			
		}else if(card=="双雄"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && game.canPlay() && gameState.waitTime==0 && look>0 && gameState.shuangxiongCard!="");		
		}else if(card=="火计"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && game.canPlay() && gameState.waitTime == 0);			
		}else if(card=="投喂"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && game.canPlay() && gameState.waitTime == 0);			
		}else if(card=="蛮王"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && game.canPlay() && gameState.waitTime == 0);			
		}else if(card=="黄天" || card=="制霸"){
			isAdd = (gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.lordSkillReady(card));			
		}else if(card=="护驾"){
			// 护驾 is only a response to "被杀" or "被万箭", and only while lordAskFlag is 0.
			if((target == "被杀" || target == "被万箭") && game.lordAskFlag == 0){
				isAdd = true;			
			}
		}else if(card=="倾国"){
			if(target == "被杀" || target == "被万箭" || target == "被护驾"){
				isAdd = true;			
			}
		}else if(card=="节绒"){
			if(target == "被杀" || target == "被万箭" || target == "被护驾" ){
				isAdd = true;			
			}
		}else if(card=="激将"){
			// When responding, lordAskFlag must be 0. On an idle own turn it follows
			// attackAllowed(), and extraAttackAllowed() can still turn it on.
			if(target == "被决斗" || target == "被南蛮" || target == "被借刀" || target == "被乱武" || target == "被借箭" || target == "被挑衅"){
				if(game.lordAskFlag == 0){
					isAdd = true;
				}
			}else if(gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0){
				isAdd = game.attackAllowed();	
				if(game.extraAttackAllowed()){
					isAdd = true;
				}
			}
		}else if(card=="父魂!" || card=="蛇矛" || card=="武圣"){
			// When responding to any of these requests, the skill is allowed without checking
			// attackAllowed().
			if(target == "被激将攻" || target == "被激将防" || target == "被决斗" || target == "被南蛮" || target == "被借刀" || target == "青龙偃月刀" || target == "被借箭" || target == "被挑衅"){
				isAdd = true;			
			}else if(gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0){
				if(card=="蛇矛"){
					// On its own turn, 蛇矛 is not offered while the target is one of these names.
					if(target != "制衡" && target != "峻刑" && target != "强袭1" && target != "强袭2" && target != "离间" && target != "拆"){
						isAdd = game.attackAllowed();	
						if(game.extraAttackAllowed()){
							isAdd = true;
						}						
					}
				}else{
					isAdd = game.attackAllowed();	
					if(game.extraAttackAllowed()){
						isAdd = true;
					}
				}
			}
		}else if(card=="急救"){
			// 急救 applies only to a "救命" request outside the player's own turn.
			if(target == "救命" && gameState.currentPlayer != gameState.playerSlots[1]){
				isAdd = true;
			}
		}else if(card=="酒诗"){
			// When dying, game.dying must be set. On an idle own turn, wineUsed must be 0. Both paths
			// need the player not turned over, wl at 0 and no "禁酒" tag.
			if(target == "救命" && game.dying && !game.turnedOver && game.wl == 0 && !game.hasTag("禁酒")){
				isAdd = true;
			}else if(gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0  && game.wineUsed == 0 && !game.turnedOver && game.wl == 0 && !game.hasTag("禁酒")){
				isAdd = true;	
			}					
		}else if(card=="酒池"){
			// This is the same as 酒诗, except that being turned over does not block it.
			if(target == "救命" && game.dying && game.wl == 0 && !game.hasTag("禁酒")){
				isAdd = true;
			}else if(gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0  && game.wineUsed == 0 && game.wl == 0 && !game.hasTag("禁酒")){
				isAdd = true;	
			}
		}else if(card=="芳魂"){
			// With my at 0 or below, 芳魂 is never available, whatever the request.
			if(game.my > 0){
				if(target == "被杀" || target == "被护驾" || target == "被万箭" || target == "被决斗" || target == "被激将攻" || target == "被激将防" 
					|| target == "被南蛮" || target == "被借刀" || target == "被挑衅" || target == "被借箭" || target == "青龙偃月刀"){
					isAdd = true;			
				}else if(gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0){
					isAdd = game.attackAllowed();
					if(game.extraAttackAllowed()){
						isAdd = true;
					}
				}
			}
		}else if(card=="龙胆"){
			if(target == "被杀" || target == "被护驾" || target == "被万箭" || target == "被决斗" || target == "被激将攻" || target == "被激将防" 
				|| target == "被南蛮" || target == "被借刀" || target == "被挑衅" || target == "被借箭" || target == "青龙偃月刀"){
				isAdd = true;	
			}else if(gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0){
				isAdd = game.attackAllowed();
				if(game.extraAttackAllowed()){
					isAdd = true;
				}
			}
		}else if(card=="解围2" || card=="看破"){
			// These skills only answer a "无懈" request and also need canPlay().
			if(target == "无懈" && game.canPlay()){
				isAdd = true;			
			}
		}else if(card=="节钺"){
			// 节钺 covers both attack-type requests and "无懈". The latter path additionally needs
			// canPlay().
			if(target == "被杀" || target == "被护驾" || target == "被万箭"){
				isAdd = true;			
			}else if(target == "无懈" && game.canPlay()){
				isAdd = true;			
			}
		}else if(card=="离魂"){
			if(gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.useCount("离魂") == 0 && game.handCount() > 0){
				isAdd = true;	
			}
		}else if(card=="无前"){
			// This needs at least 2 rage, with no per-turn use limit.
			if(gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.fierceCount >= 2){
				isAdd = true;	
			}
		}else if(card=="攻心" || card=="匡弼" || card=="抉择" || card=="暴戾" || card=="堰守"){
			if(gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.useCount(card) == 0){
				isAdd = true;	
			}
		}else if(card=="明策"){
			if(gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.useCount(card) == 0 && game.cardCount() > 0){
				isAdd = true;	
			}
		}else if(card=="安恤"){
			if(gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.useCount(card) == 0){
				isAdd = true;	
			}
		}else if(card=="安恤!"){
			if(gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.useCount(card) == 0){
				isAdd = true;	
			}
		}else if(card=="业炎"){
			if(gameState.currentPlayer == gameState.playerSlots[1] && gameState.waitTime == 0 && game.useCount(card) == 0){
				isAdd = true;	
			}
		}
		// The result is returned as an int flag rather than a boolean, 1 meaning usable.
		return isAdd ? 1 : 0;
	}

	/**
	 * Builds the text tile for one candidate hero of a seat from its name and title.
	 */
	public final void buildCardImage(int seat, int slot) {
		// Returns quietly when slot is past the candidate list, so callers may ask for any slot.
		if (slot >= gameState.playerSlots[seat].reserveGenerals.size()) {
			return;
		}
		int intValue = (Integer) gameState.playerSlots[seat].reserveGenerals.get(slot);
		String title = CardLibrary.heroes[intValue].pack;
		String name = CardLibrary.heroes[intValue].name;
		// Seat 1 fills its own images. Every other seat writes into slot 5's images.
		if (seat == 1) {
			gameState.playerSlots[1].heroBitmaps[slot] = renderTextTile(name, title, cardImageWidth,
					cardImageHeight, bitmapPaint);
		} else {
			gameState.playerSlots[5].heroBitmaps[slot] = renderTextTile(name, title, cardImageWidth,
					cardImageHeight, bitmapPaint);
		}
	}

	public final void playSkillEffect(int seat, String event, String skill) {
		// The guards run in order: game over, sound off, sound paused. During auto-play, sound
		// plays only if it is enabled for auto-play.
		if (gameState.gameStatus != 0) {
			return;
		} else if (!game2.soundEnabled) {
			return;
		} else if (game2.soundPaused) {
			return;
		} else if ((game2.soundInAutoPlay) || (!gameState.autoPlay)) {

			// Action, skill and event names are compared with == and !=, which match only the same
			// String instance. Callers must pass the same literals used here, while indexOf checks
			// compare by content.
			if ((skill != "") && (seat > 0)) {
				// A skin sound plays only with whlwjz 0, syms 0, kof or skin set, huanfu positive,
				// and a positive raw value for the matching secondary or primary skill. Otherwise
				// the plain random sound plays.
				if (gameState.whlwjz == 0) {
					Player player = gameState.playerSlots[seat];
					if (player.syms == 0) {
						if (((player.kof != 0) || (player.skin > 0))
								&& (player.huanfu > 0)) {
							if (player.Fuji(skill)) {
								if (player.fujiangraw > 0) {
									CardLibrary.playSkinRandomSound(skill, scale, scale);
									return;
								}
							} else if (player.Zhuji(skill)) {
								if (player.zhujiangraw > 0) {
									CardLibrary.playSkinRandomSound(skill, scale, scale);
									return;
								}
							}
						}
					}
				}
				CardLibrary.playRandomSound(skill, scale, scale);
				return;
			} else if (event != "") {
				// Death sounds play only for seats above 0. Any other event, or a death at seat 0,
				// uses the sound for selectedIndex.
				if ((event == "阵亡") && (seat > 0)) {
					if (gameState.whlwjz == 0) {
						Player player = gameState.playerSlots[seat];
						if (player.syms == 0) {
							if (((player.kof != 0) || (player.skin > 0))
									&& (player.huanfu > 0)) {
								if (player.Fuji(skill)) {
									if (player.fujiangraw > 0) {
										CardLibrary.playHeroSkinSound(
												gameState.playerSlots[seat].mainHeroId,
												scale, scale);
										return;
									}
								} else if (player.Zhuji(skill)) {
									if (player.zhujiangraw > 0) {
										CardLibrary.playHeroSkinSound(
												gameState.playerSlots[seat].mainHeroId,
												scale, scale);
										return;
									}
								}
							}
						}
					}
					CardLibrary.playHeroSound(gameState.playerSlots[seat].mainHeroId, scale, scale);
					return;
				} else {
					CardLibrary.playSkillSound(selectedIndex, event, scale, scale);
					return;
				}
			}

		}
	}

	public final void drawBoard(Canvas canvas) {
		// A failed frame is recorded in drawFailed and swallowed, so the caller's render loop
		// keeps running.
		try {
			drawScreen(canvas);
		} catch (Exception e) {
			gameState.drawFailed = true;
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds which cards may be chosen for action s under skill s1. Hand indexes are sorted into
	 * acceptList or hiddenSkillIds, and the confirm and animation flags are set.
	 */
	public final void refreshActionList(String s, String s1) {
		// A marker entry is appended to the deck on every call.
		gameState.cardsDeck.add("设定动作可出牌");
		// drawCount is reset only when the hand holds fewer than 11 cards.
		if (game.cardCount() < 11) {
			drawCount = 0;
		}
		int k1 = game.cardCount();
		// All selection state is cleared first, so a call with an unmatched action leaves nothing
		// selected.
		acceptList.clear();
		hiddenSkillIds.clear();
		highlightedList.clear();
		firstIndex = 0;
		selectedSeat = 0;
		pendingCount = 0;
		currentPage = 0;
		burstCount = 0;
		chainCount = 0;
		activeValue = 0;
		autoSelect = false;
		canDiscard = false;
		// In seat 1's play phase (cpjd 1) the board is always active. An empty action with no
		// pending action shows and enables 弃牌, which ends the play phase.
		if (game.cpjd == 1) {
			actionCancelled = true;
			canConfirm = false;
			animating = true;
			canForceTarget = true;
			if ((s == "") && (gameState.savedAction == "")) {
				autoSelect = true;
				canDiscard = true;
			} else if (s.indexOf("决定") >= 0) {
				canConfirm = true;
			} else if ((s == "恂恂") || (s == "通博") || (s == "通博选人")
					|| (s == "先辅选人") || (s == "绽火选人")) {
				animating = false;
				canConfirm = false;
			} else if ((s == "心战看牌") || (s == "称象") || (s == "涉猎")
					|| (s == "心战") || (s == "观星") || (s == "秘计")) {
				animating = false;
				canConfirm = true;
			}
		} else if (s == "") {
			actionCancelled = false;
			canConfirm = false;
			animating = false;
			canForceTarget = false;
		} else {

			actionCancelled = true;
			canConfirm = false;
			// 先辅选人 leaves animation and forced targeting unchanged from the reset state.
			if (s != "先辅选人") {
				animating = true;
				canForceTarget = true;
			}
			if (s.indexOf("决定") >= 0) {
				canConfirm = true;
			}
		}
		// When the action name contains 决定, no card list is built, and only the flags set above
		// apply.
		if (s.indexOf("决定") < 0) {
			// 点将 starts hero selection on page 1 instead of filtering cards.
			if (s == "点将") {
				selectedSeat = 0;
				pendingCount = 1;
				currentPage = 1;
				gameState.collectCardsOfSuit(1);
			} else if ((s != "心战看牌") && (s != "恂恂") && (s != "秘计")
					&& (s != "观星") && (s != "选将") && (s != "选主公")
					&& (s != "决定") && (s != "固政")) {
				if ((s != "伪溃1") && (s != "审时2")) {
					if ((s != "伪溃") && (s != "通博") && (s != "武魂")
							&& ((s != "") || (game.cpjd == 1))) {
						// 逐张判断手牌：1 为可出，-1 为不可出
						for (int i1 = 1; i1 <= k1; i1++) {
							int j1 = game.cardAt(i1);
							String s2 = game.cardName(i1, s1);
							String s3 = game.suitOf(j1);
							String s4 = game.cardKind(j1);
							int i2 = game.cardCount();
							int i;
							// Every path must assign i before leaving "resolved". A value of 1
							// puts the card index into acceptList and -1 puts it into
							// hiddenSkillIds.
							resolved: {
								if ((s != "护驾") && (s1 != "激将") && (s != "通博")
										&& (s != "通博选人") && (s != "先辅选人")
										&& (s != "神速1") && (s != "罪论")
										&& (s != "举荐") && (s != "短兵")
										&& (s != "去疾")
										&& (s != "地动") && (s != "枭首")
										&& (s != "落雷") && (s != "鬼火")
										&& (s != "魔炎") && (s != "索命")
										&& (s != "吸星") && (s != "去疾")
										&& (s != "去疾") && (s != "止戈")
										&& (s != "疠火") && (s != "求援")
										&& (s != "宴诛") && (s != "密诏")
										&& (s != "兴学") && (s != "献州")
										&& (s != "诋毁") && (s != "止戈")
										&& (s != "血祭") && (s != "连弩1")
										&& (s != "奇制") && (s != "追忆")
										&& (s != "荐言") && (s != "燕语")
										&& (s != "游侠") && (s != "誓仇")
										&& (s != "安国") && (s != "死谏")
										&& (s != "昭烈") && (s != "陷嗣")
										&& (s != "陷嗣1") && (s != "朝凰")
										&& (s != "问卦选人") && (s != "选目标")
										&& (s != "乱武杀人") && (s != "选择目标")
										&& (s != " 选择目标") && (s != "明鉴选人")
										&& (s != "恢拓选人") && (s != "强识选人")
										&& (s != "除疠选人") && (s != "默识选人")
										&& (s != " 默识选人") && (s != "借刀选人")
										&& (s != "铁索连人") && (s != "解围选人")
										&& (s != "解围弃牌") && (s != "饰非弃牌")
										&& (s != "三尖两刃刀") && (s1 != "强袭1")
										&& (s != "清俭给牌") && (s != "急袭选牌")
										&& (s != "急袭") && (s != "危城")
										&& (s != "借箭") && (s != "突袭")
										&& (s != "五谷选牌") && (s != "节命")
										&& (s != "绽火选人") && (s != "止戈杀人")
										&& (s != "献州伤人") && (s != "驱虎伤人")
										&& (s != "鼓舌伤人") && (s != "攻心")
										&& (s != "匡弼") && (s != "明策杀")
										&& (actionName != "被伏杀") && (s != "好施")
										&& (s != "烈刃抽牌") && (s != "眩惑拿牌")
										&& (s != "反间") && (s != "盗书")
										&& (s1 != "颂词") && (s != "被反间")
										&& (s != "选装备栏") && (s != "选装备栏 ")
										&& (s != "无前") && (s != "无前2")
										&& (s != "无前3") && (s != "无前4")
										&& (s1 != "业炎") && (s != "麒麟弓")
										&& (s != "雷击") && (s != "反馈")
										&& (s != "反馈自己") && (s != "猛进") && (s != "归心")
										&& (s != "重顺拆") && (s != "寒冰剑") && (s != "英魂")
										&& (s1 != "缔盟") && (s != "挑衅") && (s != "挑衅弃牌")
										&& (s1 != "奇策")) {
									if ((s1 != "酒诗") && (s1 != "排异")
											&& (s1 != "挑拨") && (s1 != "乱嗣")
											&& (s1 != "鼓舌!") && (s1 != "抉择")
											&& (s1 != "暴戾") && (s1 != "堰守")) {
										if ((s != "大雾") && (s != "狂风")
												&& (s != "巧变移牌") && (s != "放逐")
												&& (s != "甘露") && (s != "安恤!")
												&& (s != "安恤")) {
											if ((s1 != "蛊惑") && (s != "被制霸")
													&& (s != "放权") && (s != "巧变")) {
												if ((s != "鬼才") && (s != "缓释")
														&& (s != "米道")
														&& (s1 != "制衡")
														&& (s1 != "峻刑")
														&& (s != "仁德")
														&& (s != "资援")
														&& (s != "结姻")
														&& (s != "峻刑1")
														&& (s != "流离")
														&& (s != "大业炎弃牌")
														&& (s != "离间")
														&& (s != "弃牌")
														&& (s1 != "青囊")
														&& (s != "笔伐")
														&& (s != "被刚烈")
														&& (s != "玉玺丢失")
														&& (s != "贯石斧")
														&& (s != "被雌雄")
														&& (s != "被火攻")
														&& (s != "驱虎")
														&& (s != "鼓舌")
														&& (s != "天义")
														&& (s != "义绝")
														&& (s != "戡难")
														&& (s1 != "陷阵")
														&& (s1 != "厚颜")
														&& (s1 != "劫袭")
														&& (s1 != "探虎")
														&& (s != "乱击")
														&& (s != "乱击1")
														&& (s != "被天义")
														&& (s != "被义绝")
														&& (s != "被戡难")
														&& (s != "被英魂弃牌")
														&& (s != "被颂词")
														&& (s != "好施给牌")
														&& (s != "补益")
														&& (s != "缔盟弃牌")
														&& (s != "烈刃出牌")
														&& (s != "鼓舌出牌")
														&& (s != "悲歌弃牌")
														&& (s != "被悲歌弃牌")
														&& (s != "被驱虎")
														&& (s != "被鼓舌")
														&& (s != "离魂")
														&& (s != "被陷阵")
														&& (s != "被厚颜")
														&& (s != "被劫袭")
														&& (s != "被探虎")
														&& (s != "图守弃牌")
														&& (s != "图守给牌")) {
													if ((s != "权计") && (s != "屯储")
															&& (s != "温酒")
															&& (s != "协穆")
															&& (s1 != "黩武")
															&& (s1 != "咒缚")
															&& (s1 != "伏杀")) {
														if ((s != "被郄縠弃牌")
																&& (s != "被挑拨")
																&& (s != "慷忾")) {
															if (s != "傲才选牌") {
																// In these discard and exchange modes, every hand
																// card is selectable.
																if ((s == "庸肆弃牌")
																		|| (s == "胆守弃牌")
																		|| (s == "被匡弼")
																		|| (s == "弃 牌")
																		|| (s == "去疾弃牌")
																		|| (s == "离魂给牌")
																		|| (s == "过论 ")
																		|| (s == "七星选牌")
																		|| (s == "通博换牌")
																		|| (s == "七星换牌")) {
																	i = 1;
																} else {
																	int allowed;
																	// These nested labels hold the verdict. Leaving
																	// "accepted", by break or by reaching its end, sets
																	// allowed to 1. Break "rejected" sets it to 0. Break
																	// "evaluated" keeps the value allowed already holds.
																	evaluated: {
																		rejected: {
																			// When the skill is 直谏, only weapon, armor and horse
																			// cards pass, and every rule below is bypassed.
																			if (s1 != "直谏") {
																				accepted: {
																					if (s == "郄縠1") {
																						if (s4 != "基本牌") {
																							break rejected;
																						}
																					} else if (s != "郄縠2") {
																						if (s == "灭计1") {
																							if (s4 != "锦囊牌") {
																								allowed = 0;
																								break evaluated;
																							}
																							allowed = 1;
																							break evaluated;
																						}
																						if (s == "灭计2") {
																							if (s4 == "锦囊牌") {
																								allowed = 0;
																								break evaluated;
																							}
																							allowed = 1;
																							break evaluated;
																						}
																						if (s == "被笔伐") {
																							// A card of the same type as the pending card
																							// passes. Otherwise both cards must be weapon, armor
																							// or horse cards.
																							if (!s4.equals(CardLibrary.cards[game.pendingCard].type)) {
																								if (!s4.equals("武器")
																										&& !s4.equals("防具")
																										&& !s4.equals("攻击马")
																										&& !s4.equals("防御马")) {
																									break rejected;
																								}
																								String dc = CardLibrary.cards[game.pendingCard].type;
																								if (!dc.equals("武器")
																										&& !dc.equals("防具")
																										&& !dc.equals("攻击马")
																										&& !dc.equals("防御马")) {
																									break rejected;
																								}
																								allowed = 1;
																								break evaluated;
																							}
																						} else {
																							if (s1 == "明策") {
																								// Under 明策, equipment cards and the three slash
																								// variants pass.
																								allowed = s4 != "武器"
																										&& s4 != "防具"
																										&& s4 != "攻击马"
																										&& s4 != "防御马" ? 0 : 1;
																								if ((s2 != "杀")
																										&& (s2 != "火杀")
																										&& (s2 != "雷杀")) {
																									break evaluated;
																								}
																								allowed = 1;
																								break evaluated;
																							}
																							if (s == "破享乐") {
																								if (s4 != "基本牌") {
																									break rejected;
																								}
																							} else if (s == "破峻刑") {
																								// Cards whose type matches junx or junxi are hidden.
																								// While junxin is 装备牌, all weapon, armor and horse
																								// cards are hidden as well.
																								if ((s4 == game.junx)
																										|| (s4 == game.junxi)
																										|| (("装备牌" == game.junxin)
																												&& ((s4 == "武器")
																														|| (s4 == "防具")
																														|| (s4 == "防御马") || (s4 == "攻击马")))) {
																									break rejected;
																								}
																							} else if (s == "被解围") {
																								if ((s4 == "基本牌")
																										|| (s2 == "无懈可击")) {
																									break rejected;
																								}
																							} else if (s == "重铸杀") {
																								if ((s2 != "杀")
																										&& (s2 != "火杀")
																										&& (s2 != "雷杀")) {
																									break rejected;
																								}
																							} else if (s == "醇醪") {
																								if ((s2 != "杀")
																										&& (s2 != "火杀")
																										&& (s2 != "雷杀")) {
																									break rejected;
																								}
																							} else if ((s != "问卦放牌")
																									&& (s != "问卦给牌")
																									&& (s != "谦雅")
																									&& (s != "秘计给牌")
																									&& (s != "据守")
																									&& (s != "被恩怨 ")
																									&& (s != "弃手牌")) {
																								if (s == "品第弃牌") {
																									// A card passes only if it belongs to a category
																									// whose counter is still zero: equipment for pindia,
																									// trick for pindib, basic for pindic.
																									if (((game.pindia > 0)
																											|| ((s4 != "武器")
																													&& (s4 != "防具")
																													&& (s4 != "防御马")
																													&& (s4 != "攻击马")))
																											&& ((game.pindib > 0)
																													|| (s4 != "锦囊牌"))
																											&& ((game.pindic > 0)
																													|| (s4 != "基本牌"))) {
																										break rejected;
																									}
																								} else if (s != "布施选牌") {
																									if (s == "破灭计") {
																										if (s4 != "锦囊牌") {
																											break rejected;
																										}
																									} else if (s == "被骁果") {
																										if ((s4 == "锦囊牌")
																												|| (s4 == "基本牌")) {
																											break rejected;
																										}
																									} else if ((s != "止戈给牌")
																											&& (s != "飞军弃牌")
																											&& (s != "水袭弃牌")) {
																										if (s == "被星舞") {
																											// If both colour counters are set, every card is
																											// hidden. If only heise is set, the card must be
																											// red; if only hongse is set, it must be black. If
																											// neither is set, any card passes.
																											if (((game.hongse > 0) && (game.heise > 0))
																													|| ((game.hongse > 0) || (game.heise > 0))
																													&& ((game.heise > 0) ? ((s3 != "红桃")
																															&& (s3 != "方块")) : ((s3 != "黑桃")
																															&& (s3 != "梅花")))) {
																												break rejected;
																											}
																										} else if (s == "竭缘1") {
																											if ((s3 != "红桃")
																													&& (s3 != "方块")) {
																												break rejected;
																											}
																										} else if (s == "竭缘2") {
																											if ((s3 != "黑桃")
																													&& (s3 != "梅花")) {
																												break rejected;
																											}
																										} else if ((s != "义舍")
																												&& (s != "残蚀弃牌")
																												&& (s != "鼓舌弃牌")
																												&& (s != "被胆守")
																												&& (s != "解 围")
																												&& (s != "审时给牌")
																												&& (s != "飞军给牌")
																												&& (s != "飞军弃牌 ")
																												&& (s != "被苦肉")) {
																											if (s == "放火攻") {
																												if (s3 != gameState.fireSuit) {
																													break rejected;
																												}
																											} else if (s == "盗书给牌") {
																												if (s3 == game.daoshu) {
																													break rejected;
																												}
																											} else {
																												if (s != "被恩怨") {
																													if ((s == "反间!")
																															|| (s == "灭计")) {
																														if ((s3 != "方块")
																																&& (s3 != "黑桃")
																																&& (s3 != "梅花") && (s3 != "红桃")) {
																															break rejected;
																														}
																														break accepted;
																													}
																													if (s1 != "眩惑") {
																														if (s == "遗计") {
																															// Only the most recently drawn cards pass. For
																															// example, with 7 cards and drawnCount 2, indexes 6
																															// and 7 are accepted and 1 to 5 are hidden.
																															if ((i1 <= i2)
																																	&& (i1 > i2
																																			- game.drawnCount)) {
																																break accepted;
																															}
																															break rejected;
																														}
																														if ((s != "被杀")
																																&& (s != "被万箭")
																																&& (s != "被护驾")) {
																															if ((s != "被决斗")
																																	&& (s != "被南蛮")
																																	&& (s != "青龙偃月刀")
																																	&& (s != "被借刀")
																																	&& (s != "被激将攻")
																																	&& (s != "被激将防")
																																	&& (s != "被借箭")
																																	&& (s != "被挑衅")) {
																																if (s == "无懈") {
																																	if ((game.canPlay())
																																			&& (s2 == "无懈可击")) {
																																		break accepted;
																																	}
																																	break rejected;
																																}
																																if ((s1 != "断发")
																																		&& (s != "鬼道")) {
																																	if (s == "血祭弃牌") {
																																		if ((s3 != "红桃")
																																				&& (s3 != "方块")) {
																																			break rejected;
																																		}
																																		allowed = 1;
																																		break evaluated;
																																	}
																																	if (s == "被活墨") {
																																		if ((s4 != "基本牌")
																																				&& ((s3 == "黑桃")
																																						|| (s3 == "梅花"))) {
																																			allowed = 1;
																																			break evaluated;
																																		}
																																		break rejected;
																																	}
																																	if (s == "引兵") {
																																		if (s4 != "基本牌") {
																																			allowed = 1;
																																			break evaluated;
																																		}
																																		break rejected;
																																	}
																																	if (s == "被暴政") {
																																		if (s3 == "方块") {
																																			break accepted;
																																		}
																																		break rejected;
																																	}
																																	if ((s != "立牧选牌")
																																			&& (s != "国色!选牌")) {
																																		if ((s != "缓释")
																																				&& (s != "鬼才")) {
																																			if (s == "攻心选牌") {
																																				// Only hearts pass, and only during the first 攻心
																																				// stage.
																																				if ((gameState.gongxinStage == 1)
																																						&& (s3 == "红桃")) {
																																					break accepted;
																																				}
																																				break rejected;
																																			}
																																			if (s == "救命") {
																																				// 桃 passes unless rescueLock is positive in whlwMode
																																				// 6, and 酒 passes only while seat 1 is dying.
																																				if ((s2 == "桃")
																																						&& ((gameState.rescueLock <= 0) || (gameState.whlwMode != 6))
																																						|| (s2 == "酒") && (game.dying)) {
																																					allowed = 1;
																																					break evaluated;
																																				}
																																				break rejected;
																																			}
																																			if (s == "神速2") {
																																				if ((s4 != "武器")
																																						&& (s4 != "防具")
																																						&& (s4 != "防御马")
																																						&& (s4 != "攻击马")) {
																																					break rejected;
																																				}
																																				allowed = 1;
																																				break evaluated;
																																			}
																																			if (s1 == "强袭2") {
																																				if (s4 == "武器") {
																																					break accepted;
																																				}
																																				break rejected;
																																			}
																																			if (s == "天香") {
																																				if (s3 == "红桃") {
																																					break accepted;
																																				}
																																				break rejected;
																																			}
																																			if (s == "修罗") {
																																				if (s3 == gameState.xiuluoSuit) {
																																					break accepted;
																																				}
																																				break rejected;
																																			}
																																			if (s1 == "连环") {
																																				if ((s2 == "铁索连环")
																																						&& (game.canPlay())) {
																																					break accepted;
																																				}
																																				break rejected;
																																			}
																																			if ((s1 != "解围2")
																																					&& (s1 != "龙魂")) {
																																				if (s1 == "眩惑") {
																																					if (s3 == "红桃") {
																																						break accepted;
																																					}
																																					break rejected;
																																				}
																																				if (s1 == "灭计") {
																																					if ((s3 != "红桃")
																																							&& (s3 != "方块")
																																							&& (s4 == "锦囊牌")) {
																																						break accepted;
																																					}
																																					break rejected;
																																				}
																																				if (s1 == "反间!") {
																																					if ((s3 != "黑桃")
																																							&& (s3 != "梅花")
																																							&& (s3 != "方块")
																																							&& (s3 != "红桃")) {
																																						break rejected;
																																					}
																																					break accepted;
																																				}
																																				if (s1 == "双雄") {
																																					if ((s2 == "决斗")
																																							&& (game.canPlay())) {
																																						break accepted;
																																					}
																																					break rejected;
																																				}
																																				if (s1 == "国色") {
																																					if ((s2 == "乐不思蜀")
																																							&& (game.canPlay())) {
																																						break accepted;
																																					}
																																					break rejected;
																																				}
																																				if (s1 == "投喂") {
																																					if ((s2 == "南蛮入侵")
																																							&& (game.canPlay())) {
																																						break accepted;
																																					}
																																					break rejected;
																																				}
																																				if (s1 == "蛮王") {
																																					if ((s2 == "南蛮入侵")
																																							&& (game.canPlay())) {
																																						break accepted;
																																					}
																																					break rejected;
																																				}
																																				if (s1 == "奇袭") {
																																					if ((game.canPlay())
																																							&& (game.ivi != 0 ? s2 == "过河拆桥1"
																																									: s2 == "过河拆桥")) {
																																						break accepted;
																																					}
																																					break rejected;
																																				}
																																				if ((s1 != "武圣")
																																						&& (s1 != "赤心")
																																						&& (s1 != "芳魂")
																																						&& (s1 != "龙胆")) {
																																					if ((s1 != "蛇矛")
																																							&& (s1 != "父魂!")) {
																																						if (s1 == "火计") {
																																							if ((s2 == "火攻")
																																									&& (game.canPlay())) {
																																								break accepted;
																																							}
																																							break rejected;
																																						}
																																						if (s1 == "断粮") {
																																							if ((s2 == "兵粮寸断")
																																									&& (game.canPlay())) {
																																								break accepted;
																																							}
																																							break rejected;
																																						}
																																						if (s1 == "酒池") {
																																							if ((s2 == "酒")
																																									&& (game.wineUsed == 0)) {
																																								break accepted;
																																							}
																																							break rejected;
																																						}
																																						if (s1 == "黄天") {
																																							if ((s2 != "闪")
																																									&& (s2 != "闪电")) {
																																								break rejected;
																																							}
																																							allowed = 1;
																																							break evaluated;
																																						}
																																						if (s1 != "制霸") {
																																							// In free play, 无懈可击 and 闪 are never playable, and a
																																							// trick played with no skill also needs canPlay.
																																							if ((s2 == "无懈可击")
																																									|| (s2 == "闪")) {
																																								allowed = 0;
																																								break evaluated;
																																							}
																																							if ((s1 == "")
																																									&& (s4 == "锦囊牌")
																																									&& (!game.canPlay())) {
																																								allowed = 0;
																																								break evaluated;
																																							}
																																							if ((s2 != "杀")
																																									&& (s2 != "雷杀")
																																									&& (s2 != "火杀")) {
																																								// An equipment card is hidden while the counter for
																																								// its own slot is positive.
																																								if (s4 == "武器" ? game.abfc > 0
																																										: s4 == "防具" ? game.adfc > 0
																																												: s4 == "攻击马" ? game.affc > 0
																																														: s4 == "防御马" && game.aefc > 0) {
																																									allowed = 0;
																																									break evaluated;
																																								}
																																								// While itemLock is positive, equipment, 桃 and 酒 are
																																								// hidden; other cards go on to the checks below.
																																								if ((s4 != "武器")
																																										&& (s4 != "防具")
																																										&& (s4 != "攻击马")
																																										&& (s4 != "防御马")
																																										&& (s2 != "桃")
																																										&& (s2 != "酒")
																																										|| (game.itemLock <= 0)) {
																																									// A 桃 cannot be used at full health, and a 酒 only if
																																									// none has been used yet.
																																									if ((s2 == "桃") && (game.hp == game.maxHp)) {
																																										allowed = 0;
																																										break evaluated;
																																									}
																																									if ((s2 == "酒") && (game.wineUsed > 0)) {
																																										allowed = 0;
																																										break evaluated;
																																									}
																																									if (s2 == "闪电") {
																																										if (!canPlayLightning(game)) {
																																											allowed = 0;
																																											break evaluated;
																																										}
																																									}
																																									break accepted;
																																								}
																																								allowed = 0;
																																								break evaluated;
																																							}
																																							// A slash variant needs either a normal slash use or
																																							// an extra one.
																																							if (!game.canUseSlash()
																																									&& !game.hasExtraSlash()) {
																																								allowed = 0;
																																								break evaluated;
																																							}
																																						}
																																					}
																																					break accepted;
																																				}
																																				// For 武圣, 赤心, 芳魂 and 龙胆, a 杀 passes with a normal
																																				// slash use left or with an extra slash available.
																																				allowed = (s2 == "杀") && game.canUseSlash() ? 1 : 0;
																																				if ((s2 == "杀") && game.hasExtraSlash()) {
																																					break accepted;
																																				}
																																				break evaluated;
																																			}
																																			// For 解围2 and 龙魂, only a card named exactly as the
																																			// required card passes, and an empty requirement
																																			// matches nothing.
																																			if ((gameState.requiredCardName == s2)
																																					&& (s2 != "")) {
																																				break accepted;
																																			}
																																			allowed = 0;
																																			break evaluated;
																																		}
																																		// For 缓释 and 鬼才, every card passes.
																																		allowed = 1;
																																		break evaluated;
																																	}
																																	// For 立牧选牌 and 国色!选牌, only diamonds pass.
																																	if (s3 == "方块") {
																																		allowed = 1;
																																		break evaluated;
																																	}
																																	break rejected;
																																}
																																// For 断发 and 鬼道, only spades and clubs pass.
																																if ((s3 != "黑桃")
																																		&& (s3 != "梅花")) {
																																	break rejected;
																																}
																																allowed = 1;
																																break evaluated;
																															}
																															// In these duel-type responses, slash variants pass,
																															// and with 蛇矛 or 父魂! every card passes. While
																															// responseLock is positive, every card is hidden.
																															if (game.responseLock <= 0) {
																																if ((s1 != "蛇矛")
																																		&& (s1 != "父魂!")
																																		&& (s2 != "杀")
																																		&& (s2 != "雷杀")
																																		&& (s2 != "火杀")) {
																																	break rejected;
																																}
																																allowed = 1;
																																break evaluated;
																															}
																															i = -1;
																															break resolved;
																														}
																														// While responseLock is not positive, only 闪 answers
																														// a slash, 万箭 or 护驾; otherwise every card is hidden.
																														if (game.responseLock <= 0) {
																															if (s2 == "闪") {
																																break accepted;
																															}
																															break rejected;
																														}
																														i = -1;
																														break resolved;
																													}
																												}
																												// This point is reached for 被恩怨 and for the 眩惑
																												// skill, and only hearts pass.
																												if (s3 != "红桃") {
																													break rejected;
																												}
																											}
																										}
																									} else if ((s4 != "武器") && (s4 != "防具") && (s4 != "防御马") && (s4 != "攻击马")) {
																										break rejected;
																									}
																								}
																							}
																						}
																					} else if (s4 == "基本牌") {
																						break rejected;
																					}
																				}
																				allowed = 1;
																				break evaluated;
																			}
																			if ((s4 == "武器")
																					|| (s4 == "防具")
																					|| (s4 == "攻击马")
																					|| (s4 == "防御马")) {
																				allowed = 1;
																				break evaluated;
																			}
																		}
																		allowed = 0;
																	}
																	if (allowed != 0) {
																		i = 1;
																	} else {
																		i = -1;
																	}
																}
															} else {
																i = -1;
															}
														} else {
															i = 1;
														}
													} else {
														i = 1;
													}
												} else {
													i = 1;
												}
											} else {
												// Actions in this group and the four following
												// groups accept every hand card, except 傲才选牌, which
												// hides them.
												i = 1;
											}
										} else {
											// Actions in this group hide every hand card.
											i = -1;
										}
									} else {
										// Skills in this group hide every hand card.
										i = -1;
									}
								} else {
									// Modes in the first list hide every hand card; they are
									// decided by other means.
									i = -1;
								}
							}
							if (i == 1) {
								acceptList.add(i1);
							} else if (i == -1) {
								hiddenSkillIds.add(i1);
							}
						}
						// The equipped slots use fixed indexes 28 to 31 (weapon, armor, defense
						// horse, offense horse) and share the accept and hidden lists with hand
						// cards.
						if (game.weapon > 0) {
							int j2 = evaluateCardUse(28, s, s1);
							if (j2 == 1) {
								acceptList.add(28);
							} else {
								if (j2 == -1) {
									hiddenSkillIds.add(28);
								}
							}
							// The spear mode is recomputed only while the spear is active, its
							// mode is not 2 and no action is pending. Mode 2 is therefore left as
							// it is.
							if ((CardLibrary.cards[game.weapon].name == "丈八蛇矛")
									&& (s.indexOf("弃牌") < 0) && (s != "被刚烈")
									&& (s != "玉玺丢失") && (s != "贯石斧")
									&& (game.spearState.active != 0) && (game.spearState.mode != 2)
									&& (action == "")) {
								if (canActivate(s, "蛇矛") == 1) {
									game.spearState.mode = 1;
								} else {
									game.spearState.mode = 0;
								}
							}
						}

						if (game.armor > 0) {
							int j2 = evaluateCardUse(29, s, s1);
							if (j2 == 1) {
								acceptList.add(29);
							} else {
								if (j2 == -1) {
									hiddenSkillIds.add(29);
								}
							}
						}

						if (game.defHorse > 0) {
							int j2 = evaluateCardUse(30, s, s1);
							if (j2 == 1) {
								acceptList.add(30);
							} else {
								if (j2 == -1) {
									hiddenSkillIds.add(30);
								}
							}
						}
						if (game.offHorse > 0) {
							int j2 = evaluateCardUse(31, s, s1);
							if (j2 == 1) {
								acceptList.add(31);
							} else {
								if (j2 == -1) {
									hiddenSkillIds.add(31);
								}
							}
						}
						// Occupied judge slots are always offered here, using indexes 26, 27 and
						// 22, without any per-card rule.
						if (s == "巧变移牌") {
							if (game.indulgence > 0) {
								acceptList.add(26);
							}
							if (game.lightningSlot > 0) {
								acceptList.add(27);
							}
							if (game.supplyCut > 0) {
								acceptList.add(22);
							}
						}
						// Skill states are updated only after all card lists are built, for skill
						// slots 1 to 5.
						updateSkillState(s, 1);
						updateSkillState(s, 2);
						updateSkillState(s, 3);
						updateSkillState(s, 4);
						updateSkillState(s, 5);
					}
				} else {
					// 伪溃1 and 审时2 offer no cards and allow confirming at once.
					canConfirm = true;
				}
			}
		}

	}

/**
 * Recomputes the prompt text, the target marks and canConfirm from the current action, actionName
 * and selected cards. Every call starts from zeroed counters and canConfirm false, so a result
 * never depends on the previous call. Names in the grouped empty branches below skip the
 * single-card section and are handled by selected-card count at the end.
 */
private void resolveAction(int actionCard)
  {
	  int usedCount=0;
	  Plan plan = new Plan();
	  canConfirm =false;
	  firstIndex=0;
	  heroIndex=0;
	  activeValue=0;
	  stealCount=0;
	  currentPage=0;
	  burstCount=0;
	  chainCount=0;
	  selectedSeat=0;
	  int remainingCount=game.cardCount();
	  if(action=="\u6b66\u795e")action="";
	  // 需要选多张牌的动作，在后面按已选张数处理
	  if(actionName=="\u4ec1\u5fb7" || actionName=="\u8d44\u63f4" || actionName=="\u8c26\u96c5" || actionName=="\u79d8\u8ba1\u7ed9\u724c"
			  || actionName=="\u9187\u91aa" || actionName=="\u5cfb\u52111")
	  {
	  }
	  else if(action=="\u5236\u8861" || action=="\u65ad\u53d1" || action=="\u5cfb\u5211" || actionName=="\u7ed3\u59fb"
			  || actionName=="\u8d2f\u77f3\u65a7" || actionName=="\u56fe\u5b88\u5f03\u724c" || actionName=="\u4e71\u51fb"
			  || actionName=="\u4e71\u51fb1" || actionName=="\u597d\u65bd\u7ed9\u724c" || actionName=="\u5f03\u724c"
			  || actionName=="\u9057\u8ba1" || actionName=="\u5927\u4e1a\u708e\u5f03\u724c" || actionName=="\u88ab\u521a\u70c8"
			  || actionName=="\u7389\u73ba\u4e22\u5931")
	  {
	  }
	  else if(action=="\u86c7\u77db" || action=="\u7236\u9b42!" || actionName=="\u88ab\u82f1\u9b42\u5f03\u724c"
			  || actionName=="\u88ab\u9882\u8bcd" || actionName=="\u5eb8\u8086\u5f03\u724c" || actionName=="\u53bb\u75be\u5f03\u724c")
	  {
	  }
	  else if(actionName=="\u80c6\u5b88\u5f03\u724c" || actionName=="\u88ab\u5321\u5f3c" || actionName=="\u5f03 \u724c"
			  || actionName=="\u5f15\u5175" || actionName=="\u4e49\u820d" || actionName=="\u79bb\u9b42\u7ed9\u724c"
			  || actionName=="\u7f14\u76df\u5f03\u724c")
	  {
	  }
	  else if(action=="\u9f99\u9b42" || action=="\u89e3\u56f42" || actionName=="\u88ab\u60b2\u6b4c\u5f03\u724c"
			  || actionName=="\u4e03\u661f\u9009\u724c")
	  {
	  }
	  else if(actionName=="\u4e03\u661f\u6362\u724c" || actionName=="\u901a\u535a\u6362\u724c"
			  || actionName=="\u88ab\u90c4\u7e20\u5f03\u724c" || action=="\u9ee9\u6b66")
	  {
	  }
	  else
	  {
		  if(action=="\u86ca\u60d1")
		  {
			  // For this action the card comes from activeIndex, not the parameter. Both a card
			  // and a chosen name are required.
			  actionCard=activeIndex;
			  if(actionCard==0 || gameState.chosenCardName=="")
			  {
				  canConfirm =false;
				  if(actionCard==0)statusText=gameState.chosenCardName+"(\u86ca\u60d1)\u3010\u8bf7\u9009\u62e9\u6253\u51fa\u7684\u624b\u724c\u3011";
				  if(gameState.chosenCardName=="")statusText="\u3010\u8bf7\u9009\u62e9\u86ca\u60d1\u540d\u79f0\u3011";
				  return;
			  }
		  }
		  int cardToPlay;
		  String cardType;
		  String btag;
		  if(actionCard>0)//判断出的牌
		  {
			  cardToPlay=game.cardAt(actionCard);
			  btag=game.cardName(actionCard,action);
			  // Only hand indexes up to 20 qualify. The card tag, the card's suit and the owned
			  // skill must all match.
			  if(actionCard<=20 && btag=="\u6740" && CardLibrary.cards[cardToPlay].suit=="\u7ea2\u6843" && game.hasSkill("\u6b66\u795e"))action="\u6b66\u795e";
			  cardType=game.cardKind(cardToPlay);
		  }
		  else
		  {
			  // With no card picked, only this one action goes on, with cardToPlay 0 and a fixed
			  // type. Every other action returns here and leaves canConfirm false.
			  if(action!="\u5947\u7b56")
			  {
				  if(actionName=="\u653b\u5fc3\u9009\u724c")
				  {
					  statusText="\u8bf7\u9009\u62e9\u8981\u5904\u7406\u7684\u7ea2\u6843\u724c";
					  refreshActionList(actionName,"");
					  controller.logText("@@@!!!");
				  }
				  return;
			  }
			  if(gameState.chosenCardName=="")
			  {
				  canConfirm =false;
				  statusText="\u3010\u8bf7\u9009\u62e9\u5947\u7b56\u9526\u56ca\u724c\u540d\u79f0\u3011";
				  return;
			  }
			  btag=gameState.chosenCardName;
			  cardType="\u9526\u56ca\u724c";
			  cardToPlay=0;
		  }
		  if(actionName=="\u70c8\u5203\u51fa\u724c" || actionName=="\u8fc7\u8bba " || actionName=="\u9f13\u820c\u51fa\u724c"
				  || actionName=="\u88ab\u9a71\u864e" || actionName=="\u88ab\u9f13\u820c" || actionName=="\u88ab\u9677\u9635"
				  || actionName=="\u88ab\u539a\u989c" || actionName=="\u88ab\u52ab\u88ad" || actionName=="\u88ab\u63a2\u864e"
				  || actionName=="\u9b3c\u624d" || actionName=="\u7f13\u91ca" || actionName=="\u7c73\u9053"
				  || actionName=="\u9b3c\u9053" || actionName=="\u8840\u796d\u5f03\u724c" || actionName=="\u88ab\u661f\u821e")
			  canConfirm=true;
		  else if(actionName=="\u56fd\u8272!\u9009\u724c" || actionName=="\u7acb\u7267\u9009\u724c" || actionName=="\u88ab\u96cc\u96c4"
				  || actionName=="\u88ab\u5236\u9738" || actionName=="\u653e\u706b\u653b" || actionName=="\u88ab\u706b\u653b"
				  || actionName=="\u88ab\u5929\u4e49")
			  canConfirm=true;
		  else if(actionName=="\u88ab\u4e49\u7edd" || actionName=="\u88ab\u6221\u96be" || actionName=="\u9752\u9f99\u5043\u6708\u5200"
				  || actionName=="\u65e0\u61c8" || actionName=="\u6025\u6551" || actionName=="\u6551\u547d"
				  || actionName=="\u60b2\u6b4c\u5f03\u724c" || actionName=="\u8865\u76ca" || actionName=="\u653b\u5fc3\u9009\u724c"
				  || actionName=="\u88ab\u6311\u62e8" || actionName=="\u6177\u5ffe")
			  canConfirm=true;
		  else if(actionName=="\u90c4\u7e201" || actionName=="\u706d\u8ba11" || actionName=="\u706d\u8ba12" || actionName=="\u90c4\u7e202")
			  canConfirm=true;
		  else if(actionName=="\u88ab\u7b14\u4f10" || actionName=="\u5c6f\u50a8" || actionName=="\u534f\u7a46"
				  || actionName=="\u6e29\u9152" || actionName=="\u6743\u8ba1")
			  canConfirm=true;
		  else if(actionName=="\u88ab\u6069\u6028")
		  {
			  canConfirm =true;
		  }
		  else if(actionName=="\u88ab\u66b4\u653f")
		  {
			  canConfirm =true;
		  }
		  else if(actionName=="\u56fe\u5b88\u7ed9\u724c")
		  {
			  // Targets are prepared but canConfirm stays false, so confirmation waits for a seat
			  // choice.
			  game.prepareTushouTargets();
			  statusText="\u8bf7\u9009\u62e9\u56fe\u5b88\u7684\u89d2\u8272";
		  }
		  else if(actionName=="\u76f4\u8c0f")
		  {
			  game.markZhijianTargets(actionCard,plan );
		  }
		  else if(actionName=="\u7834\u4eab\u4e50" || actionName=="\u7834\u5cfb\u5211" || actionName=="\u88ab\u89e3\u56f4"
				  || actionName=="\u91cd\u94f8\u6740" || actionName=="\u54c1\u7b2c\u5f03\u724c" || actionName=="\u636e\u5b88"
				  || actionName=="\u5f03\u624b\u724c" || actionName=="\u76d7\u4e66\u7ed9\u724c" || actionName=="\u88ab\u6069\u6028 "
				  || actionName=="\u95ee\u5366\u653e\u724c" || actionName=="\u95ee\u5366\u7ed9\u724c" || actionName=="\u7834\u706d\u8ba1"
				  || actionName=="\u6b8b\u8680\u5f03\u724c" || actionName=="\u9f13\u820c\u5f03\u724c" || actionName=="\u88ab\u82e6\u8089"
				  || actionName=="\u98de\u519b\u7ed9\u724c" || actionName=="\u98de\u519b\u5f03\u724c " || actionName=="\u5ba1\u65f6\u7ed9\u724c"
				  || actionName=="\u89e3 \u56f4" || actionName=="\u88ab\u80c6\u5b88" || actionName=="\u88ab\u9a81\u679c"
				  || actionName=="\u88ab\u6d3b\u58a8" || actionName=="\u7aed\u7f181" || actionName=="\u7aed\u7f182"
				  || actionName=="\u5e03\u65bd\u9009\u724c" || actionName=="\u6b62\u6208\u7ed9\u724c" || actionName=="\u98de\u519b\u5f03\u724c"
				  || actionName=="\u6c34\u88ad\u5f03\u724c" || actionName=="\u5de7\u53d8" || actionName=="\u88ab\u501f\u7bad"
				  || actionName=="\u88ab\u6311\u8845")
			  canConfirm=true;
		  else if(actionName=="\u653e\u6743")
		  {
			  // Marks seats 2 through 8 inclusive that are alive. Seats 0 and 1 are never marked,
			  // and playerSlots needs at least 9 entries.
			  for(int i=2;i<=8;i++)
				  if(!gameState.playerSlots[i].dead)
					  gameState.playerSlots[i].selectState=1;
		  }
		  else if(actionName=="\u9a71\u864e")
		  {
			  controller.cardHelper.findTargets(game,"\u9a71\u864e",plan );
		  }
		  else if(actionName=="\u9f13\u820c")
		  {
			  controller.cardHelper.findTargets(game,"\u9f13\u820c",plan );
		  }
		  else if(actionName=="\u5929\u4e49")
		  {
			  controller.cardHelper.findTargets(game,"\u5929\u4e49",plan );
		  }
		  else if(actionName=="\u4e49\u7edd")
		  {
			  controller.cardHelper.findTargets(game,"\u4e49\u7edd",plan );
		  }
		  else if(actionName=="\u6221\u96be")
		  {
			  controller.cardHelper.findTargets(game,"\u6221\u96be",plan );
		  }
		  else if(action=="\u9752\u56ca")
		  {
			  controller.cardHelper.findAllyTargets( game,"\u9752\u56ca",plan);
			  actionName="\u9752\u56ca";
		  }
		  else if(action=="\u5492\u7f1a")
		  {
			  actionName ="\u5492\u7f1a";
			  game.prepareZhoufu();
		  }
		  else if(action=="\u4f0f\u6740")
		  {
			  actionName ="\u4f0f\u6740";
			  game.markFushaTargets(plan);
		  }
		  else if(action=="\u9677\u9635")
		  {
			  // Once actionName takes the action's value, later status text and later calls see
			  // this name. The method returns with a prompt either way; canConfirm stays false
			  // until a target is picked.
			  actionName="\u9677\u9635";
			  if(controller.cardHelper.findTargets(game, "\u9677\u9635", plan ))
			  {
				  statusText="\u8bf7\u9009\u62e9\u3010\u9677\u9635\u3011\u7684\u5bf9\u8c61";
				  return ;
			  }
			  statusText="\u6ca1\u6709\u3010\u9677\u9635\u3011\u7684\u5bf9\u8c61";
			  return ;
		  }
		  else if(action=="\u539a\u989c")
		  {
			  actionName="\u539a\u989c";
			  if(controller.cardHelper.findTargets(game, "\u539a\u989c", plan))
			  {
				  statusText="\u8bf7\u9009\u62e9\u3010\u539a\u989c\u3011\u7684\u5bf9\u8c61";
				  return ;
			  }
			  statusText="\u6ca1\u6709\u3010\u539a\u989c\u3011\u7684\u5bf9\u8c61";
			  return ;
		  }
		  else if(action=="\u52ab\u88ad")
		  {
			  actionName="\u52ab\u88ad";
			  if(controller.cardHelper.findTargets(game, "\u52ab\u88ad", plan))
			  {
				  statusText="\u8bf7\u9009\u62e9\u3010\u52ab\u88ad\u3011\u7684\u5bf9\u8c61";
				  return ;
			  }
			  statusText="\u6ca1\u6709\u3010\u52ab\u88ad\u3011\u7684\u5bf9\u8c61";
			  return ;
		  }
		  else if(action=="\u63a2\u864e")
		  {
			  actionName="\u63a2\u864e";
			  if(controller.cardHelper.findTargets(game, "\u63a2\u864e", plan))
			  {
				  statusText="\u8bf7\u9009\u62e9\u3010\u63a2\u864e\u3011\u7684\u5bf9\u8c61";
				  return ;
			  }
			  statusText="\u6ca1\u6709\u3010\u63a2\u864e\u3011\u7684\u5bf9\u8c61";
			  return ;
		  }
		  else if(action=="\u7729\u60d1")
		  {
			  game.markSkillTargets(plan );
			  actionName="\u7729\u60d1";
		  }
		  else if(action=="\u706d\u8ba1")
		  {
			  game.markSkillTargets(plan );
			  actionName="\u706d\u8ba1";
		  }
		  else if(action=="\u53cd\u95f4!")
		  {
			  game.markSkillTargets(plan );
			  actionName="\u53cd\u95f4!";
		  }
		  else if(actionName=="\u7b14\u4f10")
		  {
			  game.markBifaTargets(plan);
			  canConfirm =false;
		  }
		  else if(actionName=="\u660e\u7b56")
		  {
			  game.markMingceTargets(plan);
		  }
		  else if(actionName=="\u6d41\u79bb")
		  {
			  controller.cardHelper.findLiuliTargets( game, "\u6d41\u79bb", "", cardToPlay,gameState.liuliSource,plan);
		  }
		  else if(actionName=="\u5929\u9999" || actionName=="\u795e\u901f2")
		  {
			  controller.cardHelper.findTargets( game,"",plan );
		  }
		  else if(action=="\u5f3a\u88ad2")
		  {
			  // A counter of 2 or more blocks the action for this turn.
			  if(game.qiangxi-2 >= 0)
			  {
				  resetTurn();
				  statusText="\u672c\u56de\u5408\u5185\u5f3a\u88ad2\u5df2\u7528\u8fc7";
				  return;
			  }
			  if(!controller.cardHelper.findCardTargets( game,"\u5f3a\u88ad","",cardToPlay,plan ))
			  {
				  resetTurn();
				  statusText="\u6ca1\u6709\u53ef\u5f3a\u88ad\u5bf9\u8c61\uff01";
				  return;
			  }
			  actionName="\u5f3a\u88ad2";
		  }
		  else if(actionName=="\u79bb\u95f4")
		  {
			  controller.cardHelper.findTargets( game,"\u79bb\u95f41",plan );
			  statusText=actionName+":\u8bf7\u9009\u62e9\u5148\u51fa\u6740\u7684\u5bf9\u8c61";
			  return ;
		  }
		  else if(actionName=="\u88ab\u6740" || actionName=="\u88ab\u4e07\u7bad" || actionName=="\u88ab\u62a4\u9a7e")
		  {
			  // During these responses, only a card with this one tag enables confirm.
			  if(btag=="\u95ea")
				  canConfirm=true;
		  }
		  else if(actionName=="\u88ab\u51b3\u6597" || actionName=="\u88ab\u5357\u86ee" || actionName=="\u88ab\u6fc0\u5c06\u653b"
				  || actionName=="\u88ab\u6fc0\u5c06\u9632" || (actionName=="\u88ab\u501f\u5200" | actionName=="\u88ab\u4e71\u6b66"))
		  {
			  // Any of the three tags counts as a valid response here.
			  if(btag=="\u6740" || btag=="\u96f7\u6740" || btag=="\u706b\u6740")
				  canConfirm=true;
		  }
		  else if(actionName=="\u65e0\u61c8")
		  {
			  if(btag=="\u65e0\u61c8\u53ef\u51fb"){
				  canConfirm=true;
			  }
		  }
		  else if(actionName=="\u4fee\u7f57")
		  {
			  canConfirm=true;
		  }
		  else if(actionName=="\u79bb\u9b42")
		  {
			  if(game.markLihunTargets(plan))
			  {
				  statusText="\u3010\u8bf7\u9009\u79bb\u9b42\u7684\u5bf9\u8c61\u3011";
				  return ;
			  }
			  statusText="\u3010\u6ca1\u6709\u79bb\u9b42\u7684\u5bf9\u8c61\u3011";
			  return ;
		  }
		  else
		  {
			  // Fallback for ordinary play. actionName is cleared first, so a failed target search
			  // returns with it still empty and canConfirm false.
			  resetTurn();
			  actionName="";
			  if(action=="\u5236\u9738")
			  {
				  actionName="\u5236\u9738";
				  if(game.markZhibaTargets(plan))
				  {
					  statusText="\u8bf7\u9009\u62e9"+actionName+"\u7684\u5bf9\u8c61";
					  return;
				  }
				  statusText="\u6ca1\u6709"+actionName+"\u7684\u5bf9\u8c61";
				  return;
			  }
			  if(btag=="\u6740" || btag=="\u96f7\u6740" || btag=="\u706b\u6740")
			  {
				  if(!controller.cardHelper.findCardTargets(game,"\u6740",action,cardToPlay,plan))
				  {
					  statusText="\u6ca1\u6709\u53ef\u6740\u5bf9\u8c61\uff01";
					  return;
				  }
				  actionName="\u6740";
			  }
			  else if(btag=="\u8fc7\u6cb3\u62c6\u6865")
			  {
				  if(!controller.cardHelper.findCardTargets(game, "\u62c6",action,cardToPlay,plan))
				  {
					  statusText="\u6ca1\u6709\u53ef\u62c6\u5bf9\u8c61\uff01";
					  return;
				  }
				  actionName="\u62c6";
			  }
			  else if(btag=="\u4e50\u4e0d\u601d\u8700")
			  {
				  if(!controller.cardHelper.findCardTargets(game, "\u4e50",action,cardToPlay,plan))
				  {
					  statusText="\u6ca1\u6709\u53ef\u4e50\u5bf9\u8c61\uff01";
					  return;
				  }
				  actionName="\u4e50";
			  }
			  else if(btag=="\u5175\u7cae\u5bf8\u65ad")
			  {
				  if(!controller.cardHelper.findCardTargets(game, "\u65ad",action,cardToPlay,plan))
				  {
					  statusText="\u6ca1\u6709\u53ef\u65ad\u5bf9\u8c61\uff01";
					  return;
				  }
				  actionName="\u65ad";
			  }
			  else if(btag=="\u706b\u653b")
			  {
				  if(!controller.cardHelper.findCardTargets(game, "\u706b\u653b",action,cardToPlay,plan))
				  {
					  statusText="\u6ca1\u6709\u53ef\u706b\u653b\u5bf9\u8c61\uff01";
					  return;
				  }
				  actionName="\u706b\u653b";
			  }
			  else if(btag=="\u987a\u624b\u7275\u7f8a")
			  {
				  if(!controller.cardHelper.findCardTargets(game, "\u987a",action,cardToPlay,plan))
				  {
					  statusText="\u6ca1\u6709\u53ef\u987a\u5bf9\u8c61\uff01";
					  return;
				  }
				  actionName="\u987a";
			  }
			  else if(btag=="\u51b3\u6597")
			  {
				  if(!controller.cardHelper.findCardTargets(game, "\u51b3\u6597",action,cardToPlay,plan))
				  {
					  statusText="\u6ca1\u6709\u53ef\u51b3\u6597\u5bf9\u8c61\uff01";
					  return;
				  }
				  actionName="\u51b3\u6597";
			  }
			  else if(btag=="\u8fc7\u6cb3\u62c6\u68651")
			  {
				  if(!controller.cardHelper.findCardTargets(game, "\u8fc7\u6cb3\u62c6\u68651",action,cardToPlay,plan))
				  {
					  statusText="\u6ca1\u6709\u53ef\u62c6\u5bf9\u8c61\uff01";
					  return;
				  }
				  actionName="\u8fc7\u6cb3\u62c6\u68651";
			  }
			  else if(btag=="\u6b32\u64d2\u6545\u7eb5")
			  {
				  if(!controller.cardHelper.findCardTargets(game, "\u6b32\u64d2",action,cardToPlay,plan))
				  {
					  statusText="\u6ca1\u6709\u53ef\u64d2\u5bf9\u8c61\uff01";
					  return;
				  }
				  actionName="\u6b32\u64d2";
			  }
			  else if(btag=="\u501f\u5200\u6740\u4eba")
			  {
				  stealCount=0;
				  currentPage=0;
				  if(!controller.cardHelper.findCardTargets(game, "\u501f\u5200",action,cardToPlay,plan))
				  {
					  statusText="\u6ca1\u6709\u73a9\u5bb6\u6709\u6b66\u5668\uff01";
					  return;
				  }
				  actionName="\u501f\u5200";
			  }
			  else if(action=="\u9ec4\u5929" && (btag=="\u95ea" || btag=="\u95ea\u7535"))
			  {
				  actionName="\u9ec4\u5929";
				  if(game.markHuangtianTargets(plan))
				  {
					  statusText="\u8bf7\u9009\u62e9"+actionName+"\u7684\u5bf9\u8c61";
					  return;
				  }
				  statusText="\u6ca1\u6709"+actionName+"\u7684\u5bf9\u8c61";
				  return;
			  }
			  else if(btag=="\u95ea" || btag=="\u65e0\u61c8\u53ef\u51fb")
			  {
				  actionName="";
				  statusText="\u60a8\u73b0\u5728\u4e0d\u80fd\u591f\u51fa\u3010"+btag+"\u3011";
			  }
			  else if(btag=="\u6843" || btag=="\u65e0\u4e2d\u751f\u6709" || btag=="\u5357\u86ee\u5165\u4fb5" || btag=="\u4e07\u7bad\u9f50\u53d1"
					  || btag=="\u4e94\u8c37\u4e30\u767b"
					  || btag=="\u4ee5\u9038\u5f85\u52b3" || btag=="\u8349\u8239\u501f\u7bad" || btag=="\u671b\u6885\u6b62\u6e34"
					  || btag=="\u6c34\u6df9\u4e03\u519b" || btag=="\u6843\u56ed\u7ed3\u4e49")
			  {
				  actionName="";
				  canConfirm=true;
			  }
			  else if(btag=="\u95ea\u7535")
			  {
				  if(!canPlayLightning(game))
				  {
					  actionName="";
					  statusText="\u60a8\u73b0\u5728\u4e0d\u80fd\u591f\u51fa\u6b64\u3010"+btag+"\u3011";
				  }
				  else
				  {
					  actionName="";
					  canConfirm=true;
				  }
			  }
			  else if(btag=="\u94c1\u7d22\u8fde\u73af")
			  {
				  // Unlike the other searches, this result is ignored and confirm is enabled
				  // whether or not targets were found.
				  controller.cardHelper.findCardTargets(game, "\u8fde\u73af",action,cardToPlay,plan);
				  actionName="\u8fde\u73af";
				  statusText="\u8bf7\u51b3\u5b9a\u8fdb\u884c\u8fde\u73af\u8fd8\u662f\u8fdb\u884c\u91cd\u94f8";
				  canConfirm=true;
			  }
			  else if(btag=="\u9152")
			  {
				  actionName="\u559d\u9152";
				  canConfirm=true;
			  }
			  else
			  {
				  actionName="";
				  canConfirm=true;
			  }
		  }
		  // An empty actionName means the card needs no target step. The status shows the card
		  // name with its type, or with the action for the two actions that play a chosen name
		  // instead of a hand card.
		  if(actionName=="")
		  {
			  if(action!="\u86ca\u60d1" && action!="\u5947\u7b56")
			  {
				  // In this one mode combination, a card of this type sets actionCancelled and
				  // returns before the generic status line.
				  if(gameState.ZG==0 && gameState.mode==90 && cardType=="\u6b66\u5668" )
				  {
					  actionCancelled=true;
					  // the weapon may be recast: 重铸 shows beside 确认
					  autoConfirm=true;
					  statusText=btag+"(\u88c5\u5907\u6216\u91cd\u94f8)";
					  return;
				  }
				  statusText=btag+"("+cardType+")";
				  return ;
			  }
			  statusText=btag+"("+action+")";
			  return ;
		  }
		  if(actionName=="\u6740" && game.hasActiveSkill("\u795e\u621f"))
		  {
			  if(action=="")
			  {
				  statusText=actionName+"(\u795e\u621f)\u53ef\u4ee5\u6740\u591a\u4eba\uff01";
				  return;
			  }
			  statusText=actionName+"("+action+"+\u795e\u621f)\u53ef\u4ee5\u6740\u591a\u4eba\uff01";
			  return;
		  }
		  // The action is added in brackets only when it differs from actionName. The branches
		  // above that copy action into actionName therefore show the bare name.
		  if(action!="" && !actionName.equals(action))
		  {
			  statusText=actionName+"("+action+")";
			  return;
		  }
		  statusText=actionName;
		  return;
	  }
	  // 按已选牌的张数处理
	  int logCount=highlightedList.size();
	  if(actionName=="\u4e03\u661f\u9009\u724c")
	  {
		  if(logCount==7)
		  {
			  statusText=actionName+"(7/7)";
			  canConfirm=true;
		  }
		  else
		  {
			  statusText=actionName+"("+logCount+"/7)";
		  }
	  }
	  else if(actionName=="\u5927\u4e1a\u708e\u5f03\u724c")
	  {
		  if(logCount==4 && game.checkDayeCards(highlightedList))canConfirm=true;
	  }
	  else
	  {
		  if(actionName=="\u4e03\u661f\u6362\u724c")
		  {
			  int needCount=0;
			  // needCount counts the selectedCards entries above 0. Confirm needs a non-zero
			  // logCount equal to it, so 2 marked and 2 hand cards pass, and 2 against 3 does not.
			  // Entries must be Integer, or the cast throws.
			  for(int i=0;i<gameState.selectedCards.size();i++)
			  {
				  if(((Integer)gameState.selectedCards.get(i)).intValue() >0)needCount++;
			  }
			  statusText=actionName+"("+needCount+"\u3010\u661f\u3011\u6362"+logCount+"\u624b\u724c";
			  if(logCount>0 && logCount==needCount)
			  {
				  canConfirm=true;
				  return;
			  }
			  if(logCount==0 && needCount==0)
			  {
				  statusText="\u8bf7\u9009\u62e9\u8981\u66ff\u6362\u7684\u3010\u661f\u3011\u548c\u624b\u724c";
			  }
			  return;
		  }
		  if(actionName=="\u901a\u535a\u6362\u724c")
		  {
			  int needCount=0;
			  for(int i=0;i<gameState.selectedCards.size();i++)
			  {
				  if(((Integer)gameState.selectedCards.get(i)).intValue()>0)needCount++;
			  }
			  statusText=actionName+"("+logCount+"\u624b\u724c\u6362"+needCount+"\u201c\u4e66\u201d";
			  if(logCount>0 && logCount==needCount)
			  {
				  canConfirm=true;
				  return;
			  }
			  if(logCount==0 && needCount==0)
			  {
				  statusText="\u8bf7\u9009\u62e9\u8981\u66ff\u6362\u7684\u624b\u724c\u548c\u201c\u4e66\u201d";
			  }
			  return;
		  }
		  if(actionName=="\u88ab\u82f1\u9b42\u5f03\u724c")
		  {
			  if(logCount==gameState.yinghunCount)canConfirm=true;
		  }
		  else
		  {
			  if(action=="\u9ee9\u6b66")
			  {
				  actionName="\u9ee9\u6b66";
				  resetTurn();
				  game.markDuwuTargets(highlightedList);
				  statusText="\u8bf7\u9009\u62e9\u9ee9\u6b66\u7684\u5bf9\u8c61("+logCount+"\u4f53\u529b)";
				  return ;
			  }
			  if(actionName=="\u88ab\u9882\u8bcd")
			  {
				  if(logCount==2)canConfirm=true;
			  }
			  else if(actionName=="\u5eb8\u8086\u5f03\u724c")
			  {
				  if(logCount==controller.cardHelper.getKingdomCount() )
					  canConfirm=true;
			  }
			  else if(actionName=="\u53bb\u75be\u5f03\u724c")
			  {
				  // The count must equal the missing hit points. With maxHp 4 and hp 1 that is 3
				  // cards; at full hp it is 0.
				  if(logCount==(game.maxHp-game.hp) )canConfirm=true;
			  }
			  else if(actionName=="\u80c6\u5b88\u5f03\u724c")
			  {
				  // One more than danshou, so danshou 0 needs 1 card and danshou 2 needs 3.
				  if(logCount==(game.danshou +1)) canConfirm=true;
			  }
			  else if(actionName=="\u88ab\u5321\u5f3c")
			  {
				  // Any count from 1 to 3 is accepted.
				  if(logCount>0 && logCount<4) canConfirm=true;
			  }
			  else if(actionName=="\u5f03 \u724c")
			  {
				  if(logCount==game.qipai ) canConfirm=true;
			  }
			  else if(actionName=="\u4e49\u820d")
			  {
				  if(logCount==2)
				  { canConfirm=true;   }
			  }
			  else if(actionName=="\u79bb\u9b42\u7ed9\u724c")
			  {
				  if(logCount==gameState.lihunCount )
				  { canConfirm=true;   }
			  }
			  else if(actionName=="\u79d8\u8ba1\u7ed9\u724c")
			  {
				  if(logCount==game.qipai )
				  { canConfirm=true;   }
			  }
			  else if(actionName=="\u88ab\u60b2\u6b4c\u5f03\u724c")
			  {
				  if(logCount==2)
				  { canConfirm=true;   }
			  }
			  else if(actionName=="\u7f14\u76df\u5f03\u724c")
			  {
				  if(logCount==gameState.dimengCount)
				  { canConfirm=true;   }
			  }
			  else if(actionName=="\u8d2f\u77f3\u65a7" || actionName=="\u56fe\u5b88\u5f03\u724c")
			  {
				  if(logCount==2) canConfirm=true;	
			  } 
			  else if(action=="\u5236\u8861")
			  {
				  actionName="\u5236\u8861";
				  if(logCount>0)canConfirm=true;
			  }
			  else if(action=="\u65ad\u53d1")
			  {
				  actionName="\u65ad\u53d1";
				  if(logCount>0 )
				  {
					  // The running total duanfa plus this selection may not exceed maxHp. With
					  // duanfa 2 and maxHp 4, 2 cards pass and 3 cards (total 5) are rejected.
					  if(game.duanfa+logCount>game.maxHp )
					  {
						  resetTurn();
						  statusText="\u65ad\u53d1\u603b\u6570\u548c\u4e0d\u80fd\u8d85\u8fc7\u4f53\u529b\u4e0a\u9650";
						  return ;
					  }
					  canConfirm=true;
				  }
			  }
			  else if(actionName=="\u8c26\u96c5" || actionName=="\u5f15\u5175")
			  {
				  canConfirm=true;	
			  } 
			  else  if(actionName=="\u9187\u91aa")
			  {
				  canConfirm=true;
			  }
			  else if(action=="\u5cfb\u5211")
			  {
				  actionName="\u5cfb\u5211";
				  if(logCount>0)canConfirm=true;
			  }
			  else if(actionName=="\u5f03\u724c")
			  {
				  usedCount=game.getDiscardCount();
				  if(logCount==usedCount) canConfirm=true;
			  }
			  else if(actionName=="\u4ec1\u5fb7" || actionName=="\u5cfb\u52111" || actionName=="\u9057\u8ba1")
			  {
				  // In this mode the total may not exceed 2. With rendeCount 1, one more card
				  // passes and two are rejected.
				  if(gameState.mode==90 && gameState.ZG==0 && actionName=="\u4ec1\u5fb7" && game.rendeCount+logCount>2)
				  {
					  resetTurn();
					  statusText="\u6a21\u5f0f\u9650\u5236\uff0c\u4e0d\u5141\u8bb8\u4ec1\u5fb7\u8d85\u8fc7\u4e24\u5f20\u624b\u724c";
					  return;
				  }
				  // With cards selected, this only marks ally targets; canConfirm stays false
				  // until one is chosen.
				  if(logCount>0)
				  {
					  controller.cardHelper.findAllyTargets(game, "\u6551",plan );
				  }
				  else  resetTurn();
			  }
			  else if(actionName=="\u88ab\u521a\u70c8" || actionName=="\u88ab\u90c4\u7e20\u5f03\u724c")
			  {
				  if(logCount==2)
				  {
					  canConfirm=true;
				  }
			  }
			  else if(actionName=="\u597d\u65bd\u7ed9\u724c")
			  {
				  if(logCount==gameState.haoshiCount)
				  {
					  canConfirm=true;
				  }
			  }
			  else if(actionName=="\u7389\u73ba\u4e22\u5931")
			  {
				  // && binds tighter than ||, so this accepts either exactly two cards, or one
				  // card when the hand held exactly one card at entry. remainingCount is read once
				  // at the top, before any branch runs.
				  if(logCount==1 && remainingCount==1 || logCount==2)
				  {
					  canConfirm=true;   
				  }
			  }
			  else if(actionName=="\u7ed3\u59fb")
			  {
				  if(logCount==2)
				  {
					  controller.cardHelper.findAllyTargets(game, "\u7ed3\u59fb",plan );
				  }
				  else resetTurn();
			  } 
			  else if(actionName=="\u8d44\u63f4")
			  {
				  if(logCount<=0)
				  {
					  statusText="\u8bf7\u9009\u62e9\u4efb\u610f\u5f20\u70b9\u6570\u4e4b\u548c\u4e3a13\u7684\u624b\u724c";
					  return;
				  }
				  // Sums the points of all selected cards. Only an exact 13 moves on to target
				  // marking, so 6 and 7 pass, 6 and 8 (14) fail, and 1, 5 and 7 pass. Order does
				  // not affect the sum.
				  int pointSum=0;
				  int index=highlightedList.size();
				  while(index>0)
				  {
					  index--;
					  int handIndex=(Integer)highlightedList.get(index);
					  pointSum+=game.point(game.cardAt(handIndex));
				  }
				  if(13==pointSum)
				  {
					  statusText="\u8bf7\u9009\u62e9\u8d44\u63f4\u7684\u76ee\u6807";
					  controller.cardHelper.findAllyTargets(game, "\u6551",plan );
					  return;
				  }
				  resetTurn();
				  statusText="\u5f53\u524d\u70b9\u6570\u548c\u4e3a"+pointSum;
				  return;
			  }
			  else if(actionName=="\u4e71\u51fb")
			  {
				  if(logCount!=2)
				  {
					  statusText="\u4e71\u51fb\u9700\u9009\u4e24\u5f20\u540c\u82b1\u8272\u624b\u724c";
					  return  ;
				  }
				  int firstCard=(Integer)highlightedList.get(0);
				  int secondCard=(Integer)highlightedList.get(1); 
				  int firstId=game.cardAt(firstCard);
				  int secondId=game.cardAt(secondCard);
				  // Confirm is allowed only when both cards report the same suit.
				  if(game.suitOf(firstId)==game.suitOf(secondId))
				  {
					  canConfirm=true;
					  statusText="\u8bf7\u70b9\u51fb\u786e\u8ba4\u4ee5\u53d1\u52a8\u4e71\u51fb";
					  return ;
				  }
				  statusText="\u4e71\u51fb\u6240\u9009\u4e24\u5f20\u624b\u724c\u82b1\u8272\u4e0d\u540c\uff01";
				  return ;
			  }
			  else if(actionName=="\u4e71\u51fb1")
			  {
				  if(logCount!=2)
				  {
					  statusText="\u4e71\u51fb1\u9700\u8981\u4e24\u5f20\u624b\u724c";
					  return ;
				  }
				  int firstCard=(Integer)highlightedList.get(0);
				  int secondCard=(Integer)highlightedList.get(1); 
				  int firstId=game.cardAt(firstCard);
				  int secondId=game.cardAt(secondCard);
				  String suit1=game.suitOf(firstId);
				  String suit2=game.suitOf(secondId);
				  // Neither card's suit may match any of luanjia, luanjib, luanjic or luanjid.
				  if((suit1 !=game.luanjia && suit2 !=game.luanjia) &&(suit1 !=game.luanjib && suit2 !=game.luanjib)
						  && (suit1!=game.luanjic && suit2 !=game.luanjic)
						  && (suit1!=game.luanjid && suit2!=game.luanjid))
				  {
					  canConfirm=true;
					  statusText="\u8bf7\u70b9\u51fb\u786e\u8ba4\u4ee5\u53d1\u52a8\u4e71\u51fb1";
					  return ;
				  }
				  statusText="\u6b64\u82b1\u8272\u672c\u56de\u5408\u5185\u5df2\u7ecf\u7528\u8fc7";
				  return;
			  }
		  }
		  // For the other actions only the two checks below apply. For these two actions, two
		  // cards either start a target search or, for the listed response names, enable confirm
		  // directly.
		  if(action!="\u7236\u9b42!" && action!="\u86c7\u77db")
		  {
			  if(action=="\u89e3\u56f42")
			  {
				  if(logCount!=0)
				  {
					  statusText="\u65e0\u61c8(\u89e3\u56f4)";
					  canConfirm=true; 
					  return;
				  }
				  statusText="\u8bf7\u9009\u62e9\u4e00\u5f20\u88c5\u5907\u533a\u5185\u7684\u724c";
				  canConfirm=false; 
				  return;
			  }
			  if(action=="\u9f99\u9b42")
			  {
				  // The count needed is hp, but never less than 1. hp 3 needs 3 cards; hp 0 or 1
				  // needs 1.
				  int needCount=(game.hp > 1)? game.hp : 1;
				  // While respondStage is positive, a matching count only enables confirm.
				  // Otherwise the chosen name decides between a target search and confirm.
				  if(gameState.respondStage > 0)
				  {
					  if(logCount==needCount)
					  {
						  canConfirm=true;
					  }
				  }
				  else 
				  {
					  resetTurn();
					  if(logCount==needCount)
					  {
						  if(gameState.requiredCardName=="\u706b\u6740")
						  {
							  actionName="\u6740";
							  controller.cardHelper.findTargets(game,"\u6740",plan );
						  }
						  else if(gameState.requiredCardName=="\u6843")
						  {
							  canConfirm=true;	
						  }
					  }
				  }
				  // The status lines are set in order, so a missing name prompt overrides the
				  // pick-cards prompt.
				  if(logCount!=0 && gameState.requiredCardName!="")
				  {
					  statusText=gameState.requiredCardName+"("+action+needCount+")";
					  return;
				  }
				  if(logCount==0)statusText=gameState.requiredCardName+"(\u9f99\u9b42"+needCount+")\u3010\u8bf7\u9009\u724c\u3011";
				  if(gameState.requiredCardName=="")statusText="\u3010\u8bf7\u9009\u9f99\u9b42\u540d\u79f0\u3011";
				  return;
			  }
		  }
		  else if(actionName!="\u88ab\u6311\u8845" && actionName!="\u88ab\u6fc0\u5c06\u653b" && actionName!="\u88ab\u6fc0\u5c06\u9632"
				  && actionName!="\u88ab\u501f\u5200" && actionName!="\u88ab\u51b3\u6597" && actionName!="\u88ab\u5357\u86ee")
		  {
			  if(logCount==2)
			  {
				  actionName="\u6740";
				  // If the skill still has uses left, the search takes it into account; otherwise
				  // a plain search runs.
				  if(game.hasSkill("\u5929\u4e49") && game.useCount("\u5929\u4e49")>0)
				  {
					  controller.cardHelper.findTargetsWithSkill(game,"\u6740","\u5929\u4e49",plan);
				  }
				  else
				  {
					  controller.cardHelper.findTargets(game,"\u6740",plan);
				  }
			  }
			  else resetTurn();
		  }
		  else if(logCount==2)
		  {
			  canConfirm=true;
		  }
		  if(action=="")
		  {
			  statusText=actionName;
			  if(actionName=="\u5f03\u724c")
			  {
				  statusText="\u5f03\u724c("+usedCount+"\u5f20)";
			  }
		  }
		  else
		  {
			  statusText=actionName+"("+action+")";
		  }
	  }
  }

	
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
			canvas.drawBitmap(BitmapFactory.decodeFile(game2.rootPath + "/ExcelSGS/drawable/" + cardUri, options),
					null, new Rect(0, 0, (int) w, (int) h), null);
		} catch (Exception e) {
			if (paint != null && name != "") {
				drawCenteredText(name, w / 2.0F, h / 2.0F, canvas, paint);
			}
			game2.resourcesComplete = false;
			game2.missingImage = game2.rootPath + "/ExcelSGS/drawable/" + cardUri;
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
	private void onPlayerCardSelected(int seat, int cardIndex) {
		String weapon = game.weaponName();
		int handCount = game.handCount();
		// 99 is treated as card index 0.
		if (cardIndex == 99) cardIndex = 0;
		// Seats 0 and 1, dead seats and seats whose state is not 1 or 2 never take a target tap.
		if (seat <= 1 || gameState.playerSlots[seat].dead
				|| !(gameState.playerSlots[seat].targetState == 1 || gameState.playerSlots[seat].targetState == 2)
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
		} else if (actionName == "杀" && (handCount == 1 && weapon == "方天画戟" || game.hasActiveSkill("神戟"))) {
			selectTargets();
		} else if (actionName == "业炎") {
			updateTripleSelection();
		} else if (actionName == "突袭" || actionName == "连环") {
			updateSelectionStatus();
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
		} else if (actionName == "杀" && game.hasSkill("天义") && game.useCount("天义") > 0) {//天义选择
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
			endIndex = gameState.logLines.size();
			if (scrollDelta < 0) {
				endIndex -= skipped;
			}
		} else {
			endIndex = gameState.logLines.size();
		}
		float textX;
		float textY;
		int startIndex;
		if (!active) {
			textX = logTextX;
			textY = handTop + 15.0F * unitHeight;
			// The compact view shows the last five lines; its end is always the log size here, so
			// the clamp only matters for short logs.
			if (gameState.logLines.size() <= 5) {
				endIndex = gameState.logLines.size();
			} else if (endIndex < 5) {
				endIndex = 5;
			}
			startIndex = endIndex - 5;
			if (startIndex < 0) startIndex = 0;
			// A status message takes the place of the round banner. The banner needs a special
			// mode, a non-empty text and a round above 0.
			if (statusText == "") {
				if (gameState.vsMode > 0 && gameState.lastText != "" && gameState.roundCount > 0) {
					String roundText = "第" + gameState.roundCount + "轮    " + gameState.lastText;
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
			if (gameState.logLines.size() <= 15) {
				endIndex = gameState.logLines.size();
			} else if (endIndex < 15) {
				endIndex = 15;
			}
			startIndex = endIndex - 15;
			if (startIndex < 0) startIndex = 0;
		}
		// 绘制日志内容
		for (int i = startIndex; i < endIndex; i++) {
			String text = (String) gameState.logLines.get(i);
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
			int cardId = (Integer) gameState.logValues.get(i);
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
			drawHand(canvas);
		}
		if ((game2.jnt || gameState.specialMode > 0 && gameState.whlwjz != 0 || game2.detailMode)
				&& gameState.backdropKey != "") {
			// A key with no bitmap draws nothing. The image is placed 50 units left of and above
			// bkX, bkY.
			Bitmap bitmap = (Bitmap) bitmapCache.get(gameState.backdropKey);
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, bkX - 50.0F * unitWidth, bkY - 50.0F * unitHeight, null);
			}
		}
	}

	/**
	 * Draws one option icon for the player in slot 5. Both reserveStates and reserveGenerals must
	 * hold an entry at index, and a null flag would fail on unboxing.
	 */
	private void drawIconSlot(Canvas canvas, Bitmap bitmap, int index, float x,
			float y, float width, float height) {
		int disabled = (Integer) gameState.playerSlots[5].reserveStates.get(index);
		boolean active = gameState.playerSlots[5].mainHeroId == ((Integer) gameState.playerSlots[5].reserveGenerals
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
		if (!game2.simpleMode) {
			canvas.drawBitmap(aiCardBitmap, left, top, null);
		}
		drawMarker(canvas, player);
		if (game2.simpleMode) {
			canvas.drawLine(left, top, right, top, framePaint);
			canvas.drawLine(left, bottom, right, bottom, framePaint);
			canvas.drawLine(left, top, left, bottom, framePaint);
			canvas.drawLine(right, top, right, bottom, framePaint);
		}
		// 3V3 marks the seats that acted this round as flipped (TurnFlow.advanceTurnOrder)
		if (player.flipped) {
			drawCenteredText("已行动", left + textInset, top + textInset, canvas, statusPaint);
		}

		int handCount = player.handCount();

		String xuanxiang = "" + handCount;
		int maxHp = player.maxHp;
		int hp = player.hp;
		paint3.setColor(Color.WHITE);
		paint3.setFakeBoldText(false);

		// The transform name is shown only when it is non-empty and the player owns 化身.
		if (!player.transformName.equals("") && player.hasSkill("化身")) {
			drawCenteredText(player.transformName + "(化)", (float) (left + 37.5 * unitScale),
					(float) (top + 32.5 * unitScale), canvas, paint3);
		}

		drawSoldierCount(hp, maxHp, right - unitScale * 9.0F, top + unitScale * 25.0F, canvas);
		// Role icons are drawn only when vsMode is 0 or less. The lord icon is drawn whatever
		// the reveal flags say. Other roles appear when showAllRoles or rolesRevealed is set, or
		// else from revealedRole. A player who matches none of these gets no icon.
		if (gameState.vsMode <= 0) {
			if (player.camp == "" || player.identity == "") {
				canvas.drawBitmap(neutralIconBitmap, right - unitScale * 18.0F, top, null);
			} else if (player.identity == "主公") {
				canvas.drawBitmap(kbitmap, right - unitScale * 18.0F, top, null);
			} else if (game2.showAllRoles || game2.rolesRevealed) {
				if (player.identity == "主公") {
					canvas.drawBitmap(kbitmap, right - unitScale * 18.0F, top, null);
				} else if (player.identity == "内奸") {
					canvas.drawBitmap(neiIconBitmap, right - unitScale * 18.0F, top, null);
				} else if (player.identity == "忠臣") {
					canvas.drawBitmap(loyalistIcon, right - unitScale * 18.0F, top, null);
				} else if (player.identity == "反贼") {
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
		if (player.lightningSlot > 0) {
			drawCenteredText("闪", left + unitScale * 22.0F, top
					+ unitScale * 15.0F, canvas, statusPaint);
		}
		if (player.supplyCut > 0) {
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
		if (player.faceDown) {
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
		if (player.bifaCard > 0) {
			drawCenteredText("笔", left + unitScale * 4.0F, bottom, canvas, weatherTextPaint);
		}
		if (player.zhoufuCard > 0) {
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
		drawCardSlot(player, canvas, 30, player.defHorse, left, top + unitScale * 69.0F);
		drawCardSlot(player, canvas, 31, player.offHorse, left, top + unitScale * 83.0F);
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
			String tmp2 = CardLibrary.cards[cardId].number;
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
			if (game2.simpleMode) {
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
		// lower half gives 104 or 105 only while skillCards 4 or 3 (drawn there) hold a skill.
		if (x > buttonLeft && x < buttonRight + scaleX * 25.0F && y > buttonTop
				&& y < buttonTop + 2.0F * buttonHeight) {
			if (x > buttonLeft && x < buttonMid) {
				target = 101;
			} else if (x > buttonMid && x < buttonRight) {
				if (game.skillCards[4].cardId > 0 && y > buttonSplitY) {
					target = 104;
				} else {
					target = 103;
				}
			} else {
				if (game.skillCards[3].cardId > 0 && y > buttonSplitY) {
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
				&& game.useCount("天义")>0) {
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
					if (game.hasActiveSkill("神戟")) {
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
				if (game.hasActiveSkill("神戟")) {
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
				if (game.hasActiveSkill("神戟")) {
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
					if (game.hasActiveSkill("神戟")) {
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
				if (game.hasActiveSkill("神戟")) {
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
				if (game.hasActiveSkill("神戟")) {
					statusText = actionName + "(神戟):" + stringname;
				} else {
					statusText = actionName + "(方天画戟):" + stringname;
				}
				canConfirm = true;
			}
		}
	}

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
		for (index3 = 0; index3 < game.hand.size(); index3++) {
			index1 = (Integer) game.hand.get(index3);
			cardName = CardLibrary.cards[index1].name;
			suit = CardLibrary.cards[index1].suit;
			rank = CardLibrary.cards[index1].number;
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
			
			drawCenteredText("" + (gameState.reserveCount + gameState.deckSize + gameState.discardPile.size()),
					cardLeft + 10.0F * unitWidth, (pauseTop + pauseBottom) / 2F, canvas, counterPaint);
		}
		canvas.drawBitmap(cutBitmap, headerLeft, headerTop, null);
		// The clock is shown only when seat 1 is filled and holds at most 10 cards.
		if (gameState.playerSlots[1] != null && gameState.playerSlots[1].handCount() <= 10) {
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
		if (game2.actSoundOn || game2.bkSoundOn) {
			// 静音按钮背景
			fillPaint.setColor(0xFF990000);
			canvas.drawCircle((rect6dLeft + rect6dRight) / 2f, (rect6dTop + rect6dBottom) / 2f, buttonRadius / 2 + 5,
					fillPaint);
			fillPaint.setColor(0xffffffff);
			canvas.drawCircle((rect6dLeft + rect6dRight) / 2f, (rect6dTop + rect6dBottom) / 2f, buttonRadius / 2 + 4,
					fillPaint);
			if (!game2.soundEnabled) {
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
		// Once the game is decided (gameStatus 8) the 开局 and 分享 buttons show. 战报 appears only in KOF (mode 22).
		if (gameState.gameStatus == 8) {

			if (gameState.mode == 22) {
				drawButton("战报", damageIcon, true, battleLeft, battleTop, battleRight, battleBottom, canvas);
			}

			drawButton("开局", damageIcon, true, panelRight, rect5cTop, rect5cRight, panelBottom, canvas);
			drawButton("分享", damageIcon, true, rect5dLeft, rect5dTop, rect5dRight, rect5dBottom, canvas);

		}
		// Paging is offered only when the hand holds more than 10 cards. Page 0 offers the next
		// page, and any other page offers the previous one.
		if (game.handCount() > 10) {
			if (drawCount == 0) {
				drawButton("下页", cancelSmallBitmap, true, pageLeft, pageTop, pageRight, pageBottom, canvas);
			} else {
				drawButton("上页", cancelSmallBitmap, true, pageLeft, pageTop, pageRight, pageBottom, canvas);
			}
		}

		if (hintText != "") {
			fillPaint.setColor(0x61000000);
			// The hint box is 140 unitWidth by 40 unitHeight, centred on baseX + screenWidth / 2 and
			// baseY + screenHeight / 2.
			canvas.drawRoundRect(new RectF(baseX + screenWidth / 2 - 70 * unitWidth, baseY + screenHeight / 2 - unitHeight * 20,
					baseX + screenWidth / 2 + 70 * unitWidth, baseY + screenHeight / 2 + unitHeight * 20), 20, 20, fillPaint);
			drawCenteredText(hintText, baseX + screenWidth / 2F, baseY + screenHeight / 2F, canvas, tipPaint);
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
				suit = gameState.currentPlayer.suitOf(index1);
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
			cardName = CardLibrary.cards[index1].name;
			suit = CardLibrary.cards[index1].suit;
			rank = CardLibrary.cards[index1].number;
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
        if (!controller.canUseCard(false, cellValue)) {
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
	// The round resets to step 0 and the game is started (ActionTask 1, startGame). selectedHero is kept on purpose.
	gameState.selectStep = 0;
	controller.runAction(1);
	
	// Only when currentSkill is 90 and skillReady is set: pendingState must be assigned before
	// applyPendingState reads it.
	if(gameState.currentSkill==90 && gameState.skillReady) {
		game2.displayMode=2;
  	game2.refresh();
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
  
  // Column 0 is greyed when hp equals maxHp. Column 1 is greyed when neither slot
  // check is ready. Columns 2 and 3 are always greyed, so only columns 0 and 1 can be highlighted.
  for (int col = 0; col < 4; col++) {
    // Set fill color based on availability
		if ((col == 1 && ((!game.isSlotReady() && !game.isSlotAltReady()))) 
				|| (col == 0 && game.hp == game.maxHp)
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
		// the confirm hands the two seats on as the pair firstSeat, secondSeat
		selectedHero = firstSeat = slot;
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
		selectedHero = firstSeat = secondSeat = 0;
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
		
		currentPage = secondSeat = slot;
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
		
		int cardId=this.gameState.playerSlots[selectedHero].cardAt(cardDim);
		String cardName=excel.game.CardLibrary.cards[cardId].name;
		
		String cardText=descrp+"("+cardName+")";						
		
		// The status reads source + "的" + kind(card name) + "=>" + target.
		this.statusText=viceHeroPos+"的"+cardText+"=>"+overrideHeroPos;
		
		canConfirm=true;
	}
}

	/**
	 * Draws a five-column grid with two rows between y0 and y1, plus label tabs above and below.
	 * ids fills the top row and lowerCards the bottom row. Both arrays need at least five entries,
	 * and an entry of 0 or less leaves its cell empty.
	 */
	private void drawPlayerArea(float x0, float y0, final float x1, final float y1, final Canvas canvas) {
		// fillPaint may still hold the highlight colour from an earlier draw, so the background
		// colour is set again first.
		this.fillPaint.setColor(-867706);
		// Each tab is 4 * cellWidth wide, centred on the grid, and 0.8 * rowHeight tall, sitting
		// just outside y0 or y1.
		canvas.drawRect(new Rect((int)((x0 + x1) / 2.0f - 2.0f * cellWidth), (int)(y0 - 0.8 * rowHeight),(int)((x0 + x1) / 2.0f + 2.0f * cellWidth), (int)y0), fillPaint);
		canvas.drawRect(new Rect((int)((x0 + x1) / 2.0f - 2.0f * cellWidth), (int)y1, (int)((x0 + x1) / 2.0f + 2.0f * cellWidth), (int)(y1 + 0.8 * rowHeight)), fillPaint);
		canvas.drawRect(new Rect((int)x0, (int)y0, (int)x1, (int)y1), this.fillPaint);
		// seats 1..5 are in the top row, 6..10 in the bottom row
		if (this.selectedSeat > 0) {
			Rect r;
			if (this.selectedSeat <= 5) {
				final int idx = this.selectedSeat - 1;
				// Each cell is 1.8 * cellWidth wide. Seat 3 gives idx 2, so it spans 3.6 to 5.4
				// cellWidth from x0. Only seats 1 to 10 land inside the grid.
				r = new Rect((int)(x0 + idx * 1.8 * cellWidth), (int)y0, (int)(x0 + (idx + 1) * 1.8 * cellWidth), (int)(y0 + 1.8 * rowHeight));
			}
			else {
				final int idx = this.selectedSeat - 6;
				// The bottom-row highlight is measured back from y1, but its text is placed from
				// y0 (2.3 and 3.2 rowHeight). The two line up only when y1 - y0 is 3.8 *
				// rowHeight.
				r = new Rect((int)(x0 + idx * 1.8 * cellWidth), (int)(y1 - 1.8 * rowHeight), (int)(x0 + (idx + 1) * 1.8 * cellWidth), (int)y1);
			}
			this.fillPaint.setColor(-1566428160);
			canvas.drawRect(r, this.fillPaint);
		}
		// Lines are drawn after all fills so the background and the highlight do not cover them.
		canvas.drawLine((x0 + x1) / 2.0f - 2.0f * cellWidth, (float)(y0 - 0.8 * rowHeight), 2.0f * cellWidth + (x0 + x1) / 2.0f, (float)(y0 - 0.8 * rowHeight), this.linePaint);
		canvas.drawLine((x0 + x1) / 2.0f - 2.0f * cellWidth, (float)(y1 + 0.8 * rowHeight), 2.0f * cellWidth + (x0 + x1) / 2.0f, (float)(y1 + 0.8 * rowHeight), this.linePaint);
		canvas.drawLine(x0, y0, x1, y0, this.linePaint);
		canvas.drawLine(x0, y1, x1, y1, this.linePaint);
		canvas.drawLine(x0, y0, x0, y1, this.linePaint);
		canvas.drawLine(x1, y0, x1, y1, this.linePaint);
		// The strip from 1.8 to 2.0 rowHeight below y0 separates the two rows and has no column
		// dividers.
		canvas.drawLine(x0, (float)(y0 + 1.8 * rowHeight), x1, (float)(y0 + 1.8 * rowHeight), this.linePaint);
		canvas.drawLine(x0, (float)(y0 + 2.0 * rowHeight), x1, (float)(y0 + 2.0 * rowHeight), this.linePaint);
		canvas.drawLine((x0 + x1) / 2.0f - 2.0f * cellWidth, (float)(y0 - 0.8 * rowHeight), (x0 + x1) / 2.0f - 2.0f * cellWidth, y0, this.linePaint);
		canvas.drawLine(2.0f * cellWidth + (x0 + x1) / 2.0f, (float)(y0 - 0.8 * rowHeight), 2.0f * cellWidth + (x0 + x1) / 2.0f, y0, this.linePaint);
		canvas.drawLine((x0 + x1) / 2.0f - 2.0f * cellWidth, y1, (x0 + x1) / 2.0f - 2.0f * cellWidth, (float)(y1 + 0.8 * rowHeight), this.linePaint);
		canvas.drawLine(2.0f * cellWidth + (x0 + x1) / 2.0f, y1, (x0 + x1) / 2.0f + 2.0f * cellWidth, (float)(y1 + 0.8 * rowHeight), this.linePaint);
		canvas.drawLine((float)(x0 + 1.8 * cellWidth), y0, (float)(x0 + 1.8 * cellWidth), (float)(y0 + 1.8 * rowHeight), this.linePaint);
		canvas.drawLine((float)(x0 + 3.6 * cellWidth), y0, (float)(x0 + 3.6 * cellWidth), (float)(y0 + 1.8 * rowHeight), this.linePaint);
		canvas.drawLine((float)(x0 + 5.4 * cellWidth), y0, (float)(x0 + 5.4 * cellWidth), (float)(y0 + 1.8 * rowHeight), this.linePaint);
		canvas.drawLine((float)(x0 + 7.2 * cellWidth), y0, (float)(x0 + 7.2 * cellWidth), (float)(y0 + 1.8 * rowHeight), this.linePaint);
		canvas.drawLine((float)(x0 + 1.8 * cellWidth), (float)(y0 + 2.0 * rowHeight), (float)(x0 + 1.8 * cellWidth), y1, this.linePaint);
		canvas.drawLine((float)(x0 + 3.6 * cellWidth), (float)(y0 + 2.0 * rowHeight), (float)(x0 + 3.6 * cellWidth), y1, this.linePaint);
		canvas.drawLine((float)(x0 + 5.4 * cellWidth), (float)(y0 + 2.0 * rowHeight), (float)(x0 + 5.4 * cellWidth), y1, this.linePaint);
		canvas.drawLine((float)(x0 + 7.2 * cellWidth), (float)(y0 + 2.0 * rowHeight), (float)(x0 + 7.2 * cellWidth), y1, this.linePaint);
		this.textPaint.setColor(-16777216);
		// Labels sit at 0.4 rowHeight, the vertical middle of each 0.8 rowHeight tab.
		this.drawCenteredText("牌顶", (x0 + x1) / 2.0f, (float)(y0 - 0.4 * rowHeight), canvas, this.textPaint2);
		this.drawCenteredText("牌底", (x0 + x1) / 2.0f, (float)(y1 + 0.4 * rowHeight), canvas, this.textPaint2);
		for (int i = 0; i < 5; ++i) {
			final int id = this.ids[i];
			if (id > 0) {
				final String cardName = CardLibrary.cards[id].name;
				final String suit = CardLibrary.cards[id].suit;
				final String rank = CardLibrary.cards[id].number;
				// Any suit other than these three strings gets the club icon.
				if (suit == "红桃") {
					this.currentIcon = this.redPeachIcon;
				}
				else if (suit == "黑桃") {
					this.currentIcon = this.bitmapSpade;
				}
				else if (suit == "方块") {
					this.currentIcon = this.squareIcon;
				}
				else {
					this.currentIcon = this.bitmapClub;
				}
				// Color.RED for 方块 and 红桃, Color.BLACK otherwise. Both text paints are set on
				// every card because the colour from the previous card would otherwise carry over.
				if (suit == "方块" || suit == "红桃") {
					this.textPaint.setColor(-65536);
					this.blackCenterTextPaint.setColor(-65536);
				}
				else {
					this.textPaint.setColor(-16777216);
					this.blackCenterTextPaint.setColor(-16777216);
				}
				this.textPaint.setTextAlign(Paint.Align.LEFT);
				// The icon sits at the cell's left edge and 6 unitHeight above the 0.3 rowHeight
				// line where the rank is drawn. With cellWidth 10, column 2 starts at x0 + 36.
				canvas.drawBitmap(this.currentIcon, i * 18 * cellWidth / 10.0f + x0, 3.0f * rowHeight / 10.0f + y0 - 6.0f * this.unitHeight, (Paint)null);
				this.drawCenteredText(rank, (float)(x0 + i * 1.8 * cellWidth + 12.0f * this.unitWidth), (float)(y0 + 0.3 * rowHeight), canvas, this.textPaint);
				// Only the first two characters of a name are shown. Shorter names, including
				// empty ones, are drawn whole.
				if (cardName.length() < 3) {
					this.drawCenteredText(cardName, (float)(x0 + 0.9 * cellWidth + i * 1.8 * cellWidth), (float)(y0 + 1.2 * rowHeight), canvas, this.blackCenterTextPaint);
				}
				else {
					this.drawCenteredText(cardName.substring(0, 2), (float)(x0 + 0.9 * cellWidth + i * 1.8 * cellWidth), (float)(y0 + 1.2 * rowHeight), canvas, this.blackCenterTextPaint);
				}
			}
		}
		for (int i = 0; i < 5; ++i) {
			// This row uses the same layout as the top row, moved down by 2.0 rowHeight (0.3
			// becomes 2.3 and 1.2 becomes 3.2).
			final int id = this.lowerCards[i];
			if (id > 0) {
				final String cardName = CardLibrary.cards[id].name;
				final String suit = CardLibrary.cards[id].suit;
				final String rank = CardLibrary.cards[id].number;
				if (suit == "红桃") {
					this.currentIcon = this.redPeachIcon;
				}
				else if (suit == "黑桃") {
					this.currentIcon = this.bitmapSpade;
				}
				else if (suit == "方块") {
					this.currentIcon = this.squareIcon;
				}
				else {
					this.currentIcon = this.bitmapClub;
				}
				if (suit == "方块" || suit == "红桃") {
					this.textPaint.setColor(-65536);
					this.blackCenterTextPaint.setColor(-65536);
				}
				else {
					this.textPaint.setColor(-16777216);
					this.blackCenterTextPaint.setColor(-16777216);
				}
				this.textPaint.setTextAlign(Paint.Align.LEFT);
				canvas.drawBitmap(this.currentIcon, i * 18 * cellWidth / 10.0f + x0, 23.0f * rowHeight / 10.0f + y0 - 6.0f * this.unitHeight, (Paint)null);
				this.drawCenteredText(rank, (float)(x0 + i * 1.8 * cellWidth + 12.0f * this.unitWidth), (float)(y0 + 2.3 * rowHeight), canvas, this.textPaint);
				if (cardName.length() < 3) {
					this.drawCenteredText(cardName, (float)(x0 + 0.9 * cellWidth + i * 1.8 * cellWidth), (float)(y0 + 3.2 * rowHeight), canvas, this.blackCenterTextPaint);
				}
				else {
					this.drawCenteredText(cardName.substring(0, 2), (float)(x0 + 0.9 * cellWidth + i * 1.8 * cellWidth), (float)(y0 + 3.2 * rowHeight), canvas, this.blackCenterTextPaint);
				}
			}
		}
	}

	/**
	 * Single choice for 狂风. An index above 0 selects that slot and clears every other one. An
	 * index of 0 or less only recomputes the status. Position i in selectedTargets stands for slot
	 * i + 1 and characters[i + 1].
	 */
	private void updateWindSelection(final int index) {
		String targetNames = "";
		if (index > 0) {
			for (int i = 0; i < this.gameState.selectedTargets.size(); ++i) {
				if (i + 1 == index) {
					this.setSlotName(i + 1, "狂风");
					this.gameState.selectedTargets.set(i, 1);
				}
				else {
					// Slots that are not chosen are reset through activateCard, and their flag is
					// set to 0.
					this.activateCard(i + 1);
					this.gameState.selectedTargets.set(i, 0);
				}
			}
		}
		int targetCount = 0;
		for (int j = 0; j < this.gameState.selectedTargets.size(); ++j) {
			if (((Integer) this.gameState.selectedTargets.get(j)).intValue() > 0) {
				// Only the last selected name is kept; with the clearing above, at most one name
				// is expected.
				targetNames = this.gameState.playerSlots[j + 1].name;
				++targetCount;
			}
		}
		int cardCount = 0;
		for (int k = 0; k < this.gameState.selectedCards.size(); ++k) {
			if (((Integer) this.gameState.selectedCards.get(k)).intValue() > 0) {
				++cardCount;
			}
		}
		// Confirm is allowed only with exactly one target and exactly one selected card.
		if (targetCount == 1 && cardCount == 1) {
			this.statusText = "狂风:" + targetNames;
			this.canConfirm = true;
			return;
		}
		if (targetCount == 1) {
			this.statusText = "狂风:" + targetNames + "请选【星】";
			this.canConfirm = false;
			return;
		}
		if (cardCount == 1) {
			this.statusText = "狂风:请选角色";
			this.canConfirm = false;
			return;
		}
		this.statusText = "请选择【狂风】的【星】和对象";
		this.canConfirm = false;
	}

	/**
	 * Same grid as drawPlayerArea. pendingCards fills the top row and takenCards the bottom row.
	 * Every entry above 0 is highlighted as well as drawn. Entries past the fifth fall outside x1.
	 */
	private void drawHandArea2(float x0, float y0, final float x1, final float y1, final Canvas canvas) {
		this.fillPaint.setColor(-867706);
		canvas.drawRect(new Rect((int)((x0 + x1) / 2.0f - 2.0f * cellWidth), (int)(y0 - 0.8 * rowHeight),(int)((x0 + x1) / 2.0f + 2.0f * cellWidth), (int)y0), fillPaint);
		canvas.drawRect(new Rect((int)((x0 + x1) / 2.0f - 2.0f * cellWidth), (int)y1, (int)((x0 + x1) / 2.0f + 2.0f * cellWidth), (int)(y1 + 0.8 * rowHeight)), fillPaint);
		canvas.drawRect(new Rect((int)x0, (int)y0, (int)x1, (int)y1), this.fillPaint);
		for (int m = 0; m < this.gameState.pendingCards.size(); ++m) {
			if (((Integer) this.gameState.pendingCards.get(m)).intValue() > 0) {
				// This highlight colour stays on fillPaint. The next draw call resets it at its
				// start.
				this.fillPaint.setColor(-1577101303);
				canvas.drawRect(new Rect((int)(x0 + m * 1.8 * cellWidth), (int)y0, (int)(x0 + (m + 1) * 1.8 * cellWidth), (int)(y0 + 1.8 * rowHeight)), this.fillPaint);
			}
		}
		for (int m = 0; m < this.gameState.takenCards.size(); ++m) {
			if (((Integer) this.gameState.takenCards.get(m)).intValue() > 0) {
				this.fillPaint.setColor(-1577101303);
				canvas.drawRect(new Rect((int)(x0 + m * 1.8 * cellWidth), (int)(y1 - 1.8 * rowHeight), (int)(x0 + (m + 1) * 1.8 * cellWidth), (int)y1), this.fillPaint);
			}
		}
		canvas.drawLine((x0 + x1) / 2.0f - 2.0f * cellWidth, (float)(y0 - 0.8 * rowHeight), 2.0f * cellWidth + (x0 + x1) / 2.0f, (float)(y0 - 0.8 * rowHeight), this.linePaint);
		canvas.drawLine((x0 + x1) / 2.0f - 2.0f * cellWidth, (float)(y1 + 0.8 * rowHeight), 2.0f * cellWidth + (x0 + x1) / 2.0f, (float)(y1 + 0.8 * rowHeight), this.linePaint);
		canvas.drawLine(x0, y0, x1, y0, this.linePaint);
		canvas.drawLine(x0, y1, x1, y1, this.linePaint);
		canvas.drawLine(x0, y0, x0, y1, this.linePaint);
		canvas.drawLine(x1, y0, x1, y1, this.linePaint);
		canvas.drawLine(x0, (float)(y0 + 1.8 * rowHeight), x1, (float)(y0 + 1.8 * rowHeight), this.linePaint);
		canvas.drawLine(x0, (float)(y0 + 2.0 * rowHeight), x1, (float)(y0 + 2.0 * rowHeight), this.linePaint);
		canvas.drawLine((x0 + x1) / 2.0f - 2.0f * cellWidth, (float)(y0 - 0.8 * rowHeight), (x0 + x1) / 2.0f - 2.0f * cellWidth, y0, this.linePaint);
		canvas.drawLine(2.0f * cellWidth + (x0 + x1) / 2.0f, (float)(y0 - 0.8 * rowHeight), 2.0f * cellWidth + (x0 + x1) / 2.0f, y0, this.linePaint);
		canvas.drawLine((x0 + x1) / 2.0f - 2.0f * cellWidth, y1, (x0 + x1) / 2.0f - 2.0f * cellWidth, (float)(y1 + 0.8 * rowHeight), this.linePaint);
		canvas.drawLine(2.0f * cellWidth + (x0 + x1) / 2.0f, y1, (x0 + x1) / 2.0f + 2.0f * cellWidth, (float)(y1 + 0.8 * rowHeight), this.linePaint);
		canvas.drawLine((float)(x0 + 1.8 * cellWidth), y0, (float)(x0 + 1.8 * cellWidth), (float)(y0 + 1.8 * rowHeight), this.linePaint);
		canvas.drawLine((float)(x0 + 3.6 * cellWidth), y0, (float)(x0 + 3.6 * cellWidth), (float)(y0 + 1.8 * rowHeight), this.linePaint);
		canvas.drawLine((float)(x0 + 5.4 * cellWidth), y0, (float)(x0 + 5.4 * cellWidth), (float)(y0 + 1.8 * rowHeight), this.linePaint);
		canvas.drawLine((float)(x0 + 7.2 * cellWidth), y0, (float)(x0 + 7.2 * cellWidth), (float)(y0 + 1.8 * rowHeight), this.linePaint);
		canvas.drawLine((float)(x0 + 1.8 * cellWidth), (float)(y0 + 2.0 * rowHeight), (float)(x0 + 1.8 * cellWidth), y1, this.linePaint);
		canvas.drawLine((float)(x0 + 3.6 * cellWidth), (float)(y0 + 2.0 * rowHeight), (float)(x0 + 3.6 * cellWidth), y1, this.linePaint);
		canvas.drawLine((float)(x0 + 5.4 * cellWidth), (float)(y0 + 2.0 * rowHeight), (float)(x0 + 5.4 * cellWidth), y1, this.linePaint);
		canvas.drawLine((float)(x0 + 7.2 * cellWidth), (float)(y0 + 2.0 * rowHeight), (float)(x0 + 7.2 * cellWidth), y1, this.linePaint);
		this.textPaint.setColor(-16777216);
		this.drawCenteredText("待选牌", (x0 + x1) / 2.0f, (float)(y0 - 0.4 * rowHeight), canvas, this.textPaint2);
		this.drawCenteredText("入手牌", (x0 + x1) / 2.0f, (float)(y1 + 0.4 * rowHeight), canvas, this.textPaint2);
		for (int m = 0; m < this.gameState.pendingCards.size(); ++m) {
			final int id = (Integer) this.gameState.pendingCards.get(m);
			if (id > 0) {
				final String cardName = CardLibrary.cards[id].name;
				final String suit = CardLibrary.cards[id].suit;
				final String rank = CardLibrary.cards[id].number;
				if (suit == "红桃") {
					this.currentIcon = this.redPeachIcon;
				}
				else if (suit == "黑桃") {
					this.currentIcon = this.bitmapSpade;
				}
				else if (suit == "方块") {
					this.currentIcon = this.squareIcon;
				}
				else {
					this.currentIcon = this.bitmapClub;
				}
				if (suit == "方块" || suit == "红桃") {
					this.textPaint.setColor(-65536);
					this.blackCenterTextPaint.setColor(-65536);
				}
				else {
					this.textPaint.setColor(-16777216);
					this.blackCenterTextPaint.setColor(-16777216);
				}
				this.textPaint.setTextAlign(Paint.Align.LEFT);
				canvas.drawBitmap(this.currentIcon, m * 18 * cellWidth / 10.0f + x0, 3.0f * rowHeight / 10.0f + y0 - 6.0f * this.unitHeight, (Paint)null);
				this.drawCenteredText(rank, (float)(x0 + m * 1.8 * cellWidth + 12.0f * this.unitWidth), (float)(y0 + 0.3 * rowHeight), canvas, this.textPaint);
				if (cardName.length() < 3) {
					this.drawCenteredText(cardName, (float)(x0 + 0.9 * cellWidth + m * 1.8 * cellWidth), (float)(y0 + 1.2 * rowHeight), canvas, this.blackCenterTextPaint);
				}
				else {
					this.drawCenteredText(cardName.substring(0, 2), (float)(x0 + 0.9 * cellWidth + m * 1.8 * cellWidth), (float)(y0 + 1.2 * rowHeight), canvas, this.blackCenterTextPaint);
				}
			}
		}
		for (int m = 0; m < this.gameState.takenCards.size(); ++m) {
			final int id = (Integer) this.gameState.takenCards.get(m);
			if (id > 0) {
				final String cardName = CardLibrary.cards[id].name;
				final String suit = CardLibrary.cards[id].suit;
				final String rank = CardLibrary.cards[id].number;
				if (suit == "红桃") {
					this.currentIcon = this.redPeachIcon;
				}
				else if (suit == "黑桃") {
					this.currentIcon = this.bitmapSpade;
				}
				else if (suit == "方块") {
					this.currentIcon = this.squareIcon;
				}
				else {
					this.currentIcon = this.bitmapClub;
				}
				if (suit == "方块" || suit == "红桃") {
					this.textPaint.setColor(-65536);
					this.blackCenterTextPaint.setColor(-65536);
				}
				else {
					this.textPaint.setColor(-16777216);
					this.blackCenterTextPaint.setColor(-16777216);
				}
				this.textPaint.setTextAlign(Paint.Align.LEFT);
				canvas.drawBitmap(this.currentIcon, m * 18 * cellWidth / 10.0f + x0, 23.0f * rowHeight / 10.0f + y0 - 6.0f * this.unitHeight, (Paint)null);
				this.drawCenteredText(rank, (float)(x0 + m * 1.8 * cellWidth + 12.0f * this.unitWidth), (float)(y0 + 2.3 * rowHeight), canvas, this.textPaint);
				if (cardName.length() < 3) {
					this.drawCenteredText(cardName, (float)(x0 + 0.9 * cellWidth + m * 1.8 * cellWidth), (float)(y0 + 3.2 * rowHeight), canvas, this.blackCenterTextPaint);
				}
				else {
					this.drawCenteredText(cardName.substring(0, 2), (float)(x0 + 0.9 * cellWidth + m * 1.8 * cellWidth), (float)(y0 + 3.2 * rowHeight), canvas, this.blackCenterTextPaint);
				}
			}
		}
	}

	/**
	 * Multi-choice for 大雾. An index above 0 flips that slot between selected (named 大雾) and
	 * cleared (activateCard). An index of 0 or less only recomputes the status.
	 */
	private void toggleFogSelection(final int index) {
		if (index > 0) {
			for (int i = 0; i < this.gameState.selectedTargets.size(); ++i) {
				if (i + 1 == index) {
					if (((Integer) this.gameState.selectedTargets.get(i)).intValue() > 0) {
						this.activateCard(index);
						this.gameState.selectedTargets.set(i, 0);
					}
					else {
						this.setSlotName(index, "大雾");
						this.gameState.selectedTargets.set(i, 1);
					}
				}
			}
		}
		String targetNames = "";
		int targetCount = 0;
		for (int j = 0; j < this.gameState.selectedTargets.size(); ++j) {
			if (((Integer) this.gameState.selectedTargets.get(j)).intValue() > 0) {
				++targetCount;
				if (targetNames == "") {
					targetNames = this.gameState.playerSlots[j + 1].name;
				}
				else {
					// Names are joined with a full-width comma, in slot order.
					targetNames = String.valueOf(targetNames) + "，" + this.gameState.playerSlots[j + 1].name;
				}
			}
		}
		int cardCount = 0;
		for (int k = 0; k < this.gameState.selectedCards.size(); ++k) {
			if (((Integer) this.gameState.selectedCards.get(k)).intValue() > 0) {
				++cardCount;
			}
		}
		// Confirm needs at least one target and exactly as many cards as targets. For example, 2
		// targets and 2 cards can be confirmed, while 2 targets and 1 card shows "大雾1【星】和2角色".
		if (targetCount > 0 && targetCount == cardCount) {
			this.canConfirm = true;
			this.statusText = "大雾:" + targetNames;
		}
		else if (targetCount == 0 && cardCount == 0) {
			this.statusText = "请选择【大雾】的【星】和对象";
			this.canConfirm = false;
		}
		else {
			this.statusText = "大雾" + cardCount + "【星】和" + targetCount + "角色";
			this.canConfirm = false;
		}
	}

	/**
	 * Two-column area for the 傲才 request. The columns step by columnWidth, but the divider is
	 * drawn at the midpoint, so they match only when columnWidth is (x1 - x0) / 2.
	 */
	private void drawPlayArea(float x0, float y0, final float x1, final float y1, final Canvas canvas) {
		this.fillPaint.setColor(-867706);
		// The tab here is a fixed 24 unitHeight tall, not 0.8 rowHeight. Its label sits at 12
		// unitHeight, the tab's middle.
		canvas.drawRect(new Rect((int)((x0 + x1) / 2.0f - 2.0f * cellWidth), (int)(y0 - 24.0f * this.unitHeight),(int)((x0 + x1) / 2.0f + 2.0f * cellWidth), (int)y0), this.fillPaint);
		canvas.drawRect(new Rect((int)x0, (int)y0, (int)x1, (int)y1), this.fillPaint);
		if (this.selectedSeat > 0) {
			final int idx = this.selectedSeat - 1;
			// The highlight covers the full height of one column, so only seats 1 and 2 land
			// inside the area.
			final Rect r = new Rect((int)(x0 + idx * this.columnWidth), (int)y0, (int)(x0 + (idx + 1) * this.columnWidth), (int)y1);
			this.fillPaint.setColor(-1566428160);
			canvas.drawRect(r, this.fillPaint);
		}
		canvas.drawLine((x0 + x1) / 2.0f - 2.0f * this.cellWidth, y0 - 24.0f * this.unitHeight, (x0 + x1) / 2.0f + 2.0f * this.cellWidth, y0 - 24.0f * this.unitHeight, this.linePaint);
		canvas.drawLine((x0 + x1) / 2.0f - 2.0f * this.cellWidth, y0 - 24.0f * this.unitHeight, (x0 + x1) / 2.0f - 2.0f * this.cellWidth, y0, this.linePaint);
		canvas.drawLine((x0 + x1) / 2.0f + 2.0f * this.cellWidth, y0 - 24.0f * this.unitHeight, (x0 + x1) / 2.0f + 2.0f * this.cellWidth, y0, this.linePaint);
		canvas.drawLine(x0, y0, x1, y0, this.linePaint);
		canvas.drawLine(x0, y1, x1, y1, this.linePaint);
		canvas.drawLine(x0, y0, x0, y1, this.linePaint);
		canvas.drawLine(x1, y0, x1, y1, this.linePaint);
		canvas.drawLine((x0 + x1) / 2.0f, y0, (x0 + x1) / 2.0f, y1, this.linePaint);
		this.textPaint.setColor(-16777216);
		this.drawCenteredText("傲才出" + this.gameState.aoCaiRequest, (x0 + x1) / 2.0f, y0 - 12.0f * this.unitHeight, canvas, this.textPaint2);
		// selectedCards must hold at least two entries, because entries 0 and 1 are always read.
		for (int i = 0; i < 2; ++i) {
			final int id = (Integer) this.gameState.selectedCards.get(i);
			if (id > 0) {
				final String cardName = CardLibrary.cards[id].name;
				final String suit = CardLibrary.cards[id].suit;
				final String rank = CardLibrary.cards[id].number;
				if (suit == "红桃") {
					this.currentIcon = this.redPeachIcon;
				}
				else if (suit == "黑桃") {
					this.currentIcon = this.bitmapSpade;
				}
				else if (suit == "方块") {
					this.currentIcon = this.squareIcon;
				}
				else {
					this.currentIcon = this.bitmapClub;
				}
				if (suit == "方块" || suit == "红桃") {
					this.textPaint.setColor(-65536);
					this.blackCenterTextPaint.setColor(-65536);
				}
				else {
					this.textPaint.setColor(-16777216);
					this.blackCenterTextPaint.setColor(-16777216);
				}
				this.textPaint.setTextAlign(Paint.Align.LEFT);
				// The icon is inset 4 unitWidth and the rank 16 unitWidth from the column's left
				// edge. The name is centred at 0.6 * rowHeight3 below y0.
				canvas.drawBitmap(this.currentIcon, i * this.columnWidth + x0 + 4.0f * this.unitWidth, 2.0f * this.unitHeight + y0, (Paint)null);
				this.drawCenteredText(rank, i * this.columnWidth + x0 + 16.0f * this.unitWidth, 10.0f * this.unitHeight + y0, canvas, this.textPaint);
				if (cardName.length() < 3) {
					this.drawCenteredText(cardName, i * this.columnWidth + x0 + this.columnWidth / 2.0f, (float)(y0 + this.rowHeight3 * 0.6), canvas, this.blackCenterTextPaint);
				}
				else {
					this.drawCenteredText(cardName.substring(0, 2), i * this.columnWidth + x0 + this.columnWidth / 2.0f, (float)(y0 + 0.6 * this.rowHeight3), canvas, this.blackCenterTextPaint);
				}
			}
		}
	}

    // Handles a tap on the given slot according to the current action.
    private void onCardSelected(int slot) {
        // A new Plan is built on every tap. Only the two branches near the end of the method fill
        // it and pass it on, through submitPlan and actionHistory.start. Every other branch
        // discards it.
        Plan plan = new Plan();
        String current = actionName;
        selection: {
            // The names and the action tested here are routed to the final else branch. In that
            // branch the tapped card either starts a plan or becomes a confirmable pick.
            if (current != "\u56fa\u653f" && current != "\u4f2a\u6e83" && current != "\u901a\u535a"
                    && actionName != "\u6025\u88ad\u9009\u724c"
                    && actionName != "\u6025\u88ad" && action != "\u6392\u5f02") {
                if (action == "\u9f99\u9b42") {
                    // && binds tighter than ||. So slot 2 needs either check to pass, and slot 1
                    // needs health below maxHealth. Any other slot is ignored.
                    if (slot == 2 && (game.checkPrimary() || game.checkSecondary())
                            || slot == 1 && game.maxHp > game.hp) {
                        this.highlightSlot = slot;
                        // defenseNames is 0-based, so slot 1 maps to index 0.
                        gameState.requiredCardName = gameState.defenseNames[slot - 1];
                        activeIndex = 0;
                        attackCount = 0;
                        // Turn state and all three lists are cleared before refreshActionList and
                        // resolveAction run. This way the resolution starts from an empty
                        // selection.
                        resetTurn();
                        highlightedList.clear();
                        acceptList.clear();
                        hiddenSkillIds.clear();
                        canConfirm = false;
                        refreshActionList("", action);
                        resolveAction(0);
                    }
                } else if (actionName == "\u95ef\u5173") {
                    if (slot > 0) {
                        selectedSeat = slot;
                        // levels is indexed by the slot itself, not by slot - 1 like the lists
                        // used elsewhere. Slot 0 is never used.
                        String header = "\u7b2c" + CardLibrary.scenarios[slot].number + "\u5173\u3010";
                        String levelTitle = CardLibrary.scenarios[slot].title;
                        String allies = CardLibrary.scenarios[slot].lordName;
                        String enemies = CardLibrary.scenarios[slot].seat5Name;
                        // Optional allies and enemies are appended with a comma separator. For
                        // example, ally1 "A" with ally2 "B" gives "A,B".
                        if (CardLibrary.scenarios[slot].seat2Name != "") {
                            allies = new StringBuilder(String.valueOf(allies)).append(",")
                                    .append(CardLibrary.scenarios[slot].seat2Name).toString();
                        }
                        if (CardLibrary.scenarios[slot].seat8Name != "") {
                            allies = new StringBuilder(String.valueOf(allies)).append(",")
                                    .append(CardLibrary.scenarios[slot].seat8Name).toString();
                        }
                        if (CardLibrary.scenarios[slot].seat4Name != "") {
                            enemies = new StringBuilder(String.valueOf(enemies)).append(",")
                                    .append(CardLibrary.scenarios[slot].seat4Name).toString();
                        }
                        if (CardLibrary.scenarios[slot].seat6Name != "") {
                            enemies = new StringBuilder(String.valueOf(enemies)).append(",")
                                    .append(CardLibrary.scenarios[slot].seat6Name).toString();
                        }
                        if (CardLibrary.scenarios[slot].seat3Name != "") {
                            enemies = new StringBuilder(String.valueOf(enemies)).append(",")
                                    .append(CardLibrary.scenarios[slot].seat3Name).toString();
                        }
                        String enemyList = CardLibrary.scenarios[slot].seat7Name != ""
                                ? new StringBuilder(String.valueOf(enemies)).append(",")
                                        .append(CardLibrary.scenarios[slot].seat7Name).toString()
                                : enemies;
                        // The result has the form header, title, "(allies) VS (enemies)", then a
                        // closing bracket.
                        statusText = new StringBuilder(String.valueOf(header)).append(levelTitle).append("(")
                                .append(allies).append(") VS (").append(enemyList).append(")\u3011").toString();
                        canConfirm = true;
                    }
                } else if (actionName != "\u9009\u4e3b\u516c" && actionName != "\u9009\u5c06"
                        && actionName != "\u9009\u526f\u5c06" && actionName != "\u70b9\u5c06") {
                    if (leftLabel != "3V3\u9009\u5c06" && leftLabel != "KOF\u9009\u5c06"
                            && actionName != "\u6276\u6c49\u9009\u5c06" && actionName != "\u9009\u5316\u8eab\u724c") {
                        if (actionName != "3V3\u9009\u4e3b\u516c" && actionName != "3V3\u9009\u526f\u5c06"
                                && actionName != "KOF\u9009\u7b2c\u4e00\u6b66\u5c06"
                                && actionName != "KOF\u9009\u7b2c\u4e8c\u6b66\u5c06"
                                && actionName != "KOF\u9009\u7b2c\u4e09\u6b66\u5c06") {
                            if (actionName == "\u4e94\u8c37\u9009\u724c") {
                                // A card can be picked only while pickCount is positive and its
                                // flag at slot - 1 is still 0. Once pickCount reaches 0, any tap
                                // clears the selection.
                                if (slot > 0 && gameState.pickCount > 0) {
                                    if (((Integer) gameState.selectedFlags.get(slot - 1)).intValue() == 0) {
                                        selectedSeat = slot;
                                        int cardId = (Integer) gameState.selectedCards.get(selectedSeat - 1);
                                        statusText = "\u60a8\u9009\u62e9\u4e86" + CardLibrary.cards[cardId].name;
                                        canConfirm = true;
                                    }
                                } else if (gameState.pickCount <= 0) {
                                    selectedSeat = 0;
                                }
                            } else {
                                String mode = actionName;
                                if (mode != "\u4e03\u661f\u6362\u724c" && mode != "\u901a\u535a\u6362\u724c"
                                        && actionName != "\u5927\u96fe") {
                                    if (actionName == "\u72c2\u98ce") {
                                        if (slot > 0) {
                                            // selectedCards is used here as 0/1 flags. Clearing
                                            // all of them before setting one keeps exactly one
                                            // slot marked.
                                            for (int i = 0; i < gameState.selectedCards.size(); i++) {
                                                gameState.selectedCards.set(i, 0);
                                            }
                                            gameState.selectedCards.set(slot - 1, 1);
                                        }
                                    } else if (actionName == "\u653b\u5fc3\u9009\u724c") {
                                        if (slot > 0 && gameState.pickCount > 0) {
                                            int cardId = (Integer) gameState.selectedCards.get(slot - 1);
                                            // A card is accepted only if it is non-zero and suitOf
                                            // for the current player returns the given suit
                                            // literal. Otherwise the tap changes nothing.
                                            if (cardId > 0 && gameState.currentPlayer
                                                    .suitOf(cardId) == "\u7ea2\u6843") {
                                                selectedSeat = slot;
                                                statusText = "\u60a8\u9009\u62e9\u4e86" + CardLibrary.cards[cardId].name;
                                                canConfirm = true;
                                            }
                                        } else if (gameState.pickCount <= 0) {
                                            selectedSeat = 0;
                                        }
                                    } else {
                                        String label = actionName;
                                        if (label != "\u5fc3\u6218\u770b\u724c" && label != "\u6042\u6042"
                                                && label != "\u89c2\u661f") {
                                            if (actionName == "\u6d89\u730e") {
                                                // These row-moving modes act on selectedSeat, which
                                                // is set elsewhere, not on slot. Seats 1 to 5 are
                                                // topRow indexes 0 to 4, and seats 6 to 10 are
                                                // bottomRow indexes 0 to 4. For example, seat 7 is
                                                // bottomRow index 1.
                                                if (selectedSeat > 0) {
                                                    if (selectedSeat <= 5 && selectedSeat <= gameState.topRow.size()) {
                                                        int cardId = (Integer) gameState.topRow.get(selectedSeat - 1);
                                                        if (cardId > 0) {
                                                            // The picked card moves down to the same index. Any
                                                            // other bottom card of the same suit then goes back
                                                            // up, so the bottom row never holds two cards of
                                                            // that suit.
                                                            String suit = game.suitOf(cardId);
                                                            gameState.bottomRow.set(selectedSeat - 1, cardId);
                                                            gameState.topRow.set(selectedSeat - 1, 0);
                                                            for (int i = 0; i < gameState.bottomRow.size(); i++) {
                                                                int otherId = (Integer) gameState.bottomRow.get(i);
                                                                if (i != selectedSeat - 1 && otherId > 0
                                                                        && game.suitOf(otherId).equals(suit)) {
                                                                    gameState.topRow.set(i, otherId);
                                                                    gameState.bottomRow.set(i, 0);
                                                                }
                                                            }
                                                        }
                                                    } else if (selectedSeat - 5 <= 5
                                                            && selectedSeat - 5 <= gameState.bottomRow.size()) {
                                                        int cardId = (Integer) gameState.bottomRow.get(selectedSeat - 6);
                                                        if (cardId > 0) {
                                                            gameState.bottomRow.set(selectedSeat - 6, 0);
                                                            gameState.topRow.set(selectedSeat - 6, cardId);
                                                        }
                                                    }
                                                    // The seat is cleared after every attempt, so each
                                                    // tap moves at most one card and the next tap starts
                                                    // fresh.
                                                    selectedSeat = 0;
                                                }
                                            } else if (actionName == "\u79f0\u8c61") {
                                                if (selectedSeat > 0) {
                                                    if (selectedSeat <= 5 && selectedSeat <= gameState.topRow.size()) {
                                                        int cardId = (Integer) gameState.topRow.get(selectedSeat - 1);
                                                        if (cardId > 0) {
                                                            // total starts at the picked card's point.
                                                            int total = 0 + game.point(cardId);
                                                            gameState.bottomRow.set(selectedSeat - 1, cardId);
                                                            gameState.topRow.set(selectedSeat - 1, 0);
                                                            for (int j = 0; j < gameState.bottomRow.size(); j++) {
                                                                int otherId = (Integer) gameState.bottomRow.get(j);
                                                                if (j != selectedSeat - 1 && otherId > 0) {
                                                                    int point = game.point(otherId);
                                                                    total += point;
                                                                    if (total > 7 + 6) {
                                                                        gameState.topRow.set(j, otherId);
                                                                        gameState.bottomRow.set(j, 0);
                                                                        total -= point;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } else if (selectedSeat - 5 <= 5
                                                            && selectedSeat - 5 <= gameState.bottomRow.size()) {
                                                        int cardId = (Integer) gameState.bottomRow.get(selectedSeat - 6);
                                                        if (cardId > 0) {
                                                            gameState.bottomRow.set(selectedSeat - 6, 0);
                                                            gameState.topRow.set(selectedSeat - 6, cardId);
                                                        }
                                                    }
                                                    selectedSeat = 0;
                                                }
                                            } else if (actionName == "\u5fc3\u6218") {
                                                if (selectedSeat > 0) {
                                                    if (selectedSeat <= 5 && selectedSeat <= gameState.topRow.size()) {
                                                        int cardId = (Integer) gameState.topRow.get(selectedSeat - 1);
                                                        // Only cards of this one suit may move down. Every
                                                        // other bottom card not of that suit is then sent
                                                        // back up.
                                                        if (cardId > 0 && game.suitOf(cardId) == "\u7ea2\u6843") {
                                                            gameState.bottomRow.set(selectedSeat - 1, cardId);
                                                            gameState.topRow.set(selectedSeat - 1, 0);
                                                            for (int i = 0; i < gameState.bottomRow.size(); i++) {
                                                                int otherId = (Integer) gameState.bottomRow.get(i);
                                                                if (i != selectedSeat - 1 && otherId > 0
                                                                        && !game.suitOf(otherId).equals("\u7ea2\u6843")) {
                                                                    gameState.topRow.set(i, otherId);
                                                                    gameState.bottomRow.set(i, 0);
                                                                }
                                                            }
                                                        }
                                                    } else if (selectedSeat - 5 <= 5
                                                            && selectedSeat - 5 <= gameState.bottomRow.size()) {
                                                        int cardId = (Integer) gameState.bottomRow.get(selectedSeat - 6);
                                                        if (cardId > 0) {
                                                            gameState.bottomRow.set(selectedSeat - 6, 0);
                                                            gameState.topRow.set(selectedSeat - 6, cardId);
                                                        }
                                                    }
                                                    selectedSeat = 0;
                                                }
                                            } else if (actionName == "\u5fc3\u621811") {
                                                if (selectedSeat > 0) {
                                                    if (selectedSeat <= 5 && selectedSeat <= gameState.topRow.size()) {
                                                        int cardId = (Integer) gameState.topRow.get(selectedSeat - 1);
                                                        // Same suit rule for moving down, but the test is
                                                        // inverted: other bottom cards of that same suit go
                                                        // back up. At most one card of that suit stays in
                                                        // the bottom row.
                                                        if (cardId > 0 && game.suitOf(cardId) == "\u7ea2\u6843") {
                                                            gameState.bottomRow.set(selectedSeat - 1, cardId);
                                                            gameState.topRow.set(selectedSeat - 1, 0);
                                                            for (int i = 0; i < gameState.bottomRow.size(); i++) {
                                                                int otherId = (Integer) gameState.bottomRow.get(i);
                                                                if (i != selectedSeat - 1 && otherId > 0
                                                                        && game.suitOf(otherId).equals("\u7ea2\u6843")) {
                                                                    gameState.topRow.set(i, otherId);
                                                                    gameState.bottomRow.set(i, 0);
                                                                }
                                                            }
                                                        }
                                                    } else if (selectedSeat - 5 <= 5
                                                            && selectedSeat - 5 <= gameState.bottomRow.size()) {
                                                        int cardId = (Integer) gameState.bottomRow.get(selectedSeat - 6);
                                                        if (cardId > 0) {
                                                            gameState.bottomRow.set(selectedSeat - 6, 0);
                                                            gameState.topRow.set(selectedSeat - 6, cardId);
                                                        }
                                                    }
                                                    selectedSeat = 0;
                                                }
                                            } else if (actionName == "\u9009\u88c5\u5907\u680f") {
                                                // Only a slot whose counter field is 0 or less can
                                                // be picked, and a positive counter blocks the slot.
                                                // Slot 1 uses abfc, 2 adfc, 3 affc, and 4 aefc.
                                                if (slot > 0 && (slot != 1 || game.abfc <= 0)
                                                        && (slot != 2 || game.adfc <= 0)
                                                        && (slot != 3 || game.affc <= 0)
                                                        && (slot != 4 || game.aefc <= 0)) {
                                                    selectedSeat = slot;
                                                    statusText = "\u60a8\u9009\u62e9\u4e86" + gameState.xzbl[selectedSeat - 1];
                                                    canConfirm = true;
                                                }
                                            } else if (actionName == "\u9009\u88c5\u5907\u680f ") {
                                                if (slot > 0 && (slot != 1 || game.abfc > 0)
                                                        && (slot != 2 || game.adfc > 0)
                                                        && (slot != 3 || game.affc > 0)
                                                        && (slot != 4 || game.aefc > 0)) {
                                                    selectedSeat = slot;
                                                    statusText = "\u60a8\u9009\u62e9\u4e86" + gameState.xzbl[selectedSeat - 1];
                                                    canConfirm = true;
                                                }
                                            } else if (actionName != "\u88ab\u53cd\u95f4"
                                                    && actionName != "\u88ab\u4f0f\u6740") {
                                                if (actionName == "\u9009\u5316\u8eab\u6280\u80fd") {
                                                    if (slot > 0) {
                                                        selectedSeat = slot;
                                                        // In this mode selectedCards holds skill ids, and
                                                        // those ids index CardLibrary.skills.
                                                        int skillId = (Integer) gameState.selectedCards.get(slot - 1);
                                                        statusText = "\u60a8\u9009\u62e9\u4e86" + CardLibrary.cards3[skillId].name;
                                                        canConfirm = true;
                                                    }
                                                } else if (actionName == "\u50b2\u624d\u9009\u724c") {
                                                    if (slot > 0) {
                                                        selectedSeat = slot;
                                                        int cardId = (Integer) gameState.selectedCards.get(slot - 1);
                                                        String cardName = CardLibrary.cards[cardId].name;
                                                        // Under each of these three conditions the card is
                                                        // treated as the same replacement literal. If
                                                        // several apply, the result does not change.
                                                        if (game.hasSkill("\u6b66\u795e")
                                                                && CardLibrary.cards[cardId].suit == "\u7ea2\u6843") {
                                                            cardName = "\u6740";
                                                        }
                                                        if (game.hasEffect("\u77e2\u5fd7")
                                                                && CardLibrary.cards[cardId].name == "\u95ea") {
                                                            cardName = "\u6740";
                                                        }
                                                        if (game.hasSkill("\u7981\u9152")
                                                                && CardLibrary.cards[cardId].name == "\u9152") {
                                                            cardName = "\u6740";
                                                        }
                                                        // canConfirm is reset first, so a card that matches
                                                        // no rule stays unconfirmable.
                                                        canConfirm = false;
                                                        // An exact name match always passes. When the
                                                        // required name is the replacement literal, two more
                                                        // names also pass. When another literal is required
                                                        // while seat 1 is dying, one more name passes.
                                                        if (cardName == gameState.requiredCardName) {
                                                            canConfirm = true;
                                                        } else if (gameState.requiredCardName == "\u6740") {
                                                            if (cardName == "\u706b\u6740" || cardName == "\u96f7\u6740") {
                                                                canConfirm = true;
                                                            }
                                                        } else if (gameState.requiredCardName == "\u6843"
                                                                && game.dying && cardName == "\u9152") {
                                                            canConfirm = true;
                                                        }
                                                        if (canConfirm) {
                                                            statusText = "\u60a8\u9009\u62e9\u4e86" + cardName;
                                                        } else {
                                                            statusText = "\u60a8\u9009\u62e9\u4e86" + cardName + "(\u4e0d\u53ef)";
                                                        }
                                                    }
                                                } else {
                                                    String choice;
                                                    String choiceName;
                                                    if (actionName != "\u53cd\u9988" && actionName != "\u731b\u8fdb"
                                                            && actionName != "\u70c8\u5203\u62bd\u724c"
                                                            && actionName != "\u7729\u60d1\u62ff\u724c"
                                                            && actionName != "\u5bd2\u51b0\u5251"
                                                            && actionName != "\u9e92\u9e9f\u5f13"
                                                            && (choice = actionName) != "\u987a" && choice != "\u7f6a\u8bba"
                                                            && actionName != "\u62c6" && actionName != "\u91cd\u987a\u62c6"
                                                            && (choiceName = actionName) != "\u5371\u57ce"
                                                            && choiceName != "\u501f\u7bad"
                                                            && actionName != "\u6311\u8845\u5f03\u724c"
                                                            && actionName != "\u5de7\u53d8\u79fb\u724c"
                                                            && actionName != "\u5f52\u5fc3") {
                                                        // These two actions resolve as soon as a slot is
                                                        // tapped, with no confirm step. The option comes
                                                        // from index slot - 1.
                                                        if (action == "\u86ca\u60d1") {
                                                            if (slot > 0) {
                                                                highlightIndex = slot;
                                                                // cardNames is used in seat 1's own turn, and the
                                                                // reply list while waitTime runs.
                                                                if (gameState.waitTime == 0) {
                                                                    gameState.chosenCardName = gameState.cardNames[slot - 1];
                                                                } else {
                                                                    gameState.chosenCardName = gameState.attackNames[slot - 1];
                                                                }
                                                                resolveAction(0);
                                                            }
                                                        } else if (action == "\u5947\u7b56" && slot > 0) {
                                                            highlightIndex = slot;
                                                            gameState.chosenCardName = gameState.tacticNames[slot - 1];
                                                            resolveAction(0);
                                                        }
                                                    } else if (slot > 0 && heroIndex > 0) {
                                                        // The slot is turned into an area code by codeToId.
                                                        // Code 32 stands for the whole hand, so it counts as
                                                        // empty only when handCount() is 0. Any other code
                                                        // counts as empty when cardAt(area) is 0. An empty
                                                        // area becomes 0 and then reaches the default case
                                                        // of the switch below.
                                                        int area = codeToId(slot);
                                                        if (area == 32) {
                                                            if (gameState.playerSlots[heroIndex].handCount() == 0) {
                                                                area = 0;
                                                            }
                                                        } else if (gameState.playerSlots[heroIndex].cardAt(area) == 0) {
                                                            area = 0;
                                                        }
                                                        // This block narrows which area codes the current
                                                        // action may take. The four names in the first test
                                                        // accept any non-empty area. The next name accepts
                                                        // only 30 or 31. The names that end up at the
                                                        // closing area < 28 test accept only 28 to 32.
                                                        filter: {
                                                            if (actionName != "\u987a" && actionName != "\u62c6"
                                                                    && actionName != "\u91cd\u987a\u62c6"
                                                                    && actionName != "\u5f52\u5fc3") {
                                                                if (actionName == "\u9e92\u9e9f\u5f13") {
                                                                    if (area != 30 && area != 31) {
                                                                        area = 0;
                                                                    }
                                                                } else {
                                                                    if (actionName != "\u53cd\u9988" && actionName != "\u731b\u8fdb"
                                                                            && actionName != "\u70c8\u5203\u62bd\u724c"
                                                                            && actionName != "\u7729\u60d1\u62ff\u724c"
                                                                            && actionName != "\u5bd2\u51b0\u5251") {
                                                                        String skillName = actionName;
                                                                        if (skillName != "\u6311\u8845\u5f03\u724c"
                                                                                && skillName != "\u501f\u7bad") {
                                                                            // For this action, a non-empty hand with zuilunb set
                                                                            // limits the pick to 28 to 31. Otherwise, equipment
                                                                            // with zuiluna set limits it to 32. If neither
                                                                            // holds, control falls through to the area < 28
                                                                            // test.
                                                                            if (skillName == "\u7f6a\u8bba") {
                                                                                if (gameState.playerSlots[heroIndex].handCount() != 0
                                                                                        && game.zuilunb != 0) {
                                                                                    if (area != 28 && area != 29 && area != 30
                                                                                            && area != 31) {
                                                                                        area = 0;
                                                                                    }
                                                                                    break filter;
                                                                                }
                                                                                if (gameState.playerSlots[heroIndex].equipCount() != 0
                                                                                        && game.zuiluna != 0) {
                                                                                    if (area != 32) {
                                                                                        area = 0;
                                                                                    }
                                                                                    break filter;
                                                                                }
                                                                            } else if (actionName != "\u5371\u57ce") {
                                                                                // Only this name reaches here, given the outer name
                                                                                // list. Area 32 is refused for it. The break skips
                                                                                // the area < 28 test, so codes 22 to 31 are all
                                                                                // allowed.
                                                                                if (actionName == "\u5de7\u53d8\u79fb\u724c"
                                                                                        && area == 32) {
                                                                                    area = 0;
                                                                                }
                                                                                break filter;
                                                                            }
                                                                        }
                                                                    }
                                                                    if (area < 28) {
                                                                        area = 0;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        String areaName;
                                                        // Any area left without a name, including 0, leaves
                                                        // the whole labeled block. In that case activeValue
                                                        // and statusText stay unchanged, and only the
                                                        // closing count check still runs.
                                                        switch (area) {
                                                            case 22:
                                                                areaName = "\u65ad";
                                                                break;
                                                            case 26:
                                                                areaName = "\u4e50";
                                                                break;
                                                            case 27:
                                                                areaName = "\u95ea";
                                                                break;
                                                            case 28:
                                                                areaName = "\u6b66\u5668";
                                                                break;
                                                            case 29:
                                                                areaName = "\u9632\u5177";
                                                                break;
                                                            case 30:
                                                                areaName = "+1\u9a6c";
                                                                break;
                                                            case 31:
                                                                areaName = "-1\u9a6c";
                                                                break;
                                                            case 32:
                                                                areaName = "\u624b\u724c";
                                                                break;
                                                            default:
                                                                break selection;
                                                        }
                                                        // activeValue is set only after the area has passed
                                                        // both the empty check and the filter.
                                                        activeValue = slot;
                                                        if (actionName == "\u5de7\u53d8\u79fb\u724c") {
                                                            statusText = "\u5de7\u53d8:" + gameState.playerSlots[heroIndex].name
                                                                    + "\u7684" + areaName + "\u7ed9\uff1f";
                                                            // Any page still active is handed to activateCard
                                                            // before currentPage is cleared. transferCard then
                                                            // receives the fresh, empty plan built at the top of
                                                            // this method.
                                                            if (currentPage > 0) {
                                                                activateCard(currentPage);
                                                            }
                                                            currentPage = 0;
                                                            game.transferCard(gameState.playerSlots[heroIndex], area, plan);
                                                        } else {
                                                            statusText = new StringBuilder(String.valueOf(actionName))
                                                                    .append(":")
                                                                    .append(gameState.playerSlots[heroIndex].name)
                                                                    .append("\u7684").append(areaName).toString();
                                                            canConfirm = true;
                                                        }
                                                    }
                                                }
                                            } else if (slot > 0) {
                                                selectedSeat = slot;
                                                statusText = "\u60a8\u9009\u62e9\u4e86" + gameState.choiceNames[selectedSeat - 1];
                                                canConfirm = true;
                                            }
                                        } else if (selectedSeat > 0) {
                                            // first tap marks a slot, second tap on another slot swaps the two
                                            if (swapSeat == 0) {
                                                swapSeat = selectedSeat;
                                            } else if (selectedSeat != swapSeat) {
                                                // ids backs seats 1 to 5 and lowerCards backs seats
                                                // 6 to 10, so seat 6 is lowerCards[0].
                                                if (selectedSeat <= 5) {
                                                    if (swapSeat <= 5) {
                                                        int temp = this.ids[swapSeat - 1];
                                                        this.ids[swapSeat - 1] = this.ids[selectedSeat - 1];
                                                        this.ids[selectedSeat - 1] = temp;
                                                        selectedSeat = 0;
                                                        swapSeat = 0;
                                                    } else if (actionName != "\u5fc3\u6218\u770b\u724c") {
                                                        int temp = lowerCards[swapSeat - 6];
                                                        lowerCards[swapSeat - 6] = this.ids[selectedSeat - 1];
                                                        this.ids[selectedSeat - 1] = temp;
                                                        selectedSeat = 0;
                                                        swapSeat = 0;
                                                    }
                                                } else if (actionName != "\u5fc3\u6218\u770b\u724c") {
                                                    if (swapSeat <= 5) {
                                                        int temp = this.ids[swapSeat - 1];
                                                        this.ids[swapSeat - 1] = lowerCards[selectedSeat - 6];
                                                        lowerCards[selectedSeat - 6] = temp;
                                                    } else {
                                                        int temp = lowerCards[swapSeat - 6];
                                                        lowerCards[swapSeat - 6] = lowerCards[selectedSeat - 6];
                                                        lowerCards[selectedSeat - 6] = temp;
                                                    }
                                                    selectedSeat = 0;
                                                    swapSeat = 0;
                                                }
                                            } else {
                                                selectedSeat = 0;
                                                swapSeat = 0;
                                            }
                                        }
                                    }
                                } else if (slot > 0) {
                                    // Each tap toggles the flag at slot - 1 between 0 and 1.
                                    if (((Integer) gameState.selectedCards.get(slot - 1)).intValue() == 0) {
                                        gameState.selectedCards.set(slot - 1, 1);
                                    } else {
                                        gameState.selectedCards.set(slot - 1, 0);
                                    }
                                    String label = actionName;
                                    // For these two names every toggle is resolved at once. The
                                    // third name in this group only toggles and waits.
                                    if (label == "\u901a\u535a\u6362\u724c" || label == "\u4e03\u661f\u6362\u724c") {
                                        resolveAction(0);
                                    }
                                }
                            }
                        } else if (slot > 0) {
                            selectedSeat = slot;
                            // heroChoices is read by selectedSeat - 1, so seat 1 is entry 0.
                            int heroId = (Integer) gameState.pickedA.get(selectedSeat - 1);
                            statusText = "\u60a8\u9009\u62e9\u4e86" + CardLibrary.heroes[heroId].name;
                            canConfirm = true;
                        }
                    } else if (slot > 0) {
                        selectedSeat = slot;
                        // In this mode selectedCards holds hero ids. Skill fields that are 0 or
                        // less are skipped.
                        int heroId = (Integer) gameState.selectedCards.get(selectedSeat - 1);
                        int skill1 = CardLibrary.heroes[heroId].skill1;
                        String skillText;
                        if (skill1 > 0) {
                            skillText = CardLibrary.cards3[skill1].name;
                        } else {
                            skillText = "";
                        }
                        int skill2 = CardLibrary.heroes[heroId].skill2;
                        if (skill2 > 0) {
                            skillText = new StringBuilder(String.valueOf(skillText)).append(",")
                                    .append(CardLibrary.cards3[skill2].name).toString();
                        }
                        int skill3 = CardLibrary.heroes[heroId].skill3;
                        if (skill3 > 0) {
                            skillText = new StringBuilder(String.valueOf(skillText)).append(",")
                                    .append(CardLibrary.cards3[skill3].name).toString();
                        }
                        int skill4 = CardLibrary.heroes[heroId].skill4;
                        if (skill4 > 0) {
                            skillText = new StringBuilder(String.valueOf(skillText)).append(",")
                                    .append(CardLibrary.cards3[skill4].name).toString();
                        }
                        int skill5 = CardLibrary.heroes[heroId].extraSkill;
                        String skillList = skill5 > 0
                                ? new StringBuilder(String.valueOf(skillText)).append(",")
                                        .append(CardLibrary.cards3[skill5].name).toString()
                                : skillText;
                        // For a hero with skills s1 and s2 only, the status becomes "Name(s1,s2)".
                        statusText = new StringBuilder(String.valueOf(CardLibrary.heroes[heroId].name)).append("(")
                                .append(skillList).append(")").toString();
                        canConfirm = true;
                    }
                } else if (slot > 0 && ((Integer) gameState.selectedFlags.get(slot - 1)).intValue() == 0) {
                    selectedSeat = slot;
                    int heroId = (Integer) gameState.selectedCards.get(slot - 1);
                    statusText = "\u60a8\u9009\u62e9\u4e86" + CardLibrary.heroes[heroId].name;
                    canConfirm = true;
                }
            } else if (slot > 0) {
                firstIndex = slot;
                // selectedCards is 0-based, so firstIndex 1 reads entry 0.
                int cardId = (Integer) gameState.selectedCards.get(firstIndex - 1);
                if (actionName != "\u6025\u88ad\u9009\u724c" && actionName != "\u6025\u88ad") {
                    // This path puts the tapped card into a new plan, submits it to the player,
                    // and records the slot in activeIndex. Confirm stays off until the follow-up
                    // targets are chosen.
                    if (action == "\u6392\u5f02") {
                        // actionName is overwritten here, so later taps take this branch through
                        // the action test at the top of the method.
                        actionName = "\u6392\u5f02";
                        selectedSeat = 0;
                        swapSeat = 0;
                        activeValue = 0;
                        resetTurn();
                        plan.reset();
                        plan.pendingIds.add(Integer.valueOf(cardId));
                        plan.viaSkill = "\u6392\u5f02";
                        statusText = "\u8bf7\u9009\u62e9\u6392\u5f02\u7684\u724c\u548c\u5bf9\u8c61";
                        game.submitPlan(plan);
                        activeIndex = slot;
                        canConfirm = false;
                    } else {
                        statusText = "\u60a8\u9009\u62e9\u4e86" + CardLibrary.cards[cardId].name;
                        selectedSeat = firstIndex;
                        canConfirm = true;
                    }
                } else {
                    // actionName and action are swapped to new values before the plan starts. The
                    // card and the plan are then passed to actionHistory.start, and confirm stays
                    // off.
                    actionName = "\u987a";
                    action = "\u6025\u88ad";
                    selectedSeat = 0;
                    activeValue = 0;
                    resetTurn();
                    plan.reset();
                    plan.pendingIds.add(Integer.valueOf(cardId));
                    plan.viaSkill = "\u6025\u88ad";
                    statusText = "\u8bf7\u9009\u62e9\u6025\u88ad\u7684\u5bf9\u8c61\u548c\u7269\u4ef6";
                    controller.cardHelper.findTargets(game, "\u987a", plan);
                    canConfirm = false;
                }
            }
        }
        // This check runs after the labeled block, even when an earlier branch left it through
        // break.
        if (actionName == "\u6042\u6042") {
            // confirmable only when exactly two lower cards are set
            int count = 0;
            canConfirm = false;
            // Only the first five entries of lowerCards are counted, so the array must hold at
            // least five. Confirm is allowed only with exactly two non-zero cards; one or three
            // keep it off.
            for (int i = 0; i < 5; i++) {
                if (lowerCards[i] > 0) {
                    count++;
                }
            }
            if (count == 2) {
                canConfirm = true;
            }
        }
    }

	
	/**
	 * Handles a tap on a skill card shown on the board. Disabled cards (enabled == 0) are ignored.
	 * card.state works as a toggle: 2 means selected, 1 means idle, and 0 matches neither branch,
	 * so a card at 0 does nothing here until something else changes its state.
	 */
	private void handleAction(Card card) {
        if (card.enabled == 0) {
            return;
        }
        String name = card.name;
        // A new plan is created on every call and handed to the target finders, so no target data
        // carries over between taps.
        Plan plan = new Plan();
        
        // Info-only names: each one shows a hint built from the player's stored data and returns.
        // It never changes card.state, action, actionName or the action list.
        if (name == "\u4e0d\u5c48") {
            String s = this.game.getBuquInfo();
            if (s != "") this.showHint(s, "\u4e0d\u5c48\u724c\u4fe1\u606f");
        }
        else if (name == "\u8f9f\u64b0") {
            String s = this.game.getShuInfo();
            if (s != "") this.showHint(s, "\u201c\u4e66\u201d\u7684\u4fe1\u606f");
        }
        else if (name == "\u9187\u91aa") {
            String s = this.game.bjxs("\u201c\u9187\u201d", this.game.chun);
            if (s != "") this.showHint(s, "\u201c\u9187\u201d\u7684\u4fe1\u606f");
        }
        else if (name == "\u9677\u55e3") {
            String s = this.game.bjxs("\u201c\u9006\u201d", this.game.ni);
            if (s != "") this.showHint(s, "\u201c\u9006\u201d\u7684\u4fe1\u606f");
        }
        else if (name == "\u4e0d\u5c481") {
            String s = this.game.bjxs("\u201c\u521b\u201d", this.game.buqu);
            if (s != "") this.showHint(s, "\u201c\u521b\u201d\u7684\u4fe1\u606f");
        }
        else if (name == "\u4e49\u820d") {
            String s = this.game.bjxs("\u201c\u7c73\u201d", this.game.mi);
            if (s != "") this.showHint(s, "\u201c\u7c73\u201d\u7684\u4fe1\u606f");
        }
        else if (name == "\u63a8\u950b") {
            String s = this.game.bjxs("\u201c\u950b\u201d", this.game.tuifeng);
            if (s != "") this.showHint(s, "\u201c\u950b\u201d\u7684\u4fe1\u606f");
        }
        else if (name == "\u53f8\u654c") {
            String s = this.game.bjxs("\u201c\u94a4\u201d", this.game.qian);
            if (s != "") this.showHint(s, "\u201c\u94a4\u201d\u7684\u4fe1\u606f");
        }
        else if (name == "\u5c6f\u50a8") {
            String s = this.game.bjxs("\u201c\u7cae\u201d", this.game.liang);
            if (s != "") this.showHint(s, "\u201c\u7cae\u201d\u7684\u4fe1\u606f");
        }
        else if (name == "\u711a\u5929") {
            String s = this.game.bjxs("\u201c\u711a\u201d", this.game.fen);
            if (s != "") this.showHint(s, "\u201c\u711a\u201d\u7684\u4fe1\u606f");
        }
        else if (name == "\u661f\u821e") {
            String s = this.game.bjxs("\u661f\u821e\u724c", this.game.xingwu);
            if (s != "") this.showHint(s, "\u661f\u821e\u724c\u7684\u4fe1\u606f");
        }
        else if (name == "\u5f15\u5175") {
            String s = this.game.bjxs("\u5f15\u5175\u724c", this.game.yinbing);
            if (s != "") this.showHint(s, "\u5f15\u5175\u724c\u7684\u4fe1\u606f");
        }
        else if (name == "\u5316\u8eab") {
            String s = this.game.getHuashenInfo();
            if (s != "") this.showHint(s, "\u5316\u8eab\u724c\u4fe1\u606f");
        }
        
        else if (card.state == 2) {
            this.game.clearSelection();
            card.state = 1;
            
            // A pick started by one of these names is dropped on deselect even during a reply.
            // Other names keep actionName here so the reply prompt can survive.
            if (this.actionName == "\u9ec4\u5929" || this.actionName == "\u9a71\u864e"
                || this.actionName == "\u9f13\u820c" || this.actionName == "\u4e49\u7edd"
                || this.actionName == "\u6221\u96be" || this.actionName == "\u5929\u4e49") {
                this.actionName = "";
            }
            
            // Both choosers are closed so a half-finished choice cannot carry over to the next
            // selection.
            this.gameState.guhuoChoosing = 0;
            this.gameState.longhunChoosing = 0;
            
            // On the player's own turn with no reply pending, nothing is left to keep, so the
            // pending action name is cleared entirely.
            if (this.gameState.waitTime == 0 && this.gameState.currentPlayer == this.gameState.playerSlots[1]) {
                this.actionName = "";
            }
            // Reached only while replying (responseDepth > 0). The prompt shown for this name is
            // cleared along with the selection.
            if (this.actionName == "\u7f14\u76df" && this.gameState.waitTime > 0) {
                this.controller.clearPrompt();
            }
            
            this.action = "";
            this.resetTurn();
            this.refreshActionList(this.actionName, "");
        }
        else if (card.state == 1) {
            this.game.clearSelection();
            card.state = 2;
            this.resetTurn();
            this.action = "";
            
            // In reply to another action (responseDepth > 0), this branch either presets chosenCardName
            // and resolves at once, or opens the chooser, depending on what is being answered.
            // Outside a reply it always opens the chooser with no pending action name.
            if (name == "\u86ca\u60d1") {
                this.activeIndex = 0;
                this.attackCount = 0;
                this.action = "\u86ca\u60d1";
                this.highlightIndex = 0;
                this.gameState.chosenCardName = "";
                
                if (this.gameState.waitTime == 0) {
                    this.actionName = "";
                    this.gameState.guhuoChoosing = 1;
                    this.refreshActionList("", this.action);
                }
                else if (this.gameState.waitTime > 0) {
                    // The list is refreshed before any immediate resolve below, so it reflects the
                    // pending reply. If actionName matches none of the names below, chosenCardName
                    // stays empty, nothing resolves, and guhuoChoosing keeps its previous value.
                    this.refreshActionList(this.actionName, this.action);
                    
                    if (this.actionName == "\u88ab\u6740"
                        || this.actionName == "\u88ab\u4e07\u7bad"
                        || this.actionName == "\u88ab\u62a4\u9a7e") {
                        this.gameState.chosenCardName = "\u95ea";
                        this.resolveAction(0);
                    }
                    else if (this.actionName == "\u88ab\u6311\u8845"
                        || this.actionName == "\u88ab\u51b3\u6597"
                        || this.actionName == "\u88ab\u5357\u86ee"
                        || this.actionName == "\u9752\u9f99\u5043\u6708\u5200"
                        || this.actionName == "\u88ab\u501f\u5200"
                        || this.actionName == "\u88ab\u6fc0\u5c06\u653b"
                        || this.actionName == "\u88ab\u6fc0\u5c06\u9632") {
                        this.gameState.guhuoChoosing = 1;
                    }
                    else if (this.actionName == "\u65e0\u61c8") {
                        this.gameState.chosenCardName = "\u65e0\u61c8\u53ef\u51fb";
                        this.resolveAction(0);
                    }
                    else if (this.actionName == "\u6551\u547d") {
                        // When answering a rescue request, the chooser opens only while seat 1
                        // is dying. Otherwise the card is fixed and resolved immediately.
                        if (this.game.dying) {
                            this.gameState.guhuoChoosing = 1;
                        } else {
                            this.gameState.chosenCardName = "\u6843";
                            this.resolveAction(0);
                        }
                    }
                }
            }
            else if (name == "\u9882\u8bcd") {
                // selectedSeat is reset to 0 before the target search, so no seat is preselected.
                this.action = "\u9882\u8bcd";
                this.selectedSeat = 0;
                this.actionName = "\u9882\u8bcd";
                this.statusText = "\u8bf7\u9009\u62e9\u3010\u9882\u8bcd\u3011\u7684\u5bf9\u8c61";
                // Target picking for these names uses a plan-based finder or prepareTargets. Both
                // run before the list refresh so the refresh sees the candidates.
                this.game.findSongciTargets(plan);
                this.refreshActionList("", this.action);
            }
            else if (name == "\u5830\u5b88") {
                this.action = "\u5830\u5b88";
                this.selectedSeat = 0;
                this.actionName = "\u5830\u5b88";
                this.statusText = "\u8bf7\u9009\u62e9\u3010\u5830\u5b88\u3011\u7684\u5bf9\u8c61";
                this.game.prepareTargets();
                this.refreshActionList("", this.action);
            }
            else if (name == "\u66b4\u623e") {
                this.action = "\u66b4\u623e";
                this.selectedSeat = 0;
                this.actionName = "\u66b4\u623e";
                this.statusText = "\u8bf7\u9009\u62e9\u3010\u66b4\u623e\u3011\u7684\u5bf9\u8c61";
                this.game.prepareTargets();
                this.refreshActionList("", this.action);
            }
            else if (name == "\u6289\u62e9") {
                this.action = "\u6289\u62e9";
                this.selectedSeat = 0;
                this.actionName = "\u6289\u62e9";
                this.statusText = "\u8bf7\u9009\u62e9\u3010\u6289\u62e9\u3011\u7684\u5bf9\u8c61";
                this.game.prepareTargets();
                this.refreshActionList("", this.action);
            }
            else if (name == "\u5947\u7b56") {
                // Same chooser setup as the earlier one, but it always opens the chooser, whatever
                // the reply depth.
                this.activeIndex = 0;
                this.attackCount = 0;
                this.action = "\u5947\u7b56";
                this.highlightIndex = 0;
                this.gameState.chosenCardName = "";
                this.actionName = "";
                this.gameState.guhuoChoosing = 1;
                this.refreshActionList("", this.action);
            }
            else if (name == "\u9f99\u9b42") {
                this.activeIndex = 0;
                this.attackCount = 0;
                this.action = "\u9f99\u9b42";
                this.highlightSlot = 0;
                
                // clear all lists
                this.highlightedList.clear();
                this.acceptList.clear();
                
                this.hiddenSkillIds.clear();
                this.gameState.longhunChoosing = 0;
                this.gameState.requiredCardName = "";
                this.canConfirm = false;
                
                if (this.gameState.waitTime == 0) {
                    this.actionName = "";
                    this.gameState.longhunChoosing = 1;
                    this.statusText = "\u3010\u8bf7\u9009\u62e9\u9f99\u9b42\u540d\u79f0\u3011";
                    this.refreshActionList("", this.action);
                }
                else if (this.gameState.waitTime > 0) {
                    if (this.actionName == "\u88ab\u6740"
                        || this.actionName == "\u88ab\u4e07\u7bad") {
                        this.gameState.requiredCardName = "\u95ea";
                    }
                    else if (this.actionName == "\u88ab\u51b3\u6597"
                        || this.actionName == "\u88ab\u5357\u86ee"
                        || this.actionName == "\u9752\u9f99\u5043\u6708\u5200"
                        || this.actionName == "\u88ab\u501f\u5200"
                        || this.actionName == "\u88ab\u6fc0\u5c06\u653b"
                        || this.actionName == "\u88ab\u6fc0\u5c06\u9632") {
                        this.gameState.requiredCardName = "\u706b\u6740";
                    }
                    else if (this.actionName == "\u65e0\u61c8") {
                        this.gameState.requiredCardName = "\u65e0\u61c8\u53ef\u51fb";
                    }
                    else if (this.actionName == "\u6551\u547d") {
                        this.gameState.requiredCardName = "\u6843";
                    }
                    
                    // Built from requiredCardName, so it must come after the mapping above.
                    this.statusText = this.gameState.requiredCardName + "(\u9f99\u9b42)" + "\u3010\u8bf7\u9009\u724c\u3011";
                    this.refreshActionList(this.actionName, this.action);
                }
            }
            else if (name == "\u6025\u88ad") {
                this.activeIndex = 0;
                this.attackCount = 0;
                this.actionName = "\u6025\u88ad\u9009\u724c";
                this.action = "";
                this.selectedSeat = 0;
                // firstIndex and selectedSeat start at 0, so the card pick and the target pick
                // both begin empty.
                this.firstIndex = 0;
                
                this.highlightedList.clear();
                this.acceptList.clear();
                this.hiddenSkillIds.clear();
                this.canConfirm = false;
                this.gameState.selectedCards.clear();
                
                for (int i = 0; i < this.game.jixiCards.size(); i++) {
                    this.gameState.selectedCards.add((Integer) this.game.jixiCards.get(i));
                }
                
                this.statusText = "\u8bf7\u9009\u62e9\u6025\u88ad\u7684\u724c\u548c\u5bf9\u8c61";
                this.refreshActionList(this.actionName, "");
            }
            else if (name == "\u6392\u5f02") {
                this.activeIndex = 0;
                this.attackCount = 0;
                this.actionName = "";
                this.action = "\u6392\u5f02";
                this.selectedSeat = 0;
                this.firstIndex = 0;
                
                this.highlightedList.clear();
                this.acceptList.clear();
                this.hiddenSkillIds.clear();
                this.canConfirm = false;
                this.gameState.selectedCards.clear();
                
                for (int i = 0; i < this.game.paiyiCards.size(); i++) {
                    this.gameState.selectedCards.add((Integer) this.game.paiyiCards.get(i));
                }
                
                this.statusText = "\u8bf7\u9009\u62e9\u6392\u5f02\u7684\u724c\u548c\u5bf9\u8c61";
                this.refreshActionList(this.actionName, this.action);
            }
            else if (name == "\u76f4\u8c0f") {
                this.actionName = "\u76f4\u8c0f";
                this.action = "\u76f4\u8c0f";
                this.statusText = "\u8bf7\u9009\u62e9\u76f4\u8c0f\u7684\u88c5\u5907\u724c";
                this.refreshActionList(this.actionName, this.action);
            }
            else if (name == "\u6311\u8845") {
                this.actionName = "\u6311\u8845";
                this.action = "";
                this.statusText = "\u8bf7\u9009\u62e9\u6311\u8845\u7684\u5bf9\u8c61";
                this.game.findTiaoxinTargets(plan);
                this.refreshActionList(this.actionName, "");
            }
            else if (name == "\u5f3a\u88ad") {
                this.statusText = "\u786e\u8ba4:\u6389\u8840\u5f3a\u88ad/\u53d6\u6d88:\u6b66\u5668\u5f3a\u88ad";
                this.actionName = "\u5f3a\u88ad\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
            }
            else if (name == "\u706b\u8ba1") {
                this.action = name;
                this.refreshActionList("", this.action);
                this.statusText = "\u8bf7\u9009\u62e9\u706b\u653b\u7684\u724c\u548c\u5bf9\u8c61\uff01";
            }
            else if (name == "\u6295\u5582") {
                this.action = name;
                this.refreshActionList("\u6768\u4fee\u6295\u5582\u5176\u4ed6\u89d2\u8272\u4e00\u4eba\u4e00\u53e3\u9165", this.action);
                this.statusText = "\u8bf7\u9009\u62e9\u6295\u5582\u7528\u7684\u9ed1\u6843\u724c\uff01";
            }
            else if (name == "\u86ee\u738b") {
                this.action = name;
                this.refreshActionList("", this.action);
                this.statusText = "\u8bf7\u9009\u62e9\u5f53\u3010\u5357\u86ee\u5165\u4fb5\u3011\u7684\u3010\u6843\u3011\u6216\u3010\u9152\u3011\uff01";
            }
            else if (name == "\u7f14\u76df") {
                // The earlier target choices are cleared so a new two-target pick never reuses an
                // old seat. The status text depends on whether the finder found enough targets,
                // and the list is refreshed either way.
                this.gameState.targetSeat1 = 0;
                this.gameState.targetSeat2 = 0;
                this.actionName = "\u7f14\u76df";
                this.action = "\u7f14\u76df";
                
                if (this.game.findDimengTargets(plan)) {
                    this.statusText = "\u8bf7\u9009\u62e9\u3010\u7f14\u76df\u3011\u7684\u4e24\u540d\u5176\u4ed6\u89d2\u8272";
                } else {
                    this.statusText = "\u3010\u7f14\u76df\u3011\u987b\u9009\u62e9\u4e24\u540d\u89d2\u8272\u624d\u53ef\u53d1\u52a8";
                }
                this.refreshActionList("", this.action);
            }
            else if (name == "\u6311\u62e8") {
                // Two-target pick: both slots are reset before the shared card helper searches for
                // targets.
                this.gameState.targetSeat1 = 0;
                this.gameState.targetSeat2 = 0;
                this.actionName = "\u6311\u62e8";
                this.action = "\u6311\u62e8";
                this.controller.cardHelper.findTargets(this.game, "\u6311\u62e8", plan);
                this.statusText = "\u8bf7\u9009\u62e9\u3010\u6311\u62e8\u3011\u7684\u4e24\u540d\u5176\u4ed6\u89d2\u8272";
                this.refreshActionList("", this.action);
            }
            else if (name == "\u4e71\u55e3") {
                this.gameState.targetSeat1 = 0;
                this.gameState.targetSeat2 = 0;
                this.actionName = "\u4e71\u55e3";
                this.action = "\u4e71\u55e3";
                this.controller.cardHelper.findTargets(this.game, "\u4e71\u55e3", plan);
                this.statusText = "\u8bf7\u9009\u62e9\u3010\u4e71\u55e3\u3011\u62fc\u70b9\u7684\u4e24\u540d\u5176\u4ed6\u89d2\u8272";
                this.refreshActionList("", this.action);
            }
            else if (name == "\u9f13\u820c!") {
                // Three-target variant: all three slots are reset before the search.
                this.gameState.targetSeat1 = 0;
                this.gameState.targetSeat2 = 0;
                this.gameState.targetSeat3 = 0;
                this.actionName = "\u9f13\u820c!";
                this.action = "\u9f13\u820c!";
                this.controller.cardHelper.findTargets(this.game, "\u9f13\u820c!", plan);
                this.statusText = "\u8bf7\u9009\u62e9\u3010\u9f13\u820c\u3011\u62fc\u70b9\u7684\u76ee\u6807";
                this.refreshActionList("", this.action);
            }
            else if (name == "\u9ec4\u5929") {
                this.actionName = "";
                this.action = name;
                this.refreshActionList(this.actionName, this.action);
                this.statusText = "\u8bf7\u9009\u62e9\u9ec4\u5929\u7684\u724c\u548c\u5bf9\u8c61";
            }
            else if (name == "\u5236\u9738") {
                this.actionName = "";
                this.action = name;
                this.refreshActionList(this.actionName, this.action);
                this.statusText = "\u8bf7\u9009\u62e9\u5236\u9738\u7684\u724c\u548c\u5bf9\u8c61";
            }
            else if (name == "\u79bb\u9b42") {
                this.actionName = "\u79bb\u9b42";
                this.action = "\u79bb\u9b42";
                this.refreshActionList(this.actionName, "");
                this.statusText = "\u8bf7\u9009\u62e9\u79bb\u9b42\u7684\u724c\u548c\u5bf9\u8c61";
            }
            else if (name == "\u82e6\u8089") {
                this.actionName = "\u82e6\u8089\u51b3\u5b9a";
                this.action = "";
                // Confirmation branches like this one only set actionName to the skill name plus a
                // shared suffix and refresh the list with the fixed confirmation key. The action
                // itself waits for confirm or cancel, and the card stays in state 2 meanwhile.
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u82e6\u8089\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u6d85\u69c3") {
                this.actionName = "\u6d85\u69c3\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u6d85\u69c3\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u5947\u8c0b") {
                this.actionName = "\u5947\u8c0b\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u5947\u8c0b\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u6218\u7edd") {
                this.actionName = "\u6218\u7edd\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u6218\u7edd\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u82e6\u8089!") {
                this.actionName = "\u82e6\u8089!\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u82e6\u8089!\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u6e38\u4fa0") {
                this.actionName = "\u6e38\u4fa0\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u6e38\u4fa0\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u594b\u8fc5") {
                this.actionName = "\u594b\u8fc5\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u594b\u8fc5\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u5bb4\u8bdb") {
                this.actionName = "\u5bb4\u8bdb\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u5bb4\u8bdb\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u5bc6\u8bcf") {
                this.actionName = "\u5bc6\u8bcf\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u5bc6\u8bcf\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u6e29\u9152") {
                this.actionName = "\u6e29\u9152\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u6e29\u9152\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u5fc3\u6218!") {
                this.actionName = "\u5fc3\u6218!\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u5fc3\u6218!\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u7eb5\u6b32") {
                this.actionName = "\u7eb5\u6b32\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u7eb5\u6b32\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u80c6\u5b88") {
                this.actionName = "\u80c6\u5b88\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u80c6\u5b88\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u5b89\u56fd") {
                this.actionName = "\u5b89\u56fd\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u5b89\u56fd\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u6563\u8c23") {
                this.actionName = "\u6563\u8c23\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u6563\u8c23\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u5546\u5e97") {
                this.actionName = "\u5546\u5e97\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u8bf7\u70b9\u51fb\u786e\u8ba4\u4ee5\u8fdb\u5165\u5546\u5e97";
                card.state = 2;
            }
            else if (name == "\u6781\u6b66") {
                this.actionName = "\u6781\u6b66\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u6781\u6b66\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u8c0b\u8bdb") {
                this.actionName = "\u8c0b\u8bdb\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u8c0b\u8bdb\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u631f\u7f20") {
                this.actionName = "\u631f\u7f20\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u631f\u7f20\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u56fd\u8272!") {
                this.actionName = "\u56fd\u8272!\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u56fd\u8272!\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u7acb\u7267") {
                this.actionName = "\u7acb\u7267\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u7acb\u7267\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u8840\u796d") {
                this.actionName = "\u8840\u796d\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u8840\u796d\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u53bb\u75be") {
                this.actionName = "\u53bb\u75be\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u53bb\u75be\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u9664\u75a0") {
                this.actionName = "\u9664\u75a0\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u9664\u75a0\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u9677\u55e31") {
                this.actionName = "\u9677\u55e3\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u9677\u55e31\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u5fc3\u60d4") {
                this.actionName = "\u5fc3\u60d4\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u5fc3\u60d4\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u95ee\u5366") {
                this.actionName = "\u95ee\u5366\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u95ee\u5366\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u95ee\u53661") {
                this.actionName = "\u95ee\u53661\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u95ee\u5366\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u671d\u51f0") {
                this.actionName = "\u671d\u51f0\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u671d\u51f0\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u711a\u57ce") {
                this.actionName = "\u711a\u57ce\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u711a\u57ce\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u5c1a\u4e49") {
                this.actionName = "\u5c1a\u4e49\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u5c1a\u4e49\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u71d5\u8bed") {
                this.actionName = "\u71d5\u8bed\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u71d5\u8bed\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u89e3\u70e6") {
                this.actionName = "\u89e3\u70e6\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u89e3\u70e6\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u614e\u884c") {
                this.actionName = "\u614e\u884c\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u614e\u884c\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u9152\u8bd7") {
                // Two different triggers. During a rescue for the player's own dying state the
                // branch raises event 16. On the player's own turn with no reply pending and
                // wineUsed at 0 it uses the skill immediately. Both also require the player not
                // to be turned over. In every case the card ends at state 0, so it is never left
                // selected.
                if (this.actionName == "\u6551\u547d"
                    && this.game.dying
                    && this.game.turnedOver == false) {
                    this.controller.runAction(16);
                }
                else if (this.gameState.currentPlayer == this.gameState.playerSlots[1]
                    && this.gameState.waitTime == 0
                    && this.game.wineUsed == 0
                    && this.game.turnedOver == false) {
                    this.game.useSkill("\u9152\u8bd7", 1);
                    this.refreshActionList("", "");
                }
                card.state = 0;
            }
            else if (name == "\u795e\u6124") {
                this.actionName = "\u795e\u6124\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u795e\u6124\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u7efd\u706b") {
                this.actionName = "\u7efd\u706b\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u7efd\u706b\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u8350\u8a00") {
                this.actionName = "\u8350\u8a00\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u8350\u8a00\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u660e\u9274") {
                this.actionName = "\u660e\u9274\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u660e\u9274\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u98de\u519b1") {
                this.actionName = "\u98de\u519b1\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u98de\u519b\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u8fc7\u8bba") {
                this.actionName = "\u8fc7\u8bba\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u8fc7\u8bba\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u5ba1\u65f6") {
                this.actionName = "\u5ba1\u65f6\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u5ba1\u65f6\u2460\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u4f2a\u6e83") {
                this.actionName = "\u4f2a\u6e83\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u4f2a\u6e83\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u54c1\u7b2c") {
                this.actionName = "\u54c1\u7b2c\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u54c1\u7b2c\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u8bcb\u6bc1") {
                this.actionName = "\u8bcb\u6bc1\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u8bcb\u6bc1\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u82b1\u67aa") {
                this.actionName = "\u82b1\u67aa\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u82b1\u67aa\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u6fc0\u8bcf") {
                this.actionName = "\u6fc0\u8bcf\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u6fc0\u8bcf\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u67aa\u821e") {
                this.actionName = "\u67aa\u821e\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u67aa\u821e\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u632f\u8d61") {
                this.actionName = "\u632f\u8d61\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u632f\u8d61\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u6d3b\u58a8") {
                this.actionName = "\u6d3b\u58a8\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u6d3b\u58a8\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u6003\u620e") {
                this.actionName = "\u6003\u620e\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u6003\u620e\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u6000\u5f02") {
                this.actionName = "\u6000\u5f02\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u6000\u5f02\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u5f13\u9a91") {
                this.actionName = "\u5f13\u9a91\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u5f13\u9a91\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u732e\u5dde") {
                this.actionName = "\u732e\u5dde\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u732e\u5dde\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u6b62\u6208") {
                this.actionName = "\u6b62\u6208\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u6b62\u6208\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u4e71\u6b66") {
                this.actionName = "\u4e71\u6b66\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u4e71\u6b66\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u62a4\u9a7e") {
                this.action = name;
                // The request counters are reset before event 13 is raised, and the card goes
                // straight back to state 0.
                this.gameState.requestIndex = 0;
                this.gameState.requestCount = 0;
                card.state = 0;
                this.refreshActionList("\u62a4\u9a7e", "");
                this.controller.runAction(13);
            }
            else if (name == "\u53cd\u95f4") {
                this.actionName = "\u53cd\u95f4";
                // If the skill cannot be used, action and actionName are cleared and the card
                // returns to 0 with no list refresh.
                boolean result = this.game.hasActiveSkill("\u53cd\u95f4");
                if (!result) {
                    this.action = "";
                    this.actionName = "";
                    card.state = 0;
                } else {
                    this.game.markSkillTargets(plan);
                    this.refreshActionList(this.actionName, "");
                }
            }
            else if (name == "\u9ee9\u6b66") {
                this.resetTurn();
                this.action = name;
                this.actionName = "\u9ee9\u6b66";
                // highlightedList is passed to collectDuwuCards to be filled before the list
                // refresh.
                this.game.collectDuwuCards(this.highlightedList);
                this.statusText = "\u8bf7\u9009\u62e9\u9ee9\u6b66\u7684\u724c\u548c\u5bf9\u8c61\uff01";
                this.refreshActionList(this.actionName, this.action);
            }
            else if (name == "\u76d7\u4e66") {
                // Pattern for the following branches: if the finder reports targets, the card
                // enters target picking. If not, a status message is set, action and actionName
                // are cleared, and the card returns to state 0.
                boolean result = this.game.findHandTargets(plan);
                if (result) {
                    this.actionName = "\u76d7\u4e66";
                    this.statusText = "\u8bf7\u9009\u62e9\u76d7\u4e66\u7684\u5bf9\u8c61";
                    this.refreshActionList(this.actionName, "");
                } else {
                    this.statusText = "\u6ca1\u6709\u76d7\u4e66\u7684\u5bf9\u8c61\uff01";
                    this.action = "";
                    this.actionName = "";
                    card.state = 0;
                }
            }
            else if (name == "\u65e0\u524d") {
                boolean result = this.game.findWuqianTargets(plan);
                if (result) {
                    this.actionName = "\u65e0\u524d";
                    this.statusText = "\u8bf7\u9009\u62e9\u65e0\u524d\u7684\u5bf9\u8c61";
                    this.refreshActionList(this.actionName, "");
                } else {
                    this.statusText = "\u6ca1\u6709\u65e0\u524d\u7684\u5bf9\u8c61\uff01";
                    this.action = "";
                    this.actionName = "";
                    card.state = 0;
                }
            }
            else if (name == "\u5321\u5f3c") {
                boolean result = this.game.skillsaim(plan, "\u5321\u5f3c");
                if (result) {
                    this.actionName = "\u5321\u5f3c";
                    this.statusText = "\u8bf7\u9009\u62e9\u5321\u5f3c\u7684\u5bf9\u8c61";
                    this.refreshActionList(this.actionName, "");
                } else {
                    this.statusText = "\u6ca1\u6709\u5321\u5f3c\u7684\u5bf9\u8c61\uff01";
                    this.action = "";
                    this.actionName = "";
                    card.state = 0;
                }
            }
            else if (name == "\u653b\u5fc3") {
                boolean result = this.game.findHandTargets(plan);
                if (result) {
                    this.actionName = "\u653b\u5fc3";
                    this.statusText = "\u8bf7\u9009\u62e9\u653b\u5fc3\u7684\u5bf9\u8c61";
                    this.refreshActionList(this.actionName, "");
                } else {
                    this.statusText = "\u6ca1\u6709\u653b\u5fc3\u7684\u5bf9\u8c61\uff01";
                    this.action = "";
                    this.actionName = "";
                    card.state = 0;
                }
            }
            else if (name == "\u7f6a\u8bba") {
                // Unlike the branches above, action is cleared on success as well, so only
                // actionName drives the pick.
                boolean result = this.game.zuilun(plan);
                if (result) {
                    this.action = "";
                    this.actionName = "\u7f6a\u8bba";
                    this.statusText = "\u8bf7\u9009\u62e9\u7f6a\u8bba\u7684\u5bf9\u8c61";
                    this.refreshActionList(this.actionName, "");
                } else {
                    this.statusText = "\u6ca1\u6709\u53ef\u7f6a\u8bba\u7684\u5bf9\u8c61\uff01";
                    this.action = "";
                    this.actionName = "";
                    card.state = 0;
                }
            }
            else if (name == "\u6fc0\u5c06") {
                this.action = name;
                // The request counters are reset for both paths below.
                this.gameState.requestIndex = 0;
                this.gameState.requestCount = 0;
                // When answering one of these actions, the branch raises event 14 and returns the
                // card to state 0. Otherwise it switches actionName to the attack action and
                // searches for targets.
                if (this.actionName == "\u88ab\u5357\u86ee"
                    || this.actionName == "\u88ab\u51b3\u6597"
                    || this.actionName == "\u88ab\u501f\u5200"
                    || this.actionName == "\u88ab\u4e71\u6b66") {
                    this.refreshActionList(this.actionName, "\u6fc0\u5c06");
                    card.state = 0;
                    this.controller.runAction(14);
                } else {
                    this.actionName = "\u6740";
                    boolean result = this.controller.cardHelper.findTargets(this.game, "\u6740", plan);
                    // killTarget is reset only when targets exist. Without targets only the status
                    // text changes and the card stays selected.
                    if (result) {
                        this.gameState.targetSeat1 = 0;
                        this.statusText = "\u8bf7\u9009\u62e9\u8981\u6740(\u6fc0\u5c06)\u7684\u5bf9\u8c61\uff01";
                    } else {
                        this.statusText = "\u6ca1\u6709\u53ef\u6740\u7684\u5bf9\u8c61\uff01";
                    }
                }
                // Runs for both paths, so the reply path refreshes the list twice: once with the
                // fixed action and again here with action set to the card name.
                this.refreshActionList(this.actionName, this.action);
            }
            else if (name == "\u4ec1\u5fb7") {
                this.actionName = "\u4ec1\u5fb7";
                this.statusText = "\u8bf7\u9009\u62e9\u4ec1\u5fb7\u7684\u624b\u724c\u548c\u89d2\u8272";
                this.refreshActionList(this.actionName, "");
            }
            else if (name == "\u8d44\u63f4") {
                this.actionName = "\u8d44\u63f4";
                this.statusText = "\u8bf7\u9009\u62e9\u8d44\u63f4\u7684\u624b\u724c\u548c\u89d2\u8272";
                this.refreshActionList(this.actionName, "");
            }
            else if (name == "\u5cfb\u52111") {
                this.actionName = "\u5cfb\u52111";
                this.statusText = "\u8bf7\u9009\u62e9\u5cfb\u52111\u7684\u624b\u724c\u548c\u89d2\u8272";
                this.refreshActionList(this.actionName, "");
            }
            else if (name == "\u79bb\u95f4") {
                // On failure only actionName is cleared here. action is already empty from the
                // reset at the start of the select path.
                boolean result = this.game.hasActiveSkill("\u79bb\u95f4");
                if (result) {
                    this.actionName = "\u79bb\u95f4";
                    this.action = "\u79bb\u95f4";
                    this.statusText = "\u8bf7\u9009\u62e9\u79bb\u95f4\u724c\u548c\u5bf9\u8c61(\u5148\u70b9\u5148\u51fa\u6740)";
                    this.refreshActionList(this.actionName, "");
                } else {
                    this.actionName = "";
                    card.state = 0;
                }
            }
            else if (name == "\u5236\u8861") {
                this.statusText = "\u8bf7\u9009\u62e9\u3010\u5236\u8861\u3011\u7684\u724c\uff01";
                this.actionName = "\u5236\u8861";
                this.action = "\u5236\u8861";
                this.refreshActionList(this.actionName, this.action);
            }
            else if (name == "\u65ad\u53d1") {
                this.statusText = "\u8bf7\u9009\u62e9\u3010\u65ad\u53d1\u3011\u7684\u724c\uff01";
                this.actionName = "\u65ad\u53d1";
                this.action = "\u65ad\u53d1";
                this.refreshActionList(this.actionName, this.action);
            }
            else if (name == "\u5cfb\u5211") {
                this.statusText = "\u8bf7\u9009\u62e9\u3010\u5cfb\u5211\u3011\u7684\u724c\uff01";
                this.actionName = "\u5cfb\u5211";
                this.action = "\u5cfb\u5211";
                this.refreshActionList(this.actionName, this.action);
            }
            else if (name == "\u7ed3\u59fb") {
                // On failure the three lists are cleared here, but the state assignment below runs
                // for both outcomes, so the card stays at 2 either way.
                boolean result = this.game.hasActiveSkill("\u7ed3\u59fb");
                if (result) {
                    this.resetTurn();
                    this.statusText = "\u8bf7\u9009\u62e9\u3010\u7ed3\u59fb\u3011\u7684\u624b\u724c\u548c\u5bf9\u8c61";
                    this.actionName = "\u7ed3\u59fb";
                    this.refreshActionList(this.actionName, this.action);
                } else {
                    this.acceptList.clear();
                    this.highlightedList.clear();
                    this.hiddenSkillIds.clear();
                    this.actionName = "";
                }
                card.state = 2;
            }
            else if (name == "\u9752\u56ca") {
                // Both outcomes reset the turn, and the list is refreshed after the if so the
                // action list matches the outcome.
                boolean result = this.game.hasActiveSkill("\u9752\u56ca");
                if (result) {
                    this.resetTurn();
                    this.statusText = "\u8bf7\u9009\u62e9\u9752\u56ca\u7684\u724c\u548c\u5bf9\u8c61";
                    this.actionName = "";
                    this.action = "\u9752\u56ca";
                    card.state = 2;
                } else {
                    this.resetTurn();
                    this.statusText = "\u6ca1\u6709\u9752\u56ca\u7684\u5bf9\u8c61";
                    card.state = 0;
                    this.action = "";
                    this.actionName = "";
                }
                this.refreshActionList(this.actionName, this.action);
            }
            else if (name == "\u7729\u60d1") {
                this.resetTurn();
                this.statusText = "\u8bf7\u9009\u62e9\u7729\u60d1\u7684\u724c\u548c\u5bf9\u8c61";
                this.action = "\u7729\u60d1";
                card.state = 2;
                this.refreshActionList("", this.action);
            }
            else if (name == "\u706d\u8ba1") {
                this.resetTurn();
                this.statusText = "\u8bf7\u9009\u62e9\u706d\u8ba1\u7684\u724c\u548c\u5bf9\u8c61";
                this.action = "\u706d\u8ba1";
                card.state = 2;
                this.refreshActionList("", this.action);
            }
            else if (name == "\u53cd\u95f4!") {
                this.resetTurn();
                this.statusText = "\u8bf7\u9009\u62e9\u53cd\u95f4!\u7684\u724c\u548c\u5bf9\u8c61";
                this.action = "\u53cd\u95f4!";
                card.state = 2;
                this.refreshActionList("", this.action);
            }
            else if (name == "\u9a71\u864e") {
                this.actionName = "\u9a71\u864e";
                this.refreshActionList(this.actionName, "");
                this.statusText = "\u8bf7\u9009\u62e9\u9a71\u864e\u62fc\u70b9\u7684\u624b\u724c\u548c\u5bf9\u8c61";
            }
            else if (name == "\u9f13\u820c") {
                this.actionName = "\u9f13\u820c";
                this.refreshActionList(this.actionName, "");
                this.statusText = "\u8bf7\u9009\u62e9\u9f13\u820c\u62fc\u70b9\u7684\u624b\u724c\u548c\u5bf9\u8c61";
            }
            else if (name == "\u5492\u7f1a") {
                this.actionName = "\u5492\u7f1a";
                this.action = "\u5492\u7f1a";
                this.refreshActionList("", this.action);
                this.statusText = "\u8bf7\u9009\u62e9\u5492\u7f1a\u7684\u624b\u724c\u548c\u5bf9\u8c61";
            }
            else if (name == "\u4f0f\u6740") {
                this.actionName = "\u4f0f\u6740";
                this.action = "\u4f0f\u6740";
                this.refreshActionList("", this.action);
                this.statusText = "\u8bf7\u9009\u62e9\u4f0f\u6740\u7684\u624b\u724c\u548c\u5bf9\u8c61";
            }
            else if (name == "\u9677\u9635") {
                this.action = "\u9677\u9635";
                this.refreshActionList("", this.action);
                this.statusText = "\u8bf7\u9009\u62e9\u9677\u9635\u62fc\u70b9\u7684\u624b\u724c\u548c\u5bf9\u8c61";
            }
            else if (name == "\u539a\u989c") {
                this.action = "\u539a\u989c";
                this.refreshActionList("", this.action);
                this.statusText = "\u8bf7\u9009\u62e9\u539a\u989c\u62fc\u70b9\u7684\u624b\u724c\u548c\u5bf9\u8c61";
            }
            else if (name == "\u52ab\u88ad") {
                this.action = "\u52ab\u88ad";
                this.refreshActionList("", this.action);
                this.statusText = "\u8bf7\u9009\u62e9\u52ab\u88ad\u62fc\u70b9\u7684\u624b\u724c\u548c\u5bf9\u8c61";
            }
            else if (name == "\u63a2\u864e") {
                this.action = "\u63a2\u864e";
                this.refreshActionList("", this.action);
                this.statusText = "\u8bf7\u9009\u62e9\u63a2\u864e\u62fc\u70b9\u7684\u624b\u724c\u548c\u5bf9\u8c61";
            }
            else if (name == "\u4e71\u51fb") {
                this.actionName = "\u4e71\u51fb";
                this.refreshActionList(this.actionName, "");
                this.statusText = "\u8bf7\u70b9\u51fb\u76f8\u540c\u82b1\u8272\u7684\u4e24\u624b\u724c";
            }
            else if (name == "\u4e71\u51fb1") {
                this.actionName = "\u4e71\u51fb1";
                this.refreshActionList(this.actionName, "");
                this.statusText = "\u8bf7\u9009\u62e9\u4e24\u5f20\u624b\u724c";
            }
            else if (name == "\u8fde\u73af") {
                this.actionName = "\u8fde\u73af";
                this.action = "\u8fde\u73af";
                this.refreshActionList(this.actionName, this.action);
            }
            else if (name == "\u7518\u9732") {
                this.actionName = "\u7518\u9732";
                this.action = "\u7518\u9732";
                // The finder runs before the refresh, so the two-role pick sees the current
                // candidates.
                this.game.findGanluTargets(plan);
                this.refreshActionList(this.actionName, this.action);
                this.statusText = "\u8bf7\u9009\u62e9\u7518\u9732\u7684\u4e24\u540d\u89d2\u8272";
            }
            else if (name == "\u5b89\u6064") {
                this.actionName = "\u5b89\u6064";
                this.action = "\u5b89\u6064";
                // The same finder serves both variants of this name, which differ only in the
                // trailing mark.
                this.game.findAnxuTargets(plan);
                this.refreshActionList(this.actionName, this.action);
                this.statusText = "\u8bf7\u9009\u62e9\u5b89\u6064\u7684\u4e24\u540d\u5176\u4ed6\u89d2\u8272";
            }
            else if (name == "\u5b89\u6064!") {
                this.actionName = "\u5b89\u6064!";
                this.action = "\u5b89\u6064!";
                this.game.findAnxuTargets(plan);
                this.refreshActionList(this.actionName, this.action);
                this.statusText = "\u8bf7\u9009\u62e9\u5b89\u6064!\u7684\u4e24\u540d\u5176\u4ed6\u89d2\u8272";
            }
            else if (name == "\u5929\u4e49") {
                this.actionName = "\u5929\u4e49";
                this.refreshActionList(this.actionName, "");
                this.statusText = "\u8bf7\u9009\u62e9\u5929\u4e49\u62fc\u70b9\u7684\u624b\u724c\u548c\u5bf9\u624b";
            }
            else if (name == "\u4e49\u7edd") {
                this.actionName = "\u4e49\u7edd";
                this.refreshActionList(this.actionName, "");
                this.statusText = "\u8bf7\u9009\u62e9\u4e49\u7edd\u62fc\u70b9\u7684\u624b\u724c\u548c\u5bf9\u624b";
            }
            else if (name == "\u6221\u96be") {
                this.actionName = "\u6221\u96be";
                this.refreshActionList(this.actionName, "");
                this.statusText = "\u8bf7\u9009\u62e9\u6221\u96be\u62fc\u70b9\u7684\u624b\u724c\u548c\u5bf9\u624b";
            }
            else if (name == "\u53cc\u96c4") {
                // The pending action name is a different action from the card name. The card name
                // travels in action instead.
                this.actionName = "\u51b3\u6597";
                this.action = "\u53cc\u96c4";
                this.refreshActionList(this.actionName, this.action);
            }
            else if (name == "\u660e\u7b56") {
                this.actionName = "\u660e\u7b56";
                this.action = "\u660e\u7b56";
                this.refreshActionList("", this.action);
                this.statusText = "\u8bf7\u9009\u62e9\u660e\u7b56\u7684\u724c\u548c\u89d2\u8272";
            }
            else if (name == "\u4e1a\u708e") {
                this.actionName = "\u4e1a\u708e";
                this.action = "\u4e1a\u708e";
                // The three stored targets are reset after the finder runs, so a new pick always
                // starts from 0.
                this.game.findYeyanTargets(plan);
                this.gameState.targetSeat1 = 0;
                this.gameState.targetSeat2 = 0;
                this.gameState.targetSeat3 = 0;
                this.refreshActionList("", this.action);
                // Uses actionName, which was set above to the card name.
                this.statusText = "\u8bf7\u9009\u62e9" + this.actionName + "\u7684\u5bf9\u8c61\uff081~3\u540d\uff09";
            }
            else {
                this.action = name;
                this.refreshActionList(this.actionName, this.action);
            }
            
            // Runs after every select branch, including those that set the card back to state 0,
            // but only on the local player's turn. In mode 8 at step 22 it advances the turn flow
            // once a tip or arrow is showing. The card helper is refreshed last so it sees the
            // state left by the branch.
            if (this.gameState.currentPlayer == this.gameState.playerSlots[1]) {
                if (this.gameState.mode == 8 && this.gameState.step == 22) {
                    if (this.gameState.tipShown || this.gameState.arrowShown) {
                        this.controller.turnFlow.advanceTurn();
                    }
                }
                this.controller.cardHelper.refresh();
            }
        }
    }

	private void drawBoard2(float x, float y, float width, float height,
							Canvas canvas) {
		fillPaint.setColor(-867706);
		canvas.drawRect(boardRect, fillPaint);
		for (int i = 0; i < gameState.selectedFlags.size(); i++)
			for (int j = 0; j < 3; j++)
				for (int k = 0; k < 3; k++)
					if (slotGrid[k][j] == i) {
						// slotGrid[k][j] holds the selection index drawn in row k, column j of the
						// 3x3 board. The flag value l, when above zero, is the slot whose name is
						// drawn in that cell.
						int l = ((Integer) gameState.selectedFlags.get(i))
								.intValue();
						// An occupied cell wins over the highlight. selectedSeat is 1-based, so
						// seat n highlights index n - 1.
						if (l > 0)
							fillPaint.setColor(-1585414016);
						else if (i == selectedSeat - 1)
							fillPaint.setColor(-1566428160);
						else
							fillPaint.setColor(-1544371578);
						Rect rect = new Rect((int) (j * 3 * cellWidth + x),
								(int) (y + k * 1.5D * rowHeight),
								(int) (gridRight + (j + 1) * 3 * cellWidth),
								(int) (gridBottom + (k + 1) * 1.5D * rowHeight));
						canvas.drawRect(rect, fillPaint);
						if (l > 0)
							canvas.drawText(
									gameState.playerSlots[l].name,
									(float) (j * 3 * cellWidth + x + 1.75D * cellWidth),
									(float) (y + k * 1.5D * rowHeight + 0.5D * rowHeight),
									countPaint);
					}

		// width and height are used as the absolute right and bottom edges, not as sizes.
		canvas.drawLine(x, y, width, y, linePaint);
		canvas.drawLine(x, height, width, height, linePaint);
		canvas.drawLine(x, y, x, height, linePaint);
		canvas.drawLine(width, y, width, height, linePaint);
		// Two horizontal lines at 1.5 and 3.0 rowHeight and two vertical lines at 3 and 6
		// cellWidth split the board into 3x3 cells, each 3 cellWidth by 1.5 rowHeight.
		canvas.drawLine(x, (float) (y + 1.5D * rowHeight), width,
				(float) (y + 1.5D * rowHeight), linePaint);
		canvas.drawLine(x, (float) (y + 3.0D * rowHeight), width,
				(float) (y + 3.0D * rowHeight), linePaint);
		canvas.drawLine(x + 3F * cellWidth, y + 0F * rowHeight,
				x + 3F * cellWidth, (float) (y + 4.5D * rowHeight), linePaint);
		canvas.drawLine(x + 6F * cellWidth, y + 0F * rowHeight,
				x + 6F * cellWidth, (float) (y + 4.5D * rowHeight), linePaint);

		// -16776961 is opaque blue. It is overwritten per card below, so it only holds if no cards
		// are drawn.
		namePaint.setColor(-16776961);
		for (int i1 = 0; i1 < gameState.selectedCards.size(); i1++) {
			int j1 = ((Integer) gameState.selectedCards.get(i1)).intValue();
			String s = CardLibrary.cards[j1].name;
			String d1 = CardLibrary.cards[j1].suit;
			String d2 = CardLibrary.cards[j1].number;
			// Any suit not matching the three literals gets bitmapClub.
			if (d1 == "\u7ea2\u6843")
				currentIcon = redPeachIcon;
			else if (d1 == "\u9ed1\u6843")
				currentIcon = bitmapSpade;
			else if (d1 == "\u65b9\u5757")
				currentIcon = squareIcon;
			else
				currentIcon = bitmapClub;
			// -65536 is opaque red and -16777216 is opaque black in ARGB, so the first and third
			// literal suits draw in red.
			if (d1 == "\u7ea2\u6843" || d1 == "\u65b9\u5757") {
				namePaint.setColor(-65536);
				textPaint.setColor(-65536);
			} else {
				namePaint.setColor(-16777216);
				textPaint.setColor(-16777216);
			}
			textPaint.setTextAlign(Paint.Align.LEFT);
			// Indices 0-2, 3-5 and 6 onward fill rows 0, 1 and 2, and each row's y offsets grow by
			// 1.5 rowHeight. For example, the icon top goes 0.45, 1.95, 3.45. An index of 9 or
			// more lands beyond the third column.
			if (i1 >= 0 && i1 <= 2) {
				canvas.drawBitmap(currentIcon, 
						cellWidth / 10F + x + i1 * 3 * cellWidth,
						45F * rowHeight / 100F + y - 6F * unitHeight,
						null);
				drawCenteredText(d2, (float) (x + 0.1D * cellWidth + i1
								* 3 * cellWidth + 12F * unitWidth),
						(float) (y + 0.45D * (double) rowHeight), canvas,
						textPaint);
				drawCenteredText(s, (float) (x + 1.5D * cellWidth + i1
								* 3 * cellWidth),
						(float) (y + 1.05D * (double) rowHeight), canvas,
						namePaint);
			} else if (i1 >= 3 && i1 <= 5) {
				canvas.drawBitmap(currentIcon, 
						cellWidth / 10F + x + (i1 - 3) * 3 * cellWidth,
						195F * rowHeight / 100F + y - 6F * unitHeight,
						null);
				drawCenteredText(d2, (float) (x + 0.1D * cellWidth + (i1 - 3)
						* 3 * cellWidth + 12F * unitWidth),
						(float) (y + 1.95D * (double) rowHeight), canvas,
						textPaint);
				drawCenteredText(s, (float) (x + 1.5D * cellWidth + (i1 - 3)
								* 3 * cellWidth),
						(float) (y + 2.55D * (double) rowHeight), canvas,
						namePaint);
			} else {
				canvas.drawBitmap(currentIcon, 
						cellWidth / 10F + x + (i1 - 6) * 3 * cellWidth,
						345F * rowHeight / 100F + y - 6F * unitHeight,
						null);
				drawCenteredText(d2, (float) (x + 0.1D * cellWidth + (i1 - 6)
						* 3 * cellWidth + 12F * unitWidth),
						(float) (y + 3.45D * (double) rowHeight), canvas,
						textPaint);
				drawCenteredText(s, (float) (x + 1.5D * cellWidth +
						(i1 - 6) * 3 * cellWidth),
						(float) (y + 4.05D * (double) rowHeight), canvas,
						namePaint);
			}
		}
	}

	
	/**
	 * Shows the info popup for a player slot: hand count (kind 32),
	 * player details (kind 99) or a card (other kinds up to 100).
	 */
	private void buildCardTip(int ac, int k) {
		String s6 = "";
		String s7 = "";

		// Nothing is shown unless both indices are positive, the slot exists and its status is
		// non-zero.
		if (ac > 0 && k > 0 && gameState.playerSlots[ac] != null) {
			if (gameState.playerSlots[ac].mainHeroId != 0) {
				switch (k) {
					case 32: {
						// Hand counts are only shown for slots other than 1, and only when
						// showHandCounts is set.
						if (ac > 1 && gameState.showHandCounts) {
							if (gameState.playerSlots[ac].handCount() == 0) {
								s6 = "0\u624b\u724c";
								break;
							}
							s6 = "\u624b\u724c(" + gameState.playerSlots[ac].handCardText() + ")";
						}
						break;
					}

					// Handles every kind other than 32 and 99. Only kinds up to 100 that map to a
					// card id above zero produce text.
					default: {
						if (k <= 100) {
							int j = gameState.playerSlots[ac].cardAt(k);
							if (j > 0) {
								s6 = "\u3010" + CardLibrary.cards[j].name + "("
										+ CardLibrary.cards[j].suit
										+ CardLibrary.cards[j].number + ")\u3011\r\n"
										+ CardLibrary.cards[j].description;
								s7 = "\u5361\u724c\u4fe1\u606f";
							}
						}
						break;
					}
		
					// Switch labels match by value, not by position, so kind 99 reaches this case
					// even though default is written above it.
					case 99: { // 'c'
						s6 = "\u3010" + gameState.playerSlots[ac].name + "("
								+ gameState.playerSlots[ac].kingdom + "."
								+ gameState.playerSlots[ac].maxHp + ")\u3011";
						// Only slot 1 appends game.identity.
						if (ac == 1)
						s6 += "<\u5f53\u524d\u8eab\u4efd\u662f:"+ game.identity+">";
						// Reads exactly fifteen skill entries, so skills must hold at least
						// fifteen non-null elements.
						for (int kk= 0; kk<15;kk++)
							if (gameState.playerSlots[ac].skillSlots[kk].level> 0 && "\u95ee\u53661"!=gameState.playerSlots[ac].skillSlots[kk].name){
								s6 += "\r\n" + "\u300e"
										+ gameState.playerSlots[ac].skillSlots[kk].name
										+ "\u300f:"
										+ gameState.playerSlots[ac].skillSlots[kk].description;								
							}
						if (gameState.playerSlots[ac].extraSkill.level > 0)
							s6 += "\r\n" + "\u300e"
									+ gameState.playerSlots[ac].extraSkill.name + "\u300f:"
									+ gameState.playerSlots[ac].extraSkill.description;
						
						if (gameState.playerSlots[ac].specialSkill.level > 0)
							s6 += "\r\n" + "\u300e"
									+ gameState.playerSlots[ac].specialSkill.name + "\u300f:"
									+ gameState.playerSlots[ac].specialSkill.description;
						int xz = gameState.playerSlots[ac].xianfu;
						// xianfu is itself a playerSlots index. It is listed only when the slot it
						// points to has xf above zero.
						if (xz > 0 && gameState.playerSlots[xz].xf>0)
						{
							String s11= gameState.playerSlots[xz].name;
							s6 += "\r\n" + "\u5148\u8f85\u5bf9\u8c61:"+ s11;
						}
						if (gameState.playerSlots[ac].chained)
						{
							s6+= "\r\n" + "\u8be5\u89d2\u8272\u6b63\u5904\u4e8e\u8fde\u73af\u72b6\u6001(\u63a5\u53d7\u4f20\u5bfc\u4f24\u5bb3)";
						}
						if (gameState.playerSlots[ac].poisoned)
						{
							s6+= "\r\n" + "\u8be5\u89d2\u8272\u6b63\u5904\u4e8e\u4e2d\u6bd2\u72b6\u6001(\u5224\u5b9a\u6210\u529f\u5219\u6389\u8840)";
						}
						if (gameState.playerSlots[ac].banned)
						{
							s6+= "\r\n" + "\u8be5\u89d2\u8272\u6b63\u5904\u4e8e\u7981\u5492\u72b6\u6001(\u56de\u5408\u9636\u6bb5\u65e0\u6cd5\u4f7f\u7528\u9526\u56ca)";
						}

						// These calls change player state every time the details text is built,
						// not only when it is first shown: with 换肤 on, each long press swaps the
						// seat's skin in or back (skinId).
						gameState.playerSlots[ac].setStatus("MIAOSHU");
						if (gameState.playerSlots[ac].huanfu>0)
							gameState.playerSlots[ac].skinId = 1 - gameState.playerSlots[ac].skinId;
						if (gameState.playerSlots[ac].huanfu>0)
						{
							s6+= "\r\n" + "\u957f\u6309\u6b66\u5c06\u5934\u50cf\u53ef\u4ee5\u8fdb\u884c\u6362\u80a4";
						}
						if (gameState.playerSlots[ac].paralyzed)
						{
							s6+= "\r\n" + "\u8be5\u89d2\u8272\u6b63\u5904\u4e8e\u9ebb\u75f9\u72b6\u6001(\u56de\u5408\u9636\u6bb5\u65e0\u6cd5\u4f7f\u7528\u6740)";
						}
						if (gameState.playerSlots[ac].hasTag("\u8c0b\u65ad"))
						{
							s6 += (gameState.playerSlots[ac].wenwu == 0) ? ("\r\n" + "\u6b66\u6807\u8bb0\uff08\u8c26\u900a\u3001\u6fc0\u6602\uff09") : ("\r\n" + "\u6587\u6807\u8bb0\uff08\u82f1\u624d\uff0c\u514b\u5df1\uff09");
						}
						if (gameState.playerSlots[ac].hasTag("\u9f13\u820c!") && gameState.playerSlots[ac].raoshe>0)
						{
							s6 += "\r\n" + "\u7c97\u9119\u4e4b\u8bed";
							// Each raoshe level adds one more line, up to seven. For example,
							// raoshe 3 adds the first three lines.
							if (gameState.playerSlots[ac].raoshe-1 >0)
								{   s6 += "\r\n" + "\u5929\u5730\u4e0d\u5bb9";
									if (gameState.playerSlots[ac].raoshe-2 >0)
									{   s6 += "\r\n" + "\u8c04\u8c00\u4e4b\u81e3";
										if (gameState.playerSlots[ac].raoshe-3>0)
										{s6 += "\r\n" + "\u7693\u9996\u5339\u592b\uff0c\u82cd\u9aef\u8001\u8d3c";
											if (gameState.playerSlots[ac].raoshe-4>0)
											{s6 += "\r\n" + "\u4e8c\u81e3\u8d3c\u5b50";
												if (gameState.playerSlots[ac].raoshe-5>0)
												{s6 += "\r\n" + "\u65ad\u810a\u4e4b\u72ac";
												if (gameState.playerSlots[ac].raoshe-6>0)
													{s6 += "\r\n" + "\u6211\u4ece\u672a\u89c1\u8fc7\u6709\u5982\u6b64\u539a\u989c\u65e0\u803b\u4e4b\u4eba\uff01";
												}
												}
											}
										}
									}									
								}
						}

						if (gameState.playerSlots[ac].dreamCount >0)
						{
							s6 += "\r\n" + "\u68a6\u9b47\u6570\u91cf:" +gameState.playerSlots[ac].dreamCount ;
						}
						if (gameState.playerSlots[ac].my >0)
						{
							s6 += "\r\n" + "\u201c\u6885\u5f71\u201d\u6807\u8bb0\u6570\u91cf:" +gameState.playerSlots[ac].my ;
						}
						if (gameState.playerSlots[ac].hasTag("\u71c3\u6b87") && gameState.playerSlots[ac].ran >0)
						{
							s6 += "\r\n" + "\u201c\u71c3\u201d\u6807\u8bb0\u6570\u91cf:" +gameState.playerSlots[ac].ran ;
						}

						// Each marker list is shown only when its tag or flag is held and the list
						// is non-empty.
						if (gameState.playerSlots[ac].hasTag("\u4e0d\u5c48") && gameState.playerSlots[ac].unyieldingCards.size()>0)
						{
							s6 += "\r\n" + gameState.playerSlots[ac].unyieldingText();
						}
						if (gameState.playerSlots[ac].hasTag("\u8f9f\u64b0") && gameState.playerSlots[ac].slanderCards.size()>0)
						{
							s6 += "\r\n" + gameState.playerSlots[ac].slanderText();
						}
						if (gameState.playerSlots[ac].hasTag("\u9187\u91aa") && gameState.playerSlots[ac].chun.size()>0)
						{
							s6 += "\r\n" + gameState.playerSlots[ac].bjxs("\u201c\u9187\u201d", gameState.playerSlots[ac].chun);
						}
						if (gameState.playerSlots[ac].hasTag("\u9677\u55e3") && gameState.playerSlots[ac].ni.size()>0)
						{
							s6 += "\r\n" + gameState.playerSlots[ac].bjxs("\u201c\u9006\u201d", gameState.playerSlots[ac].ni);
						}
						if (gameState.playerSlots[ac].hasTag("\u4e0d\u5c481") && gameState.playerSlots[ac].buqu.size()>0)
						{
							s6 += "\r\n" + gameState.playerSlots[ac].bjxs("\u201c\u521b\u201d", gameState.playerSlots[ac].buqu);
						}
						if (gameState.playerSlots[ac].hasTag("\u4e49\u820d") && gameState.playerSlots[ac].mi.size()>0)
						{
							s6 += "\r\n" + gameState.playerSlots[ac].bjxs("\u201c\u7c73\u201d", gameState.playerSlots[ac].mi);
						}
						if (gameState.playerSlots[ac].hasTag("\u63a8\u950b") && gameState.playerSlots[ac].tuifeng.size()>0)
						{
							s6 += "\r\n" + gameState.playerSlots[ac].bjxs("\u201c\u950b\u201d", gameState.playerSlots[ac].tuifeng);
						}
						if (gameState.playerSlots[ac].hasTag("\u53f8\u654c") && gameState.playerSlots[ac].qian.size()>0)
						{
							s6 += "\r\n" + gameState.playerSlots[ac].bjxs("\u201c\u94a4\u201d", gameState.playerSlots[ac].qian);
						}
						if (gameState.playerSlots[ac].hasTag("\u5c6f\u50a8") && gameState.playerSlots[ac].liang.size()>0)
						{
							s6 += "\r\n" + gameState.playerSlots[ac].bjxs("\u201c\u7cae\u201d", gameState.playerSlots[ac].liang);
						}

						if (gameState.playerSlots[ac].hasTag("\u711a\u5929") && gameState.playerSlots[ac].fen.size()>0)
						{
							s6 += "\r\n" + gameState.playerSlots[ac].bjxs("\u201c\u711a\u201d", gameState.playerSlots[ac].fen);
						}
						if (gameState.playerSlots[ac].hasTag("\u8282\u94ba") && gameState.playerSlots[ac].yue.size()>0)
						{
							s6 += "\r\n" + gameState.playerSlots[ac].bjxs("\u8282\u94ba\u724c", gameState.playerSlots[ac].yue);
						}
						if (gameState.playerSlots[ac].hasTag("\u661f\u821e") && gameState.playerSlots[ac].xingwu.size()>0)
						{
							s6 += "\r\n" + gameState.playerSlots[ac].bjxs("\u661f\u821e\u724c", gameState.playerSlots[ac].xingwu);
						}
						if (gameState.playerSlots[ac].hasTag("\u5f15\u5175") && gameState.playerSlots[ac].yinbing.size()>0)
						{
							s6 += "\r\n" + gameState.playerSlots[ac].bjxs("\u5f15\u5175\u724c", gameState.playerSlots[ac].yinbing);
						}
						if (gameState.playerSlots[ac].hasTag("\u5321\u5f3c") && gameState.playerSlots[ac].kuangbi_2.size()>0)
						{
							s6 += "\r\n" + gameState.playerSlots[ac].bjxs("\u5321\u5f3c\u724c", gameState.playerSlots[ac].kuangbi_2);
						}
						if (ac == 1 && gameState.zongziCount>0)
						{
							s6 += "\r\n" + "端午节礼物--粽子：频死时可以吃，立即满体力全状态复活！";
						}
						s7 = "\u6b66\u5c06\u4fe1\u606f";
						break;
					}
				}
				
				// showHint runs only when some text was built. Kinds that found nothing leave both
				// strings empty.
				if (s6 != "") {
					showHint(s6, s7);
				}
			}
		}
	}

	private void drawHand(Canvas g2d) {
		int connectedCardCount = gameState.pendingCards.size();
		// 牌的总宽度
		if (connectedCardCount == 0) {
			return;
		}
		int ac;
		float dcAvailableWidth = connectedCardCount * cardStep;
		
		// Caps the row at ten cells. For example, with cardStep 40 and cellWidth 30, twelve cards
		// need 480 but get 300, so the cards overlap.
		if (dcAvailableWidth > 10 * cellWidth) {
			dcAvailableWidth = 10 * cellWidth;
		}
		float startX = game2.offsetX
				+ (game2.screenWidth - dcAvailableWidth) / 2;
		float cardSpacing;
		if (connectedCardCount == 1) {
			cardSpacing = cardStep;
		} else {
			// Spreads the cards so the last one's left edge sits at startX + available - cardStep.
			// In the twelve-card case that spacing is (300 - 40) / 11, about 23.6. One card takes
			// the other branch, because count - 1 would be zero.
			cardSpacing = (dcAvailableWidth - cardStep) / (connectedCardCount - 1);
		}
		
		// The loop index is 1-based and stops at the shorter of the two lists, so a card without a
		// target is not drawn.
		for (ac = 1; ac <= gameState.pendingCards.size() && ac <= gameState.pendingTargets.size(); ++ac) {
			int card_k1 = ((Integer) gameState.pendingCards
					.get(ac - 1)).intValue();
			int cardTarget = ((Integer) gameState.pendingTargets.get(ac - 1))
					.intValue();
			String s = CardLibrary.cards[card_k1].number;
			String s1 = CardLibrary.cards[card_k1].suit;
			String cardName = CardLibrary.cards[card_k1].name;
			// cardTarget is used directly as a playerSlots index, so it must be a valid slot.
			String targetName = gameState.playerSlots[cardTarget].name;
			float posX = startX + (ac - 1) * cardSpacing;
			
			Bitmap b = (Bitmap) bitmapCache
					.get((String) cardName);
			// A card whose name has no cached bitmap draws nothing at all, but its slot stays
			// reserved, since posX depends only on ac.
			if (b != null) {
				g2d.drawBitmap(b, posX, handTop, null);
				
				if (s1 == "\u7ea2\u6843") {
					currentIcon = redPeachIcon;
				} else if (s1 == "\u9ed1\u6843") {
					currentIcon = bitmapSpade;
				} else if (s1 == "\u65b9\u5757") {
					currentIcon = squareIcon;
				} else {
					currentIcon = bitmapClub;
				}
				
				if (s1 == "\u7ea2\u6843"
						|| s1 == "\u65b9\u5757") {
					textPaint.setColor(-65536);
					blackCenterLargePaint.setColor(-65536);
				} else {
					textPaint.setColor(-16777216);
					blackCenterLargePaint.setColor(-16777216);
				}
				
				textPaint.setTextAlign(Paint.Align.CENTER);
				
				g2d.drawBitmap(currentIcon, 
						(float) (posX + 3 * baseTextSize / 10F - 7 * unitScale),
						(float) (handTop + baseTextSize / 3F - 8 * unitScale),
						null);
				// Text positions are offsets of baseTextSize from the card's top-left corner, so
				// they scale with the font rather than the bitmap.
				drawCenteredText(s, (float) (posX + 0.3 * baseTextSize), 
						(float) (handTop + baseTextSize * 3F/4F), g2d,
						textPaint);
				
				drawCenteredText(targetName, (float) (posX + baseTextSize),
						(float) (handTop + 2.5 * baseTextSize), g2d,
						namePaint2);
			}
		}
	}

	private void showHint(String text, String title) {
		game2.showDialog(text, title, true);
	}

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
		String m = this.gameState.playerSlots[i].name;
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
		String m = this.gameState.playerSlots[i].name;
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
		String m = this.gameState.playerSlots[i].name;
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
		String message = "onFling:e2Y=" + deltaY + "-Height:" + this.screenHeight + "-velcityY=" + velocityY;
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
		} else if (deltaY > this.screenHeight * 0.9) {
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
			int k = hitTest(x, y);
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
									+ "(" + CardLibrary.heroes[wujiangIndex].kingdom
									+ "." + CardLibrary.heroes[wujiangIndex].maxHp + ")】";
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
							if (CardLibrary.heroes[wujiangIndex].extraSkill > 0) {
								n = n
										+ "\r\n"
										+ CardLibrary.cards3[CardLibrary.heroes[wujiangIndex].extraSkill].name
										+ ":"
										+ CardLibrary.cards3[CardLibrary.heroes[wujiangIndex].extraSkill].description;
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
			if ((float) Math.abs(this.scrollDelta) / (float) this.lineHeight > this.gameState.logLines
					.size()) {
				// The offset is never below minus the full list height. With 20 lines of height 30
				// it stops at -600.
				this.scrollDelta = (int) (this.gameState.logLines.size() * this.lineHeight) * (-1);
			}
			// The offset is never positive, so the list cannot scroll past its top.
			if (this.scrollDelta > 0) {
				this.scrollDelta = 0;
			}
		}
		return false;
	}

    private void drawSkillSlot(Card card, Bitmap emptyIcon, int type, float left,
							   float top, float right, float bottom, Canvas canvas) {
		if (card != null) {
			// f == 1 gives an orange tint and f == 2 a red tint; any other value leaves the slot
			// untinted.
			if (card.state ==  1) {
                fillPaint.setColor(0xA1FF5809);
				canvas.drawRect(new Rect((int)left, (int)top, (int)right, (int)bottom),
						fillPaint);
            } else if (card.state==2) {
                fillPaint.setColor(0xA1AE0000);
				canvas.drawRect(new Rect((int)left, (int)top, (int)right, (int)bottom),
						fillPaint);
            }
		}
		// The tint is drawn first and the icon goes on top of it, so only transparent parts of the
		// icon let the tint show.
		canvas.drawBitmap(emptyIcon, left, top, null);
		if (card != null) {
			String skillName = card.name;
			// The first matching name in this chain wins and appends a count only when its list is
			// non-empty; for example "屯储" with three entries in game.liang shows "粮(3)". "节钺",
			// "星舞", "引兵" and "匡弼" append the bare number with no parentheses. The zhskill_3 test
			// sits mid-chain, so "屯田" and "权计" are reached only when it returns false.
			if(skillName == "忍戒" && game.patienceCount>0){
				skillName = "忍("+game.patienceCount+")";
			}else if (	skillName == "化身" &&game.heroIds.size()>0){
			 	skillName = "化("+game.heroIds.size()+")";
			}else if (	skillName == "辟撰" &&game.books.size()>0){
				skillName = "书("+game.books.size()+")";
			}else if (	skillName == "醇醪" &&game.chun.size()>0){
				skillName = "醇("+game.chun.size()+")";
			}else if (	skillName == "义舍" &&game.mi.size()>0){
				skillName = "米("+game.mi.size()+")";
			}else if (	skillName == "谦逊1" &&game.qianxunCards.size()>0){
				skillName = "谦("+game.qianxunCards.size()+")";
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
			}else 				if(game.hasZhSkill(skillName)){
				skillName = card.name+(game.zhskill(card.name)==0?"①":"②");
			}else if (	skillName == "屯田" &&game.fieldCards.size()>0){
				skillName = "田("+game.fieldCards.size()+")";
			}else if (	skillName == "权计"&&game.quanjiCards.size()>0){
				skillName = "权("+game.quanjiCards.size()+")";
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

	private void drawGeneralCard(Player p, float cardLeft, float cardTop,
			float cardRight, float cardBottom, Canvas canvas) {
		// this.cardLeft is the field, not the cardLeft parameter used further down; the card art
		// and the portraits are anchored to the field.
		canvas.drawBitmap(cardBackWideBitmap, this.cardLeft, boardTop,null);
		if (p.computerControlled) {
			if (p.portrait != null) {
			
				// When game2.showAltPortrait is set and p.skinId is non-zero, p.altPortrait replaces p.portrait as the portrait.
				if (game2.showAltPortrait && p.skinId!=0) {
					canvas.drawBitmap(p.altPortrait, this.cardLeft, boardTop,null);
				} else {
					canvas.drawBitmap(p.portrait, this.cardLeft, boardTop,null);
				}
				
				drawGeneralIcons(p, canvas);
				canvas.drawRoundRect(new RectF(this.cardLeft, cardTop + 40
						* unitScale, cardRight, cardBottom), 1, 1, borderPaint);
			}
			drawMarker(canvas, p);
		} else {
		
			if (p.portrait != null) {
				
				if (game2.showAltPortrait && p.skinId!=0) {
					canvas.drawBitmap(p.altPortrait, this.cardLeft, boardTop,null);
				} else {
					canvas.drawBitmap(p.portrait, this.cardLeft, boardTop,null);
				}
				
				drawGeneralIcons(p, canvas);
				canvas.drawRoundRect(new RectF(this.cardLeft, cardTop + 40
						* unitScale, cardRight, cardBottom), 1, 1, borderPaint);

			}
		}
		if (p.flipped)// 已行动
			drawCenteredText("已行动", cardLeft + 18 * baseTextSize, cardTop
					+ baseTextSize, canvas, countPaint);
		if (game2.simpleMode) {
			float bottomY = this.screenHeight - 25 * unitScale;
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
		if (!active && !game2.simpleMode) {
			fillPaint.setColor(0x61000000);
		}
		drawSlots(canvas, this.boardLeft + 93 * unitWidth, this.screenHeight
				- 75 * unitHeight);

		int soldierMax = p.maxHp;
		int soldierCount = p.hp;
		paint3.setColor(Color.BLACK);

		paint3.setFakeBoldText(false);
		if (!p.computerControlled)
			drawMarker(canvas, p);

		// The frame overlay is offset 8 unitScale left and 10 unitScale up from the card and is
		// drawn only outside cD mode.
		if (!game2.simpleMode)
			canvas.drawBitmap(p1CardBitmap, this.cardLeft - unitScale * 8,
					cardTop - 10 * unitScale, null);

		// 技能
		if (p.skillCards[0].cardId>0) {
			// p.skillCards must hold at least five entries. Slot 0 is always full height. Slots 1 and 2
			// split into two half-height slots only when slots 4 and 3 respectively are also
			// non-empty. Slots 4 and 3 are never shown without their partner.
			drawSkillSlot(p.skillCards[0], skill1Bitmap, 1,
					skillColumn1, rowHeight2,
					skillColumn1 + 25 * unitScale, rowHeight2 + 2
							* rowHalf, canvas);
		} else {
			drawSkillSlot(null, skill1Bitmap, 1,
					skillColumn1, rowHeight2,
					skillColumn1 + 25 * unitScale, rowHeight2 + 2
							* rowHalf, canvas);
		}

		if (p.skillCards[1].cardId>0) {
			if (p.skillCards[4].cardId>0) {
				drawSkillSlot(p.skillCards[1], this.ornamentIcon, 2, rightBound,
						rowHeight2, rightBound + 25 * unitScale,
						rowHeight2 + rowHalf, canvas);
				drawSkillSlot(p.skillCards[4], skill5Bitmap, 3,
						rightBound, rowCenterY,
						rightBound + 25 * unitScale,
						rowCenterY + rowHalf, canvas);
			} else {
				drawSkillSlot(p.skillCards[1], skill7Bitmap, 1,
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

		if (p.skillCards[2].cardId>0) {
			if (p.skillCards[3].cardId>0) {
				drawSkillSlot(p.skillCards[2], skill3Bitmap, 2,
						midX, rowHeight2,
						midX + 25 * unitScale, rowHeight2 + rowHalf,
						canvas);
				drawSkillSlot(p.skillCards[3] , skill4Bitmap, 3, midX,
						rowCenterY, midX + 25 * unitScale,
						rowCenterY + rowHalf, canvas);
			} else {
				drawSkillSlot(p.skillCards[2], skill6Bitmap, 1,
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
		if (game2.simpleMode) {
			drawCenteredText(p.handCount() + "",cardRight-9*unitScale,(float) (cardBottom-9.5*unitScale),canvas,countPaint2);
		}
		if (gameState.bE > 0) {
			canvas.drawBitmap(musicBitmap, boardLeft + 352 * unitWidth,
					rowHeight2, null);
		}

		// The status letters form two columns, 22 and 70 unitScale past the 382-unitWidth mark,
		// with rows 10 unitScale apart starting at cardTop + 5.
		if (p.indulgence > 0)
			drawCenteredText("乐", cardLeft + 382 * unitWidth + 22 * unitScale,
					cardTop + 5 * unitScale, canvas, countPaint);
		if (p.lightningSlot > 0)
			drawCenteredText("闪", cardLeft + 382 * unitWidth + 22 * unitScale,
					cardTop + 15 * unitScale, canvas, countPaint);
		if (p.supplyCut > 0)
			drawCenteredText("断", cardLeft + 382 * unitWidth + 22 * unitScale,
					cardTop + 25 * unitScale, canvas, countPaint);
		if (p.poisoned)
			drawCenteredText("毒", cardLeft + 382 * unitWidth + 22 * unitScale,
					cardTop + 35 * unitScale, canvas, countPaint);
		if (p.numbed)
			drawCenteredText("麻", cardLeft + 382 * unitWidth + 70 * unitScale,
					cardTop + 5 * unitScale, canvas, countPaint);
		if (p.banned)
			drawCenteredText("禁", cardLeft + 382 * unitWidth + 70 * unitScale,
					cardTop + 15 * unitScale, canvas, countPaint);
		if (p.chained)
			drawCenteredText("连", cardLeft + 382 * unitWidth + 70 * unitScale,
					cardTop + 25 * unitScale, canvas, countPaint);
		if (p.faceDown)
			drawCenteredText("翻", cardLeft + 382 * unitWidth + 70 * unitScale,
					cardTop + 35 * unitScale, canvas, countPaint);
		// Top-row counters sit at k fifths of the width left after the 382-unitWidth mark; with
		// 100 pixels remaining, k = 2 puts the text 40 pixels past that mark. "暴" uses k = 3, "风"
		// and "智" use k = 4, and "雾" uses k = 1.
		if (p.dreamCount > 0)
			drawCenteredText("梦(" + p.dreamCount + ")", cardLeft + 382 * unitWidth + 2
					* (cardRight - cardLeft - 382 * unitWidth) / 5, cardTop,
					canvas, dreamPaint);
		// The rank text uses the same anchor as "已行动", so when both are present they are drawn on
		// top of each other.
		if (p.paiming!=0)
			drawCenteredText("第"+p.paiming+"名", cardLeft + 18 * baseTextSize, cardTop
					+ baseTextSize, canvas, countPaint);
		if (p.fierceCount > 0)
			drawCenteredText("暴(" + p.fierceCount + ")", cardLeft + 382 * unitWidth + 3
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
		if (p.windCount > 0)
			drawCenteredText("风", cardLeft + 382 * unitWidth + 4
					* (cardRight - cardLeft - 382 * unitWidth) / 5, cardTop,
					canvas, weatherTextPaint);
		if (p.fogCount > 0)
			drawCenteredText("雾", cardLeft + 382 * unitWidth + 1
					* (cardRight - cardLeft - 382 * unitWidth) / 5, cardTop,
					canvas, weatherTextPaint);
		if (p.hasWisdom && p.wisdomReady)
			drawCenteredText("智", cardLeft + 382 * unitWidth + 4
					* (cardRight - cardLeft - 382 * unitWidth) / 5, cardTop,
					canvas, fiercePaint);
		if (p.bifaCard > 0)
			drawCenteredText("笔", cardLeft + 386 * unitWidth, cardTop,
					canvas, weatherTextPaint);
		if (p.zhoufuCard> 0)
			drawCenteredText("咒", cardRight-4*unitScale, cardTop,
					canvas, weatherTextPaint);
		if (p.ambushCount>0)
			drawCenteredText("伏", cardRight-8*unitScale, cardTop,
					canvas, weatherTextPaint);
		// The four tag rows are 18 unitScale apart, at bottomY - 54, - 36, - 18 and bottomY, for
		// tags 28 to 31.
		float bottomY = this.screenHeight - 25 * unitScale;
		drawTagRow(p, canvas, 28, p.weapon, cardLeft, bottomY - 54 * unitScale);
		
		// This tint is drawn after the tag-28 row, so it lies over that row's highlight and
		// content.
		if(p.weapon>0 &&p.specialSkill.level>0) {
			Rect rect;
			if (game2.simpleMode) {
				rect = new Rect((int)(cardLeft + 0 * unitWidth), (int)(bottomY - 54 * unitScale),
						(int)(cardLeft + 90 * unitScale), (int)(bottomY - 36 * unitScale));

			} else {
				rect = new Rect((int)(cardLeft + 8 * unitWidth), (int)(bottomY - 54 * unitScale),
						(int)(cardLeft + 88 * unitWidth), (int)(bottomY - 36 * unitScale));

			}
			if (p.specialSkill.state==2) {
				fillPaint.setColor(0xA1AE0000);
				canvas.drawRect(rect, fillPaint);
			} else if (p.specialSkill.state==1) {
				fillPaint.setColor(0xA1FF5809);
				canvas.drawRect(rect, fillPaint);
			}
		}
		drawTagRow(p, canvas, 29, p.armor, cardLeft, bottomY - 36 * unitScale);

		drawTagRow(p, canvas, 30, p.defHorse, cardLeft, bottomY - 18 * unitScale);
		drawTagRow(p, canvas, 31, p.offHorse, cardLeft, bottomY);

		// The soldier count is drawn before the role icon and the card numbers after it, so the
		// numbers end up on top.
		drawSoldierCount(soldierCount, soldierMax, cardRight - 9 * unitScale, cardTop + 25*unitScale, canvas);
		// Role icons appear only while gameState.cj <= 0. The last else pairs with the p.identity != ""
		// test, so the neutral icon is drawn only when that test fails. An unmatched role draws
		// nothing.
		if(gameState.cj<=0)
		if(p.identity!="")
			if(p.identity=="主公")
			canvas.drawBitmap(p1bmp, cardRight - 18 * unitScale, cardTop,null);
			else if(p.identity=="内奸")
				canvas.drawBitmap(neiIconBitmap, cardRight - 18 * unitScale, cardTop,null);
			else if(p.identity=="忠臣")
				canvas.drawBitmap(loyalIcon, cardRight - 18 * unitScale, cardTop,null);
			else if(p.identity=="反贼")
				canvas.drawBitmap(fanIconBitmap, cardRight - 18 * unitScale, cardTop,null);
			else;
		else
			canvas.drawBitmap(neutralIconBitmap, cardRight - 18 * unitScale, cardTop,null);
		drawCardNumbers(soldierCount, soldierMax, cardRight - 9 * unitScale, cardTop + 25*unitScale, canvas);
		// A positive p.regroupTurns overlays the remaining-turn notice centred on the card.
		if (p.regroupTurns > 0) { // 重整
			drawCenteredText("重整中(余" + p.regroupTurns + "回合)", (cardRight + cardLeft) / 2,
					(cardTop + cardBottom) / 2, canvas, repairPaint);
		}
	}

	
	/**
	 * Seats 1 to 8 map to fixed corner positions, and any other seat draws nothing. Unless
	 * game2.showAltPortrait and p.skinId show the seat's skin, p.skinIcon is drawn 55 by 60 unitScale in from a bottom-right corner. With them, p.altSkinIcon is
	 * drawn 45 unitScale left of a right edge, at that seat's top.
	 */
	private void drawGeneralIcons(Player p, Canvas canvas){
		int seat=p.seat;
					// Nothing is drawn unless the seat holds a deputy and p.skinIcon is set, even in the p.altSkinIcon branch.
					if (p.deputyHero > 0 && p.skinIcon != null) {
						if (!game2.showAltPortrait || p.skinId == 0) {
						if(seat==1)
							canvas.drawBitmap(p.skinIcon,boardRight-55*unitScale, boardBottom-60*unitScale,null);
						else if(seat==2)
							canvas.drawBitmap(p.skinIcon,this.counterRight-55*unitScale, this.innerBottom-60*unitScale,null);
						else if(seat==3)
							canvas.drawBitmap(p.skinIcon,this.rightSlot2X-55*unitScale, this.rightSlot2Y-60*unitScale,null);
							else if(seat==4)
							canvas.drawBitmap(p.skinIcon,this.midRight-55*unitScale, this.midBottom-60*unitScale,null);
						else if(seat==5)
							canvas.drawBitmap(p.skinIcon,this.centerRight-55*unitScale, this.centerBottom-60*unitScale,null);
						else if(seat==6)
							canvas.drawBitmap(p.skinIcon,this.rightRight-55*unitScale, this.rightBottom-60*unitScale,null);
						else if(seat==7)
							canvas.drawBitmap(p.skinIcon,this.farRight-55*unitScale, this.farBottom-60*unitScale,null);
						else if(seat==8)
							canvas.drawBitmap(p.skinIcon,this.edgeRight-55*unitScale, this.edgeBottom-60*unitScale,null);
						} else if(p.altSkinIcon!=null) {
							if(seat==1)
						canvas.drawBitmap(p.altSkinIcon,boardRight-45*unitScale, boardTop,null);
							else if(seat==2)
								canvas.drawBitmap(p.altSkinIcon,this.counterRight-45*unitScale, this.handTop,null);
							else if(seat==3)
								canvas.drawBitmap(p.altSkinIcon,this.rightSlot2X-45*unitScale, this.leftSlot2Y,null);
							else if(seat==4)
								canvas.drawBitmap(p.altSkinIcon,this.midRight-45*unitScale, this.leftSlot3Y,null);
							else if(seat==5)
								canvas.drawBitmap(p.altSkinIcon,this.centerRight-45*unitScale, this.centerTop,null);
							else if(seat==6)
								canvas.drawBitmap(p.altSkinIcon,this.rightRight-45*unitScale, this.leftSlot5Y,null);
							else if(seat==7)
								canvas.drawBitmap(p.altSkinIcon,this.farRight-45*unitScale, this.farTop,null);
							else if(seat==8)
								canvas.drawBitmap(p.altSkinIcon,this.edgeRight-45*unitScale, this.edgeTop,null);
						}
					}
	}

	/**
	 * Draws one equipment or tag row. A count of zero draws nothing at all, not even the card
	 * slot. The three lists must contain only non-null Integer values, or the cast or unboxing
	 * throws.
	 */
	private void drawTagRow(Player p, Canvas canvas, int tag,int count, float cardLeft, float h) {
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
		
			if (game2.simpleMode)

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
			if (game2.simpleMode) {
				drawCardSlot(p, canvas, tag, count, cardLeft, h);
			} else {
				// Outside cD mode the slot's left edge is the fixed 12 unitWidth rather than
				// cardLeft.
				drawCardSlot(p, canvas, tag, count, 12 * unitWidth, h);
			}
	}
	}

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
          if (gameState.playerSlots[heroIndex].handCount() == 0)
            i = 0;
        } else if (gameState.playerSlots[heroIndex].getZoneCardCount(i) == 0) {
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
      drawCenteredText("手牌", (float) (left + 0.5D * mLineWidth), (float) (top + 0.3D * LineHeight), canvas, textPaint);
      drawCenteredText("闪电", (float) (left + 2.5D * mLineWidth), (float) (top + 0.3D * LineHeight), canvas, textPaint);
      drawCenteredText("断", (float) (left + 4.5D * mLineWidth), (float) (top + 0.3D * LineHeight), canvas, textPaint);
      drawCenteredText("乐", (float) (left + 6.5D * mLineWidth), (float) (top + 0.3D * LineHeight), canvas, textPaint);
      drawCenteredText("武器", (float) (left + 0.5D * mLineWidth), (float) (top + 2.1D * LineHeight), canvas, textPaint);
      drawCenteredText("防具", (float) (left + 2.5D * mLineWidth), (float) (top + 2.1D * LineHeight), canvas, textPaint);
      drawCenteredText("+1马", (float) (left + 4.5D * mLineWidth), (float) (top + 2.1D * LineHeight), canvas, textPaint);
      drawCenteredText("-1马", (float) (left + 6.5D * mLineWidth), (float) (top + 2.1D * LineHeight), canvas, textPaint);
      // Counts and zone images sit at the column centers (1, 3, 5, 7 × mLineWidth), while the
      // titles above sit 0.5*mLineWidth into each column.
      drawCenteredText("手牌(" + gameState.playerSlots[heroIndex].handCount() + ")", mLineWidth + left, (float) (top + 1.2D * LineHeight), canvas, textPaint);
      drawCardName(gameState.playerSlots[heroIndex].lightningSlot, left + 3.0F * mLineWidth, (float) (top + 1.2D * LineHeight), canvas, textPaint);
      drawCardName(gameState.playerSlots[heroIndex].supplyCut, left + 5.0F * mLineWidth, (float) (top + 1.2D * LineHeight), canvas, textPaint);
      drawCardName(gameState.playerSlots[heroIndex].indulgence, left + 7.0F * mLineWidth, (float) (top + 1.2D * LineHeight), canvas, textPaint);
      drawCardName(gameState.playerSlots[heroIndex].weapon, left + 1.0F * mLineWidth, (float) (top + 3.0D * LineHeight), canvas, textPaint);
      drawCardName(gameState.playerSlots[heroIndex].armor, left + 3.0F * mLineWidth, (float) (top + 3.0D * LineHeight), canvas, textPaint);
      drawCardName(gameState.playerSlots[heroIndex].defHorse, left + 5.0F * mLineWidth, (float) (top + 3.0D * LineHeight), canvas, textPaint);
      drawCardName(gameState.playerSlots[heroIndex].offHorse, left + 7.0F * mLineWidth, (float) (top + 3.0D * LineHeight), canvas, textPaint);
      return;
    }
  }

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
            // Without a background bitmap the frame stays plain black and no layer is drawn; the
            // board draws at screenMode 2 and at 3 (虎牢关's second stage) alike.
            if (game2.backgroundBitmap != null && game2.screenMode >= 2)
            {
                // 最底层绘制背景图片
                canvas.drawBitmap(game2.backgroundBitmap, baseX, baseY, null);
                // Each layer group has its own try, so an exception while drawing seats or the
                // report is logged and the buttons, overlays and controls still draw on top.
                try
                {
                    if (game2.nightMode)
                    {
                        // This translucent tint (alpha 0x51 of 0xFF) is laid over the background
                        // before any card, so only the background is tinted.
                        canvas.drawColor(0x51006699);
                    }
                    // The battle report replaces the board only while gameStatus is 8 and detailShown is
                    // set. It ends with a return, so none of the button, overlay or control layers
                    // below are drawn over it.
                    if (gameState.gameStatus == 8 && gameState.detailShown)
                    {
                        float tempQ = 0f;
                        float tempT = 0f;
                        // The shadow covers the view rectangle from (baseX, baseY), screenWidth wide
                        // and screenHeight tall, and darkens everything behind the report.
                        canvas.drawRect(new Rect((int) baseX, (int) baseY, (int) (baseX + screenWidth), (int) (baseY + screenHeight)), shadowPaint);
                        // Hero bitmaps of players[1] form a row that starts 155*scaleX right of
                        // reportLeft and 175*scaleY below reportTop, tileWidth per slot, stretched
                        // down to reportBottom. A null entry leaves its slot empty.
                        for (int i = 0; i < gameState.playerSlots[1].heroBitmaps.length; i++) {
                            if (gameState.playerSlots[1].heroBitmaps[i] != null) {
                                canvas.drawBitmap(gameState.playerSlots[1].heroBitmaps[i], null, new Rect((int) (155 * scaleX + reportLeft + i * tileWidth), (int) (175 * scaleY + reportTop), (int) (155 * scaleX + reportLeft + (i + 1) * tileWidth), (int) reportBottom), null);
                            }
                        }
                        // At most 15 ids get the grid layout; a 16th entry is drawn separately
                        // below. Row one holds indices 0 to 8 in three groups of three, split by
                        // gaps of 5 and 10 scaled units. Row two sits 70*scaleY lower. With
                        // tileWidth 50 and scaleX 1, i=4 lands at reportLeft+205, and i=12 lands
                        // at reportLeft+310, the same x as i=6.
                        for (int i = 0; i < gameState.reservePool.size() && i < 15; i++) {
                            int id = (Integer) gameState.reservePool.get(i);
                            // Zero or a negative id marks an empty slot; a positive id also
                            // indexes CardLibrary.heroes.
                            if (id > 0) {
                                // The tile bitmap is built again on every frame this report is
                                // shown.
                                Bitmap cardTile = renderTextTile(CardLibrary.heroes[id].name, CardLibrary.heroes[id].pack, tileWidth, tileHeight, bitmapPaint);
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
                        if (gameState.reservePool.size() == 16 && gameState.extraHeroId > 0) {
                            int id = (Integer) gameState.reservePool.get(15);
                            if (id > 0) {
                                canvas.drawBitmap(renderTextTile(CardLibrary.heroes[id].name, CardLibrary.heroes[id].pack, tileWidth, tileHeight, bitmapPaint), (reportLeft + reportRight) / 2.0F - tileWidth, 64 * scaleY + reportTop, null);
                                int extraId = gameState.extraHeroId;
                                canvas.drawBitmap(renderTextTile(CardLibrary.heroes[extraId].name, CardLibrary.heroes[extraId].pack, tileWidth, tileHeight, bitmapPaint), (reportLeft + reportRight) / 2.0F, 64 * scaleY + reportTop, null);
                            }
                        }
                        if (gameState.kofRound == 3)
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
                        if (gameState.outcome == 1) canvas.drawBitmap(wideBannerBitmap1, (reportLeft + reportRight) / 2.0F - 110 * scaleX, baseY + screenHeight / 2.0F - 36 * scaleY, null);
                        else canvas.drawBitmap(fogBitmap, (reportLeft + reportRight) / 2.0F - 110 * scaleX, baseY + screenHeight / 2.0F - 36 * scaleY, null);
                        // YY 1 overrides the KOF mode label. With any other YY, a kofRound outside
                        // 0 to 3 draws no mode line.
                        switch(gameState.YY)
                        {
                            case 1:
                                drawCenteredText("游戏模式：新1v1", 10 * scaleX + reportLeft, 150 * scaleY + reportTop, canvas, namePaint1);
                                break;
                            default:
                                switch(gameState.kofRound)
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
                        // reportTop. The right column at 351 onward repeats those rows, ending
                        // 10*scaleX inside reportRight (namePaint2 is right-aligned for it).
                        drawCenteredText("回合总数：" + gameState.roundCount, 10 * scaleX + reportLeft, 175 * scaleY + reportTop, canvas, namePaint1);
                        drawCenteredText("获得经验：" + gameState.expGained, 10 * scaleX + reportLeft, 200 * scaleY + reportTop, canvas, namePaint1);
                        drawCenteredText("奖励功勋：" + gameState.meritGained, 10 * scaleX + reportLeft, 225 * scaleY + reportTop, canvas, namePaint1);
                        namePaint2.setTextAlign(Paint.Align.RIGHT);
                        drawCenteredText("击退对手：" + gameState.defeatedGroups + "组", reportRight - 10 * scaleX, 150 * scaleY + reportTop, canvas, namePaint2);
                        // Win/loss lines follow positions 0 to 2 of players[1].reserveGenerals. Each needs
                        // the list long enough and a positive id, and uses the counters fixed to
                        // that position (first, second, third).
                        if (gameState.playerSlots[1].reserveGenerals.size() > 0 && ((Integer) gameState.playerSlots[1].reserveGenerals.get(0)).intValue() > 0)
                        {
                            int id = (Integer) gameState.playerSlots[1].reserveGenerals.get(0);
                            drawCenteredText(CardLibrary.heroes[id].name + "：" + gameState.firstWins + "胜 " + gameState.firstLosses + "负", reportRight - 10 * scaleX, 175 * scaleY + reportTop, canvas, namePaint2);
                        }
                        if (gameState.playerSlots[1].reserveGenerals.size() > 1 && ((Integer) gameState.playerSlots[1].reserveGenerals.get(1)).intValue() > 0)
                        {
                            int id = (Integer) gameState.playerSlots[1].reserveGenerals.get(1);
                            drawCenteredText(CardLibrary.heroes[id].name + "：" + gameState.secondWins + "胜 " + gameState.secondLosses + "负", reportRight - 10 * scaleX, 200 * scaleY + reportTop, canvas, namePaint2);
                        }
                        if (gameState.playerSlots[1].reserveGenerals.size() > 2 && ((Integer) gameState.playerSlots[1].reserveGenerals.get(2)).intValue() > 0)
                        {
                            int id = (Integer) gameState.playerSlots[1].reserveGenerals.get(2);
                            drawCenteredText(CardLibrary.heroes[id].name + "：" + gameState.thirdWins + "胜 " + gameState.thirdLosses + "负", reportRight - 10 * scaleX, 225 * scaleY + reportTop, canvas, namePaint2);
                        }
                        namePaint2.setTextAlign(Paint.Align.CENTER);
                        drawCenteredText("", game2.offsetX + game2.screenWidth / 2.0F, baseY + 300 * scaleY, canvas, redPaint1);
                        drawCenteredText(statusText, baseX + 50 * scaleX, baseY + 300 * scaleY, canvas, countPaint);
                        // Spectators get no back or share button on the report.
                        if (!gameState.autoPlay)
                        {
                            drawButton("返回", damageIcon, true, backLeft, backTop, backRight, backBottom, canvas);
                            drawButton("分享", damageIcon, true, shareLeft, shareTop, shareRight, shareBottom, canvas);
                        }
                        // 战报界面只绘制到这里
                        return;
                    }
                    else
                    {
                        drawCenteredText("", game2.offsetX + game2.screenWidth / 2.0F, boardBottom - 15 * uiScale, canvas, redPaint1);
                        if (!gameState.autoPlay)
                        {
                            // The free-trial check comes first: while freeTrial is positive, the
                            // event line replaces the member/unlock line below.
                            if (game2.freeTrial > 0 && (game2.level < 3 || !gameState.unlocked))
                            {
                                drawCenteredText("*三周年纪念活动，全武将免积分体验中！*", baseX + screenWidth / 2.0F, boardTop + 3 * uiScale, canvas, namePaint3);
                            }
                            else if (game2.level <= 0 || !gameState.unlocked)
                            {
                                drawCenteredText("", baseX + screenWidth / 2.0F, boardTop + 3 * uiScale, canvas, namePaint3);
                            }
                        }
                        // mode picks which seats are drawn. Seat 1 always uses drawGeneralCard in
                        // the board rectangle; every other seat uses drawGeneralCard2 in its own
                        // rectangle. players[0] is never drawn here.
                        if (gameState.mode == 11)
                        {
                            if (gameState.playerSlots[1] != null)
                            {
                                drawGeneralCard(gameState.playerSlots[1], boardLeft, boardTop, boardRight, boardBottom, canvas);
                            }
                            if (gameState.playerSlots[5] != null)
                            {
                                drawGeneralCard2(gameState.playerSlots[5], middleX, middleY, middleX2, middleY2, canvas);
                            }
                        }
                        else if (gameState.mode == 22)
                        {
                            if (gameState.playerSlots[1] != null)
                            {
                                drawGeneralCard(gameState.playerSlots[1], boardLeft, boardTop, boardRight, boardBottom, canvas);
                            }
                            if (gameState.playerSlots[5] != null)
                            {
                                drawGeneralCard2(gameState.playerSlots[5], middleX, middleY, middleX2, middleY2, canvas);
                            }
                            // Reserve heroes of seat 1 stack under cardX[3]/cardY[3] at offsets
                            // 20, 60 and 100*scaleY, with index 2 on top. Each needs its bitmap
                            // and enough entries in reserveGenerals.
                            if (gameState.playerSlots[1].heroBitmaps[2] != null && gameState.playerSlots[1].reserveGenerals.size() > 2)
                            {
                                drawSlotBitmap(canvas, gameState.playerSlots[1].heroBitmaps[2], 2, cardX[3], cardY[3] + 20 * scaleY, slotU2, slotV);
                            }
                            if (gameState.playerSlots[1].heroBitmaps[1] != null && gameState.playerSlots[1].reserveGenerals.size() > 1)
                            {
                                drawSlotBitmap(canvas, gameState.playerSlots[1].heroBitmaps[1], 1, cardX[3], cardY[3] + 60 * scaleY, slotU2, slotV);
                            }
                            if (gameState.playerSlots[1].heroBitmaps[0] != null && gameState.playerSlots[1].reserveGenerals.size() > 0)
                            {
                                drawSlotBitmap(canvas, gameState.playerSlots[1].heroBitmaps[0], 0, cardX[3], cardY[3] + 100 * scaleY, slotU2, slotV);
                            }
                            // Seat 5's reserves use cardX[7]/cardY[7] with offsets 0, 40 and
                            // 80*scaleY, drawn through drawIconSlot.
                            if (gameState.playerSlots[5].heroBitmaps[2] != null && gameState.playerSlots[5].reserveGenerals.size() > 2)
                            {
                                drawIconSlot(canvas, gameState.playerSlots[5].heroBitmaps[2], 2, cardX[7], cardY[7] + 0 * scaleY, slotU2, slotV);
                            }
                            if (gameState.playerSlots[5].heroBitmaps[1] != null && gameState.playerSlots[5].reserveGenerals.size() > 1)
                            {
                                drawIconSlot(canvas, gameState.playerSlots[5].heroBitmaps[1], 1, cardX[7], cardY[7] + 40 * scaleY, slotU2, slotV);
                            }
                            if (gameState.playerSlots[5].heroBitmaps[0] != null && gameState.playerSlots[5].reserveGenerals.size() > 0)
                            {
                                drawIconSlot(canvas, gameState.playerSlots[5].heroBitmaps[0], 0, cardX[7], cardY[7] + 80 * scaleY, slotU2, slotV);
                            }
                        }
                        else if (gameState.mode == 33)
                        {
                            if (gameState.playerSlots[1] != null)
                            {
                                drawGeneralCard(gameState.playerSlots[1], boardLeft, boardTop, boardRight, boardBottom, canvas);
                            }
                            if (gameState.playerSlots[5] != null)
                            {
                                drawGeneralCard2(gameState.playerSlots[5], middleX, middleY, middleX2, middleY2, canvas);
                            }
                            if (gameState.playerSlots[2] != null)
                            {
                                drawGeneralCard2(gameState.playerSlots[2], handX, handY, handX2, handY2, canvas);
                            }
                            if (gameState.playerSlots[4] != null)
                            {
                                drawGeneralCard2(gameState.playerSlots[4], temp1x, temp1y, temp2x, temp2y, canvas);
                            }
                            if (gameState.playerSlots[6] != null)
                            {
                                drawGeneralCard2(gameState.playerSlots[6], temp3x, temp3y, temp4x, temp4y, canvas);
                            }
                            if (gameState.playerSlots[8] != null)
                            {
                                drawGeneralCard2(gameState.playerSlots[8], deckX, deckY, deckX2, deckY2, canvas);
                            }
                        }
                        else if (gameState.mode == 90)
                        {
                            if (gameState.playerSlots[1] != null)
                            {
                                drawGeneralCard(gameState.playerSlots[1], boardLeft, boardTop, boardRight, boardBottom, canvas);
                            }
                            if (gameState.playerSlots[5] != null)
                            {
                                drawGeneralCard2(gameState.playerSlots[5], middleX, middleY, middleX2, middleY2, canvas);
                            }
                            if (gameState.playerSlots[2] != null)
                            {
                                drawGeneralCard2(gameState.playerSlots[2], handX, handY, handX2, handY2, canvas);
                            }
                            if (gameState.playerSlots[8] != null)
                            {
                                drawGeneralCard2(gameState.playerSlots[8], deckX, deckY, deckX2, deckY2, canvas);
                            }
                        }
                        else if (gameState.mode == 5)
                        {
                            if (gameState.playerSlots[1] != null)
                            {
                                drawGeneralCard(gameState.playerSlots[1], boardLeft, boardTop, boardRight, boardBottom, canvas);
                            }
                            if (gameState.playerSlots[2] != null)
                            {
                                drawGeneralCard2(gameState.playerSlots[2], handX, handY, handX2, handY2, canvas);
                            }
                            if (gameState.playerSlots[3] != null)
                            {
                                drawGeneralCard2(gameState.playerSlots[3], seat3Left, seat3Top, seat3Right, seat3Bottom, canvas);
                            }
                            if (gameState.playerSlots[7] != null)
                            {
                                drawGeneralCard2(gameState.playerSlots[7], temp5x, temp5y, temp6x, temp6y, canvas);
                            }
                            if (gameState.playerSlots[8] != null)
                            {
                                drawGeneralCard2(gameState.playerSlots[8], deckX, deckY, deckX2, deckY2, canvas);
                            }
                            // The logo is centred horizontally on the view, 5*scaleY below its
                            // top, using alphaPaint.
                            canvas.drawBitmap(game2.logoBitmap, baseX + screenWidth / 2.0F - game2.logoWidth / 2.0F, baseY + 5 * scaleY, alphaPaint);
                        }
                        else if (gameState.mode == 88 && gameState.ccMode.equals("2V3"))
                        {
                            if (gameState.playerSlots[1] != null)
                            {
                                drawGeneralCard(gameState.playerSlots[1], boardLeft, boardTop, boardRight, boardBottom, canvas);
                            }
                            if (gameState.playerSlots[2] != null)
                            {
                                drawGeneralCard2(gameState.playerSlots[2], handX, handY, handX2, handY2, canvas);
                            }
                            if (gameState.playerSlots[4] != null)
                            {
                                drawGeneralCard2(gameState.playerSlots[4], temp1x, temp1y, temp2x, temp2y, canvas);
                            }
                            if (gameState.playerSlots[5] != null)
                            {
                                drawGeneralCard2(gameState.playerSlots[5], middleX, middleY, middleX2, middleY2, canvas);
                            }
                            if (gameState.playerSlots[6] != null)
                            {
                                drawGeneralCard2(gameState.playerSlots[6], temp3x, temp3y, temp4x, temp4y, canvas);
                            }
                            // Seat 8 appears in "2V3" only in stage 7, where 刘备 holds it.
                            if (gameState.ccStage == 7 && gameState.playerSlots[8] != null)
                            {
                                drawGeneralCard2(gameState.playerSlots[8], deckX, deckY, deckX2, deckY2, canvas);
                            }
                        }
                        else
                        {
                            if (gameState.playerSlots[1] != null)
                            {
                                drawGeneralCard(gameState.playerSlots[1], boardLeft, boardTop, boardRight, boardBottom, canvas);
                            }
                            if (gameState.playerSlots[2] != null)
                            {
                                drawGeneralCard2(gameState.playerSlots[2], handX, handY, handX2, handY2, canvas);
                            }
                            if (gameState.playerSlots[3] != null)
                            {
                                drawGeneralCard2(gameState.playerSlots[3], seat3Left, seat3Top, seat3Right, seat3Bottom, canvas);
                            }
                            if (gameState.playerSlots[4] != null)
                            {
                                drawGeneralCard2(gameState.playerSlots[4], temp1x, temp1y, temp2x, temp2y, canvas);
                            }
                            if (gameState.playerSlots[5] != null)
                            {
                                drawGeneralCard2(gameState.playerSlots[5], middleX, middleY, middleX2, middleY2, canvas);
                            }
                            if (gameState.playerSlots[6] != null)
                            {
                                drawGeneralCard2(gameState.playerSlots[6], temp3x, temp3y, temp4x, temp4y, canvas);
                            }
                            if (gameState.playerSlots[7] != null)
                            {
                                drawGeneralCard2(gameState.playerSlots[7], temp5x, temp5y, temp6x, temp6y, canvas);
                            }
                            if (gameState.playerSlots[8] != null)
                            {
                                drawGeneralCard2(gameState.playerSlots[8], deckX, deckY, deckX2, deckY2, canvas);
                            }
                        }
                        // bannerBitmap2 is anchored 35*scaleX left of and 50*scaleY above the
                        // pointer.
                        if (gameState.gameStatus == -1)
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
                    // Action buttons are drawn only while play goes on (gameStatus 0).
                    if (gameState.gameStatus == 0)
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
                    if (leftLabel == "选择武将" || leftLabel == "选副将")
                    {
                        if (actionName == "点将")
                        {
                            drawPageGrid(iconLeft, iconTop, iconRight, iconBottom, canvas);
                        }
                        else
                        {
                            drawBoard(gridRight, gridBottom, markerRight, markerBottom, canvas);
                        }
                    }
                    else if (leftLabel == "五谷选牌")
                    {
                        if (gameState.selectedCards.size() > 0)
                        {
                            drawBoard2(gridRight, gridBottom, markerRight, markerBottom, canvas);
                        }
                    }
                    else if (actionName == "通博换牌")
                    {
                        if (gameState.selectedCards.size() > 0)
                        {
                            drawBoard3(gridRight, gridBottom, markerRight, markerBottom, canvas);
                        }
                    }
                    else if (actionName == "七星换牌" || actionName == "大雾" || actionName == "狂风")
                    {
                        if (gameState.selectedCards.size() > 0)
                        {
                            drawBoard3(gridRight, gridBottom, markerRight, markerBottom, canvas);
                        }
                    }
                    else if (actionName == "攻心选牌")
                    {
                        if (gameState.revealedCount > 1)
                        {
                            drawHighlightedBoard(gridRight, gridBottom, markerRight, markerBottom, canvas);
                        }
                    }
                    else if (leftLabel == "3V3选将" || leftLabel == "KOF选将" || actionName == "扶汉选将" || actionName == "选化身牌")
                    {
                        if (gameState.selectedCards.size() > 0)
                        {
                            drawPlayerGrid(listLeft, listTop, listRight, listBottom, canvas);
                        }
                    }
                    else if (actionName == "通博" || actionName == "伪溃" || actionName == "伪溃1" || actionName == "审时2" || actionName == "固政")
                    {
                        if (gameState.selectedCards.size() > 0)
                        {
                            drawHandArea(listLeft, listTop, listRight, listBottom, canvas);
                        }
                    }
                    else if (leftLabel == "3V3出战" || leftLabel == "KOF出战")
                    {
                        if (gameState.pickedA.size() > 0)
                        {
                            drawTargetBoard(gridRight, gridBottom, markerRight, markerBottom, canvas);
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
                    else if (action == "龙魂" && gameState.longhunChoosing > 0)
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
                        drawCardSlots(gridRight, gridBottom, markerRight, markerBottom, canvas);
                    }
                    else if (actionName == "反馈" || actionName == "猛进" || actionName == "烈刃抽牌" || actionName == "眩惑拿牌" || actionName == "寒冰剑" || actionName == "麒麟弓")
                    {
                        drawCardZonePanel(targetLeft, targetTop, targetRight, targetBottom, canvas);
                    }
                    else if (actionName == "顺" || actionName == "罪论" || actionName == "拆" || actionName == "重顺拆" || actionName == "挑衅弃牌" || actionName == "巧变移牌")
                    {
                        drawCardZonePanel(targetLeft, targetTop, targetRight, targetBottom, canvas);
                    }
                    else if (actionName == "归心" || actionName == "借箭" || actionName == "危城")
                    {
                        drawCardZonePanel(targetLeft, targetTop, targetRight, targetBottom, canvas);
                    }
                    else if (action == "蛊惑" && gameState.guhuoChoosing > 0)
                    {
                        // In seat 1's own turn "蛊惑" uses the wide card grid; in a reply it uses
                        // the list area.
                        if (gameState.waitTime == 0)
                        {
                            drawCardGrid(wideListLeft, wideListTop, wideListRight, wideListBottom, canvas);
                        }
                        else
                        {
                            drawSevenTileGrid(tagLeft, tagTop, tagRight, tagBottom, canvas);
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
                    if (gameState.waitTime > 0 && gameState.waitTime < 99)
                    {
                        float middle = (discardLeft + discardRight) / 2.0F;
                        float center = (discardTop + discardBottom) / 2.0F;
                        drawCenteredText("" + gameState.waitTime, middle, center, canvas, tipPaint);
                    }
                    // The range overlay is drawn after the controls and so lies above them.
                    drawTargetLines(canvas, gameState.lastSkill, gameState.logSeat, gameState.logTarget, gameState.logTarget2);
                    if (gameState.autoPlay)
                    {
                        // In spectator mode the status text sits 45*scaleX right of seat 8's right
                        // edge, near the board bottom.
                        drawCenteredText(statusText, deckX2 + 45 * scaleX, boardBottom - 5 * scaleY, canvas, countPaint);
                    }
                    // The group counter needs mode 22, a positive kofRound and a positive
                    // groupTotal. It is centred between boardLeft and deckX2, 12*scaleY above
                    // handY2.
                    if (gameState.mode == 22 && gameState.kofRound > 0 && gameState.kofGroupCount > 0)
                    {
                        drawCenteredText("第 " + gameState.currentGroup + " / " + gameState.kofGroupCount + "组", (boardLeft + deckX2) / 2.0F, handY2 - 12 * scaleY, canvas, countPaint);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

	// ******************************************************************//

	private void setupLayout() {
		// In this method unitWidth and unitHeight are the size of one grid cell, the board's
		// cellWidth by rowHeight. The fields of those names hold the screen scale factors; they are
		// set from widthScale and heightScale below.
		float unitWidth = cellWidth;
		float unitHeight = rowHeight;

		// 屏幕设置
		toast = Toast
				.makeText(
						this.getContext(),
						game2.freeTrial > 0 ? "感谢有你，E杀三周年纪念活动期间，\r\n联网进入E杀，所有武将免积分体验^_^"
								: "温馨提示:\r\n长按头像/手牌，或选将/选牌时长按选项，可查看武将/卡牌说明",
						Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// When help is pending it is shown instead of the tip toast, and the flag is cleared so it
		// appears only once. The toast field is set in both cases.
		if (game2.pendingHelp) {
			showSkinHelp();
			game2.pendingHelp = false;
		} else
			toast.show();

		gameState.pending = false;

		// The scale factors and screen size are copied from game before any sizing below, because
		// every coordinate in this method is derived from them.
		heightScale = game2.screenScaleY;
		widthScale = game2.screenScaleX;
		meanScale = game2.meanScale;

		screenWidth = game2.screenWidth;
		screenHeight = game2.screenHeight;
		this.unitWidth = widthScale;
		this.unitHeight = heightScale;
		unitScale = meanScale;

		// These fields are scaled in place, so on entry they must hold their scale-1 values. A
		// second call to setupLayout would multiply them by the scale factors again.
		unitHeight *= heightScale;
		unitWidth *= widthScale;
		unitSize *= meanScale;
		cellWidth = unitWidth;
		rowHeight = unitHeight;

		lineHeight *= heightScale;
		smallTextSize *= heightScale;
		bigTextSize *= heightScale;
		normalTextSize *= heightScale;
		largeTextSize *= heightScale;
		mediumTextSize *= heightScale;
		countTextSize *= heightScale;
		baseY = 0;
		baseX = 0;
		// At meanScale 1 the seat boxes are 90 by 100 and the self row is 76 tall.
		aiHeight = 100 * meanScale;
		aiWidth = 90 * meanScale;
		selfHeight = 76 * meanScale;
		// the 已行动 and rank texts of a seat sit near the middle of its box
		textInset = aiWidth / 2;

		cardWidth = (int) (92 * meanScale);
		cardHeight = (int) (82 * meanScale);
		tabHeight = (int) (25 * meanScale);
		// The multiplication runs before the integer division so the ratio is not truncated early.
		// At meanScale 1 this is 25 * 82 / 92 = 22. cardWidth must stay at least 1 (meanScale of
		// at least 1/92), or the division throws ArithmeticException.
		scaledTabHeight = tabHeight * cardHeight / cardWidth;

		// slot positions: 1 is the local player, 2..8 the other seats
		slot1Left = 5 * meanScale;
		// Seat 2 is right-aligned with a 5 * meanScale margin and seat 5 is centred. Seats 4 and 6
		// sit midway between their neighbours, so the top row is evenly spaced.
		slot2Left = screenWidth - 5 * meanScale - aiWidth;
		slot3Left = slot2Left;
		slot5Left = screenWidth / 2 - aiWidth / 2;
		slot7Left = slot1Left;
		slot4Left = (slot2Left + slot5Left) / 2;
		slot6Left = (slot7Left + slot5Left) / 2;
		slot8Left = slot7Left;

		// Seat 1 rests 5 * meanScale above the bottom edge. Unlike the other seats, it stretches
		// to 5 * meanScale from the right edge.
		slot1Top = screenHeight - 5 * meanScale - selfHeight;
		// slot2Top first holds the height left after both margins, one seat row and the self row
		// are removed. The next line keeps 50/123 of it, adds 110 * meanScale and centres the seat
		// on that point. Example at meanScale 1 and screenHeight 480: 480 - 15 - 100 - 76 - 6 =
		// 283, then 50 * 283 / 123 + 110 - 50 = 175.0.
		slot2Top = screenHeight - 15 * meanScale - aiHeight - selfHeight - 6 * meanScale;
		slot2Top = 50 * slot2Top / 123 + 110 * meanScale - aiHeight / 2;

		slot3Top = 5 * meanScale;
		slot4Top = slot3Top;

		slot5Top = slot3Top;
		slot6Top = slot3Top;

		slot7Top = slot3Top;
		slot8Top = slot2Top;
		slot1Right = screenWidth - 5 * meanScale;
		slot1Bottom = slot1Top + selfHeight;

		slot2Right = slot2Left + aiWidth;
		slot2Bottom = slot2Top + aiHeight;
		slot3Right = slot3Left + aiWidth;

		slot3Bottom = slot3Top + aiHeight;
		slot4Right = slot4Left + aiWidth;
		slot4Bottom = slot3Bottom;
		slot5Right = slot5Left + aiWidth;
		slot5Bottom = slot3Bottom;
		slot6Right = slot6Left + aiWidth;
		slot6Bottom = slot3Bottom;
		slot7Right = slot7Left + aiWidth;
		slot7Bottom = slot3Bottom;
		slot8Right = slot8Left + aiWidth;
		slot8Bottom = slot2Bottom;
		// The table fills the gap between seats 7 and 2, with unitWidth / 5 of space on each side.
		// It starts unitHeight / 5 below the top row.
		tableLeft = slot7Right + unitWidth / 5;
		tableTop = slot5Bottom;
		tableTop += unitHeight / 5;
		tableRight = slot2Left - unitWidth / 5;
		tableInnerLeft = tableLeft + unitWidth / 6;

		// fWayY is the button width even though it scales by widthScale; it is 40 px at scale 1.
		float fWayY = 40 * widthScale;
		// fBHM repeats the first value of slot2Top. fGdBR is the shared vertical centre line for
		// the main buttons, the small buttons and the capture box. With fBHM 283 at meanScale 1 it
		// is 110 + 0.9065041 * 283 = 366.5.
		float fBHM = screenHeight - 15 * meanScale - aiHeight - selfHeight - 6 * meanScale;
		float fGdBR = 110 * meanScale + 0.9065041f * fBHM;

		float tmpHByH2 = 32 * heightScale;
		infoX = baseX + 296.5f * widthScale;
		infoY = slot2Top + 45 * heightScale;
		// Buttons 2 and 1 run right to left just left of seat 2, with 5 * meanScale between each.
		// Button 3 shares button 2's column.
		button2Left = slot2Left - 5 * meanScale - fWayY;
		button1Left = button2Left - 5 * meanScale - fWayY;
		button3Left = button2Left;
		button2Right = button2Left + fWayY;
		button1Right = button1Left + fWayY;
		button3Right = button2Right;
		button1Top = fGdBR - tmpHByH2 / 2;
		button2Top = button1Top;
		button1Bottom = button1Top + tmpHByH2;
		button2Bottom = button1Bottom;

		// Button 3 stacks above button 2 with a 2 * heightScale gap, so its bottom is derived from
		// button1Top.
		button3Bottom = button1Top - 2f * heightScale;
		button3Top = button3Bottom - tmpHByH2;

		button5Left = baseX + 360 * widthScale;
		button5Right = button5Left + fWayY;
		button5Top = baseY + 280 * heightScale;
		button5Bottom = button5Top + tmpHByH2;
		button6Right = baseX + screenWidth - 30 * widthScale;
		button6Left = button6Right - fWayY;
		button6Top = button5Top;
		button6Bottom = button5Bottom;
		// Button 4 continues the row to the left of button 1, with its gap scaled by widthScale
		// instead of meanScale.
		button4Left = button1Left - fWayY - 5 * widthScale;
		button4Top = button1Top;
		button4Right = button4Left + fWayY;
		button4Bottom = button1Bottom;

		float fATW = 43f * meanScale;
		float fAIH = 20f * heightScale;
		// The small buttons start at seat 1's left edge, 4 * meanScale apart, and are centred on
		// the same line as the main buttons.
		smallButton1Left = slot1Left;
		smallButton1Top = fGdBR - fAIH / 2;
		smallButton1Right = smallButton1Left + fATW;
		smallButton1Bottom = smallButton1Top + fAIH;
		smallButton2Left = smallButton1Right + meanScale * 4;
		smallButton2Top = smallButton1Top;
		smallButton2Right = smallButton2Left + fATW;
		smallButton2Bottom = smallButton1Bottom;

		smallButton3Left = slot2Left;
		smallButton3Top = smallButton1Top;
		smallButton3Right = smallButton3Left + fATW;
		smallButton3Bottom = smallButton1Bottom;

		// The capture box is right-aligned with seat 2 and centred on fGdBR, level with the button
		// row.
		captureHeight = fAIH;
		captureWidth = 30 * meanScale;
		captureLeft = slot2Right - captureWidth;
		captureTop = fGdBR - captureHeight / 2;

		String s1 = "W = " + screenWidth + " H = " + screenHeight;
		String s2 = "fWBili = " + widthScale + " fHBili = " + heightScale + " fMBili = " + meanScale;
		String s3 = "AIWidth = " + aiWidth / widthScale + " AIHeight = " + aiHeight / heightScale;
		String s4 = "MEWidth = " + selfHeight + " MEHeight2 = " + selfHeight / heightScale;

		String s5 = "f1Y1 = " + slot1Top / heightScale + " f1Y2 = " + slot1Bottom / heightScale;
		String s6 = "f2Y1 = " + slot2Top / heightScale + " f2Y2 = " + slot2Bottom / heightScale;
		String s7 = "f3Y1 = " + slot3Top / heightScale + " f3Y2 = " + slot3Bottom / heightScale;

		String s8 = "fMH = " + fBHM / heightScale + " fBHM = " + fGdBR / heightScale;
		String s8_2 = "f1YT = " + (slot1Top - 6 * heightScale);
		String s9 = "2 * fHBili = " + (heightScale * 2) + "  fHBili * 2 = " + (heightScale * 2);

		// The skill columns start at seat 2's left edge and step by 25 * meanScale. The skill row
		// is the lower part of the self row, starting 40 * meanScale below its top.
		skillColumn1 = slot2Left;
		skillColumn2 = skillColumn1 + 25 * meanScale;
		skillColumn3 = skillColumn2 + 25 * meanScale;
		skillTop = slot1Top + 40 * meanScale;
		rowHalf = (slot1Bottom - skillTop) / 2;
		skillMiddle = skillTop + rowHalf;
		// The board is centred on game2.offsetX plus half the screen width and is 9 units wide
		// and 4.5 high. The dialog and panels below use the same centring.
		gridRight = (float) (game2.offsetX + game2.screenWidth / 2F - 4.5 * unitWidth);
		markerRight = gridRight + 9 * unitWidth;
		gridBottom = (float) (baseY + 3.5 * unitHeight);
		markerBottom = (float) (gridBottom + 4.5 * unitHeight);

		dialogLeft = game2.offsetX + game2.screenWidth / 2F - 6 * unitWidth;
		dialogRight = game2.offsetX + game2.screenWidth / 2F + 6 * unitWidth;
		dialogTop = baseY + 2 * unitHeight;
		dialogBottom = baseY + 8 * unitHeight;

		panel1Left = game2.offsetX + game2.screenWidth / 2F - 4 * unitWidth;
		panel1Right = panel1Left + 8 * unitWidth;
		panel1Top = (float) (baseY + 4.5 * unitHeight);
		panel1Bottom = (float) (panel1Top + 1.5 * unitHeight);

		panel2Left = game2.offsetX + game2.screenWidth / 2F - 4 * unitWidth;
		panel2Right = panel2Left + 8 * unitWidth;
		panel2Top = (float) (baseY + 3.5 * unitHeight);
		panel2Bottom = (float) (panel2Top + 4.8 * unitHeight);

		panel3Left = game2.offsetX + game2.screenWidth / 2F - 4 * unitWidth;
		panel3Right = panel3Left + 8 * unitWidth;
		panel3Top = baseY + 5 * unitHeight;
		panel3Bottom = (float) (panel3Top + 2.4 * unitHeight);

		box1Left = tableRight - unitWidth;
		box1Top = tableTop;
		box1Right = box1Left + unitWidth;
		box1Bottom = box1Top + unitHeight;

		box2Left = box1Left;
		box2Top = box1Bottom + heightScale * 2;
		box2Right = box1Right;
		box2Bottom = box2Top + unitHeight;

		// The four triangles form one column one unitWidth wide, ending four units left of
		// tableRight. Their apexes lie on its centre line at tableRight - 4.5 * unitWidth.
		// Triangles 1 and 2 point up, each is unitHeight tall, and unitHeight / 4 separates one
		// from the next.
		tri1X1 = tableRight - unitWidth / 2F - unitWidth * 4;
		tri1Y1 = box1Top;
		tri1X2 = tableRight - unitWidth * 5;
		tri1Y2 = tri1Y1 + unitHeight;
		tri1X3 = tableRight - unitWidth * 4;
		tri1Y3 = tri1Y2;
		//
		tri2X1 = tri1X1;
		tri2Y1 = tri1Y3 + unitHeight / 4f;
		tri2X2 = tri1X2;
		tri2Y2 = tri2Y1 + unitHeight;
		tri2X3 = tri1X3;
		tri2Y3 = tri2Y2;
		//
		tri3X1 = tri1X2;
		tri3Y1 = tri2Y3 + unitHeight / 4f;
		tri3X2 = tri1X3;
		tri3Y2 = tri3Y1;
		//
		tri3X3 = tri1X1;
		tri3Y3 = tri3Y1 + unitHeight;
		tri4X1 = tri1X2;
		tri4Y1 = tri3Y3 + unitHeight / 4f;
		tri4X2 = tri1X3;
		tri4Y2 = tri4Y1;
		tri4X3 = tri1X1;
		tri4Y3 = tri4Y1 + unitHeight;
		//

		panel4Left = (float) (game2.offsetX + game2.screenWidth / 2F - 4.5 * unitWidth);
		// Panel 4 begins 20 * heightScale above the table top, and panel 5 shares that top.
		panel4Top = tableTop - 20 * heightScale;
		panel4Right = (float) (panel4Left + 9.0 * unitWidth);
		panel4Bottom = (float) (panel4Top + 3.8 * unitHeight);

		centerBoxHalfWidth = 60 * widthScale;
		// Both sides scale with widthScale, so the centre box stays 120 by 40 (3:1) on any aspect
		// ratio.
		centerBoxHeight = 40 * widthScale;
		centerBoxLeft = screenWidth / 2F - centerBoxHalfWidth;
		centerBoxTop = screenHeight / 2F - centerBoxHeight / 2F;

		centerBoxRight = screenWidth / 2F + centerBoxHalfWidth;
		centerBoxBottom = screenHeight / 2F + centerBoxHeight / 2F;

		panel5Left = game2.offsetX + game2.screenWidth / 2F - 4 * unitWidth;
		panel5Top = panel4Top;
		panel5Right = panel5Left + 8 * unitWidth;
		panel5Bottom = (float) (panel5Top + 3.6 * unitHeight);

		panel6Left = (float) (game2.offsetX + game2.screenWidth / 2F - 6.5 * unitWidth);
		panel6Top = (float) (tableTop - 0.5 * unitHeight);
		panel6Right = panel6Left + 11 * unitWidth;
		panel6Bottom = panel6Top + 4 * unitHeight;

		// The overlay spans the middle two thirds of the width. Its 6 px vertical inset and the 3
		// and 4 px text offsets below are not scaled.
		overlayLeft = game2.offsetX + game2.screenWidth / 6F;
		overlayRight = game2.offsetX + game2.screenWidth * 5F / 6F;
		overlayTop = baseY + 6F;
		overlayBottom = baseY + screenHeight - 6F;

		overlayTextX = overlayLeft + 3;
		overlayTextY = overlayTop + unitHeight - 4;

		iconLeft = baseX + 10 * widthScale;
		iconTop = baseY + 45 * heightScale;
		iconRight = baseX + screenWidth - 10 * widthScale;
		iconBottom = baseY + screenHeight - 45 * heightScale;
		// Nine cells fit the grid width after a further 10 * widthScale is held back. At
		// screenWidth 800 and widthScale 1: (790 - 10 - 10) / 9 = 85.6.
		gridCellWidth = (iconRight - iconLeft - 10 * widthScale) / 9f;

		// The cell height keeps a seat's aiHeight to aiWidth ratio of 100:90, so an 85.6-wide cell
		// is 95.1 high.
		gridCellHeight = aiHeight * gridCellWidth / aiWidth;

		// Card images are 50 by 70.4 at meanScale 1, and lockBitmap is loaded at the same size.
		cardImageWidth = 50f * meanScale;
		cardImageHeight = (float) (70.4 * meanScale);

		//
		guidePath.moveTo(slot1Left, slot1Top);
		guidePath.lineTo(slot5Left, slot5Top);
		guidePath.close();
		trianglePath1.moveTo(tri1X1, tri1Y1);
		trianglePath1.lineTo(tri1X2, tri1Y2);
		trianglePath1.lineTo(tri1X3, tri1Y3);
		trianglePath1.close();

		trianglePath2.moveTo(tri2X1, tri2Y1);
		trianglePath2.lineTo(tri2X2, tri2Y2);
		trianglePath2.lineTo(tri2X3, tri2Y3);
		trianglePath2.close();

		trianglePath3.moveTo(tri3X1, tri3Y1);
		trianglePath3.lineTo(tri3X2, tri3Y2);
		trianglePath3.lineTo(tri3X3, tri3Y3);
		trianglePath3.close();

		trianglePath4.moveTo(tri4X1, tri4Y1);
		trianglePath4.lineTo(tri4X2, tri4Y2);
		trianglePath4.lineTo(tri4X3, tri4Y3);
		trianglePath4.close();
		//
		slotLefts[1] = slot1Left;
		slotLefts[2] = slot2Left;
		slotLefts[3] = slot3Left;
		slotLefts[4] = slot4Left;
		slotLefts[5] = slot5Left;
		slotLefts[6] = slot6Left;
		slotLefts[7] = slot7Left;
		slotLefts[8] = slot8Left;
		//
		slotTops[1] = slot1Top;
		slotTops[2] = slot2Top;
		slotTops[3] = slot3Top;
		slotTops[4] = slot4Top;
		slotTops[5] = slot5Top;
		slotTops[6] = slot6Top;
		slotTops[7] = slot7Top;
		slotTops[8] = slot8Top;

		// Seat 1's drawing rectangle reaches 6 * heightScale above slot1Top; its touch rectangle
		// below does not. The int casts truncate the float edges toward zero.
		slotRect1 = new Rect((int) slot1Left, (int) (slot1Top - 6 * heightScale), (int) slot1Right,
				(int) slot1Bottom);
		slotRect2 = new Rect((int) slot2Left, (int) slot2Top, (int) slot2Right, (int) slot2Bottom);
		slotRect3 = new Rect((int) slot3Left, (int) slot3Top, (int) slot3Right, (int) slot3Bottom);
		slotRect4 = new Rect((int) slot4Left, (int) slot4Top, (int) slot4Right, (int) slot4Bottom);
		slotRect5 = new Rect((int) slot5Left, (int) slot5Top, (int) slot5Right, (int) slot5Bottom);
		slotRect6 = new Rect((int) slot6Left, (int) slot6Top, (int) slot6Right, (int) slot6Bottom);
		slotRect7 = new Rect((int) slot7Left, (int) slot7Top, (int) slot7Right, (int) slot7Bottom);
		slotRect8 = new Rect((int) slot8Left, (int) slot8Top, (int) slot8Right, (int) slot8Bottom);

		// For seat 1, only the part starting 382 * widthScale from its left edge reacts to touch.
		// The other seats use their full rectangle.
		slotTouchRects[1] = new Rect((int) (slot1Left + 382 * widthScale), (int) slot1Top, (int) slot1Right, (int) slot1Bottom);
		slotTouchRects[2] = new Rect((int) slot2Left, (int) slot2Top, (int) slot2Right, (int) slot2Bottom);
		slotTouchRects[3] = new Rect((int) slot3Left, (int) slot3Top, (int) slot3Right, (int) slot3Bottom);
		slotTouchRects[4] = new Rect((int) slot4Left, (int) slot4Top, (int) slot4Right, (int) slot4Bottom);
		slotTouchRects[5] = new Rect((int) slot5Left, (int) slot5Top, (int) slot5Right, (int) slot5Bottom);
		slotTouchRects[6] = new Rect((int) slot6Left, (int) slot6Top, (int) slot6Right, (int) slot6Bottom);
		slotTouchRects[7] = new Rect((int) slot7Left, (int) slot7Top, (int) slot7Right, (int) slot7Bottom);
		slotTouchRects[8] = new Rect((int) slot8Left, (int) slot8Top, (int) slot8Right, (int) slot8Bottom);

		// Each corner rectangle covers the bottom-right 55 * widthScale by 60 * heightScale of its
		// seat.
		slotCornerRects[1] = new Rect((int) (slot1Right - 55 * widthScale), (int) (slot1Bottom - 60 * heightScale),
				(int) slot1Right, (int) slot1Bottom);
		slotCornerRects[2] = new Rect((int) (slot2Right - 55 * widthScale),
				(int) (slot2Bottom - 60 * heightScale), (int) slot2Right, (int) slot2Bottom);
		slotCornerRects[3] = new Rect((int) (slot3Right - 55 * widthScale), (int) (slot3Bottom - 60 * heightScale),
				(int) slot3Right, (int) slot3Bottom);
		slotCornerRects[4] = new Rect((int) (slot4Right - 55 * widthScale), (int) (slot4Bottom - 60 * heightScale),
				(int) slot4Right, (int) slot4Bottom);
		slotCornerRects[5] = new Rect((int) (slot5Right - 55 * widthScale), (int) (slot5Bottom - 60 * heightScale),
				(int) slot5Right, (int) slot5Bottom);
		slotCornerRects[6] = new Rect((int) (slot6Right - 55 * widthScale), (int) (slot6Bottom - 60 * heightScale),
				(int) slot6Right, (int) slot6Bottom);
		slotCornerRects[7] = new Rect((int) (slot7Right - 55 * widthScale), (int) (slot7Bottom - 60 * heightScale),
				(int) slot7Right, (int) slot7Bottom);
		slotCornerRects[8] = new Rect((int) (slot8Right - 55 * widthScale), (int) (slot8Bottom - 60 * heightScale),
				(int) slot8Right, (int) slot8Bottom);

		boardRect = new Rect((int) gridRight, (int) gridBottom, (int) markerRight, (int) markerBottom);

		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		// setFlags replaces the whole flag set. Flag-backed setters such as setFakeBoldText must
		// therefore be called after it, as they are throughout this method.
		linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		linePaint.setStrokeWidth(1);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(-6750208);

		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(-65536);

		shadowFillPaint = new Paint();
		shadowFillPaint.setAntiAlias(true);
		shadowFillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		shadowFillPaint.setStyle(Paint.Style.FILL);
		// An alpha of 0x88 makes this black fill about 53% opaque.
		shadowFillPaint.setColor(0x88000000);

		alphaPaint = new Paint();
		// 0xB0 is 176 of 255, about 69% opaque.
		alphaPaint.setAlpha(0xB0);
		logPaint = new Paint();
		if (game2.lightTheme)
			logPaint.setColor(-16777216);
		else {
			logPaint.setColor(-256);
			// On the dark theme only, a black shadow offset 3 px right and down with radius 3 is
			// added, and these values are not scaled.
			logPaint.setShadowLayer(3, 3, 3, -16777216);
		}
		logPaint.setAntiAlias(true);
		logPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		logPaint.setTextAlign(Paint.Align.LEFT);
		logPaint.setTextSize(normalTextSize);
		blackCenterLargePaint = new Paint();
		blackCenterLargePaint.setColor(Color.BLACK);
		blackCenterLargePaint.setAntiAlias(true);
		blackCenterLargePaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		blackCenterLargePaint.setTextAlign(Paint.Align.CENTER);
		blackCenterLargePaint.setTextSize(largeTextSize);
		namePaint3 = new Paint();
		namePaint3.setAntiAlias(true);
		namePaint3.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		namePaint3.setTextAlign(Paint.Align.CENTER);
		namePaint3.setTextSize(smallTextSize);
		namePaint3.setColor(Color.BLACK);

		blackLeftSmallPaint = new Paint();
		blackLeftSmallPaint.setAntiAlias(true);
		blackLeftSmallPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		blackLeftSmallPaint.setTextAlign(Paint.Align.LEFT);
		blackLeftSmallPaint.setTextSize(smallTextSize);
		blackLeftSmallPaint.setColor(Color.BLACK);

		countPaint2 = new Paint();
		countPaint2.setAntiAlias(true);
		countPaint2.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		countPaint2.setTextAlign(Paint.Align.CENTER);
		countPaint2.setTextSize(largeTextSize);
		countPaint2.setFakeBoldText(false);

		// This is the reverse of logPaint's choice: black text on the dark theme, white on the
		// light theme.
		if (!game2.lightTheme)
			countPaint2.setColor(Color.BLACK);
		else {
			countPaint2.setColor(Color.WHITE);
		}

		suitPaint = new Paint();
		suitPaint.setAntiAlias(true);
		suitPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		suitPaint.setTextAlign(Paint.Align.LEFT);
		suitPaint.setTextSize((float) (11.5 * widthScale));
		suitPaint.setColor(-256);

		namePaint2 = new Paint();
		namePaint2.setAntiAlias(true);
		namePaint2.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		namePaint2.setTextAlign(Paint.Align.CENTER);
		namePaint2.setTextSize(bigTextSize);
		namePaint2.setFakeBoldText(false);
		namePaint2.setColor(-65536);
		numberPaint = new Paint();
		numberPaint.setAntiAlias(true);
		numberPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		numberPaint.setTextAlign(Paint.Align.CENTER);
		numberPaint.setFakeBoldText(false);
		numberPaint.setTextSize(bigTextSize);
		numberPaint.setColor(-256);
		messagePaint = new Paint();
		if (game2.lightTheme)
			messagePaint.setColor(-65536);
		else {
			messagePaint.setColor(-1);
			messagePaint.setShadowLayer(3, 3, 3, -16777216);
		}
		messagePaint.setAntiAlias(true);
		messagePaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		messagePaint.setTextAlign(Paint.Align.CENTER);
		messagePaint.setTextSize(largeTextSize);
		namePaint = new Paint();

		namePaint.setColor(-16776961);
		namePaint.setAntiAlias(true);
		namePaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		namePaint.setTextAlign(Paint.Align.CENTER);
		namePaint.setFakeBoldText(false);
		namePaint.setTextSize(largeTextSize);

		tipPaint = new Paint();
		tipPaint.setColor(Color.WHITE);
		tipPaint.setAntiAlias(true);
		tipPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		tipPaint.setTextAlign(Paint.Align.CENTER);

		tipPaint.setFakeBoldText(true);
		tipPaint.setTextSize(largeTextSize);

		redBoldLargePaint = new Paint();
		redBoldLargePaint.setColor(-65536);
		redBoldLargePaint.setAntiAlias(true);
		redBoldLargePaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		redBoldLargePaint.setTextAlign(Paint.Align.CENTER);

		redBoldLargePaint.setFakeBoldText(true);
		// These fixed sizes follow widthScale, while the shared text sizes follow heightScale.
		redBoldLargePaint.setTextSize(60 * widthScale);

		whiteBoldCenterPaint24 = new Paint();
		whiteBoldCenterPaint24.setColor(Color.WHITE);
		whiteBoldCenterPaint24.setAntiAlias(true);
		whiteBoldCenterPaint24.setFlags(Paint.ANTI_ALIAS_FLAG);
		whiteBoldCenterPaint24.setTextAlign(Paint.Align.CENTER);
		whiteBoldCenterPaint24.setFakeBoldText(true);
		whiteBoldCenterPaint24.setTextSize(24 * widthScale);

		yellowLeftPaint16 = new Paint();
		yellowLeftPaint16.setColor(-256);
		yellowLeftPaint16.setAntiAlias(true);
		yellowLeftPaint16.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		yellowLeftPaint16.setTextAlign(Paint.Align.LEFT);

		yellowLeftPaint16.setTextSize(16 * widthScale);

		yellowRightPaint16 = new Paint();
		yellowRightPaint16.setColor(-256);
		yellowRightPaint16.setAntiAlias(true);
		yellowRightPaint16.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		yellowRightPaint16.setTextAlign(Paint.Align.RIGHT);
		yellowRightPaint16.setTextSize(16 * widthScale);

		counterPaint = new Paint();
		counterPaint.setColor(-65536);
		counterPaint.setAntiAlias(true);
		counterPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		counterPaint.setTextAlign(Paint.Align.CENTER);

		counterPaint.setFakeBoldText(true);
		counterPaint.setTextSize(largeTextSize);
		blackCenterTextPaint2 = new Paint();
		blackCenterTextPaint2.setColor(Color.BLACK);
		blackCenterTextPaint2.setAntiAlias(true);
		blackCenterTextPaint2.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		blackCenterTextPaint2.setTextAlign(Paint.Align.CENTER);
		blackCenterTextPaint2.setTextSize(bigTextSize);
		whiteRedCenterPaint = new Paint();
		if (game2.lightTheme)
			whiteRedCenterPaint.setColor(-11141120);
		else {
			whiteRedCenterPaint.setColor(Color.WHITE);
		}
		whiteRedCenterPaint.setAntiAlias(true);
		whiteRedCenterPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		whiteRedCenterPaint.setTextAlign(Paint.Align.CENTER);
		whiteRedCenterPaint.setTextSize(largeTextSize);
		countPaint = new Paint();
		countPaint.setColor(-16711936);
		countPaint.setAntiAlias(true);
		countPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		countPaint.setTextAlign(Paint.Align.CENTER);
		countPaint.setFakeBoldText(false);
		countPaint.setTextSize(bigTextSize);
		whiteSmallCenterPaint = new Paint();
		whiteSmallCenterPaint.setColor(Color.WHITE);
		whiteSmallCenterPaint.setAntiAlias(true);
		whiteSmallCenterPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		whiteSmallCenterPaint.setTextAlign(Paint.Align.CENTER);
		whiteSmallCenterPaint.setFakeBoldText(false);
		whiteSmallCenterPaint.setTextSize(12 * meanScale);

		dreamPaint = new Paint();
		dreamPaint.setColor(-3730043);
		dreamPaint.setAntiAlias(true);
		dreamPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		dreamPaint.setTextAlign(Paint.Align.CENTER);
		dreamPaint.setFakeBoldText(false);
		dreamPaint.setTextSize(bigTextSize);
		fiercePaint = new Paint();
		fiercePaint.setColor(-16711936);

		fiercePaint.setAntiAlias(true);
		fiercePaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		fiercePaint.setTextAlign(Paint.Align.CENTER);
		fiercePaint.setFakeBoldText(false);
		fiercePaint.setTextSize(bigTextSize);

		weatherTextPaint = new Paint();
		weatherTextPaint.setColor(Color.WHITE);
		weatherTextPaint.setAntiAlias(true);
		weatherTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		weatherTextPaint.setTextAlign(Paint.Align.CENTER);
		weatherTextPaint.setFakeBoldText(false);
		weatherTextPaint.setTextSize(bigTextSize);

		greenFillStrokePaint = new Paint();
		greenFillStrokePaint.setColor(-16711936);
		greenFillStrokePaint.setAntiAlias(true);
		greenFillStrokePaint.setStrokeWidth(2);
		greenFillStrokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		greenFillStrokePaint.setStyle(Paint.Style.FILL);

		gradientPaint = new Paint();
		gradientPaint.setColor(-16711936);
		gradientPaint.setAntiAlias(true);
		gradientPaint.setStrokeWidth(2);
		gradientPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		gradientPaint.setStyle(Paint.Style.FILL);

		clockPaint = new Paint();
		if (game2.lightTheme)
			clockPaint.setColor(-6750208);
		else {
			clockPaint.setColor(-256);
		}
		clockPaint.setAntiAlias(true);
		clockPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		clockPaint.setTextAlign(Paint.Align.CENTER);
		clockPaint.setTextSize(bigTextSize);

		bitmapPaint = new Paint();
		bitmapPaint.setColor(-16776961);
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		bitmapPaint.setTextAlign(Paint.Align.CENTER);
		bitmapPaint.setTextSize(countTextSize);
		blueCenterMediumPaint = new Paint();
		blueCenterMediumPaint.setColor(-16776961);
		blueCenterMediumPaint.setAntiAlias(true);
		blueCenterMediumPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		blueCenterMediumPaint.setTextAlign(Paint.Align.CENTER);
		blueCenterMediumPaint.setTextSize(bigTextSize);
		greenSolidPaint = new Paint();
		greenSolidPaint.setColor(-16776961);
		greenSolidPaint.setAntiAlias(true);
		greenSolidPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		greenSolidPaint.setTextAlign(Paint.Align.CENTER);
		greenSolidPaint.setColor(-16711936);
		greenSolidPaint.setTextSize(mediumTextSize);
		// The positions are null, so the four colours are spaced evenly along the diagonal. The
		// 100 px span is not scaled, so the pattern repeats every 100 px on every screen. Only
		// greenFillStrokePaint receives this shader.
		gradientShader = new LinearGradient(0, 0, 100, 100, new int[] { -65536,
		-16711936, -16776961, -256 }, (float[]) null, Shader.TileMode.REPEAT);

		greenFillStrokePaint.setShader(gradientShader);

		iconPaint = new Paint();
		iconPaint.setColor(-65536);
		iconPaint.setAntiAlias(true);
		iconPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		iconPaint.setTextAlign(Paint.Align.CENTER);
		iconPaint.setTextSize(largeTextSize);
		redCenterSmallPaint = new Paint();
		redCenterSmallPaint.setColor(-65536);
		redCenterSmallPaint.setAntiAlias(true);
		redCenterSmallPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		redCenterSmallPaint.setTextAlign(Paint.Align.CENTER);
		redCenterSmallPaint.setTextSize(normalTextSize);
		textPaint2 = new Paint();
		textPaint2.setColor(Color.WHITE);
		textPaint2.setAntiAlias(true);
		textPaint2.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		textPaint2.setTextAlign(Paint.Align.CENTER);
		textPaint2.setTextSize(normalTextSize);
		skillTextPaint = new Paint();
		boolean themeFlag = game2.lightTheme;
		skillTextPaint.setColor(Color.WHITE);
		skillTextPaint.setAntiAlias(true);
		skillTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		skillTextPaint.setTextAlign(Paint.Align.CENTER);
		skillTextPaint.setFakeBoldText(false);

		skillTextPaint.setTextSize(bigTextSize);
		auxPaint = new Paint();
		boolean themeFlag2 = game2.lightTheme;
		auxPaint.setColor(Color.WHITE);
		auxPaint.setAntiAlias(true);
		auxPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		auxPaint.setTextAlign(Paint.Align.CENTER);
		auxPaint.setFakeBoldText(false);

		auxPaint.setTextSize(smallTextSize);
		textPaint = new Paint();
		textPaint.setColor(Color.BLACK);
		textPaint.setAntiAlias(true);
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setTextSize(bigTextSize);
		blackCenterTextPaint = new Paint();

		blackCenterTextPaint.setColor(Color.BLACK);
		blackCenterTextPaint.setAntiAlias(true);
		blackCenterTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		blackCenterTextPaint.setTextAlign(Paint.Align.CENTER);
		blackCenterTextPaint.setTextSize(largeTextSize);

		borderPaint = new Paint();

		// An alpha of 0x66 gives black at 40% opacity.
		borderPaint.setColor(0x66000000);
		borderPaint.setAntiAlias(true);
		borderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		borderPaint.setTextAlign(Paint.Align.CENTER);
		// This text size is in raw pixels and is not scaled like the other text sizes.
		borderPaint.setTextSize(15);
		borderPaint.setStyle(Paint.Style.FILL);

		repairPaint = new Paint();
		repairPaint.setColor(-256);
		repairPaint.setAntiAlias(true);
		repairPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		repairPaint.setTextAlign(Paint.Align.CENTER);
		repairPaint.setTextSize(normalTextSize);

		// ******************************************************************//

		highlightBitmap = game2.loadAssetBitmap("vlittlezhua.png", 25f * meanScale, 22f * meanScale);

		p1CardBitmap = game2.loadAssetBitmap("vp1qu.png", 112f * meanScale, 88f * meanScale);
		aiCardBitmap = game2.loadAssetBitmap("vaiqu.png", aiWidth, aiHeight);

		damageIcon = renderFramedIcon("bok.png", true, 40f * widthScale, 32f * heightScale);
		attackIcon = renderFramedIcon("bcancel.png",
				true, 40f * widthScale, 32f * heightScale);
		defendIcon = renderFramedIcon("bend.png", true, 40f
				* widthScale, 32f * heightScale);

		healIcon = renderFramedIcon("bok2.png",
				false, 40f * widthScale, 32f * heightScale);
		cancelButtonAltBitmap = renderFramedIcon("bcancel2.png",
				false, 40f * widthScale, 32f * heightScale);
		endButtonAltBitmap = renderFramedIcon("bend2.png", false,
				40f * widthScale, 32f * heightScale);

		okSmallAltBitmap = renderFramedIcon("bok.png", true, 43f * meanScale,
				20f * meanScale);
		okSmallBitmap = renderFramedIcon("bok.png", true, 43f * meanScale,
				20f * meanScale);
		cancelSmallBitmap = renderFramedIcon("bcancel.png", true,
				43f * meanScale, 20f * meanScale);

		// skill1, 6 and 7 cover the full skill row (rowHalf * 2); skill2 to 5 cover half of it. At
		// meanScale 1, rowHalf is (76 - 40) / 2 = 18.
		skill1Bitmap = game2.loadAssetBitmap("vjineng.png", 25f * meanScale, rowHalf * 2);
		skill6Bitmap = game2.loadAssetBitmap("vjineng.png", 25f * meanScale, rowHalf * 2);
		skill7Bitmap = game2.loadAssetBitmap("vjineng.png", 25f * meanScale, rowHalf * 2);
		skill2Bitmap = game2.loadAssetBitmap("vjineng.png", 25f * meanScale, rowHalf);
		skill3Bitmap = game2.loadAssetBitmap("vjineng.png", 25f * meanScale, rowHalf);
		skill4Bitmap = game2.loadAssetBitmap("vjineng.png", 25f * meanScale, rowHalf);
		skill5Bitmap = game2.loadAssetBitmap("vjineng.png", 25f * meanScale, rowHalf);

		// ++++++++++++++++++++++++++++++++++
		lordIconBitmap = createCardBitmap("主", "vzhu.png", 18f * meanScale, 23.8f
				* meanScale, greenSolidPaint);
		loyalIcon = createCardBitmap("忠", "vzhong.png", 18f * meanScale,
				23.8f * meanScale, greenSolidPaint);
		neiIconBitmap = createCardBitmap("内", "vnei.png", 18f * meanScale,
				23.8f * meanScale, greenSolidPaint);
		fanIconBitmap = createCardBitmap("反", "vfan.png", 18f * meanScale,
				23.8f * meanScale, greenSolidPaint);
		longIconBitmap = createCardBitmap("龙", "vlong.png", 18f * meanScale,
				23.8f * meanScale, greenSolidPaint);
		huIconBitmap = createCardBitmap("虎", "vhu.png", 18f * meanScale,
				23.8f * meanScale, greenSolidPaint);
		wuIconBitmap = createCardBitmap("武", "vwu.png", 18f * meanScale,
				23.8f * meanScale, greenSolidPaint);
		queIconBitmap = createCardBitmap("雀", "vque.png", 18f * meanScale,
				23.8f * meanScale, greenSolidPaint);
		neutralIconBitmap = createCardBitmap("？", "vwei.png", 18f * meanScale,
				23.8f * meanScale, greenSolidPaint);

		hpBitmap = loadIconOrPlaceholder(1, "vtili.png", 12f * meanScale, 11f
				* meanScale);
		hpLostBitmap = loadIconOrPlaceholder(2, "vtili2.png", 12f
				* meanScale, 11f * meanScale);
		hpLargeBitmap = loadIconOrPlaceholder(3, "vtili3.png", 20f * meanScale,
				28f * meanScale);
		redPeachIcon = game2.loadResourceBitmap(2130837596, 14f * meanScale, 14f * meanScale);
		bitmapSpade = game2.loadResourceBitmap(2130837595, 14f * meanScale, 14f * meanScale);
		squareIcon = game2.loadResourceBitmap(2130837594, 14f * meanScale, 14f * meanScale);
		bitmapClub = game2.loadResourceBitmap(2130837606, 14f * meanScale, 14f * meanScale);

		// Each frame resource is loaded twice, at selfHeight for the self row and at aiHeight for
		// the other seats.
		selectedFrameShort = game2.loadResourceBitmap(2130837614,
				aiWidth, selfHeight);
		unselectedFrameShort = game2.loadResourceBitmap(2130837617,
				aiWidth, selfHeight);
		selectedFrameShort2 = game2.loadResourceBitmap(2130837616,
				aiWidth, selfHeight);
		unselectedFrameShort2 = game2.loadResourceBitmap(2130837615,
				aiWidth, selfHeight);
		selectedFrame = game2.loadResourceBitmap(2130837614, aiWidth, aiHeight);
		unselectedFrame = game2.loadResourceBitmap(2130837617,
				aiWidth, aiHeight);
		selectedFrame2 = game2.loadResourceBitmap(2130837616, aiWidth, aiHeight);
		unselectedFrame2 = game2.loadResourceBitmap(2130837615, aiWidth,
				aiHeight);

		// This is sized to the capture box computed above, so the image fills that box exactly.
		cutBitmap = createCardBitmap("截", "bcappic.png", captureWidth, captureHeight, textPaint2);
		zongziBitmap = game2.loadAssetBitmap("vzongzi.png", 38f * meanScale, 38f * meanScale);
		lockBitmap = game2.loadResourceBitmap(2130837569, 50f * meanScale, (float) (70.4 * meanScale));

		cardBack = game2.loadResourceBitmap(2130837593, aiWidth, aiHeight);
		cardBackWideBitmap = game2.loadResourceBitmap(2130837593, aiWidth, selfHeight);

		bannerBitmap = game2.loadResourceBitmap(2130837519, 60 * meanScale,
				48 * meanScale);
		wideBannerBitmap1 = game2.loadResourceBitmap(2130837562, 220 * widthScale, 72 * heightScale);
		wideBannerBitmap2 = game2.loadResourceBitmap(2130837561, 220 * widthScale,
				72 * heightScale);

		// The board reads the seats, areas, bitmaps and paints laid out above under further names
		// as well; these are the same values.
		boardLeft = slot1Left;
		boardTop = slot1Top;
		boardRight = slot1Right;
		boardBottom = slot1Bottom;
		cardLeft = slot2Left;
		handTop = slot2Top;
		counterRight = slot2Right;
		// The clock sits in the button row over seat 2's column, left of the capture box.
		clockRight = slot2Left;
		innerBottom = slot2Bottom;
		handX = slot2Left;
		handY = slot2Top;
		handX2 = slot2Right;
		handY2 = slot2Bottom;
		leftSlot2X = slot3Left;
		leftSlot2Y = slot3Top;
		rightSlot2X = slot3Right;
		rightSlot2Y = slot3Bottom;
		seat3Left = slot3Left;
		seat3Top = slot3Top;
		seat3Right = slot3Right;
		seat3Bottom = slot3Bottom;
		leftSlot3X = slot4Left;
		leftSlot3Y = slot4Top;
		midRight = slot4Right;
		midBottom = slot4Bottom;
		temp1x = slot4Left;
		temp1y = slot4Top;
		temp2x = slot4Right;
		temp2y = slot4Bottom;
		centerLeft = slot5Left;
		centerTop = slot5Top;
		centerRight = slot5Right;
		centerBottom = slot5Bottom;
		middleX = slot5Left;
		middleY = slot5Top;
		middleX2 = slot5Right;
		middleY2 = slot5Bottom;
		leftSlot5X = slot6Left;
		leftSlot5Y = slot6Top;
		rightRight = slot6Right;
		rightBottom = slot6Bottom;
		temp3x = slot6Left;
		temp3y = slot6Top;
		temp4x = slot6Right;
		temp4y = slot6Bottom;
		farLeft = slot7Left;
		farTop = slot7Top;
		farRight = slot7Right;
		farBottom = slot7Bottom;
		temp5x = slot7Left;
		temp5y = slot7Top;
		temp6x = slot7Right;
		temp6y = slot7Bottom;
		edgeLeft = slot8Left;
		edgeTop = slot8Top;
		edgeRight = slot8Right;
		edgeBottom = slot8Bottom;
		deckX = slot8Left;
		deckY = slot8Top;
		deckX2 = slot8Right;
		deckY2 = slot8Bottom;
		seat2Top = slot2Top;
		seat2Right = slot2Right;
		seat4Top = slot4Top;
		seat4Right = slot4Right;
		seat5Top = slot5Top;
		seat5Right = slot5Right;
		seat6Top = slot6Top;
		seat6Right = slot6Right;
		seat7Top = slot7Top;
		seat7Right = slot7Right;
		seat8Top = slot8Top;
		seat8Right = slot8Right;
		seatX = slotLefts;
		frameX = slotLefts;
		cardX = slotLefts;
		seatY = slotTops;
		frameY = slotTops;
		cardY = slotTops;
		scaleX = widthScale;
		scaleY = heightScale;
		uiScale = meanScale;
		LineHeight = rowHeight;
		mLineWidth = cellWidth;
		slotGrid = layout3;
		cardGrid = layout4;
		gridShort = layout2;
		poolLeft = gridRight;
		poolTop = gridBottom;
		poolRight = markerRight;
		poolBottom = markerBottom;
		bubbleLeft = panel1Left;
		bubbleTop = panel1Top;
		bubbleRight = panel1Right;
		bubbleBottom = panel1Bottom;
		badgeLeft = panel2Left;
		badgeTop = panel2Top;
		badgeRight = panel2Right;
		badgeBottom = panel2Bottom;
		tagLeft = panel3Left;
		tagTop = panel3Top;
		tagRight = panel3Right;
		tagBottom = panel3Bottom;
		zoneHLeft = panel4Left;
		zoneHTop = panel4Top;
		zoneHRight = panel4Right;
		zoneHBottom = panel4Bottom;
		zoneGLeft = panel5Left;
		zoneGTop = panel5Top;
		zoneGRight = panel5Right;
		zoneGBottom = panel5Bottom;
		menuLeft = panel6Left;
		menuTop = panel6Top;
		zoneFRight = panel6Right;
		zoneFBottom = panel6Bottom;
		optionLeft = bubbleLeft;
		optionTop = bubbleTop;
		optionRight = bubbleRight;
		optionBottom = bubbleBottom;
		listLeft = badgeLeft;
		listTop = badgeTop;
		listRight = badgeRight;
		listBottom = badgeBottom;
		wideListLeft = badgeLeft;
		wideListTop = badgeTop;
		wideListRight = badgeRight;
		wideListBottom = badgeBottom;
		viewLeft = dialogLeft;
		viewTop = dialogTop;
		viewRight = dialogRight;
		viewBottom = dialogBottom;
		pickLeft = menuLeft;
		pickTop = menuTop;
		pickRight = zoneFRight;
		pickBottom = zoneFBottom;
		stageLeft = zoneHLeft;
		stageTop = zoneHTop;
		stageRight = zoneHRight;
		stageBottom = zoneHBottom;
		targetLeft = zoneGLeft;
		targetTop = zoneGTop;
		targetRight = zoneGRight;
		targetBottom = zoneGBottom;
		confirmLeft = button1Left;
		confirmTop = button1Top;
		confirmRight = button1Right;
		confirmBottom = button1Bottom;
		cancelLeft = button2Left;
		cancelTop = button2Top;
		cancelRight = button2Right;
		cancelBottom = button2Bottom;
		discardLeft = button3Left;
		discardTop = button3Top;
		discardRight = button3Right;
		discardBottom = button3Bottom;
		recastLeft = button4Left;
		recastTop = button4Top;
		recastRight = button4Right;
		recastBottom = button4Bottom;
		rect5aLeft = button5Left;
		rect5aTop = button5Top;
		rect5aRight = button5Right;
		rect5aBottom = button5Bottom;
		rect5bLeft = button6Left;
		rect5bTop = button6Top;
		rect5bRight = button6Right;
		rect5bBottom = button6Bottom;
		backLeft = rect5aLeft;
		backTop = rect5aTop;
		backRight = rect5aRight;
		backBottom = rect5aBottom;
		shareLeft = rect5bLeft;
		shareTop = rect5bTop;
		shareRight = rect5bRight;
		shareBottom = rect5bBottom;
		skipLeft = discardLeft;
		skipTop = discardTop;
		skipRight = discardRight;
		skipBottom = discardBottom;
		extraLeft = recastLeft;
		extraTop = recastTop;
		extraRight = recastRight;
		extraBottom = recastBottom;
		pauseLeft = smallButton1Left;
		pauseTop = smallButton1Top;
		pauseRight = smallButton1Right;
		pauseBottom = smallButton1Bottom;
		rect6cLeft = smallButton2Left;
		rect6cTop = smallButton2Top;
		rect6cRight = smallButton2Right;
		rect6cBottom = smallButton2Bottom;
		pageLeft = smallButton3Left;
		pageTop = smallButton3Top;
		pageRight = smallButton3Right;
		pageBottom = smallButton3Bottom;
		helpLeft = rect6cLeft;
		helpTop = rect6cTop;
		helpRight = rect6cRight;
		helpBottom = rect6cBottom;
		rect6eLeft = box1Left;
		rect6eTop = box1Top;
		rect6eRight = box1Right;
		rect6eBottom = box1Bottom;
		rect6dLeft = box2Left;
		rect6dTop = box2Top;
		rect6dRight = box2Right;
		rect6dBottom = box2Bottom;
		soundLeft = rect6dLeft;
		soundTop = rect6dTop;
		soundRight = rect6dRight;
		soundBottom = rect6dBottom;
		headerLeft = captureLeft;
		headerTop = captureTop;
		screenshotLeft = captureLeft;
		screenshotTop = captureTop;
		screenshotWidth = captureWidth;
		screenshotHeight = captureHeight;
		panelRight = confirmLeft;
		rect5cTop = confirmTop;
		rect5cRight = confirmRight;
		panelBottom = confirmBottom;
		rect5dLeft = cancelLeft;
		rect5dTop = cancelTop;
		rect5dRight = cancelRight;
		rect5dBottom = cancelBottom;
		battleLeft = extraLeft;
		battleTop = extraTop;
		battleRight = extraRight;
		battleBottom = extraBottom;
		areaLeft = overlayLeft;
		areaTop = overlayTop;
		areaRight = overlayRight;
		areaBottom = overlayBottom;
		logScrollTextX = overlayTextX;
		logScrollTextY = overlayTextY;
		logTextX = tableInnerLeft;
		pointerX = infoX;
		pointerY = infoY;
		buttonLeft = skillColumn1;
		buttonMid = skillColumn2;
		buttonRight = skillColumn3;
		buttonTop = skillTop;
		buttonHeight = rowHalf;
		buttonSplitY = skillMiddle;
		rightBound = skillColumn2;
		midX = skillColumn3;
		rowHeight2 = skillTop;
		rowCenterY = skillMiddle;
		equipBottom = slot1Bottom;
		cardStep = cardImageWidth;
		cardGap = cardImageHeight;
		tileWidth = cardImageWidth;
		tileHeight = cardImageHeight;
		slotU2 = cardImageWidth;
		slotV = cardImageHeight;
		anchorY = aiHeight;
		contentWidth = selfHeight;
		// The 傲才 area holds two columns, and the KOF report spans the whole design area.
		columnWidth = (zoneFRight - menuLeft) / 2;
		rowHeight3 = zoneFBottom - menuTop;
		reportLeft = baseX;
		reportTop = baseY;
		reportRight = baseX + screenWidth;
		reportBottom = baseY + screenHeight;
		frameNormal = unselectedFrame;
		targetableFrame = selectedFrame;
		targetedFrame = selectedFrame2;
		frameActive = unselectedFrame2;
		selfTargetableFrame = selectedFrameShort;
		selfTargetedFrame = selectedFrameShort2;
		selfTurnFrame = unselectedFrameShort2;
		soldierBitmap = hpBitmap;
		emptySoldierBitmap = hpLostBitmap;
		kbitmap = lordIconBitmap;
		loyalistIcon = loyalIcon;
		p1bmp = lordIconBitmap;
		ornamentIcon = skill2Bitmap;
		musicBitmap = zongziBitmap;
		ambushBitmap = game2.loadResourceBitmap(R.drawable.card_face, cardImageWidth, cardImageHeight);
		bannerBitmap2 = bannerBitmap;
		fogBitmap = wideBannerBitmap2;
		blackCenterLargeTextPaint = blackCenterLargePaint;
		shadowPaint = shadowFillPaint;
		redPaint1 = messagePaint;
		summaryPaint3 = whiteBoldCenterPaint24;
		overlayPaint = fillPaint;
		framePaint = linePaint;
		portraitBorderPaint = borderPaint;
		statusPaint = countPaint;
		paint5 = countPaint2;
		regroupPaint = iconPaint;
		// paint3, equipTextPaint and labelPaint get their colour where they are used.
		paint3 = new Paint();
		paint3.setAntiAlias(true);
		paint3.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		paint3.setTextAlign(Paint.Align.CENTER);
		paint3.setTextSize(smallTextSize);
		equipTextPaint = new Paint();
		equipTextPaint.setAntiAlias(true);
		equipTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		equipTextPaint.setTextAlign(Paint.Align.CENTER);
		equipTextPaint.setTextSize(smallTextSize);
		labelPaint = new Paint();
		labelPaint.setAntiAlias(true);
		labelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		labelPaint.setTextAlign(Paint.Align.CENTER);
		labelPaint.setTextSize(normalTextSize);
		namePaint1 = new Paint();
		namePaint1.setColor(Color.WHITE);
		namePaint1.setAntiAlias(true);
		namePaint1.setFlags(Paint.ANTI_ALIAS_FLAG);// 无锯齿
		namePaint1.setTextAlign(Paint.Align.LEFT);
		namePaint1.setTextSize(bigTextSize);

		// The cache is replaced on every call, so entries from an earlier layout are dropped.
		bitmapCache = new HashMap<>();

		// Index 0 of cards2 is skipped and 56 is included, so cards2 needs at least 57 entries.
		// The map is keyed by card name, so when two cards share a name only the later icon is
		// kept.
		for (int i = 1; i <= 56; i++)
			bitmapCache.put(CardLibrary.cards2[i].name, renderVerticalLabelIcon(
					CardLibrary.cards2[i].name, CardLibrary.cards2[i].type, cardImageWidth, cardImageHeight));
	}

	@Override
	public final boolean onTouchEvent(MotionEvent e) {
		float f1 = e.getX();
		float f2 = e.getY();
		// Only ACTION_DOWN is handled, and only while game2.locked is false. Every other
		// event, and every down touch while locked, goes straight to super.onTouchEvent unchanged.
		if ((e.getAction() == MotionEvent.ACTION_DOWN) && (game2.locked == false)) {
			try {
				// The sound area is tested first, so it wins over any region that overlaps it. The
				// flag flips only when sound or music exists; message 43 follows enabling and 42
				// follows disabling.
				if ((f1 >= this.soundLeft) && (f1 <= this.soundRight)
						&& (f2 >= this.soundTop) && (f2 <= this.soundBottom)) {
					if (game2.actSoundOn || game2.bkSoundOn) {
						game2.soundEnabled = !game2.soundEnabled ? true : false;
						if (game2.soundEnabled) {
							game2.handler.sendEmptyMessage(43);
						} else {
							game2.handler.sendEmptyMessage(42);
						}
					}
				} else if ((f1 > this.screenshotLeft)
						&& (f1 < (this.screenshotLeft + this.screenshotWidth))
						&& (f2 > this.screenshotTop)
						&& (f2 < (this.screenshotTop + this.screenshotHeight))) {
					saveScreenshot(false);
				} else if (dragging && gameState.gameStatus == 0 && dragSlot > 1) {
					// Marks the role guessed for another seat
					boolean hitIcon = (f1 > seat2Right - unitWidth * 25f && f1 < seat2Right && f2 > seat2Top && f2 < seat2Top + unitHeight * 100f)
							|| (f1 > seat3Right - unitWidth * 25f && f1 < seat3Right && f2 > seat3Top && f2 < seat3Top + unitHeight * 100f)
							|| (f1 > seat4Right - unitWidth * 25f && f1 < seat4Right && f2 > seat4Top && f2 < seat4Top + unitHeight * 100f)
							|| (f1 > seat5Right - unitWidth * 25f && f1 < seat5Right && f2 > seat5Top && f2 < seat5Top + unitHeight * 100f)
							|| (f1 > seat6Right - unitWidth * 25f && f1 < seat6Right && f2 > seat6Top && f2 < seat6Top + unitHeight * 100f)
							|| (f1 > seat7Right - unitWidth * 25f && f1 < seat7Right && f2 > seat7Top && f2 < seat7Top + unitHeight * 100f)
							|| (f1 > seat8Right - unitWidth * 25f && f1 < seat8Right && f2 > seat8Top && f2 < seat8Top + unitHeight * 100f);
					// The touch must land in a seat column and on the same seat that started the
					// drag. Otherwise the drag is simply dropped.
					if (hitIcon && (heroAt(f1, f2) == dragSlot)) {
						int zone = 0;
						switch (dragSlot) {
							// The cast truncates toward zero. For example, with unitHeight 2, a
							// touch 130 px below seat2Top gives 130 / 50 = 2.6, so zone 2.
							case 2: zone = (int)((f2 - seat2Top) / (unitHeight * 25f)); break;
							case 3: zone = (int)((f2 - seat3Top) / (unitHeight * 25f)); break;
							case 4: zone = (int)((f2 - seat4Top) / (unitHeight * 25f)); break;
							case 5: zone = (int)((f2 - seat5Top) / (unitHeight * 25f)); break;
							case 6: zone = (int)((f2 - seat6Top) / (unitHeight * 25f)); break;
							case 7: zone = (int)((f2 - seat7Top) / (unitHeight * 25f)); break;
							case 8: zone = (int)((f2 - seat8Top) / (unitHeight * 25f)); break;
							default: break;
						}
						// Zones 0 to 3 each store one role string. Any other zone leaves the role
						// unchanged.
						switch (zone) {
							case 0: gameState.playerSlots[dragSlot].revealedRole = "\uff1f"; break;
							case 1: gameState.playerSlots[dragSlot].revealedRole = "\u5fe0\u81e3"; break;
							case 2: gameState.playerSlots[dragSlot].revealedRole = "\u5185\u5978"; break;
							case 3: gameState.playerSlots[dragSlot].revealedRole = "\u53cd\u8d3c"; break;
							default: break;
						}
					}
					dragging = false;
					dragSlot = 0;
				} else if (gameState.gameStatus == -1) {
					resetRound();
				} else if (gameState.gameStatus >= 0) {

					// The menu toggle does not end handling, so the same tap still goes through
					// the stage checks below. Scroll and fling state are zeroed on every toggle.
					if ((f1 >= rect6eLeft) && (f1 <= rect6eRight) && (f2 >= rect6eTop) && (f2 <= rect6eBottom)) {
						active = (active == false) ? true : false;
						scrollDelta = 0; flingFrames = 0; flingVelocity = 0;
					}

					if (gameState.gameStatus == 8)
					{
						// In mode 22, while detail is shown, only the two detail buttons respond.
						// Confirm and cancel are not checked.
						if ((gameState.mode == 22) && (gameState.detailShown == true))
						{
							if ((f1 >= this.rect5aLeft) && (f1 <= this.rect5aRight) && (f2 >= this.rect5aTop) && (f2 <= this.rect5aBottom)) {
								gameState.detailShown = false;
							} else if ((f1 >= this.rect5bLeft) && (f1 <= this.rect5bRight) && (f2 >= this.rect5bTop) && (f2 <= this.rect5bBottom)) {
								saveScreenshot(false);
							}
						} else if ((f1 >= this.confirmLeft) && (f1 <= this.confirmRight) && (f2 >= this.confirmTop) && (f2 <= this.confirmBottom)) {
							resetRound();
						} else if ((f1 >= this.cancelLeft) && (f1 <= this.cancelRight) && (f2 >= this.cancelTop) && (f2 <= this.cancelBottom)) {
							saveScreenshot(false);
						} else if ((f1 >= this.skipLeft) && (f1 <= this.skipRight) && (f2 >= this.skipTop) && (f2 < this.skipBottom)) {
							// a touch on the skip button does nothing on this screen
						} else if ((gameState.mode == 22) && (gameState.detailShown == false) && (f1 >= this.extraLeft) && (f1 <= this.extraRight) && (f2 >= this.extraTop) && (f2 < this.extraBottom)) {
							gameState.detailShown = true;
						}
					} else if (gameState.gameStatus == 0) {
						// Unlike the drag-finish test above, only the top 25-unit band of a seat
						// column counts here.
						boolean hitIcon = (f1 > seat2Right - unitWidth * 25f && f1 < seat2Right && f2 > seat2Top && f2 < seat2Top + unitHeight * 25f)
								|| (f1 > seat3Right - unitWidth * 25f && f1 < seat3Right && f2 > seat3Top && f2 < seat3Top + unitHeight * 25f)
								|| (f1 > seat4Right - unitWidth * 25f && f1 < seat4Right && f2 > seat4Top && f2 < seat4Top + unitHeight * 25f)
								|| (f1 > seat5Right - unitWidth * 25f && f1 < seat5Right && f2 > seat5Top && f2 < seat5Top + unitHeight * 25f)
								|| (f1 > seat6Right - unitWidth * 25f && f1 < seat6Right && f2 > seat6Top && f2 < seat6Top + unitHeight * 25f)
								|| (f1 > seat7Right - unitWidth * 25f && f1 < seat7Right && f2 > seat7Top && f2 < seat7Top + unitHeight * 25f)
								|| (f1 > seat8Right - unitWidth * 25f && f1 < seat8Right && f2 > seat8Top && f2 < seat8Top + unitHeight * 25f);
						// A drag starts only when none is in progress, in game mode 5 or 8, and
						// outside observer mode. The seat must be above 1 and not selfSeat; active
						// is cleared so the menu closes.
						if (!(dragging) &&
								((gameState.mode == 5) || (gameState.mode == 8)) &&
								(game2.demoMode == false) &&
								(hitIcon)
								) {
							int slot = heroAt(f1, f2);
							if (slot > 1 && slot != gameState.selfSeat) {
								dragSlot = slot;
								dragging = true;
								active = false;
							}
						} else if ((f1 >= this.helpLeft) && (f1 <= this.helpRight) && (f2 >= this.helpTop) && (f2 <= this.helpBottom)) {
							showSkinHelp();
						} else if ((f1 >= this.skipLeft) && (f1 <= this.skipRight) && (f2 >= this.skipTop) && (f2 <= this.skipBottom)) {
							// Skip acts only when it is both shown and enabled. It clears every
							// pending pick before handing pendingAction 4 to the game.
							if (autoSelect && canDiscard) {
								actionCancelled = false;
								animating = false;
								autoSelect = false;
								canConfirm = false;
								canDiscard = false;
								gameState.guhuoChoosing = 0;
								gameState.longhunChoosing = 0;
								highlightedList.clear();
								acceptList.clear();
								hiddenSkillIds.clear();
								gameState.pickedCards.clear();
								gameState.pickedTargets.clear();
								controller.runAction(4);
							}
						} else if ((f1 >= this.confirmLeft) && (f1 <= this.confirmRight) && (f2 >= this.confirmTop) && (f2 <= this.confirmBottom)) {
							// Confirm acts only when shown and enabled. receiveData is filled by
							// hasQiangxiTarget in one branch and used nowhere else.
							if (actionCancelled && canConfirm) {
								Plan receiveData = new Plan();
								statusText = "";
								gameState.confirmed = true;
								gameState.guhuoChoosing = 0;
								gameState.longhunChoosing = 0;

								// Picked cards and targets are dropped only at response depth 0 in
								// turn phase 1. In any other state they stay for the game to read.
								if ((gameState.waitTime == 0) && (gameState.turnPhase == 1)) {
									gameState.pickedCards.clear();
									gameState.pickedTargets.clear();
								}

								actionCancelled = false;
								animating = false;
								autoSelect = false;
								canConfirm = false;
								canDiscard = false;

								if (actionName == "\u51b3\u5b9a") {

									controller.clearPrompt();

								} else if (actionName == "\u5fc3\u6218\u770b\u724c" || actionName == "\u6042\u6042"
										|| actionName == "\u79d8\u8ba1" || actionName == "\u89c2\u661f") {

									// Only the first five slots are read, so ids and
									// lowerCards need at least five entries. Slots holding 0 or
									// less are skipped.
									for (int i = 0; i < 5; ++i) {
										if (ids[i] > 0) {
											gameState.topCards.add(ids[i]);
										}
										// For the first and third names in the condition above,
										// only the upper row is committed and lower cards are
										// ignored.
										if (actionName != "\u5fc3\u6218\u770b\u724c" && actionName != "\u79d8\u8ba1" && lowerCards[i] > 0) {
											gameState.bottomCards.add(lowerCards[i]);
										}
									}

									controller.clearPrompt();

								} else if (actionName == "\u5f3a\u88ad\u51b3\u5b9a") {

									if (game.hasQiangxiTarget(receiveData) == true) {
										// When game.qiangxi is 1 or 3, the follow-up step is
										// refused and the action name is cleared. Any other value
										// moves on to the next step.
										if ((game.qiangxi - 1) != 0 && (game.qiangxi - 3) != 0) {
											action = "\u5f3a\u88ad1";
											actionName = "\u5f3a\u88ad1";
											statusText = "\u8bf7\u9009\u6389\u8840\u5f3a\u88ad\u4f24\u5bb3\u7684\u5bf9\u8c61";
										} else {
											actionName = "";
											statusText = "\u672c\u56de\u5408\u5185\u5f3a\u88ad1\u5df2\u7528\u8fc7";
										}
									} else {
										actionName = "";
										statusText = "\u65e0\u53ef\u5f3a\u88ad\u7684\u5bf9\u8c61\uff01";
									}

									// Runs on all three outcomes above, including the ones that
									// cleared the action name.
									refreshActionList(actionName, action);

								} else {
									// A decided skill continues under its plain name
									if (actionName == "\u4e71\u6b66\u51b3\u5b9a") {
										actionName = "\u4e71\u6b66";
									} else if (actionName == "\u82e6\u8089\u51b3\u5b9a") {
										actionName = "\u82e6\u8089";
									} else if (actionName == "\u6d85\u69c3\u51b3\u5b9a") {
										actionName = "\u6d85\u69c3";
									} else if (actionName == "\u5947\u8c0b\u51b3\u5b9a") {
										actionName = "\u5947\u8c0b";
									} else if (actionName == "\u6218\u7edd\u51b3\u5b9a") {
										actionName = "\u6218\u7edd";
									} else if (actionName == "\u594b\u8fc5\u51b3\u5b9a") {
										actionName = "\u594b\u8fc5";
									} else if (actionName == "\u5bb4\u8bdb\u51b3\u5b9a") {
										actionName = "\u5bb4\u8bdb";
									} else if (actionName == "\u5bc6\u8bcf\u51b3\u5b9a") {
										actionName = "\u5bc6\u8bcf";
									} else if (actionName == "\u6e29\u9152\u51b3\u5b9a") {
										actionName = "\u6e29\u9152";
									} else if (actionName == "\u671d\u51f0\u51b3\u5b9a") {
										actionName = "\u671d\u51f0";
									} else if (actionName == "\u82e6\u8089!\u51b3\u5b9a") {
										actionName = "\u82e6\u8089!";
									} else if (actionName == "\u6e38\u4fa0\u51b3\u5b9a") {
										actionName = "\u6e38\u4fa0";
									} else if (actionName == "\u5fc3\u6218!\u51b3\u5b9a") {
										actionName = "\u5fc3\u6218!";
									} else if (actionName == "\u7eb5\u6b32\u51b3\u5b9a") {
										actionName = "\u7eb5\u6b32";
									} else if (actionName == "\u80c6\u5b88\u51b3\u5b9a") {
										actionName = "\u80c6\u5b88";
									} else if (actionName == "\u5c1a\u4e49\u51b3\u5b9a") {
										actionName = "\u5c1a\u4e49";
									} else if (actionName == "\u5b89\u56fd\u51b3\u5b9a") {
										actionName = "\u5b89\u56fd";
									} else if (actionName == "\u6563\u8c23\u51b3\u5b9a") {
										actionName = "\u6563\u8c23";
									} else if (actionName == "\u5546\u5e97\u51b3\u5b9a") {
										actionName = "\u5546\u5e97";
									} else if (actionName == "\u6781\u6b66\u51b3\u5b9a") {
										actionName = "\u6781\u6b66";
									} else if (actionName == "\u8c0b\u8bdb\u51b3\u5b9a") {
										actionName = "\u8c0b\u8bdb";
									} else if (actionName == "\u56fd\u8272!\u51b3\u5b9a") {
										actionName = "\u56fd\u8272!";
									} else if (actionName == "\u7acb\u7267\u51b3\u5b9a") {
										actionName = "\u7acb\u7267";
									} else if (actionName == "\u8840\u796d\u51b3\u5b9a") {
										actionName = "\u8840\u796d";
									} else if (actionName == "\u53bb\u75be\u51b3\u5b9a") {
										actionName = "\u53bb\u75be";
									} else if (actionName == "\u9664\u75a0\u51b3\u5b9a") {
										actionName = "\u9664\u75a0";
									} else if (actionName == "\u9677\u55e3\u51b3\u5b9a") {
										// This is the one mapping that appends "1" instead of
										// giving the bare name.
										actionName = "\u9677\u55e31";
									} else if (actionName == "\u5fc3\u60d4\u51b3\u5b9a") {
										actionName = "\u5fc3\u60d4";
									} else if (actionName == "\u95ee\u5366\u51b3\u5b9a") {
										actionName = "\u95ee\u5366";
									} else if (actionName == "\u95ee\u53661\u51b3\u5b9a") {
										actionName = "\u95ee\u53661";
									} else if (actionName == "\u631f\u7f20\u51b3\u5b9a") {
										actionName = "\u631f\u7f20";
									} else if (actionName == "\u711a\u57ce\u51b3\u5b9a") {
										actionName = "\u711a\u57ce";
									} else if (actionName == "\u71d5\u8bed\u51b3\u5b9a") {
										actionName = "\u71d5\u8bed";
									} else if (actionName == "\u89e3\u70e6\u51b3\u5b9a") {
										actionName = "\u89e3\u70e6";
									} else if (actionName == "\u614e\u884c\u51b3\u5b9a") {
										actionName = "\u614e\u884c";
									} else if (actionName == "\u8350\u8a00\u51b3\u5b9a") {
										actionName = "\u8350\u8a00";
									} else if (actionName == "\u660e\u9274\u51b3\u5b9a") {
										actionName = "\u660e\u9274";
									} else if (actionName == "\u98de\u519b1\u51b3\u5b9a") {
										actionName = "\u98de\u519b1";
									} else if (actionName == "\u8fc7\u8bba\u51b3\u5b9a") {
										actionName = "\u8fc7\u8bba";
									} else if (actionName == "\u5ba1\u65f6\u51b3\u5b9a") {
										actionName = "\u5ba1\u65f6";
									} else if (actionName == "\u4f2a\u6e83\u51b3\u5b9a") {
										actionName = "\u4f2a\u6e83";
									} else if (actionName == "\u54c1\u7b2c\u51b3\u5b9a") {
										actionName = "\u54c1\u7b2c";
									} else if (actionName == "\u8bcb\u6bc1\u51b3\u5b9a") {
										actionName = "\u8bcb\u6bc1";
									} else if (actionName == "\u82b1\u67aa\u51b3\u5b9a") {
										actionName = "\u82b1\u67aa";
									} else if (actionName == "\u6fc0\u8bcf\u51b3\u5b9a") {
										actionName = "\u6fc0\u8bcf";
									} else if (actionName == "\u67aa\u821e\u51b3\u5b9a") {
										actionName = "\u67aa\u821e";
									} else if (actionName == "\u632f\u8d61\u51b3\u5b9a") {
										actionName = "\u632f\u8d61";
									} else if (actionName == "\u6d3b\u58a8\u51b3\u5b9a") {
										actionName = "\u6d3b\u58a8";
									} else if (actionName == "\u6003\u620e\u51b3\u5b9a") {
										actionName = "\u6003\u620e";
									} else if (actionName == "\u6000\u5f02\u51b3\u5b9a") {
										actionName = "\u6000\u5f02";
									} else if (actionName == "\u5f13\u9a91\u51b3\u5b9a") {
										actionName = "\u5f13\u9a91";
									} else if (actionName == "\u732e\u5dde\u51b3\u5b9a") {
										actionName = "\u732e\u5dde";
									} else if (actionName == "\u6b62\u6208\u51b3\u5b9a") {
										actionName = "\u6b62\u6208";
									} else if (actionName == "\u7efd\u706b\u51b3\u5b9a") {
										actionName = "\u7efd\u706b";
									} else if (actionName == "\u795e\u6124\u51b3\u5b9a") {
										actionName = "\u795e\u6124";
									}
									// selectedIds (the picked positions) is rebuilt from the highlighted
									// list on each confirm.
									gameState.selectedIds.clear();
									if (this.highlightedList.size() > 0)
									{
										for (int i1 = 0; i1 < highlightedList.size(); i1++) {
											String str = "" + highlightedList.get(i1);
										}

										// Sort the picked cards in descending order
										for (int i1 = 0; i1 < highlightedList.size(); i1++) {
											for (int j1 = i1 + 1; j1 < highlightedList.size(); j1++) {
												if ((Integer) highlightedList.get(i1) < (Integer) highlightedList.get(j1)) {
													int i2 = (Integer) highlightedList.get(i1);
													highlightedList.set(i1, highlightedList.get(j1));
													highlightedList.set(j1, i2);
												}
											}
										}

										for (int i1 = 0; i1 < highlightedList.size(); i1++) {
											String str = "" + highlightedList.get(i1);
										}
									}

									for (int i3 = 0; i3 < this.highlightedList.size(); i3++)
									{
										int j3 = (Integer) this.highlightedList.get(i3);
										gameState.selectedIds.add(Integer.valueOf(j3));
									}

									this.highlightedList.clear();
									this.acceptList.clear();
									this.hiddenSkillIds.clear();

									heroIndex = 0;
									game.resetSelection();

									int i4;
									int j4;
									// For these two actions firstIndex counts from 1, so 1 reads
									// element 0. A firstIndex of 0 throws and is caught below.
									if (this.action == "\u6025\u88ad")
									{
										i4 = this.firstIndex - 1;
										j4 = (Integer) this.game.jixiCards.get(i4);
									}
									else if (this.action == "\u6392\u5f02")
									{
										i4 = this.firstIndex - 1;
										j4 = (Integer) this.game.paiyiCards.get(i4);
									}
									else
									{
										i4 = this.activeIndex;
										j4 = this.game.cardAt(i4);
									}

									gameState.selectedCard = i4;
									gameState.cardId = j4;

									// targetCard holds the raw activeValue unless the action is
									// one of the names below. Those convert it with codeToId
									// first.
									gameState.chosenArea = this.activeValue;
									if ((actionName == "\u53cd\u9988") || (actionName == "\u731b\u8fdb") ||
											(actionName == "\u70c8\u5203\u62bd\u724c") || (actionName == "\u7729\u60d1\u62ff\u724c") ||
											(actionName == "\u5bd2\u51b0\u5251") || (actionName == "\u9e92\u9e9f\u5f13") || (actionName == "\u987a")
											|| (actionName == "\u7f6a\u8bba") || (actionName == "\u62c6") ||
											(actionName == "\u91cd\u987a\u62c6") || (actionName == "\u5371\u57ce") || (actionName == "\u501f\u7bad") ||
											(actionName == "\u6311\u8845\u5f03\u724c") || (actionName == "\u5de7\u53d8\u79fb\u724c") ||
											(actionName == "\u5f52\u5fc3"))
									{
										gameState.chosenArea = codeToId(this.activeValue);
									}

									gameState.pickIndex = this.selectedSeat;
									// the pair (firstSeat/secondSeat, or firstPick/secondPick for 连环
									// and 突袭) is handed on; the next two-seat pick starts empty
									gameState.targetSeat1 = this.firstSeat > 0 ? this.firstSeat : this.firstPick;
									gameState.targetSeat2 = this.secondSeat > 0 ? this.secondSeat : this.secondPick;
									// 业炎's third seat
									gameState.targetSeat3 = this.thirdPick;
									this.firstSeat = this.secondSeat = this.firstPick = this.secondPick = this.thirdPick = 0;
									gameState.targetSlot = this.slotIndex;

									gameState.comboCount = this.comboCount;
									gameState.burstCount = this.burstCount;
									gameState.chainCount = this.chainCount;

									// Inside a response (depth above 0) the skill name is handed
									// over and the prompt closes. At depth 0 the game gets
									// pendingAction 2 instead.
									if (gameState.waitTime > 0)
									{
										gameState.pendingSkillName = this.action;

										controller.clearPrompt();
									}
									else
									{
										controller.runAction(2);
									}
								}
							}
						} else if ((autoConfirm) && (f1 >= this.extraLeft) && (f1 <= this.extraRight) && (f2 >= this.extraTop) && (f2 <= this.extraBottom)) {
							if (actionCancelled && canConfirm) {
								statusText = "";
								gameState.confirmed = true;
								gameState.guhuoChoosing = 0;
								gameState.longhunChoosing = 0;
								gameState.pickedCards.clear();
								gameState.pickedTargets.clear();
								gameState.selectedIds.clear();
								highlightedList.clear();
								acceptList.clear();
								hiddenSkillIds.clear();
								heroIndex = 0;
								this.firstSeat = this.secondSeat = this.firstPick = this.secondPick = 0;
								game.resetSelection();
								int n = this.activeIndex;
								int cardData = game.cardAt(n);
								gameState.selectedCard = n;
								gameState.cardId = cardData;
								controller.runAction(15);
							}
						} else if ((f1 >= this.cancelLeft) && (f1 <= this.cancelRight) && (f2 >= this.cancelTop) && (f2 <= this.cancelBottom)) {
							if ((animating == true) && (canForceTarget == true)) {
								actionCancelled = false;
								animating = false;
								autoSelect = false;
								canConfirm = false;
								canDiscard = false;
								// For this name, cancel does not abandon the action. It switches
								// to the second variant and keeps the current picks.
								if (actionName == "\u5f3a\u88ad\u51b3\u5b9a") {
									action = "\u5f3a\u88ad2";
									refreshActionList("", "\u5f3a\u88ad2");
									statusText = "\u8bf7\u9009\u62e9\u6b66\u5668\u724c\u548c\u5f3a\u88ad\u5bf9\u8c61\uff01";
								} else {
									// As with confirm, picks and the action name are cleared only
									// at depth 0 in turn phase 1.
									if ((gameState.waitTime == 0) && (gameState.turnPhase == 1)) {
										gameState.pickedCards.clear();
										gameState.pickedTargets.clear();
										actionName = "";
									}

									drawCount = 0;
									gameState.guhuoChoosing = 0;
									gameState.longhunChoosing = 0;
									statusText = "";

									chosenIndex = 0;
									activeIndex = 0;
									gameState.confirmed = false;
									game2.paused = false;
									gameState.cardId = 0;
									gameState.selectedCard = 0;
									heroIndex = 0;
									highlightedList.clear();
									acceptList.clear();
									hiddenSkillIds.clear();

									// Both branches close the prompt. Only depth 0 also resets the
									// action list.
									if (gameState.waitTime > 0)
									{
										controller.clearPrompt();
									} else {
										controller.clearPrompt();
										refreshActionList("", "");
									}
								}

								// pendingAction 3 is sent on both cancel paths, including the
								// variant switch.
								controller.runAction(3);
							}
						} else if ((f1 >= pageLeft) && (f1 <= pageRight) && (f2 >= pageTop) && (f2 <= pageBottom)) {
							int i = game.cardCount();
							// Paging applies only when more than 10 cards are held. drawCount then
							// alternates between 0 and 1.
							if (i > 10) {
								if (drawCount == 0) {
									drawCount = 1;
								} else {
									drawCount = 0;
								}
							}
						} else if ((f1 >= pauseLeft) && (f1 <= pauseRight) && (f2 >= pauseTop) && (f2 <= pauseBottom)) {
							// Pausing keeps the current broadcast in savedHint so that
							// resuming can restore it.
							if (game2.paused == false) {
								savedHint = statusText;
								statusText = "\u6e38\u620f\u6682\u505c\u4e2d\u2026\u2026";
								game2.paused = true;
							} else {
								game2.paused = false;
								// The saved message comes back only if one was saved and the
								// broadcast no longer equals the pause text. Otherwise the resume
								// text is shown.
								if (savedHint != "" && statusText != "\u6e38\u620f\u6682\u505c\u4e2d\u2026\u2026") {
									statusText = savedHint;
								} else {
									statusText = "\u6e38\u620f\u6062\u590d";
								}
							}
						} else if (game2.paused == false) {
							// When this holds, only the one action named inside selects a card
							// here, and it passes the hit result even when it is 0. In all other
							// cases a card is selected only on a positive hit.
							if (((this.action != "\u86ca\u60d1") && !this.action.equals("\u5947\u7b56") || (this.actionName == "\u987a") || (this.actionName == "\u7f6a\u8bba") || (this.actionName == "\u62c6") || (this.actionName == "\u91cd\u987a\u62c6"))
									&& ((this.action != "\u9f99\u9b42") || (this.gameState.longhunChoosing <= 0))
									&& (this.actionName != "\u901a\u535a") && (this.actionName != "\u4f2a\u6e83") && (this.actionName != "\u4f2a\u6e831") && (this.actionName != "\u5ba1\u65f62") && (this.actionName != "\u56fa\u653f")) {
								if (actionName == "\u6025\u88ad") {
									onCardSelected(this.hitTestCard(f1, f2));
								}
							} else {
								int demo = this.hitTestCard(f1, f2);
								if (demo > 0) {
									onCardSelected(demo);
								}
							}
							// On these selection screens the card hit is passed on even when it is
							// 0.
							if ((this.actionName == "\u9009\u4e3b\u516c") || (this.actionName == "\u9009\u5c06") || (this.actionName == "\u88ab\u53cd\u95f4") || (this.actionName == "\u9009\u88c5\u5907\u680f") || (this.actionName == "\u9009\u88c5\u5907\u680f ") || (this.actionName == "\u9009\u526f\u5c06") || (this.actionName == "\u95ef\u5173") || (this.actionName == "\u4e03\u661f\u6362\u724c") || (this.actionName == "\u901a\u535a\u6362\u724c") || (this.actionName == "\u5927\u96fe") || (this.actionName == "\u72c2\u98ce") || (this.actionName == "\u4e94\u8c37\u9009\u724c") || (this.actionName == "\u89c2\u661f") || (this.actionName == "\u6042\u6042") || (this.actionName == "\u5fc3\u6218\u770b\u724c") || (this.actionName == "\u6d89\u730e") || (this.actionName == "\u5fc3\u6218") || (this.actionName == "\u79f0\u8c61") || (this.actionName == "3V3\u9009\u5c06") || (this.actionName == "KOF\u9009\u5c06") || (this.actionName == "3V3\u9009\u4e3b\u516c") || (this.actionName == "KOF\u9009\u7b2c\u4e00\u6b66\u5c06") || (this.actionName == "KOF\u9009\u7b2c\u4e8c\u6b66\u5c06") || (this.actionName == "KOF\u9009\u7b2c\u4e09\u6b66\u5c06") || (this.actionName == "3V3\u9009\u526f\u5c06") || (this.actionName == "\u6276\u6c49\u9009\u5c06") || (this.actionName == "\u9009\u5316\u8eab\u724c") || (this.actionName == "\u9009\u5316\u8eab\u6280\u80fd") || (this.actionName == "\u6025\u88ad\u9009\u724c") || ((this.actionName == "\u653b\u5fc3\u9009\u724c") && (this.gameState.revealedCount > 1)) || (this.actionName == "\u88ab\u4f0f\u6740") || (this.actionName == "\u50b2\u624d\u9009\u724c")) {
								int n = this.hitTestCard(f1, f2);
								this.onCardSelected(n);
								if ((this.actionName == "\u901a\u535a\u6362\u724c") || (this.actionName == "\u4e03\u661f\u6362\u724c")) {
									if (this.heroAt(f1, f2) == 1) {
										int demo = this.hitTest(f1, f2);
										// Only hand slots 1 to 20 are accepted while swapping.
										if ((demo > 0) && (demo < 21)) {
											this.handleSevenPick(demo);
										}
									}
								} else if ((this.actionName == "\u5927\u96fe") || (this.actionName == "\u72c2\u98ce")) {
									int player;
									// A tap in the pool area counts as player 0. So does a tap on
									// seat 1 whose hitTest result is below 99.
									if ((f1 > poolLeft) && (f1 < poolRight) &&
											(f2 > poolTop) && (f2 < poolBottom)) {
										player = 0;
									} else {
										player = this.heroAt(f1, f2);
										if (player == 1 && this.hitTest(f1, f2) < 99) {
											player = 0;
										}
									}
									if (this.actionName == "\u72c2\u98ce") {
										this.updateWindSelection(player);
									} else {
										this.toggleFogSelection(player);
									}
								}
							} else if (actionName == "\u70b9\u5c06") {
								ChooseHero(f1, f2);
							} else if ((this.actionName == "\u53cd\u9988") || (this.actionName == "\u731b\u8fdb") || (this.actionName == "\u70c8\u5203\u62bd\u724c") || (this.actionName == "\u7729\u60d1\u62ff\u724c") || (this.actionName == "\u5bd2\u51b0\u5251") || (this.actionName == "\u9e92\u9e9f\u5f13") || (this.actionName == "\u6311\u8845\u5f03\u724c")) {
								int n = this.hitTestCard(f1, f2);
								this.onCardSelected(n);
							} else {
								// For these actions a card hit on the table wins. A positive hit
								// returns at once, so the seat handling below is skipped.
								if ((this.actionName == "\u987a") || (this.actionName == "\u7f6a\u8bba") || (this.actionName == "\u62c6") || (this.actionName == "\u91cd\u987a\u62c6") || (this.actionName == "\u5371\u57ce") || (this.actionName == "\u501f\u7bad") || (this.actionName == "\u5de7\u53d8\u79fb\u724c") || (this.actionName == "\u5f52\u5fc3") || (this.action == "\u6392\u5f02")) {
									int demo = this.hitTestCard(f1, f2);
									this.onCardSelected(demo);
									if (demo > 0) {
										return super.onTouchEvent(e);
									}
								}
								int player = this.heroAt(f1, f2);
								// Seat 1 maps the tap to a hand slot. Seats above 1 map it to a
								// card of that player. 0 or less does nothing.
								if (player == 1)
								{
									int slot = hitTest(f1, f2);
									if (slot > 100) {
										// the skill buttons 101 to 105 stand where drawGeneralCard draws skillCards 0, 2, 1, 4 and 3
										handleAction(game.skillCards[new int[] { 0, 2, 1, 4, 3 }[slot - 101]]);
									} else if (slot > 0) {
										handleSevenPick(slot);
									}
								} else if (player > 1) {
									this.onPlayerCardSelected(player, this.hitTest(player, f1, f2));
								}
							}
						}
					}
				}
			} catch (Exception ex) {

				gameState.errored = true;
				controller.reportError(ex);

				ex.printStackTrace();
			}
		}
		return super.onTouchEvent(e);

	}

	@Override
	public final void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3)
	{
	}

	@Override
	public final void surfaceCreated(SurfaceHolder paramSurfaceHolder)
	{
		// A new thread is made on every surface creation because a Java Thread cannot be started
		// twice. It draws through the surfaceHolder field, not the holder passed in.
		gameThread = new RenderThread(surfaceHolder, this);
		gameThread.setRunning(true);
		gameThread.start();
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder paramSurfaceHolder)
	{
		// Only clears the running flag. It does not wait for the thread to finish.
		gameThread.setRunning(false);
	}

	/**
	 * 闪电 is laid in the user's own judge area, so it can be played only while that area holds
	 * no 闪电 yet.
	 */
	private boolean canPlayLightning(Player player) {
		return player.lightningSlot == 0;
	}

	/**
	 * Turns a choice of the eight-zone card panel (1..4 the top row 手牌/闪电/断/乐, 5..8 the
	 * bottom row 武器/防具/+1马/-1马, as hitTestCard numbers them) into the area code that
	 * Player.cardAt reads: 32 the hand, 27 闪电, 22 兵粮寸断, 26 乐不思蜀, 28 weapon, 29 armor,
	 * 30 the +1 horse and 31 the -1 horse. Any other choice gives 0.
	 */
	private int codeToId(int choice) {
		switch (choice) {
		case 1:
			return 32;
		case 2:
			return 27;
		case 3:
			return 22;
		case 4:
			return 26;
		case 5:
			return 28;
		case 6:
			return 29;
		case 7:
			return 30;
		case 8:
			return 31;
		default:
			return 0;
		}
	}

	/**
	 * 点将 hero picker, laid out the way ChooseHero reads taps: a tab row with columnTitles[1..]
	 * above iRows rows, a half-width left column with the page numbers, and the heroes of page
	 * selectedRow in the other cells, numbered through layoutTable. Heroes already taken are
	 * greyed and the picked one (selectedSeat, counting from 1) is highlighted.
	 */
	private void drawPageGrid(float left, float top, float right, float bottom, Canvas canvas) {
		float cellW = (right - left) / (this.iColumns - 0.5F);
		float cellH = (bottom - top) / (float) (this.iRows + 1);
		int perPage = this.iRows * (this.iColumns - 1);
		fillPaint.setColor(0xFFF2C286);
		canvas.drawRect(new Rect((int) left, (int) top, (int) right, (int) bottom), fillPaint);
		for (int col = 1; col < this.iColumns; col++) {
			float x = left + cellW / 2.0F + (col - 1) * cellW;
			if (col == heroColumn) {
				fillPaint.setColor(0xA2A23400);
				canvas.drawRect(new Rect((int) x, (int) top, (int) (x + cellW), (int) (top + cellH)), fillPaint);
			}
			drawCenteredText(columnTitles[col], x + cellW / 2.0F, top + cellH / 2.0F, canvas, namePaint);
		}
		for (int row = 1; row <= this.iRows; row++) {
			if ((row - 1) * perPage < gameState.selectedCards.size()) {
				drawCenteredText("" + row, left + cellW / 4.0F, top + row * cellH + cellH / 2.0F, canvas,
						row == selectedRow ? namePaint2 : namePaint);
			}
		}
		for (int row = 0; row < this.iRows; row++) {
			for (int col = 0; col < this.iColumns - 1; col++) {
				int idx = (selectedRow - 1) * perPage + layoutTable[row][col];
				if (idx < 0 || idx >= gameState.selectedCards.size()) {
					continue;
				}
				float x = left + cellW / 2.0F + col * cellW;
				float y = top + (row + 1) * cellH;
				if (((Integer) gameState.selectedFlags.get(idx)).intValue() != 0) {
					fillPaint.setColor(0xA1808080);
					canvas.drawRect(new Rect((int) x, (int) y, (int) (x + cellW), (int) (y + cellH)), fillPaint);
				} else if (idx + 1 == selectedSeat) {
					fillPaint.setColor(0xA2A23400);
					canvas.drawRect(new Rect((int) x, (int) y, (int) (x + cellW), (int) (y + cellH)), fillPaint);
				}
				int heroIdx = ((Integer) gameState.selectedCards.get(idx)).intValue();
				drawCenteredText(CardLibrary.heroes[heroIdx].name, x + cellW / 2.0F, y + cellH / 2.0F, canvas, namePaint);
			}
		}
		for (int row = 0; row <= this.iRows + 1; row++) {
			canvas.drawLine(left, top + row * cellH, right, top + row * cellH, linePaint);
		}
		canvas.drawLine(left, top + cellH, left, bottom, linePaint);
		for (int col = 0; col < this.iColumns; col++) {
			float x = left + cellW / 2.0F + col * cellW;
			canvas.drawLine(x, top, x, bottom, linePaint);
		}
	}

	/**
	 * 3V3/KOF 选将, 扶汉选将 and 选化身牌: the heroes of selectedCards in the 4 × 4 grid that
	 * hitTestCard reads (layout4, cells 2 cellWidth by 1.2 rowHeight). In 3V3 and KOF a hero whose
	 * selectedFlags entry is set is greyed. The picked hero (selectedSeat, counting from 1) is
	 * highlighted.
	 */
	private void drawPlayerGrid(float left, float top, float right, float bottom, Canvas canvas) {
		fillPaint.setColor(0xFFF2C286);
		canvas.drawRect(new Rect((int) left, (int) top, (int) right, (int) bottom), fillPaint);
		boolean flagged = (leftLabel == "3V3选将" || leftLabel == "KOF选将");
		for (int row = 0; row < 4; row++) {
			for (int col = 0; col < 4; col++) {
				int idx = layout4[row][col];
				if (idx >= gameState.selectedCards.size()) {
					continue;
				}
				Rect cell = new Rect((int) (left + col * 2 * cellWidth), (int) (top + row * 1.2 * rowHeight),
						(int) (left + (col + 1) * 2 * cellWidth), (int) (top + (row + 1) * 1.2 * rowHeight));
				if (flagged && ((Integer) gameState.selectedFlags.get(idx)).intValue() != 0) {
					fillPaint.setColor(0xA1808080);
					canvas.drawRect(cell, fillPaint);
				} else if (idx + 1 == selectedSeat) {
					fillPaint.setColor(0xA2A23400);
					canvas.drawRect(cell, fillPaint);
				}
				String name = CardLibrary.heroes[((Integer) gameState.selectedCards.get(idx)).intValue()].name;
				drawCenteredText(name, left + cellWidth + col * 2 * cellWidth, (float) (top + (row + 0.6) * 1.2 * rowHeight),
						canvas, namePaint);
			}
		}
		canvas.drawLine(left, top, right, top, linePaint);
		canvas.drawLine(left, bottom, right, bottom, linePaint);
		canvas.drawLine(left, top, left, bottom, linePaint);
		canvas.drawLine(right, top, right, bottom, linePaint);
		for (int i = 1; i < 4; i++) {
			canvas.drawLine(left, (float) (top + i * 1.2 * rowHeight), right, (float) (top + i * 1.2 * rowHeight), linePaint);
			canvas.drawLine(left + i * 2 * cellWidth, top, left + i * 2 * cellWidth, bottom, linePaint);
		}
	}

	/**
	 * One row of choices, 2 cellWidth each, as hitTestCard reads it for these names: the four
	 * suits of gameState.suitNames for 被反间 and 被伏杀 (红桃 and 方块 in red), the skills of
	 * selectedCards for 选化身技能. The picked one (selectedSeat, counting from 1) is highlighted.
	 */
	private void drawSlotRow(float left, float top, float right, float bottom, Canvas canvas) {
		fillPaint.setColor(0xFFF2C286);
		canvas.drawRect(new Rect((int) left, (int) top, (int) right, (int) bottom), fillPaint);
		int count = (actionName == "选化身技能") ? gameState.selectedCards.size() : gameState.suitNames.length;
		for (int i = 0; i < count; i++) {
			if (i + 1 == selectedSeat) {
				fillPaint.setColor(0xA2A23400);
				canvas.drawRect(new Rect((int) (left + i * 2 * cellWidth), (int) top, (int) (left + (i + 1) * 2 * cellWidth),
						(int) bottom), fillPaint);
			}
			String text;
			if (actionName == "选化身技能") {
				text = CardLibrary.cards3[((Integer) gameState.selectedCards.get(i)).intValue()].name;
				namePaint.setColor(Color.BLACK);
			} else {
				text = gameState.suitNames[i];
				namePaint.setColor((text == "红桃" || text == "方块") ? Color.RED : Color.BLACK);
			}
			drawCenteredText(text, left + cellWidth + i * 2 * cellWidth, (top + bottom) / 2.0F, canvas, namePaint);
			canvas.drawLine(left + (i + 1) * 2 * cellWidth, top, left + (i + 1) * 2 * cellWidth, bottom, linePaint);
		}
		canvas.drawLine(left, top, right, top, linePaint);
		canvas.drawLine(left, bottom, right, bottom, linePaint);
		canvas.drawLine(left, top, left, bottom, linePaint);
		canvas.drawLine(right, top, right, bottom, linePaint);
	}

	/**
	 * 选装备栏: the four equipment areas of gameState.xzbl in one row of 2 cellWidth cells. As
	 * selectCard accepts them, "选装备栏" greys an area whose counter (abfc, adfc, affc, aefc) is
	 * above 0 and "选装备栏 " one whose counter is 0 or less. The picked area (selectedSeat,
	 * counting from 1) is highlighted.
	 */
	private void xzbl(float left, float top, float right, float bottom, Canvas canvas) {
		fillPaint.setColor(0xFFF2C286);
		canvas.drawRect(new Rect((int) left, (int) top, (int) right, (int) bottom), fillPaint);
		int[] counters = { game.abfc, game.adfc, game.affc, game.aefc };
		for (int i = 0; i < 4; i++) {
			Rect cell = new Rect((int) (left + i * 2 * cellWidth), (int) top, (int) (left + (i + 1) * 2 * cellWidth), (int) bottom);
			if ((actionName == "选装备栏") == (counters[i] > 0)) {
				fillPaint.setColor(0xA1808080);
				canvas.drawRect(cell, fillPaint);
			} else if (i + 1 == selectedSeat) {
				fillPaint.setColor(0xA2A23400);
				canvas.drawRect(cell, fillPaint);
			}
			namePaint.setColor(Color.BLACK);
			drawCenteredText(gameState.xzbl[i], left + cellWidth + i * 2 * cellWidth, (top + bottom) / 2.0F, canvas, namePaint);
			canvas.drawLine(left + (i + 1) * 2 * cellWidth, top, left + (i + 1) * 2 * cellWidth, bottom, linePaint);
		}
		canvas.drawLine(left, top, right, top, linePaint);
		canvas.drawLine(left, bottom, right, bottom, linePaint);
		canvas.drawLine(left, top, left, bottom, linePaint);
		canvas.drawLine(right, top, right, bottom, linePaint);
	}

	/**
	 * The render thread of the surface: surfaceCreated starts it and surfaceDestroyed stops it.
	 * Each frame goes through the view's drawBoard. Where the holder gives no canvas (no surface
	 * yet, or a test surface) the frame is skipped and the loop goes on.
	 */
	static final class RenderThread extends Thread {
		private final SurfaceHolder holder;
		private final GameBoardView view;
		private volatile boolean running;

		RenderThread(SurfaceHolder holder, GameBoardView view) {
			this.holder = holder;
			this.view = view;
		}

		void setRunning(boolean run) {
			this.running = run;
		}

		@Override
		public void run() {
			while (running) {
				Canvas canvas = holder.lockCanvas();
				if (canvas != null) {
					try {
						view.drawBoard(canvas);
					} finally {
						holder.unlockCanvasAndPost(canvas);
					}
				}
				try {
					Thread.sleep(1000 / view.game2.fps);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
