/*
 * Loads the news for YindaView once, but only if requestLoad set mode 1 before start, and closes
 * the progress dialog either way. Success posts code 3 with an empty errorMessage, and failure
 * posts code 2 with error text in errorMessage.
 */
package joey.present.gold195app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class YindaLoadThread
	extends Thread
{

	YindaLoadThread(YindaView yindaview, Handler handler1)
	{
		super();
		owner = yindaview;
		handler = handler1;
	}

	public final void requestLoad()
	{
		mode = 1;
	}

	public final void run()
	{
		if (1 == mode)
		{
			try
			{
				owner.loadNews();
				owner.progressDialog.dismiss();
				Message message1 = handler.obtainMessage();
				Bundle bundle1 = new Bundle();
				bundle1.putInt("total", 3);
				message1.setData(bundle1);
				// errorMessage is written before the send so the handler reads the matching text
				// when it shows code 2.
				owner.errorMessage = "";
				handler.sendMessage(message1);
			}
			catch (Exception exception)
			{
				owner.progressDialog.dismiss();
				Message message2 = handler.obtainMessage();
				Bundle bundle2 = new Bundle();
				bundle2.putInt("total", 2);
				message2.setData(bundle2);
				owner.errorMessage = "\u65E0\u6CD5\u53D6\u5F97\u6570\u636E\uFF01\u8BF7\u7A0D\u540E\u518D\u8BD5\u3002";
				handler.sendMessage(message2);
			}
		}
	}

	Handler handler;
	int mode;
	final YindaView owner;
}
