/*
 * Dialog button handler for RegView that only dismisses the dialog and keeps the form open.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class RegDismissListener implements android.content.DialogInterface.OnClickListener {
	
	final RegView activity;
	
	RegDismissListener(RegView activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
