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
    while (logoView.stage < 2)
      try
      {
        if (logoView.stage == 0)
        {
          Thread.sleep(300L);
          LogoView.access$100(logoView);
        }
        else
        {
          Thread.sleep(50L);
        }
        logoView.nextFrame();
      }
      catch (InterruptedException localInterruptedException)
      {
        localInterruptedException.printStackTrace();
      }
  }
}
