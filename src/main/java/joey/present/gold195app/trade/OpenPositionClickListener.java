/*
 * Click handler for JYSjjcView that calls submitOrder, but ignores the click whenever
 * HttpHelper.isDebounced() returns true.
 */
package joey.present.gold195app.trade;

import android.view.View;

import joey.present.gold195app.trade.xml.HttpHelper;

@SuppressWarnings(value={"all"})
final class OpenPositionClickListener implements View.OnClickListener {
  final JYSjjcView view;
  OpenPositionClickListener(final JYSjjcView view) {
      this.view = view;
  }

  public final void onClick(View view) {
      if (!HttpHelper.isDebounced()) {
          this.view.submitOrder();
      }
  }
}
