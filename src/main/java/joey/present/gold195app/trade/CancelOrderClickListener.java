package joey.present.gold195app.trade;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

final class CancelOrderClickListener implements View.OnClickListener {
	final JYWtmxView view;

	private int position;

	CancelOrderClickListener(JYWtmxView view, int i) {
		this.view = view;
		this.position = i;
	}

	@Override
	public final void onClick(View v) {
		this.view.orderIndex = this.position;
		Message msg = this.view.handler.obtainMessage();
		Bundle bf = new Bundle();
		bf.putInt("total", 5);
		msg.setData(bf);
		this.view.extraText = "无法取得数据！请稍后再试。";
		this.view.handler.sendMessage(msg);
	}
}
