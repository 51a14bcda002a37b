/*
 * Reads quote packets from the owner's UDP socket and folds each match into owner.quote through
 * parseQuote, then posts code 4. An IOException posts code 2 with an error statusMessage and the
 * loop goes on. The loop ends only when owner.active is false at the top of a pass.
 */
package joey.present.gold195app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

/**
 * Polls the owner's socket once a second for quote packets while owner.active is true.
 */
final class TimeDataReceiveThread
	extends Thread
{

	TimeDataReceiveThread(TimeDataView timedataview, Handler handler)
	{
		super();
		timeoutMillis = 10000L;
		owner = timedataview;
		this.handler = handler;
	}

	public final void run()
	{
		do
		{
			if (!owner.active)
				break;
			try
			{
				sleep(1000L);
			}
			catch (InterruptedException interruptedexception)
			{
				interruptedexception.printStackTrace();
			}
			try
			{
				// receive blocks until a packet arrives or any timeout set on the socket expires,
				// so the one-second sleep is the least gap between reads, not a fixed period.
				owner.socket.receive(owner.receivePacket);
				// Only this packet's bytes are decoded, not what earlier packets left in the buffer.
				String packet = new String(owner.receivePacket.getData(), 0, owner.receivePacket.getLength());
				// A packet without both braces, or without the current productCode, is dropped
				// with no message; a packet with braces but another product's code is skipped.
				if (packet.indexOf("{") < 0 || packet.indexOf("}") < 0 || packet.indexOf(owner.productCode) < 0)
					continue;
				owner.quote = owner.httpClient.parseQuote(packet, owner.quote);
				Message message1 = handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putInt("total", 4);
				message1.setData(bundle);
				owner.statusMessage = "";
				handler.sendMessage(message1);
			}
			catch (IOException ioexception)
			{
				Message message = handler.obtainMessage();
				Bundle bundle1 = new Bundle();
				bundle1.putInt("total", 2);
				message.setData(bundle1);
				owner.statusMessage = "\u65E0\u6CD5\u53D6\u5F97\u6570\u636E\uFF01\u8BF7\u7A0D\u540E\u518D\u8BD5\u3002";
				handler.sendMessage(message);
			}
		} while (true);
	}

	Handler handler;
	final TimeDataView owner;
	private long timeoutMillis;
}
