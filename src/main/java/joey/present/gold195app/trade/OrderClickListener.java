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

	/**
	 * An empty volume never leaves this screen: the handler gets a message instead of a new
	 * activity starting.
	 */
	public final void onClick(View v) {
		Bundle localBundle;
		Intent localIntent;
		
		String str = activity.volumeInput.getText().toString();
		
		if (str == null || "".equals(str)) {
			// Bundle keys "total" and "message" are read by the activity's handler; total 2 goes
			// with the volume prompt.
			Message msg = activity.handler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putInt("total", 2);
			bundle.putString("message", "请输入手数");
			msg.setData(bundle);
			activity.handler.sendMessage(msg);
			return;
		}
		
		// Spinner position 0 opens JYSjjcView and any other position opens JYZjjcView. Both get
		// the same extras.
		if (activity.unitSpinner.getSelectedItemPosition() == 0) {
			localIntent = new Intent(activity, JYSjjcView.class);
			localBundle = new Bundle();
			localBundle.putString("session", activity.sessionId);
			localBundle.putString("userid", activity.userId);
			localBundle.putString("departid", activity.departId);
			localBundle.putString("buyorsell", activity.buyOrSell);
			localBundle.putInt("real", activity.realFlag);
			localBundle.putString("pricecode", activity.priceCode);
			// Volume is re-read from the field, not taken from str, so it is passed as the raw
			// text.
			localBundle.putString("volume", activity.volumeInput.getText().toString());
			localIntent.putExtras(localBundle);
			activity.startActivity(localIntent);
		}
		else {
			localIntent = new Intent(activity, JYZjjcView.class);
			localBundle = new Bundle();
			localBundle.putString("session", activity.sessionId);
			localBundle.putString("userid", activity.userId);
			localBundle.putString("departid", activity.departId);
			localBundle.putString("buyorsell", activity.buyOrSell);
			localBundle.putInt("real", activity.realFlag);
			localBundle.putString("pricecode", activity.priceCode);
			localBundle.putString("volume", activity.volumeInput.getText().toString());
			localIntent.putExtras(localBundle);
			activity.startActivity(localIntent);
		}
	}

}
