/*
 * Lowers the volume field of a JYJcView by 1, never below 1. It posts the result as total 3 under
 * the key change, and JcHandler writes that value back into the field.
 */
package joey.present.gold195app.trade;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

final class JcDecreaseOneListener implements View.OnClickListener {
	final JYJcView view;

	JcDecreaseOneListener(final JYJcView jcView) {
		view = jcView;
	}

	@Override
	public final void onClick(final View v) {
		// An empty field counts as 0.
		int current = view.volumeInput.length() == 0 ? 0 : Integer.valueOf(view.volumeInput.getText().toString());
		int limit = 1;
		current -= 1;
		// Clamps the result to at least 1: 3 gives 2, 1 stays 1, and an empty field gives 1. Text
		// that is not an integer makes Integer.valueOf throw before any message is sent.
		limit = (current > limit) ? current : limit;
		current = limit;
		Message message = view.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putInt("total", 3);
		bundle.putInt("change", current);
		message.setData(bundle);
		view.handler.sendMessage(message);
	}
}
