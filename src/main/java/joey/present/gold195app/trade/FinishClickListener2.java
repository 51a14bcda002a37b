/*
 * Click listener that finishes the JYZjpcView activity it holds, closing that screen.
 */
package joey.present.gold195app.trade;

import android.view.View;

final class FinishClickListener2 implements View.OnClickListener {
	final JYZjpcView view;

	FinishClickListener2(final JYZjpcView zView) {
		view = zView;
	}

	@Override
	public final void onClick(final View v) {
		view.finish();
	}
}
