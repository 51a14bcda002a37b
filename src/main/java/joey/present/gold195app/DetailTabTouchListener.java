/*
 * Passes every touch on the view to DetailTab's gesture detector and returns whether the detector
 * consumed it, so flings reach the tab-switch handler.
 */
package joey.present.gold195app;

import android.view.MotionEvent;
import android.view.View;

final class DetailTabTouchListener
	implements android.view.View.OnTouchListener
{

	DetailTabTouchListener(DetailTab detailtab)
	{
		super();
		owner = detailtab;
	}

	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		return owner.gestureDetector.onTouchEvent(motionevent);
	}

	final DetailTab owner;
}
