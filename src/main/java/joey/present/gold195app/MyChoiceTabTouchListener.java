/*
 * Touch handler for the my-choice tile. It shows the pressed background on finger down, restores
 * the normal one on finger up, and then opens MainTab with extras selected="mychoicetab" and
 * btn="0".
 */
package joey.present.gold195app;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

final class MyChoiceTabTouchListener implements View.OnTouchListener
{
	final StartView startView;
	
	MyChoiceTabTouchListener(StartView startView)
	{
		this.startView = startView;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			v.setBackgroundResource(R.drawable.home_mychoice_down);			
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			v.setBackgroundResource(R.drawable.home_mychoice);
			Intent intent = new Intent(startView,MainTab.class);
			Bundle bundle = new Bundle();
			// The news tile sends the same two extras, with only "selected" changed.
			bundle.putString("selected","mychoicetab");
			bundle.putString("btn", "0");
			intent.putExtras(bundle);
			startView.startActivity(intent);
		}
		return false;
	}
}
