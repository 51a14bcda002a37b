/*
 * Click handler that flips the login view's rememberChecked flag and swaps the button background
 * to match: remember_checked when on, remember when off. The login result handler reads this flag
 * to decide whether to store the password.
 */
package joey.present.gold195app.trade;

import android.view.View;
import android.view.View.OnClickListener;

import joey.present.gold195app.R;

final class RememberToggleListener implements OnClickListener {
	
	final JYLoginView view;
	
	RememberToggleListener(JYLoginView view) {
		this.view = view;
	}
	
	@Override
	public final void onClick(View button) {
		if (this.view.rememberChecked) {
			button.setBackgroundResource(R.drawable.remember);
			this.view.rememberChecked = false;
		} else {
			button.setBackgroundResource(R.drawable.remember_checked);
			this.view.rememberChecked = true;
		}
	}
}
