/*
 * Handler for KLineView that reads the "total" code from each message. Code 1 always shows the
 * chart; code 4 shows it only while the view is active. Codes 3 and 6 show the added and
 * already-listed toasts only while the view is active. Other codes, 7 among them, do nothing here.
 */
package joey.present.gold195app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class KLineHandler extends Handler {
	final KLineView view;
	KLineHandler(KLineView kview) {
		super();
		this.view = kview;
	}
	/**
	 * Initialised before the constructor body sets view; the inner handler keeps only this outer
	 * reference, so view is read later, when a message arrives.
	 */
	final Handler innerHandler = new KLineInnerHandler(this);
	public final void handleMessage(Message msg) {
    	Bundle b = msg.getData();
    	// A message without "total" reads as 0 and matches no branch.
    	int total = b.getInt("total");
    	if(total==1){
    		view.showChart();
    	}
    	if(total==3){
    		if(this.view.active){
    			Toast.makeText(this.view.getApplicationContext(), "已添加到我的自选中。" , Toast.LENGTH_LONG).show(); 
    		}    		
    	}
    	if(total==4){
    		if(this.view.active){
    			view.showChart();  
    		}    		
    	}
    	if(total==6){
    		if(this.view.active){
    			Toast.makeText(this.view.getApplicationContext(), "我的自选中已有此项。" , Toast.LENGTH_LONG).show(); 
    		}
    					   		
    	}
    	   	
    }
}
