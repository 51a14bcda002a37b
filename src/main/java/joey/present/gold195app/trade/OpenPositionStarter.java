/*
 * One-off thread that drops the old statusThread reference, builds an OpenPollingThread bound to
 * the view's handler, calls JYSjjcView.markLoaded and then starts the polling. Any exception along
 * the way is swallowed.
 */
package joey.present.gold195app.trade;

final class OpenPositionStarter extends Thread {
    final JYSjjcView view;
    OpenPositionStarter(final JYSjjcView view) {
        this.view = view;
    }

    public final void run() {
        try {
            this.view.statusThread = null;
            this.view.statusThread = new OpenPollingThread(this.view, this.view.handler);
            JYSjjcView.markLoaded(view);
            this.view.statusThread.start();
        }
        catch (Exception e) {
            ;
        }
    }
}
