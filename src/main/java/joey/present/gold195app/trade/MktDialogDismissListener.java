/*
 * Dialog button handler for the market screen that dismisses its dialog whichever button is
 * pressed, and leaves the market activity open.
 */
package joey.present.gold195app.trade;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class MktDialogDismissListener implements OnClickListener {
	
	final JYMktCenterView view;
	
	MktDialogDismissListener(JYMktCenterView view) {
		this.view = view;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
