/*
 * Loads data for the positions view on its own thread. When taskType is 1, it calls fetchQuoteList
 * and then loadPositions and posts total 1 with an empty statusText. If either call throws, it
 * sets an error statusText and posts total 2. Any other taskType makes run do nothing.
 */
package joey.present.gold195app.trade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class CcmxTaskThread extends Thread {
	final JYCcmxView view;
	int taskType;
	Handler handler;

	CcmxTaskThread(final JYCcmxView ccmxView, final Handler handler) {
		this.view = ccmxView;
		this.handler = handler;
	}

	/**
	 * Restores type 1, the only type that run acts on.
	 */
	public final void reset() {
		this.taskType = 1;
	}

	@Override
	public final void run() {
		if (1 == this.taskType) {
			try {
				view.fetchQuoteList();
				view.loadPositions();
				Message message = this.handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putInt("total", 1);
				message.setData(bundle);
				// statusText is set before sendMessage so that the handler reads the new value.
				view.statusText = "";
				this.handler.sendMessage(message);
			} catch (Exception e) {
				Message message = this.handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putInt("total", 2);
				message.setData(bundle);
				view.statusText = "无法取得数据！请稍后再试。";
				this.handler.sendMessage(message);
			}
		}
	}
}
