/*
 * Dialog confirm listener that starts a SaveOptionalThread and then dismisses the dialog without
 * waiting for the save.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class AddOptionalConfirmListener implements android.content.DialogInterface.OnClickListener {
	final KLineView view;
	AddOptionalConfirmListener(KLineView view) {
		super();
		this.view = view;
	}
	public final void onClick(DialogInterface dialog, int which) {

		// The thread reaches the KLineView through this listener's view field.
		new SaveOptionalThread(this).start();
		dialog.dismiss();
	}
}
