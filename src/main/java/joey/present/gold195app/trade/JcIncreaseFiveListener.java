package joey.present.gold195app.trade;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

final class JcIncreaseFiveListener implements View.OnClickListener {
	final JYJcView view;

	JcIncreaseFiveListener(final JYJcView jcView) {
		view = jcView;
	}

	@Override
	public final void onClick(final View v) {
		// An empty field counts as 0; there is no upper limit, so 5 is simply added.
		int current = view.volumeInput.length() == 0 ? 0 : Integer.valueOf(view.volumeInput.getText().toString());
		current += 5;
		Message message = view.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putInt("total", 3);
		bundle.putInt("change", current);
		message.setData(bundle);
		view.handler.sendMessage(message);
	}
}
