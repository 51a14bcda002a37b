/*
 * View click handler that closes PriceViewTTJ by finishing it when the bound view is tapped.
 */
package joey.present.gold195app;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener {
	
	final PriceViewTTJ activity;
	
	FinishClickListener(PriceViewTTJ activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
