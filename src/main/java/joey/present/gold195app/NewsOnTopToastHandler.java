/*
 * Shows each posted "message" string as a long toast, using the service's application context so
 * that no activity has to be open.
 */
package joey.present.gold195app;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class NewsOnTopToastHandler extends Handler
{
	final NewsOnTopService service;
	NewsOnTopToastHandler(NewsOnTopService service)
	{
		 this.service = service;
	}
	
	public final void handleMessage(Message message)
	{
		Toast.makeText(this.service.getApplicationContext(), message.getData().getString("message"), Toast.LENGTH_LONG).show();
	}
}
