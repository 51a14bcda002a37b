/*
 * Dialog button listener that dismisses the dialog it was clicked in and leaves the JYZjpcView as
 * it is.
 */
package joey.present.gold195app.trade;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final JYZjpcView view;

	DismissClickListener(final JYZjpcView zView) {
		view = zView;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
