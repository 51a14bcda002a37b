/*
 * Background loader for JYWtmxView that calls loadQuotes then loadOrders and reports to the given
 * handler with total 1 on success or 2 on any exception, setting the view's extraText first.
 */
package joey.present.gold195app.trade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class DataLoadThread extends Thread {
	int mode;
	final JYWtmxView view;
	Handler handler;

	DataLoadThread(JYWtmxView view, Handler handler) {
		this.view = view;
		this.handler = handler;
	}

	/**
	 * run only does work when mode is 1, so this or a direct mode assignment must happen before
	 * start().
	 */
	public final void resetMode() {
		this.mode = 1;
	}

	@Override
	public final void run() {
		// Any other mode value makes the thread exit without sending a message.
		if (1 == this.mode) {
			try {
				this.view.loadQuotes();
				this.view.loadOrders();
				Message msg = this.handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putInt("total", 1);
				msg.setData(bundle);
				this.view.extraText = "";
				this.handler.sendMessage(msg);
			} catch (Exception e) {
				Message msg = this.handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putInt("total", 2);
				msg.setData(bundle);
				this.view.extraText = "无法取得数据！请稍后再试。";
				this.handler.sendMessage(msg);
			}
		}
	}
}
