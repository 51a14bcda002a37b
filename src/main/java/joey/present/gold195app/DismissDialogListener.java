/*
 * Dialog button listener that dismisses the dialog whose button was pressed, whatever the button
 * index; it keeps the InforDetailView it was built with.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

 final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
	final InforDetailView view;
	DismissDialogListener(InforDetailView view) {
		super();
		this.view = view;
	}
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
