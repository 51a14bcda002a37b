package joey.present.gold195app;

import android.widget.TextView;

final class ViewHolder {
	
    /**
     * Holds the row's TextViews so a recycled row view need not look them up again.
     */
    public TextView lastText;
    public TextView lowText;
    public TextView lastCloseText;
    public TextView lastSettleText;
    public TextView upDownText;
    public TextView upDownRateText;
    public TextView highText;
	
	final PriceViewGG activity;
    
    private ViewHolder(PriceViewGG activity) {
    	super();
    	this.activity = activity;
    }
    
    ViewHolder(PriceViewGG activity, byte unused) {
    	this(activity);
    }
}
