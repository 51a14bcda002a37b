/*
 * On any message, applies the logo view's current alpha to its image and redraws it; the message
 * contents are ignored.
 */
package joey.present.gold195app;

import android.os.Handler;
import android.os.Message;

final class LogoMessageHandler extends Handler
{
  final LogoView logoView;

  LogoMessageHandler(LogoView view)
  {
    logoView=view;
  }

  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    logoView.logoImage.setAlpha(logoView.alpha);
    logoView.logoImage.invalidate();
  }
}
