/*
 * Finishes the options screen when the view this listener is attached to is clicked.
 */
package joey.present.gold195app;

import android.view.View;

final class FinishListener implements View.OnClickListener {
	final OptionalView optionalView;

	FinishListener(OptionalView optionalview) {
		super();
		optionalView = optionalview;
	}

	@Override
	public final void onClick(View view) {
		optionalView.finish();
	}

}
