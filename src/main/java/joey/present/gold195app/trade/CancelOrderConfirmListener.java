/*
 * Dialog button handler that ignores which button was pressed: it closes the dialog first, then
 * calls JYWtmxView.cancelOrder with the screen it was built for.
 */
package joey.present.gold195app.trade;

import android.content.DialogInterface;

final class CancelOrderConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final JYWtmxView view;

	CancelOrderConfirmListener(JYWtmxView view) {
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		JYWtmxView.cancelOrder(this.view);
	}
}
