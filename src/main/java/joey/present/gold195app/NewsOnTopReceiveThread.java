package joey.present.gold195app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public final class NewsOnTopReceiveThread extends Thread
{
	Handler handler;
	private long refreshInterval = 10000L;
	final NewsOnTopService service;
	
	NewsOnTopReceiveThread(NewsOnTopService paramNewsOnTopService, Handler paramHandler)
	{
		this.service = paramNewsOnTopService;
		this.handler = paramHandler;
	}

	public final void run()
	{
		while (true)
		{
			String str1;
			if (!this.service.running)
				return;
			
			try
			{
				this.service.socket.receive(this.service.receivePacket);
				NewsOnTopService localNewsOnTopService = this.service;
				int j = localNewsOnTopService.packetCount;
				int k = j - 1;
				localNewsOnTopService.packetCount = k;
				str1 = new String(this.service.receivePacket.getData(), 0, 1000, "UTF-8");
				if ((str1.indexOf("[") >= 0) && (str1.indexOf("]") >= 0))
				{
					String str3 = str1.substring(1 + str1.indexOf("["), str1.indexOf("]"));
					boolean bool = str3.equals(this.service.lastMessage);
					boolean str2 = bool;
					if (!str2)
					{
						Message localMessage = this.handler.obtainMessage();
						Bundle localBundle = new Bundle();
						localBundle.putString("message", str3);
						localMessage.setData(localBundle);
						this.handler.sendMessage(localMessage);
					}
					this.service.lastMessage = str3;
				}
			}
			catch (Exception localException)
			{
			}
		}
	}
}
