/*
 * Routes a click on the first screen by whether a user id is known. With one, it opens
 * JYUserManageView with usermanage set to "login". Without one, it opens JYLoginView with an empty
 * userid and password and sel set to 0.
 */
package joey.present.gold195app.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class FirstLoginRouteListener implements View.OnClickListener {
	final JYFirstView view;

	FirstLoginRouteListener(final JYFirstView fView) {
		view = fView;
	}

	@Override
	public final void onClick(final View v) {
		// Both a null and an empty userId count as no user and take the login branch.
		if (view.userId != null && !"".equals(view.userId)) {
			// route to user manage view
			Intent intent = new Intent(view,
					JYUserManageView.class);
			Bundle bundle = new Bundle();
			bundle.putString("userid", "");
			bundle.putString("usermanage", "login");
			intent.putExtras(bundle);
			view.startActivity(intent);
		} else {
			// route to login view
			Intent intent = new Intent(view,
					JYLoginView.class);
			Bundle bundle = new Bundle();
			bundle.putString("userid", "");
			bundle.putString("password", "");
			bundle.putInt("sel", 0);
			intent.putExtras(bundle);
			view.startActivity(intent);
		}
	}
}
