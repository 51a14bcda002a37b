/*
 * Polling loop for JYWtmxView that starts a new DataLoadThread in mode 1 about every 13.5 seconds
 * while view.ready stays true.
 */
package joey.present.gold195app.trade;

import android.os.Handler;

final class QuoteRefreshThread extends Thread {
	final JYWtmxView view;
	private long     timeout = 10000L;
	Handler          handler;

	QuoteRefreshThread(JYWtmxView view, Handler handler) {
		this.view = view;
		this.handler = handler;
	}

	@Override
	public final void run() {
		// Reloads the data every 13.5 seconds while the view keeps the flag set
		while (this.view.ready) {
			try {
				sleep(13500L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			try {
				this.view.loadThread = new DataLoadThread(this.view, this.view.handler);
				this.view.loadThread.mode = 1;
				this.view.loadThread.start();
			} catch (Exception exception) {
			}
		}
	}
}
