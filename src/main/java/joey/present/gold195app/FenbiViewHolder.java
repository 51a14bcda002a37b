/*
 * Holder for the time, title and value TextViews of one FenbiView row; the fields are public and
 * set by whoever creates it.
 */
package joey.present.gold195app;

import android.widget.TextView;

final class FenbiViewHolder {
	final FenbiView owner;
	public TextView timeText;		
	public TextView titleText;
	public TextView valueText;
	
	private FenbiViewHolder(FenbiView view) {
		this.owner = view;
	}

	// 第二个参数未使用
	FenbiViewHolder(FenbiView view, byte tag) {
		this(view);
	}
	
}
