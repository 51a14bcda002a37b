/*
 * On confirming, dismisses the dialog, deletes the selected user through the view, then opens the
 * first screen. The management screen is not finished here.
 */
package joey.present.gold195app.trade;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

final class UserManageConfirmListener implements OnClickListener {

	final JYUserManageView view;
	
	UserManageConfirmListener(JYUserManageView v) {
		view = v;
	}

	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        view.deleteSelectedUser();
        Intent intent = new Intent(view, JYFirstView.class);
        view.startActivity(intent);
	}
}
