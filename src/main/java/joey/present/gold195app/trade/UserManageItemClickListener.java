/*
 * Records which saved user was tapped and posts code 1 to the view's UI handler, which shows the
 * action dialog for that user.
 */
package joey.present.gold195app.trade;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class UserManageItemClickListener implements OnItemClickListener {
	
	final JYUserManageView view;
	
	UserManageItemClickListener(JYUserManageView v) {
		view = v;
	}
	
	/**
	 * Stores the tapped row and posts total 1 so the handler shows the action dialog.
	 */
	public void onItemClick(AdapterView<?> parent, View v,
			int pos, long id) {
		// selectedIndex is set before the message is sent, so the dialog acts on this row.
		view.selectedIndex = pos;
		Message msg = view.uiHandler.obtainMessage();
        Bundle data = new Bundle();
        data.putInt("total", 1);
        msg.setData(data);
        view.uiHandler.sendMessage(msg);	
	}	
}
