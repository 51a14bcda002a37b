package joey.present.gold195app.trade;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

@SuppressWarnings(value={"all"})
public final class CenteredDialog extends Dialog {
    private CenteredDialog self = this;

    public CenteredDialog(Context context) {
        super(context);
        // Feature id 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView or
        // the framework throws.
        this.requestWindowFeature(1);
        this.setContentView(2130903059);
        this.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Zero dim keeps the screen behind the centered dialog fully visible.
        layoutParams.dimAmount = 0;
        this.getWindow().setAttributes(layoutParams);
    }
}
