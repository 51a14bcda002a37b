/*
 * Dispatches "total" result codes to the price screen on the handler's thread. Code 1 starts a
 * KeepAliveThread and shows prices. Code 2 alerts, but only when errorMessage is non-empty. Code 4
 * applies received updates, but only while the screen is running.
 */
package joey.present.gold195app;

import android.os.Handler;
import android.os.Message;

/**
 * Message handler for the price view.
 */
final class PriceMessageHandler extends Handler {
    final PriceView priceView;

    PriceMessageHandler(PriceView priceview) {
        super();
        priceView = priceview;
    }

    @Override
    public final void handleMessage(Message message) {
        int code = message.getData().getInt("total");
        if (code == 1) {
            priceView.workerThread = new KeepAliveThread(priceView, (byte) 0);
            priceView.workerThread.start();
            priceView.showPrices();
        }
        // An empty errorMessage suppresses the alert, because senders clear it on success.
        if (code == 2 && !"".equals(priceView.errorMessage)) {
            priceView.showAlert("\u5f02\u5e38", priceView.errorMessage);
        }
        if (code == 4 && priceView.running) {
            priceView.updatePrices();
        }
    }

}
