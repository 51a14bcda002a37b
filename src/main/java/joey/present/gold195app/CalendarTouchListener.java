/*
 * Touch handler for the calendar tile on the start screen. It shows the pressed background on
 * finger down, restores the normal one on finger up, and then opens the calendar screen.
 */
package joey.present.gold195app;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

final class CalendarTouchListener implements View.OnTouchListener
{
	final StartView startView;
	
	CalendarTouchListener(StartView startView)
	{
		this.startView = startView;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			v.setBackgroundResource(R.drawable.home_calendar_down);
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			v.setBackgroundResource(R.drawable.home_calendar);
			Intent intent = new Intent(startView,CalendarView.class);
			startView.startActivity(intent);
		}
		// Returning false leaves the touch unconsumed, so other listeners on the view still
		// receive it.
		return false;	
	}
}
