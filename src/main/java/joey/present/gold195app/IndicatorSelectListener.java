package joey.present.gold195app;

import android.content.DialogInterface;

/**
 * Maps the picked index to an indicator name; any index past 7 changes nothing.
 */
final class IndicatorSelectListener implements android.content.DialogInterface.OnClickListener {
	final IndicatorPickClickListener outer;
	IndicatorSelectListener(IndicatorPickClickListener outer) {
		super();
		this.outer = outer;
	}
	public final void onClick(DialogInterface dialog, int which) {
		
		switch (which) {
		case 0:
			this.outer.view.indicatorChart.setIndicator( "MACD");
			break;
		case 1:
			this.outer.view.indicatorChart.setIndicator( "VOL");
			break;
		case 2:
			this.outer.view.indicatorChart.setIndicator( "RSI");
			break;
		case 3:
			this.outer.view.indicatorChart.setIndicator( "BOLL");
			break;
		case 4:
			this.outer.view.indicatorChart.setIndicator( "KDJ");
			break;
		case 5:
			this.outer.view.indicatorChart.setIndicator( "OBV");
			break;
		case 6:
			this.outer.view.indicatorChart.setIndicator( "CCI");
			break;
		case 7:
			this.outer.view.indicatorChart.setIndicator( "PSY");
			break;
		default:
			break;
		}	
	}
}
