/*
 * Click handler that finishes the JYZjjcView activity, closing that screen.
 */
package joey.present.gold195app.trade;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final JYZjjcView view;

	CloseClickListener(JYZjjcView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		this.view.finish();
	}
}
