/*
 * Converts 40 dip to whole pixels, rounding: density 1.5 gives 60.
 */
package joey.present.data;

import android.content.Context;

public final class Dimens {
    public static int getFortyDipInPx(Context context) {
        return (int) ((context.getResources().getDisplayMetrics().density * 40) + 0.5f);
    }
}
