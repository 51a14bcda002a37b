/*
 * Dialog button handler for JYCcmxView that dismisses the dialog, opens JYUserManageView in login
 * mode with an empty userid, and then finishes the current screen.
 */
package joey.present.gold195app.trade;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class CcmxLoginListener implements DialogInterface.OnClickListener {
  final JYCcmxView view;
  CcmxLoginListener(final JYCcmxView view) {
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
      // Finishing after the start call takes this screen off the back stack, so Back from the
      // login screen does not return here.
      view.finish();
  }
}
