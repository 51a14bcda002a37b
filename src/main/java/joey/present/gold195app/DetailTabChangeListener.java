/*
 * Records the new tab index on DetailTab. When the tab tagged "tab1" is picked, it starts
 * StartView with the home category and the clear-top flag, then finishes DetailTab.
 */
package joey.present.gold195app;

import android.content.Intent;
import android.widget.TabHost;

final class DetailTabChangeListener
	implements TabHost.OnTabChangeListener
{

	DetailTabChangeListener(DetailTab detailtab)
	{
		super();
		owner = detailtab;
	}

	public final void onTabChanged(String s)
	{
		int i = owner.tabHost.getCurrentTab();
		// The fling handler checks selectedTab for tabs 1 and 2, so the index is stored here on
		// every change.
		owner.selectedTab = i;
		if ("tab1".equals(s))
		{
			Intent intent = new Intent(owner, StartView.class);
			intent.addCategory("android.intent.category.HOME");
			// An existing StartView is brought up again instead of being stacked.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			owner.startActivity(intent);
			owner.finish();
		}
	}

	final DetailTab owner;
}
