/*
 * Untitled dialog that shows the ccmx_dialog layout centred on screen, with nothing dimmed behind
 * it, and that closes when the user touches outside it.
 */
package joey.present.gold195app.trade;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import joey.present.gold195app.R;

@SuppressWarnings(value={"all"})
public final class CenteredDialog extends Dialog {
    private CenteredDialog self = this;

    public CenteredDialog(Context context) {
        super(context);
        // The title feature must be requested before setContentView or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.ccmx_dialog);
        this.setCanceledOnTouchOutside(true);
        // The window attributes are edited and then handed back through setAttributes, which
        // applies the new gravity and dim amount to the window.
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // A dim amount of 0 leaves the content behind the dialog at full brightness.
        layoutParams.dimAmount = 0;
        this.getWindow().setAttributes(layoutParams);
    }
}
