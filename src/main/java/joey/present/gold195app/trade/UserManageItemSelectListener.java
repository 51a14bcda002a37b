/*
 * Opens the login screen filled in with the tapped saved user's id, password and user type, then
 * finishes the management screen.
 */
package joey.present.gold195app.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class UserManageItemSelectListener implements OnItemClickListener {

	final JYUserManageView view;
	
	UserManageItemSelectListener(JYUserManageView v) {
		view = v;
	}
	
	public void onItemClick(AdapterView<?> parent, View v, int pos,
			long id) {
		// A tap past the end of users is ignored.
		if (view.users.size() > pos) {
            Intent intent = new Intent(view, JYLoginView.class);
            Bundle bundle = new Bundle();
            bundle.putString("userid", view.users.get(pos).get("userid"));
            bundle.putString("password", view.users.get(pos).get("password"));
            // A missing or non-numeric usertype makes Integer.valueOf throw before startActivity,
            // so no screen opens.
            bundle.putInt("sel", Integer.valueOf(view.users.get(pos).get("usertype")));
            intent.putExtras(bundle);
            view.startActivity(intent);
            view.finish();
		}
	}
}
