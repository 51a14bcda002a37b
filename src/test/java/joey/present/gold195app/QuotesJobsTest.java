package joey.present.gold195app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import joey.present.data.DataFetcher;
import joey.present.model.Quote;

@RunWith(RobolectricTestRunner.class)
public class QuotesJobsTest {

	@BeforeClass
	public static void standIns() throws Exception {
		stubs.StandIns.start();
	}

	/** Runs the main looper until done holds (false after s seconds). */
	static boolean until(int s, BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < s * 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(100);
		}
		return false;
	}

	static Intent tab(TabActivity host, String tag) {
		return shadowOf(shadowOf(host.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
	}

	static <T extends Activity> ActivityController<T> open(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup();
	}

	static Intent extras(Class<?> c, String... kv) {
		Bundle b = new Bundle();
		for (int i = 0; i < kv.length; i += 2) {
			b.putString(kv[i], kv[i + 1]);
		}
		return new Intent(RuntimeEnvironment.getApplication(), c).putExtras(b);
	}

	static String cell(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	static List<String> column(List rows, String key) {
		List<String> l = new ArrayList<>();
		for (Object r : rows) {
			l.add((String) ((Map) r).get(key));
		}
		return l;
	}

	static SharedPreferences watchlist() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("optionaldata", 0);
	}

	static long alive(Predicate<Thread> p) {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && p.test(t)).count();
	}

	static String toast() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void pickingGoldThenTtjShowsItsTableAndAPushMovesARow() throws Exception {
		SelectView pick = open(SelectView.class, extras(SelectView.class, "started", "gold")).get();
		ListView markets = pick.findViewById(R.id.listview);
		assertEquals("上海黄金", cell(markets, 2, R.id.label));
		markets.performItemClick(null, 0, 0);
		Intent main = shadowOf(pick).getNextStartedActivity();
		assertEquals(MainTab.class.getName(), main.getComponent().getClassName());
		assertEquals("ttj 天通金 8 0", main.getStringExtra("selected") + " " + main.getStringExtra("selectedname") + " "
				+ main.getStringExtra("selectedex") + " " + main.getStringExtra("btn"));
		ActivityController<PriceViewTTJ> c = open(PriceViewTTJ.class, tab(open(MainTab.class, main).get(), "pricetab"));
		PriceViewTTJ v = c.get();
		assertTrue(until(10, () -> v.quoteRows != null));
		assertEquals("[XAGUSD, PT, PD, AG1000, PT100, PD100, XAUUSD]", column(v.quoteRows, "Code").toString());
		assertEquals("现货白银", cell((ListView) v.findViewById(R.id.namelist), 0, R.id.txtname));
		List<String> loaded = column(v.quoteRows, "Last");
		assertTrue(until(30, () -> !column(v.quoteRows, "Last").equals(loaded)));
		ListView prices = v.findViewById(R.id.pricelist);
		for (int i = 0; i < loaded.size(); i++) {
			Map row = (Map) v.quoteRows.get(i);
			float change = DataFetcher.parseFloatSafe((String) row.get("Last")) - DataFetcher.parseFloatSafe((String) row.get("LastClose"));
			assertEquals(new DecimalFormat("0.00").format(change), row.get("UpDown"));
			assertEquals(row.get("Last"), cell(prices, i, R.id.item_Code2));
		}
		prices.performItemClick(null, 6, 0);
		Intent detail = shadowOf(v).getNextStartedActivity();
		assertEquals(DetailTab.class.getName(), detail.getComponent().getClassName());
		assertEquals("XAUUSD 现货黄金 ttj 8", detail.getStringExtra("code") + " " + detail.getStringExtra("name") + " "
				+ detail.getStringExtra("selected") + " " + detail.getStringExtra("ex"));
		c.pause();
	}

	@Test
	public void forexTableShowsNamesAndFourDecimalsExceptUsd() throws Exception {
		ActivityController<PriceViewGG> c = open(PriceViewGG.class, extras(PriceViewGG.class, "selected", "wh", "selectedname", "外汇", "selectedex", "4"));
		PriceViewGG v = c.get();
		assertTrue(until(10, () -> v.rows != null));
		assertEquals("美元指数", cell((ListView) v.findViewById(R.id.namelist), 0, R.id.txtname));
		assertTrue(cell((ListView) v.findViewById(R.id.pricelist), 0, R.id.gold_updown).matches("-?\\d+\\.\\d\\d"));
		assertTrue(cell((ListView) v.findViewById(R.id.pricelist), 1, R.id.gold_updown).matches("-?\\d+\\.\\d{4}"));
		c.pause();
	}

	@Test
	public void shanghaiTableMeasuresTdAgainstTheSettlement() throws Exception {
		ActivityController<PriceView> c = open(PriceView.class, tab(open(MainTab.class, extras(MainTab.class, "selected", "shgold",
				"selectedname", "上海黄金", "selectedex", "1", "btn", "0")).get(), "pricetab"));
		PriceView v = c.get();
		assertTrue(until(10, () -> v.rows != null));
		Map td = (Map) v.rows.get(2);
		assertEquals("AuT+D", td.get("Code"));
		float change = DataFetcher.parseFloatSafe((String) td.get("Last")) - DataFetcher.parseFloatSafe((String) td.get("LastSettle"));
		assertEquals(new DecimalFormat("0.00").format(change), td.get("UpDown"));
		assertTrue(cell((ListView) v.findViewById(R.id.pricelist), 2, R.id.gold_turnover).endsWith("万"));
		c.pause();
	}

	@Test
	public void aReconnectLeavesTheShanghaiTableOneReceiverAndOneKeepAlive() throws Exception {
		ActivityController<PriceView> c = open(PriceView.class, extras(PriceView.class, "selected", "shgold", "selectedname", "上海黄金", "selectedex", "1"));
		PriceView v = c.get();
		assertTrue(until(10, () -> v.rows != null && v.running));
		Thread k = v.workerThread;
		new PriceReconnectThread(v).start();
		assertTrue(until(15, () -> v.workerThread != null && v.workerThread != k
				&& alive(t -> t instanceof PriceReceiveThread && ((PriceReceiveThread) t).priceView == v) == 1
				&& alive(t -> t instanceof KeepAliveThread && ((KeepAliveThread) t).owner == v) == 1));
		c.pause();
	}

	@Test
	public void aReconnectLeavesTheForexTableOneReceiver() throws Exception {
		ActivityController<PriceViewGG> c = open(PriceViewGG.class, extras(PriceViewGG.class, "selected", "wh", "selectedname", "外汇", "selectedex", "4"));
		PriceViewGG v = c.get();
		assertTrue(until(10, () -> v.rows != null && v.receiveThread != null));
		Thread r = v.receiveThread;
		new ReconnectThread(v).start();
		assertTrue(until(10, () -> v.heartbeatThread != null && v.receiveThread != r
				&& alive(t -> t instanceof QuoteReceiveThread && ((QuoteReceiveThread) t).owner == v) == 1));
		c.pause();
	}

	@Test
	public void aReconnectLeavesTheTtjTableOneReceiver() throws Exception {
		ActivityController<PriceViewTTJ> c = open(PriceViewTTJ.class, extras(PriceViewTTJ.class, "selected", "ttj", "selectedname", "天通金", "selectedex", "8"));
		PriceViewTTJ v = c.get();
		assertTrue(until(10, () -> v.quoteRows != null && v.receiveThread != null));
		Thread r = v.receiveThread;
		new ReconnectThread2(v).start();
		assertTrue(until(10, () -> v.keepAliveThread != null && v.receiveThread != r
				&& alive(t -> t instanceof ReceiveThread && ((ReceiveThread) t).activity == v) == 1));
		c.pause();
	}

	@Test
	public void aRecycledRowOfAnUnchangedQuoteHasNoHighlight() throws Exception {
		ActivityController<PriceViewGG> c = open(PriceViewGG.class, extras(PriceViewGG.class, "selected", "wh", "selectedname", "外汇", "selectedex", "4"));
		PriceViewGG v = c.get();
		assertTrue(until(10, () -> v.rows != null));
		c.pause();
		assertTrue(until(5, () -> alive(t -> t instanceof QuoteReceiveThread && ((QuoteReceiveThread) t).owner == v) == 0));
		((Map) v.rows.get(0)).put("UpDown", "1.00");
		((Map) v.rows.get(1)).put("UpDown", "0.00");
		v.selectedQuote = new Quote();
		v.selectedQuote.setCode((String) ((Map) v.rows.get(0)).get("Code"));
		v.active = true;
		ListView prices = v.findViewById(R.id.pricelist);
		View last = prices.getAdapter().getView(0, null, prices).findViewById(R.id.gold_last);
		assertEquals(Color.RED, ((ColorDrawable) last.getBackground()).getColor());
		prices.getAdapter().getView(1, (View) last.getParent(), prices);
		assertEquals(0, ((ColorDrawable) last.getBackground()).getColor());
	}

	@Test
	public void watchlistShowsSavedCodesRemovesCheckedOnesAndReloads() throws Exception {
		watchlist().edit().putString("prefoptional", "XAUUSD,AuT+D,EURUSD").putString("prefoptionalname", "现货黄金,黄金延期,欧元美元")
				.putString("prefex", "8,1,4").commit();
		ActivityController<OptionalView> c = open(OptionalView.class, tab(open(MainTab.class, extras(MainTab.class, "selected", "mychoicetab", "btn", "0")).get(), "mychoicetab"));
		OptionalView v = c.get();
		assertTrue(until(10, () -> v.quoteRows != null));
		assertEquals("[XAUUSD, AuT+D, EURUSD]", column(v.quoteRows, "Code").toString());
		v.findViewById(R.id.select_button).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getListView().performItemClick(null, 1, 1);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(until(10, () -> v.quoteRows.size() == 2));
		assertEquals("XAUUSD,EURUSD 现货黄金,欧元美元 8,4", watchlist().getString("prefoptional", "") + " "
				+ watchlist().getString("prefoptionalname", "") + " " + watchlist().getString("prefex", ""));
		assertTrue(until(15, () -> "数据已更新!".equals(toast())));
		((ListView) v.findViewById(R.id.pricelist)).performItemClick(null, 1, 0);
		Intent detail = shadowOf(v).getNextStartedActivity();
		assertEquals("EURUSD 4", detail.getStringExtra("code") + " " + detail.getStringExtra("ex"));
		c.pause();
	}

	@Test
	public void anEmptyWatchlistSaysSo() {
		open(OptionalView.class, extras(OptionalView.class)).pause();
		assertTrue(toast().startsWith("您还没有添加过自选行情"));
	}

	@Test
	public void tickListGrowsWithPushesAndAddsToTheWatchlist() throws Exception {
		// Two snapshots at the least, so that the load shows a row and the oldest row shown is a loaded one.
		assertTrue(until(30, () -> new DataFetcher().fetchQuotes("http://m.fx678.com/SingleNewQuote.aspx?ex=8&code=XAUUSD&count=2", "8").size() == 2));
		DetailTab detail = open(DetailTab.class, extras(DetailTab.class, "code", "XAUUSD", "name", "现货黄金", "selected", "ttj", "ex", "8")).get();
		ActivityController<FenbiView> c = open(FenbiView.class, tab(detail, "tab4"));
		FenbiView v = c.get();
		TextView latest = (TextView) v.findViewById(R.id.latest_value);
		assertTrue(until(10, () -> !v.tickList.isEmpty() && ((Map) v.tickList.get(0)).get("fprice").equals(latest.getText().toString())));
		int loaded = v.tickList.size();
		assertTrue(until(30, () -> v.tickList.size() > loaded));
		assertEquals(((Map) v.tickList.get(0)).get("fprice"), latest.getText().toString());
		// Each row, loaded or pushed, shows how much the day's volume grew since the stand-in's snapshot before it.
		JSONArray snaps = new JSONArray(new String(new URL("http://m.fx678.com/SingleNewQuote.aspx?ex=8&code=XAUUSD&count=50").openStream().readAllBytes(), "UTF-8"));
		List<String> times = new ArrayList<>();
		for (int i = 0; i < snaps.length(); i++) {
			times.add(DataFetcher.formatTime(snaps.getJSONObject(i).getString("QuoteTime")));
		}
		for (int i = 0; i < v.tickList.size(); i++) {
			int at = times.indexOf(((Map) v.tickList.get(i)).get("time"));
			int before = i + 1 < v.tickList.size() ? times.indexOf(((Map) v.tickList.get(i + 1)).get("time")) : at + 1;
			assertEquals(String.valueOf(snaps.getJSONObject(at).getLong("Volume") - snaps.getJSONObject(before).getLong("Volume")), ((Map) v.tickList.get(i)).get("fvolume"));
		}
		v.findViewById(R.id.addto_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(until(5, () -> "已添加到我的自选中。".equals(toast())));
		assertEquals("XAUUSD 现货黄金 8", watchlist().getString("prefoptional", "") + " "
				+ watchlist().getString("prefoptionalname", "") + " " + watchlist().getString("prefex", ""));
		c.pause();
	}

	@Test
	public void addingComparesWholeEntries() throws Exception {
		watchlist().edit().putString("prefoptional", "USDJPY").putString("prefoptionalname", "美元日元").putString("prefex", "4").commit();
		ActivityController<FenbiView> c = open(FenbiView.class, extras(FenbiView.class, "code", "USD", "name", "美元指数", "selected", "wh", "ex", "4"));
		for (String said : new String[] { "已添加到我的自选中。", "我的自选中已有此项。" }) {
			c.get().findViewById(R.id.addto_button).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			assertTrue(until(5, () -> said.equals(toast())));
		}
		assertEquals("USDJPY,USD 4,4", watchlist().getString("prefoptional", "") + " " + watchlist().getString("prefex", ""));
		c.pause();
	}

	@Test
	public void tickListRefreshLeavesOnePollAndOneHeartbeatThread() throws Exception {
		ActivityController<FenbiView> c = open(FenbiView.class, extras(FenbiView.class, "code", "XAUUSD", "name", "现货黄金", "selected", "ttj", "ex", "8"));
		FenbiView v = c.get();
		assertTrue(until(10, () -> v.running && v.pollThread != null && v.heartbeatThread != null));
		PollThread first = v.pollThread;
		v.findViewById(R.id.refresh_button).performClick();
		assertTrue(until(20, () -> v.pollThread != null && v.pollThread != first && Thread.getAllStackTraces().keySet().stream().filter(t ->
				t instanceof PollThread && ((PollThread) t).view == v || t instanceof HeartbeatThread && ((HeartbeatThread) t).view == v).count() == 2));
		c.pause();
	}

	@Test
	public void listChangesAreMeasuredByMarketRules() {
		DataFetcher f = new DataFetcher();
		for (String key : new String[] { "wh", "shgold", "ttj" }) {
			for (Object o : f.fetchQuotesByType("http://m.fx678.com/quotelist.aspx?key=" + key, key)) {
				Quote q = (Quote) o;
				boolean td = "AuT+D".equals(q.getCode()) || "AgT+D".equals(q.getCode());
				float ref = DataFetcher.parseFloatSafe(td ? q.getLastSettle() : q.getLastClose());
				float change = DataFetcher.parseFloatSafe(q.getLast()) - ref;
				boolean four = "wh".equals(key) && !"USD".equals(q.getCode()) && !"USDJPY".equals(q.getCode());
				assertEquals(new DecimalFormat(four ? "0.0000" : "0.00").format(change), q.getChange());
				assertEquals(new DecimalFormat("0.00").format(change / ref * 100), q.getChangePercent());
				assertTrue(q.getName().length() > 0);
				assertEquals("shgold".equals(key), q.getTurnOver() != null);
				assertEquals("ttj".equals(key), q.getBuy() != null);
			}
		}
	}

	@Test
	public void parseQuoteRules() {
		DataFetcher f = new DataFetcher();
		Quote td = f.parseQuote("{\"Code\":\"AuT+D\",\"Last\":\"331.50\",\"LastClose\":\"330\",\"LastSettle\":\"331\"}", null);
		assertEquals("0.50 0.15", td.getChange() + " " + td.getChangePercent());
		Quote before = new Quote();
		before.setLastClose("100");
		Quote q = f.parseQuote("{\"Code\":\"XAU\",\"Last\":\"101\"}\u0000\u0000", before);
		assertEquals("100 1.00 1.00", q.getLastClose() + " " + q.getChange() + " " + q.getChangePercent());
		assertNull(f.parseQuote("{\"Last\":\"1\"}", null));
		assertNull(f.parseQuote("not json", null));
	}
}
