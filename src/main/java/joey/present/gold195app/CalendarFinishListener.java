/*
 * Closes the calendar screen when the view this listener is attached to is clicked.
 */
package joey.present.gold195app;

import android.view.View;

final class CalendarFinishListener implements android.view.View.OnClickListener {
    final CalendarView calendarView;

    CalendarFinishListener(CalendarView calendarview) {
        super();
        calendarView = calendarview;
    }

    @Override
    public final void onClick(View view) {
        calendarView.finish();
    }

}
