/*
 * Repeats the quote refresh of a JYZjpcView. While view.running holds, it sleeps 6 seconds (3 *
 * 2000 ms), then starts a new type 1 ZjpcTaskThread and stores it in view.refreshTask.
 */
package joey.present.gold195app.trade;

import android.os.Handler;

/**
 * 指价平仓轮询线程
 */
final class ZjpcPollThread extends Thread {
	final JYZjpcView view;
	private long timeout = 10000;
	Handler handler;

	/**
	 * 构造函数
	 * 
	 * @param zView
	 *            指价平仓视图
	 * @param zHandler
	 *            消息处理者
	 */
	ZjpcPollThread(final JYZjpcView zView,
			final Handler zHandler) {
		view = zView;
		handler = zHandler;
	}

	/**
	 * 执行方法
	 */
	@Override
	public final void run() {
		// running is checked once per pass, so a stop made during the sleep still starts one more
		// fetch.
		while (view.running) {
			try {
				sleep(3 * 2000);
			} catch (InterruptedException ex) {
				// An interrupt only cuts the sleep short and is logged; the loop goes on and
				// fetches early.
				ex.printStackTrace();
			}
			view.refreshTask = new ZjpcTaskThread(view,
					view.handler);
			view.refreshTask.taskType = 1;
			view.refreshTask.start();
		}
	}
}
