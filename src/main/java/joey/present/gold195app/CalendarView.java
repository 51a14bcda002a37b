/*
 * Activity that lists one day's economic events. onCreate sets the date through the same listener
 * the picker uses, then clicks the query button programmatically so the first load runs at once. A
 * load fills calendarItems with EconomicEvent objects from DataFetcher. showCalendarList then
 * turns each event into a string map in events and notifies CalendarListAdapter. The active flag
 * follows the resume/pause cycle, and the options menu offers an about box and a confirmed exit.
 */
package joey.present.gold195app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import joey.present.data.DataFetcher;
import joey.present.model.EconomicEvent;

/**
 * Economic calendar of one date: the query button starts a CalendarLoadThread on loadCalendar, and
 * CalendarHandler shows the events; tapping the date opens the date picker, dialog 0.
 */
public class CalendarView extends Activity {

	int year;
	int month;
	int day;
	String dateText = "";
	TextView dateView;
	/**
	 * Raw EconomicEvent list from the last load. loadCalendar writes it and showCalendarList reads
	 * it, so it must be set before the rows are built.
	 */
	List calendarItems;
	/**
	 * Display rows, one map per event keyed Country, Item, Importance, LastValue, Prediction and
	 * Actual. showCalendarList replaces the whole list instead of editing it.
	 */
	List events = new ArrayList();
	LayoutInflater inflater;
	String statusMessage = "";
	/**
	 * True between onResume and onPause.
	 */
	boolean active = false;
	ProgressDialog progressDialog;
	CalendarLoadThread loadThread;
	final Handler handler = new CalendarHandler(this);
	private DataFetcher fetcher = new DataFetcher();
	private CalendarListAdapter adapter;

	/**
	 * Runs on the loader thread; the answer is a JSON array of the date's events.
	 */
	void loadCalendar(String date) {
		// The date text replaces the first PM_date placeholder in the request address before the
		// blocking fetch.
		calendarItems = fetcher.fetchEconomicEvents("http://tool.fx678.com/mob/calendar.aspx?date=PM_date".replaceFirst("PM_date", date));
	}

	public final void showCalendarList() {
		// Closes the wait dialog before building rows, so this assumes the query step created
		// progressDialog.
		progressDialog.dismiss();
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (int i = 0; i < calendarItems.size(); i++) {
			EconomicEvent event = (EconomicEvent) calendarItems.get(i);
			Map<String, String> map = new HashMap<String, String>();
			map.put("Country", event.getCountry());
			map.put("Item", event.getItem());
			map.put("Importance", event.getImportance());
			map.put("LastValue", event.getLastValue());
			map.put("Prediction", event.getPrediction());
			map.put("Actual", event.getActual());
			rows.add(map);
		}
		events = rows;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content view is set, so it comes before
		// super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_view);
		inflater = LayoutInflater.from(this);
		dateView = (TextView)findViewById(R.id.calendar_date);
		Calendar today = Calendar.getInstance();
		// Calls the date listener directly with today's values, so the code that handles a picked
		// date also sets the first date. The picker is null because no dialog exists yet.
		// Calendar.MONTH is zero-based, as DatePickerDialog expects.
		new CalendarDateSetListener(this).onDateSet(null, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		adapter = new CalendarListAdapter(this, (byte)0);
		((ListView)findViewById(R.id.calendar_list)).setAdapter(adapter);
		dateView.setOnClickListener(new CalendarDialogClickListener(this));
		findViewById(R.id.calendar_close).setOnClickListener(new CalendarFinishListener(this));
		TextView query = (TextView)findViewById(R.id.calendar_query);
		query.setOnClickListener(new CalendarQueryClickListener(this));
		// The first load is the query of today.
		query.performClick();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Every id yields the date picker. It opens at the stored year, month and day and reports
		// the choice to a new CalendarDateSetListener.
		return new DatePickerDialog(this, new CalendarDateSetListener(this), year, month, day);
	}

	@Override
	protected void onResume() {
		super.onResume();
		active = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		active = false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the about box and id 2 is exit; onOptionsItemSelected switches on these
		// ids.
		menu.add(0, 1, 1, "关于");
		menu.add(0, 2, 2, "退出");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Any other id shows nothing but still returns true, so the selection counts as handled.
		if (item.getItemId() == 1) {
			builder.setMessage("示例行情\nv1.1.6www.quotes.example");
			builder.setTitle("关于");
			builder.setNegativeButton("确认", new CalendarDismissListener2(this));
			builder.create().show();
		} else if (item.getItemId() == 2) {
			builder.setMessage("确认要退出吗？");
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new DismissFinishListener(this));
			builder.setNegativeButton("取消", new CalendarDismissListener(this));
			builder.create().show();
		}
		return true;
	}
}
