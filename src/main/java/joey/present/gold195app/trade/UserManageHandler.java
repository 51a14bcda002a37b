package joey.present.gold195app.trade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Handles only total 1, which shows the action dialog for the tapped user.
 */
final class UserManageHandler extends Handler {

	final JYUserManageView view;
	
	UserManageHandler(JYUserManageView v) {
		view = v;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		int val = data.getInt("total");
		if (val == 1) {
			view.showActionDialog();
		}		
	}
}
