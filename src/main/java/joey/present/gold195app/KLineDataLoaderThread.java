package joey.present.gold195app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class KLineDataLoaderThread extends Thread
{
  Handler handler;
  final KLineView klineView;
  int mode;

  KLineDataLoaderThread(KLineView view, Handler paramHandler)
  {
	  this.klineView=view;
    this.handler = paramHandler;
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
        Message localMessage2 = this.handler.obtainMessage();
        Bundle localBundle2 = new Bundle();
        localBundle2.putInt("total", 1);
        localMessage2.setData(localBundle2);
        klineView.errorMessage = "";
        this.handler.sendMessage(localMessage2);
      }
      catch (Exception localException2)
      {
        klineView.progressDialog.dismiss();
        Message localMessage1 = this.handler.obtainMessage();
        Bundle localBundle1 = new Bundle();
        localBundle1.putInt("total", 2);
        localMessage1.setData(localBundle1);
        klineView.errorMessage = "无法取得数据！请稍后再试。";
        this.handler.sendMessage(localMessage1);
      }
    }
    else if (2 == this.mode)
    {
      try
      {
        klineView.loadData(klineView.stockCode);
        Message localMessage4 = this.handler.obtainMessage();
        Bundle localBundle4 = new Bundle();
        localBundle4.putInt("total", 4);
        localMessage4.setData(localBundle4);
        klineView.errorMessage = "";
        klineView.progressDialog.dismiss();
        this.handler.sendMessage(localMessage4);
      }
      catch (Exception localException1)
      {
        klineView.progressDialog.dismiss();
        Message localMessage3 = this.handler.obtainMessage();
        Bundle localBundle3 = new Bundle();
        localBundle3.putInt("total", 2);
        localMessage3.setData(localBundle3);
        klineView.errorMessage = "无法取得数据！请稍后再试。";
        this.handler.sendMessage(localMessage3);
      }
    }
  }
}
