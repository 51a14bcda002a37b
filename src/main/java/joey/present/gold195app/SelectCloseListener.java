/*
 * View click handler that finishes SelectView when its bound view is tapped.
 */
package joey.present.gold195app;

import android.view.View;

final class SelectCloseListener implements android.view.View.OnClickListener {
	
	final SelectView activity;
	
	SelectCloseListener(SelectView activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
