/*
 * Click handler that returns from JYSjjcView to JYMainTab, passing the view's sessionId, userId
 * and departId as extras with selected fixed at "1", then finishes JYSjjcView.
 */
package joey.present.gold195app.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class ToMainTabListener implements View.OnClickListener {
  final JYSjjcView view;
  ToMainTabListener(final JYSjjcView view) {
      this.view = view;
  }

  public final void onClick(View view) {
      Intent intent = new Intent(this.view, JYMainTab.class);
      Bundle bundle = new Bundle();
      bundle.putString("session", this.view.sessionId);
      bundle.putString("userid", this.view.userId);
      bundle.putString("departid", this.view.departId);
      bundle.putString("selected", "1");
      // The real value goes as an int extra, while the other extras are strings.
      bundle.putInt("real", this.view.real);
      intent.putExtras(bundle);
      this.view.startActivity(intent);
      this.view.finish();
  }
}
