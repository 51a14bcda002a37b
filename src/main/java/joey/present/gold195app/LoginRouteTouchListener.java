package joey.present.gold195app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import joey.present.gold195app.trade.JYFirstView;
import joey.present.gold195app.trade.JYUserManageView;
import joey.present.gold195app.trade.JYWarningView;

/**
 * Touch handler for the trading tile that chooses the trading entry screen from saved user data.
 * On finger up it loads the "userdata" preferences into the start screen's shared field and routes
 * from there. A warning value other than "1" opens the warning screen. A warning of "1" with a
 * saved user id opens user management in login mode, and without a saved id it opens the first
 * trading screen.
 */
final class LoginRouteTouchListener implements View.OnTouchListener 
{
	final StartView startView;
	
	LoginRouteTouchListener(StartView startView)
	{
		this.startView = startView;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			v.setBackgroundResource(R.drawable.home_jiaoyi_down);
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			v.setBackgroundResource(R.drawable.home_jiaoyi);
			
			startView.preferences = startView.getSharedPreferences("userdata", Context.MODE_PRIVATE);
			// Missing keys read as empty strings, so a fresh install takes the warning-screen
			// branch.
			String warning = startView.preferences.getString("warning", "");
			String userid = startView.preferences.getString("userid", "");
			
			if("1".equals(warning))
			{ 
			    if(userid != null && !"".equals(userid))
			    {
			    	// 登录
					Intent intent = new Intent(startView,JYUserManageView.class);
					Bundle bundle = new Bundle();
					// The user id passed on is empty even when one is stored; the "usermanage"
					// value selects login mode.
					bundle.putString("userid","");
					bundle.putString("usermanage", "login");
					intent.putExtras(bundle);
					startView.startActivity(intent);			    	 
			    }
			    else
			    {
					Intent intent = new Intent(startView,JYFirstView.class);
					startView.startActivity(intent);			    	 
			    }
			}
			else
			{
				Intent intent = new Intent(startView,JYWarningView.class);
				startView.startActivity(intent);				
			}
		}
		return false;
	}
}
