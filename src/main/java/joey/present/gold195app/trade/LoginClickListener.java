/*
 * Login button handler that reads the account-type spinner and starts the matching login on a new
 * thread: position 0 runs the depart login, position 1 the staff login, and any other position
 * does nothing.
 */
package joey.present.gold195app.trade;

import android.view.View;
import android.view.View.OnClickListener;

final class LoginClickListener implements OnClickListener {
	
	final JYLoginView view;
	
	LoginClickListener(JYLoginView view) {
		this.view = view;
	}
	
	@Override
	public final void onClick(View v) {
		if (this.view.userTypeSpinner.getSelectedItemPosition() == 0) {
			new Thread(new DepartLoginTask(view)).start();
		} else if (this.view.userTypeSpinner.getSelectedItemPosition() == 1) {
			new Thread(new StaffLoginTask(view)).start();
		}
	}
}
