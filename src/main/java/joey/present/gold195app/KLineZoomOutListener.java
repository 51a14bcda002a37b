/*
 * Each tap removes 9 from the visible candle count, floored at 27, then redraws the chart; for
 * example, 30 becomes 27 rather than 21.
 */
package joey.present.gold195app;

import android.view.View;

final class KLineZoomOutListener implements View.OnClickListener
{
  final KLineView klineView;

  KLineZoomOutListener(KLineView view)
  {
    klineView = view;
  }

  public final void onClick(View v)
  {
    klineView.candleCount = -9 + klineView.candleCount;
    if (klineView.candleCount <= 27)
      klineView.candleCount = 27;
    klineView.chartView.showData(klineView.candles, klineView.candleCount);
  }
}
