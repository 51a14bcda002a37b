/*
 * Click listener that calls showAddDialog on the held KLineView for any click, whichever view
 * fired it.
 */
package joey.present.gold195app;

import android.view.View;

/**
 * Opens the view's add-to-watchlist dialog.
 */
final class AddOptionalClickListener implements android.view.View.OnClickListener {
	final KLineView view;
	AddOptionalClickListener(KLineView view) {
		super();
		this.view = view;
	}
	public final void onClick(View v) {
		this.view.showAddDialog();
	}
}
