package joey.present.gold195app.trade;

final class WtmxStartThread extends Thread {
	final JYWtmxView view;

	WtmxStartThread(JYWtmxView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		try {
			this.view.quoteThread = new DataLoadThread(this.view, this.view.handler);
			this.view.quoteThread.mode = 1;
			this.view.quoteThread.start();
			this.view.dataThread = null;
			this.view.dataThread = new QuoteRefreshThread(this.view, this.view.handler);
			JYWtmxView.markReady(this.view);
			this.view.dataThread.start();
		} catch (Exception exception) {
		}

	}
}
