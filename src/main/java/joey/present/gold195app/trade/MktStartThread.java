package joey.present.gold195app.trade;

final class MktStartThread extends Thread {
		
	final JYMktCenterView view;
	
	MktStartThread(JYMktCenterView view) {
		this.view = view;
	}
	
	public final void run() {
		
        try {
        	this.view.refreshThread = null;
			this.view.refreshThread = new MktRefreshThread(this.view, this.view.handler);
        	this.view.resetDataTimer();
        	this.view.refreshThread.start();
        }
        catch (Exception e) {
        	
        }
	}
}
