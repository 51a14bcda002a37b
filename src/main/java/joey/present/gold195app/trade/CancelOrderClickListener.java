/*
 * Click handler built by WtmxAdapter for each row's cancel button: it records the tapped row and
 * posts a message with total 5 to the view's handler.
 */
package joey.present.gold195app.trade;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

final class CancelOrderClickListener implements View.OnClickListener {
	final JYWtmxView view;

	private int position;

	CancelOrderClickListener(JYWtmxView view, int position) {
		this.view = view;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// orderIndex is set before sending because the message carries no row position of its own.
		this.view.orderIndex = this.position;
		Message msg = this.view.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putInt("total", 5);
		msg.setData(bundle);
		this.view.extraText = "无法取得数据！请稍后再试。";
		this.view.handler.sendMessage(msg);
	}
}
