package joey.present.gold195app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TabHost;

/**
 * @category 一个控件选项卡之间切换，有渐变的动画。
 */

public class AnimationTabHost extends TabHost
{

    // animations used for outgoing transitions, default sets are provided
    private Animation forwardOutAnim;
    private Animation backwardOutAnim;

    // animations used for incoming transitions, default sets are provided
    private Animation forwardInAnim;
    private Animation backwardInAnim;

    /**
     * Counts tabs added through addTab. The wrap-around checks below rely on it.
     */
    private int tabCount;
    private boolean animationsEnabled;

    /**
     * Constructor for the AnimationTabHost, which loads the default animations.
     */
    public AnimationTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The four resource ids fix the in/out and forward/backward animation pairs. Swapping them
        // reverses the transitions.
        this.forwardInAnim = AnimationUtils.loadAnimation(context, 2130968576);
        this.forwardOutAnim = AnimationUtils.loadAnimation(context, 2130968578);
        this.backwardInAnim = AnimationUtils.loadAnimation(context, 2130968577);
        this.backwardOutAnim = AnimationUtils.loadAnimation(context, 2130968579);
        this.animationsEnabled = true;
    }

    /**
     * Enables the transition animations.
     */
    public final void enableAnimations() {
        this.animationsEnabled = true;
    }

    /**
     * Adds a tab to the AnimationTabHost, using this function increments
     * this.tabCount.
     * 
     * @param tabSpec The tab specification to use in the transition
     */
    @Override
    public void addTab(TabHost.TabSpec tabSpec) {
        // Counted before super.addTab, so a failing add still raises the count.
        this.tabCount++;
        super.addTab(tabSpec);
    }

    /**
     * Sets the current tab of the {@link AnimationTabHost}, using the
     * default animation transitions. Forward transitions are done when the
     * new tab id is higher than the old tab id, or if the new tab id is the
     * first tab (0) and the previous one was the last tab. Backwards
     * transitions are done when this opposite occurs. If no such conditions
     * are met a default transition is used which is the same as
     * {@link android.widget.TabHost#setCurrentTab(int)}.
     * 
     * @param newTabId The id of the tab to switch to
     */
    @Override
    public void setCurrentTab(int newTabId) {
        // only animate forward and backwards
        int oldTabId = this.getCurrentTab();
        // No outgoing view, as on the first selection, means only the incoming animation runs.
        if (this.getCurrentView() != null) {
            if (this.animationsEnabled) {
                // forward transition
                if (oldTabId == (this.tabCount - 1) && newTabId == 0) {
                    this.getCurrentView().startAnimation(this.forwardOutAnim);
                } else if (oldTabId == 0 && newTabId == (this.tabCount - 1)) {
                    this.getCurrentView().startAnimation(this.backwardOutAnim);
                } else if (newTabId > oldTabId) {
                    this.getCurrentView().startAnimation(this.forwardOutAnim);
                } else if (newTabId < oldTabId) {
                    this.getCurrentView().startAnimation(this.backwardOutAnim);
                }
            }
        }

        // move to the selected tab
        super.setCurrentTab(newTabId);

        // Runs after the switch so getCurrentView() is the new tab. Reselecting the same tab plays
        // nothing.
        if (this.animationsEnabled) {
            // forward transition
            if (oldTabId == (this.tabCount - 1) && newTabId == 0) {
                this.getCurrentView().startAnimation(this.forwardInAnim);
            } else if (oldTabId == 0 && newTabId == (this.tabCount - 1)) {
                this.getCurrentView().startAnimation(this.backwardInAnim);
            } else if (newTabId > oldTabId) {
                this.getCurrentView().startAnimation(this.forwardInAnim);
            } else if (newTabId < oldTabId) {
                this.getCurrentView().startAnimation(this.backwardInAnim);
            }
        }
    }
}
