/*
 * On confirming logout, reads the last saved user id from the "userdata" preferences and finishes
 * the current screen. With no saved id it opens the first screen. Otherwise it opens the
 * user-management screen in login mode with an empty user id.
 */
package joey.present.gold195app.trade;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;

final class UserManageLogoutDialogListener implements OnClickListener {

	final JYUserManageView view;
	
	UserManageLogoutDialogListener(JYUserManageView v) {
		view = v;
	}
	
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Preferences are read again here, so a user saved since the screen opened is seen.
        view.prefs = view.getSharedPreferences("userdata", Context.MODE_PRIVATE);
        String lastUser = view.prefs.getString("userid", "");
        if (lastUser == null || "".equals(lastUser)) {
            Intent intent = new Intent(view, JYFirstView.class);
            view.startActivity(intent);        	
            view.finish();
        } else {
	        view.finish();
	        Intent intent = new Intent(view, JYUserManageView.class);
	        Bundle bundle = new Bundle();
	        bundle.putString("userid", "");
	        bundle.putString("usermanage", "login");
	        intent.putExtras(bundle);
	        view.startActivity(intent);
        }
	}
}
