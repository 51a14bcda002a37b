/*
 * Loads history data through the view on a background thread and reports to the handler. It sends
 * code 1 after a successful query, or code 2 with an error text in extraText. requestRun must be
 * called before start, otherwise run does nothing.
 */
package joey.present.gold195app.trade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

//取得历史数据并通知处理器
final class UserHistoryThread extends Thread {
	
	final JYUserHistoryView historyView;
	//处理器
	Handler handler;
	int state;
	
	UserHistoryThread(JYUserHistoryView hv, Handler h) {
		historyView = hv;
		handler = h;
	}
	
	public void requestRun() {
		state = 1;
	}
	
	public void run() {
		if (state == 1) {
			try {
				historyView.queryHistory();
				Message msg = handler.obtainMessage();
	            Bundle data = new Bundle();
	            data.putInt("total", 1);
	            msg.setData(data);	            
	            // extraText is written before sendMessage, so the handler reads the cleared text.
	            historyView.extraText = "";
	            handler.sendMessage(msg);
			} catch (Exception ex) {
				Message msg = handler.obtainMessage();
	            Bundle data = new Bundle();
	            data.putInt("total", 2);
	            msg.setData(data);	            
	            historyView.extraText = "无法取得数据！请稍后再试。";
	            handler.sendMessage(msg);
			}
		}
	}
}
