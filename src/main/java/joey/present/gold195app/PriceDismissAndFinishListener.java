/*
 * Dismisses the dialog and then finishes the price screen. The dialog closes first.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class PriceDismissAndFinishListener implements DialogInterface.OnClickListener {
    final PriceView priceView;

    PriceDismissAndFinishListener(PriceView priceview) {
        super();
        priceView = priceview;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        priceView.finish();
    }

}
