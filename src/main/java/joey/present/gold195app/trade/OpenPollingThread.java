package joey.present.gold195app.trade;

import android.os.Handler;

@SuppressWarnings(value={"all"})
final class OpenPollingThread extends Thread {
  final JYSjjcView view;
  private long timeout = 10000L;
  Handler handler;

  OpenPollingThread(final JYSjjcView view, Handler handler) {
      this.view = view;
      this.handler = handler;
  }

  public final void run() {
      // The loaded flag is checked only between cycles, so after it is cleared one more request
      // can still start.
      while (this.view.loaded) {
          try {
              // An interrupt only logs and then still starts a request, so it cannot stop the loop
              // early.
              Thread.sleep(6000L);
          } catch (InterruptedException e) {
              e.printStackTrace();
          }
          // A new request thread is made every 6 seconds and the field holds only the latest one.
          this.view.priceThread = new OpenRequestThread(this.view, this.view.handler);
          this.view.priceThread.mode = 1;
          this.view.priceThread.start();
      }
  }
}
