package joey.present.gold195app.trade;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

/**
 * Confirm button of the close-success dialog. It dismisses the dialog and opens JYMainTab with the
 * JYZjpcView's session, user id, depart id and real mode, plus selected set to "1". It then
 * finishes that view so the back button does not return to it.
 */
final class OpenMainTabListener implements DialogInterface.OnClickListener {
	final ZjpcMessageHandler messageHandler;

	OpenMainTabListener(final ZjpcMessageHandler handler) {
		messageHandler = handler;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		Intent intent = new Intent(messageHandler.view, JYMainTab.class);
		Bundle extras = new Bundle();
		extras.putString("session", messageHandler.view.session);
		extras.putString("userid", messageHandler.view.userId);
		extras.putString("departid", messageHandler.view.departId);
		extras.putString("selected", "1");
		extras.putInt("real", messageHandler.view.realMode);
		intent.putExtras(extras);
		messageHandler.view.startActivity(intent);
		messageHandler.view.finish();
	}
}
