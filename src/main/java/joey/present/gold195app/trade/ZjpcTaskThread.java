/*
 * Fetches a quote once for a JYZjpcView and reports the outcome to the handler. On success, type 1
 * posts total 1 and type 2 posts total 4, each with an empty statusText. If the fetch throws,
 * either type sets an error statusText and posts total 2. Any other taskType does nothing.
 */
package joey.present.gold195app.trade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class ZjpcTaskThread extends Thread {
	final JYZjpcView view;
	int taskType;
	Handler handler;

	ZjpcTaskThread(final JYZjpcView zjpcView, final Handler zjpcHandler) {
		view = zjpcView;
		handler = zjpcHandler;
	}

	/**
	 * Restores type 1, the same type that ZjpcPollThread sets on each thread it starts.
	 */
	public final void reset() {
		taskType = 1;
	}

	@Override
	public final void run() {
		if (1 == taskType) {
			try {
				view.fetchQuote();
				Message message1 = handler.obtainMessage();
				Bundle bundle1 = new Bundle();
				bundle1.putInt("total", 1);
				message1.setData(bundle1);
				view.statusText = "";
				handler.sendMessage(message1);
			} catch (Exception e) {
				Message message2 = handler.obtainMessage();
				Bundle bundle2 = new Bundle();
				// A failed fetch sends code 2 with no "message" key, which the handler ignores.
				bundle2.putInt("total", 2);
				message2.setData(bundle2);
				view.statusText = "无法取得数据！请稍后再试。";
				handler.sendMessage(message2);
			}
		} else if (2 == taskType) {
			try {
				view.fetchQuote();
				Message message1 = handler.obtainMessage();
				Bundle bundle1 = new Bundle();
				bundle1.putInt("total", 4);
				message1.setData(bundle1);
				view.statusText = "";
				handler.sendMessage(message1);
			} catch (Exception e) {
				Message message2 = handler.obtainMessage();
				Bundle bundle2 = new Bundle();
				// This is the same bare code 2 as the type 1 failure, and with no "message" key
				// ZjpcMessageHandler shows no dialog for it.
				bundle2.putInt("total", 2);
				message2.setData(bundle2);
				view.statusText = "无法取得数据！请稍后再试。";
				handler.sendMessage(message2);
			}
		}
	}
}
