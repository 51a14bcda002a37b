/*
 * Dismisses the dialog whose button was clicked and leaves the price screen untouched.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class PriceErrorDismissListener implements DialogInterface.OnClickListener {
    final PriceView priceView;

    PriceErrorDismissListener(PriceView priceview) {
        super();
        priceView = priceview;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }

}
