/*
 * One-off thread that drops the view's old pollThread reference, builds a ClosePollingThread bound
 * to uiHandler, calls JYSjpcView.markRunning and then starts the polling. Any exception along the
 * way is swallowed.
 */
package joey.present.gold195app.trade;

final class ClosePositionStarter extends Thread {
    final JYSjpcView view;
    ClosePositionStarter(final JYSjpcView view) {
        this.view = view;
    }

    public final void run() {
        try {
            this.view.pollThread = null;
            this.view.pollThread = new ClosePollingThread(this.view, this.view.uiHandler);
            JYSjpcView.markRunning(this.view);
            this.view.pollThread.start();
        }
        catch (Exception e) {
            ;
        }
    }
}
