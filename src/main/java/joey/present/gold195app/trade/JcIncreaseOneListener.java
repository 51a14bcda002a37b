package joey.present.gold195app.trade;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

final class JcIncreaseOneListener implements View.OnClickListener {
	final JYJcView view;

	JcIncreaseOneListener(final JYJcView jcView) {
		view = jcView;
	}

	@Override
	public final void onClick(final View v) {
		// An empty field counts as 0; there is no upper limit, so 1 is simply added.
		int current = view.volumeInput.length() == 0 ? 0 : Integer.valueOf(view.volumeInput.getText().toString());
		current += 1;
		Message message = view.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putInt("total", 3);
		bundle.putInt("change", current);
		message.setData(bundle);
		view.handler.sendMessage(message);
	}
}
