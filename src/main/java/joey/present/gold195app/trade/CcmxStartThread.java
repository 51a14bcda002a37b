/*
 * Starts the positions view's work on a background thread. It launches one immediate type 1
 * CcmxTaskThread load, then calls markRunning and starts a CcmxPollThread that repeats the load.
 */
package joey.present.gold195app.trade;

/**
 * 持仓明细启动线程
 */
final class CcmxStartThread extends Thread {
	final JYCcmxView view;

	/**
	 * 构造函数
	 * 
	 * @param ccmxView
	 *            持仓明细视图
	 */
	CcmxStartThread(final JYCcmxView ccmxView) {
		view = ccmxView;
	}

	/**
	 * 线程执行方法
	 */
	@Override
	public final void run() {
		// Any exception is swallowed, so threads already started keep running after a failure.
		try {
			view.loadThread = new CcmxTaskThread(view, view.handler);
			view.loadThread.taskType = 1;
			view.loadThread.start();
			view.refreshThread = null;
			view.refreshThread = new CcmxPollThread(view, view.handler);
			view.markRunning();
			view.refreshThread.start();
		} catch (Exception ex) {
		}
	}
}
