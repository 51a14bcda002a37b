/*
 * Runs on the thread whose looper the handler was created on and acts on the "total" code: 1
 * starts a HeartbeatThread2 and fills the lists, 2 shows errorMessage in an alert when it is
 * non-empty, and 4 refreshes prices only while owner.resumed.
 */
package joey.present.gold195app;

import android.os.Handler;
import android.os.Message;

final class QuoteMessageHandler extends Handler {
	final PriceViewGG owner;

	QuoteMessageHandler(PriceViewGG priceviewgg) {
		super();
		owner=priceviewgg;
	}

	@Override
	public final void handleMessage(Message msg) {
		int cmd = msg.getData().getInt("total");
		if (cmd == 1) {
			owner.heartbeatThread = new HeartbeatThread2(owner, (byte) 0);
			owner.heartbeatThread.start();
			owner.populateLists();
		}
		if (cmd == 2) {
			if (!"".equals(owner.errorMessage)) {
				owner.showAlert("\u5F02\u5E38", owner.errorMessage);
			}
		}
		if (cmd == 4) {
			if (owner.resumed) {
				owner.refreshPrices();
			}
		}
		
	}
}
