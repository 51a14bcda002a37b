/*
 * Dialog button handler that only dismisses its dialog, leaving the JYZjjcView screen open.
 */
package joey.present.gold195app.trade;

import android.content.DialogInterface;

final class OrderAlertOkListener implements
		android.content.DialogInterface.OnClickListener {
	final JYZjjcView view;

	OrderAlertOkListener(JYZjjcView view) {
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
