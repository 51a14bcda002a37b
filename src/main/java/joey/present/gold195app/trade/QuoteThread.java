/*
 * Polling loop for JYZjjcView that starts a new OrderThread in mode 1 every 6 seconds while
 * view.running is true, each refreshing the quote and posting total 1.
 */
package joey.present.gold195app.trade;

import android.os.Handler;

final class QuoteThread extends Thread {
	final JYZjjcView view;
	private long     timeout = 10000L;
	Handler          handler;

	QuoteThread(JYZjjcView view, Handler handler) {
		this.view = view;
		this.handler = handler;
	}

	@Override
	public final void run() {
		// Refreshes the quote every 6 seconds while the view is running
		while (this.view.running) {
			try {
				sleep(6000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// A new thread is needed each pass, since a Thread can be started only once.
			this.view.orderThread = new OrderThread(this.view, this.view.handler);
			this.view.orderThread.mode = 1;
			this.view.orderThread.start();
		}
	}
}
