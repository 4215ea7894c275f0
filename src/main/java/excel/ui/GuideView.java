/*
 * Builds the help screen from three layers: this view, five image buttons and a scrolling text
 * panel, all placed on the game's root layout at positions scaled from a fixed design layout. Each
 * button gets a listener that is handed this view plus the panel's title and body TextViews, so
 * every button changes the content of the same single panel. onDraw paints only the backdrop
 * behind those children. The constructor also fills two HTML strings from CardLibrary, which other
 * package classes can read through their package-visible fields.
 */
package excel.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Html;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import excel.game.CardLibrary;
import excel.game.GameState;

/**
 * 操作指引视图类
 */
public final class GuideView extends View {
	/**
	 * Owning activity that supplies the root layout, screen scale and offsets, the background,
	 * overlay and night-mode state, and the bitmap and button helpers.
	 */
	ExcelSGS game;
	GameState assets;
	
	public GuideView(Context context, ExcelSGS game) {
		super(context);
		this.game = game;
		assets = game.gameState;
		
		// Added before the buttons and panel, so it sits lowest in the layout's child order and
		// the later children draw on top of its backdrop.
		game.rootLayout.addView(this);
		
		// 分辨率参数
		scaleX = this.game.screenScaleX;
		scaleY = this.game.screenScaleY;
		baseTop = this.game.offsetY;
		baseLeft = this.game.offsetX;		
		// Design coordinates are multiplied by the scale and then shifted by the screen offset;
		// for example, with scaleX 1.5 and offsetX 10, frameX = 10 + 160 × 1.5 = 250.
		frameX = baseLeft + 160 * scaleX;
		frameY = baseTop + 2 * scaleY;
		// Field initializers run after super() and before this body, so frameWidth still holds the
		// design value 346 here and becomes 519 at scale 1.5.
		frameWidth = frameWidth * scaleX;
		frameHeight = frameHeight * scaleY;
		
		// Buttons are stacked 38 design units apart and are 35 units tall, which leaves a 3-unit
		// gap; the fifth button starts at 100 + 4 × 38 = 252 units below the top offset.
		firstButtonY = baseTop + 100 * scaleY;
		secondButtonY = firstButtonY + 38 * scaleY;
		thirdButtonY = secondButtonY + 38 * scaleY;
		fourthButtonY = thirdButtonY + 38 * scaleY;
		fifthButtonY = fourthButtonY + 38 * scaleY;
		buttonWidth = 110 * scaleX;
		buttonHeight = 35 * scaleY;
		buttonX = baseLeft + 40 * scaleX;
		panelWidth = 282 * scaleX;
		panelHeight = 202 * scaleY;
		panelX = baseLeft + 168 * scaleX;
		panelY = baseTop + 98 * scaleY;
		paint = new Paint();  
        paint.setAntiAlias(true);  
        // setFlags replaces all flags with ANTI_ALIAS_FLAG alone, which also keeps the
        // anti-aliasing set on the line above.
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);  
        paint.setStyle(Paint.Style.FILL); 
        // ARGB alpha 0x61 (97/255, about 38%) gives a translucent black box behind the panel text.
        paint.setColor(0x61000000);

        // The frame is loaded at its scaled size, so onDraw draws it with no further scaling.
        frameBitmap = this.game.loadResourceBitmap(R.drawable.guideframe, frameWidth, frameHeight);
        
        ImageButton firstButton = this.game.addImageButton(R.drawable.guideintrobutton, buttonWidth, buttonHeight, buttonX, firstButtonY);
        ImageButton secondButton = this.game.addImageButton(R.drawable.guidecardbutton, buttonWidth, buttonHeight, buttonX, secondButtonY);
        ImageButton thirdButton = this.game.addImageButton(R.drawable.guideherobutton, buttonWidth, buttonHeight, buttonX, thirdButtonY);
        ImageButton fourthButton = this.game.addImageButton(R.drawable.guidekingdombutton, buttonWidth, buttonHeight, buttonX, fourthButtonY);
        ImageButton fifthButton = this.game.addImageButton(R.drawable.guideaboutusbutton, buttonWidth, buttonHeight, buttonX, fifthButtonY);
        
        // The float geometry is truncated to whole pixels, so fractional scaled sizes lose up to
        // one pixel on each value.
        AbsoluteLayout.LayoutParams panelParam = new AbsoluteLayout.LayoutParams((int)panelWidth, (int)panelHeight, (int)panelX, (int)panelY);

        // 指引面板
        ScrollView panel = new ScrollView(this.game);
        panel.setScrollContainer(true);
        // Not focusable, so the scroll view does not take focus when the buttons are used.
        panel.setFocusable(false);
        panel.setVisibility(View.VISIBLE);
        LinearLayout panelView = new LinearLayout(this.game);
        panelView.setOrientation(LinearLayout.VERTICAL);
        final TextView title = new TextView(this.game);
        title.setText(introTitle);
        title.setTextColor(Color.GREEN);
        title.setTextSize(18);
        final TextView intro = new TextView(this.game);
        intro.setTextSize(16);
        // The panel opens on the intro page; Html.fromHtml turns the FONT color tags into colored
        // spans.
        intro.setText(Html.fromHtml(introHtml));
        
        panelView.addView(title);
        panelView.addView(intro);
        panel.addView(panelView);
        this.game.rootLayout.addView(panel, panelParam);
        
        // All five listeners share the same title and intro views, so each click rewrites that one
        // panel and does not create a new one.
        firstButton.setOnClickListener(new GameGuideClickListener(this, title, intro));
        secondButton.setOnClickListener(new GuideShowCardListener(this, title, intro));
        thirdButton.setOnClickListener(new HeroIntroClickListener(this, title, intro));
        fourthButton.setOnClickListener(new GuideShowKingdomListener(this, title, intro));
        fifthButton.setOnClickListener(new AboutClickListener(this, title, intro));
        
        // Index 0 of heroes is skipped. Each hero adds a yellow header line with kingdom, gender,
        // pack and max HP, followed by one white line per skill slot.
        for (int i = 1; i < CardLibrary.heroes.length; ++i) {
        	cardsText += "<FONT color=yellow>【" + CardLibrary.heroes[i].name + "】(" + CardLibrary.heroes[i].kingdom + "·" + (CardLibrary.heroes[i].male ? "男" : "女") + "·" + CardLibrary.heroes[i].pack + "·" + CardLibrary.heroes[i].maxHp + "体力)</font><br>";
        	// A skill index of 0 or below means the slot is empty; a positive index is looked up
        	// in cards3.
        	if (CardLibrary.heroes[i].skill1 > 0) {
        		cardsText += "<FONT color=white>" + CardLibrary.cards3[CardLibrary.heroes[i].skill1].name + "：" + CardLibrary.cards3[CardLibrary.heroes[i].skill1].description + "</font><br>";
        	}
        	if (CardLibrary.heroes[i].skill2 > 0) {
        		cardsText += "<FONT color=white>" + CardLibrary.cards3[CardLibrary.heroes[i].skill2].name + "：" + CardLibrary.cards3[CardLibrary.heroes[i].skill2].description + "</font><br>";
        	}
        	if (CardLibrary.heroes[i].skill3 > 0) {
        		cardsText += "<FONT color=white>" + CardLibrary.cards3[CardLibrary.heroes[i].skill3].name + "：" + CardLibrary.cards3[CardLibrary.heroes[i].skill3].description + "</font><br>";
        	}
        	if (CardLibrary.heroes[i].skill4 > 0) {
        		cardsText += "<FONT color=white>" + CardLibrary.cards3[CardLibrary.heroes[i].skill4].name + "：" + CardLibrary.cards3[CardLibrary.heroes[i].skill4].description + "</font><br>";
        	}
        	if (CardLibrary.heroes[i].extraSkill > 0) {
        		cardsText += "<FONT color=white>" + CardLibrary.cards3[CardLibrary.heroes[i].extraSkill].name + "：" + CardLibrary.cards3[CardLibrary.heroes[i].extraSkill].description + "</font><br>";
        	}
        }
        
        // The upper bound 56 is fixed, so cards2 must hold at least 57 entries or this loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 1; i <= 56; ++i) {
        	generalsText += "<FONT color=yellow>【" + CardLibrary.cards2[i].name + "】(" + CardLibrary.cards2[i].category + ")</font><br>";
        	generalsText += "<FONT color=white>　" + CardLibrary.cards2[i].description + "</font><br>";
        }
	}
	
	@Override
	public final void onDraw(Canvas canvas) {
		// When the background bitmap is still null, the view shows only black and none of the
		// layers below.
		if (canvas != null) {
			canvas.drawColor(Color.BLACK);
			if (this.game.backgroundBitmap != null) {
				canvas.drawBitmap(this.game.backgroundBitmap, baseLeft, baseTop, null);
				canvas.drawBitmap(this.game.overlayBitmap, this.game.overlayX, this.game.overlayY, null);
				if (this.game.nightMode) {
		            // The night tint is applied after the background and overlay but before the
		            // frame and panel box, so only the first two are tinted.
		            canvas.drawColor(0x51006699); 
				}
				canvas.drawBitmap(frameBitmap, frameX, frameY, null);
				// The box extends 8 scaled units past the panel on every side; the corner radius
				// stays 20 px at every scale, and a new RectF is allocated on each draw.
				canvas.drawRoundRect(new RectF(panelX - 8 * scaleX, panelY - 8 * scaleY, panelX + panelWidth + 8 * scaleX, panelY + panelHeight + 8 * scaleY), 20, 20, paint);
			}
		}
	}
	
	Bitmap frameBitmap;	// 外框
	Paint paint = null;
	/**
	 * These hold design-size values until the constructor replaces them with scaled sizes.
	 */
	private float frameWidth = 346;
	private float frameHeight = 125;
	private float baseTop = 0;
	private float baseLeft = 0;
	private float scaleX = 1;
	private float scaleY = 1;
	private float frameX = 0;
	private float frameY = 0;
	private float firstButtonY = 0;
	private float secondButtonY = 0;
	private float thirdButtonY = 0;
	private float fourthButtonY = 0;
	private float fifthButtonY = 0;
	private float buttonWidth = 0;
	private float buttonHeight = 0;
	private float buttonX = 0;
	/**
	 * Set by the constructor from design sizes 282 × 202 at 168, 98; onDraw uses them to size the
	 * translucent box around the panel.
	 */
	public float panelWidth = 0;
	public float panelHeight = 0;
	public float panelX = 0;
	public float panelY = 0;
	
	/**
	 * Only introTitle is used here, as the panel's starting title; the other titles are
	 * package-visible for use elsewhere in excel.ui.
	 */
	final String introTitle = "【游戏简介&操作指引】";
	final String cardTitle = "【卡牌说明】";
	final String heroTitle = "【武将介绍】";
	final String kingdomTitle = "【三国志】";
	final String aboutTitle = "【关于&鸣谢】";
	final String guideTitle = "【操作指引】";
	/**
	 * Starts with a white introduction block and then a yellow-headed controls section, with each
	 * control's description ending in br tags.
	 */
	final String introHtml =
			 "<FONT color=white>　　Excel杀是范例团队在MS Office Excel平台上设计的单机版三国杀游戏。<br>"
			+"　　Excel杀以其单机游戏的超好体验、高智能的AI设计赢得了玩家的高度评价。<br>"
			+"　　自2010年圣诞节推出起，Excel杀迅速为白领学生一族所喜爱，并被玩家广泛传播到各大论坛中，新浪和网易等门户网站也在第一时间进行相关报道，微软公司更是邀请其参加Office 2010的宣传活动。<br>"
			+"　　Excel杀拥有1V1、3V3、五人身份局、八人身份局、虎牢关等游戏模式，包含风、火、林、军争等扩展包，更有独创设计的蚂蚁包，以及蜀汉传、KOF等极具创意的战斗模式，并支持双将和点将功能！给玩家带来全新的游戏体验。<br>"
			+"　　2011年暑期推出的Excel杀安卓版，不仅拥有PC版所有的战斗模式和扩展包，还新增了山包。它支持Android 1.6及以上版本的操作系统，完全自适屏，平板电脑更可以享受1200×800的超高清游戏界面。<br>"
			+"　　IOS/IPAD版也已经成功登录AppStore，曾获得免费游戏金榜第一！<br>"
		    +"　　近年来，由于主程序设计师青山因个人原因无法对e杀进行更新，由@贴吧用户甲 @贴吧用户乙 @贴吧用户丙 @贴吧用户丁 @贴吧用户戊 @贴吧用户己 等贴吧达人继续进行e杀的更新，使e杀与时俱进，再添辉煌！"
	        +"</font><br>"
			+"<FONT color=yellow>《操作指引》</font><br>"
	        +"<FONT color=white>【返回键】<br>在应用运行程中，按手机返回键，可以退出当前页面返回到上层画面。如果当前画面是菜单画面，则直接退出游戏。<br>"
		    +"【帮助信息】<br>点击菜单画面的【帮助信息】，查阅本游戏相关的信息以及鸣谢！<br>"
		    +"【我的积分】<br>点击菜单画面的【我的积分】，免费下载推荐的精品应用，可以获得积分，可以用于后续的更丰富的游戏体验！<br>"
		    +"【游戏设置】<br>在游戏设置画面，可以设置本游戏的各种开关及查看游戏统计数据。<br><br>"
		    +"【显/隐】<br>在游戏过程中，点击之，可以显示/隐藏更多的游戏履历。<br>"
		    +"【响/静】<br>在游戏过程中，点击之，可以随时打开/关闭声音。<br>"
		    +"【暂停/恢复】<br>在游戏过程中，点击之，可以暂停或恢复游戏。<br>"
		    +"【帮助/不帮】<br>在游戏过程中您可以随时点击[帮助/不帮]按钮，打开时点击武将头像可以查看武将基本信息和技能信息；点击卡牌或装备，则可显示卡牌说明。</font>";
	/**
	 * HTML text for the battle mode, kept in a package-visible field.
	 */
	final String battleModeText =
			"<FONT color=white>　　战斗模式【蜀汉传】取材于经典的【三国志蜀汉传】的幻想神话支线的剧本，只保留30关；<br>"
		   +"　　每一关能够出场的武将几乎都按照原游戏来设定，全部通关后，可以自由选择关卡进行挑战；<br>"
		   +"　　我方出战的副将，部分关卡由玩家来挑选，部分关卡是固定的武将，注意不同关卡有不同的失败/胜利条件。</font>";
	/**
	 * HTML for the credits page: yellow labels paired with white values, then a larger yellow
	 * heading for the acknowledgements.
	 */
	final String creditsHtml =
			 "<FONT color=yellow>游戏名称:</Font><FONT color=white>　Excel杀</Font><br>"
		    +"<FONT color=yellow>手机系统:</Font><FONT color=white>　Android1.6以上(含)</Font><br>"
	        +"<FONT color=yellow>　分辨率:</Font><FONT color=white>　全分辨率，完全自适屏</Font><br>"
		    +"<FONT color=yellow>作　　者:</Font><FONT color=white>　程序-青山   美术-Dana</Font><br>"
		    +"<FONT color=yellow>官方网站:</Font><FONT color=white>　http://www.studio.example</Font><br>"
		    +"<FONT color=yellow>新浪微博:</Font><FONT color=white>　Excel杀官方微博</Font><br>"
		    +"<FONT color=yellow>官方微信:</Font><FONT color=white>　example_id</Font><br>"
		    +"<FONT color=yellow>交流Ｑ群:</Font><FONT color=white>　000000000</Font><br>"
		    +"<FONT color=yellow>联系邮箱:</Font><FONT color=white>　contact@studio.example</Font><br>"
		    +"<FONT color=yellow>赞助账号:</Font><FONT color=white>　sponsor@studio.example(支付宝)</Font><br>"
		    +"<FONT color=yellow>　　声明:</Font><FONT color=yellow>　本游戏版权所有为范例团队，未经范例团队同意，任何个人和单位不得篡改、不得商用，否则将追究其法律责任。</Font><br><br>"
		    +"<FONT color=yellow size = 18>　　　　《鸣　谢》</Font><br>"
		    +"<FONT color=white>　　经历了两个多月的精心筹备和奋战，Excel杀手机版成功发布了！<br>"
		    +"　　在此，特别感谢程序设计师青山和美术设计师Dana的辛勤付出，感谢网友子、网友丑、网友寅、网友卯、网友辰、网友巳、网友午、网友未、网友申、网友酉、贴吧用户乙、贴吧用户丁、贴吧用户甲、贴吧用户丙、贴吧用户戊、贴吧用户己等朋友的无私奉献，感谢所有喜欢Excel杀的朋友们的关注和支持！<br>"
		    +"　　范例团队致力于健康生活事业，提供母婴保健咨询，幼儿早教咨询，愿意成为大家健康生活的朋友！也愿意为优秀产品提供广告服务！<br>"
		    +"　　　　　范例团队<br>"
		    +"　　　　　2011-08-12</font>";
	
	// 卡牌说明文本、武将介绍文本
	String generalsText = "";
	/**
	 * Both strings start empty so that the constructor loops can append to them; they are filled
	 * only once, when the view is built.
	 */
	String cardsText = "";
}
