/*
 * Dialog button handler for JYSjpcView dialogs whose click only dismisses the dialog and leaves
 * the screen open.
 */
package joey.present.gold195app.trade;

import android.content.DialogInterface;

@SuppressWarnings(value={"all"})
final class DismissListener implements DialogInterface.OnClickListener {
  final JYSjpcView view;
  DismissListener(final JYSjpcView view) {
      this.view = view;
  }

  public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
  }
}
