/*
 * Button handler for the close-success dialog that returns to JYMainTab and then finishes the
 * JYSjpcView screen.
 */
package joey.present.gold195app.trade;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

@SuppressWarnings(value={"all"})
final class ClosePositionSuccessListener implements DialogInterface.OnClickListener {
  final ClosePositionHandler handler;
  ClosePositionSuccessListener(final ClosePositionHandler handler) {
      this.handler = handler;
  }

  public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      Intent intent = new Intent(handler.view, JYMainTab.class);
      Bundle bundle = new Bundle();
      // The session, userid and departid extras are copied from the view's fields. realMode goes
      // below as an int extra, not as a string.
      bundle.putString("session", handler.view.session);
      bundle.putString("userid", handler.view.userId);
      bundle.putString("departid", handler.view.departId);
      // The selected extra is fixed at "1" for every return made from this screen.
      bundle.putString("selected", "1");
      bundle.putInt("real", handler.view.realMode);
      intent.putExtras(bundle);
      handler.view.startActivity(intent);
      handler.view.finish();
  }
}
