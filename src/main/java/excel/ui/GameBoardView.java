package excel.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import excel.game.CardLibrary;
import excel.game.GameController;
import excel.game.GameState;
import excel.game.Player;
import excel.game.RenderThread;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Surface-backed board view that registers itself as its own holder callback and touch listener in
 * the constructor.
 */
public final class GameBoardView extends SurfaceView implements GestureDetector.OnGestureListener,
        SurfaceHolder.Callback, View.OnTouchListener {
    public ExcelSGS game2;
    public RenderThread game3;
    public float lineHeight;
    public int scrollDelta;
    public GameState gameState;
    public GameController controller;
    Bitmap aiCardBitmap;
    Bitmap cardBack;
    Bitmap cardBackWideBitmap;
    Bitmap currentIcon;
    Bitmap attackIcon;
    Bitmap defendIcon;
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
    HashMap bitmapCache;
    Bitmap cardBackBitmap;
    Bitmap frameNormal;
    Bitmap frameActive;
    Bitmap activeMarkBitmap;
    Bitmap attackMarkBitmap;
    Bitmap attackBitmap;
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
    Bitmap highlightBitmap;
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
    Bitmap ambushBitmap;
    CardLibrary heroData = null;
    public boolean active = false;
    /**
     * Field initializers run after super(context) returns, so getContext() is already usable here.
     */
    AudioManager audioManager = (AudioManager) getContext().getSystemService("audio");

    float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    /**
     * Music volume as a fraction of its maximum, read when the view is built. A volume of 9 out of
     * 15 gives 0.6.
     */
    float scale = currentVolume / maxVolume;
    private Shader gradientShader = null;
    private Shader gradientShader2 = null;
    private Paint suitPaint = null;
    private Paint textPaint = null;
    private Paint blackCenterTextPaint = null;
    private Paint namePaint2 = null;
    private Paint countPaint2 = null;
    private Paint blackLeftSmallPaint = null;
    private Paint fillPaint = null;
    private Paint blackCenterLargePaint = null;
    private Paint namePaint3 = null;
    private Paint whiteSmallCenterPaint = null;
    private Paint numberPaint = null;
    private Paint tipPaint = null;
    private Paint messagePaint = null;
    private Paint counterPaint = null;
    private Paint logPaint = null;
    private Paint linePaint = null;
    private Paint blackCenterTextPaint2 = null;
    private Paint iconPaint = null;
    private Paint redCenterSmallPaint = null;
    private Paint textPaint2 = null;
    private Paint skillTextPaint = null;
    private Paint auxPaint = null;
    private Paint whiteRedCenterPaint = null;
    private Paint countPaint = null;
    private Paint greenFillStrokePaint = null;
    private Paint gradientPaint = null;
    private Paint namePaint = null;
    private Paint clockPaint = null;
    private Paint dreamPaint = null;
    private Paint fiercePaint = null;
    private Paint weatherTextPaint = null;
    private Paint borderPaint = null;
    private Paint bitmapPaint = null;
    private Paint blueCenterMediumPaint = null;
    private Paint greenSolidPaint = null;
    private Paint repairPaint = null;
    private Paint alphaPaint = null;
    private Paint shadowFillPaint = null;
    private Paint redBoldLargePaint = null;
    private Paint yellowLeftPaint16 = null;
    private Paint yellowRightPaint16 = null;
    private Paint whiteBoldCenterPaint24 = null;
    private Calendar calendar = null;
    private SurfaceHolder surfaceHolder;
    private boolean dragging = false;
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
    public int[] ids;
    public int[] lowerCards;
    private float tipWidth;
    private float viewHeight;
    private float baseY;
    private float baseX;
    private float smallTextSize;
    private float lastX;
    private float buttonRadius;
    private float largeTextSize;
    private float bigTextSize;
    private float countTextSize;
    private float unitHeight;
    private float unitWidth;
    private float unitScale;
    private float rowHeight;
    private float cellWidth;
    private float baseTextSize;
    private float anchorY;
    private float anchorX;
    private float contentWidth;
    private float boardLeft;
    private float boardTop;
    private float boardRight;
    private float boardBottom;
    private float cardLeft;
    private float handTop;
    private float counterRight;
    private float innerBottom;
    private float leftSlot2X;
    private float leftSlot2Y;
    private float rightSlot2X;
    private float rightSlot2Y;
    private float leftSlot3X;
    private float leftSlot3Y;
    private float midRight;
    private float midBottom;
    private float centerLeft;
    private float centerTop;
    private float centerRight;
    private float centerBottom;
    private float leftSlot5X;
    private float leftSlot5Y;
    private float rightRight;
    private float rightBottom;
    private float farLeft;
    private float farTop;
    private float farRight;
    private float farBottom;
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
    private Rect slotRect1;
    private Rect slotRect2;
    private Rect slotRect3;
    private Rect slotRect4;
    private Rect slotRect5;
    private Rect slotRect6;
    private Rect slotRect7;
    private Rect slotRect8;
    private Rect boardRect;

    public boolean canConfirm;//是否可以完成选择
    public boolean actionCancelled;
    public boolean active2;
    public boolean autoSelect;
    public boolean autoConfirm;
    public boolean animating;
    public boolean canForceTarget;
    public boolean showTactics;
    public boolean showHint;

    public ArrayList hiddenSkillIds;
    public ArrayList acceptList;
    public ArrayList highlightedList;
    public Player game;
    public String leftLabel;
    public String actionName;
    public String action;
    public String statusText;
    public String savedHint;
    public String xzmb;

    public int hoverIndex;
    public int selectedIndex;
    public int hoverIndex2;
    public int selectedCount;

    private int highlightIndex;
    private int highlightSlot;
    int pageIndex;
    private boolean ready;
    private int attackCount;
    private int activeIndex;
    private int activeValue;
    private int firstIndex;
    /**
     * 0 when no hero is picked, otherwise the picked hero's index into selectedCards plus one.
     */
    public int selectedSeat;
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
    public int drawCount;
    float cardStep;
    public int flingVelocity;
    public int flingFrames;
    Toast toast;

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
        tipWidth = 480F;
        viewHeight = 320F;
        baseY = 0.0F;
        baseX = 0.0F;
        smallTextSize = 11F;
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
        active2 = false;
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
        // at zero health reads as no seat.
        if (idx != 0 && (gameState.playerSlots[idx].eliminated || gameState.playerSlots[idx].health == 0)) {
            idx = 0;
        }
        return idx;
    }
}
