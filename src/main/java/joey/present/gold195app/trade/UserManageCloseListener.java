/*
 * Finishes the user-management screen when its close control is clicked.
 */
package joey.present.gold195app.trade;

import android.view.View;
import android.view.View.OnClickListener;

final class UserManageCloseListener implements OnClickListener {
	
	final JYUserManageView view;
	
	UserManageCloseListener(JYUserManageView v) {
		view = v;
	}
	
	public void onClick(View v) {
        view.finish();
	}
}
