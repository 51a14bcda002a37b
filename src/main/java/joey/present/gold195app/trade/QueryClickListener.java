/*
 * Order button handler for the order screen: it checks that a volume was typed, then opens one of
 * two follow-up screens chosen by the unit spinner. It passes the session, user, department, side,
 * account-type flag, price code and volume. An empty volume instead posts code 2 with a prompt
 * text to the screen's handler and opens nothing.
 */
package joey.present.gold195app.trade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

final class QueryClickListener implements OnClickListener {
	
	final JYJcView view;
	
	QueryClickListener(JYJcView view) {
		this.view = view;
	}
	
	@Override
	public final void onClick(View v) {
        final String volume = this.view.volumeInput.getText().toString();
        // Whitespace counts as input; only a fully empty field is rejected.
        if (volume == null || "".equals(volume)) {
            final Message message = this.view.handler.obtainMessage();
            final Bundle data = new Bundle();
            data.putInt("total", 2);
            data.putString("message", "请输入手数");
            message.setData(data);
            this.view.handler.sendMessage(message);
            return;
        }
        // Position 0 opens JYSjjcView and every other position opens JYZjjcView; both get the same
        // extras.
        if (this.view.unitSpinner.getSelectedItemPosition() == 0) {
            final Intent intent = new Intent(this.view, JYSjjcView.class);
            final Bundle extras = new Bundle();
            extras.putString("session", this.view.sessionId);
            extras.putString("userid", this.view.userId);
            extras.putString("departid", this.view.departId);
            extras.putString("buyorsell", this.view.buyOrSell);
            // real is the account-type flag carried over from earlier screens, passed on
            // unchanged.
            extras.putInt("real", this.view.realFlag);
            extras.putString("pricecode", this.view.priceCode);
            extras.putString("volume", this.view.volumeInput.getText().toString());
            intent.putExtras(extras);
            this.view.startActivity(intent);
        }
        else {
            final Intent intent2 = new Intent(this.view, JYZjjcView.class);
            final Bundle extras2 = new Bundle();
            extras2.putString("session", this.view.sessionId);
            extras2.putString("userid", this.view.userId);
            extras2.putString("departid", this.view.departId);
            extras2.putString("buyorsell", this.view.buyOrSell);
            extras2.putInt("real", this.view.realFlag);
            extras2.putString("pricecode", this.view.priceCode);
            extras2.putString("volume", this.view.volumeInput.getText().toString());
            intent2.putExtras(extras2);
            this.view.startActivity(intent2);
        }
    }
}
