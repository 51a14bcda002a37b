/*
 * Detail-button click for one row. It records the row's position as the view's selectedPosition,
 * clears statusText, and posts total 2 to the view's handler.
 */
package joey.present.gold195app.trade;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

final class CcmxRowClickListener implements View.OnClickListener {
	final JYCcmxView view;
	private int position;

	CcmxRowClickListener(final JYCcmxView ccmxView, final int cPosition) {
		view = ccmxView;
		position = cPosition;
	}

	@Override
	public final void onClick(final View v) {
		// Both fields are written before sendMessage, so the handler already sees the new values
		// when it runs.
		view.selectedPosition = position;
		Message message = view.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putInt("total", 2);
		message.setData(bundle);
		view.statusText = "";
		view.handler.sendMessage(message);
	}
}
