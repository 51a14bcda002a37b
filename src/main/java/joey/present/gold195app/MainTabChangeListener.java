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

	public final void onTabChanged(String paramAnonymousString)
	{
		if ("tab1".equals(paramAnonymousString))
		{
			Intent localIntent = new Intent(this.mainTab, StartView.class);
			localIntent.addCategory("android.intent.category.HOME");
			localIntent.addFlags(67108864);
			this.mainTab.startActivity(localIntent);
			this.mainTab.finish();
		}
	}
}
