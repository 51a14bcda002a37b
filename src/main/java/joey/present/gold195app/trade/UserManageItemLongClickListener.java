/*
 * Ignores long presses on user rows.
 */
package joey.present.gold195app.trade;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

//长按用户项目，不做处理
final class UserManageItemLongClickListener implements OnItemLongClickListener {

	final JYUserManageView view;
	
	UserManageItemLongClickListener(JYUserManageView v) {
		view = v;
	}
	
	public boolean onItemLongClick(AdapterView<?> parent, View v,
			int pos, long id) {
		// Returning false leaves the long press unconsumed by this listener.
		return false;
	}
}
