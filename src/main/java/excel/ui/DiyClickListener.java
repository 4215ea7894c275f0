/*
 * Builds the text shown when the DIY entry of the guide is clicked. It scans the general table for
 * generals in one of eleven listed packs whose modified field is non-zero. Each match becomes a
 * coloured HTML line with name, pack, kingdom, gender, max HP and skill names. Fixed usage
 * instructions are then appended, and the markup goes to the content view through Html.fromHtml.
 * Nothing is cached, so each click rebuilds the list from the current table.
 */
package excel.ui;

import android.text.Html;
import android.view.View;
import android.widget.TextView;
import excel.game.CardLibrary;
import excel.game.General;

final class DiyClickListener
	implements android.view.View.OnClickListener
{
	final GuideView face;
	private final TextView titleView;
	private final TextView contentView;

	DiyClickListener(GuideView guide, TextView title, TextView content)
	{
		this.face = guide;
		this.titleView = title;
		contentView = content;
	}

	public void onClick(View view)
	{
		titleView.setText("【DIY功能】");
		String html = "";
		// Index 0 of the table is skipped, so the scan covers entries 1 through the last.
		for (int i = 1; i < CardLibrary.heroes.length; i++)
		{
			General gl = CardLibrary.heroes[i];
			// Only generals from these eleven packs with a non-zero modified marker are listed;
			// any other general adds nothing to the output.
			if (((gl.pack.equals("标准武将")) || (gl.pack.equals("星火燎原")) || 
			(gl.pack.equals("手杀武将")) || (gl.pack.equals("神话再临")) || 
			(gl.pack.equals("国战武将")) || (gl.pack.equals("神魔武将")) || 
			(gl.pack.equals("SP专属")) || (gl.pack.equals("界限突破")) || 
			(gl.pack.equals("一将成名")) || (gl.pack.equals("E鸣惊人")) || 
			(gl.pack.equals("扩展武将"))) && gl.modified != 0)
			{
				html = html + "</font><font color=yellow>【</font><font color=blue>" + gl.name + "</font>" 
						+ "<font color=red>·</font><font Color=#FFFFFF>" + gl.pack + "</font>"

						+ "<font color=red>·</font><font color=yellow>" + gl.kingdom + "</font>" 
						+ "<font color=red>·</font><font Color=#FFFFFF>" + (gl.male ? "男" : "女") + "</font>"
						+ "<font color=red>·<font color=yellow>" + gl.maxHp + "血</font>" 
						+ "<font color=red>·</font><font color=green>(";
				// A skill slot of 0 or less is empty, and a filled slot's name is looked up in
				// cards3 by that index. A comma goes before a name only when an earlier slot is
				// filled, so skill1=0, skill2=5, skill3=7 gives the names of entries 5 and 7 with
				// one comma between them and none in front.
				if (gl.skill1 > 0)
					html = html + CardLibrary.cards3[gl.skill1].name;
				if (gl.skill2 > 0)
				{
					if (gl.skill1 > 0)
						html = html + ",";
					html = html + CardLibrary.cards3[gl.skill2].name;
				}
				if (gl.skill3 > 0)
				{
					if ((gl.skill1 > 0) || (gl.skill2 > 0))
						html = html + ",";
					html = html + CardLibrary.cards3[gl.skill3].name;
				}
				if (gl.skill4 > 0)
				{
					if ((gl.skill1 > 0) || (gl.skill3 > 0) || (gl.skill2 > 0))
						html = html + ",";
					html = html + CardLibrary.cards3[gl.skill4].name;
				}
				html = html + ")</font>" + "<font color=yellow>】</font>" + "<font color=red><br>" 
						+ "--------------------------------------------------------------------<br>";
			}
		}
		// The header is added once at least one entry has been written, while the usage text below
		// is appended whether or not any general matched.
		if (html != "")
			html = "<font Color=#FFB6C1>〖已修改武将〗</font><br>" + html;
		html = html + "<font Color=#FFA500>Excel杀周泰版--天牢终极版用法：</font><br><font Color=#FFFFFF>打开设置--武将DIY，有如下的使用方法：<br>1.移动武将<br>输入需要移动的武将名称、势力、性别、血量：<br>\r\n如 神关羽 蜀 男 5 第一个技能为X（X需为标、手、扩、神、魔、E、界、国、SP、将、天牢中的一个） +3个有效技能（可以是相同的技能），就会将【神关羽】移动到相应位置。\r\n=。=，若X为天牢，运用此功能可以关掉【神关羽】，还有炼狱KOF中你们不希望对手拥有的【蔡文姬】。<br>2.DIY武将<br>和原来的DIY一模一样，不过需要注意的是，DIY武将的名称不得与扩展包内武将相同。<br>3.编辑武将<br>输入你要编辑的武将的名称并在技能框内输入相应的技能，则可以将该武将的技能改变(输入白板处不会有技能)。<br>4.DIY三英BOSS<br>输入神左慈可以DIY神左慈的技能(神左慈有技能便可在三英模式内使用，不允许双将，若需关闭则在所有技能框内输入白板)，输入神左慈2便可DIY神左慈变身后获得的技能。<br>\r\n注意:移动武将和编辑武将只能是扩展包内的武将，修改过的武将可以在此处查看，所有数据在游戏重启时清零</font>\r\n";
		contentView.setText(Html.fromHtml(html));
	}
}
