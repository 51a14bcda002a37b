/*
 * Plain holder for eight TextView references of a PriceViewGG quote row; outside code builds it
 * only through the constructor whose byte argument is ignored.
 */
package joey.present.gold195app;

import android.widget.TextView;

final class ViewHolder {
	
    public TextView lastView;
    public TextView lowView;
    public TextView lastCloseView;
    public TextView lastSettleText;
    public TextView upDownView;
    public TextView upDownRateView;
    public TextView highView;
    public TextView openView;
	
	final PriceViewGG activity;
    
    private ViewHolder(PriceViewGG activity) {
    	super();
    	this.activity = activity;
    }
    
    ViewHolder(PriceViewGG activity, byte unused) {
    	this(activity);
    }
}
