/*
 * Loop thread that waits 10 seconds, posts a code-7 message to the FenbiView's handler, then sends
 * the text "active,active" as a packet through the view's socket. It keeps going while
 * view.running is true and it is still the view's heartbeatThread. The first beat goes out only
 * after the first wait.
 */
package joey.present.gold195app;

import android.os.Bundle;
import android.os.Message;

/**
 * 心跳周期(10s)
 */
final class HeartbeatThread extends Thread {

	final FenbiView view;
	private HeartbeatThread(FenbiView view) {
		super();
		this.view = view;
	}
	// 第二个参数未使用
	HeartbeatThread(FenbiView view, byte tag) {
		this(view);
	}
	/**
	 * 1000 * 10 = 10 000 ms between beats.
	 */
	private long intervalMs = 1000 * 10;		
	public final void run() {
	// Comparing heartbeatThread with this lets a newly assigned thread take over; the old loop
	// ends at its next check.
	while(view.running && view.heartbeatThread == this){
		
		try {
			// An interrupt only cuts the wait short; the loop still sends the message and packet,
			// then goes on.
			sleep(intervalMs);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}			
			Message m = this.view.handler.obtainMessage();
			Bundle b = new Bundle();
			b.putInt("total", 7);
			m.setData(b);		
			
			// errorMessage is cleared with each beat before the message is sent.
			this.view.errorMessage = ""; 					
			this.view.handler.sendMessage(m);	
			
			String beat = String.format("active,active");	
			byte[] data = beat.getBytes();
			try{
				// The shared sendPacket is reused for each beat, with its data replaced first.
				view.sendPacket.setData(data);
				view.socket.send(view.sendPacket);
			}catch(Exception e){					
				
			}		
	  }
	}
}
