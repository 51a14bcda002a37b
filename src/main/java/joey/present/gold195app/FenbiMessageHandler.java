/*
 * Runs on the Handler's thread and acts on the int under "total" posted by FenbiView's worker
 * threads. Code 1 starts a heartbeat and refreshes the view, code 4 refreshes, codes 3 and 6 show
 * toasts, and code 7 restores the status view's text color and clears its background.
 */
package joey.present.gold195app;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class FenbiMessageHandler extends Handler
{

	FenbiMessageHandler(FenbiView fenbiview)
	{
		super();
		owner = fenbiview;
	}

	public final void handleMessage(Message message)
	{
		int i = message.getData().getInt("total");
		// After the first load the heartbeat is started here; it replaces any running one, which
		// then ends.
		if (i == 1)
		{
			owner.heartbeatThread = new HeartbeatThread(owner, (byte)0);
			owner.heartbeatThread.start();
			owner.refreshView();
		}
		// Codes 3, 4, 6 and 7 act only while owner.active is true, while code 1 acts whatever the
		// flag says.
		if (i == 3 && owner.active)
			Toast.makeText(owner.getApplicationContext(), "\u5DF2\u6DFB\u52A0\u5230\u6211\u7684\u81EA\u9009\u4E2D\u3002", Toast.LENGTH_LONG).show();
		if (i == 4 && owner.active)
			owner.refreshView();
		if (i == 6 && owner.active)
			Toast.makeText(owner.getApplicationContext(), "\u6211\u7684\u81EA\u9009\u4E2D\u5DF2\u6709\u6B64\u9879\u3002", Toast.LENGTH_LONG).show();
		if (i == 7 && owner.active)
		{
			owner.statusView.setTextColor(owner.textColor);
			owner.statusView.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	final FenbiView owner;
}
