/*
 * Drives the logo animation until the view's state reaches 2. While the state is 0, each round
 * waits 300 ms and calls markRunning; in other states it waits 50 ms. Every round ends with a call
 * to tick.
 */
package joey.present.gold195app;

final class LogoAnimationRunnable implements Runnable
{
  final LogoView logoView;

  LogoAnimationRunnable(LogoView view)
  {
    logoView = view;
  }

  public final void run()
  {
    while (logoView.state < 2)
      try
      {
        if (logoView.state == 0)
        {
          Thread.sleep(300L);
          LogoView.markRunning(logoView);
        }
        else
        {
          Thread.sleep(50L);
        }
        logoView.tick();
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
  }
}
