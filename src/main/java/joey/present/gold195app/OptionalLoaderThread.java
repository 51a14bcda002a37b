/*
 * Starts the options screen's periodic refresh from a background thread. It installs a new
 * RefreshThread, calls prepareRefresh, then starts it. Any exception is swallowed.
 */
package joey.present.gold195app;

final class OptionalLoaderThread extends Thread {
	final OptionalView optionalView;

	OptionalLoaderThread(OptionalView optionalview) {
		super();
		optionalView = optionalview;
	}

	@Override
	public final void run() {
		try {
			optionalView.refreshThread = null;
			optionalView.refreshThread = new RefreshThread(optionalView, optionalView.handler);
			optionalView.prepareRefresh();
			optionalView.refreshThread.start();
		} catch (Exception exception) { }
	}

}
