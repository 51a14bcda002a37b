/*
 * Timer task that dismisses the AlertDialog it was given when it fires, then cancels the Timer
 * that ran it.
 */
package joey.present.gold195app.trade;

import android.app.AlertDialog;

import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings(value={"all"})
final class DismissDialogTask extends TimerTask {
  final ClosePositionHandler handler;
  private final AlertDialog dialog;
  private final Timer timer;

  DismissDialogTask(final ClosePositionHandler handler, final AlertDialog dialog, final Timer timer) {
      this.handler = handler;
      this.dialog = dialog;
      this.timer = timer;
  }

  public final void run() {
      this.dialog.dismiss();
      // Cancelling the timer after this single run lets the timer's background thread end.
      this.timer.cancel();
  }
}
