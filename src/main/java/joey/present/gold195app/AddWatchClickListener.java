package joey.present.gold195app;

import android.view.View;

final class RefreshClickListener2 implements View.OnClickListener {
	final TimeDataView view;

	RefreshClickListener2(final TimeDataView view) {
		this.view = view;
	}

	@Override
	public final void onClick(final View v) {
		this.view.showAddWatchConfirm();
	}

}
