/*
 * Dialog button listener whose click only dismisses the dialog; the FenbiView it keeps is never
 * read.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class FenbiCancelListener implements
DialogInterface.OnClickListener
{
	final FenbiView view;
	
	FenbiCancelListener(FenbiView view) {
		this.view = view;
	}
	
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
