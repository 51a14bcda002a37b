/*
 * Click handler that finishes JYSjjcView and closes that screen; the clicked view argument is
 * ignored.
 */
package joey.present.gold195app.trade;

import android.view.View;

@SuppressWarnings(value={"all"})
final class PageFinishListener implements View.OnClickListener {
  final JYSjjcView view;
  PageFinishListener(final JYSjjcView view) {
      this.view = view;
  }

  public final void onClick(View view) {
      this.view.finish();
  }
}
