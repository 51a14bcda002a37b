/*
 * Background task that creates the polling thread, marks the market view as running and then
 * starts polling.
 */
package joey.present.gold195app.trade;

final class MktStartThread extends Thread {
		
	final JYMktCenterView view;
	
	MktStartThread(JYMktCenterView view) {
		this.view = view;
	}
	
	public final void run() {
		
        try {
        	this.view.pollThread = null;
			this.view.pollThread = new MktRefreshThread(this.view, this.view.handler);
        	// This must come before start, because the poll loop exits at once if running is still
        	// false.
        	JYMktCenterView.markRunning(this.view);
        	this.view.pollThread.start();
        }
        catch (Exception e) {
        	
        }
	}
}
