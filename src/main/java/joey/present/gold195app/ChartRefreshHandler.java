/*
 * Handler that asks the held ChartView to redraw through postInvalidate for any message, ignoring
 * the message's content.
 */
package joey.present.gold195app;

import android.os.Handler;
import android.os.Message;

final class ChartRefreshHandler extends Handler {

	final ChartView chart;
	ChartRefreshHandler(ChartView ch) {
		super();
		this.chart = ch;
	}
	public final void handleMessage(Message msg) {
    	chart.postInvalidate();
    }

}
