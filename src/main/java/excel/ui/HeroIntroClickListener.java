/*
 * Shows the general introduction by taking the guide view's cardsText and appending an achievement
 * line. That line shows completed only when the game's wjdly equals 1, followed by the luxun and
 * jielvmeng win counts out of 10 and 5.
 */
package excel.ui;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

final class HeroIntroClickListener
	implements android.view.View.OnClickListener
{
	final GuideView face;
	private final TextView titleView;
	private final TextView contentView;

	HeroIntroClickListener(GuideView guide, TextView title, TextView content)
	{
		this.face = guide;
		this.titleView = title;
		contentView = content;
	}

	public final void onClick(View view)
	{
		this.titleView.setText("【武将介绍】");
		TextView target = contentView;
		String cards = this.face.cardsText;
		target.setText(Html.fromHtml(cards + "<br>【儒生雄才】<br>扮演陆逊连续发动【连营】8次或以上。" 
				+ (this.face.game.wjdly == 1 ? "【已完成】" : "【未完成】") 
				+ "<br>" + "陆逊胜场：" + this.face.game.luxun + "/10     界吕蒙胜场：" + this.face.game.jielvmeng + "/5<br>"));
	}
}
