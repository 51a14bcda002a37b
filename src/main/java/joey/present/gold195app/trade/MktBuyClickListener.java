/*
 * Click handler for the buy and sell buttons of one quote row. It opens the order screen with the
 * market view's session, user, department and account-type flag, plus the trade side and the row's
 * Code value.
 */
package joey.present.gold195app.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.Map;

final class MktBuyClickListener implements OnClickListener {
	
	final JYMktCenterView view;
	/**
	 * Index into quoteRows captured when the row was bound.
	 */
	private int position;
	/**
	 * Sent as buyorsell; the adapter gives "1" to the buy button and "2" to the sell button.
	 */
	private String buySell;
	
    MktBuyClickListener(JYMktCenterView view, int pos, String sign) {
    	this.view = view;
        this.position = pos;
        this.buySell = sign;
    }  
    
	public final void onClick(View v) {
		
		Intent intent = null;
		Bundle extras = null;
		
        intent = new Intent(this.view, JYJcView.class);
        extras = new Bundle();
    	extras.putString("session", this.view.session);
    	extras.putString("userid", this.view.userId);
    	extras.putString("departid", this.view.departId);
    	extras.putString("buyorsell", this.buySell);
    	extras.putInt("real", this.view.realFlag);
    	extras.putString("pricecode", (String)((Map)this.view.quoteRows.get(this.position)).get("Code"));
    	intent.putExtras(extras);
    	this.view.startActivity(intent);
	}
}
