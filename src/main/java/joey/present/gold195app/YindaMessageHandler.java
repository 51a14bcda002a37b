package joey.present.gold195app;

import android.os.Handler;
import android.os.Message;

/**
 * Only code 3, news loaded, is acted on; other codes are ignored.
 */
final class YindaMessageHandler extends Handler
{

	YindaMessageHandler(YindaView yindaview)
	{
		super();
		owner = yindaview;
	}

	public final void handleMessage(Message message)
	{
		if (message.getData().getInt("total") == 3)
		{
			owner.showNewsList();
		}
	}

	final YindaView owner;
}
