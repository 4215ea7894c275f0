/*
 * Fills an about panel when clicked. The listener keeps the two text views it was built with and,
 * on each click, overwrites the first with a fixed title and the second with fixed rich text.
 * Nothing is read from the owning guide view, so repeated clicks produce the same content every
 * time.
 */
package excel.ui;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

final class AboutClickListener implements View.OnClickListener
{
	final GuideView owner;

    /**
     * Both text views must be non-null, because onClick dereferences them without any check. The
     * listener only writes into them and never creates them.
     */
    AboutClickListener(GuideView obj1, TextView textview, TextView textview1)
    {
        owner = obj1;
        titleView = textview;
        bodyView = textview1;
    }

    public final void onClick(View view)
    {
        // setText replaces whatever title was shown before, so the panel holds one heading however
        // often it is clicked.
        titleView.setText("\u3010\u5173\u4E8E&\u9E23\u8C22\u3011");
        // Html.fromHtml turns the markup into styled text. Each entry is a yellow label followed
        // by a white value, and entries are separated by br tags because plain newlines are
        // collapsed when markup is parsed. To add an entry, copy one label/value pair of FONT
        // spans together with its br tag.
        bodyView.setText(Html.fromHtml("<FONT color=yellow>\u6E38\u620F\u540D\u79F0:</Font><FONT color=white>\u3000Excel\u6740</Font><br><FONT color=yellow>\u624B\u673A\u7CFB\u7EDF:</Font><FONT color=white>\u3000Android1.6\u4EE5\u4E0A(\u542B)</Font><br><FONT color=yellow>\u3000\u5206\u8FA8\u7387:</Font><FONT color=white>\u3000\u5168\u5206\u8FA8\u7387\uFF0C\u5B8C\u5168\u81EA\u9002\u5C4F</Font><br><FONT color=yellow>\u4F5C\u3000\u3000\u8005:</Font><FONT color=white>\u3000\u7A0B\u5E8F-\u963F\u6728   \u7F8E\u672F-Alex</Font><br><FONT color=yellow>\u5B98\u65B9\u7F51\u7AD9:</Font><FONT color=white>\u3000http://www.studio.example</Font><br><FONT color=yellow>\u65B0\u6D6A\u5FAE\u535A:</Font><FONT color=white>\u3000sample_weibo</Font><br><FONT color=yellow>\u5B98\u65B9\u5FAE\u4FE1:</Font><FONT color=white>\u3000sample_wechat</Font><br><FONT color=yellow>\u4EA4\u6D41\uFF31\u7FA4:</Font><FONT color=white>\u300012345678</Font><br><FONT color=yellow>\u8054\u7CFB\u90AE\u7BB1:</Font><FONT color=white>\u3000contact@studio.example</Font><br><FONT color=yellow>\u8D5E\u52A9\u8D26\u53F7:</Font><FONT color=white>\u3000sponsor@studio.example(\u652F\u4ED8\u5B9D)</Font><br><FONT color=yellow>\u3000\u3000\u58F0\u660E:</Font><FONT color=yellow>\u3000\u672C\u6E38\u620F\u7248\u6743\u6240\u6709\u4E3A\u661F\u8FB0\u6E38\u620F\uFF0C\u672A\u7ECF\u661F\u8FB0\u6E38\u620F\u540C\u610F\uFF0C\u4EFB\u4F55\u4E2A\u4EBA\u548C\u5355\u4F4D\u4E0D\u5F97\u7BE1\u6539\u3001\u4E0D\u5F97\u5546\u7528\uFF0C\u5426\u5219\u5C06\u8FFD\u7A76\u5176\u6CD5\u5F8B\u8D23\u4EFB\u3002</Font><br><br><FONT color=yellow size = 18>\u3000\u3000\u3000\u3000\u300A\u9E23\u3000\u8C22\u300B</Font><br><FONT color=white>\u3000\u3000\u7ECF\u5386\u4E86\u4E24\u4E2A\u591A\u6708\u7684\u7CBE\u5FC3\u7B79\u5907\u548C\u594B\u6218\uFF0CExcel\u6740\u624B\u673A\u7248\u6210\u529F\u53D1\u5E03\u4E86\uFF01<br>\u3000\u3000\u5728\u6B64\uFF0C\u7279\u522B\u611F\u8C22\u7A0B\u5E8F\u8BBE\u8BA1\u5E08\u963F\u6728\u548C\u7F8E\u672F\u8BBE\u8BA1\u5E08Alex\u7684\u8F9B\u52E4\u4ED8\u51FA\uFF0C\u611F\u8C22\u7F51\u53CB\u7532\u3001\u7F51\u53CB\u4E59\u3001\u7F51\u53CB\u4E19\u3001\u7F51\u53CB\u4E01\u3001\u7F51\u53CB\u620A\u3001\u7F51\u53CB\u5DF1\u3001\u7F51\u53CB\u5E9A\u3001\u7F51\u53CB\u8F9B\u3001\u7F51\u53CB\u58EC\u3001\u7F51\u53CB\u7678\u3001\u7F51\u53CB\u5B50\u3001\u7F51\u53CB\u4E11\u3001\u7F51\u53CB\u5BC5\u3001\u7F51\u53CB\u536F\u3001\u7F51\u53CB\u8FB0\u3001\u7F51\u53CB\u5DF3\u7B49\u670B\u53CB\u7684\u65E0\u79C1\u5949\u732E\uFF0C\u611F\u8C22\u6240\u6709\u559C\u6B22Excel\u6740\u7684\u670B\u53CB\u4EEC\u7684\u5173\u6CE8\u548C\u652F\u6301\uFF01<br>\u3000\u3000\u661F\u8FB0\u6E38\u620F\u81F4\u529B\u4E8E\u5065\u5EB7\u751F\u6D3B\u4E8B\u4E1A\uFF0C\u63D0\u4F9B\u6BCD\u5A74\u4FDD\u5065\u54A8\u8BE2\uFF0C\u5E7C\u513F\u65E9\u6559\u54A8\u8BE2\uFF0C\u613F\u610F\u6210\u4E3A\u5927\u5BB6\u5065\u5EB7\u751F\u6D3B\u7684\u670B\u53CB\uFF01\u4E5F\u613F\u610F\u4E3A\u4F18\u79C0\u4EA7\u54C1\u63D0\u4F9B\u5E7F\u544A\u670D\u52A1\uFF01<br>\u3000\u3000\u3000\u3000\u3000\u661F\u8FB0\u6E38\u620F<br>\u3000\u3000\u3000\u3000\u30002011-08-12</font>"));
    }

	/**
	 * These are the target views for the title and the body, and they are set once in the
	 * constructor.
	 */
	private final TextView titleView;
    private final TextView bodyView;
}
