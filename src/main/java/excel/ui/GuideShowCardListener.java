/*
 * Click handler for the guide screen: each tap fills the shared title and content views with the
 * card catalogue, reading both strings from the GuideView when clicked.
 */
package excel.ui;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the card catalogue (GuideView.generalsText, built from CardLibrary.cards2) under the
 * 【卡牌说明】 title.
 */
final class GuideShowCardListener
	implements android.view.View.OnClickListener
{
	final GuideView face;
	private final TextView titleView;
	private final TextView contentView;

	GuideShowCardListener(GuideView guide, TextView title, TextView content)
	{
		this.face = guide;
		this.titleView = title;
		contentView = content;
	}

	public final void onClick(View view)
	{
		titleView.setText(face.cardTitle);
		// The catalogue holds HTML markup, so it is parsed into styled text rather than shown raw.
		contentView.setText(Html.fromHtml(face.generalsText));
	}
}
