/*
 * Dismisses the market screen's notice dialog when any of its buttons is pressed, and leaves the
 * activity open.
 */
package joey.present.gold195app.trade;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class MktNoticeDismissListener implements OnClickListener {
	
	final JYMktCenterView view;
	
	MktNoticeDismissListener(JYMktCenterView view) {
		this.view = view;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
