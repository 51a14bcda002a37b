package joey.present.gold195app;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

final class MainViewTouchListener implements View.OnTouchListener
{
	final StartView startView;
	
	MainViewTouchListener(StartView startView)
	{
		this.startView = startView;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			v.setBackgroundResource(2130837556);
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			v.setBackgroundResource(2130837555);
			Intent intent = new Intent(startView,MainView.class);
			startView.startActivity(intent);
		}
		return false;
	}
}
