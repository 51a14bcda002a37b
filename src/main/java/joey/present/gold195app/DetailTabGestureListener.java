/*
 * Turns long flings on DetailTab into moves between tabs 1 and 2, clamped so that a fling never
 * leaves that range.
 */
package joey.present.gold195app;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class DetailTabGestureListener extends GestureDetector.SimpleOnGestureListener
{

	private DetailTabGestureListener(DetailTab detailtab)
	{
		super();
		owner = detailtab;
	}

	DetailTabGestureListener(DetailTab detailtab, byte byte0)
	{
		this(detailtab);
	}

	public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
	{
		// Flings are handled only while tab 1 or tab 2 is selected; elsewhere the gesture is
		// ignored.
		if (owner.selectedTab == 1 || owner.selectedTab == 2)
		{
			// A left-to-right drag of at least 200 pixels makes start X minus end X at most -200
			// and moves back one tab, clamped at 1: tab 2 goes to 1 and tab 1 stays at 1.
			if (motionevent.getX() - motionevent1.getX() <= -200F)
			{
				owner.selectedTab = owner.tabHost.getCurrentTab() - 1;
				if (owner.selectedTab <= 1)
					owner.selectedTab = 1;
			} else
			if (motionevent.getX() - motionevent1.getX() >= 200F)
			{
				owner.selectedTab = owner.tabHost.getCurrentTab() + 1;
				if (owner.selectedTab > 2)
					owner.selectedTab = 2;
			}
			// The vertical test runs after the horizontal one and starts again from getCurrentTab,
			// so when it fires its target replaces the horizontal result.
			if (motionevent.getY() - motionevent1.getY() <= -200F)
			{
				owner.selectedTab = owner.tabHost.getCurrentTab() - 1;
				if (owner.selectedTab <= 1)
					owner.selectedTab = 1;
			} else
			if (motionevent.getY() - motionevent1.getY() >= 200F)
			{
				owner.selectedTab = owner.tabHost.getCurrentTab() + 1;
				if (owner.selectedTab > 2)
					owner.selectedTab = 2;
			}
			int i = owner.selectedTab;
			owner.tabHost.setCurrentTab(i);
		}
		// Returning false leaves the fling unconsumed.
		return false;
	}

	final DetailTab owner;
}
