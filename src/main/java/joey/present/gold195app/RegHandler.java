/*
 * Shows RegView's submission result on the UI thread. For "total" 1 it reads a "result" string:
 * "1" toasts and finishes, "2" and "3" show failure alerts, and any other value does nothing. For
 * "total" 2 it shows a no-network alert.
 */
package joey.present.gold195app;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class RegHandler extends Handler {
	
	final RegView activity;
	
	RegHandler(RegView activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) { 
		int total = msg.getData().getInt("total");
		
		if(total == 1)
		{
			String result = msg.getData().getString("result");
			
			if("1".equals(result)) {
				Toast.makeText(activity.getApplicationContext(), "发送成功", 2000).show();
				activity.finish();
			}
			else if("2".equals(result)) {
				activity.showAlert("注册失败", "手机号不正确");
			}
			else if("3".equals(result)) {
				activity.showAlert("注册失败", "手机号已经注册");
			}
		}
		
		if(total == 2) {
			activity.showAlert("登录", "登录失败，无网络");
		}
	}
}
