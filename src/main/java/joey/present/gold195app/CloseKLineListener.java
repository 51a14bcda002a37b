/*
 * Click listener that finishes the held KLineView activity on any click, closing that screen.
 */
package joey.present.gold195app;

import android.view.View;

final class CloseKLineListener implements android.view.View.OnClickListener {

	final KLineView view;
	CloseKLineListener(KLineView view) {
		super();
		this.view = view;
	}
	public final void onClick(View v) {
		this.view.finish();
		
	}
}
