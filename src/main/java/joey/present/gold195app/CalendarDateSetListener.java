/*
 * Takes the date chosen in a date picker and stores its year, month and day on the owning
 * CalendarView. It then rebuilds dateText as a zero-padded year-month-day string and shows it in
 * dateView.
 */
package joey.present.gold195app;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class CalendarDateSetListener
	implements DatePickerDialog.OnDateSetListener
{

	CalendarDateSetListener(CalendarView calendarview)
	{
		super();
		owner = calendarview;
	}

	public final void onDateSet(DatePicker datepicker, int year, int month, int day)
	{
		owner.year = year;
		owner.month = month;
		owner.day = day;
		// The picker's month is zero-based, so one is added to it; a zero is padded in while the
		// shown month is below 10, so month 2 becomes "-03".
		if (owner.month < 9)
			owner.dateText = (new StringBuilder(String.valueOf(owner.year))).append("-0").append(owner.month + 1).toString();
		else
			owner.dateText = (new StringBuilder(String.valueOf(owner.year))).append("-").append(owner.month + 1).toString();
		// The day is already one-based, so day 5 gives "-05"; year 2020, month 2, day 5 yields
		// "2020-03-05".
		if (owner.day < 10)
			owner.dateText = (new StringBuilder(String.valueOf(owner.dateText))).append("-0").append(owner.day).toString();
		else
			owner.dateText = (new StringBuilder(String.valueOf(owner.dateText))).append("-").append(owner.day).toString();
		owner.dateView.setText(owner.dateText);
	}

	final CalendarView owner;
}
