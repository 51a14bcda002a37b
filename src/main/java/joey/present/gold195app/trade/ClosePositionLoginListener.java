/*
 * Dialog button handler for JYSjpcView that dismisses the dialog, opens JYUserManageView with
 * usermanage set to "login" and an empty userid, and finishes the current screen.
 */
package joey.present.gold195app.trade;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

@SuppressWarnings(value={"all"})
final class ClosePositionLoginListener implements DialogInterface.OnClickListener {
  final JYSjpcView view;
  ClosePositionLoginListener(final JYSjpcView view) {
      this.view = view;
  }

  public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      Intent intent = new Intent(view, JYUserManageView.class);
      Bundle bundle = new Bundle();
      bundle.putString("userid", "");
      bundle.putString("usermanage", "login");
      intent.putExtras(bundle);
      view.startActivity(intent);
      // Finishing here means Back from the login screen does not lead to this screen again.
      view.finish();
  }
}
