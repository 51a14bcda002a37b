/*
 * Finishes the user-info screen when its close control is clicked.
 */
package joey.present.gold195app.trade;

import android.view.View;
import android.view.View.OnClickListener;

final class UserInfoCloseListener implements OnClickListener {
	
	final JYUserInfoView view;
	
	UserInfoCloseListener(JYUserInfoView v) {
		view = v;
	}
	
    public void onClick(View v) {
    	view.finish();
	}
}
