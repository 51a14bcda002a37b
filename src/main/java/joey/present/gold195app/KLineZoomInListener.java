/*
 * Each tap adds 9 to the visible candle count, capped at 153, then redraws the chart; for example,
 * 150 becomes 153 rather than 159.
 */
package joey.present.gold195app;

import android.view.View;

final class KLineZoomInListener implements View.OnClickListener
{
  final KLineView klineView;

  KLineZoomInListener(KLineView view)
  {
    klineView = view;
  }

  public final void onClick(View v)
  {
    klineView.candleCount = 9 + klineView.candleCount;
    if (klineView.candleCount >= 153)
      klineView.candleCount = 153;
    klineView.chartView.showData(klineView.candles, klineView.candleCount);
  }
}
