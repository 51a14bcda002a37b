/*
 * Dialog button handler that dismisses the dialog first and then finishes PriceViewTTJ, so the
 * dialog is gone before the activity ends.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class DismissExitListener implements android.content.DialogInterface.OnClickListener {
	
	final PriceViewTTJ activity;
	
	DismissExitListener(PriceViewTTJ activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
