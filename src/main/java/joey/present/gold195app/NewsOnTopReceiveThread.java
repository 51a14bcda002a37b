/*
 * While the service runs, blocks on its socket for each packet, extracts the text between the
 * first "[" and the first "]", and posts it to the handler under "message". A headline equal to
 * the previous one is not posted again. Any error is swallowed and the loop waits for the next
 * packet.
 */
package joey.present.gold195app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public final class NewsOnTopReceiveThread extends Thread
{
	Handler handler;
	private long refreshInterval = 10000L;
	final NewsOnTopService service;
	
	NewsOnTopReceiveThread(NewsOnTopService service, Handler handler)
	{
		this.service = service;
		this.handler = handler;
	}

	public final void run()
	{
		while (true)
		{
			String text;
			if (!this.service.running)
				return;
			
			try
			{
				this.service.socket.receive(this.service.receivePacket);
				this.service.packetCount--;
				// Exactly 1000 bytes of the buffer are decoded, so the receive packet's buffer
				// must hold at least that many.
				text = new String(this.service.receivePacket.getData(), 0, 1000, "UTF-8");
				if ((text.indexOf("[") >= 0) && (text.indexOf("]") >= 0))
				{
					// For example, "x[Gold up]y" yields "Gold up"; if the first "]" comes before
					// the first "[", substring throws and the packet is skipped.
					String headline = text.substring(1 + text.indexOf("["), text.indexOf("]"));
					if (!headline.equals(this.service.lastMessage))
					{
						Message message = this.handler.obtainMessage();
						Bundle bundle = new Bundle();
						bundle.putString("message", headline);
						message.setData(bundle);
						this.handler.sendMessage(message);
					}
					this.service.lastMessage = headline;
				}
			}
			catch (Exception e)
			{
			}
		}
	}
}
