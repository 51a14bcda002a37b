package joey.present.gold195app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.DatagramPacket;

/**
 * Polls the socket every half second and posts code 4 for each packet that parses as a quote,
 * until the activity stops running or a reconnect replaces it as activity.receiveThread.
 */
final class ReceiveThread extends Thread {
	
	final PriceViewTTJ activity;
	
	private long interval = 10000L;
	
	ReceiveThread(PriceViewTTJ activity, Handler handler) {
		super();
		this.activity = activity;
		mHandler = handler;
	}
	
	@Override
	public final void run() {
		while(activity.running && activity.receiveThread == this) {
	        try {
	        	sleep(500L);
	        } catch (InterruptedException e) {
	            e.printStackTrace();
	        }
			// Set true before the read, so the flag marks an attempt rather than a received
			// packet.
			activity.dataReceived = true;
			String rcv = "";
			try {
				byte[] recbuf = new byte[500];
				DatagramPacket packet = new DatagramPacket(recbuf, recbuf.length);
				activity.socket.receive(packet);
				// All 500 bytes are decoded whatever the packet length, so trailing buffer bytes
				// can be part of rcv.
				rcv = new String(packet.getData(), 0, 500);
				// Only text holding both braces is handed to the parser.
				if(rcv.indexOf("{") >= 0 && rcv.indexOf("}") >= 0)
				{
					activity.currentQuote = activity.dataFetcher.parseQuote(rcv, null);
					if(activity.currentQuote != null) 
					{				
						Message msg = mHandler.obtainMessage();
						Bundle b = new Bundle();
						b.putInt("total", 4);
						msg.setData(b);
						activity.errorMessage = "";
						mHandler.sendMessage(msg);
					}
				}
			} catch (IOException e) {}
		}
	}
	
	Handler mHandler;
}
