/*
 * Dismisses the dialog and then finishes the options screen. Dismissing first closes the dialog
 * before its activity goes away.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class DismissAndFinishListener implements DialogInterface.OnClickListener {
	final OptionalView optionalView;

	DismissAndFinishListener(OptionalView optionalview) {
		super();
		optionalView = optionalview;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		optionalView.finish();
	}

}
