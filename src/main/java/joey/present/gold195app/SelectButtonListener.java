/*
 * Handles the options screen's edit button. It opens the edit dialog when there are entries.
 * Otherwise it sends code 3 to the handler, which shows a notice.
 */
package joey.present.gold195app;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

final class SelectButtonListener implements View.OnClickListener {
	final OptionalView optionalView;

	SelectButtonListener(OptionalView optionalview) {
		super();
		optionalView = optionalview;
	}

	@Override
	public final void onClick(View view) {
		// A null or empty codes array means nothing is selected, so no dialog opens.
		if (optionalView.codes != null && optionalView.codes.length > 0) {
			optionalView.showEditDialog();
		} else {
			Message message = optionalView.handler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putInt("total", 3);
			message.setData(bundle);
			optionalView.handler.sendMessage(message);
		}
	}

}
