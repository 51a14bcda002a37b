/*
 * Dialog button handler that dismisses the dialog and then finishes the market activity, so
 * pressing it leaves the screen.
 */
package joey.present.gold195app.trade;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class MktExitDialogListener implements OnClickListener {
	
	final JYMktCenterView view;
	
	MktExitDialogListener(JYMktCenterView view) {
		this.view = view;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.view.finish();
	}
}
