/*
 * Switches the user-info screen between its two tab buttons. Both buttons turn gray, then the
 * clicked one takes the accent color. Clicking the tab that is already shown reloads it only for
 * tab 0. The reload posts code 2 with "tabno" to the UI handler, which rebuilds the tabs.
 */
package joey.present.gold195app.trade;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import joey.present.gold195app.trade.xml.Constants;

final class TabClickListener implements OnClickListener {
	
	final JYUserInfoView view;
	
	TabClickListener(JYUserInfoView v, int index) {
		view = v;
		tabIndex = index;
	}
	
	private int tabIndex;

	public void onClick(View clicked) {
		view.holdTabButton.setBackgroundColor(Color.GRAY);
		view.entrustTabButton.setBackgroundColor(Color.GRAY);
		// With no tab host yet, only the button colors change.
		if (view.tabHost != null) {
			if (tabIndex != view.tabHost.getCurrentTab()) {
				view.tabHost.setCurrentTab(tabIndex);
			} else {				
				if (tabIndex == 0) {
					Message msg = view.uiHandler.obtainMessage();
		            Bundle data = new Bundle();
		            data.putInt("total", 2);
		            data.putInt("tabno",tabIndex);
		            msg.setData(data);	            
		            view.errorMessage = "";
		            view.uiHandler.sendMessage(msg);	
				}
			}
		}
		try {
			clicked.setBackgroundColor(Constants.accentColor);
		} catch (Exception e) {}
	}
}
