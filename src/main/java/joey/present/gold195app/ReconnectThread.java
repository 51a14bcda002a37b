package joey.present.gold195app;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Closes the current socket and runs the login sequence again on a new one, then restarts the
 * receiver and the heartbeat.
 */
final class ReconnectThread extends Thread {
	final PriceViewGG owner;	
	
	ReconnectThread(PriceViewGG priceviewgg) {
		super();
		owner=priceviewgg;
	}
	
	@Override
	public final void run() {
		try {
			owner.socket.close();
			// Old thread references are dropped first; those threads end once they find they are no
			// longer the view's.
			owner.receiveThread=null;
			owner.heartbeatThread=null;
			
			owner.socket = new DatagramSocket();
				
			String replyData = String.format("login," + owner.symbol);
		
			final byte[] msgDataOut = replyData.getBytes();
		
			final InetAddress addr = InetAddress.getByName("m1.fx678.com");
			owner.sendPacket = new DatagramPacket(msgDataOut, msgDataOut.length, addr, 21134);
			owner.socket.send(owner.sendPacket);
				
			byte[] msgDataIn = new byte[1000];
			owner.receivePacket = new DatagramPacket(msgDataIn, msgDataIn.length);
			owner.receiveThread = new QuoteReceiveThread(owner, owner.handler);
			// markResumed runs before the receiver starts, so its setup is in place before any
			// packet is read.
			PriceViewGG.markResumed(owner);
			owner.receiveThread.start();
			
			owner.heartbeatThread = new HeartbeatThread2(owner, (byte) 0);
			owner.heartbeatThread.start();
		
		} catch (IOException exception) {
			owner.reportConnectFailure();
		} catch (Exception e) {
		}
	}
}
