package joey.present.gold195app.trade;

final class ClosePositionStarter extends Thread {
    final JYSjpcView view;
    ClosePositionStarter(final JYSjpcView view) {
        this.view = view;
    }

    public final void run() {
        try {
            // The previous polling thread is only unreferenced here; it stops when polling turns
            // false.
            this.view.pollingThread = null;
            this.view.pollingThread = new ClosePollingThread(this.view, this.view.handler);
            // Called after the new thread is assigned and before it starts.
            this.view.initClosePosThread();
            this.view.pollingThread.start();
        }
        catch (Exception e) {
            ;
        }
    }
}
