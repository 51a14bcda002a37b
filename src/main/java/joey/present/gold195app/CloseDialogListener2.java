/*
 * Dialog button handler for PriceViewTTJ that only dismisses the dialog it is attached to; the
 * held activity is never read.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class CloseDialogListener2 implements android.content.DialogInterface.OnClickListener {
	
	final PriceViewTTJ activity;
	
	CloseDialogListener2(PriceViewTTJ activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface d, int which){
		d.dismiss();
	}
}
