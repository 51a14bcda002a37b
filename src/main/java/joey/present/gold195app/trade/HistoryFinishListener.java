/*
 * Click handler that finishes JYUserHistoryView, closing the history screen; the clicked view
 * argument is ignored.
 */
package joey.present.gold195app.trade;

import android.view.View;

@SuppressWarnings(value={"all"})
final class HistoryFinishListener implements View.OnClickListener {
  final JYUserHistoryView view;
  HistoryFinishListener(final JYUserHistoryView view) {
      this.view = view;
  }

  public final void onClick(View view) {
      this.view.finish();
  }
}
