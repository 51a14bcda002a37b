/*
 * Only dismisses the dialog whose button was pressed; the held warning view is not used.
 */
package joey.present.gold195app.trade;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class WarningDismissListener implements OnClickListener {

	final JYWarningView view;
	
	WarningDismissListener(JYWarningView v) {
		view = v;
	}
	
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
	}
}
