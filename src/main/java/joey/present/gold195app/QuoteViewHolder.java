/*
 * Holds thirteen text views of one quote row, filled in by the code that inflates it; neither
 * constructor stores its arguments, so each field starts null.
 */
package joey.present.gold195app;

import android.widget.TextView;

final class QuoteViewHolder {
	public TextView lastText, lowText, lastCloseText, lastSettleText, upDownText, upDownRateText,
			highText, openText, volumeText, averageText, turnOverText, buyText, sellText;

	QuoteViewHolder(OptionalView owner, byte unused) {
	}

	QuoteViewHolder(PriceViewTTJ owner, byte unused) {
	}
}
