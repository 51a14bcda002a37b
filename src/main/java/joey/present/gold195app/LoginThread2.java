/*
 * Opens the UDP link for PriceViewTTJ: sends a login packet naming activity.selected to a fixed
 * server and port, then starts a ReceiveThread on the same socket. A network IOException goes to
 * reportConnectFailure; other exceptions end the thread silently.
 */
package joey.present.gold195app;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

final class LoginThread2 extends Thread {
	
	final PriceViewTTJ activity;
	
	LoginThread2(PriceViewTTJ activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try
		{
			activity.socket = new DatagramSocket();

			String login = String.format("login," + activity.selected);
			byte[] loginBytes = login.getBytes();
			InetAddress server = InetAddress.getByName("m1.fx678.com");
			// sendPacket keeps this server address, so later heartbeats only swap its data.
			activity.sendPacket = new DatagramPacket(loginBytes, loginBytes.length, server, 21134);
			activity.socket.send(activity.sendPacket);
			
			byte[] buffer = new byte[1000];
			activity.receivePacket = new DatagramPacket(buffer, buffer.length);
			// Assigned before start() because ReceiveThread loops only while it is still
			// activity.receiveThread.
			activity.receiveThread = new ReceiveThread(activity, activity.handler);
			activity.prepareReceiving();
			activity.receiveThread.start();
		}
		catch (IOException exception) {
			activity.reportConnectFailure();
		}
		catch(Exception e)
		{
			
		}		
	}
}
