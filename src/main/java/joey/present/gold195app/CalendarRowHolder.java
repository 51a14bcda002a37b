/*
 * Caches the six text views of one calendar row so CalendarListAdapter can refill a recycled row
 * without finding each view again; the byte constructor argument is ignored.
 */
package joey.present.gold195app;

import android.widget.TextView;

final class CalendarRowHolder
{

	private CalendarRowHolder(CalendarView calendarview)
	{
		super();
		owner = calendarview;
	}

	CalendarRowHolder(CalendarView calendarview, byte byte0)
	{
		this(calendarview);
	}

	public TextView actualView;
	public TextView dateView;
	public TextView importanceView;
	public TextView lastValueView;
	public TextView predictionView;
	public TextView titleView;
	final CalendarView owner;
}
