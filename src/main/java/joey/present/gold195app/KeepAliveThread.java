package joey.present.gold195app;

/**
 * Every interval (10 seconds) sends an "active,active" packet on owner.socket while owner.running
 * stays true and it is still owner.workerThread.
 */
final class KeepAliveThread extends Thread {
	final PriceView owner;	
	private long interval;

	private KeepAliveThread(PriceView priceview) {
		super();
		interval=10000L;
		owner=priceview;
	}

	KeepAliveThread(PriceView priceview, byte byte0) {
		this(priceview);
	}
	
	public final void run() {

		// sends a keep-alive packet every interval while the view is running
		while (owner.running && owner.workerThread == this) {
			try {
				// An interrupt only cuts the sleep short; the loop keeps going until owner.running
				// is false or another thread is owner.workerThread.
				sleep(interval);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Clearing active lets the adapters drop the last-price highlight until
			// QuoteReceiveThread sets it again.
			owner.active = false;
			String replyData = String.format("active,active");

			final byte[] msgDataOut = replyData.getBytes();

			try {
				owner.sendPacket.setData(msgDataOut);
				// Send errors are swallowed so a missed keep-alive does not end the loop.
				owner.socket.send(owner.sendPacket);
			} catch (Exception e2) {
			}
		}
	}
}
