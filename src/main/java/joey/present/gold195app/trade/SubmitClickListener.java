/*
 * Submit button handler that calls validateAndSubmit only when HttpHelper.isDebounced() returns
 * false.
 */
package joey.present.gold195app.trade;

import android.view.View;

import joey.present.gold195app.trade.xml.HttpHelper;

final class SubmitClickListener implements View.OnClickListener {
	final JYZjjcView view;

	SubmitClickListener(JYZjjcView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		if (!HttpHelper.isDebounced()) {
			this.view.validateAndSubmit();
		}
	}
}
