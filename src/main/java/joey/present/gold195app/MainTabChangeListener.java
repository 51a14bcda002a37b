/*
 * Selecting the tab with id "tab1" starts StartView with the home category and the clear-top flag,
 * then finishes this tab host. Other tab ids are ignored.
 */
package joey.present.gold195app;

import android.content.Intent;
import android.widget.TabHost;

final class MainTabChangeListener implements TabHost.OnTabChangeListener
{
	final MainTab mainTab;
	MainTabChangeListener(MainTab tab)
	{
		 this.mainTab = tab;
	}

	public final void onTabChanged(String tabId)
	{
		if ("tab1".equals(tabId))
		{
			Intent intent = new Intent(this.mainTab, StartView.class);
			intent.addCategory("android.intent.category.HOME");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.mainTab.startActivity(intent);
			this.mainTab.finish();
		}
	}
}
