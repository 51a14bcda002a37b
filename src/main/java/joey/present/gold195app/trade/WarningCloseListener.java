/*
 * Finishes the warning screen on click without storing the "warning" flag.
 */
package joey.present.gold195app.trade;

import android.view.View;
import android.view.View.OnClickListener;

final class WarningCloseListener implements OnClickListener {

	final JYWarningView view;
	
	WarningCloseListener(JYWarningView v) {
		view = v;
	}
	
    public void onClick(View v) {
       view.finish();		
	}
}
