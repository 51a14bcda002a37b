/*
 * Rebuilds the feed connection on a background thread. It closes the current socket, drops the
 * receive and heartbeat thread references, opens a fresh socket and resends the login datagram
 * with the product code. It then prepares a 1000-byte receive packet and starts a new receive
 * thread after onLoginSent, followed by a new heartbeat thread. Any exception ends the run with
 * nothing reported.
 */
package joey.present.gold195app;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

final class ReconnectThread3 extends Thread {
	final TimeDataView view;

	ReconnectThread3(final TimeDataView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		try {
			// If socket is null, this throws and the catch ends the run before any reconnect step.
			this.view.socket.close();
			this.view.receiveThread = null;
			this.view.heartbeatThread = null;
			this.view.socket = new DatagramSocket();
			String sendData = String.format("login,%s", this.view.productCode);
			byte[] sendBuffer = sendData.getBytes();
			InetAddress address = InetAddress.getByName("feed.example");
			this.view.sendPacket = new DatagramPacket(sendBuffer, sendBuffer.length, address, 21134);
			this.view.socket.send(this.view.sendPacket);
			byte[] receiveBuffer = new byte[1000];
			view.receivePacket = new DatagramPacket(receiveBuffer,
					receiveBuffer.length);
			this.view.receiveThread = new TimeDataReceiveThread(this.view,
					this.view.handler);
			// The view is marked active before the receive thread starts, so its loop runs.
			TimeDataView.onLoginSent(view);
			this.view.receiveThread.start();
			this.view.heartbeatThread = new TimeDataHeartbeatThread(this.view,
					(byte) 0);
			this.view.heartbeatThread.start();
		} catch (final Exception e) {
		}
	}
}
