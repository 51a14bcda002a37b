/*
 * Starts a login on a new background thread whenever the account-type spinner changes: position 0
 * runs the depart login, position 1 the staff login, and any other position does nothing.
 */
package joey.present.gold195app.trade;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

final class AccountSelectListener implements OnItemSelectedListener {
	
	final JYLoginView view;
	
	AccountSelectListener(JYLoginView view) {
		this.view = view;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
		if (position == 0) {
			new Thread(new DepartLoginTask(view)).start();
		} else if (position == 1) {
			new Thread(new StaffLoginTask(view)).start();
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
