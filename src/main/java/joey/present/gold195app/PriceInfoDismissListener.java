/*
 * Dismisses the dialog whose button was clicked; the stored price screen is not used.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class PriceInfoDismissListener implements DialogInterface.OnClickListener {
    final PriceView priceView;

    PriceInfoDismissListener(PriceView view) {
        super();
        priceView = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
