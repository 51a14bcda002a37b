/*
 * Dialog button that dismisses the dialog and opens JYUserManageView in login mode with an empty
 * userid. It then finishes the JYZjpcView so the back button does not return to it.
 */
package joey.present.gold195app.trade;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class UserManageClickListener implements
		DialogInterface.OnClickListener {
	final JYZjpcView view;

	UserManageClickListener(final JYZjpcView zView) {
		view = zView;
	}

	@Override
	public final void onClick(final DialogInterface dialog,
			final int which) {
		dialog.dismiss();
		Intent intent = new Intent(view,
				JYUserManageView.class);
		Bundle bundle = new Bundle();
		bundle.putString("userid", "");
		bundle.putString("usermanage", "login");
		intent.putExtras(bundle);
		view.startActivity(intent);
		view.finish();
	}
}
