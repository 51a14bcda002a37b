/*
 * Timer task that dismisses a dialog and then cancels its own Timer, ending that timer's thread
 * after this single run. ZjpcMessageHandler schedules it to close a failure notice after 2000 ms.
 */
package joey.present.gold195app.trade;

import android.app.AlertDialog;

import java.util.Timer;
import java.util.TimerTask;

final class DismissDialogTask2 extends TimerTask {
	final ZjpcMessageHandler messageHandler;
	private final AlertDialog dialog;
	private final Timer timer;

	DismissDialogTask2(final ZjpcMessageHandler handler, final AlertDialog d, final Timer t) {
		messageHandler = handler;
		dialog = d;
		timer = t;
	}

	@Override
	public final void run() {
		dialog.dismiss();
		timer.cancel();
	}
}
