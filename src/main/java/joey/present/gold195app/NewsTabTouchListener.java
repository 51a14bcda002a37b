/*
 * Touch handler for the news tile. It shows the pressed background on finger down, restores the
 * normal one on finger up, and then opens MainTab with extras selected="newstab" and btn="0".
 */
package joey.present.gold195app;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

final class NewsTabTouchListener implements View.OnTouchListener
{
	final StartView startView;
	
	NewsTabTouchListener(StartView startView)
	{
		this.startView = startView;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			v.setBackgroundResource(R.drawable.home_news_down);
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			v.setBackgroundResource(R.drawable.home_news);
			Intent intent = new Intent(startView,MainTab.class);
			Bundle bundle = new Bundle();
			// The my-choice tile sends the same two extras, with only "selected" changed.
			bundle.putString("selected","newstab");
			bundle.putString("btn", "0");
			intent.putExtras(bundle);
			startView.startActivity(intent);
		}
		return false;	
	}
}
