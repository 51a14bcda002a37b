/*
 * Polling loop that runs while the market view's running flag is true. Each pass waits ten
 * seconds, clears the view's previous data thread and starts a new mode-1 data thread that posts
 * to the view's handler.
 */
package joey.present.gold195app.trade;

import android.os.Handler;

final class MktRefreshThread extends Thread {
	
	final JYMktCenterView view;
    private long interval;
    Handler handler;
    
    
    MktRefreshThread(JYMktCenterView view, Handler handler) {
    	super();
    	this.view = view;
        // 10000 ms, so a fetch starts about every ten seconds.
        this.interval = 10000L;
        this.handler = handler;
    }
	
    @Override
    public final void run() {
        
    	// The flag is checked only before each wait, so clearing it stops the loop after at most
    	// one more fetch.
    	while (this.view.running) {
    		
            try {

                sleep(this.interval);
                
            } catch (InterruptedException e) {

                e.printStackTrace();
            }
            
            this.view.clearDataThread();
		    
    		try {
    			
    			this.view.refreshThread = new MktDataThread(this.view, this.view.handler);
    			this.view.refreshThread.setMode();
    			this.view.refreshThread.start();
    			
		    }
		    catch(Exception e) {
		    	
		    }
		}
	}
}
