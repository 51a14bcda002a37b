/*
 * Dialog button handler for PriceViewTTJ whose only effect is to dismiss the clicked dialog.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class DismissListener implements android.content.DialogInterface.OnClickListener {
	
	final PriceViewTTJ activity;
	
	DismissListener(PriceViewTTJ activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
