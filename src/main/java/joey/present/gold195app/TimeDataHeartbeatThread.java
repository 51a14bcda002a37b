/*
 * Active is checked only at the top of each cycle, before the wait. If it turns false during the
 * sleep, one more keep-alive is still sent before the loop ends.
 */
package joey.present.gold195app;

import android.os.Bundle;
import android.os.Message;

/**
 * Sends code 7 and then an "active,active" keep-alive through sendPacket about every ten seconds
 * while owner.active is true.
 */
final class TimeDataHeartbeatThread
	extends Thread
{

	private TimeDataHeartbeatThread(TimeDataView timedataview)
	{
		super();
		intervalMillis = 10000L;
		owner = timedataview;
	}

	TimeDataHeartbeatThread(TimeDataView timedataview, byte byte0)
	{
		this(timedataview);
	}

	public final void run()
	{
		do
		{
			if (!owner.active)
				break;
			Message message = owner.handler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putInt("total", 7);
			message.setData(bundle);
			// statusMessage is cleared along with code 7 so the receiver sees no stale error text.
			owner.statusMessage = "";
			owner.handler.sendMessage(message);
			try
			{
				sleep(intervalMillis);
			}
			catch (InterruptedException interruptedexception)
			{
				// An interrupt only prints the stack trace, and the keep-alive and the loop go on.
				interruptedexception.printStackTrace();
			}
			String beat = String.format("active,active");
			byte data[] = beat.getBytes();
			try
			{
				// The shared sendPacket keeps its address and port and only has its data replaced,
				// and send errors are ignored so the loop keeps running.
				owner.sendPacket.setData(data);
				owner.socket.send(owner.sendPacket);
			}
			catch (Exception exception) { }
		} while (true);
	}

	private long intervalMillis;
	final TimeDataView owner;
}
