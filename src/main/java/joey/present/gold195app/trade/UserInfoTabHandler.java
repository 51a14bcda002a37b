/*
 * Handles the user-info screen's UI messages by "total": 9 alerts an expired session and 1 shows
 * account info. Code 2 rebuilds the two tabs, holdings (JYCcmxView) and entrusts (JYWtmxView),
 * each started with view.args. It then gives the button for "tabno" the accent color and selects
 * that tab. Any exception while rebuilding is swallowed.
 */
package joey.present.gold195app.trade;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TabHost;

import java.lang.reflect.Field;

import joey.present.gold195app.trade.xml.Constants;

//消息处理
final class UserInfoTabHandler extends Handler {

	final JYUserInfoView view;
	
	UserInfoTabHandler(JYUserInfoView v) {
		view = v;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		int val = data.getInt("total");
		if (val == 9) {
			view.showAlert("账号失效","请重新登录");
		}
		if (val == 1) {
			view.showAccountInfo();
		}
		try {
			if (val == 2) {
				int tabno = msg.getData().getInt("tabno");
				// The tab host is fetched again and cleared before each rebuild, so repeated
				// code-2 messages do not add duplicate tabs.
				view.tabHost = null;
				view.tabHost = view.getTabHost();
				view.tabHost.clearAllTabs();
		        Intent intent = new Intent(view, JYCcmxView.class);
		        intent.putExtras(view.args);
		        TabHost.TabSpec spec = view.tabHost.newTabSpec("tab1").setIndicator(view.createTabView("持仓明细", 0)).setContent(intent);
		        // addFlags returns the same intent, so setContent(i) sets that intent again, now
		        // carrying FLAG_ACTIVITY_CLEAR_TOP.
		        Intent i = intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        spec.setContent(i);
		        view.tabHost.addTab(spec);
		        intent = new Intent(view, JYWtmxView.class);
		        intent.putExtras(view.args);
		        spec = view.tabHost.newTabSpec("tab2").setIndicator(view.createTabView("委托明细", 1)).setContent(intent);
		        i = intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        spec.setContent(i);
		        view.tabHost.addTab(spec);
				if (tabno == 0) {
					view.holdTabButton.setBackgroundColor(Constants.accentColor);
					view.entrustTabButton.setBackgroundColor(Color.GRAY);
				}
				
				if (tabno == 1) {
					view.holdTabButton.setBackgroundColor(Color.GRAY);
					view.entrustTabButton.setBackgroundColor(Constants.accentColor);
				}			
				try {
					// The write depends on the platform TabHost having a private mCurrentTab
					// field. If it fails, the trace is printed and setCurrentTab below still runs.
					Field field = view.tabHost.getClass().getDeclaredField("mCurrentTab");				
					field.setAccessible(true);
					field.setInt(view.tabHost, 0);
				} catch (Exception e) {
					e.printStackTrace();						
				}
				view.tabHost.setCurrentTab(tabno);
			}
		} catch (Exception e) {}
	}
}
