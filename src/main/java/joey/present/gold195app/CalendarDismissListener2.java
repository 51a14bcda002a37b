/*
 * Dialog button handler whose click only dismisses the dialog it belongs to and changes nothing on
 * the CalendarView.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class CalendarDismissListener2
	implements android.content.DialogInterface.OnClickListener
{

	CalendarDismissListener2(CalendarView calendarview)
	{
		super();
		owner = calendarview;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}

	final CalendarView owner;
}
