package joey.present.gold195app.trade;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 指价平仓消息处理者
 */
final class ZjpcMessageHandler extends Handler {
	final JYZjpcView view;

	/**
	 * 构造函数
	 * 
	 * @param zView
	 *            指价平仓视图
	 */
	ZjpcMessageHandler(final JYZjpcView zView) {
		view = zView;
	}

	/**
	 * 处理指价平仓相关的消息
	 * 
	 * @param message
	 */
	@Override
	public final void handleMessage(final Message message) {
		// The worker threads put the message code under the "total" key; a message without it
		// reads as 0 and matches no branch.
		int total = message.getData().getInt("total");
		if (total == 9) {
			view.showNotice("账号失效", "请重新登录");
		}
		if (total == 1) {
			JYZjpcView.updateQuoteViews(view);
		}
		// Code 2 counts as success when either the reply's "result" or the view's retCode is
		// "0". A code 2 without a message is a failed quote refresh, not a close reply, and shows
		// nothing.
		if (total == 2 && message.getData().containsKey("message")) {
			if ("0".equals(message.getData().getString("result"))
					|| "0".equals(view.retCode)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(view);
				builder.setTitle("提示");
				builder.setMessage("指价平仓成功");
				builder.setCancelable(true);
				builder.setNegativeButton("确认", new OpenMainTabListener(this));
				builder.create().show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(view);
				builder.setTitle("提示");
				builder.setMessage("指价平仓失败：" + message.getData().getString("message"));
				builder.setCancelable(true);
				AlertDialog dialog = builder.create();
				dialog.show();
				// The failure dialog closes itself after 2000 ms; each failure creates its own
				// Timer, and the task cancels it.
				Timer timer = new Timer();
				TimerTask task = new DismissDialogTask2(this, dialog, timer);
				timer.schedule(task, 2000L);
			}
		}
		if (total == 4) {
			view.showAlert("输入错误", message.getData().getString("message"));
		}
	}
}
