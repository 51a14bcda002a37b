/*
 * Click handler that runs the login view's network check unless HttpHelper.isDebounced returns
 * true, in which case the click does nothing.
 */
package joey.present.gold195app.trade;

import android.view.View;
import android.view.View.OnClickListener;
import joey.present.gold195app.trade.xml.HttpHelper;

final class NetworkCheckListener implements OnClickListener {
	
	final JYLoginView view;
	
	NetworkCheckListener(JYLoginView view) {
		this.view = view;
	}
	
	@Override
	public final void onClick(View view) {
		if (!HttpHelper.isDebounced()) {
			this.view.checkNetwork();
		}
	}
}
