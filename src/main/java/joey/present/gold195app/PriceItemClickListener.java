/*
 * Opens the detail screen for a tapped quote on the price screen. It passes the quote's code and
 * name, the screen's selection, and its single exchange.
 */
package joey.present.gold195app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import joey.present.model.Quote;

final class PriceItemClickListener implements AdapterView.OnItemClickListener {

    final PriceView priceView;

    PriceItemClickListener(PriceView priceview) {
        super();
        priceView = priceview;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Taps on positions past the loaded quotes are ignored.
        if (priceView.quotes.size() > i) {
            Quote quote = (Quote) priceView.quotes.get(i);
            Intent intent = new Intent(priceView, DetailTab.class);
            Bundle bundle = new Bundle();
            bundle.putString("code", quote.getCode());
            bundle.putString("name", quote.getName());
            bundle.putString("selected", priceView.selected);
            bundle.putString("ex", priceView.exchange);
            intent.putExtras(bundle);
            // Brings an existing detail screen to the top and clears the activities above it,
            // rather than adding another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            priceView.startActivity(intent);
        }
    }

}
