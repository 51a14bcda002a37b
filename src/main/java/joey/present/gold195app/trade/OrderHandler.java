/*
 * Main-thread handler for JYZjjcView that acts on the "total" int in each message's bundle. Values
 * come from OrderThread (1, 2, 4, 9) and PriceFocusListener (3). Each value matches one block, so
 * the separate if statements act like a switch.
 */
package joey.present.gold195app.trade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import joey.present.gold195app.trade.xml.HttpHelper;

final class OrderHandler extends Handler {
	final JYZjjcView view;

	OrderHandler(JYZjjcView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		float price = 0.0F;
		Bundle data = msg.getData();
		int type = data.getInt("total");
		if (type == 9) {
			this.view.showNotice("账号失效", "请重新登录");
		}

		if (type == 1) {
			JYZjjcView.updatePriceBounds(view);
		}

		// A type 2 without a message is a failed quote refresh, not an order reply.
		if (type == 2 && data.containsKey("message")) {
			// Only an order reply (from OrderThread mode 3) gets here, so the progress dialog
			// shown for the order is closed here.
			this.view.progressDialog.dismiss();
			// Failure is shown only when both the bundle result and the view's retCode differ from
			// "0"; if either is "0" the order counts as placed, for example result "-1" with
			// retCode "0" shows success.
			if (!"0".equals(msg.getData().getString("result"))
					&& !"0".equals(this.view.retCode)) {
				this.view.hintView
						.setText("建仓失败" + msg.getData().getString("message"));
			} else {
				this.view.backButton.setVisibility(View.VISIBLE);
				this.view.hintView.setText("建仓成功");
				this.view.submitButton.setVisibility(View.GONE);
			}
		}

		if (type == 3) {
			// Recomputes the stop fields from the typed price. For example, price 100, minOffset 2
			// and maxOffset 5 give 98 and 95 when buyOrSell is "1", otherwise 102 and 105.
			price = HttpHelper.parsePrice(this.view.priceInput.getText()
					.toString());
			if ("1".equals(this.view.buyOrSell)) {
				this.view.stopProfitField.setText(String.valueOf(price
						- this.view.minOffset));
				this.view.stopLossField.setText(String.valueOf(price
						- this.view.maxOffset));
			} else {
				this.view.stopProfitField.setText(String.valueOf(price
						+ this.view.minOffset));
				this.view.stopLossField.setText(String.valueOf(price
						+ this.view.maxOffset));
			}
		}

		if (type == 4) {
			// Shows an input-error alert with whatever message string the bundle holds.
			this.view.showAlert("输入错误", msg.getData().getString("message"));
		}
	}
}
