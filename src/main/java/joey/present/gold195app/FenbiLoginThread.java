package joey.present.gold195app;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Reconnects by replacing the socket, sending the login packet and restarting both worker threads.
 */
final class FenbiLoginThread
	extends Thread
{

	FenbiLoginThread(FenbiView fenbiview)
	{
		super();
		owner = fenbiview;
	}

	public final void run()
	{
		try
		{
			// Reconnect: drop the old socket and worker threads first
			owner.socket.close();
			// The old threads end once they are no longer the view's threads; closing the socket
			// makes their pending socket calls fail.
			owner.pollThread = null;
			owner.heartbeatThread = null;
			owner.socket = new DatagramSocket();
			String login = String.format("login," + owner.loginId);
			byte data[] = login.getBytes();
			// The server host is resolved on every login.
			InetAddress address = InetAddress.getByName("m1.fx678.com");
			owner.sendPacket = new DatagramPacket(data, data.length, address, 21134);
			owner.socket.send(owner.sendPacket);
			byte buffer[] = new byte[1000];
			// The 1000-byte buffer matches the length that the poll thread decodes.
			owner.receivePacket = new DatagramPacket(buffer, buffer.length);
			owner.pollThread = new PollThread(owner, owner.handler);
			FenbiView.onLoginSent(owner);
			owner.pollThread.start();
			owner.heartbeatThread = new HeartbeatThread(owner, (byte)0);
			owner.heartbeatThread.start();
		}
		catch (Exception exception) { }
	}

	final FenbiView owner;
}
