/*
 * Dialog button handler that closes the dialog and then finishes CalendarView, leaving the screen
 * along with the dialog.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class DismissFinishListener implements android.content.DialogInterface.OnClickListener {
	
	final CalendarView activity;
	
	DismissFinishListener(CalendarView activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
