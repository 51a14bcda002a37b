/*
 * Dialog button handler that starts a SaveOptionalThread2 built from this listener, then dismisses
 * the dialog at once without waiting for that thread.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class ConfirmClickListener implements android.content.DialogInterface.OnClickListener {

	final TimeDataView view;

	ConfirmClickListener(final TimeDataView view) {
		this.view = view;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		SaveOptionalThread2 sot = new SaveOptionalThread2(this);
		sot.start();
		dialog.dismiss();
	}
}
