package joey.present.gold195app.trade;

import android.os.Handler;
import android.os.Message;

/**
 * JYJcView 的消息处理者
 */
final class JcHandler extends Handler {
	/**
	 * Handles UI updates for the open-position screen on the UI thread.
	 */
	final JYJcView view;

	/**
	 * 构造函数
	 * 
	 * @param jcView
	 *            JYJcView 视图类
	 */
	JcHandler(final JYJcView jcView) {
		view = jcView;
	}

	/**
	 * 处理输入错误、数量变化和品种切换消息
	 * 
	 * @param message
	 */
	@Override
	public final void handleMessage(final Message message) {
		int total = message.getData().getInt("total");
		if (total == 2) {
			view.showAlert("输入错误", message.getData().getString("message"));
		}
		if (total == 3) {
			// Writes the volume worked out by the +/- buttons; this handler does not check its
			// range.
			int change = message.getData().getInt("change");
			view.volumeView.setText(String.valueOf(change));
		}
		if (total == 4) {
			// The spinner index must match this code order; an index above 5 leaves the previous
			// code and titles as they were.
			if (view.productSpinner.getSelectedItemPosition() == 0) {
				view.selectedCode = "XAGUSD";
				view.titleView.setText("现货白银");
				view.subtitleView.setText("现货白银");
			} else if (view.productSpinner.getSelectedItemPosition() == 1) {
				view.selectedCode = "PT";
				view.titleView.setText("铂金");
				view.subtitleView.setText("铂金");
			} else if (view.productSpinner.getSelectedItemPosition() == 2) {
				view.selectedCode = "PD";
				view.titleView.setText("钯金");
				view.subtitleView.setText("钯金");
			} else if (view.productSpinner.getSelectedItemPosition() == 3) {
				view.selectedCode = "AG1000";
				view.titleView.setText("迷你现货白银");
				view.subtitleView.setText("迷你现货白银");
			} else if (view.productSpinner.getSelectedItemPosition() == 4) {
				view.selectedCode = "PT100";
				view.titleView.setText("迷你铂金");
				view.subtitleView.setText("迷你铂金");
			} else if (view.productSpinner.getSelectedItemPosition() == 5) {
				view.selectedCode = "PD100";
				view.titleView.setText("迷你钯金");
				view.subtitleView.setText("迷你钯金");
			}
		}
	}
}
