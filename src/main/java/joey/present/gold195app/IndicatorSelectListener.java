/*
 * Turns the position picked in the indicator dialog into an indicator name and passes it to the
 * KLineView's chartView through setIndicator. It reaches the view through the
 * IndicatorPickClickListener that built the dialog.
 */
package joey.present.gold195app;

import android.content.DialogInterface;

final class IndicatorSelectListener implements android.content.DialogInterface.OnClickListener {
	final IndicatorPickClickListener outer;
	IndicatorSelectListener(IndicatorPickClickListener outer) {
		super();
		this.outer = outer;
	}
	public final void onClick(DialogInterface dialog, int which) {
		
		// which is the zero-based row index. Indices 0 to 7 map in array order; any other index,
		// such as a ninth array entry, leaves the current indicator unchanged.
		switch (which) {
		case 0:
			this.outer.view.chartView.setIndicator( "MACD");
			break;
		case 1:
			this.outer.view.chartView.setIndicator( "VOL");
			break;
		case 2:
			this.outer.view.chartView.setIndicator( "RSI");
			break;
		case 3:
			this.outer.view.chartView.setIndicator( "BOLL");
			break;
		case 4:
			this.outer.view.chartView.setIndicator( "KDJ");
			break;
		case 5:
			this.outer.view.chartView.setIndicator( "OBV");
			break;
		case 6:
			this.outer.view.chartView.setIndicator( "CCI");
			break;
		case 7:
			this.outer.view.chartView.setIndicator( "PSY");
			break;
		default:
			break;
		}	
	}
}
