/*
 * Applies status codes posted to it to the view. It reads the int "total" from the message bundle;
 * a missing key reads as 0 and matches nothing. Code 1 starts a fresh heartbeat thread and
 * refreshes the display even when the view is inactive. Codes 3 and 6 show the "added to
 * watchlist" and "already in watchlist" toasts, 4 refreshes the display and 7 resets the
 * latest-price colours, each only while view.active is true.
 */
package joey.present.gold195app;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class TimeDataMessageHandler extends Handler {
	final TimeDataView view;

	TimeDataMessageHandler(final TimeDataView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(final Message msg) {
		// 取得数据
		Bundle bundle = msg.getData();
		int total = bundle.getInt("total");
		if (total == 1) {
			// 重启
			view.heartbeatThread = new TimeDataHeartbeatThread(view, (byte) 0);
			view.heartbeatThread.start();
			this.view.updateDisplay();
		}
		if (total == 3) {
			if (view.active) {
				Toast.makeText(view.getApplicationContext(),
						"已添加到我的自选中。", Toast.LENGTH_LONG).show();
			}
		}
		if (total == 4) {
			if (view.active) {
				view.updateDisplay();
			}
		}
		if (total == 6) {
			if (view.active) {
				Toast.makeText(view.getApplicationContext(),
						"我的自选中已有此项。", Toast.LENGTH_LONG).show();
			}
		}
		if (total == 7) {
			if (view.active) {
				// Restores the stored price text colour and clears the background to transparent.
				view.latestPriceView.setTextColor(view.priceColor);
				view.latestPriceView.setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}
}
