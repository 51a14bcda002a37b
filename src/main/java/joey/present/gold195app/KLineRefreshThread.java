/*
 * While the K-line view stays active, waits 10 seconds per round and then starts a new loader
 * thread in refresh mode 2. Each round replaces the view's loadThread reference with the new
 * thread.
 */
package joey.present.gold195app;

import android.os.Handler;

final class KLineRefreshThread extends Thread
{
  Handler handler;
  private long refreshInterval = 10000L;
  final KLineView klineView;

  KLineRefreshThread(KLineView view, Handler handler)
  {
	  this.klineView = view;
    this.handler = handler;
  }

  public final void run()
  {
    while (klineView.active)
    {
      try
      {
        sleep(this.refreshInterval);
      }
      catch (InterruptedException e)
      {
      }
      klineView.loadThread = new KLineDataLoaderThread(klineView, klineView.handler);
      klineView.loadThread.mode = 2;
      klineView.loadThread.start();
    }
  }
}
