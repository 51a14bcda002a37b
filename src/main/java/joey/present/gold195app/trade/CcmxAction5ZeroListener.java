/*
 * Closes the order dialog of a JYCcmxView and posts a message with total 5 and type 0 to that
 * view's handler. The handler decides what the pair means.
 */
package joey.present.gold195app.trade;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

final class CcmxAction5ZeroListener implements View.OnClickListener {
	final JYCcmxView view;

	CcmxAction5ZeroListener(final JYCcmxView ccmxView) {
		view = ccmxView;
	}

	@Override
	public final void onClick(final View v) {
		view.orderDialog.dismiss();
		Message message = view.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putInt("total", 5);
		bundle.putInt("type", 0);
		message.setData(bundle);
		view.handler.sendMessage(message);
	}
}
