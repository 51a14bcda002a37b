/*
 * Handler that answers every message, whatever its content, by asking the bound chart to redraw
 * through postInvalidate.
 */
package joey.present.gold195app;

import android.os.Handler;
import android.os.Message;

final class RedrawHandler extends Handler {

	final PriceChartView chart;

	RedrawHandler(final PriceChartView chart) {
		this.chart = chart;
	}

	@Override
	public final void handleMessage(final Message msg) {
		this.chart.postInvalidate();
	}
}
