/*
 * Dialog button handler whose only action is closing the dialog, with no effect on the owning
 * screen.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class NoticeDialogDismissListener implements DialogInterface.OnClickListener {
	final PriceViewGG owner;

	NoticeDialogDismissListener(PriceViewGG priceviewgg) {
		super();
		owner=priceviewgg;
	}

	@Override 
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
	}
}
