/*
 * Holds a shared RGB color value and a price format that always shows two decimals.
 */
package joey.present.gold195app.trade.xml;

import android.graphics.Color;

import java.text.DecimalFormat;

public final class Constants {
	
	public static final int accentColor = Color.rgb(19, 198, 198);
	
	public static final DecimalFormat priceFormat = new DecimalFormat("0.00");
}
