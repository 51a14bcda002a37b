/*
 * Dialog button handler that closes its dialog whichever button was pressed, and leaves the login
 * screen as it is.
 */
package joey.present.gold195app.trade;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class DialogDismissListener implements OnClickListener {
	
	final JYLoginView view;
	
	DialogDismissListener(JYLoginView view) {
		this.view = view;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
