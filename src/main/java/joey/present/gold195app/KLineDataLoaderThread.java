/*
 * Background worker that loads K-line data for the view's stock code and reports the outcome to
 * the handler as an int under "total". A successful initial load sends 1, a successful refresh
 * load sends 4, and any failure sends 2. The mode must be set before start(): setInitialMode
 * selects 1, and refresh code assigns 2 directly. errorMessage is written before each send, so the
 * handler finds it already set when the message arrives.
 */
package joey.present.gold195app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class KLineDataLoaderThread extends Thread
{
  Handler handler;
  final KLineView klineView;
  /**
   * Defaults to 0, which matches neither branch, so an unset thread does nothing.
   */
  int mode;

  KLineDataLoaderThread(KLineView view, Handler handler)
  {
	  this.klineView=view;
    this.handler = handler;
  }

  public final void setInitialMode()
  {
    this.mode = 1;
  }

  public final void run()
  {
    if (1 == this.mode)
    {
      try
      {
        klineView.loadData(klineView.stockCode);
        Message message = this.handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("total", 1);
        message.setData(bundle);
        klineView.errorMessage = "";
        this.handler.sendMessage(message);
      }
      catch (Exception e)
      {
        // On failure the progress dialog is dismissed here, on this worker thread, before the code
        // 2 message goes out.
        klineView.progressDialog.dismiss();
        Message message = this.handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("total", 2);
        message.setData(bundle);
        klineView.errorMessage = "无法取得数据！请稍后再试。";
        this.handler.sendMessage(message);
      }
    }
    else if (2 == this.mode)
    {
      try
      {
        klineView.loadData(klineView.stockCode);
        Message message = this.handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("total", 4);
        message.setData(bundle);
        klineView.errorMessage = "";
        // Unlike mode 1, the refresh path dismisses the dialog itself on success.
        klineView.progressDialog.dismiss();
        this.handler.sendMessage(message);
      }
      catch (Exception e)
      {
        klineView.progressDialog.dismiss();
        Message message = this.handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("total", 2);
        message.setData(bundle);
        klineView.errorMessage = "无法取得数据！请稍后再试。";
        this.handler.sendMessage(message);
      }
    }
  }
}
