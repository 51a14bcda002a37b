/*
 * Click handler that calls refreshDrawableState on the main tab screen's tab host, which updates
 * its state-dependent drawables.
 */
package joey.present.gold195app.trade;

import android.view.View;
import android.view.View.OnClickListener;

final class RefreshClickListener implements OnClickListener {
	
	final JYMainTab view;
	
	RefreshClickListener(JYMainTab view) {
		this.view = view;
	}
	
	@Override
	public final void onClick(View view) {
		this.view.tabHost.refreshDrawableState();
	}
}
