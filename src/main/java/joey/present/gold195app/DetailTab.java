package joey.present.gold195app;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TabHost;

/**
 * One product's charts: home, time-sharing (shown first), K-line and tick list; flings move
 * between tabs 1 and 2.
 */
public class DetailTab extends TabActivity {

	TabHost tabHost;
	int selectedTab = 1;
	GestureDetector gestureDetector;
	private DetailTabTouchListener touchListener;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("首页")
				.setContent(new Intent(this, TimeDetailView.class)));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("分时")
				.setContent(new Intent(this, TimeDataView.class).putExtras(extras)));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("K线")
				.setContent(new Intent(this, KLineView.class).putExtras(extras)));
		tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("分笔")
				.setContent(new Intent(this, FenbiView.class).putExtras(extras)));
		tabHost.setCurrentTab(1);
		// Set only now: the automatic choice of tab 0 while adding tabs would send the user home.
		tabHost.setOnTabChangedListener(new DetailTabChangeListener(this));
		gestureDetector = new GestureDetector(this, new DetailTabGestureListener(this, (byte) 0));
		touchListener = new DetailTabTouchListener(this);
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		touchListener.onTouch(tabHost, ev);
		return super.dispatchTouchEvent(ev);
	}
}
