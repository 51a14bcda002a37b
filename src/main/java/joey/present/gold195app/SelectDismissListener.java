/*
 * Dialog button handler for SelectView that closes the dialog and leaves the activity in place.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class SelectDismissListener implements android.content.DialogInterface.OnClickListener {
	
	final SelectView activity;
	
	SelectDismissListener(SelectView activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
