/*
 * Focus handler on the price input: when it loses focus with text in it, it posts total 3 so the
 * handler recomputes the take-profit and stop-loss fields from the price.
 */
package joey.present.gold195app.trade;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

final class PriceFocusListener implements View.OnFocusChangeListener {
	final JYZjjcView view;

	PriceFocusListener(JYZjjcView view) {
		this.view = view;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// Skipping empty input avoids recomputing from a blank price.
		if (!hasFocus && !"".equals(this.view.priceInput.getText().toString())) {
			Message msg = this.view.handler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putInt("total", 3);
			msg.setData(bundle);
			this.view.statusText = "";
			this.view.handler.sendMessage(msg);
		}
	}
}
