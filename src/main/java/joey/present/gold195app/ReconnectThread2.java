package joey.present.gold195app;

import android.os.Message;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Closes the old socket and redoes the login, then starts new receive and keep-alive threads on a
 * fresh socket.
 */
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
			activity.socket.close();
			
			// Dropped first so that if a later step throws, neither field points to a thread tied
			// to the closed socket.
			activity.receiveThread = null;
			activity.keepAliveThread = null;
			
			activity.socket = new DatagramSocket();

			String k = String.format("login," + activity.selected);
			k.getBytes();
			byte[] d = k.getBytes();
			InetAddress server = InetAddress.getByName("m1.fx678.com");
			activity.sendPacket = new DatagramPacket(d, d.length, server, 21134);
			activity.socket.send(activity.sendPacket);
			
			byte[] d2 = new byte[1000];
			activity.receivePacket = new DatagramPacket(d2, d2.length);
			activity.receiveThread = new ReceiveThread(activity, activity.handler);
			// Called before start() so the receive setup is in place before the thread reads from
			// the socket.
			activity.prepareReceiving();
			activity.receiveThread.start();
			
			activity.keepAliveThread = new KeepAliveThread2(activity, (byte) 0);
			activity.keepAliveThread.start();
		}
		catch (IOException exception) {
			// A failed lookup or send is reported; a socket closed meanwhile by a pause or a
			// reconnect is not.
			if (activity.socket == null || !activity.socket.isClosed()) {
				activity.errorMessage = "\u65E0\u6CD5\u53D6\u5F97\u6570\u636E\uFF01\u8BF7\u7A0D\u540E\u518D\u8BD5\u3002";
				Message message = activity.handler.obtainMessage();
				message.getData().putInt("total", 2);
				activity.handler.sendMessage(message);
			}
		}
		catch(Exception e)
		{

		}		
	}
}
