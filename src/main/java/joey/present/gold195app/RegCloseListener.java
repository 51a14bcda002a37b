/*
 * View click handler that finishes RegView, closing the registration screen without submitting
 * anything.
 */
package joey.present.gold195app;

import android.view.View;

final class RegCloseListener implements android.view.View.OnClickListener {
	
	final RegView activity;
	
	RegCloseListener(RegView activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
