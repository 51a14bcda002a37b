package joey.present.gold195app;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;

final class KLineWeekPeriodListener implements View.OnClickListener
{
  final KLineView klineView;

  KLineWeekPeriodListener(KLineView view)
  {
    klineView = view;
  }

  public final void onClick(View paramAnonymousView)
  {
    Button localButton = (Button)paramAnonymousView;
    klineView.period = "1w";
    klineView.interval = 36000000L;
    if (!localButton.equals(klineView.selectedPeriodButton))
    {
      KLineView.access$1900(klineView);
      localButton.setBackgroundResource(2130837599);
      klineView.selectedPeriodButton.setBackgroundResource(2130837541);
      klineView.progressDialog = new ProgressDialog(klineView);
      klineView.progressDialog.setProgressStyle(0);
      klineView.progressDialog.setMessage("取得数据...");
      klineView.progressDialog.setTitle("请等待");
      klineView.progressDialog.setCancelable(true);
      klineView.progressDialog.show();
      klineView.dataLoader = new KLineDataLoaderThread(klineView, klineView.handler);
      klineView.dataLoader.setInitialMode();
      klineView.dataLoader.start();
      klineView.selectedPeriodButton = localButton;
    }
  }
}
