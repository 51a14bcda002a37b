/*
 * Click listener that finishes the JYFirstView activity it holds, closing that screen.
 */
package joey.present.gold195app.trade;

import android.view.View;

final class FirstFinishListener implements View.OnClickListener {
	final JYFirstView view;

	FirstFinishListener(final JYFirstView firstView) {
		view = firstView;
	}

	@Override
	public final void onClick(final View v) {
		view.finish();
	}
}
