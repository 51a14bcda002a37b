/*
 * Click handler that sends the user from this screen to JYMainTab, passing the view's session,
 * user id, department id and real-mode value, with selected set to "1".
 */
package joey.present.gold195app.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
	final JYZjjcView view;

	ButtonClickListener(JYZjjcView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.view, JYMainTab.class);
		Bundle bundle = new Bundle();
		bundle.putString("session", this.view.session);
		bundle.putString("userid", this.view.userId);
		bundle.putString("departid", this.view.departId);
		bundle.putString("selected", "1");
		bundle.putInt("real", this.view.realMode);
		intent.putExtras(bundle);
		this.view.startActivity(intent);
		// Finishing after startActivity drops this screen from the back stack, so Back does not
		// return to it.
		this.view.finish();
	}
}
