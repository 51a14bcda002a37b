/*
 * Dialog button handler for JYSjjcView that dismisses the dialog, opens JYUserManageView with
 * usermanage set to "login" and an empty userid, and finishes the current screen.
 */
package joey.present.gold195app.trade;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

@SuppressWarnings(value={"all"})
final class SjjcLoginListener implements DialogInterface.OnClickListener {
  final JYSjjcView view;
  SjjcLoginListener(final JYSjjcView view) {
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
      // Finishing here keeps Back on the login screen from returning to this one.
      view.finish();
  }
}
