/*
 * Click handler that points the guide's shared title and content views at the 三国志 section, reading
 * the GuideView's strings at click time so later changes show.
 */
package excel.ui;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the 蜀汉传 battle mode text (GuideView.battleModeText) under the 【三国志】 title.
 */
final class GuideShowKingdomListener
	implements android.view.View.OnClickListener
{
	final GuideView face;
	private final TextView titleView;
	private final TextView contentView;

	GuideShowKingdomListener(GuideView guide, TextView title, TextView content)
	{
		this.face = guide;
		this.titleView = title;
		contentView = content;
	}

	public final void onClick(View view)
	{
		titleView.setText(face.kingdomTitle);
		// Parsed as HTML so the text's tags become formatting instead of literal characters.
		contentView.setText(Html.fromHtml(face.battleModeText));
	}
}
