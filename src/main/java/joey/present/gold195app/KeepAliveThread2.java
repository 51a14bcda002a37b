package joey.present.gold195app;

/**
 * Every ten seconds, sends "active,active" on the current socket while the activity is running and
 * it is still activity.keepAliveThread.
 */
final class KeepAliveThread2 extends Thread {
	
	final PriceViewTTJ activity;
	
	private long interval = 10000L;
	
	private KeepAliveThread2(PriceViewTTJ activity) {
		super();
		this.activity = activity;
	}
	
	KeepAliveThread2(PriceViewTTJ activity, byte unused) {
		this(activity);
	}
	
	@Override
	public final void run() {
		while(activity.running && activity.keepAliveThread == this)
		{
	        try {
	        	sleep(interval);
	        } catch (InterruptedException e) {
	            e.printStackTrace();
	        }
			// Cleared each beat so a stale received highlight drops on the next redraw.
			activity.dataReceived = false;
			String beat = String.format("active,active");
			byte[] beatBytes = beat.getBytes();
			
			try
			{
				// Reuses the login packet's address and port, swapping in only the payload.
				activity.sendPacket.setData(beatBytes);
				activity.socket.send(activity.sendPacket);
			}
			catch(Exception ex)
			{			
				
			}
		}
	}
}
