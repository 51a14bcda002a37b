package joey.present.gold195app;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

final class LoginThread3 extends Thread {
	final TimeDataView view;

	LoginThread3(final TimeDataView view) {
		this.view = view;
	}

	/**
	 * First login: opens the socket, sends "login,<code>" and starts the receive thread. Unlike a
	 * reconnect, no heartbeat thread is started here.
	 */
	@Override
	public final void run() {
		try {
			this.view.socket = new DatagramSocket();
			String sendData = String.format("login,%s", this.view.productCode);
			byte[] sendBuffer = sendData.getBytes();
			InetAddress address = InetAddress.getByName("feed.example");
			this.view.sendPacket = new DatagramPacket(sendBuffer, sendBuffer.length, address, 21134);
			this.view.socket.send(this.view.sendPacket);
			byte[] receiveBuffer = new byte[1000];
			this.view.receivePacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
			this.view.receiveThread = new TimeDataReceiveThread(this.view, this.view.handler);
			TimeDataView.onLoginSent(this.view);
			this.view.receiveThread.start();
		} catch (final Exception e) {
			
		}
	}
}
