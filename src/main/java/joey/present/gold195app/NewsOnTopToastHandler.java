package joey.present.gold195app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class NewsOnTopToastHandler extends Handler
{
	final NewsOnTopService service;
	NewsOnTopToastHandler(NewsOnTopService Service2)
	{
		 this.service = Service2;
	}
	
	public final void handleMessage(Message paramAnonymousMessage)
	{
		String str1 = paramAnonymousMessage.getData().getString("message");
		Context localContext1 =this.service.getApplicationContext();
		Context localContext2 = localContext1;
		String str2 = str1;
		int i = 1;
		Toast.makeText(localContext2, str2, i).show();
	}
}
