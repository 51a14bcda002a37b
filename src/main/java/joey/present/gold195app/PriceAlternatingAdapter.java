package joey.present.gold195app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;

/**
 * Row adapter that cycles background colours through rowColors by position.
 */
final class PriceAlternatingAdapter extends SimpleAdapter {
    final PriceView priceView;

    public PriceAlternatingAdapter(PriceView priceview, Context context, List list, String [] from, int[] to) {
        super(context, list, 0x7f03002d, from, to);
        priceView = priceview;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        View view1 = super.getView(i, view, viewgroup);
        // With two colours, rows alternate: position 0 takes colour 0, 1 takes colour 1, 2 takes
        // colour 0. An empty rowColors would throw.
        int j = i % priceView.rowColors.length;
        view1.setBackgroundColor(priceView.rowColors[j]);
        return view1;
    }
}
