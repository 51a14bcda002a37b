/*
 * Two fully opaque RGB color constants; Color.rgb fixes alpha at 255.
 */
package joey.present.data;

import android.graphics.Color;

public final class Colors {
    public static final int cyan = Color.rgb(84, 252, 252);
    
    public static final int magenta = Color.rgb(255, 0, 255);
}
