/*
 * Builds a five-tab host for the trading area: quotes, a chart, trading, history and settings,
 * with each tab hosting its own activity. The quote, trading, history and settings tabs receive
 * the launching extras, and the settings tab also gets a "usermanage" entry. The chart tab gets
 * its own fixed bundle instead. After creation it opens either the first tab or the trading tab
 * according to the "selected" extra. On every later resume it switches back to the trading tab
 * unless the settings tab is showing.
 */
package joey.present.gold195app.trade;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

import joey.present.gold195app.PriceViewTTJ;
import joey.present.gold195app.R;

public class JYMainTab extends TabActivity {

	TabHost tabHost;
	private boolean firstResume = true;
	private String userId;
	private String session;

	/**
	 * Inflates a new indicator view for each call, because a view can belong to only one parent
	 * and each tab needs its own label.
	 */
	private View createTabIndicator(String indicator) {
		View view = LayoutInflater.from(this).inflate(R.layout.jymaintab_indicator, null);
		TextView textView = (TextView) view.findViewById(R.id.tab_label);
		textView.setText(indicator);
		return view;
	}

	protected void onCreate(Bundle savedInstanceState) {

		// Hide the title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jymaintab);
		Bundle extras = getIntent().getExtras();
		Intent intent = null;
		tabHost = getTabHost();
		String tabIndex = extras.getString("selected");
		this.session = extras.getString("session");
		this.userId = extras.getString("userid");
		intent = new Intent(this, JYMktCenterView.class);
		intent.putExtras(extras);
		tabHost.addTab(tabHost.newTabSpec("tab1")
				.setIndicator(createTabIndicator("行情"))
				.setContent(intent));
		// The chart tab does not forward the caller's extras; it gets a fixed bundle of four
		// string entries instead.
		Intent intent_tab = new Intent(this, PriceViewTTJ.class);
		Bundle bundle = new Bundle();
		bundle.putString("selected", "ttj");
		bundle.putString("selectedname", "天通金");
		bundle.putString("selectedex", "8");
		bundle.putString("btn", "0");
		intent_tab.putExtras(bundle);
		tabHost.addTab(tabHost.newTabSpec("tab5")
				.setIndicator(createTabIndicator("图表"))
				.setContent(intent_tab));
		
		intent = new Intent(this, JYUserInfoView.class);
		intent.putExtras(extras);
		TabHost.TabSpec spec = tabHost.newTabSpec("tab2")
				.setIndicator(createTabIndicator("交易"))
				.setContent(intent);

		// addFlags changes and returns the same intent, so the spec is given the intent with
		// FLAG_ACTIVITY_CLEAR_TOP set.
		spec.setContent(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

		tabHost.addTab(spec);
		intent = new Intent(this, JYUserHistoryView.class);
		intent.putExtras(extras);
		spec = tabHost.newTabSpec("tab3")
				.setIndicator(createTabIndicator("历史"))
				.setContent(intent);

		spec.setContent(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

		tabHost.addTab(spec);
		intent = new Intent(this, JYUserManageView.class);
		// Added to the shared bundle just before the settings tab's intent takes it, after the
		// other tabs have already been given their extras.
		extras.putString("usermanage", "sys");
		intent.putExtras(extras);
		spec = tabHost.newTabSpec("tab4")
				.setIndicator(createTabIndicator("设置"))
				.setContent(intent);
		tabHost.addTab(spec);
		try {
			// Sets the TabHost's private current-tab field to 0 through reflection before a tab is
			// chosen; any failure, such as the field not existing, is only printed, and the
			// selection below still runs.
			Field field = tabHost.getClass().getDeclaredField("mCurrentTab");
			field.setAccessible(true);
			field.setInt(tabHost, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A "selected" value of "0" opens the quotes tab; anything else, including a missing
		// extra, opens the trading tab at index 2.
		if ("0".equals(tabIndex)) {
			tabHost.setCurrentTab(0);
		} else {
			tabHost.setCurrentTab(2);
		}
		tabHost.setOnClickListener(new RefreshClickListener(this));
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// firstResume skips this on the resume that follows onCreate, so the tab chosen there
		// stays; later resumes move to trading unless index 4, the settings tab, is current.
		if (this.tabHost != null && !this.firstResume) {
			if (tabHost.getCurrentTab() != 4) {
				this.tabHost.setCurrentTab(2);
			}
		}
		this.firstResume = false;
	}

}
