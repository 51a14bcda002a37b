/*
 * The watchlist: quotes of the codes saved in the preferences file "optionaldata" (prefoptional,
 * prefoptionalname, prefex, comma lists written by the chart screens and FenbiView), laid out as
 * PriceViewGG and reloaded every 10 s by RefreshThread. The edit button removes checked entries.
 */
package joey.present.gold195app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import joey.present.data.DataFetcher;
import joey.present.model.Quote;

public class OptionalView extends Activity {
	SharedPreferences preferences;
	String selected = "";
	/**
	 * Parallel arrays indexed alike, split from the three comma lists.
	 */
	String[] codes;
	String[] names;
	String[] exchanges;
	/**
	 * One flag per code for the delete dialog, reset each time the preferences are read.
	 */
	boolean[] checkedItems;
	String errorMessage = "";
	ProgressDialog progressDialog;
	DataFetchThread fetchThread;
	RefreshThread refreshThread;
	final Handler handler = new OptionalMessageHandler(this);
	List quotes;
	List nameRows;
	List quoteRows;
	ListView nameList;
	ListView quoteList;
	/**
	 * Set by prepareRefresh and cleared by onPause.
	 */
	boolean running;
	DataFetcher dataFetcher = new DataFetcher();
	LayoutInflater inflater;

	void loadQuotes(String codesCsv) {
		String exCsv = preferences.getString("prefex", "");
		// The same code and exchange lists go both into the request and to fetchQuotesBySymbols.
		quotes = dataFetcher.fetchQuotesBySymbols("http://m.fx678.com/quotelist.aspx?key=" + codesCsv
				+ "&ex=" + exCsv, codesCsv, exCsv);
	}

	void prepareRefresh() {
		running = true;
	}

	/** Reads the saved lists; an empty watchlist gives no codes. */
	private void readPreferences() {
		selected = preferences.getString("prefoptional", "");
		// For example, "AU,AG" gives two codes. An empty string gives none, instead of the single
		// empty entry split would return.
		codes = "".equals(selected) ? new String[0] : selected.split(",");
		names = preferences.getString("prefoptionalname", "").split(",");
		exchanges = preferences.getString("prefex", "").split(",");
		checkedItems = new boolean[codes.length];
	}

	void showQuotes() {
		progressDialog.dismiss();
		nameRows = new ArrayList();
		quoteRows = new ArrayList();
		for (int i = 0; i < quotes.size(); i++) {
			Map nameItem = new HashMap();
			nameItem.put("Name", ((Quote) quotes.get(i)).getName());
			nameRows.add(nameItem);
			// The name and quote rows are built in the same order, so row i of each list describes
			// the same quote.
			quoteRows.add(PriceView.toRow((Quote) quotes.get(i)));
		}
		PriceView.sizeLists(nameList, quoteList, quotes.size());
		// The name list gets a new SimpleAdapter on every call; the quote list keeps its
		// QuoteListAdapter and is only notified.
		nameList.setAdapter(new SimpleAdapter(this, nameRows, R.layout.simple_quote_row,
				new String[] { "Name" }, new int[] { R.id.txtname }));
		((QuoteListAdapter) quoteList.getAdapter()).notifyDataSetChanged();
	}

	void showEditDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("删除自选");
		// The choices are the saved names, and their ticks start from checkedItems.
		dialog.setMultiChoiceItems(names, checkedItems, new ItemCheckListener(this));
		dialog.setPositiveButton("确认", new ConfirmSelectionListener(this));
		dialog.setNegativeButton("取消", new CancelDialogListener(this));
		dialog.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.optionalview);
		findViewById(R.id.close_button).setOnClickListener(new FinishListener(this));
		findViewById(R.id.select_button).setOnClickListener(new SelectButtonListener(this));
		PriceView.linkScrolls(this);
		nameList = (ListView) findViewById(R.id.namelist);
		quoteList = (ListView) findViewById(R.id.pricelist);
		quoteList.setAdapter(new QuoteListAdapter(this, (byte) 0));
		quoteList.setOnItemClickListener(new OptionalItemClickListener(this));
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		preferences = getSharedPreferences("optionaldata", 0);
		readPreferences();
		// Created unconditionally so progressDialog is never null, even on the empty path where
		// showWait is not called.
		progressDialog = new ProgressDialog(this);
		if ("".equals(selected)) {
			Message message = handler.obtainMessage();
			Bundle bundle = new Bundle();
			// An empty watchlist skips the network and posts a message whose data carries total =
			// 5 straight to OptionalMessageHandler.
			bundle.putInt("total", 5);
			message.setData(bundle);
			handler.sendMessage(message);
		} else {
			progressDialog = PriceView.showWait(this);
			fetchThread = new DataFetchThread(this, handler);
			// The initial mode is chosen before start.
			fetchThread.requestInitialLoad();
			fetchThread.start();
		}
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
			dialog.setNegativeButton("确认", new DialogDismissListener(this));
			dialog.create().show();
		} else if (item.getItemId() == 2) {
			dialog.setMessage("确认要退出示例金行吗？");
			dialog.setTitle("提示");
			dialog.setPositiveButton("确认", new DismissAndFinishListener(this));
			dialog.setNegativeButton("取消", new CloseDialogListener(this));
			dialog.create().show();
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		running = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Entries added on other screens since the last visit are picked up here.
		readPreferences();
		// A non-empty list is loaded again on every resume, including the one right after
		// onCreate's own load.
		if (!"".equals(selected)) {
			new OptionalLoaderThread(this).start();
		}
	}
}
