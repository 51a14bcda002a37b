/*
 * Holds the seven widgets of one quote row so the adapter can bind a recycled row without looking
 * them up again; the adapter fills the public fields after inflating the row.
 */
package joey.present.gold195app.trade;

import android.widget.ImageButton;
import android.widget.TextView;

final class MktRowHolder {
	
	public TextView nameView;
	public TextView buyView;
	public TextView sellView;
	public ImageButton buyButton;
	public ImageButton sellButton;
	public TextView highView;
	public TextView lowView;
	
	final JYMktCenterView view;
	
	private MktRowHolder(JYMktCenterView view) {
		this.view = view;
	}
	
	MktRowHolder(JYMktCenterView view, byte flag) {
		this(view);
	}
	
}
