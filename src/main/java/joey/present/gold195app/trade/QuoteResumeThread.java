/*
 * Starts a fresh QuoteThread for JYZjjcView, marking the view first.
 */
package joey.present.gold195app.trade;

final class QuoteResumeThread extends Thread {
	final JYZjjcView view;

	QuoteResumeThread(JYZjjcView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		try {
			this.view.quoteThread = null;
			this.view.quoteThread = new QuoteThread(this.view, this.view.handler);
			// QuoteThread loops only while view.running is true, so the view is marked before the
			// thread starts.
			JYZjjcView.markRunning(this.view);
			this.view.quoteThread.start();
		} catch (Exception exception) {
		}
	}
}
