package joey.present.gold195app.trade;

import android.view.View;

import joey.present.gold195app.trade.xml.HttpHelper;

/**
 * Submit button; it does nothing while HttpHelper reports a debounce in effect.
 */
final class ZjpcSubmitListener implements View.OnClickListener {
	final JYZjpcView view;

	ZjpcSubmitListener(final JYZjpcView zView) {
		view = zView;
	}

	@Override
	public final void onClick(final View v) {
		if (!HttpHelper.isDebounced()) {
			JYZjpcView.submitClose(view);
		}
	}
}
