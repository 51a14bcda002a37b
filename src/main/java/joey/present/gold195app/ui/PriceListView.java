/*
 * Sets up a ListView that takes focus and draws itself. It reads the touch slop and fling limits
 * from ViewConfiguration and creates a Scroller, which are kept in fields for touch handling.
 */
package joey.present.gold195app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 价格列表控件
 */

public class PriceListView extends ListView
{

    /**
     * All three values are scaled to the screen density by ViewConfiguration.
     */
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private int touchSlop;

    private int lastTouchX = 0;
    private int lastTouchY = 0;

    private boolean isScrolling = false;

    private Scroller scroller;

    public PriceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scroller = new Scroller(context);

        this.setFocusable(true);
        // FOCUS_AFTER_DESCENDANTS lets a child row take focus first, and the list itself gets
        // focus only when no child wants it.
        this.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        this.setWillNotDraw(false);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

}
