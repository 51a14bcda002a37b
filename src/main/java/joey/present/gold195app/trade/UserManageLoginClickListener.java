/*
 * Opens a blank login screen: empty user id and password, and "sel" 0. The management screen stays
 * open beneath it.
 */
package joey.present.gold195app.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

final class UserManageLoginClickListener implements OnClickListener {

	final JYUserManageView view;
	
	UserManageLoginClickListener(JYUserManageView v) {
		view = v;
	}
	
	public void onClick(View v) {
        Intent intent = new Intent(view, JYLoginView.class);
        Bundle bundle = new Bundle();
        bundle.putString("userid", "");
        bundle.putString("password", "");
        bundle.putInt("sel", 0);
        intent.putExtras(bundle);
        view.startActivity(intent);
	}
}
