package joey.present.gold195app;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Code 3 shows the loaded news and code 2 the load error; other codes are ignored.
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
		if (message.getData().getInt("total") == 2)
		{
			Toast.makeText(owner.getApplicationContext(), owner.errorMessage, Toast.LENGTH_LONG).show();
		}
	}

	final YindaView owner;
}
