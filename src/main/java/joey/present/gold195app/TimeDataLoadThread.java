/*
 * Loads a quote for owner.productCode off the main thread and reports the result as the int
 * "total" in a message Bundle. Mode 1, set by requestLoad, posts code 1 and leaves the progress
 * dialog open. Mode 2 dismisses the dialog and posts 4. Any exception dismisses the dialog, sets
 * an error statusMessage and posts 2.
 */
package joey.present.gold195app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Runs loadQuote once in the mode set before start; any other mode does nothing.
 */
final class TimeDataLoadThread
	extends Thread
{

	TimeDataLoadThread(TimeDataView timedataview, Handler handler)
	{
		super();
		owner = timedataview;
		this.handler = handler;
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
				owner.loadQuote(owner.productCode);
				Message message1 = handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putInt("total", 1);
				message1.setData(bundle);
				// statusMessage is set before the send so the receiver reads text that matches the
				// code.
				owner.statusMessage = "";
				handler.sendMessage(message1);
			}
			catch (Exception exception)
			{
				owner.progressDialog.dismiss();
				Message message = handler.obtainMessage();
				Bundle bundle1 = new Bundle();
				bundle1.putInt("total", 2);
				message.setData(bundle1);
				owner.statusMessage = "\u65E0\u6CD5\u53D6\u5F97\u6570\u636E\uFF01\u8BF7\u7A0D\u540E\u518D\u8BD5\u3002";
				handler.sendMessage(message);
			}
		} else
		if (2 == mode)
		{
			try
			{
				owner.loadQuote(owner.productCode);
				Message message2 = handler.obtainMessage();
				Bundle bundle2 = new Bundle();
				bundle2.putInt("total", 4);
				message2.setData(bundle2);
				owner.statusMessage = "";
				// In mode 2 the dialog is closed before the message goes out, so the receiver does
				// not have to close it.
				owner.progressDialog.dismiss();
				handler.sendMessage(message2);
			}
			catch (Exception exception1)
			{
				owner.progressDialog.dismiss();
				Message message3 = handler.obtainMessage();
				Bundle bundle3 = new Bundle();
				bundle3.putInt("total", 2);
				message3.setData(bundle3);
				owner.statusMessage = "\u65E0\u6CD5\u53D6\u5F97\u6570\u636E\uFF01\u8BF7\u7A0D\u540E\u518D\u8BD5\u3002";
				handler.sendMessage(message3);
			}
		}
	}

	Handler handler;
	int mode;
	final TimeDataView owner;
}
