/*
 * Dialog button listener that dismisses the dialog whose button was pressed, whatever the button
 * index; it keeps the KLineView it was built with.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

 final class DismissDialogListener4 implements android.content.DialogInterface.OnClickListener {
	final KLineView view;
	 DismissDialogListener4(KLineView view) {
		super();
		this.view = view;
	}
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();		
	}
}
