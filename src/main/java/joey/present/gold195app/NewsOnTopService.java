/*
 * Service whose onCreate starts a thread that opens a UDP socket, sends a login datagram for news,
 * and then starts a receiver thread and a daemon keep-alive thread. All of them share the socket,
 * packets and running flag. onDestroy clears running and closes the socket.
 */
package joey.present.gold195app;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class NewsOnTopService extends Service implements Runnable {

	DatagramSocket socket;
	DatagramPacket sendPacket;
	DatagramPacket receivePacket;
	/**
	 * Volatile because the worker threads read it while onDestroy clears it.
	 */
	volatile boolean running;
	int packetCount;
	String lastMessage = "";
	private Handler handler;

	public IBinder onBind(Intent intent) {
		return new NewsOnTopBinder(this);
	}

	public void onCreate() {
		super.onCreate();
		running = true;
		handler = new NewsOnTopToastHandler(this);
		new Thread(this).start();
	}

	//登录头条推送，网络不在主线程
	public void run() {
		try {
			socket = new DatagramSocket();
			byte[] login = "login,news".getBytes();
			sendPacket = new DatagramPacket(login, login.length, InetAddress.getByName("m1.fx678.com"), 21134);
			socket.send(sendPacket);
			// Datagrams longer than 1000 bytes are cut to this buffer's size.
			receivePacket = new DatagramPacket(new byte[1000], 1000);
			new NewsOnTopReceiveThread(this, handler).start();
			Thread keepAlive = new NewsOnTopKeepAliveThread(this);
			keepAlive.setDaemon(true);
			keepAlive.start();
		} catch (Exception e) {
		}
	}

	public void onDestroy() {
		super.onDestroy();
		running = false;
		if (socket != null) {
			socket.close();
		}
	}
}
