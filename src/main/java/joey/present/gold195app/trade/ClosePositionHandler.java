/*
 * Main-thread handler for JYSjpcView that acts on the int stored under "total" in each message
 * bundle. A value of 9 asks the user to log in again, 1 redraws the current price, 2 with a
 * message reports the close result, and 4 shows an input-error dialog with the message text.
 * CloseRequestThread is one sender of these codes.
 */
package joey.present.gold195app.trade;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;

@SuppressWarnings(value={"all"})
final class ClosePositionHandler extends Handler {
  final JYSjpcView view;
  ClosePositionHandler(final JYSjpcView view) {
      this.view = view;
  }

  public final void handleMessage(Message message) {
      int total = message.getData().getInt("total");
      if (total == 9) {
          this.view.showConfirmDialog("账号失效", "请重新登录");
      }
      if (total == 1) {
          JYSjpcView.showCurrentPrice(view);
      }
      // A total 2 without a message is a failed quote refresh, not a close reply, and shows nothing.
      if (total == 2 && message.getData().containsKey("message")) {
          // The close counts as a success when either the bundle's result or the view's
          // lastRetCode equals "0". The confirm button on the success dialog moves on through
          // ClosePositionSuccessListener.
          if ("0".equals(message.getData().getString("result")) || "0".equals(this.view.lastRetCode)) {
              AlertDialog.Builder builder = new AlertDialog.Builder(this.view);
              builder.setTitle("提示");
              builder.setMessage("市价平仓成功");
              builder.setCancelable(true);
              builder.setNegativeButton("确认", new ClosePositionSuccessListener(this));
              builder.create().show();
          } else {
              AlertDialog.Builder builder = new AlertDialog.Builder(this.view);
              builder.setTitle("提示");
              builder.setMessage("平仓失败:" + message.getData().getString("message"));
              builder.setCancelable(true);
              AlertDialog alertDialog = builder.create();
              alertDialog.show();
              // The failure dialog closes itself after 2000 ms through DismissDialogTask, which
              // also cancels this one-shot Timer.
              Timer timer = new Timer();
              timer.schedule(new DismissDialogTask(this, alertDialog, timer), 2000L);
          }
      }
      if (total == 4) {
          this.view.showInfoDialog("输入错误", message.getData().getString("message"));
      }
  }
}
