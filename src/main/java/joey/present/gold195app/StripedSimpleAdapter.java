/*
 * Shows rows through SimpleAdapter's key-to-view binding with the simple_quote_row layout, adding
 * stripes from owner.rowColors.
 */
package joey.present.gold195app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;

final class StripedSimpleAdapter extends SimpleAdapter {
	final PriceViewGG owner;
	
	public StripedSimpleAdapter(PriceViewGG priceviewgg, Context context, List list, String[] from, int[] to) {
		super(context, list, R.layout.simple_quote_row, from, to);
		owner = priceviewgg;
	}
	
	@Override 
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		// The base class binds the from keys to the to views first; only the background is changed
		// afterwards, on each call, since recycled views keep their old colour. Example: with
		// three rowColors, position 4 takes index 1.
		final View v = super.getView(position, convertView, parent);
		int colorPos = position % owner.rowColors.length;
		v.setBackgroundColor(owner.rowColors[colorPos]);
		return v;
	}
}
