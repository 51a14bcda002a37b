/*
 * Runs handler messages for PriceViewTTJ by their "total" code: 1 starts a keep-alive thread and
 * calls onDataLoaded, 2 shows a non-empty errorMessage in an alert, and 4 refreshes the list only
 * while the activity is running.
 */
package joey.present.gold195app;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler {
	
	final PriceViewTTJ activity;
	
	MainHandler(PriceViewTTJ activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) { 
		int code = msg.getData().getInt("total");
		
		if(code == 1)
		{
			activity.keepAliveThread = new KeepAliveThread2(activity, (byte) 0);
			activity.keepAliveThread.start();
			
			activity.onDataLoaded();
		}
		
		if(code == 2)
		{
			if(!"".equals(activity.errorMessage)) {
				activity.showAlert("异常", activity.errorMessage);				
			}
		}
		
		if(code == 4 && activity.running)
		{
			activity.refreshList();
		}
	}
}
