/*
 * Turns any spinner selection into a total 4 message for JYJcView's handler. The position passed
 * here is not sent; the handler reads the spinner's current position itself.
 */
package joey.present.gold195app.trade;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class JcItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final JYJcView view;

	JcItemSelectedListener(final JYJcView jcView) {
		view = jcView;
	}

	@Override
	public final void onItemSelected(final AdapterView parent, final View itemView,
			final int position, final long id) {
		Message message = view.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putInt("total", 4);
		message.setData(bundle);
		view.handler.sendMessage(message);
	}

	@Override
	public final void onNothingSelected(final AdapterView parent) {
		// DO NOTHING
	}
}
