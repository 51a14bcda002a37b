/*
 * Caches the views of one JYCcmxView row: a detail layout, seventeen text views and a detail
 * button, set by the inflating code. The constructor stores only the screen, so each view is null
 * until assigned.
 */
package joey.present.gold195app.trade;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

final class RowHolder {
	
	public LinearLayout detailLayout;
	public TextView nameText;
	public TextView buyOrSellText;
	public TextView volumeText;
	public TextView ccjText;
	public TextView nowPriceText;
	public TextView ykValueText;
	public TextView jcTimeText;
	public TextView zsjText;
	public TextView dhText;
	public TextView zyjText;
	public TextView borsText;
	public TextView detailCcjText;
	public TextView drfdText;
	public TextView cclText;
	public TextView bzjText;
	public TextView pcjText;
	public TextView jcjText;
	public Button detailButton;
	
	final JYCcmxView view;
	
	RowHolder(JYCcmxView view) {
		this.view = view;
	}
	
}
