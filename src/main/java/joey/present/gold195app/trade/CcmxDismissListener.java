package joey.present.gold195app.trade;

import android.view.View;

/**
 * Click listener that only closes the order dialog of a JYCcmxView and sends nothing to its
 * handler.
 */
final class CcmxDismissListener implements View.OnClickListener {
	final JYCcmxView view;

	CcmxDismissListener(final JYCcmxView ccmxView) {
		view = ccmxView;
	}

	@Override
	public final void onClick(final View v) {
		view.orderDialog.dismiss();
	}
}
