/*
 * Dismisses the dialog whose button was clicked; it keeps the options screen but does nothing else
 * with it.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
	final OptionalView optionalView;

	CloseDialogListener(OptionalView optionalview) {
		super();
		optionalView = optionalview;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}

}
