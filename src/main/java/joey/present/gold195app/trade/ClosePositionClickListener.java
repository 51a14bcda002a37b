/*
 * Click handler that sends the JYSjpcView close request through JYSjpcView.submitClose, but
 * ignores the click whenever HttpHelper.isDebounced() returns true.
 */
package joey.present.gold195app.trade;

import android.view.View;

import joey.present.gold195app.trade.xml.HttpHelper;

@SuppressWarnings(value={"all"})
final class ClosePositionClickListener implements View.OnClickListener {
  final JYSjpcView view;
  ClosePositionClickListener(final JYSjpcView view) {
      this.view = view;
  }

  public final void onClick(View view) {
      if (!HttpHelper.isDebounced()) {
          JYSjpcView.submitClose(this.view);
      }
  }
}
