/*
 * Fetches account info, then quotes, then positions on a background thread, and posts code 1 to
 * the handler on success. An exception in any of the three calls posts code 2, with the error text
 * written to errorMessage before the message is sent. run does nothing unless requestRun was
 * called first.
 */
package joey.present.gold195app.trade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

//取得资金等数据并通知处理器
final class UserInfoLoadThread extends Thread {
	
	final JYUserInfoView view;
	//处理器
	Handler handler;
	int state;
	
	UserInfoLoadThread(JYUserInfoView wv, Handler h) {
		view = wv;
		handler = h;
	}
	
	//请求运行
	public void requestRun() {
		state = 1;
	}
	
	public void run() {
		if (state == 1) {
			try {
				view.fetchAccountInfo();
				view.fetchQuotes();
				view.loadPositions();
				Message msg = handler.obtainMessage();
	            Bundle data = new Bundle();
	            data.putInt("total", 1);
	            msg.setData(data);
	            view.errorMessage = "";
	            handler.sendMessage(msg);
			} catch (Exception ex) {
				Message msg = handler.obtainMessage();
	            Bundle data = new Bundle();
	            data.putInt("total", 2);
	            msg.setData(data);
	            view.errorMessage = "无法取得数据！请稍后再试。";
	            handler.sendMessage(msg);
			}
		}
	}
}
