/*
 * Dismisses the dialog whose button was pressed; the held user-management view is not used.
 */
package joey.present.gold195app.trade;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class DismissListener2 implements OnClickListener {

	final JYUserManageView view;
	
	DismissListener2(JYUserManageView v) {
		view = v;
	}
	
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
	}
}
