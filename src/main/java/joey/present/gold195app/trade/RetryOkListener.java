package joey.present.gold195app.trade;

import android.content.DialogInterface;

final class RetryOkListener implements
		android.content.DialogInterface.OnClickListener {
	final JYWtmxView view;

	RetryOkListener(JYWtmxView view) {
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		JYWtmxView.cancelOrder(this.view);
	}
}
