package joey.present.gold195app.trade;

import android.os.Handler;
import android.os.Message;
import android.view.View;

@SuppressWarnings(value={"all"})
final class OpenPositionHandler extends Handler {
  final JYSjjcView view;
  OpenPositionHandler(final JYSjjcView view) {
      this.view = view;
  }

  public final void handleMessage(Message message) {
      // A missing "total" key reads as 0, which matches no branch, so such a message is ignored.
      int total = message.getData().getInt("total");
      if (total == 9) {
          view.showAlert("账号失效", "请重新登录");
      }
      if (total == 1) {
          JYSjjcView.showQuotePrice(view);
      }
      // A total 2 without a message is a failed quote refresh, not an order reply.
      if (total == 2 && message.getData().containsKey("message")) {
          view.progressDialog.dismiss();
          // Either the result in the message or the last stored return code being "0" counts as
          // success.
          if ("0".equals(message.getData().getString("result")) || "0".equals(view.orderRetCode)) {
              view.closeButton.setVisibility(View.VISIBLE);
              view.titleLabel.setText("建仓成功");
              // On success the submit button is hidden so the same order cannot be sent again from
              // this screen.
              view.submitButton.setVisibility(View.GONE);
          } else {
              view.titleLabel.setText("建仓失败:" + message.getData().getString("message"));
          }
      }
  }
}
