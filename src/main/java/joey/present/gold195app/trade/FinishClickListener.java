/*
 * Click handler that closes the login activity by calling finish on it.
 */
package joey.present.gold195app.trade;

import android.view.View;
import android.view.View.OnClickListener;

final class FinishClickListener implements OnClickListener {
	
	final JYLoginView view;
	
	FinishClickListener(JYLoginView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View view) {
		// this.view is the login activity; the parameter named view is the clicked widget.
		this.view.finish();
	}

}
