/*
 * Background receiver for PriceViewGG, started on the socket that LoginThread opened; each parsed
 * quote is appended to owner.pending and signalled to the handler, whose code-4 branch refreshes
 * prices.
 */
package joey.present.gold195app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.net.DatagramPacket;

import joey.present.model.Quote;

/**
 * Reads quote datagrams while owner.resumed is true and it is still owner.receiveThread, parses
 * any that contain braces, and posts code 4 for each parsed quote.
 */
final class QuoteReceiveThread extends Thread {
	final PriceViewGG owner;
	
	private long interval;

	Handler handler;

	QuoteReceiveThread(PriceViewGG priceviewgg, Handler handler) {
		super();
		interval=10000L;
		owner=priceviewgg;
		this.handler=handler;
	}

	@Override 
	public final void run() {
		while (owner.resumed && owner.receiveThread == this) {
			owner.active = true;
			try {
				byte[] msgDataIn = new byte[500];
				DatagramPacket receivePacket = new DatagramPacket(msgDataIn,
						msgDataIn.length);

				// receive blocks until a datagram arrives; any exception from it or from parsing
				// is swallowed and the loop retries while its conditions hold.
				owner.socket.receive(receivePacket);
				// All 500 bytes are decoded, not just the received length, so a shorter packet
				// carries trailing zero characters into sent; longer datagrams are cut at 500
				// bytes.
				final String sent = new String(receivePacket.getData(), 0, 500);

				
				Quote quote = null;
				if (sent.indexOf("{") >= 0 && sent.indexOf("}") >= 0) {
					quote = owner.dataFetcher.parseQuote(sent, null);
					if (quote != null)
						owner.pending.add(quote);
				}

				// Assigned even when null, so a packet without a parsable quote clears the
				// selection and sends no message.
				owner.selectedQuote = quote;
				
				if (owner.selectedQuote != null) {
					final Message msg = handler.obtainMessage();
					final Bundle b = new Bundle();
					b.putInt("total", 4);
					msg.setData(b);
					owner.errorMessage = "";
					handler.sendMessage(msg);

				}
			} catch (Exception e1) {
			}
		}
	}
}
