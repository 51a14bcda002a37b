/*
 * Touch handler for the gold tile. It shows the pressed background on finger down and restores the
 * normal one on finger up, then opens the selection screen with the extra "started" set to "gold".
 */
package joey.present.gold195app;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

final class GoldTouchListener implements View.OnTouchListener
{
	final StartView startView;
	
	GoldTouchListener(StartView startView)
	{
		this.startView = startView;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			v.setBackgroundResource(R.drawable.home_gold_down);
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			v.setBackgroundResource(R.drawable.home_gold);
			Intent intent = new Intent(startView,SelectView.class);
			Bundle bundle = new Bundle();
			// This value is the only difference from the global tile's handler.
			bundle.putString("started","gold");
			intent.putExtras(bundle);
			startView.startActivity(intent);
		}
		return false;
	}
}
