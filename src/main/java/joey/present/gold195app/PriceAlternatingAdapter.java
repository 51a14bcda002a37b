/*
 * List adapter for the price screen that colors each row's background in rotation from the
 * screen's rowColors array.
 */
package joey.present.gold195app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;

final class PriceAlternatingAdapter extends SimpleAdapter {
    final PriceView priceView;

    public PriceAlternatingAdapter(PriceView priceview, Context context, List list, String [] from, int[] to) {
        super(context, list, R.layout.simple_quote_row, from, to);
        priceView = priceview;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View rowView = super.getView(position, convertView, parent);
        // The color cycles by position. With two colors, rows 0 and 2 get the first color and rows
        // 1 and 3 get the second. rowColors must be non-empty, since a length of 0 makes the
        // modulo throw.
        int colorPos = position % priceView.rowColors.length;
        rowView.setBackgroundColor(priceView.rowColors[colorPos]);
        return rowView;
    }
}
