/*
 * Finishes the price screen when the view this listener is attached to is clicked.
 */
package joey.present.gold195app;

import android.view.View;

final class FinishPriceListener implements android.view.View.OnClickListener {
    final PriceView priceView;

    FinishPriceListener(PriceView priceview) {
        super();
        priceView = priceview;
    }

    @Override
    public final void onClick(View view) {
        priceView.finish();
    }

}
