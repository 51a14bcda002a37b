/*
 * Shows a live quote list loaded through DataFetcher and drawn by MktListAdapter. fetchQuotes
 * replaces the quotes list. refreshList then turns that list into row maps and notifies the
 * adapter, so it needs a fetched, non-null list first. onCreate starts two threads that share the
 * handler, setting running to true before starting the second. onPause clears running and drops
 * the pollThread reference, and onResume starts a MktStartThread.
 */
package joey.present.gold195app.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.ListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import joey.present.data.DataFetcher;
import joey.present.model.Quote;

public class JYMktCenterView extends Activity {

	int realFlag;
	LayoutInflater inflater;
	private DecimalFormat preciseFormat = new DecimalFormat("0.0000");
	private DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
	private List quotes;
	private ListView quoteList;
	private int[] rowColors = { -518712043, -519106801 };
	private int pollCount = 0;
	boolean running;
	MktDataThread refreshThread;
	MktRefreshThread pollThread;
	boolean refreshed = false;
	String errorMessage = "";
	List quoteRows;
	String priceCode;
	String departId;
	String session;
	String userId;
	private DataFetcher quoteFetcher = new DataFetcher();
	final Handler handler = new MktCenterHandler(this);

	/**
	 * Synchronized on the activity, so only one caller at a time replaces quotes; the returned
	 * list is stored as it is.
	 */
	final synchronized void fetchQuotes() {
		this.quotes = this.quoteFetcher.fetchQuotesByType(
				"http://m.fx678.com/quotelist.aspx?key=ttj", "ttj");
	}

	final void clearDataThread() {
		refreshThread = null;
	}

	/**
	 * These static helpers let other classes set the flags on a given instance.
	 */
	static void markRefreshed(JYMktCenterView view) {
		view.refreshed = true;
	}

	static void markRunning(JYMktCenterView view) {
		view.running = true;
	}

	/**
	 * Rebuilds quoteRows from scratch, skipping any quote whose code is XAUUSD, then notifies the
	 * adapter, so it must run on the UI thread after quotes is set; a null quotes list throws. For
	 * example, three fetched quotes with one XAUUSD among them give two rows.
	 */
	public final void refreshList() {
		this.quoteRows = new ArrayList();
		for (int i = 0; i < this.quotes.size(); i++) {
			Quote quote = (Quote) this.quotes.get(i);
			if (!"XAUUSD".equals(quote.getCode())) {
				// Each row is a map of seven fixed string keys to the quote's values.
				Map quoteData = new HashMap();
				quoteData.put("QuoteTime", quote.getQuoteTime());
				quoteData.put("High", quote.getHigh());
				quoteData.put("Low", quote.getLow());
				quoteData.put("Name", quote.getName());
				quoteData.put("Code", quote.getCode());
				quoteData.put("Buy", quote.getBuy());
				quoteData.put("Sell", quote.getSell());
				quoteRows.add(quoteData);
			}
		}
		((MktListAdapter) this.quoteList.getAdapter())
				.notifyDataSetChanged();
	}

	protected final void showAlert(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setTitle(title);
		builder.setNegativeButton("确认", new MktNoticeDismissListener(this));
		builder.create().show();
	}

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(2130903056);
		Bundle extras = getIntent().getExtras();
		this.session = extras.getString("session");
		this.userId = extras.getString("userid");
		this.departId = extras.getString("departid");
		this.realFlag = extras.getInt("real");
		((ImageButton) findViewById(2131296266)).setOnClickListener(new MktFinishListener(this));
		quoteList = ((ListView) findViewById(2131296355));
		MktListAdapter listAdapter = new MktListAdapter(this, (byte) 0);
		this.quoteList.setAdapter(listAdapter);
		// The list is disabled, so its rows don't respond to taps.
		this.quoteList.setEnabled(false);
		this.inflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		// setMode is applied to the loader before it starts, and both threads get the same
		// handler.
		this.refreshThread = new MktDataThread(this, handler);
		this.refreshThread.setMode();
		this.refreshThread.start();
		this.pollThread = new MktRefreshThread(this, handler);
		// running is set before the second thread starts, so the flag is already true when that
		// thread first runs.
		this.running = true;
		this.pollThread.start();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds a single item with id 1 at order 1.
		menu.add(0, 1, 1, "关于");
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Returns true for every item, so any selection is reported as handled.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("示例交易\nv1.1.6www.metals-app.example");
			builder.setTitle("关于");
			builder.setNegativeButton("确认",
					new MktDialogDismissListener(this));
			builder.create().show();
		} else if (item.getItemId() == 2) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确认要退出示例交易吗？");
			builder.setTitle("提示");
			builder.setPositiveButton("确认",
					new MktExitDialogListener(this));
			builder.setNegativeButton("取消",
					new MktErrorDismissListener(this));
			builder.create().show();
		}
		return true;
	}

	protected void onPause() {
		super.onPause();
		// Clears the shared flag and the poller reference; the thread itself is not interrupted
		// here.
		this.running = false;
		this.pollThread = null;
	}

	protected void onResume() {
		super.onResume();
		// A new starter thread is created on every resume, including the first one right after
		// onCreate.
		new MktStartThread(this).start();
	}
}
