/*
 * Applies JYJcView's messages on the handler's thread by their total code. Code 2 shows an
 * input-error alert with the message text. Code 3 writes change into the volume field. Code 4
 * turns the spinner's current position into a price code and sets both metal-name labels.
 */
package joey.present.gold195app.trade;

import android.os.Handler;
import android.os.Message;

/**
 * JYJcView 的消息处理者
 */
final class JcHandler extends Handler {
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
		// Each code is tested separately, and since one message holds one total, at most one
		// branch runs.
		if (total == 2) {
			view.showAlert("输入错误", message.getData().getString("message"));
		}
		if (total == 3) {
			int change = message.getData().getInt("change");
			// The value is shown as sent; any clamping is done by the listener that posted it.
			view.volumeInput.setText(String.valueOf(change));
		}
		if (total == 4) {
			// Positions 0 to 5 map to six codes. Any other position leaves priceCode and both
			// labels unchanged, including -1 when nothing is selected.
			if (view.codeSpinner.getSelectedItemPosition() == 0) {
				view.priceCode = "XAGUSD";
				view.metalNameTop.setText("现货白银");
				view.metalNameLabel.setText("现货白银");
			} else if (view.codeSpinner.getSelectedItemPosition() == 1) {
				view.priceCode = "PT";
				view.metalNameTop.setText("铂金");
				view.metalNameLabel.setText("铂金");
			} else if (view.codeSpinner.getSelectedItemPosition() == 2) {
				view.priceCode = "PD";
				view.metalNameTop.setText("钯金");
				view.metalNameLabel.setText("钯金");
			} else if (view.codeSpinner.getSelectedItemPosition() == 3) {
				view.priceCode = "AG1000";
				view.metalNameTop.setText("迷你现货白银");
				view.metalNameLabel.setText("迷你现货白银");
			} else if (view.codeSpinner.getSelectedItemPosition() == 4) {
				view.priceCode = "PT100";
				view.metalNameTop.setText("迷你铂金");
				view.metalNameLabel.setText("迷你铂金");
			} else if (view.codeSpinner.getSelectedItemPosition() == 5) {
				view.priceCode = "PD100";
				view.metalNameTop.setText("迷你钯金");
				view.metalNameLabel.setText("迷你钯金");
			}
		}
	}
}
