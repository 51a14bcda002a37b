/*
 * Fades a splash logo, then opens either the login screen or StartView. A LogoAnimationRunnable
 * thread and a LogoMessageHandler drive the fade: each tick lowers alpha by 5 and posts a message.
 * Once alpha reaches zero, the stored mbuserid decides the next screen and this activity finishes.
 */
package joey.present.gold195app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

public class LogoView extends Activity{
	int alpha = 105;
	int state = 0;
	private Handler handler;
	private SharedPreferences prefs;
	ImageView  logoImage;
	
	static void markRunning(LogoView view){
		view.state = 1;
	}
	
	/**
	 * Starting from 105, the 21st call brings alpha to 0, and a message is posted even on that
	 * call.
	 */
	public final void tick(){
		alpha -= 5;
		
	if(alpha <= 0){
			state = 2;
			//是否已登录
			String userid = prefs.getString("mbuserid", "");
			
			// A missing or empty user id means no one is logged in, so the login screen opens.
			if(null == userid || "".equals(userid)){
				Intent intent = new Intent(this,LoginView.class);
				
				startActivity(intent);
				
				finish();
			}else{
				Intent intent = new Intent(this,StartView.class);
				
				Bundle bundle =new Bundle();
				bundle.putString("started", "");
				
				intent.putExtras(bundle);
				
				startActivity(intent);
				
				finish();
			}
		}
		
		handler.sendMessage(handler.obtainMessage());
	}

	@Override
	public void onCreate(Bundle icicle) {	
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		
		super.onCreate(icicle);
		setContentView(R.layout.gmvmainstart);
		
		prefs = getSharedPreferences("mobileuserdata", Context.MODE_PRIVATE);		
		
        logoImage = (ImageView)findViewById(R.id.userlogo);
        logoImage.setAlpha(alpha);
        
        handler = new LogoMessageHandler(this);
        
		new Thread(new LogoAnimationRunnable(this)).start();
		
	}
	
}
