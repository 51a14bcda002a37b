/*
 * Dialog button handler for JYUserHistoryView that dismisses the dialog, opens JYUserManageView
 * with usermanage set to "login" and an empty userid, and finishes the history screen so that Back
 * does not return to it.
 */
package joey.present.gold195app.trade;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

@SuppressWarnings(value={"all"})
final class HistoryLoginListener implements DialogInterface.OnClickListener {
  final JYUserHistoryView view;
  HistoryLoginListener(final JYUserHistoryView view) {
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
      view.finish();
  }
}
