/*
 * Four-tab main screen. The price tab's activity depends on the market code: PriceViewTTJ for ttj,
 * PriceView for shgold, and PriceViewGG for any other. When the selection names the watchlist or
 * news tab, that tab opens and the price tab is given market ttj, exchange 8. Otherwise the price
 * tab opens.
 */
package joey.present.gold195app;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

public class MainTab extends TabActivity {

	TabHost tabHost;

	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		String selected = extras.getString("selected");
		boolean own = "newstab".equals(selected) || "mychoicetab".equals(selected);
		// A copy, so the market overrides reach only the price tab; the other tabs get the
		// original extras.
		Bundle market = new Bundle(extras);
		if (own) {
			market.putString("selected", "ttj");
			market.putString("selectedname", "天通金");
			market.putString("selectedex", "8");
		}
		String code = market.getString("selected");
		Class<?> price = "ttj".equals(code) ? PriceViewTTJ.class : "shgold".equals(code) ? PriceView.class : PriceViewGG.class;
		tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("首页").setContent(new Intent(this, SystemView.class)));
		tabHost.addTab(tabHost.newTabSpec("pricetab").setIndicator("行情").setContent(new Intent(this, price).putExtras(market)));
		tabHost.addTab(tabHost.newTabSpec("mychoicetab").setIndicator("自选").setContent(new Intent(this, OptionalView.class).putExtras(extras)));
		tabHost.addTab(tabHost.newTabSpec("newstab").setIndicator("资讯").setContent(new Intent(this, NewsView.class).putExtras(extras)));
		// The listener is added after the current tab is chosen, so that choice does not trigger
		// it.
		tabHost.setCurrentTabByTag(own ? selected : "pricetab");
		tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
	}
}
