/*
 * Timer task for JYUserHistoryView that dismisses the AlertDialog it was given when it fires, then
 * cancels the Timer that ran it so the timer thread does not stay alive.
 */
package joey.present.gold195app.trade;

import android.app.AlertDialog;

import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings(value={"all"})
final class HistoryDismissTask extends TimerTask {
  final JYUserHistoryView view;
  private final AlertDialog dialog;
  private final Timer timer;

  HistoryDismissTask(final JYUserHistoryView view, final AlertDialog dialog, final Timer timer) {
      this.view = view;
      this.dialog = dialog;
      this.timer = timer;
  }

  public final void run() {
      this.dialog.dismiss();
      this.timer.cancel();
  }
}
