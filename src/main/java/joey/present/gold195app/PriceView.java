/*
 * Quote table of the Shanghai gold market (11 columns with settle, volume, average and turnover),
 * laid out as PriceViewGG: names beside a price list that scrolls sideways with its header. The list
 * loads over HTTP (DataLoadThread), then PriceReceiveThread queues pushed quotes and updatePrices
 * merges the newest one into its row.
 */
package joey.present.gold195app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import joey.present.data.DataFetcher;
import joey.present.data.Dimens;
import joey.present.gold195app.ui.SyncHorizontalScrollView;
import joey.present.model.Quote;

public class PriceView extends Activity {
	private ListView nameList;
	private ListView priceList;
	/**
	 * One-key maps holding only Name, used by the name list and rebuilt on each load in the same
	 * order as rows.
	 */
	private List names;
	LayoutInflater inflater;
	List quotes;
	/**
	 * One row map per loaded quote, built by toRow in quotes order. It is null until the first
	 * load, which updatePrices checks before merging.
	 */
	List rows;
	/**
	 * Pushed quotes waiting to be shown. updatePrices reads only the last entry, and showPrices
	 * swaps in a new empty list after each load.
	 */
	List receivedQuotes = new ArrayList();
	String selected;
	String exchange;
	String errorMessage = "";
	Quote selectedQuote;
	DataFetcher dataFetcher = new DataFetcher();
	int rowColors[] = { -518712043, -519106801 };
	boolean running = false;
	boolean active;
	DatagramSocket socket;
	DatagramPacket sendPacket;
	DatagramPacket receivePacket;
	PriceReceiveThread receiveThread;
	KeepAliveThread workerThread;
	ProgressDialog progressDialog;
	final Handler handler = new PriceMessageHandler(this);

	/**
	 * Reports a failed lookup or send as code 2; a socket closed meanwhile by a pause or a
	 * reconnect is not reported.
	 */
	final void reportConnectFailure() {
		// A null socket means no connection exists yet, so the failure is reported; a closed one
		// was closed by onPause or a reconnect.
		if (socket == null || !socket.isClosed()) {
			errorMessage = "\u65E0\u6CD5\u53D6\u5F97\u6570\u636E\uFF01\u8BF7\u7A0D\u540E\u518D\u8BD5\u3002";
			Message message = handler.obtainMessage();
			message.getData().putInt("total", 2);
			handler.sendMessage(message);
		}
	}

	void loadData(String key) {
		// The key goes into the URL as given, with no encoding, and also tells the fetcher the
		// quote type. The result replaces quotes as a whole.
		quotes = dataFetcher.fetchQuotesByType("http://m.fx678.com/quotelist.aspx?key=" + key, key);
	}

	void prepareReceive() {
		running = true;
	}

	/** One row map holding every value the quote tables show. */
	static Map toRow(Quote q) {
		Map item = new HashMap();
		item.put("QuoteTime", q.getQuoteTime());
		item.put("Code", q.getCode());
		item.put("Name", q.getName());
		item.put("Buy", q.getBuy());
		item.put("Sell", q.getSell());
		item.put("Last", q.getLast());
		item.put("Open", q.getOpen());
		item.put("High", q.getHigh());
		item.put("Low", q.getLow());
		item.put("LastClose", q.getLastClose());
		item.put("LastSettle", q.getLastSettle());
		item.put("Volume", q.getVolume());
		item.put("Average", q.getAverage());
		item.put("TurnOver", q.getTurnOver());
		item.put("UpDown", q.getChange());
		item.put("UpDownRate", q.getChangePercent());
		return item;
	}

	/**
	 * Merges a pushed quote into the row with its Code, the change measured against the row's
	 * LastClose (LastSettle for AuT+D and AgT+D when the row has one).
	 */
	static void mergeQuote(List rows, Quote q) {
		// Formats with at least one integer digit and exactly two decimals, so 0.6443 becomes 0.64
		// and -2.5 becomes -2.50.
		DecimalFormat format = new DecimalFormat("0.00");
		// The loop doesn't stop at the first match, so every row with the same Code receives the
		// quote.
		for (int i = 0; i < rows.size(); i++) {
			Map item = (Map) rows.get(i);
			if (q.getCode().equals(item.get("Code"))) {
				// The row's reference prices are copied into the pushed quote first, so the putAll
				// below writes them back unchanged instead of whatever the pushed quote carried.
				q.setLastClose((String) item.get("LastClose"));
				q.setLastSettle((String) item.get("LastSettle"));
				float ref = DataFetcher.parseFloatSafe(q.getLastClose());
				// The settle price is used only for these two codes, and only when the row holds a
				// non-empty value; otherwise the last close stays the reference.
				if (("AuT+D".equals(q.getCode()) || "AgT+D".equals(q.getCode()))
						&& q.getLastSettle() != null && !"".equals(q.getLastSettle())) {
					ref = DataFetcher.parseFloatSafe(q.getLastSettle());
				}
				// Example: Last 390.50 against a reference of 388.00 gives a change of 2.50 and a
				// rate of 2.50 / 388.00 * 100 = 0.644, stored as 0.64. With a reference of 0,
				// float division gives an infinite or NaN rate rather than an exception.
				float updown = DataFetcher.parseFloatSafe(q.getLast()) - ref;
				q.setChange(format.format(updown));
				q.setChangePercent(format.format(updown / ref * 100));
				// Overwrites every key of the row with the pushed quote's values, so fields such
				// as Name and QuoteTime follow the pushed quote too.
				item.putAll(toRow(q));
			}
		}
	}

	/** Sets both lists to forty dip per row, so name and price rows stay side by side. */
	static void sizeLists(ListView nameList, ListView priceList, int count) {
		ViewGroup.LayoutParams lp = priceList.getLayoutParams();
		// Each list is made tall enough to show every row. For example, 12 rows at 60 px per forty
		// dip gives 720 px, and the equal height keeps name row i beside price row i.
		lp.height = Dimens.getFortyDipInPx(priceList.getContext()) * count;
		priceList.setLayoutParams(lp);
		lp = nameList.getLayoutParams();
		lp.height = Dimens.getFortyDipInPx(nameList.getContext()) * count;
		nameList.setLayoutParams(lp);
	}

	void showPrices() {
		// Closes the wait dialog shown in onCreate now that the data has arrived.
		progressDialog.dismiss();
		names = new ArrayList();
		rows = new ArrayList();
		// Names and rows are filled in the same loop, so index i in each refers to the same quote.
		for (int i = 0; i < quotes.size(); i++) {
			Map nameItem = new HashMap();
			nameItem.put("Name", ((Quote) quotes.get(i)).getName());
			names.add(nameItem);
			rows.add(toRow((Quote) quotes.get(i)));
		}
		sizeLists(nameList, priceList, quotes.size());
		// The name list gets a new adapter on each load, while the price list keeps the one set in
		// onCreate and is only told that its data changed.
		nameList.setAdapter(new PriceAlternatingAdapter(this, this, names,
				new String[] { "Name" }, new int[] { R.id.txtname }));
		((PriceViewAdapter) priceList.getAdapter()).notifyDataSetChanged();
		// Quotes queued before this load are dropped, because the rows now hold freshly loaded
		// values.
		receivedQuotes = new ArrayList();
	}

	void updatePrices() {
		// Does nothing until the first load has built rows, or while nothing is queued.
		if (rows != null && receivedQuotes.size() > 0) {
			// Only the newest queued quote is merged; earlier entries stay in the list untouched.
			selectedQuote = (Quote) receivedQuotes.get(receivedQuotes.size() - 1);
			// mergeQuote also writes the row's LastClose, LastSettle, change and rate into
			// selectedQuote itself.
			mergeQuote(rows, selectedQuote);
			((PriceViewAdapter) priceList.getAdapter()).notifyDataSetChanged();
		}
	}

	void showAlert(String title, String msg) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(msg);
		dialog.setTitle(title);
		dialog.setNegativeButton("确认", new PriceErrorDismissListener(this));
		dialog.create().show();
	}

	/** Links the header and body scroll views, so a sideways scroll of either moves both. */
	static void linkScrolls(Activity activity) {
		SyncHorizontalScrollView header = (SyncHorizontalScrollView) activity.findViewById(R.id.header_scroll_view);
		SyncHorizontalScrollView body = (SyncHorizontalScrollView) activity.findViewById(R.id.body_scroll_view);
		header.setSmoothScrollingEnabled(true);
		body.setSmoothScrollingEnabled(true);
		header.setLinkedView(body);
		body.setLinkedView(header);
	}

	static ProgressDialog showWait(Activity activity) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("取得数据...");
		dialog.setTitle("请等待");
		// Cancelling only closes the dialog; nothing here stops the load that follows.
		dialog.setCancelable(true);
		dialog.show();
		return dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goldview);
		// The caller must supply the selectedname, selected and selectedex extras. With no extras,
		// getExtras returns null and the next line throws.
		Bundle bundle = getIntent().getExtras();
		((TextView) findViewById(R.id.title)).setText(bundle.getString("selectedname"));
		selected = bundle.getString("selected");
		exchange = bundle.getString("selectedex");
		((ImageButton) findViewById(R.id.close_button)).setOnClickListener(new FinishPriceListener(this));
		linkScrolls(this);
		nameList = (ListView) findViewById(R.id.namelist);
		priceList = (ListView) findViewById(R.id.pricelist);
		priceList.setAdapter(new PriceViewAdapter(this, (byte) 0));
		priceList.setOnItemClickListener(new PriceItemClickListener(this));
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Shown before the loader starts, because showPrices dismisses it when the load completes.
		progressDialog = showWait(this);
		DataLoadThread loader = new DataLoadThread(this, handler);
		loader.requestLoad();
		loader.start();
		// The push connection is opened on its own thread, in parallel with the HTTP load.
		new PriceConnectThread(this).start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 1, "关于");
		menu.add(0, 2, 2, "退出");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		if (item.getItemId() == 1) {
			dialog.setMessage("示例金行\nv1.1.6www.quotes-demo.example");
			dialog.setTitle("关于");
			dialog.setNegativeButton("确认", new PriceInfoDismissListener(this));
			dialog.create().show();
		} else if (item.getItemId() == 2) {
			dialog.setMessage("确认要退出示例金行吗？");
			dialog.setTitle("提示");
			dialog.setPositiveButton("确认", new PriceDismissAndFinishListener(this));
			dialog.setNegativeButton("取消", new PriceDismissListener(this));
			dialog.create().show();
		}
		// Returns true for every item, ids other than 1 and 2 included, so no other handler sees
		// the selection.
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closing the socket here makes reportConnectFailure stay silent about send failures that
		// follow.
		running = false;
		socket.close();
		// Only the references are dropped; the threads are not interrupted here.
		receiveThread = null;
		workerThread = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each resume, including the first one right after onCreate, so a fresh start
		// launches both PriceConnectThread and this thread.
		new PriceReconnectThread(this).start();
	}
}
