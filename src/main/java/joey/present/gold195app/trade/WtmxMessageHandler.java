/*
 * Runs the entrust view's UI work by the "total" in each message. Code 9 shows an expired-session
 * notice, 1 refreshes the list and 2 reports a request result. Code 4 redraws rows and 5 shows the
 * cancel dialog. Other values do nothing.
 */
package joey.present.gold195app.trade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class WtmxMessageHandler extends Handler {

	final JYWtmxView view;
	
	WtmxMessageHandler(JYWtmxView v) {
		view = v;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		int val = data.getInt("total");
		if (val == 9) {
			view.showInfo("账号失效","请重新登录");
		}
		if (val == 1) {
			view.refreshList();
		}
		if (val == 2) {
			String st = msg.getData().getString("result");
			// Only a result of "0" counts as success and opens the main tab screen with "selected"
			// "0". Any other value, including a missing one, shows the failure alert with
			// "message".
			if ("0".equals(st)) {
                Intent intent = new Intent(view, JYMainTab.class);
                Bundle bundle = new Bundle();
                bundle.putString("session", view.session);
                bundle.putString("userid", view.userId);
                bundle.putString("departid", view.departId);
                bundle.putString("selected", "0");
                bundle.putInt("real", view.realMode);
                intent.putExtras(bundle);
                view.startActivity(intent);
			} else {
				view.showAlert("请求失败",msg.getData().getString("message"));
			}
		}
		if (val == 4) {
			((WtmxAdapter)view.listView.getAdapter()).notifyDataSetChanged();
		}
		if (val == 5) {
			try {
				view.showCancelDialog();
			} catch (Exception e) {}			
		}
	}
}
