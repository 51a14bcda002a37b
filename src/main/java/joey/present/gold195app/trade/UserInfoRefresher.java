package joey.present.gold195app.trade;

import android.os.Handler;

//每隔一段时间刷新资金等内容
final class UserInfoRefresher extends Thread {
	
	final JYUserInfoView view;
	//处理器
	Handler handler;
	//间隔
	private long interval = 10000;
	
	UserInfoRefresher(JYUserInfoView rf, Handler h) {
		view = rf;
		handler = h;
	}
	
	/**
	 * Every 10 seconds, while view.initialized holds, starts a fresh load thread; an interrupt only
	 * skips the wait.
	 */
	public void run() {
		//判定容器是否可运行，如果可以，则运行
		while (view.initialized) {
			try {
				sleep(interval);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			try {
				// Each cycle replaces view.loadThread and uses view.uiHandler, not this thread's
				// handler field.
				view.loadThread = new UserInfoLoadThread(view, view.uiHandler);
				view.loadThread.requestRun();
				view.loadThread.start();
			} catch (Exception e) {}
		}
	}
}
