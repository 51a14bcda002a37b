package joey.present.gold195app;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * First connection: opens the socket, logs in and starts only the poll thread.
 */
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
		try
		{
			owner.socket = new DatagramSocket();
			String s = String.format("login," + owner.loginId);
			byte abyte0[] = s.getBytes();
			InetAddress inetaddress = InetAddress.getByName("m1.fx678.com");
			owner.sendPacket = new DatagramPacket(abyte0, abyte0.length, inetaddress, 0x528e);
			owner.socket.send(owner.sendPacket);
			byte abyte1[] = new byte[1000];
			owner.receivePacket = new DatagramPacket(abyte1, abyte1.length);
			// The heartbeat is started later by the code 1 handler, not here.
			owner.pollThread = new PollThread(owner, owner.handler);
			FenbiView.onLoginSent(owner);
			owner.pollThread.start();
		}
		catch (Exception exception) { }
	}

	final FenbiView owner;
}
