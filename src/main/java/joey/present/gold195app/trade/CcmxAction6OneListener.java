/*
 * Closes the order dialog of a JYCcmxView and posts a message with total 6 and type 1 to that
 * view's handler. The handler decides what the pair means.
 */
package joey.present.gold195app.trade;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

final class CcmxAction6OneListener implements View.OnClickListener {
	final JYCcmxView view;

	CcmxAction6OneListener(final JYCcmxView ccmxView) {
		view = ccmxView;
	}

	@Override
	public final void onClick(final View v) {
		view.orderDialog.dismiss();
		Message message = view.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putInt("total", 6);
		bundle.putInt("type", 1);
		message.setData(bundle);
		view.handler.sendMessage(message);
	}
}
