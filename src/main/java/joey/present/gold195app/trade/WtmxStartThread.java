/*
 * Starts the JYWtmxView data flow: one immediate DataLoadThread load, then a QuoteRefreshThread
 * that keeps reloading.
 */
package joey.present.gold195app.trade;

final class WtmxStartThread extends Thread {
	final JYWtmxView view;

	WtmxStartThread(JYWtmxView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		try {
			this.view.loadThread = new DataLoadThread(this.view, this.view.handler);
			this.view.loadThread.mode = 1;
			this.view.loadThread.start();
			this.view.refreshThread = new QuoteRefreshThread(this.view, this.view.handler);
			// The view is marked before the refresh thread starts, because QuoteRefreshThread
			// loops only while view.ready is true.
			JYWtmxView.markReady(this.view);
			this.view.refreshThread.start();
		} catch (Exception exception) {
		}

	}
}
