/*
 * Click handler that finishes the market activity; this.view is the activity, not the clicked
 * widget.
 */
package joey.present.gold195app.trade;

import android.view.View;
import android.view.View.OnClickListener;

final class MktFinishListener implements OnClickListener {
	
	final JYMktCenterView view;
	
	MktFinishListener(JYMktCenterView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View view) {
		this.view.finish();
	}
	
}
