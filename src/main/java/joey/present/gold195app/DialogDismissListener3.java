/*
 * Dialog button handler for PriceViewTTJ that closes the dialog and leaves the activity running.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class DialogDismissListener3 implements android.content.DialogInterface.OnClickListener {
	
	final PriceViewTTJ activity;
	
	DialogDismissListener3(PriceViewTTJ activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
