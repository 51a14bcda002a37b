/*
 * Loads calendar data for owner.dateText off the main thread and reports the outcome to a Handler.
 * The outcome is an int under "total" in the message Bundle. Mode 1, set by requestLoad before
 * start, posts code 1 on success, and mode 2 posts code 4. If loading throws in either mode, the
 * thread dismisses the progress dialog, sets an error statusMessage and posts code 2; any other
 * mode makes run do nothing.
 */
package joey.present.gold195app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class CalendarLoadThread
	extends Thread
{

	CalendarLoadThread(CalendarView calendarview, Handler handler1)
	{
		super();
		owner = calendarview;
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
				owner.loadCalendar(owner.dateText);
				Message message1 = handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putInt("total", 1);
				message1.setData(bundle);
				// statusMessage is written before the send so the receiver reads text that matches
				// the code.
				owner.statusMessage = "";
				handler.sendMessage(message1);
			}
			catch (Exception exception)
			{
				// The progress dialog is closed here only on failure; on success this thread
				// leaves it as it is.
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
				owner.loadCalendar(owner.dateText);
				Message message2 = handler.obtainMessage();
				Bundle bundle2 = new Bundle();
				bundle2.putInt("total", 4);
				message2.setData(bundle2);
				owner.statusMessage = "";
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
	/**
	 * Stays 0 until requestLoad runs, and it must be set before start to have any effect.
	 */
	int mode;
	final CalendarView owner;
}
