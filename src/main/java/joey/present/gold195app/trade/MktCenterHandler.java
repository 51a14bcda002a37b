/*
 * Main-thread handler for market data results: code 1 refreshes the quote list, code 2 shows the
 * stored error text as an alert, and code 4 makes no view change.
 */
package joey.present.gold195app.trade;

import android.os.Handler;
import android.os.Message;

final class MktCenterHandler extends Handler {
		
	final JYMktCenterView view;
	
	MktCenterHandler(JYMktCenterView view) {
		this.view = view;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
        final int total = msg.getData().getInt("total");

        if (total == 1) {
        	this.view.refreshList();
        }
        
        // An empty errorMessage suppresses the alert.
        if (total == 2 && !"".equals(this.view.errorMessage)) {
        	this.view.showAlert("异常", this.view.errorMessage);
        }
 
        if (total == 4) {
            if (this.view.running) {
            	// no view update for this message
            }
        }
	}
}
