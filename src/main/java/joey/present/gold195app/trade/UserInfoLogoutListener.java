/*
 * On confirming logout, dismisses the dialog and opens the user-management screen in login mode
 * with an empty user id. It then finishes the user-info screen.
 */
package joey.present.gold195app.trade;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;

final class UserInfoLogoutListener implements OnClickListener {

	final JYUserInfoView view;
	
	UserInfoLogoutListener(JYUserInfoView v) {
		view = v;
	}

	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(view, JYUserManageView.class);
        Bundle bundle = new Bundle();
        bundle.putString("userid", "");
        bundle.putString("usermanage", "login");
        intent.putExtras(bundle);
        view.startActivity(intent);
        view.finish();
	}
}
