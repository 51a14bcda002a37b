/*
 * Closes the JYJcView screen it was built with when the attached view is clicked.
 */
package joey.present.gold195app.trade;

import android.view.View;

final class CloseClickListener2 implements android.view.View.OnClickListener {
	final JYJcView activity;
	
	CloseClickListener2(JYJcView jyJcView) {
		activity = jyJcView;
	}

	public final void onClick(View v) {
		activity.finish();
	}

}
