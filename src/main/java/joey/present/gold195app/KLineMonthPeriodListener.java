/*
 * Switches the K-line chart to the monthly "1mon" period, rewriting period fields on every tap.
 * When the tapped button differs from the selected one, it clears the chart, swaps button
 * backgrounds, shows a cancellable spinner and starts an initial-mode loader thread that reports
 * to the view's handler.
 */
package joey.present.gold195app;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;

final class KLineMonthPeriodListener implements View.OnClickListener
{
  final KLineView klineView;

  KLineMonthPeriodListener(KLineView view)
  {
    klineView = view;
  }

  public final void onClick(View v)
  {
    Button button = (Button)v;
    klineView.period = "1mon";
    klineView.periodSeconds = 36000000L;
    if (!button.equals(klineView.selectedButton))
    {
      klineView.resetChart();
      button.setBackgroundResource(R.drawable.gold_period_r);
      // selectedButton must already be set, because its background is reset without a null check.
      klineView.selectedButton.setBackgroundResource(R.drawable.drawble_bt);
      klineView.progressDialog = new ProgressDialog(klineView);
      klineView.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      klineView.progressDialog.setMessage("取得数据...");
      klineView.progressDialog.setTitle("请等待");
      klineView.progressDialog.setCancelable(true);
      klineView.progressDialog.show();
      klineView.loadThread = new KLineDataLoaderThread(klineView, klineView.handler);
      klineView.loadThread.setInitialMode();
      klineView.loadThread.start();
      // Stored last so the next tap compares against, and later restores, this button.
      klineView.selectedButton = button;
    }
  }
}
