/*
 * Dialog button handler that closes the dialog on any button press, whatever the which value.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class ErrorDialogDismissListener implements DialogInterface.OnClickListener {
	final PriceViewGG owner;

	ErrorDialogDismissListener(PriceViewGG priceviewgg) {
		super();
		owner=priceviewgg;
	}

	@Override 
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
