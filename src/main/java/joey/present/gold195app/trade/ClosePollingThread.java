/*
 * Background loop for JYSjpcView that, while the view's running flag is true, waits six seconds
 * and then starts a new CloseRequestThread in mode 1, which posts its result to uiHandler.
 */
package joey.present.gold195app.trade;

import android.os.Handler;

final class ClosePollingThread extends Thread {
  final JYSjpcView view;
  private long timeout = 10000L;
  Handler handler;

  ClosePollingThread(final JYSjpcView view, Handler handler) {
      this.view = view;
      this.handler = handler;
  }

  public final void run() {
      while (this.view.running) {
          try {
              // An interrupt is only logged, so it cuts the wait short and the next request starts
              // at once instead of the loop stopping.
              Thread.sleep(6000L);
          } catch (InterruptedException e) {
              e.printStackTrace();
          }
          this.view.quoteThread = new CloseRequestThread(this.view, this.view.uiHandler);
          this.view.quoteThread.mode = 1;
          this.view.quoteThread.start();
      }
  }
}
