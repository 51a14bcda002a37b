/*
 * Copies this scroll view's scroll offset onto one linked view, so two views scroll together.
 */
package joey.present.gold195app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class SyncHorizontalScrollView extends HorizontalScrollView {

	public SyncHorizontalScrollView(Context context) {
		super(context);
	}

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private View linkedView;
	
	/**
	 * 
	 * @param linkedView		为了使滚动项互通!
	 */
	public final void setLinkedView(View linkedView) {
		this.linkedView = linkedView;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		if (linkedView != null) {
			// Sets both x and y. Two views linked to each other don't loop, because scrollTo to an
			// unchanged position doesn't call onScrollChanged again.
			linkedView.scrollTo(l, t);
		}

	}

}
