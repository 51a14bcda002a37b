/*
 * Background loader for the options screen. It calls loadQuotes with the current selection and
 * reports the outcome to the handler as a "total" code in a message Bundle. mode picks the success
 * code: 1 for the first load and 2 for a periodic refresh. Each path sets errorMessage before it
 * sends, so the handler sees it.
 */
package joey.present.gold195app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class DataFetchThread extends Thread {
	Handler handler;
	/**
	 * At the default of 0, run does nothing. requestInitialLoad sets it to 1, and RefreshThread
	 * assigns 2 directly.
	 */
	int mode;
	final OptionalView optionalView;

	DataFetchThread(OptionalView optionalview, Handler handler) {
		super();
		optionalView = optionalview;
		this.handler = handler;
	}

	public final void requestInitialLoad() {
		mode = 1;
	}

	@Override
	public final void run() {
		// Mode 1 reports code 1 on success.
		if (1 == mode)
			try {
				optionalView.loadQuotes(optionalView.selected);
				Message message = handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putInt("total", 1);
				message.setData(bundle);
				optionalView.errorMessage = "";
				handler.sendMessage(message);
			} catch (Exception exception) {
				// On any failure in either mode, the progress dialog is closed and code 2 is sent
				// with a fixed error text.
				optionalView.progressDialog.dismiss();
				Message message = handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putInt("total", 2);
				message.setData(bundle);
				optionalView.errorMessage = "\u65e0\u6cd5\u53d6\u5f97\u6570\u636e\uff01\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002";
				handler.sendMessage(message);
			}
		else
			if (2 == mode)
				try {
					// Mode 2 repeats the same load but reports code 4, which the handler treats as
					// a refresh.
					optionalView.loadQuotes(optionalView.selected);
					Message message = handler.obtainMessage();
					Bundle bundle = new Bundle();
					bundle.putInt("total", 4);
					message.setData(bundle);
					optionalView.errorMessage = "";
					handler.sendMessage(message);
				} catch (Exception exception) {
					optionalView.progressDialog.dismiss();
					Message message = handler.obtainMessage();
					Bundle bundle = new Bundle();
					bundle.putInt("total", 2);
					message.setData(bundle);
					optionalView.errorMessage = "\u65e0\u6cd5\u53d6\u5f97\u6570\u636e\uff01\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002";
					handler.sendMessage(message);
				}
	}

}
