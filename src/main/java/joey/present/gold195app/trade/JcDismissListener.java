/*
 * Dialog button listener that dismisses the dialog it was clicked in and leaves the JYJcView as it
 * is.
 */
package joey.present.gold195app.trade;

import android.content.DialogInterface;

final class JcDismissListener implements DialogInterface.OnClickListener {
	final JYJcView view;

	JcDismissListener(final JYJcView jcView) {
		view = jcView;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
