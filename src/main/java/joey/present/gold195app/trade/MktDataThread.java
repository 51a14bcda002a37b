/*
 * Background thread that fetches quotes through the market view and reports to a handler. On
 * success it sends total 1 in mode 1 or total 4 in mode 2; on failure it sends total 2 and stores
 * an error text on the view. The error field is set before sending, so the handler reads the
 * current text. setMode sets only mode 1, and in mode 0 run does nothing.
 */
package joey.present.gold195app.trade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class MktDataThread extends Thread {

	Handler handler;
	int mode;
	final JYMktCenterView view;
	
    MktDataThread(JYMktCenterView view, Handler handler) {
    	this.view = view;
        this.handler = handler;
    } 
	
    public final void setMode() {
        this.mode = 1;
    } 
	
    public final void run() {
        
        if (1 == this.mode) {
            try {
            	this.view.fetchQuotes();
            	Message message = this.handler.obtainMessage();
                Bundle data = new Bundle();
                data.putInt("total", 1);
                message.setData(data);
                // Cleared on success so the field always reflects the latest fetch.
                this.view.errorMessage = "";
                this.handler.sendMessage(message);
            	return;
            }
            catch (Exception e) {
            	Message message = this.handler.obtainMessage();
                Bundle data = new Bundle();
                data.putInt("total", 2);
                message.setData(data);
                this.view.errorMessage = "无法取得数据！请稍后再试。";
                this.handler.sendMessage(message);
            }
        }
        else if (2 == this.mode) {
        	
        	try {
            	this.view.fetchQuotes();
            	Message message = this.handler.obtainMessage();
            	Bundle data = new Bundle();
            	data.putInt("total", 4);
            	message.setData(data);
            	this.view.errorMessage = "";
            	this.handler.sendMessage(message);
            }
            catch (Exception e) {
            	Message message = this.handler.obtainMessage();
            	Bundle data = new Bundle();
            	data.putInt("total", 2);
            	message.setData(data);
            	this.view.errorMessage = "无法取得数据！请稍后再试。";
            	this.handler.sendMessage(message);
            }	
        }
    }
}
