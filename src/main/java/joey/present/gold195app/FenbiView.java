/*
 * Tick list of one product (DetailTab's fourth tab): time, price and volume rows, newest first,
 * loaded from SingleNewQuote.aspx by FenbiLoadThread and extended by the quotes PollThread reads
 * from the UDP feed. "+自选" saves the product to the watchlist through PrefSaveThread.
 */
package joey.present.gold195app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import joey.present.data.DataFetcher;
import joey.present.model.Quote;

/**
 * onCreate starts the initial FenbiLoadThread and FenbiSocketThread. Each onResume logs in again
 * through startLogin, and onPause closes the socket and drops the thread references.
 */
public class FenbiView extends Activity {
	String code;
	String productName;
	String exchange;
	String loginId;
	String requestParam;
	String errorMessage = "";
	SharedPreferences prefs;
	ProgressDialog progressDialog;
	DatagramSocket socket;
	DatagramPacket sendPacket;
	DatagramPacket receivePacket;
	PollThread pollThread;
	HeartbeatThread heartbeatThread;
	final Handler handler = new FenbiMessageHandler(this);
	/**
	 * Set true only by onLoginSent and set false by onPause.
	 */
	boolean running;
	boolean active;
	TextView statusView;
	/**
	 * The status view's original text colour, saved before refreshView recolours it.
	 */
	int textColor;
	/**
	 * Latest pushed quote. It may belong to another product, so refreshView checks its code.
	 */
	Quote quoteData;
	DataFetcher dataFetcher = new DataFetcher();
	/**
	 * Rows ordered newest first, each built by tickRow.
	 */
	List tickList = new ArrayList();
	LayoutInflater inflater;
	private ListView listView;
	/** Cumulative volume of the newest loaded or pushed quote; a pushed tick's volume is the difference. */
	private String lastVolume;

	static void onLoginSent(FenbiView view) {
		view.running = true;
	}

	void startLogin() {
		new FenbiLoginThread(this).start();
	}

	/**
	 * refreshView reads the time and fprice keys back from these rows.
	 */
	private static Map tickRow(String time, String price, String volume, String change) {
		Map row = new HashMap();
		row.put("time", time);
		row.put("fprice", price);
		row.put("fvolume", volume);
		row.put("UpDown", change);
		return row;
	}

	/**
	 * Replaces tickList with the fetched quotes, up to 30 requested. For example, volumes 5, 3 and
	 * 100, where the last is the oldest quote's cumulative figure, show two ticks and leave
	 * lastVolume at "108.0". An empty answer leaves no rows and a null lastVolume.
	 */
	void loadData(String code) {
		List quotes = dataFetcher.fetchQuotes("http://m.fx678.com/SingleNewQuote.aspx?ex=" + exchange
				+ "&code=" + code + "&date=1333605270&count=30", exchange);
		List rows = new ArrayList();
		float total = 0;
		for (int i = 0; i < quotes.size(); i++) {
			Quote q = (Quote) quotes.get(i);
			total += DataFetcher.parseFloatSafe(q.getVolume());
			// The oldest quote keeps the day's cumulative volume, not a tick's, so it is not shown as a tick.
			if (i < quotes.size() - 1) {
				rows.add(tickRow(DataFetcher.formatTime(q.getQuoteTime()), q.getLast(), q.getVolume(), q.getChange()));
			}
		}
		tickList = rows;
		// The loaded volumes add up to the newest quote's cumulative volume, which the first push is measured against.
		lastVolume = quotes.isEmpty() ? null : String.valueOf(total);
	}

	/** Shows the rows; a pushed quote of this product with a new time becomes the newest row. */
	void refreshView() {
		progressDialog.dismiss();
		Quote q = quoteData;
		// Pushes for other codes are ignored. A push whose formatted time equals the top row's
		// time adds no row and only updates lastVolume.
		if (q != null && code.equals(q.getCode())) {
			String time = DataFetcher.formatTime(q.getQuoteTime());
			if (tickList.isEmpty() || !time.equals(((Map) tickList.get(0)).get("time"))) {
				// The tick volume is the pushed cumulative volume minus the previous one, rounded;
				// for example, 108.0 then 115 gives 7. With no previous value the volume is left
				// blank.
				String volume = lastVolume == null ? "" : String.valueOf(Math.round(
						DataFetcher.parseFloatSafe(q.getVolume()) - DataFetcher.parseFloatSafe(lastVolume)));
				tickList.add(0, tickRow(time, q.getLast(), volume, q.getChange()));
				// A new row turns the status black on red for a positive change, and black on
				// green otherwise.
				statusView.setTextColor(Color.BLACK);
				statusView.setBackgroundColor(DataFetcher.parseFloatSafe(q.getChange()) > 0 ? Color.RED : Color.GREEN);
			}
			// Stored even when no row is added, so the next difference starts from this push.
			lastVolume = q.getVolume();
		}
		if (!tickList.isEmpty()) {
			// The status always shows the newest row's price, whether that row was loaded or
			// pushed.
			statusView.setText((String) ((Map) tickList.get(0)).get("fprice"));
		}
		((QuoteAdapter) listView.getAdapter()).notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fenbiview);
		Bundle bundle = getIntent().getExtras();
		code = bundle.getString("code");
		productName = bundle.getString("name");
		exchange = bundle.getString("ex");
		loginId = bundle.getString("selected");
		requestParam = code;
		// The same preferences file OptionalView reads the watchlist from.
		prefs = getSharedPreferences("optionaldata", 0);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		((TextView) findViewById(R.id.title)).setText(productName);
		statusView = (TextView) findViewById(R.id.latest_value);
		textColor = statusView.getCurrentTextColor();
		listView = (ListView) findViewById(R.id.fenbi_list);
		listView.setAdapter(new QuoteAdapter(this, (byte) 0));
		findViewById(R.id.close_button).setOnClickListener(new FenbiCloseListener(this));
		findViewById(R.id.refresh_button).setOnClickListener(new FenbiRefreshClickListener(this));
		findViewById(R.id.addto_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(FenbiView.this);
				dialog.setMessage("加入自选?");
				dialog.setPositiveButton("确认", new FenbiDialogListener(FenbiView.this));
				dialog.setNegativeButton("取消", new FenbiCancelListener(FenbiView.this));
				dialog.create().show();
			}
		});
		progressDialog = PriceView.showWait(this);
		FenbiLoadThread loader = new FenbiLoadThread(this, handler);
		// The initial mode is chosen before start so that the first run does the full load.
		loader.setInitialMode();
		loader.start();
		new FenbiSocketThread(this).start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 1, "关于");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage("示例金行\nv1.1.6www.quotes-demo.example");
			dialog.setTitle("关于");
			dialog.setNegativeButton("确认", new FenbiDismissListener(this));
			dialog.create().show();
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		active = false;
		running = false;
		// The socket closes on every pause; onResume opens a new session through startLogin.
		socket.close();
		pollThread = null;
		heartbeatThread = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		active = true;
		// Runs on every resume, including the first one right after onCreate.
		startLogin();
	}
}
