/*
 * Caches the layout and eight text views of one JYUserHistoryView row; the constructor stores only
 * the screen, so each view is null until assigned.
 */
package joey.present.gold195app.trade;

import android.widget.LinearLayout;
import android.widget.TextView;

final class HistoryViewHolder {
	
	public LinearLayout detailLayout;
	public TextView nameText;
	public TextView sideText;
	public TextView volumeText;
	public TextView priceText;
	public TextView profitText;
	public TextView timeText;
	public TextView ticketText;
	public TextView feeText;
	
	final JYUserHistoryView view;
	
	HistoryViewHolder(JYUserHistoryView view) {
		this.view = view;
	}
	
}
