/*
 * Replaces PriceViewTTJ's UDP link: closes the old socket, clears the thread fields, logs in again
 * as LoginThread2 does, and starts fresh receive and keep-alive threads. Failures are handled as
 * in LoginThread2.
 */
package joey.present.gold195app;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

final class ReconnectThread2 extends Thread {
	
	final PriceViewTTJ activity;
	
	ReconnectThread2(PriceViewTTJ activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try
		{
			// Closing unblocks any receive in the old ReceiveThread with an IOException, which
			// that thread catches.
			activity.socket.close();
			
			// Nulling these makes the old loops fail their identity check and exit.
			activity.receiveThread = null;
			activity.keepAliveThread = null;
			
			activity.socket = new DatagramSocket();

			String login = String.format("login," + activity.selected);
			byte[] loginBytes = login.getBytes();
			InetAddress server = InetAddress.getByName("m1.fx678.com");
			activity.sendPacket = new DatagramPacket(loginBytes, loginBytes.length, server, 21134);
			activity.socket.send(activity.sendPacket);
			
			byte[] buffer = new byte[1000];
			activity.receivePacket = new DatagramPacket(buffer, buffer.length);
			activity.receiveThread = new ReceiveThread(activity, activity.handler);
			activity.prepareReceiving();
			activity.receiveThread.start();
			
			activity.keepAliveThread = new KeepAliveThread2(activity, (byte) 0);
			activity.keepAliveThread.start();
		}
		catch (IOException exception) {
			activity.reportConnectFailure();
		}
		catch(Exception e)
		{

		}		
	}
}
