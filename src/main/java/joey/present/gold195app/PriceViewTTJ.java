/*
 * Quote table of 天通金 (ttj) with Buy and Sell columns, laid out as PriceViewGG. The list loads over
 * HTTP (DataFetchThread2), then ReceiveThread parses each pushed quote into currentQuote and
 * refreshList merges it into its row.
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
import android.widget.ImageButton;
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

public class PriceViewTTJ extends Activity {
	private ListView nameList;
	private ListView priceList;
	LayoutInflater inflater;
	List quotes;
	/**
	 * Row maps built from quotes by PriceView.toRow; null until onDataLoaded runs, which
	 * refreshList checks.
	 */
	List quoteRows;
	String selected;
	String exchange;
	String errorMessage = "";
	/**
	 * Holds only the latest pushed quote. Each refreshList merges whatever it holds, so a repeat
	 * call merges the same quote again with the same result.
	 */
	Quote currentQuote;
	DataFetcher dataFetcher = new DataFetcher();
	int rowColors[] = { -518712043, -519106801 };
	boolean running = false;
	boolean dataReceived;
	DatagramSocket socket;
	DatagramPacket sendPacket;
	DatagramPacket receivePacket;
	ReceiveThread receiveThread;
	KeepAliveThread2 keepAliveThread;
	ProgressDialog progressDialog;
	final Handler handler = new MainHandler(this);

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

	void loadData(String key) {
		quotes = dataFetcher.fetchQuotesByType("http://m.fx678.com/quotelist.aspx?key=" + key, key);
	}

	void prepareReceiving() {
		running = true;
	}

	void onDataLoaded() {
		progressDialog.dismiss();
		// Kept local: after this method, only the name list's adapter holds the names.
		List names = new ArrayList();
		quoteRows = new ArrayList();
		for (int i = 0; i < quotes.size(); i++) {
			Map nameItem = new HashMap();
			nameItem.put("Name", ((Quote) quotes.get(i)).getName());
			names.add(nameItem);
			// PriceView.toRow gives these rows the same keys that PriceView.mergeQuote matches on.
			quoteRows.add(PriceView.toRow((Quote) quotes.get(i)));
		}
		PriceView.sizeLists(nameList, priceList, quotes.size());
		// A new name adapter is set on each load; the price list keeps its onCreate adapter and is
		// only notified.
		nameList.setAdapter(new StripedSimpleAdapter2(this, this, names,
				new String[] { "Name" }, new int[] { R.id.txtname }));
		((QuoteListAdapter2) priceList.getAdapter()).notifyDataSetChanged();
	}

	void refreshList() {
		// The field is read once, so the null check and the merge see the same quote even if
		// another is stored in between.
		Quote q = currentQuote;
		if (q != null && quoteRows != null) {
			// Besides updating the row, this writes the row's reference prices, change and rate
			// back into the quote.
			PriceView.mergeQuote(quoteRows, q);
			((QuoteListAdapter2) priceList.getAdapter()).notifyDataSetChanged();
		}
	}

	void showAlert(String title, String msg) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(msg);
		dialog.setTitle(title);
		dialog.setNegativeButton("确认", new DismissListener(this));
		dialog.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ttjview);
		Bundle bundle = getIntent().getExtras();
		((TextView) findViewById(R.id.title)).setText(bundle.getString("selectedname"));
		selected = bundle.getString("selected");
		exchange = bundle.getString("selectedex");
		((ImageButton) findViewById(R.id.close_button)).setOnClickListener(new FinishClickListener(this));
		PriceView.linkScrolls(this);
		nameList = (ListView) findViewById(R.id.namelist);
		priceList = (ListView) findViewById(R.id.pricelist);
		priceList.setAdapter(new QuoteListAdapter2(this, (byte) 0));
		priceList.setOnItemClickListener(new DetailItemClickListener(this));
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Shown before the loader starts; onDataLoaded dismisses it.
		progressDialog = PriceView.showWait(this);
		DataFetchThread2 loader = new DataFetchThread2(this, handler);
		loader.setLoadMode();
		loader.start();
		// The push login runs on its own thread, in parallel with the HTTP load.
		new LoginThread2(this).start();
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
			dialog.setNegativeButton("确认", new DialogDismissListener3(this));
			dialog.create().show();
		} else if (item.getItemId() == 2) {
			dialog.setMessage("确认要退出示例金行吗？");
			dialog.setTitle("提示");
			dialog.setPositiveButton("确认", new DismissExitListener(this));
			dialog.setNegativeButton("取消", new CloseDialogListener2(this));
			dialog.create().show();
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		running = false;
		// A closed socket makes reportConnectFailure stay silent about send failures that follow.
		socket.close();
		receiveThread = null;
		// Only the references are dropped; the threads are not interrupted here.
		keepAliveThread = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate, so a fresh start launches
		// both LoginThread2 and this thread.
		new ReconnectThread2(this).start();
	}
}
