/*
 * Finishes the owning PriceViewGG activity whenever the view it is attached to is clicked.
 */
package joey.present.gold195app;

import android.view.View;

final class CloseClickListener implements android.view.View.OnClickListener {
	final PriceViewGG owner;

	CloseClickListener(PriceViewGG priceviewgg) {
		owner=priceviewgg;
	}
	
	@Override 
	public final void onClick(View v) {
		owner.finish();
	}
}
