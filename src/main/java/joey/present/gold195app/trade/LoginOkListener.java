/*
 * Dialog button handler that closes the dialog and sends the user to JYUserManageView in login
 * mode with an empty user id, then finishes the current screen.
 */
package joey.present.gold195app.trade;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class LoginOkListener implements
		android.content.DialogInterface.OnClickListener {
	final JYWtmxView view;

	LoginOkListener(JYWtmxView view) {
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(this.view, JYUserManageView.class);
		Bundle bundle = new Bundle();
		bundle.putString("userid", "");
		bundle.putString("usermanage", "login");
		intent.putExtras(bundle);
		this.view.startActivity(intent);
		this.view.finish();
	}
}
