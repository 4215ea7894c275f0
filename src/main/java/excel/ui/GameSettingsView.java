/*
 * Builds a settings screen on top of the game's root layout and switches between its pages. The
 * constructor turns the game's screen scale and offset into pixel positions. It then creates the
 * buttons, label panels and edit fields through the game's add* helpers, gives each one a
 * listener, and ends with showPage(1). The controls fall into three groups, and showPage switches
 * their visibility so that at most one group (or only the hint text) is on screen. Toggle faces
 * are bitmaps painted once by createButtonBitmap, and the update* methods swap them to match
 * fields read from game. onDraw paints only the backdrop behind those child views.
 */
package excel.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import excel.game.CardLibrary;

/**
 * A single full-screen View that owns every settings control. Its own drawing is limited to the
 * backdrop, and all other controls are separate child views positioned in screen pixels.
 */
public final class GameSettingsView extends View {
    /**
     * Left-aligned white label text sized 17*scaleX, used for every caption painted into the three
     * panel bitmaps.
     */
    Paint titlePaint = null;
	/**
	 * Translucent black fill with alpha 0x61 (about 38%), used by onDraw for the rounded box
	 * behind the text and panels.
	 */
	Paint overlayPaint = null;
	ImageButton closeButton = null;
	ImageButton saveButton = null;
	ImageButton pageOneButton = null;
	ImageButton pageTwoButton = null;
	ImageButton pageThreeButton = null;
	ImageButton refreshButton = null;
	ImageButton intervalButton = null;
	ImageButton judgeCountButton = null;
	ImageButton zzButton = null;
	ImageButton identityButton = null;
	ImageButton bkSoundButton = null;
	ImageButton actSoundButton = null;
	ImageButton diyFlagButton = null;
	ImageButton helpButton = null;
	ImageButton nightModeButton = null;
	ImageButton autoMarkRebelButton = null;
	ImageButton fengButton = null;
	ImageButton huoButton = null;
	ImageButton linButton = null;
	ImageButton shanButton = null;
	ImageButton junButton = null;
	ImageButton mayiButton = null;
	ImageButton shenMoButton = null;
	ImageButton spWujiangButton = null;
	ImageButton eMingButton = null;
	ImageButton shenjiangButton = null;
	ImageButton lrsjButton = null;
	ImageButton jianjieButton = null;
	ImageButton jiexianButton = null;
	ImageButton guozhanButton = null;
	ImageView leftPanelView = null;
	ImageView rightPanelView = null;
	ImageView diyInfoView = null;
	TextView hintText = null;
	EditText nameEdit = null;
	EditText genderEdit = null;
	EditText factionEdit = null;
	EditText hpEdit = null;
	EditText skillOneEdit = null;
	EditText skillTwoEdit = null;
	EditText skillThreeEdit = null;
	EditText skillFourEdit = null;
	ImageButton submitButton = null;
	ImageButton randomizeButton = null;
	float backgroundX = 0;
	float backgroundY = 0;
	/**
	 * Starts as an unscaled design size and is multiplied by scaleX in the constructor, so with
	 * scaleX 2 the 346 becomes 692.
	 */
	float backgroundWidth = 346;
	float backgroundHeight = 125;
	/**
	 * Screen-pixel layout rectangles filled in by the constructor. Several of them chain from one
	 * another, and box* also sizes hintText and the overlay drawn in onDraw.
	 */
	float groupX = 0;
	float groupY = 0;
	float groupW = 0;
	float groupH = 0;
	float groupRightX = 0;
	float groupRightY = 0;
	float groupLongW = 0;
	float groupLongH = 0;
	float groupAX = 0;
	float groupAY = 0;
	float groupAW = 0;
	float groupAH = 0;
	float groupBX = 0;
	float groupBY = 0;
	float groupBW = 0;
	float groupBH = 0;
	float groupCX = 0;
	float groupCY = 0;
	float groupCW = 0;
	float groupCH = 0;
	float groupDX = 0;
	float groupDY = 0;
	float groupDW = 0;
	float groupDH = 0;
	float groupEX = 0;
	float groupEY = 0;
	float groupFW = 0;
	float groupFH = 0;
	float groupGX = 0;
	float groupGY = 0;
	float groupHW = 0;
	float groupHH = 0;
	float boxX = 0;
	float boxY = 0;
	float boxWidth = 0;
	float boxHeight = 0;
	float sideX = 0;
	float sideY = 0;
	float sideW = 0;
	float sideH = 0;
	float sideRightX = 0;
	float sideRightY = 0;
	float sideRightW = 0;
	float sideRightH = 0;
	float lowerX = 0;
	float lowerY = 0;
	float lowerW = 0;
	float lowerH = 0;
    private float iconX = 0;
    private float optionLeftX = 0;
    private float optionColumnX = 0;
    private float optionColumnRightX = 0;
    private float column1X = 0;
    private float column1RightX = 0;
    private float column2X = 0;
    private float column2RightX = 0;
    private float headerY = 0;
    private float contentY = 0;
    private float row1Y = 0;
    private float row2Y = 0;
    private float row3Y = 0;
    private float row4Y = 0;
    private float row5Y = 0;
    private float baseY = 0;
    private float baseX = 0;
    private float rowHeight = 0;
    private float rowSpacing = 0;
    /**
     * Copied from game.screenScaleX/Y. Every design coordinate in the constructor is multiplied by
     * one of these before use.
     */
    private float scaleX = 1;
    private float scaleY = 1;
    private float buttonX = 0;
    private float buttonWidth = 0;
    private float buttonSize = 0;
    private final int firstPage = 1;
    private final int secondPage = 2;
    private final int thirdPage = 3;
    private final int fourthPage = 4;
    private int currentPage = 0;
    private final int stateOff = 0;
    private final int stateOn = 1;
	/**
	 * Owner that supplies the root layout, screen scale and offsets, the add* helpers, and every
	 * setting flag read by this view.
	 */
	ExcelSGS game = null;
    Paint buttonPaint = null;
	Paint textPaint = null;
	final String noPermissionMessage = "您的权限不够，无法开启武将DIY功能";
	final String resourceHintMessage = "原生Excel杀不包含武将图片和音频，您可以自己DIY素材/或到官网下载安装素材包，体验更完美的E杀！";
	final String resourceTipMessage = "原生Excel杀不包含武将图片和音频，您可以自己DIY素材/或到官网下载安装素材包，体验更完美的E杀！";

    /**
     * This view's own banner, loaded at the scaled background size and drawn by onDraw at
     * backgroundX/backgroundY.
     */
    Bitmap backgroundBitmap = null;
    Bitmap helpBitmap = null;
    Bitmap leftPanelBitmap = null;
    Bitmap rightPanelBitmap = null;
    Bitmap featureTitleOn = null;
    Bitmap featureTitleOff = null;
    Bitmap extensionTitleOn = null;
    Bitmap extensionTitleOff = null;
    /**
     * One shared pair of two-state faces reused by every boolean toggle. updateToggle swaps
     * between them.
     */
    Bitmap onBitmap = null;
    Bitmap offBitmap = null;
    /**
     * Faces for the two cycle buttons. updateIntervalIcon and updateJudgeCountIcon pick one of
     * these by exact value match.
     */
    Bitmap zeroBitmap = null;
    Bitmap halfBitmap = null;
    Bitmap eightBitmap = null;
    Bitmap oneTwoBitmap = null;
    Bitmap fifteenBitmap = null;
    Bitmap twentyFiveBitmap = null;
    Bitmap ninetyNineBitmap = null;
    /**
     * Faces for the count button (none, one, two, unlimited) chosen by UpdateZZnum, and below them
     * the role faces chosen by UpdateIdentity.
     */
    Bitmap zzBitmap0 = null;
    Bitmap zzBitmap1 = null;
    Bitmap zzBitmap2 = null;
    Bitmap zzBitmap3 = null;
    Bitmap identityBitmap0 = null;
    Bitmap identityBitmap1 = null;
    Bitmap identityBitmap2 = null;
    Bitmap identityBitmap3 = null;
    Bitmap identityBitmap4 = null;
    Bitmap confirmBitmap = null;
    Bitmap randomBitmap = null;

	/**
	 * Adds itself to game.rootLayout before creating any child control, then lays everything out
	 * from game.offsetX/Y and the screen scale. game and its rootLayout must already exist.
	 */
	public GameSettingsView(Context context,ExcelSGS game) {
		super(context);
		this.game=game;
		game.rootLayout.addView(this);
		
		// Runs before shenMoButton is created from game.godGenerals, so at level 0 or below that
		// toggle always starts switched off.
		if (game.level <= 0) {
			game.godGenerals = false;
		}
		scaleX = game.screenScaleX;
		scaleY = game.screenScaleY;
		// Design units of 26 and 27 scaled vertically; with scaleY 1.5 these become 39 and 40.5
		// pixels.
		rowHeight = 26.0f * scaleY;
		rowSpacing = 27.0f * scaleY;
		baseY = (game.offsetY);
		baseX = (game.offsetX);
		// Every X is baseX plus a design offset times scaleX. With baseX 0 and scaleX 2,
		// backgroundX is 320.
		backgroundX = baseX + 160.0f * scaleX;
		backgroundY = baseY + 2.0f * scaleY;
		backgroundWidth = backgroundWidth * scaleX;
		backgroundHeight = backgroundHeight * scaleY;
		buttonX = baseX + 40.0f * scaleX;
		buttonWidth = 110.0f * scaleX;
		this.buttonSize = 35f * scaleY;
		// Five navigation rows 38 design units apart. At scaleY 1 and baseY 0 they sit at 100,
		// 138, 176, 214 and 252.
		row1Y = baseY + 100f * scaleY;
		row2Y = row1Y + 38.0f * scaleY;
		row3Y = row2Y + 38.0f * scaleY;
		row4Y = row3Y + 38.0f * scaleY;
		row5Y = row4Y + 38.0f * scaleY;
		headerY = baseY + 50.0f * scaleY;
		contentY = baseY + 90.0f * scaleY;
		// At scale 1 and baseX 0, panel labels start at optionLeftX 152, so captions land at 162
		// and 322. The toggles sit at optionColumnX 236 and optionColumnRightX 396, which is 74 to
		// the right of each caption.
		column1X = baseX + 152.0f * scaleX;
		column1RightX = column1X + 74.0f * scaleX;
		column2X = baseX + 312.0f * scaleX;
		column2RightX = column2X + 74.0f * scaleX;
		optionLeftX = column1X;
		optionColumnX = column1RightX + 10.0f * scaleX;
		optionColumnRightX = column2RightX + 10.0f * scaleX;
		iconX = baseX + 180.0f * scaleX;
		boxX = baseX + 155.0f * scaleX;
		boxY = baseY + 85.0f * scaleY;
		boxWidth = 305.0f * scaleX;
		boxHeight = 215.0f * scaleY;
		// The boxes below chain off groupRightX/Y, groupLongH and groupBY, so changing one of
		// those moves groupB*, groupC*, groupD* and lower* together.
		groupX = baseX + 175.0f * scaleX;
		groupY = baseY + 130.0f * scaleY;
		groupW = 80.0f * scaleX;
		groupH = 30.0f * scaleY;
		groupRightX = baseX + 230.0f * scaleX;
		groupRightY = baseY + 125.0f * scaleY;
		groupLongW = 215.0f * scaleX;
		groupLongH = 40.0f * scaleY;
		groupBX = groupRightX;
		groupBY = groupRightY + groupLongH + 2.0f;
		groupBW = 80.0f * scaleX;
		groupBH = groupLongH;
		groupAX = groupX;
		groupAY = groupBY + 5.0f * scaleY;
		groupAW = groupW;
		groupAH = groupH;
		groupCX = groupBX + groupBW + 5.0f;
		groupCY = groupAY;
		groupCW = groupW;
		groupCH = groupH;
		groupDX = groupCX + 50.0f * scaleX;
		groupDY = groupBY;
		groupDW = groupBW;
		groupDH = groupLongH;
		lowerX = groupRightX;
		lowerY = groupBY + groupBH + 2.0f;
		lowerW = groupLongW;
		lowerH = groupLongH;
		groupEX = groupX;
		groupEY = lowerY + 5.0f * scaleY;
		groupFW = groupW;
		groupFH = groupH;
		groupGX = baseX + 240.0f * scaleX;
		groupGY = baseY + 260.0f * scaleY;
		groupHW = 50.0f * scaleX;
		groupHH = 30.0f * scaleY;
		sideX = groupGX + 90.0f * scaleX;
		sideY = groupGY;
		sideW = groupHW;
		sideH = groupHH;
		sideRightX = baseX + 300.0f * scaleX;
		sideRightY = baseY + 260.0f * scaleY;
		sideRightW = 75.0f * scaleX;
		sideRightH = 35.0f * scaleY;

		// Paints are built before any bitmap is made, because createButtonBitmap and
		// drawCenteredText use buttonPaint, textPaint and titlePaint.
		overlayPaint = new Paint();
		overlayPaint.setAntiAlias(true);
		overlayPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		overlayPaint.setStyle(Style.FILL);
		overlayPaint.setColor(0x61000000);
		titlePaint = new Paint();
		titlePaint.setAntiAlias(true);
		titlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		this.titlePaint.setTextAlign(Paint.Align.LEFT);
		this.titlePaint.setTextSize(17.0f * scaleX);
		this.titlePaint.setColor(Color.WHITE);
		buttonPaint = new Paint();
		buttonPaint.setAntiAlias(true);
		buttonPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		buttonPaint.setStyle(Style.FILL);
		buttonPaint.setColor(Color.RED);
		// Center-aligned, so text drawn with this paint is centered horizontally on x as well as
		// vertically on y.
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setFakeBoldText(false);
		textPaint.setTextSize(18.0f * scaleY);
		// Requests the banner at the already scaled backgroundWidth x backgroundHeight.
		backgroundBitmap = game.loadResourceBitmap(2130837605, backgroundWidth, backgroundHeight);
		// Arguments run width, height, x, y. This insets the text 8 design units from each side
		// and 5 from top and bottom of the overlay box.
		hintText = game.addTextView(boxWidth - 16.0f * scaleX, boxHeight - 10.0f * scaleY, boxX + 8.0f * scaleX, boxY + 5.0f * scaleY);
		hintText.setTextColor(Color.WHITE);
		// Navigation buttons stacked in one column at buttonX. None of them belongs to a page
		// group, so they stay visible on every page.
		closeButton = game.addImageButton(2130837559, buttonWidth, buttonSize, buttonX, row1Y);
		saveButton = game.addImageButton(2130837619, buttonWidth, buttonSize, buttonX, row2Y);
		pageOneButton = game.addImageButton(2130837558, buttonWidth, buttonSize, buttonX, row3Y);
		pageTwoButton = game.addImageButton(2130837560, buttonWidth, buttonSize, buttonX, row4Y);
		pageThreeButton = game.addImageButton(2130837557, buttonWidth, buttonSize, buttonX, row5Y);
		// The help face is a square buttonSize wide. At scaleY 1 that is 35 px, and the int math
		// puts the circle center at 17 with radius 17 - 4 = 13.
		float ow = this.buttonSize;
		float oh = this.buttonSize;
		Bitmap bitmap = Bitmap.createBitmap((int)ow, (int)oh, Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		buttonPaint.setColor(0xFF990000);
		canvas.drawCircle((int)ow / 2, (int)oh / 2, (int)oh / 2 - 4.0f * scaleY, buttonPaint);
		drawCenteredText("?", ow / 2.0f, oh / 2.0f, canvas, textPaint);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		helpBitmap = bitmap;
		// The same bitmap is passed for both states, so this button's face never changes when
		// toggled.
		helpButton = game.addToggleButton(helpBitmap, helpBitmap, true, (int)this.buttonSize, (int)this.buttonSize, iconX, headerY);
		// pageThreeButton stays visible only when gameMode is 0 and the level threshold is met:
		// level 3 for userId 1224 and level 4 for anyone else. For example, userId 1224 at level 3
		// in mode 0 sees it, while any other user at level 3 does not.
		if (game.userId != 1224 && game.level < 4) {
			pageThreeButton.setVisibility(View.INVISIBLE);
		} else if(game.userId == 1224 && game.level < 3) {
			pageThreeButton.setVisibility(View.INVISIBLE);
        } else if(game.gameMode != 0) {
			pageThreeButton.setVisibility(View.INVISIBLE);
        }
		// Each listener is constructed with this view.
		closeButton.setOnClickListener(new Level1ClickListener(this));
		saveButton.setOnClickListener(new Level5ClickListener(this));
		pageOneButton.setOnClickListener(new GeneralSettingsClickListener(this));
        pageTwoButton.setOnClickListener(new RoundSettingsClickListener(this));
        pageThreeButton.setOnClickListener(new CardSettingsClickListener(this));
        helpButton.setOnClickListener(new RefreshClickListener(this));
		// The first panel bitmap holds the feature-page captions. Labels are painted once here
		// instead of as TextViews, and the toggles are placed over the same rows.
		float panelWidth = 308.0f * scaleX;
		float panelHeight = 220.0f * scaleY;
        Bitmap bitmap1 = Bitmap.createBitmap((int)panelWidth, (int)panelHeight, Config.ARGB_8888);
        Canvas canvas1 = new Canvas(bitmap1);
		float leftColumnX = 10.0f * scaleX;
		float rightColumnX = 170.0f * scaleX;
		// Caption rows start at 0.7*rowHeight and step by rowSpacing. At scale 1 the panel top is
		// 85, so row k is centered at 103.2 + 27k, while the 24-high toggle at contentY+3 is
		// centered at 105 + 27k.
		float row1 = rowHeight * 0.7f;
		drawCenteredText("背景音乐", leftColumnX, row1, canvas1, titlePaint);
        drawCenteredText("动作音效", leftColumnX, row1 + 1.0f * rowSpacing, canvas1, titlePaint);
        drawCenteredText("AI等待", leftColumnX, row1 + 2.0f * rowSpacing, canvas1, titlePaint);
        drawCenteredText("玩家等待", leftColumnX, row1 + 3.0f * rowSpacing, canvas1, titlePaint);
        drawCenteredText("夜间模式", leftColumnX, row1 + 4.0f * rowSpacing, canvas1, titlePaint);
        drawCenteredText("自动标反", leftColumnX, row1 + 5.0f * rowSpacing, canvas1, titlePaint);
        drawCenteredText("粽子数量", leftColumnX, row1 + 6.0f * rowSpacing, canvas1, titlePaint);
        drawCenteredText("限定身份", rightColumnX, row1 + 2f * rowSpacing, canvas1, titlePaint);
        drawCenteredText("左右双将", rightColumnX, row1 + 0f * rowSpacing, canvas1, titlePaint);
        drawCenteredText("简洁开关", rightColumnX, row1 + 1.0f * rowSpacing, canvas1, titlePaint);
        canvas1.save(Canvas.ALL_SAVE_FLAG);
        leftPanelBitmap = bitmap1;
        // The second panel bitmap holds the extension-page captions, using the same two columns
        // and row steps as the first panel.
        Bitmap bitmap2 = Bitmap.createBitmap((int)panelWidth, (int)panelHeight, Config.ARGB_8888);
        Canvas canvas2 = new Canvas(bitmap2);
        leftColumnX = 10.0f * scaleX;
        rightColumnX = 170.0f * scaleX;
        row1 = rowHeight * 0.7f;
        drawCenteredText("手杀武将", leftColumnX, row1 + 0f * rowSpacing, canvas2, titlePaint);
        drawCenteredText("扩展武将", leftColumnX, row1 + 1.0f * rowSpacing, canvas2, titlePaint);
        drawCenteredText("神话再临", leftColumnX, row1 + 2.0f * rowSpacing, canvas2, titlePaint);
        drawCenteredText("神魔武将", leftColumnX, row1 + 3.0f * rowSpacing, canvas2, titlePaint);
        drawCenteredText("神将开关", leftColumnX, row1 + 4.0f * rowSpacing, canvas2, titlePaint);
        drawCenteredText("ＳＰ开关", leftColumnX, row1 + 5.0f * rowSpacing, canvas2, titlePaint);
        drawCenteredText("星火燎原", leftColumnX, row1 + 6.0f * rowSpacing, canvas2, titlePaint);
        drawCenteredText("Ｅ鸣惊人", rightColumnX, row1 + 0f * rowSpacing, canvas2, titlePaint);
        drawCenteredText("一将成名", rightColumnX, row1 + 1.0f * rowSpacing, canvas2, titlePaint);
        drawCenteredText("军争卡牌", rightColumnX, row1 + 2.0f * rowSpacing, canvas2, titlePaint);
        drawCenteredText("蚂蚁卡牌", rightColumnX, row1 + 3.0f * rowSpacing, canvas2, titlePaint);
        drawCenteredText("界限突破", rightColumnX, row1 + 4.0f * rowSpacing, canvas2, titlePaint);
        drawCenteredText("国战武将", rightColumnX, row1 + 5.0f * rowSpacing, canvas2, titlePaint);
        canvas2.save(Canvas.ALL_SAVE_FLAG);
        rightPanelBitmap = bitmap2;
        // Both panels are placed before contentY is shifted down by 3, so they use the unshifted
        // value while every toggle below uses the shifted one.
        leftPanelView = game.addImageView(panelWidth, panelHeight, optionLeftX, contentY - 5.0f * scaleY);
        leftPanelView.setImageBitmap(leftPanelBitmap);
        rightPanelView = game.addImageView(panelWidth, panelHeight, optionLeftX, contentY - 6.0f * scaleY);
        rightPanelView.setImageBitmap(rightPanelBitmap);
		// Every option toggle is 52 x 24 design units.
		float bw = 52.0f * scaleX;
		contentY = contentY + 3f;
		float bh = 24.0f * scaleY;
        // Enabled and disabled variants of the two section titles, both sized sideRightW x
        // sideRightH.
        featureTitleOn = createButtonBitmap("功能设置", true, sideRightW, sideRightH);
        featureTitleOff = createButtonBitmap("功能设置", false, sideRightW, sideRightH);
        extensionTitleOn = createButtonBitmap("扩展设置", true, sideRightW, sideRightH);
        extensionTitleOff = createButtonBitmap("扩展设置", false, sideRightW, sideRightH);
        // Both faces are painted as enabled and differ only in their label.
        onBitmap = createButtonBitmap("开", true, bw, bh);
        offBitmap = createButtonBitmap("关", true, bw, bh);
        zeroBitmap = createButtonBitmap("0 ->", true, bw, bh);
        halfBitmap = createButtonBitmap("0.5 ->", true, bw, bh);
        eightBitmap = createButtonBitmap("0.8 ->", true, bw, bh);
        oneTwoBitmap = createButtonBitmap("<- 1.2", true, bw, bh);
        fifteenBitmap = createButtonBitmap("15 ->", true, bw, bh);
        twentyFiveBitmap = createButtonBitmap("25 ->", true, bw, bh);
        ninetyNineBitmap = createButtonBitmap("<- 99", true, bw, bh);
        zzBitmap0 = createButtonBitmap("没有", true, bw, bh);
        zzBitmap1 = createButtonBitmap("一个", true, bw, bh);
        zzBitmap2 = createButtonBitmap("两个", true, bw, bh);
        zzBitmap3 = createButtonBitmap("无限", true, bw, bh);
        identityBitmap0 = createButtonBitmap("随机", true, bw, bh);
        identityBitmap1 = createButtonBitmap("主公", true, bw, bh);
        identityBitmap2 = createButtonBitmap("忠臣", true, bw, bh);
        identityBitmap3 = createButtonBitmap("反贼", true, bw, bh);
        identityBitmap4 = createButtonBitmap("内奸", true, bw, bh);
		// Each toggle gets the shared faces, its current game flag, the 52x24 size, a column X and
		// the row index of its caption. The flag at each row matches the caption painted at that
		// row index in the panel bitmap.
		bkSoundButton = game.addToggleButton(onBitmap, offBitmap, game.bkSoundOn, bw, bh, optionColumnX, contentY);
		actSoundButton = game.addToggleButton(onBitmap, offBitmap, game.actSoundOn, bw, bh, optionColumnX, contentY + 1.0f * rowSpacing);
		// Cycle buttons start with a placeholder face for both states. Their real face is set by
		// the update calls after all buttons exist.
		intervalButton = game.addToggleButton(zeroBitmap, zeroBitmap, true, bw, bh, optionColumnX, contentY + 2.0f * rowSpacing);
		judgeCountButton = game.addToggleButton(fifteenBitmap, fifteenBitmap, true, bw, bh, optionColumnX, contentY + 3.0f * rowSpacing);
		zzButton = game.addToggleButton(zzBitmap0, zzBitmap0, true, bw, bh, optionColumnX, contentY + 6.0f * rowSpacing);
		identityButton = game.addToggleButton(identityBitmap0, identityBitmap0, true, bw, bh, optionColumnRightX, contentY + 2.0f * rowSpacing);
		nightModeButton = game.addToggleButton(onBitmap, offBitmap, game.nightMode, bw, bh, optionColumnX, contentY + 4.0f * rowSpacing);
		autoMarkRebelButton = game.addToggleButton(onBitmap, offBitmap, game.autoMarkRebel, bw, bh, optionColumnX, contentY + 5.0f * rowSpacing);
		fengButton = game.addToggleButton(onBitmap, offBitmap, game.dualSideBySide, bw, bh, optionColumnRightX, contentY + 0.0f * rowSpacing);
		huoButton = game.addToggleButton(onBitmap, offBitmap, game.simpleMode, bw, bh, optionColumnRightX, contentY + 1.0f * rowSpacing);
		// The extension toggles occupy rows 0-6 of the left column and rows 0-5 of the right
		// column, matching the captions in rightPanelBitmap.
		linButton = game.addToggleButton(onBitmap, offBitmap, game.shoushaGenerals, bw, bh, optionColumnX, contentY + 0.0f * rowSpacing);
		shanButton = game.addToggleButton(onBitmap, offBitmap, game.extendedGenerals, bw, bh, optionColumnX, contentY + 1.0f * rowSpacing);
		junButton = game.addToggleButton(onBitmap, offBitmap, game.shenhuaGenerals, bw, bh, optionColumnX, contentY + 2.0f * rowSpacing);
		mayiButton = game.addToggleButton(onBitmap, offBitmap, game.shenmoGenerals, bw, bh, optionColumnX, contentY + 3.0f * rowSpacing);
		shenMoButton = game.addToggleButton(onBitmap, offBitmap, game.godGenerals, bw, bh, optionColumnX, contentY + 4.0f * rowSpacing);
		eMingButton = game.addToggleButton(onBitmap, offBitmap, game.spGenerals, bw, bh, optionColumnX, contentY + 5.0f * rowSpacing);
		spWujiangButton = game.addToggleButton(onBitmap, offBitmap, game.emingGenerals, bw, bh, optionColumnRightX, contentY + 0.0f * rowSpacing);
		shenjiangButton = game.addToggleButton(onBitmap, offBitmap, game.yijiangGenerals, bw, bh, optionColumnRightX, contentY + 1.0f * rowSpacing);
		jianjieButton = game.addToggleButton(onBitmap, offBitmap, game.junzhengCards, bw, bh, optionColumnRightX, contentY + 2.0f * rowSpacing);
		lrsjButton = game.addToggleButton(onBitmap, offBitmap, game.mayiCards, bw, bh, optionColumnRightX, contentY + 3.0f * rowSpacing);
		refreshButton = game.addToggleButton(onBitmap, offBitmap, game.xinghuoGenerals, bw, bh, optionColumnX, contentY + 6.0f * rowSpacing);
		jiexianButton = game.addToggleButton(onBitmap, offBitmap, game.jiexianGenerals, bw, bh, optionColumnRightX, contentY + 4.0f * rowSpacing);
		guozhanButton = game.addToggleButton(onBitmap, offBitmap, game.guozhanGenerals, bw, bh, optionColumnRightX, contentY + 5.0f * rowSpacing);
		// These must run after the cycle buttons and their face bitmaps are created, because they
		// dereference both.
		updateIntervalIcon();
		updateJudgeCountIcon();
		UpdateZZnum();
		UpdateIdentity();
		// Listener wiring for every toggle and cycle button, each handed this view.
		bkSoundButton.setOnClickListener(new BkSoundToggleListener(this));
		actSoundButton.setOnClickListener(new ActSoundToggleListener(this));
		linButton.setOnClickListener(new LinToggleListener(this));
		shanButton.setOnClickListener(new ShanToggleListener(this));
		junButton.setOnClickListener(new JunToggleListener(this));
		mayiButton.setOnClickListener(new MayiToggleListener(this));
		jianjieButton.setOnClickListener(new JianjieToggleListener(this));
		lrsjButton.setOnClickListener(new LrsjToggleListener(this));
		refreshButton.setOnClickListener(new RefreshToggleListener(this));
		jiexianButton.setOnClickListener(new JiexianToggleListener(this));
		guozhanButton.setOnClickListener(new GuozhanToggleListener(this));
		nightModeButton.setOnClickListener(new NightModeToggleListener(this));
		autoMarkRebelButton.setOnClickListener(new AutoBiaofanToggleListener(this));
		shenjiangButton.setOnClickListener(new ShenjiangToggleListener(this));
		eMingButton.setOnClickListener(new EMingToggleListener(this));
		spWujiangButton.setOnClickListener(new SpWujiangToggleListener(this));
		shenMoButton.setOnClickListener(new ShenMoToggleListener(this));
		fengButton.setOnClickListener(new FengToggleListener(this));
		huoButton.setOnClickListener(new HuoToggleListener(this));
		intervalButton.setOnClickListener(new IntervalCycleListener(this));
		judgeCountButton.setOnClickListener(new JudgeCountCycleListener(this));
		zzButton.setOnClickListener(new ZzNumCycleListener(this));
		identityButton.setOnClickListener(new Identity(this));
		panelWidth = 308.0f * scaleX;
		panelHeight = 220.0f * scaleY;
		// The third panel bitmap holds the DIY form captions. It reuses panelWidth x panelHeight
		// and the same left offset as the other panels.
		Bitmap diyBitmap = Bitmap.createBitmap((int)panelWidth, (int)panelHeight, Config.ARGB_8888);
		canvas = new Canvas(diyBitmap);
		leftColumnX = 10.0f * scaleX;
		// Captions sit at startY plus 1.5, 3.0, 4.5 and 6.0 rowHeight. The edit fields below use
		// the same multiples from rowTop, so each field lines up with its caption.
		float startY = rowHeight * 1.2f;
		drawCenteredText("素材：jdiy.png/diy_zhenwang.ogg", leftColumnX, startY, canvas, titlePaint);
		drawCenteredText("名称", leftColumnX, startY + rowHeight * 1.5f, canvas, titlePaint);
		drawCenteredText("性别", leftColumnX, startY + rowHeight * 3.0f, canvas, titlePaint);
		// The second and third captions of the row start a third and two thirds across the panel;
		// at scale 1 that is about 112.7 and 205.3 px.
		drawCenteredText("势力", 10.0f * scaleX + panelWidth / 3.0f, startY + rowHeight * 3.0f, canvas, titlePaint);
		drawCenteredText("体力", 2.0f * panelWidth / 3.0f, startY + rowHeight * 3.0f, canvas, titlePaint);
		drawCenteredText("技能", leftColumnX, startY + rowHeight * 4.5f, canvas, titlePaint);
		drawCenteredText("武将出战", leftColumnX, startY + rowHeight * 6.0f + 2.0f * scaleY, canvas, titlePaint);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		diyInfoView = game.addImageView(panelWidth, panelHeight, optionLeftX, contentY - 5.0f * scaleY);
		diyInfoView.setImageBitmap(diyBitmap);
		float editWidth = 230.0f * scaleX;
		float smallButtonWidth = 50.0f * scaleX;
		float fieldHeight = 63.0f * scaleX;
		float submitWidth = 52.0f * scaleX;
		float submitHeight = 35.0f * scaleY;
		float editBoxHeight = 40.0f * scaleY;
		// rowTop and rowBottom use the shifted contentY. rowBottom lies 6.2 row heights below
		// rowTop, just under the last caption.
		float rowTop = contentY + 0.3f * rowHeight;
		float leftX = 210.0f * scaleX;
		float midX = leftX + 90.0f * scaleX;
		float rightX = leftX + fieldHeight + 20.0f * scaleX + fieldHeight + 20.0f * scaleX;
		float logoRowLeftX = 240.0f * scaleX;
		float submitLeftX = 325.0f * scaleX;
		// Puts the randomize button 5 design units right of submit; at scale 1 that is 325 + 52 +
		// 5 = 382.
		float randomLeftX = 5.0f * scaleX + (submitLeftX + submitWidth);
		float rowBottom = rowTop + 6.2f * rowHeight;
		// Eight fields, each 40*scaleY high. The skill fields are 50 wide at steps of 60, leaving
		// a gap of 10 between them.
		nameEdit = game.addEditText(editWidth, editBoxHeight, leftX, rowTop + 1.5f * rowHeight);
		genderEdit = game.addEditText(smallButtonWidth, editBoxHeight, leftX, rowTop + 3.0f * rowHeight);
		factionEdit = game.addEditText(smallButtonWidth, editBoxHeight, midX, rowTop + 3.0f * rowHeight);
		hpEdit = game.addEditText(smallButtonWidth, editBoxHeight, midX + 90.0f * scaleX, rowTop + 3.0f * rowHeight);
		skillOneEdit = game.addEditText(smallButtonWidth, editBoxHeight, leftX, rowTop + 4.5f * rowHeight);
		skillTwoEdit = game.addEditText(smallButtonWidth, editBoxHeight, leftX + 60.0f * scaleX, rowTop + 4.5f * rowHeight);
		skillThreeEdit = game.addEditText(smallButtonWidth, editBoxHeight, leftX + 60.0f * scaleX + 60.0f * scaleX, rowTop + 4.5f * rowHeight);
		skillFourEdit = game.addEditText(smallButtonWidth, editBoxHeight, leftX + 60.0f * scaleX + 60.0f * scaleX + 60.0f * scaleX, rowTop + 4.5f * rowHeight);
		// The hints show the expected input, such as a 1 to 8 character name and hp 1 to 15.
		// Nothing in this view checks the input.
		nameEdit.setHint("1~8个字符");
		genderEdit.setHint("男");
		factionEdit.setHint("魏");
		hpEdit.setHint("1~15");
		skillOneEdit.setHint("技能1");
		skillTwoEdit.setHint("技能2");
		skillThreeEdit.setHint("技能3");
		skillFourEdit.setHint("技能4");
		// Submit and randomize use one face for both states, like the help button.
		confirmBitmap = createButtonBitmap("确认", true, submitWidth, submitHeight);
		randomBitmap = createButtonBitmap("随机", true, submitWidth, submitHeight);
		submitButton = game.addToggleButton(confirmBitmap, confirmBitmap, true, submitWidth, submitHeight, submitLeftX, rowBottom);
		randomizeButton = game.addToggleButton(randomBitmap, randomBitmap, true, submitWidth, submitHeight, randomLeftX, rowBottom);
		// DIY enable toggle 30*scaleY high, placed 2*scaleY below rowBottom and starting from
		// game.diyEnabled.
		diyFlagButton = game.addToggleButton(onBitmap, offBitmap, game.diyEnabled, submitWidth, 30.0f * scaleY, logoRowLeftX, rowBottom + 2.0f * scaleY);
		diyFlagButton.setOnClickListener(new DiyFlagToggleListener(this));
		submitButton.setOnClickListener(new DiyHeroSubmitListener(this));
		randomizeButton.setOnClickListener(new DiyRandomizeListener(this));
		// Prefills the form from the static DIY fields in CardLibrary. hp is numeric and is turned
		// into text by concatenation.
		nameEdit.setText(CardLibrary.diyName);
		genderEdit.setText(CardLibrary.diySex);
		factionEdit.setText(CardLibrary.diyFaction);
		hpEdit.setText(CardLibrary.diyHp+"");
		skillOneEdit.setText(CardLibrary.diySkill1);
		skillTwoEdit.setText(CardLibrary.diySkill2);
		skillThreeEdit.setText(CardLibrary.diySkill3);
		skillFourEdit.setText(CardLibrary.diySkill4);
		// Must come last, because showPage touches every control in all three groups. This leaves
		// the feature page showing and the DIY and extension groups hidden.
		showPage(1);
	}
	/**
	 * Matches game.Identity against the four role names. Any other string shows the random face,
	 * and a null Identity would throw NullPointerException at the first equals.
	 */
	final void UpdateIdentity() {
		if (game.Identity.equals("主公")) {
			identityButton.setImageBitmap(identityBitmap1);
		} else if (game.Identity.equals("忠臣")) {
			identityButton.setImageBitmap(identityBitmap2);
		} else if (game.Identity.equals("反贼")) {
			identityButton.setImageBitmap(identityBitmap3);
		} else if (game.Identity.equals("内奸")) {
			identityButton.setImageBitmap(identityBitmap4);
		} else {
			identityButton.setImageBitmap(identityBitmap0);
		}
	}
	/**
	 * Only 0, 1 and 2 have their own faces. Any other value, including 3, 5 or a negative number,
	 * shows the unlimited face.
	 */
	final void UpdateZZnum() {
		if (game.ZZnum == 0) {
			zzButton.setImageBitmap(zzBitmap0);
		} else if (game.ZZnum == 1) {
			zzButton.setImageBitmap(zzBitmap1);
		} else if (game.ZZnum == 2) {
			zzButton.setImageBitmap(zzBitmap2);
		} else {
			zzButton.setImageBitmap(zzBitmap3);
		}
	}
	// 按名称查找下标：空名返回0，找不到返回-1
	static int findEntryIndex(String name) {
		// name must not be null, because equals is called on it.
		if (!name.equals("")) {
			// Searches from index 1 to the last slot, so slot 0 is never matched and 0 can mean
			// empty. When names are duplicated the lowest index wins; if slots 3 and 7 both match,
			// 3 is returned.
			for (int i = 1; i <= CardLibrary.cards3.length - 1; i++) {
				if (CardLibrary.cards3[i].name.equals(name)) {
					return i;
				}
			}
			return -1;
		}
		return 0;
	}
	/**
	 * Paints a framed rounded button into a new bitmap. The bitmap size is truncated to int while
	 * the rectangles use the float size, so 52.8 wide gives a 52 px bitmap.
	 */
	private Bitmap createButtonBitmap(String text, boolean enabled, float width, float height) {
		// Throws IllegalArgumentException if width or height truncates to 0 or less.
		Bitmap bitmap = Bitmap.createBitmap((int)width, (int)height, Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Three stacked rounded rects: a dark red frame at full size, a white rim inset (1,2), and
		// a fill inset (2,4) to (w-3,h-2). This leaves a thicker rim at the top than at the
		// bottom.
		buttonPaint.setColor(0xFF990000);
		canvas.drawRoundRect(new RectF(0.0f, 0.0f, width, height), 4.0f, 4.0f, buttonPaint);
		buttonPaint.setColor(Color.WHITE);
		canvas.drawRoundRect(new RectF(1.0f, 2.0f, width - 1.0f, height - 1.0f), 4.0f, 4.0f, buttonPaint);
		// Only the fill color depends on enabled: opaque brown when true, translucent grey when
		// false. buttonPaint keeps this color afterwards, and every drawing in this file sets the
		// color again before use.
		if (enabled) {
			buttonPaint.setColor(0xF0842B00);
		} else {
			buttonPaint.setColor(0xA1808080);
		}
		canvas.drawRoundRect(new RectF(2.0f, 4.0f, width - 3.0f, height - 2.0f), 4.0f, 4.0f, buttonPaint);
		// Uses the center-aligned textPaint, so the label is centered both ways in the button.
		drawCenteredText(text, width / 2.0f, height / 2.0f, canvas, textPaint);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		return bitmap;
	}
	/**
	 * Only 0, 500 and 800 match exactly. Any other value, such as 1200 or 1000, shows the "<- 1.2"
	 * face.
	 */
	final void updateIntervalIcon() {
		if (game.aiWaitMillis == 0) {
			intervalButton.setImageBitmap(zeroBitmap);
		} else if (game.aiWaitMillis == 500) {
			intervalButton.setImageBitmap(halfBitmap);
		} else if (game.aiWaitMillis == 800) {
			intervalButton.setImageBitmap(eightBitmap);
		} else {
			intervalButton.setImageBitmap(oneTwoBitmap);
		}
	}
	/**
	 * Page 1 shows the feature group, 4 the DIY group and 5 the extension group. Pages 2 and 3
	 * show only hintText, and any other number leaves every visibility unchanged.
	 */
	final void showPage(int pageNumber) {
		switch (pageNumber) {
            case 1:
                hintText.setVisibility(View.INVISIBLE);
                setBottomGroupVisibility(View.INVISIBLE);
                setMiddleGroupVisibility(View.INVISIBLE);
                setTopGroupVisibility(View.VISIBLE);
                break;
            // The news page fills hintText with the latest news and its date, or with a prompt
            // when no news is stored.
            case 2:
                hintText.setVisibility(View.VISIBLE);
                setTopGroupVisibility(View.INVISIBLE);
                setMiddleGroupVisibility(View.INVISIBLE);
                setBottomGroupVisibility(View.INVISIBLE);
                // "".equals is used so a null latestNews does not throw; it takes the else branch
                // and is concatenated as the text "null".
                if ("".equals(game.latestNews)) {
                    hintText.setText("请联网进入E杀，获得最新消息^_^");
                } else {
                    hintText.setText("【E杀最新消息】\r\n" + game.latestNews + "\r\n(" + game.newsDate + ")");
                }
                break;
            case 3:
                hintText.setVisibility(View.VISIBLE);
                setTopGroupVisibility(View.INVISIBLE);
                setMiddleGroupVisibility(View.INVISIBLE);
                // The stats page renders game.statsHtml as HTML markup into hintText.
                hintText.setText(Html.fromHtml(game.statsHtml));
                setBottomGroupVisibility(View.INVISIBLE);
                break;
            case 4:
                hintText.setVisibility(View.INVISIBLE);
                setTopGroupVisibility(View.INVISIBLE);
                setMiddleGroupVisibility(View.INVISIBLE);
                setBottomGroupVisibility(View.VISIBLE);
                break;
            case 5:
                hintText.setVisibility(View.INVISIBLE);
                setBottomGroupVisibility(View.INVISIBLE);
                setTopGroupVisibility(View.INVISIBLE);
                setMiddleGroupVisibility(View.VISIBLE);
                break;
		}
	}
	/**
	 * Same choice as updateToggle, but takes the two faces as arguments instead of using the
	 * view's shared pair.
	 */
	private static void setToggleImage(ImageButton button, boolean enabled, Bitmap onBitmap, Bitmap offBitmap) {
        if (enabled) {
            button.setImageBitmap(onBitmap);
        } else {
            button.setImageBitmap(offBitmap);
        }
	}
	/**
	 * Builds a fixed help text with \r\n line breaks and shows it through game.showDialog with a
	 * title that tells the user to close it with the back key.
	 */
	static void showHelp(GameSettingsView view) {
		String text = "《设置说明》"
				+ "\r\n【自动标反】"
				+ "\r\n开：游戏中将自动标注反贼身份，同时不允许玩家手工标注身份。\r\n关：游戏中将不自动标注反贼身份，允许玩家手工标注身份。"
				+ "\r\n【夜间模式】"
				+ "\r\n开：将在背景图片上加一层淡绿色，夜间打开，可减轻眼睛疲劳。关：原效果"
				+ "\r\n【左右双将】"
				+ "\r\n开：双将模式下武将左右分布；关：双将模式下武将大小布局"
				+ "\r\n【神将开关】"
				+ "\r\n开：开启神将（默认）；关：关闭神将"
				+ "\r\n【简洁开关】"
				+ "\r\n开：战斗画面切换为简洁画面；关：战斗界面切换为华丽画面。"
				+ "\r\n\r\n《统计说明》"
				+ "\r\n【喝汤次数】"
				+ "\r\n喝汤，指的是玩家(你)所在的队伍赢得了胜利，但是玩家(你)却阵亡了。"
				+ "\r\n【逃跑次数】"
				+ "\r\n在游戏还没有结束，就退出游戏，除非程序报错，否则算逃跑一次。"
				+ "\r\n"
				+ "\r\n注1：目前男性胜利局数、女性胜利局数、逃跑次数并不显示在统计列表中"
				+ "\r\n注2：版本升级的时候，请覆盖安装，否则统计数据将被清零，否则统计数据将被清零。您的成绩后续可以参加排行哦！";
		view.game.showDialog(text, "Excel杀帮助(按返回键关闭)", false);
	}
	/**
	 * For any toggle built from onBitmap/offBitmap: true shows the on face and false the off face.
	 */
	static void updateToggle(GameSettingsView view, ImageButton button, boolean enabled) {
		if (enabled) {
			button.setImageBitmap(view.onBitmap);
		} else {
			button.setImageBitmap(view.offBitmap);
		}
	}
	/**
	 * Centers text vertically on y; x means left edge or center depending on the paint's
	 * alignment. A null canvas draws nothing.
	 */
	private static void drawCenteredText(String text, float x, float y, Canvas canvas, Paint paint) {
		if (canvas != null) {
			android.graphics.Paint.FontMetrics metrics = paint.getFontMetrics();
            // ascent is negative. For example, with ascent -16 and descent 4 the baseline is y +
            // 10 - 4 = y + 6, so the glyphs span y-10 to y+10.
            float baseline = (metrics.descent - metrics.ascent) / 2.0f + y - metrics.descent;
			canvas.drawText(text, x, baseline, paint);
		}
	}
	/**
	 * Only 15 and 25 match exactly. Any other playerWait shows the "<- 99" face.
	 */
	final void updateJudgeCountIcon() {
		if (game.playerWait == 15) {
			judgeCountButton.setImageBitmap(fifteenBitmap);
		} else if (game.playerWait == 25) {
			judgeCountButton.setImageBitmap(twentyFiveBitmap);
		} else {
			judgeCountButton.setImageBitmap(ninetyNineBitmap);
		}
	}
	static void pageChanged(GameSettingsView view, int page) {
	}
	/**
	 * The feature page: leftPanelView plus ten toggles.
	 */
	private void setTopGroupVisibility(int vis){
		leftPanelView.setVisibility(vis);
		
		zzButton.setVisibility(vis);
    	identityButton.setVisibility(vis);
    	bkSoundButton.setVisibility(vis);
    	actSoundButton.setVisibility(vis);
    	nightModeButton.setVisibility(vis);
    	autoMarkRebelButton.setVisibility(vis);
    	fengButton.setVisibility(vis);
    	huoButton.setVisibility(vis);
    	intervalButton.setVisibility(vis);
    	judgeCountButton.setVisibility(vis);
	}
	/**
	 * The extension page: rightPanelView plus thirteen toggles.
	 */
	private void setMiddleGroupVisibility(int vis){
		rightPanelView.setVisibility(vis);
		
    	linButton.setVisibility(vis);
    	shanButton.setVisibility(vis);
    	junButton.setVisibility(vis);
    	mayiButton.setVisibility(vis);
    	jianjieButton.setVisibility(vis);
    	lrsjButton.setVisibility(vis);
    	refreshButton.setVisibility(vis);
    	jiexianButton.setVisibility(vis);
    	guozhanButton.setVisibility(vis);
    	shenjiangButton.setVisibility(vis);
    	eMingButton.setVisibility(vis);
    	shenMoButton.setVisibility(vis);
    	spWujiangButton.setVisibility(vis);
	}
	/**
	 * The DIY page: diyInfoView, eight edit fields, the submit and randomize buttons, and the DIY
	 * enable toggle.
	 */
	private void setBottomGroupVisibility(int vis){
		diyInfoView.setVisibility(vis);
		
		nameEdit.setVisibility(vis);
    	genderEdit.setVisibility(vis);
		factionEdit.setVisibility(vis);
		hpEdit.setVisibility(vis);
		skillOneEdit.setVisibility(vis);
		skillTwoEdit.setVisibility(vis);
		skillThreeEdit.setVisibility(vis);
		skillFourEdit.setVisibility(vis);
		submitButton.setVisibility(vis);
		randomizeButton.setVisibility(vis);
		diyFlagButton.setVisibility(vis);
	}
	/**
	 * Clears to black, and only when game.backgroundBitmap is set, layers the game background,
	 * game.overlayBitmap, the night tint, this view's banner and the rounded box. The tint covers
	 * only the layers drawn before it, so the banner and box are never tinted.
	 */
	@Override
	public final void onDraw(Canvas canvas) {
		// The black fill is always drawn, so the screen is plain black while the game background
		// is missing.
		canvas.drawColor(Color.BLACK);
		if (game.backgroundBitmap != null) {
			canvas.drawBitmap(game.backgroundBitmap, baseX, baseY, null);
			// overlayBitmap is drawn whenever backgroundBitmap is set, so it must not be null then.
			canvas.drawBitmap(game.overlayBitmap,game.overlayX,game.overlayY, null);
			// 夜间模式：叠加一层半透明颜色
			if (game.nightMode) {
				canvas.drawColor(0x51006699);
			}
			canvas.drawBitmap(this.backgroundBitmap, backgroundX, backgroundY, null);
			// The rounded rect has corner radius 20 and covers exactly the box* bounds that
			// hintText and the panels are laid out inside.
			canvas.drawRoundRect(new RectF(boxX, boxY, boxX + boxWidth, boxY + boxHeight), 20.0f, 20.0f, overlayPaint);
		}
	}
}
