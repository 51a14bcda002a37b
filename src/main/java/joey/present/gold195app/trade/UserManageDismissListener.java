/*
 * Only dismisses the dialog whose button was pressed; the held management view is not touched.
 */
package joey.present.gold195app.trade;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class UserManageDismissListener implements OnClickListener {

	final JYUserManageView view;
	
	UserManageDismissListener(JYUserManageView v) {
		view = v;
	}
	
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
	}
}
