/*
 * Dialog button handler that dismisses the clicked dialog and leaves the owning PriceViewGG screen
 * open.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class DialogDismissListener2 implements DialogInterface.OnClickListener {
	final PriceViewGG owner;

	DialogDismissListener2(PriceViewGG priceviewgg) {
		super();
		owner=priceviewgg;
	}

	@Override 
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
