/*
 * Touch handler for the global tile. It shows the pressed background on finger down and restores
 * the normal one on finger up, then opens the selection screen with the extra "started" set to
 * "global".
 */
package joey.present.gold195app;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

final class GlobalTouchListener implements View.OnTouchListener
{
	final StartView startView;
	
	GlobalTouchListener(StartView startView)
	{
		this.startView = startView;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			v.setBackgroundResource(R.drawable.home_global_down);
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			v.setBackgroundResource(R.drawable.home_global);
			Intent intent = new Intent(startView,SelectView.class);
			Bundle bundle = new Bundle();
			// This value is the only difference from the gold tile's handler.
			bundle.putString("started","global");
			intent.putExtras(bundle);
			startView.startActivity(intent);
		}
		// false leaves the touch unconsumed for other listeners.
		return false;
	}
}
