/*
 * Checks the volume typed on the JYJcView screen and opens the next order screen with that
 * screen's session and order fields. If the field is empty, it only posts a message to the
 * screen's handler and opens nothing. Otherwise the spinner's first item picks JYSjjcView and any
 * other item picks JYZjjcView. Both screens get the same set of extras.
 */
package joey.present.gold195app.trade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

final class OrderClickListener implements android.view.View.OnClickListener {
	final JYJcView activity;
	
	OrderClickListener(JYJcView jyJcView) {
		activity = jyJcView;
	}

	public final void onClick(View v) {
		Bundle extras;
		Intent intent;
		
		// The text comes from toString on the field's content, so the empty-string test below does
		// the real work here.
		String volume = activity.volumeInput.getText().toString();
		
		if (volume == null || "".equals(volume)) {
			// The handler gets a bundle with "total" set to 2 and a prompt asking for the volume,
			// and how it shows that is up to the handler.
			Message msg = activity.handler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putInt("total", 2);
			bundle.putString("message", "请输入手数");
			msg.setData(bundle);
			activity.handler.sendMessage(msg);
			return;
		}
		
		// Only position 0 goes to JYSjjcView, and every other position, including none selected
		// (-1), takes the else branch.
		if (activity.unitSpinner.getSelectedItemPosition() == 0) {
			intent = new Intent(activity, JYSjjcView.class);
			extras = new Bundle();
			extras.putString("session", activity.sessionId);
			extras.putString("userid", activity.userId);
			extras.putString("departid", activity.departId);
			extras.putString("buyorsell", activity.buyOrSell);
			extras.putInt("real", activity.realFlag);
			extras.putString("pricecode", activity.priceCode);
			// The volume is read from the field again, not taken from the local checked above, so it
			// is passed as the raw text.
			extras.putString("volume", activity.volumeInput.getText().toString());
			intent.putExtras(extras);
			activity.startActivity(intent);
		}
		else {
			intent = new Intent(activity, JYZjjcView.class);
			extras = new Bundle();
			extras.putString("session", activity.sessionId);
			extras.putString("userid", activity.userId);
			extras.putString("departid", activity.departId);
			extras.putString("buyorsell", activity.buyOrSell);
			extras.putInt("real", activity.realFlag);
			extras.putString("pricecode", activity.priceCode);
			extras.putString("volume", activity.volumeInput.getText().toString());
			intent.putExtras(extras);
			activity.startActivity(intent);
		}
	}

}
