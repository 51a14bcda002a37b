/*
 * Background load worker for a PriceView: the caller sets the mode, starts the thread, and the
 * handler gets exactly one message back on its own thread. The load runs off the handler's thread,
 * and errorMessage is set before each send so the handler can read it with the code. A thread
 * still at state 0 ends without loading or sending anything.
 */
package joey.present.gold195app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Runs one data load for owner.selected and reports the result through the handler as the "total"
 * code: 1 or 4 on success, 2 on failure.
 */
final class DataLoadThread extends Thread {
	final PriceView owner;	

	Handler handler;

	int state;

	DataLoadThread(PriceView priceview, Handler handler) {
		super();
		owner=priceview;
		this.handler=handler;
	}

	/**
	 * Must run before start(), since run() checks state only once.
	 */
	public final void requestLoad() {
		state = 1;
	}

	public final void run() {
		if (1 == state) {
			try {
				owner.loadData(owner.selected);
				Message msg = handler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("total", 1);
				msg.setData(b);
				owner.errorMessage = "";
				handler.sendMessage(msg);
			} catch (Exception e) {
				// On failure the progress dialog is dismissed here, from this worker thread,
				// before code 2 is posted.
				owner.progressDialog.dismiss();
				Message msg = handler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("total", 2);
				msg.setData(b);
				owner.errorMessage = "\u65E0\u6CD5\u53D6\u5F97\u6570\u636E\uFF01\u8BF7\u7A0D\u540E\u518D\u8BD5\u3002";
				handler.sendMessage(msg);
			}
		} else if (2 == state) {
			try {
				owner.loadData(owner.selected);
				Message msg = handler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("total", 4);
				msg.setData(b);
				owner.errorMessage = "";
				handler.sendMessage(msg);
			} catch (Exception e1) {
				owner.progressDialog.dismiss();
				Message msg = handler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("total", 2);
				msg.setData(b);
				owner.errorMessage = "\u65E0\u6CD5\u53D6\u5F97\u6570\u636E\uFF01\u8BF7\u7A0D\u540E\u518D\u8BD5\u3002";
				handler.sendMessage(msg);
			}
		}
	}
}
