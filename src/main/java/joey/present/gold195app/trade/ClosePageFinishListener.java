/*
 * Click handler that closes the JYSjpcView screen by finishing it; the clicked view argument is
 * ignored.
 */
package joey.present.gold195app.trade;

import android.view.View;

@SuppressWarnings(value={"all"})
final class ClosePageFinishListener implements View.OnClickListener {
  final JYSjpcView view;
  ClosePageFinishListener(final JYSjpcView view) {
      this.view = view;
  }

  public final void onClick(View view) {
      this.view.finish();
  }
}
