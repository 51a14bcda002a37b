/*
 * Handler whose codes 1, 3, 4 and 6 act the same as KLineHandler's, reaching the KLineView through
 * the outer KLineHandler on each message. It adds code 7, which resets priceView's colours. Every
 * code except 1 acts only while the view's active flag is true.
 */
package joey.present.gold195app;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class KLineInnerHandler extends Handler {
	/**
	 * view is read through outer each time rather than copied at construction, because outer.view
	 * is assigned only after this handler has been built.
	 */
	final KLineHandler outer;
	KLineInnerHandler(KLineHandler kh){
		super();
		this.outer = kh;
	}
	public final void handleMessage(Message msg) {
    	Bundle b = msg.getData();
    	// A message without "total" reads as 0 and does nothing.
    	int total = b.getInt("total");
    	if(total==1){
    		// Code 1 shows the chart even while the view is inactive.
    		this.outer.view.showChart();
    	}
    	if(total==3){
    		if(this.outer.view.active){
    			Toast.makeText(this.outer.view.getApplicationContext(), "已添加到我的自选中。" , Toast.LENGTH_LONG).show(); 
    		}    		
    	}
    	// Code 4 redraws only while active, so a load that finishes after the screen is left is
    	// ignored.
    	if(total==4){
    		if(this.outer.view.active){
    			this.outer.view.showChart();  
    		}    		
    	}
    	if(total==6){
    		if(this.outer.view.active){
    			Toast.makeText(this.outer.view.getApplicationContext(), "我的自选中已有此项。" , Toast.LENGTH_LONG).show(); 
    		}		   		
    	}
    	// Code 7 puts the price text back to color on a transparent background.
    	if(total==7){
    		if(this.outer.view.active){
    			this.outer.view.priceView.setTextColor(this.outer.view.color);
    			this.outer.view.priceView.setBackgroundColor(Color.TRANSPARENT);
    		}		   		
    	}
    	   	
    }
}
