/*
 * Builds a cancelable spinner dialog on the CalendarView, then creates a CalendarLoadThread bound
 * to the view's handler, asks it to load and starts it.
 */
package joey.present.gold195app;

import android.app.ProgressDialog;
import android.view.View;

/**
 * Starts a calendar query with a wait dialog, only when dateText is not empty.
 */
final class CalendarQueryClickListener implements android.view.View.OnClickListener {
	final CalendarView view;
	CalendarQueryClickListener(CalendarView view) {
		super();
		this.view = view;
	}
	public final void onClick(View v) {

		// A null dateText also passes this check, because "".equals(null) is false.
		if(!"".equals(this.view.dateText)){
			this.view.progressDialog =new ProgressDialog(this.view);
			this.view.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			this.view.progressDialog.setMessage("取得数据...");
			this.view.progressDialog.setTitle("请等待");		
			this.view.progressDialog.setCancelable(true);
			this.view.progressDialog.show();
			// Each click replaces loadThread with a new thread; an earlier thread is not stopped
			// here.
			this.view.loadThread = new CalendarLoadThread(this.view,this.view.handler);
			this.view.loadThread.requestLoad();
			this.view.loadThread.start();	
			}
	}
}
