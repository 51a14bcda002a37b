/*
 * A plain holder of eleven TextView fields for one quote row; its constructor ignores both
 * arguments.
 */
package joey.present.gold195app;

import android.widget.TextView;

final class GoldRowHolder {
	public TextView lastView, averageView, turnOverView, lowView, lastCloseView, lastSettleView,
			upDownView, upDownRateView, highView, openView, volumeView;

	GoldRowHolder(PriceView owner, byte unused) {
	}
}
