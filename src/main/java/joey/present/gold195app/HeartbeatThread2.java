package joey.present.gold195app;

/**
 * Every ten seconds, sends an "active,active" packet over the activity's socket while
 * activity.resumed holds and it is still activity.heartbeatThread.
 */
final class HeartbeatThread2 extends Thread {
	
	final PriceViewGG activity;
	
	private long interval = 10000L;
	
	private HeartbeatThread2(PriceViewGG activity) {
		super();
		this.activity = activity;
	}
	
	HeartbeatThread2(PriceViewGG activity, byte unused) {
		this(activity);
	}
	
	@Override
	public final void run() {
		while(activity.resumed && activity.heartbeatThread == this)
		{
	        try {
	        	sleep(interval);
	        } catch (InterruptedException e) {
	            e.printStackTrace();
	        }
			// Reset on each beat; a receiving thread sets it back to true.
			activity.active = false;
			String beat = String.format("active,active");
			byte[] beatBytes = beat.getBytes();
			
			try
			{
				activity.sendPacket.setData(beatBytes);
				// Send failures are swallowed, so one lost beat does not end the loop.
				activity.socket.send(activity.sendPacket);
			}
			catch(Exception ex)
			{			
				
			}
			// keep the received list from growing without bound
			if(activity.pending.size() > 50)
			{
				activity.pending.clear();
			}
		}
	}
}
