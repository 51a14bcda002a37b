/*
 * Click handler that forwards every click to the owning TimeDataView's showAddWatchConfirm method.
 */
package joey.present.gold195app;

import android.view.View;

final class AddWatchClickListener implements View.OnClickListener {
	final TimeDataView view;

	AddWatchClickListener(final TimeDataView view) {
		this.view = view;
	}

	@Override
	public final void onClick(final View v) {
		this.view.showAddWatchConfirm();
	}

}
