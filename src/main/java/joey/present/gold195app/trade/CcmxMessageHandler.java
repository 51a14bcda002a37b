/*
 * Runs the holdings view's UI work on the handler thread, chosen by the integer "total" in each
 * message bundle. Code 9 shows an expired-session alert, 1 rebuilds rows, 2 opens the order dialog
 * and 3 reports an order result. Code 4 redraws the list, 5 opens a closing screen for the
 * selected position and 6 sends a stop request. A message carries one value, so at most one branch
 * runs. A missing "total" reads as 0 and matches none.
 */
package joey.present.gold195app.trade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import joey.present.model.OrderRecord;

//消息处理
final class CcmxMessageHandler extends Handler {

	final JYCcmxView view;
	
	CcmxMessageHandler(JYCcmxView v) {
		view = v;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		int val = data.getInt("total");
		if (val == 9) {
			view.showAlert("账号失效","请重新登录");
		}
		if (val == 1) {
			view.buildRows();
		}
		if (val == 2) {
			try {
				view.showOrderDialog();
			} catch (Exception e) {}			
		}
		if (val == 3) {
			String ret = msg.getData().getString("result");
			// A result of "0" or "" counts as success. Any other value, including a missing result
			// (null), shows the failure toast with the "message" text.
			if (!"0".equals(ret) && !"".equals(ret)) {
				Toast toast = Toast.makeText(view.getApplicationContext(), "建仓失败:" + msg.getData().getString("message"),4000);
				toast.show();
			} else {
				Toast toast = Toast.makeText(view.getApplicationContext(), "撤销成功", 4000);
				toast.show();
				// On success the main tab screen is opened with the session, user, department and
				// real-mode values, and "selected" set to "1".
				Intent intent = new Intent(view, JYMainTab.class);
		        Bundle bundle = new Bundle();
		        bundle.putString("session", view.sessionId);
		        bundle.putString("userid", view.userId);
		        bundle.putString("departid", view.departId);
		        bundle.putString("selected", "1");
		        bundle.putInt("real", view.realMode);
		        intent.putExtras(bundle);
		        view.startActivity(intent);
			}
		}
		if (val == 4) {
			((CcmxAdapter)view.listView.getAdapter()).notifyDataSetChanged();
		}
		if (val == 5) {
			try {
				// Any failure here is swallowed by the catch, so the tap then does nothing; this
				// covers a selectedPosition outside positions or an entry that is not an
				// OrderRecord.
				OrderRecord or = (OrderRecord)view.positions.get(view.selectedPosition);
				// A "type" of 0 opens JYSjpcView and any other value opens JYZjpcView. Both get
				// the same extras taken from the selected order.
				if (msg.getData().getInt("type") == 0) { 
					Intent intent = new Intent(view, JYSjpcView.class);
		            Bundle bundle = new Bundle();
		            bundle.putString("session", view.sessionId);
		            bundle.putString("userid", view.userId);
		            bundle.putString("departid", view.departId);
			        bundle.putString("buyorsell", or.getType());
			        bundle.putInt("real", view.realMode);
	                bundle.putString("dh", or.getOrderId());
	                bundle.putString("volume", or.getVolume());
	                bundle.putString("pricecode", or.getProductCode());
		            intent.putExtras(bundle);
		            view.startActivity(intent);
				} else {
					Intent intent = new Intent(view, JYZjpcView.class);
		            Bundle bundle = new Bundle();
		            bundle.putString("session", view.sessionId);
		            bundle.putString("userid", view.userId);
		            bundle.putString("departid", view.departId);
			        bundle.putString("buyorsell", or.getType());
			        bundle.putInt("real", view.realMode);
	                bundle.putString("dh", or.getOrderId());
	                bundle.putString("volume", or.getVolume());
	                bundle.putString("pricecode", or.getProductCode());
		            intent.putExtras(bundle);
		            view.startActivity(intent);					
				}
			} catch (Exception e) {}			
		}		
		
		if (val == 6) {
			try {
				// A missing "type" reads as 0, so the stop request is sent with "0".
				int ret = msg.getData().getInt("type");
				view.sendStopRequest(String.valueOf(ret));
			} catch (Exception e) {}			
		}
	}
}
