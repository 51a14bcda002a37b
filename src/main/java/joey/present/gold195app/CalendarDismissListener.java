/*
 * Dialog button handler that only closes the dialog it is attached to; clicking it changes nothing
 * on the calendar screen.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class CalendarDismissListener implements DialogInterface.OnClickListener
{
	final CalendarView calendarView;
	
	CalendarDismissListener(CalendarView calendarView)
	{
		this.calendarView = calendarView;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();			
	}
}
