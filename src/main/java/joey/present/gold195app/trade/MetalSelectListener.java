/*
 * Spinner selection handler that reloads the user history. Unless HttpHelper.isDebounced() returns
 * true, it creates a new UserHistoryThread bound to historyHandler, calls requestRun on it and
 * starts it.
 */
package joey.present.gold195app.trade;

import android.view.View;
import android.widget.AdapterView;

import joey.present.gold195app.trade.xml.HttpHelper;

@SuppressWarnings(value={"all"})
final class MetalSelectListener implements AdapterView.OnItemSelectedListener {
  final JYUserHistoryView view;
  MetalSelectListener(final JYUserHistoryView view) {
      this.view = view;
  }

  public final void onItemSelected(AdapterView parent, View itemView, int position, long id) {
      if (!HttpHelper.isDebounced()) {
          // A new thread is built for each selection because a Java Thread can be started only
          // once; loadThread keeps the latest one.
          this.view.loadThread = new UserHistoryThread(this.view, this.view.historyHandler);
          this.view.loadThread.requestRun();
          this.view.loadThread.start();
      }
  }

  public final void onNothingSelected(AdapterView parent) {
  }
}
