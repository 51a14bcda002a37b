package joey.present.gold195app.trade;

import android.os.Handler;

/**
 * 持仓明细轮询线程
 */
final class CcmxPollThread extends Thread {
	final JYCcmxView view;
	/**
	 * This field is never read; the real interval is the sleep below.
	 */
	private long interval = 10000;
	Handler handler;

	/**
	 * 构造函数
	 * 
	 * @param cView
	 *            持仓明细视图
	 * @param cHandler
	 *            消息处理者
	 */
	CcmxPollThread(final JYCcmxView cView, final Handler cHandler) {
		view = cView;
		handler = cHandler;
	}

	/**
	 * 执行方法
	 */
	@Override
	public final void run() {
		while (view.running) {
			try {
				// The wait is 13500 ms (3 × 4500) per pass.
				sleep(3 * 4500);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			try {
				// Each pass replaces loadThread with a new fetch thread; a thread already
				// running is not stopped.
				view.loadThread = new CcmxTaskThread(view,
						view.handler);
				view.loadThread.taskType = 1;
				view.loadThread.start();
			} catch (Exception ex) {
			}
		}
	}
}
