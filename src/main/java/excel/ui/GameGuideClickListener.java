/*
 * Shows a fixed introduction and control guide when its button is clicked. The title view gets the
 * section heading, and the content view gets one constant HTML block rendered through
 * Html.fromHtml. The guide view is stored but not read here, and nothing changes between clicks,
 * so repeated clicks redisplay the same text.
 */
package excel.ui;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

final class GameGuideClickListener
	implements android.view.View.OnClickListener
{
	final GuideView face;
	private final TextView titleView;
	private final TextView contentView;

	GameGuideClickListener(GuideView guide, TextView title, TextView content)
	{
		this.face = guide;
		this.titleView = title;
		contentView = content;
	}

	public final void onClick(View view)
	{
		titleView.setText("【游戏简介&操作指引】");
		// The whole markup is one literal. Its br tags give the line breaks, white font tags
		// colour the introduction and control entries, and a yellow font tag marks the guide
		// heading.
		contentView.setText(Html.fromHtml("<FONT color=white>　　Excel杀是青石工坊在MS Office Excel平台上设计的单机版三国杀游戏。<br>　　Excel杀以其单机游戏的超好体验、高智能的AI设计赢得了玩家的高度评价。<br>　　自2010年圣诞节推出起，Excel杀迅速为白领学生一族所喜爱，并被玩家广泛传播到各大论坛中，新浪和网易等门户网站也在第一时间进行相关报道，微软公司更是邀请其参加Office 2010的宣传活动。<br>　　Excel杀拥有1V1、3V3、五人身份局、八人身份局、虎牢关等游戏模式，包含风、火、林、军争等扩展包，更有独创设计的蚂蚁包，以及蜀汉传、KOF等极具创意的战斗模式，并支持双将和点将功能！给玩家带来全新的游戏体验。<br>　　2011年暑期推出的Excel杀安卓版，不仅拥有PC版所有的战斗模式和扩展包，还新增了山包。它支持Android 1.6及以上版本的操作系统，完全自适屏，平板电脑更可以享受1200×800的超高清游戏界面。<br>　　IOS/IPAD版也已经成功登录AppStore，曾获得免费游戏金榜第一！<br>　　近年来，由于主程序设计师白杨因个人原因无法对e杀进行更新，由@用户甲 @用户乙 @用户丙 @用户丁 @用户戊 @用户己 等贴吧达人继续进行e杀的更新，使e杀与时俱进，再添辉煌！</font><br><FONT color=yellow>《操作指引》</font><br><FONT color=white>【返回键】<br>在应用运行程中，按手机返回键，可以退出当前页面返回到上层画面。如果当前画面是菜单画面，则直接退出游戏。<br>【帮助信息】<br>点击菜单画面的【帮助信息】，查阅本游戏相关的信息以及鸣谢！<br>【我的积分】<br>点击菜单画面的【我的积分】，免费下载推荐的精品应用，可以获得积分，可以用于后续的更丰富的游戏体验！<br>【游戏设置】<br>在游戏设置画面，可以设置本游戏的各种开关及查看游戏统计数据。<br><br>【显/隐】<br>在游戏过程中，点击之，可以显示/隐藏更多的游戏履历。<br>【响/静】<br>在游戏过程中，点击之，可以随时打开/关闭声音。<br>【暂停/恢复】<br>在游戏过程中，点击之，可以暂停或恢复游戏。<br>【帮助/不帮】<br>在游戏过程中您可以随时点击[帮助/不帮]按钮，打开时点击武将头像可以查看武将基本信息和技能信息；点击卡牌或装备，则可显示卡牌说明。</font>"));
	}
}
