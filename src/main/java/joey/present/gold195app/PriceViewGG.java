/*
 * Shows a quote table for one selected market: a fixed column of names beside a price list that
 * scrolls sideways, with its header kept in step. onCreate reads the selection from the intent
 * extras, wires the views, shows a spinner and starts DataLoadThread2 and LoginThread. loadQuotes
 * fills quotes, and populateLists then turns each quote into a row map, sizes both lists and
 * creates an empty pending list. refreshPrices merges the newest pending quote into its row.
 * onPause closes the socket and drops the receive and heartbeat threads, and onResume starts a
 * ReconnectThread.
 */
package joey.present.gold195app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

import joey.present.model.Quote;
import joey.present.data.DataFetcher;
import joey.present.data.Dimens;
import joey.present.gold195app.ui.SyncHorizontalScrollView;

public class PriceViewGG extends Activity {
	private TextView titleView;
	LayoutInflater inflater;
	private List names;
	private ListView nameList;
	private ListView priceList;
	private SyncHorizontalScrollView headerScroll;
	private SyncHorizontalScrollView bodyScroll;
	/**
	 * preciseFormat gives four decimals and is used only for the change on exchange "4", except
	 * for USD and USDJPY; plainFormat gives two decimals for every other change and for every
	 * change rate.
	 */
	private DecimalFormat preciseFormat = new DecimalFormat("0.0000");
	private DecimalFormat plainFormat = new DecimalFormat("0.00");
	List quotes;
	List rows;
	/**
	 * Created empty by populateLists; refreshPrices reads only its last element and never removes
	 * anything from it.
	 */
	List pending;
	String quoteKey;
	String symbol;
	String exchange;
	DatagramSocket socket;
	int rowColors[] = { -518712043, -519106801 };
	private int counter = 0;

	boolean running = false;
	/**
	 * Set true in onCreate and by markResumed, and set false in onPause.
	 */
	boolean resumed = false;
	QuoteReceiveThread receiveThread;
	HeartbeatThread2 heartbeatThread;
	boolean active;
	String errorMessage = "";
	ProgressDialog loadingDialog;
	Quote selectedQuote;
	DataFetcher dataFetcher = new DataFetcher();
	private DataLoadThread2 fetcher;
	final Handler handler = new QuoteMessageHandler(this);

	/**
	 * Reports a failed lookup or send as code 2; a socket closed meanwhile by a pause or a
	 * reconnect is not reported.
	 */
	final void reportConnectFailure() {
		if (socket == null || !socket.isClosed()) {
			errorMessage = "\u65E0\u6CD5\u53D6\u5F97\u6570\u636E\uFF01\u8BF7\u7A0D\u540E\u518D\u8BD5\u3002";
			Message message = handler.obtainMessage();
			message.getData().putInt("total", 2);
			handler.sendMessage(message);
		}
	}
	DatagramPacket sendPacket;
	DatagramPacket receivePacket;

	/**
	 * Replaces the view's quotes with the list DataFetcher returns for key, passing the key both
	 * in the request string and as a separate argument; populateLists reads this list afterwards.
	 */
	static void loadQuotes(PriceViewGG view, String key) {
		view.quotes = view.dataFetcher.fetchQuotesByType(
				"http://m.fx678.com/quotelist.aspx?key=" + key, key);
	}

	static void markResumed(PriceViewGG view) {
		view.resumed = true;
	}

	// Merges the newest pending quote into its row and recomputes the
	// change against the last close.
	public final void refreshPrices() {
		// Only the most recent pending quote is applied, so any earlier quotes still in the list
		// are never merged.
		if (pending.size() > 0) {
			Quote newQuote = (Quote) pending.get(pending.size() - 1);

			for (int i = 0; i < rows.size(); i++) {
				Map item = (Map) rows.get(i);
				// Rows are matched by Code, so a quote whose code matches no row changes no row.
				if (((String) item.get("Code")).equals(newQuote.getCode())) {
					float lastPrice = DataFetcher
							.parseFloatSafe((String) item.get("LastClose"));
					float updown = DataFetcher.parseFloatSafe(newQuote.getLast())
							- lastPrice;
					// The row's stored LastClose replaces the quote's own, so the change is always
					// measured against the value held in the row.
					newQuote.setLastClose(String.valueOf(lastPrice));
					// Example: LastClose "100" and Last "101.5" give updown 1.5 and updownrate
					// 1.5, stored as "1.50" and "1.50", or as "1.5000" for the change on exchange
					// "4".
					float updownrate = (updown / lastPrice) * 100;
					if ("4".equals(this.exchange)
							&& !"USD".equals(newQuote.getCode())
							&& !"USDJPY".equals(newQuote.getCode())) {
						newQuote.setChange(preciseFormat.format(updown));
					} else {
						newQuote.setChange(plainFormat.format(updown));
					}
					newQuote.setChangePercent(plainFormat.format(updownrate));
					// Every field is copied back into the row map, including LastSettle, Volume,
					// Average and TurnOver, which populateLists never sets.
					item.put("QuoteTime", newQuote.getQuoteTime());
					item.put("Open", newQuote.getOpen());
					item.put("High", newQuote.getHigh());
					item.put("Last", newQuote.getLast());
					item.put("Low", newQuote.getLow());
					item.put("Name", newQuote.getName());
					item.put("Code", newQuote.getCode());
					item.put("LastClose", newQuote.getLastClose());
					item.put("LastSettle", newQuote.getLastSettle());
					item.put("UpDown", newQuote.getChange());
					item.put("UpDownRate", newQuote.getChangePercent());
					item.put("Volume", newQuote.getVolume());
					item.put("Average", newQuote.getAverage());
					item.put("TurnOver", newQuote.getTurnOver());
				}
				selectedQuote = newQuote;
				((PriceViewGGAdapter) priceList.getAdapter())
						.notifyDataSetChanged();
			}
		}
	}

	protected final void showAlert(String title, String msg) {
		AlertDialog.Builder noticeDialog = new AlertDialog.Builder(this);
		noticeDialog.setMessage(msg);
		noticeDialog.setTitle(title);
		noticeDialog.setNegativeButton("确认",
				new NoticeDialogDismissListener(this));
		noticeDialog.create().show();
	}

	public final void populateLists() {
		// The spinner shown in onCreate is closed here, before the rows are built.
		this.loadingDialog.dismiss();
		names = new ArrayList();
		rows = new ArrayList();
		for (int i = 0; i < this.quotes.size(); i++) {
			Map item = new HashMap();
			Map nameItem = new HashMap();
			Quote q = (Quote) this.quotes.get(i);
			item.put("QuoteTime", q.getQuoteTime());
			item.put("Open", q.getOpen());
			item.put("High", q.getHigh());
			item.put("Last", q.getLast());
			item.put("Low", q.getLow());
			item.put("Name", q.getName());
			nameItem.put("Name", q.getName());
			item.put("Code", q.getCode());
			item.put("LastClose", q.getLastClose());
			item.put("UpDown", q.getChange());
			item.put("UpDownRate", q.getChangePercent());
			rows.add(item);
			names.add(nameItem);
		}
		ViewGroup.LayoutParams lp = this.priceList.getLayoutParams();
		// Both lists get the same fixed height of forty dip per quote, so all rows show and the
		// name and price rows stay lined up side by side.
		lp.height = (Dimens.getFortyDipInPx(this) * quotes.size());
		this.priceList.setLayoutParams(lp);
		lp = this.nameList.getLayoutParams();
		lp.height = (Dimens.getFortyDipInPx(this) * quotes.size());
		this.nameList.setLayoutParams(lp);
		// The name adapter is rebuilt on every call, while the price adapter set in onCreate is
		// only notified of the change.
		StripedSimpleAdapter nameAdapter = new StripedSimpleAdapter(this, this,
				this.names,
				new String[] { "Name" }, new int[] { R.id.txtname });
		this.nameList.setAdapter(nameAdapter);

		((PriceViewGGAdapter) priceList.getAdapter()).notifyDataSetChanged();
		// A fresh pending list is created, so quotes queued before this point are dropped.
		pending = new ArrayList();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.priceview);
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// The extras must be present: "selectedname" becomes the title, "selected" is kept as
		// symbol and "selectedex" as exchange.
		String title = bundle.getString("selectedname");
		symbol = bundle.getString("selected");
		resumed = true;
		exchange = bundle.getString("selectedex");
		titleView = (TextView) this.findViewById(R.id.title);
		titleView.setText(title);
		ImageButton closeButton = (ImageButton) this
				.findViewById(R.id.close_button);
		closeButton.setOnClickListener(new CloseClickListener(this));
		headerScroll = (SyncHorizontalScrollView) findViewById(R.id.header_scroll_view);
		bodyScroll = (SyncHorizontalScrollView) findViewById(R.id.body_scroll_view);
		headerScroll.setSmoothScrollingEnabled(true);
		bodyScroll.setSmoothScrollingEnabled(true);
		// Each scroll view is linked to the other, so a horizontal scroll of the header or the
		// body moves both.
		headerScroll.setLinkedView(bodyScroll);
		bodyScroll.setLinkedView(headerScroll);
		this.nameList = (ListView) this.findViewById(R.id.namelist);
		this.priceList = (ListView) this.findViewById(R.id.pricelist);
		PriceViewGGAdapter priceAdapter = new PriceViewGGAdapter(this, (byte) 0);
		this.priceList.setAdapter(priceAdapter);
		this.priceList.setOnItemClickListener(new ItemOpenListener(this));

		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage("取得数据...");
		loadingDialog.setTitle("请等待");
		loadingDialog.setCancelable(true);
		// The spinner is cancelable, so the user can close it before populateLists dismisses it.
		loadingDialog.show();
		this.fetcher = new DataLoadThread2(this, handler);
		// Load mode is set before the thread starts, so the thread runs in that mode from its
		// first step.
		this.fetcher.setLoadMode();
		this.fetcher.start();
		new LoginThread(this).start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 1, "关于");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Item 1 opens the about dialog, and item 2 asks for confirmation before exiting.
		if (item.getItemId() == 1) {
			AlertDialog.Builder aboutDialog = new AlertDialog.Builder(this);
			aboutDialog.setMessage("示例金行\nv1.1.6"
					+ "www.quotes-demo.example");
			aboutDialog.setTitle("关于");
			aboutDialog.setNegativeButton("确认",
					new DialogDismissListener2(this));
			aboutDialog.create().show();
		} else if (item.getItemId() == 2) {
			AlertDialog.Builder exitDialog = new AlertDialog.Builder(this);
			exitDialog.setMessage("确认要退出示例金行吗？");
			exitDialog.setTitle("提示");
			exitDialog.setPositiveButton("确认",
					new DismissAndFinishListener2(this));

			exitDialog.setNegativeButton("取消", new ErrorDialogDismissListener(
					this));
			exitDialog.create().show();
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The socket is closed and the receive and heartbeat threads are released here, and onResume
		// starts a ReconnectThread to set them up again.
		socket.close();
		resumed = false;
		receiveThread = null;
		heartbeatThread = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new ReconnectThread starts on every resume, including the first resume that follows
		// onCreate.
		new ReconnectThread(this).start();

	}
}
