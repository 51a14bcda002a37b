/*
 * Click listener that finishes the held InforDetailView activity on any click, closing that
 * screen.
 */
package joey.present.gold195app;

import android.view.View;

final class CloseDetailListener implements android.view.View.OnClickListener {
	final InforDetailView view;
	CloseDetailListener(InforDetailView view) {
		super();
		this.view = view;
	}
	public final void onClick(View v) {
		this.view.finish();
	}
}
