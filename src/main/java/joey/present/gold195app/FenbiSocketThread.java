/*
 * Opens a UDP socket and sends "login," plus the view's loginId to port 21134 of the named host.
 * It keeps the send and receive packets on the view, then starts a PollThread that uses the view's
 * handler.
 */
package joey.present.gold195app;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

final class FenbiSocketThread
	extends Thread
{

	FenbiSocketThread(FenbiView fenbiview)
	{
		super();
		owner = fenbiview;
	}

	public final void run()
	{
		// Any exception ends the thread silently, and if it comes before the poll thread starts,
		// none is started.
		try
		{
			owner.socket = new DatagramSocket();
			String login = String.format("login," + owner.loginId);
			byte data[] = login.getBytes();
			InetAddress address = InetAddress.getByName("m1.fx678.com");
			owner.sendPacket = new DatagramPacket(data, data.length, address, 21134);
			owner.socket.send(owner.sendPacket);
			byte buffer[] = new byte[1000];
			// The 1000-byte receive packet is stored on the view before the poll thread exists, so
			// the poll thread never sees it unset.
			owner.receivePacket = new DatagramPacket(buffer, buffer.length);
			owner.pollThread = new PollThread(owner, owner.handler);
			FenbiView.onLoginSent(owner);
			owner.pollThread.start();
		}
		catch (Exception exception) { }
	}

	final FenbiView owner;
}
