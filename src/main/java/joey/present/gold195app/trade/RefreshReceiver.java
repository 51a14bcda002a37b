/*
 * Broadcast receiver that, on the joey.present.gold195app.refresh action, resets the detail
 * screen's selected index to -1 and tells its list adapter to redraw.
 */
package joey.present.gold195app.trade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshReceiver extends BroadcastReceiver {
	
	final JYCcmxView view;
	
	RefreshReceiver(JYCcmxView view) {
		this.view = view;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("joey.present.gold195app.refresh")) {
			this.view.detailIndex = -1;
			// The null check covers a broadcast arriving before listView is assigned.
			if (this.view.listView != null) {
				((CcmxAdapter)this.view.listView.getAdapter()).notifyDataSetChanged();
			}
		}
	}
}
