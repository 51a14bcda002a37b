/*
 * SimpleAdapter over simple_quote_row that binds the from keys to the to views as usual, then
 * paints each row with activity.rowColors cycled by position.
 */
package joey.present.gold195app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;

final class StripedSimpleAdapter2 extends SimpleAdapter {
	
	final PriceViewTTJ activity;
	
	public StripedSimpleAdapter2(PriceViewTTJ activity, Context context, List items, String[] from, int[] to) {
		super(context, items, R.layout.simple_quote_row, from, to);
		this.activity = activity;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// E.g. three colours put position 7 on index 1; an empty rowColors would throw here.
		int index = position % activity.rowColors.length;
		view.setBackgroundColor(activity.rowColors[index]);
		return view;
	}
}
