/*
 * Background receive loop for the price feed. It reads datagrams from the view's socket and turns
 * each one that parses into a Quote. The quote is added to receivedQuotes, and result code 4 goes
 * to the handler.
 */
package joey.present.gold195app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.DatagramPacket;

import joey.present.model.Quote;

/**
 * The thread for receiving data from the server.
 * 
 * It loops while the view is running and it is the view's receiveThread, waiting 500 ms between
 * reads, and notifies the handler when a quote was parsed.
 */
final class PriceReceiveThread extends Thread {
    Handler handler;
    final PriceView priceView;
    private long receiveIntervalMillis;

    PriceReceiveThread(PriceView priceview, Handler handler) {
        super();
        receiveIntervalMillis = 10000L;
        priceView = priceview;
        this.handler = handler;
    }

    @Override
    public final void run() {
        do {
            // Replacing or clearing the view's receiveThread, as a reconnect does, ends this loop
            // at its next pass.
            if (!priceView.running || priceView.receiveThread != this) {
                break;
            }
            try {
                sleep(500L);
            }
            catch (InterruptedException interruptedexception) {
                // An interruption is only logged, and the loop goes on to read.
                interruptedexception.printStackTrace();
            }
            // Marks the view active on every pass, before the blocking read.
            priceView.active = true;
            try {
                byte buffer[] = new byte[500];
                DatagramPacket datagrampacket = new DatagramPacket(buffer, buffer.length);
                // Blocks until a datagram arrives. An IOException here, including one from the
                // socket being closed, is swallowed, and the loop re-checks its exit condition.
                priceView.socket.receive(datagrampacket);
                // Decodes the full 500-byte buffer whatever the packet length. A 40-byte packet
                // yields its text plus 460 trailing zero chars, so the parser gets that padding
                // too.
                String received = new String(datagrampacket.getData(), 0, 500);
                if (received.indexOf("{") >= 0 && received.indexOf("}") >= 0) {
                    Quote quote;
                    quote = priceView.dataFetcher.parseQuote(received, null);
                    if (quote == null) {
                        // An unparsable message is skipped. continue jumps to the loop's condition
                        // and then to the exit check.
                        continue;
                    }
                    priceView.receivedQuotes.add(quote);
                    Message message = handler.obtainMessage();
                    Bundle bundle = new Bundle();
                    bundle.putInt("total", 4);
                    message.setData(bundle);
                    priceView.errorMessage = "";
                    handler.sendMessage(message);
                }
            } catch (IOException ioexception) {
                
            }
        } while (true);
    }
}
