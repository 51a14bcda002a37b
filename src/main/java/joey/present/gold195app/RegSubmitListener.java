/*
 * View click handler that hands the tap to the static RegView.submit for the held activity.
 */
package joey.present.gold195app;

import android.view.View;

final class RegSubmitListener implements android.view.View.OnClickListener {
	
	final RegView activity;
	
	RegSubmitListener(RegView activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		RegView.submit(activity);
	}
}
