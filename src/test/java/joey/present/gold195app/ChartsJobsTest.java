/*
 * Robolectric tests that drive the chart screens against servers started once per class by
 * StandIns. They cover opening DetailTab from the price list, moving between its tabs by fling,
 * and loading, reloading and saving to the watchlist in the time-sharing and K-line views. They
 * also cover the K-line refresh thread after pause, indicator values checked against hand-worked
 * numbers, and DataFetcher parsing checked against a local HttpServer. Loads run off the main
 * thread, so the tests call waitFor, which drains the main looper and sleeps briefly until a
 * condition holds.
 */
package joey.present.gold195app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import joey.present.data.DataFetcher;
import joey.present.model.PriceBar;
import joey.present.model.Quote;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChartsJobsTest {

	@BeforeClass
	public static void standIns() throws Exception {
		stubs.StandIns.start();
	}

	/**
	 * Polls up to 300 times, 50 ms apart (about 15 s). Each round first runs queued main-looper
	 * work so results posted by loader threads reach the views; the final assert fails the test if
	 * the condition never held.
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(50);
		}
		assertTrue(done.call());
	}

	/**
	 * Builds a fully set-up DetailTab from the code, name and ex extras; tab() then reads the
	 * intents its tabs were given.
	 */
	static DetailTab detailTab(String code, String name, String ex) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailTab.class)
				.putExtra("code", code).putExtra("name", name).putExtra("selected", "x").putExtra("ex", ex);
		return Robolectric.buildActivity(DetailTab.class, intent).setup().get();
	}

	static Intent tab(DetailTab detail, String tag) {
		// Reads back the intent registered for the tab spec with this tag, so a test can launch
		// that tab's activity itself.
		return shadowOf(shadowOf(detail.tabHost).getSpecByTag(tag)).getContentAsIntent();
	}

	static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Sends down, move and up events 10 ms apart at a fixed height of 300, with the move halfway,
	 * so only the x distance differs between calls.
	 */
	static void fling(DetailTab detail, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		detail.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		detail.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		detail.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	/**
	 * Seconds between the dates of candles 1 and 2, or 0 for a null list or fewer than three
	 * candles; 86400 means day candles and 604800 week candles.
	 */
	static long gap(List candles) {
		return candles == null || candles.size() < 3 ? 0 : Long.parseLong(((PriceBar) candles.get(2)).getDate()) - Long.parseLong(((PriceBar) candles.get(1)).getDate());
	}

	@Test
	public void priceRowOpensDetailTabWhoseTabsCarryTheProduct() throws Exception {
		Intent list = new Intent(RuntimeEnvironment.getApplication(), PriceViewGG.class)
				.putExtra("selected", "hjxh").putExtra("selectedname", "国际黄金").putExtra("selectedex", "2");
		ActivityController<PriceViewGG> screen = Robolectric.buildActivity(PriceViewGG.class, list).setup();
		PriceViewGG prices = screen.get();
		// Waits for quotes to load, since row 0 must exist before it can be clicked and its code
		// is read below.
		waitFor(() -> prices.quotes != null && prices.quotes.size() > 0);
		((ListView) prices.findViewById(R.id.pricelist)).performItemClick(null, 0, 0);
		Intent open = shadowOf(prices).getNextStartedActivity();
		String code = ((Quote) prices.quotes.get(0)).getCode();
		assertEquals(DetailTab.class.getName(), open.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, open.getFlags());
		assertEquals("2", open.getStringExtra("ex"));
		assertEquals("hjxh", open.getStringExtra("selected"));
		DetailTab detail = Robolectric.buildActivity(DetailTab.class, open).setup().get();
		// Opens on index 1; selecting index 0 leaves for StartView, as the next test shows.
		assertEquals(1, detail.tabHost.getCurrentTab());
		assertEquals(TimeDetailView.class.getName(), tab(detail, "tab1").getComponent().getClassName());
		assertEquals(TimeDataView.class.getName(), tab(detail, "tab2").getComponent().getClassName());
		assertEquals(KLineView.class.getName(), tab(detail, "tab3").getComponent().getClassName());
		assertEquals(FenbiView.class.getName(), tab(detail, "tab4").getComponent().getClassName());
		// The code extra is the clicked row's quote code, not the list's selected value hjxh.
		assertEquals(code, tab(detail, "tab3").getStringExtra("code"));
		screen.pause();
	}

	@Test
	public void flingsMoveBetweenTheChartTabsAndHomeLeavesForStartView() {
		DetailTab detail = detailTab("XAU", "伦敦金", "2");
		// A leftward swipe of 300 px moves one tab on, from 1 to 2; the reverse swipe returns to
		// 1.
		fling(detail, 400, 100);
		assertEquals(2, detail.tabHost.getCurrentTab());
		fling(detail, 100, 400);
		assertEquals(1, detail.tabHost.getCurrentTab());
		// Choosing index 0 shows no tab: it starts StartView as a home intent and finishes
		// DetailTab.
		detail.tabHost.setCurrentTab(0);
		Intent home = shadowOf(detail).getNextStartedActivity();
		assertEquals(StartView.class.getName(), home.getComponent().getClassName());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void timeSharingShowsTheStandInsQuoteChartAndOrderBookThenLivePushes() throws Exception {
		ActivityController<TimeDataView> screen = Robolectric.buildActivity(TimeDataView.class, tab(detailTab("Au99.95", "黄金9995", "1"), "tab2")).setup();
		TimeDataView view = screen.get();
		waitFor(() -> view.active && !view.progressDialog.isShowing());
		Quote now = new DataFetcher().fetchFirstQuote("http://m.fx678.com/SingleNewQuote.aspx?ex=1&code=Au99.95&date=1333605270&count=3", "1");
		float shown = Float.parseFloat(text(view.getWindow().getDecorView(), R.id.latest_value));
		// Tolerance is 2% of the shown price, because the StandIns quote keeps moving between the
		// screen's load and this fetch.
		assertEquals(Float.parseFloat(now.getLast()), shown, shown * 0.02f);
		// Eleven rows: five asks, one middle row and five bids.
		assertEquals(11, ((ListView) view.findViewById(R.id.order_book)).getAdapter().getCount());
		assertEquals(View.VISIBLE, view.findViewById(R.id.drawer).getVisibility());
		assertEquals(View.INVISIBLE, view.findViewById(R.id.extra_value1).getVisibility());
		PriceChartView chart = (PriceChartView) ((ViewGroup) view.findViewById(R.id.chart_container)).getChildAt(0);
		assertTrue(chart.quotes.size() > 1);
		String time = text(view.getWindow().getDecorView(), R.id.time_value);
		// Waits for the time text to change, which shows that a live push reached the screen after
		// the first load.
		waitFor(() -> !time.equals(text(view.getWindow().getDecorView(), R.id.time_value)));
		// The stand-in has moved since the load: the five-level book shown follows the pushes to its current book.
		waitFor(() -> {
			Quote q = new DataFetcher().fetchFirstQuote("http://m.fx678.com/SingleNewQuote.aspx?ex=1&code=Au99.95&date=1333605270&count=1", "1");
			List<String> want = new ArrayList<>(), book = new ArrayList<>();
			for (int i = 0; i < 10; i++) {
				// Builds the getter pattern for row i: i from 0 to 4 gives Ask5 down to Ask1, and
				// i from 5 to 9 gives Bid1 to Bid5. For example, i=0 gives getAsk5 and getAskLot5,
				// and i=5 gives getBid1 and getBidLot1.
				String level = (i < 5 ? "Ask" : "Bid") + "%s" + (i < 5 ? 5 - i : i - 4);
				want.add(Quote.class.getMethod("get" + String.format(level, "")).invoke(q) + " " + Quote.class.getMethod("get" + String.format(level, "Lot")).invoke(q));
				// Book rows skip index 5, the middle row, so i=5 reads row 6; each row keeps its
				// price under Ab and its lot under Ablot.
				Map row = (Map) view.orderBook.get(i < 5 ? i : i + 1);
				book.add(row.get("Ab") + " " + row.get("Ablot"));
			}
			return want.equals(book);
		});
		screen.pause();
	}

	@Test
	public void klineWeekButtonLoadsWeekCandlesZoomsAndPicksAnIndicator() throws Exception {
		ActivityController<KLineView> screen = Robolectric.buildActivity(KLineView.class, tab(detailTab("XAU", "伦敦金", "2"), "tab3")).setup();
		KLineView view = screen.get();
		// Default candles are a day apart; 3600 s of slack lets gaps that are not exactly 86400
		// pass.
		waitFor(() -> !view.progressDialog.isShowing() && Math.abs(gap(view.candles) - 86400) <= 3600);
		view.findViewById(R.id.oKLineWButton).performClick();
		assertEquals("1w", view.period);
		// After the week button the gap becomes 7 × 86400 = 604800 s, which shows that new candles
		// were loaded and not only the period label changed.
		waitFor(() -> !view.progressDialog.isShowing() && Math.abs(gap(view.candles) - 7 * 86400) <= 3600);
		// Fifteen GoldW2 clicks must leave candleCount at 153, and fifteen GoldW1 clicks after
		// that must leave it at 27.
		for (int i = 0; i < 15; i++) {
			view.findViewById(R.id.GoldW2).performClick();
		}
		assertEquals(153, view.candleCount);
		for (int i = 0; i < 15; i++) {
			view.findViewById(R.id.GoldW1).performClick();
		}
		assertEquals(27, view.candleCount);
		view.findViewById(R.id.GoldTrigerSChoose).performClick();
		// Picks item 2 of the indicator dialog; drawing into a 480 × 480 bitmap then runs the
		// chart with that choice, which must yield three series.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		view.chartView.draw(new Canvas(Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888)));
		assertEquals(3, view.chartView.series.length);
		screen.pause();
	}

	@Test
	public void addToWatchlistFromBothChartsSavesOnceToOptionaldata() throws Exception {
		DetailTab detail = detailTab("XAGUSD", "现货白银", "8");
		ActivityController<TimeDataView> time = Robolectric.buildActivity(TimeDataView.class, tab(detail, "tab2")).setup();
		TimeDataView view = time.get();
		waitFor(() -> view.active && !view.progressDialog.isShowing());
		// Exchange 8 shows extra_value1 with text, while exchange 1 in the time-sharing test hides
		// it.
		assertEquals(View.VISIBLE, view.findViewById(R.id.extra_value1).getVisibility());
		assertTrue(text(view.getWindow().getDecorView(), R.id.extra_value1).length() > 0);
		// back_button asks for confirmation before adding; the positive button saves code, name
		// and ex under three keys of optionaldata.
		view.findViewById(R.id.back_button).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认要添加到我的自选吗？", shadowOf(confirm).getMessage());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "已添加到我的自选中。".equals(ShadowToast.getTextOfLatestToast()));
		SharedPreferences prefs = view.getSharedPreferences("optionaldata", 0);
		assertEquals("XAGUSD|现货白银|8", prefs.getString("prefoptional", "") + "|" + prefs.getString("prefoptionalname", "") + "|" + prefs.getString("prefex", ""));
		time.pause();
		ActivityController<KLineView> kline = Robolectric.buildActivity(KLineView.class, tab(detail, "tab3")).setup();
		KLineView chart = kline.get();
		waitFor(() -> chart.active && !chart.progressDialog.isShowing());
		// Adding the same code again from the K-line screen gives the already-present toast and
		// leaves prefoptional unchanged, so the watchlist holds the code once.
		chart.findViewById(R.id.GoldChartBackBtn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "我的自选中已有此项。".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("XAGUSD", prefs.getString("prefoptional", ""));
		kline.pause();
	}

	@Test
	public void reloadButtonsShowTheWaitDialogAndLoadAgain() throws Exception {
		DetailTab detail = detailTab("EURUSD", "欧元美元", "4");
		ActivityController<TimeDataView> time = Robolectric.buildActivity(TimeDataView.class, tab(detail, "tab2")).setup();
		TimeDataView view = time.get();
		waitFor(() -> view.active && !view.progressDialog.isShowing());
		// Keeps the current quote object; the reload must replace it with a new one, compared by
		// reference.
		Quote before = view.quote;
		view.findViewById(R.id.addto_button).performClick();
		ProgressDialog wait = view.progressDialog;
		assertTrue(wait.isShowing());
		waitFor(() -> view.quote != before && !wait.isShowing());
		time.pause();
		ActivityController<KLineView> kline = Robolectric.buildActivity(KLineView.class, tab(detail, "tab3")).setup();
		KLineView chart = kline.get();
		waitFor(() -> !chart.progressDialog.isShowing());
		// Same check for the K-line screen: myOptionalBtn must show the dialog at once and then
		// swap in a new candle list.
		List candles = chart.candles;
		chart.findViewById(R.id.myOptionalBtn).performClick();
		ProgressDialog wait2 = chart.progressDialog;
		assertTrue(wait2.isShowing());
		waitFor(() -> chart.candles != candles && !wait2.isShowing());
		kline.pause();
	}

	@Test
	public void klineRefreshStopsWhenPausedAndItsNextLoadEnds() throws Exception {
		ActivityController<KLineView> screen = Robolectric.buildActivity(KLineView.class, tab(detailTab("XAU", "伦敦金", "2"), "tab3")).setup();
		KLineView view = screen.get();
		waitFor(() -> !view.progressDialog.isShowing());
		// Remembers the running loader so the wait below can see that a later thread was started
		// and has ended.
		KLineDataLoaderThread first = view.loadThread;
		screen.pause();
		// The refresh thread still wakes once and loads; that load must not set the screen active again.
		waitFor(() -> view.loadThread != first && !view.loadThread.isAlive());
		assertEquals(false, view.active);
	}

	/**
	 * Turns every five floats into one bar as open, high, low, close and volume, leaving the date
	 * unset; a length that is not a multiple of five throws ArrayIndexOutOfBoundsException.
	 */
	static List bars(float... ohlcv) {
		List list = new ArrayList();
		for (int i = 0; i < ohlcv.length; i += 5) {
			PriceBar bar = new PriceBar();
			bar.setOpen("" + ohlcv[i]);
			bar.setHigh("" + ohlcv[i + 1]);
			bar.setLow("" + ohlcv[i + 2]);
			bar.setClose("" + ohlcv[i + 3]);
			bar.setVolume("" + ohlcv[i + 4]);
			list.add(bar);
		}
		return list;
	}

	@Test
	public void indicatorsFollowTheirFormulas() {
		// Four bars with closes 10, 11, 12 and 11 and volumes 100 to 400; results are indexed as
		// [series][bar].
		List up = bars(10, 11, 9, 10, 100, 10, 12, 10, 11, 200, 11, 13, 11, 12, 300, 12, 12, 10, 11, 400);
		float[][] macd = ChartView.compute("MACD", up);
		// MACD at bar 1: EMA12 moves 2/13 of the step from 10 to 11, EMA26 moves 2/27 of it, and
		// DIF is their difference.
		float dif = (10 + 2f / 13) - (10 + 2f / 27);
		assertEquals(dif, macd[0][1], 1e-4);
		// DEA starts from DIF 0 at bar 0 and moves 2/10 of the way toward DIF, so bar 1 gives DIF
		// × 0.2; the third series is twice DIF minus DEA.
		assertEquals(dif * 2 / 10, macd[1][1], 1e-4);
		assertEquals(2 * (macd[0][3] - macd[1][3]), macd[2][3], 1e-5);
		assertEquals(400, ChartView.compute("VOL", up)[0][3], 0);
		// Bars 0 to 2 only rise, so RSI is 100; a single flat bar gives 50 rather than dividing by
		// zero.
		assertEquals(100, ChartView.compute("RSI", up)[0][2], 1e-3);
		assertEquals(50, ChartView.compute("RSI", bars(1, 1, 1, 1, 1))[0][0], 0);
		float[][] boll = ChartView.compute("BOLL", up);
		// BOLL over all four closes: the mean is 11, the population variance is (1+0+1+0)/4 = 0.5,
		// and the upper band is 11 + 2√0.5.
		assertEquals(11, boll[0][3], 1e-5);
		assertEquals(11 + 2 * (float) Math.sqrt(0.5), boll[1][3], 1e-4);
		float[][] kdj = ChartView.compute("KDJ", up);
		// K at bar 1: RSV is (11−9)/(12−9) = 66.67 over bars 0 and 1, and with K at bar 0 being
		// 50, K = 2/3 × 50 + 1/3 × 66.67 = 55.56; J is 3K − 2D.
		assertEquals((100 + 200f / 3) / 3, kdj[0][1], 1e-3);
		assertEquals(3 * kdj[0][2] - 2 * kdj[1][2], kdj[2][2], 1e-4);
		// OBV adds volume on up bars and subtracts it on down bars: +200, +300 and −400 give 100
		// at bar 3.
		assertEquals(200 + 300 - 400, ChartView.compute("OBV", up)[0][3], 0);
		// Two identical bars make the mean deviation zero, and CCI must then be 0, not NaN.
		assertEquals(0, ChartView.compute("CCI", bars(5, 6, 4, 5, 1, 5, 6, 4, 5, 1))[0][1], 0);
		// PSY counts the 2 up bars (bars 1 and 2) over a 12-bar period even with only four bars:
		// 2/12 × 100 = 16.67.
		assertEquals(200f / 12, ChartView.compute("PSY", up)[0][3], 1e-4);
	}

	@Test
	public void chartFetchesParseTheWireFormat() throws Exception {
		// Local server on the StandIns address with a free port; the path picks the reply, and
		// /gone answers 404.
		HttpServer server = HttpServer.create(new InetSocketAddress(stubs.StandIns.ADDRESS, 0), 0);
		server.createContext("/", x -> {
			String path = x.getRequestURI().getPath();
			// The bar mixes quoted and bare numbers, so the parsers must accept both; both fx
			// records carry the same code.
			byte[] body = (path.startsWith("/bars") ? "[{\"date\":1700000000,\"open\":\"1.5\",\"high\":2,\"low\":1,\"close\":1.8,\"volume\":300}]"
					: path.startsWith("/fx") ? "[{\"Code\":\"EURUSD\",\"QuoteTime\":1700000000,\"Last\":\"1.3150\",\"LastClose\":\"1.3100\",\"Volume\":\"5000\",\"Buy\":\"1.32\"},{\"Code\":\"EURUSD\",\"Volume\":\"4000\"}]"
					: "[{\"Code\":\"AuT+D\",\"Last\":\"340\",\"LastClose\":\"330\",\"LastSettle\":\"335\"}]").getBytes("UTF-8");
			x.sendResponseHeaders(path.startsWith("/gone") ? 404 : 200, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		server.start();
		String base = "http://" + stubs.StandIns.ADDRESS + ":" + server.getAddress().getPort();
		try {
			DataFetcher fetcher = new DataFetcher();
			for (List list : new List[] { fetcher.fetchPriceHistory(base + "/bars"), fetcher.fetchDailyHistory(base + "/bars") }) {
				PriceBar bar = (PriceBar) list.get(0);
				assertEquals("1700000000|1.5|2|1|1.8|300", bar.getTime() + "|" + bar.getOpen() + "|" + bar.getHigh() + "|" + bar.getLow() + "|" + bar.getClose() + "|" + bar.getVolume());
			}
			Quote fx = fetcher.fetchFirstQuote(base + "/fx", "4");
			// For ex 4: change is 1.3150 − 1.3100 = 0.0050, the percent is 0.005 / 1.31 × 100 ≈
			// 0.38, volume is 5000 − 4000 from the two records, and the time is passed through.
			assertEquals("0.0050|0.38|1000.0|1700000000", fx.getChange() + "|" + fx.getChangePercent() + "|" + fx.getVolume() + "|" + fx.getQuoteTime());
			// Buy is left unset for ex 4 but read for ex 8 from the same reply.
			assertNull(fx.getBuy());
			assertEquals("1.32", fetcher.fetchFirstQuote(base + "/fx", "8").getBuy());
			// For ex 1 the change uses LastSettle: 340 − 335 = 5.00, not 340 − 330.
			assertEquals("5.00", fetcher.fetchFirstQuote(base + "/aut", "1").getChange());
			// A 404 yields an empty list rather than an exception.
			assertEquals(0, new DataFetcher().fetchPriceHistory(base + "/gone").size());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void flingsStayWithinTabsOneAndTwoAndAreIgnoredElsewhere() {
		DetailTab detail = detailTab("XAU", "伦敦金", "2");
		// Calls the listener directly with zero velocities, so the results below turn on positions
		// alone.
		DetailTabGestureListener gestures = new DetailTabGestureListener(detail, (byte) 0);
		long t = SystemClock.uptimeMillis();
		MotionEvent left = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0);
		MotionEvent right = MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 400, 300, 0);
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0);
		// A rightward fling on index 1 does not go below index 1.
		gestures.onFling(left, right, 0, 0);
		assertEquals(1, detail.tabHost.getCurrentTab());
		gestures.onFling(right, left, 0, 0);
		// Two leftward flings end on index 2, not 3.
		gestures.onFling(right, left, 0, 0);
		assertEquals(2, detail.tabHost.getCurrentTab());
		// A fling of 300 px left and 300 px down, made from index 2, lands on index 1.
		gestures.onFling(right, down, 0, 0);
		assertEquals(1, detail.tabHost.getCurrentTab());
		// A 150 px move changes nothing, while 300 px did.
		gestures.onFling(left, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 250, 300, 0), 0, 0);
		assertEquals(1, detail.tabHost.getCurrentTab());
		// With selectedTab at 0, the fling is ignored and index 1 stays.
		detail.selectedTab = 0;
		gestures.onFling(right, left, 0, 0);
		assertEquals(1, detail.tabHost.getCurrentTab());
	}
}
