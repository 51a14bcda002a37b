/*
 * Touch handler that swaps background resources on press and release. On release it starts a
 * worker thread that logs in with the saved mobile credentials. The thread reads the id and
 * password from "mobileuserdata", puts them into the login query and fetches the reply as text. It
 * then posts the reply to the start screen's handler as a message carrying "total" 1 and the reply
 * under "result".
 */
package joey.present.gold195app;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

final class LoginTouchListener implements View.OnTouchListener
{
	final StartView startView;
	
	LoginTouchListener(StartView startView)
	{
		this.startView = startView;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			v.setBackgroundResource(2130837580);
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			v.setBackgroundResource(2130837579);
			
			new Thread(){ public void run(){
			startView.preferences = startView.getSharedPreferences("mobileuserdata", Context.MODE_PRIVATE);
			String mbuserid = startView.preferences.getString("mbuserid", "");
			String mbpassword = startView.preferences.getString("mbpassword", "");
			String loginUrl = "http://api.metals-service.example/login.php?phone=PM_mobile&password=PM_password";
			// Uri.encode escapes characters such as & or spaces so they cannot split the query.
			// replaceFirst swaps only the first placeholder.
			loginUrl = loginUrl.replaceFirst("PM_mobile", Uri.encode(mbuserid));
			loginUrl = loginUrl.replaceFirst("PM_password", Uri.encode(mbpassword));
			
			String result = startView.httpClient.fetchRawText(loginUrl);			
			
			Message msg = startView.handler.obtainMessage();
			Bundle bundle = new Bundle();
			int total = 1;
			bundle.putInt("total", total);
			bundle.putString("result", result);
			msg.setData(bundle);
			// The network call runs on this thread, and the result reaches the UI thread only
			// through the handler message.
			startView.handler.sendMessage(msg);
			}}.start();
		}
		return false;
	}
}
