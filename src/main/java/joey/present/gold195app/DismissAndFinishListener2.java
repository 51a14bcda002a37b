/*
 * Dialog button handler that dismisses the dialog and then finishes the owning PriceViewGG,
 * closing that screen as well.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class DismissAndFinishListener2 implements DialogInterface.OnClickListener {
	final PriceViewGG owner;

	DismissAndFinishListener2(PriceViewGG priceviewgg) {
		super();
		owner=priceviewgg;
	}

	@Override 
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.finish();		
	}
}
