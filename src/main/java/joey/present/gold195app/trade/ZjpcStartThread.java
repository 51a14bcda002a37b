/*
 * Starts quote polling for a JYZjpcView on a background thread. It builds a ZjpcPollThread, calls
 * markRunning, then starts the poller, and swallows any exception.
 */
package joey.present.gold195app.trade;

/**
 * 指价平仓启动线程
 */
final class ZjpcStartThread extends Thread {
	final JYZjpcView view;

	/**
	 * 构造函数
	 * 
	 * @param zView
	 *            指价平仓视图类
	 */
	ZjpcStartThread(final JYZjpcView zView) {
		view = zView;
	}

	/**
	 * 启动轮询线程
	 */
	@Override
	public final void run() {
		try {
			view.quoteRefresher = null;
			view.quoteRefresher = new ZjpcPollThread(
					view, view.handler);
			JYZjpcView.markRunning(view);
			view.quoteRefresher.start();
		} catch (Exception ex) {
		}
	}
}
