/*
 * On the dialog button, dismisses the dialog and deletes the selected user, staying on the
 * user-management screen.
 */
package joey.present.gold195app.trade;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class UserManageDialogListener implements OnClickListener {

	final JYUserManageView view;
	
	UserManageDialogListener(JYUserManageView v) {
		view = v;
	}
	
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        view.deleteSelectedUser();
	}
}
