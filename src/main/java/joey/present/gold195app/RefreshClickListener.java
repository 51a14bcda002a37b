package joey.present.gold195app;

import android.view.View;

/**
 * Hands the tap to the view's refresh.
 */
final class RefreshClickListener implements android.view.View.OnClickListener {
	final KLineView view;
	RefreshClickListener(KLineView view) {
		super();
		this.view = view;
	}
	public final void onClick(View v) {
		this.view.refresh();
	}
}
