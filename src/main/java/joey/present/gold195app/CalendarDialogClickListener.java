/*
 * Click listener that asks the calendar view to show its dialog with id 0 on every tap.
 */
package joey.present.gold195app;

import android.view.View;

final class CalendarDialogClickListener implements View.OnClickListener
{
	final CalendarView calendarView;
	CalendarDialogClickListener(CalendarView view)
	{
		 this.calendarView = view;
	}

	public final void onClick(View view)
	{
		 this.calendarView.showDialog(0);
	}
}
