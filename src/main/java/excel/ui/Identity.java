package excel.ui;

import android.view.View;

/**
 * Cycles the stored identity on each click and saves it; the field is set before UpdateIdentity so
 * the refresh reads the new value.
 */
final class Identity implements android.view.View.OnClickListener
{
	final GameSettingsView owner;

	Identity(GameSettingsView host)
	{
		this.owner = host;
	}

	public final void onClick(View view)
	{
		String next = "随机";
		String[] identities = { "随机", "主公", "忠臣", "反贼", "内奸" };
		// Move to the identity after the current one; after the last one, or if none matches, back to random
		for (int i = 0; i < identities.length; i++)
		{
			if (this.owner.game.Identity.equals(identities[i]))
			{
				if (i + 1 < identities.length)
					next = identities[i + 1];
				break;
			}
		}
		this.owner.game.Identity = next;
		this.owner.game.saveString("Identity", next);
		this.owner.UpdateIdentity();
	}
}
