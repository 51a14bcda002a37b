/*
 * Main-thread handler for JYUserHistoryView that acts on the bundle int stored under "total". A
 * value of 9 shows a re-login notice, 1 reapplies the list filter, and 4 redraws the history list
 * through its HistoryAdapter.
 */
package joey.present.gold195app.trade;

import android.os.Handler;
import android.os.Message;

final class HistoryHandler extends Handler {
  final JYUserHistoryView view;
  HistoryHandler(final JYUserHistoryView view) {
      this.view = view;
  }

  public final void handleMessage(Message msg) {
      int total = msg.getData().getInt("total");
      if (total == 9) {
          this.view.showNoticeDialog("账号失效", "请重新登录");
      }
      if (total == 1) {
          this.view.applyFilter();
      }
      if (total == 4) {
          ((HistoryAdapter) this.view.resultList.getAdapter()).notifyDataSetChanged();
      }
  }
}
