/*
 * Periodic refresher for the options screen. While the screen is running, it sleeps
 * refreshIntervalMillis (10 seconds) and then starts a new DataFetchThread in mode 2, so each
 * success reports code 4.
 */
package joey.present.gold195app;

import android.os.Handler;

final class RefreshThread extends Thread {
    Handler handler;
    final OptionalView optionalView;
    private long refreshIntervalMillis;

    RefreshThread(OptionalView optionalview, Handler handler) {
        super();
        refreshIntervalMillis = 10000L;
        optionalView = optionalview;
        this.handler = handler;
    }

    @Override
    public final void run() {
        do {
            // running is checked only before the sleep, so one more fetch can start after the
            // screen has stopped.
            if (!optionalView.running) {
                break;
            }
            try {
                sleep(refreshIntervalMillis);
            }
            catch (InterruptedException interruptedexception) {
                // An interrupted sleep is logged, and the fetch still runs early.
                interruptedexception.printStackTrace();
            }
            optionalView.fetchThread = new DataFetchThread(optionalView, optionalView.handler);
            // Mode is set directly to 2, the refresh path, and requestInitialLoad is not called.
            optionalView.fetchThread.mode = 2;
            optionalView.fetchThread.start();
        } while (true);
    }
}
