/*
 * Worker thread that refreshes the JYSjpcView quote off the main thread and reports through a
 * Handler with an int stored under "total". The mode must be set before start. With mode 1 a
 * success reports 1, with mode 2 a success reports 4, and in either mode an exception reports 2.
 * Before each message is sent, extraText on the view is cleared on success and set to an error
 * string on failure.
 */
package joey.present.gold195app.trade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

@SuppressWarnings(value={"all"})
final class CloseRequestThread extends Thread {
  final JYSjpcView view;
  Handler handler;
  int mode;

  CloseRequestThread(final JYSjpcView view, Handler handler) {
      this.view = view;
      this.handler = handler;
  }

  // Sets mode 1 only. Callers may also write mode directly, as ClosePollingThread does before
  // calling start.
  public final void requestRefresh() {
      mode = 1;
  }

  public final void run() {
      // With mode left at its default of 0, or set to any value other than 1 or 2, run ends
      // without sending anything.
      if (1 == mode) {
          try {
              this.view.refreshQuote();
              Message message = this.handler.obtainMessage();
              Bundle bundle = new Bundle();
              bundle.putInt("total", 1);
              message.setData(bundle);
              this.view.extraText = "";
              this.handler.sendMessage(message);
          }
          catch (Exception e) {
              Message message = this.handler.obtainMessage();
              Bundle bundle = new Bundle();
              bundle.putInt("total", 2);
              message.setData(bundle);
              // The error text is set; the handler ignores a total 2 without a message.
              this.view.extraText = "无法取得数据！请稍后再试。";
              this.handler.sendMessage(message);
          }
      } else if (2 == mode) {
          try {
              this.view.refreshQuote();
              Message message = this.handler.obtainMessage();
              Bundle bundle = new Bundle();
              bundle.putInt("total", 4);
              message.setData(bundle);
              this.view.extraText = "";
              this.handler.sendMessage(message);
          }
          catch (Exception e) {
              Message message = this.handler.obtainMessage();
              Bundle bundle = new Bundle();
              bundle.putInt("total", 2);
              message.setData(bundle);
              this.view.extraText = "无法取得数据！请稍后再试。";
              this.handler.sendMessage(message);
          }
      }
  }
}
