/*
 * Opens a UDP socket for PriceViewGG, sends a "login,<symbol>" datagram to the quote server on
 * port 21134, and keeps the send packet and a 1000-byte receive packet on the owner. It then
 * starts a QuoteReceiveThread that reads from the same socket and posts to owner.handler.
 */
package joey.present.gold195app;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

final class LoginThread extends Thread {
	final PriceViewGG owner;
	
	LoginThread(PriceViewGG priceviewgg) {
		super();
		owner=priceviewgg;
	}
	
	@Override 
	public final void run() {
		try {
			owner.socket = new DatagramSocket();
			String replyData = String.format("login," + owner.symbol);
	
			final byte[] msgDataOut = replyData.getBytes();

			final InetAddress addr = InetAddress.getByName("m1.fx678.com");
			owner.sendPacket = new DatagramPacket(msgDataOut, msgDataOut.length, addr, 21134);
			owner.socket.send(owner.sendPacket);

			byte[] msgDataIn = new byte[1000];
			owner.receivePacket = new DatagramPacket(msgDataIn, msgDataIn.length);
			owner.receiveThread = new QuoteReceiveThread(owner, owner.handler);
			PriceViewGG.markResumed(owner);
			owner.receiveThread.start();
		} catch (IOException exception) {
			// Only I/O failures such as socket creation, host lookup or send are reported; any
			// other exception ends the thread silently.
			owner.reportConnectFailure();
		} catch (Exception e) {
		}
	}
}
