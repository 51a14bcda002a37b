/*
 * Caches the views of one JYWtmxView row: a row layout, sixteen text views and a cancel button,
 * all set by the code that inflates the row. The constructor keeps only the screen, so each view
 * field is null until assigned.
 */
package joey.present.gold195app.trade;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

final class WtmxViewHolder {
	
	public LinearLayout rowLayout;
	public TextView name;
	public TextView buyOrSell;
	public TextView volume;
	public TextView ccj;
	public TextView nowPrice;
	public TextView wtzt;
	public TextView wttime;
	public TextView zsj;
	public TextView dh;
	public TextView zyj;
	public TextView bors;
	public TextView wtj;
	public TextView drfd;
	public TextView wtl;
	public TextView bzj;
	public TextView zt;
	public Button cancelButton;
	
	final JYWtmxView view;
	
	WtmxViewHolder(JYWtmxView view) {
		this.view = view;
	}
	
}
