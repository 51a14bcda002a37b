/*
 * Robolectric tests for the news screens against servers started by StandIns. They cover headlines
 * and categories in NewsView, article detail and its font sizes, calendar events for a picked
 * date, the VIP list, RSS time parsing and the headline service's keep-alive thread. Each screen
 * is opened through open() so the @After step can tear it down, and await() polls the main looper
 * until background loads show up.
 */
package joey.present.gold195app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import joey.present.data.DataFetcher;
import joey.present.model.NewsItem;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

	/**
	 * Controllers opened by the current test, all closed after it.
	 */
	private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	@BeforeClass
	public static void standIns() throws Exception {
		stubs.StandIns.start();
	}

	@After
	public void close() {
		for (ActivityController<?> c : screens) {
			// Pause, stop and destroy run in lifecycle order, so no screen is left running into
			// the next test.
			c.pause().stop().destroy();
		}
	}

	@Test
	public void newsShowsHeadlinesOfFirstCategory() {
		NewsView news = news("0");
		assertEquals("要闻", button(news, 0).getText());
		// First category button, then the first headline and its time shown as HH:mm:ss.
		assertEquals("美联储维持利率不变", cell(list(news, R.id.list_news_types), 0, R.id.newstitle));
		assertEquals("09:30:00", cell(list(news, R.id.list_news_types), 0, R.id.newsinfo));
	}

	@Test
	public void headlineTapShowsArticle() {
		NewsView news = news("0");
		list(news, R.id.list_news_types).performItemClick(null, 0, 0);
		Intent intent = shadowOf(news).getNextStartedActivity();
		assertEquals(InforDetailView.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://tool.fx678.com/mob/news.xml?id=1001", intent.getStringExtra("link"));
		InforDetailView detail = open(InforDetailView.class, intent);
		// The article loads in the background, so the test waits for a title before reading it.
		await(() -> detail.titleView.length() > 0);
		assertEquals("美联储维持利率不变", detail.titleView.getText().toString());
		// The info line is the date-time, three spaces, then the source.
		assertEquals("2013-06-10 09:30:00   示例财经", detail.infoView.getText().toString());
	}

	@Test
	public void calendarListsEventsOfChosenDate() {
		// Month index 5 shows as 06 because picker months count from 0.
		CalendarView calendar = calendar(2013, 5, 10);
		assertEquals("2013-06-10", calendar.dateView.getText().toString());
		ListView list = list(calendar, R.id.calendar_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("中国", cell(list, 0, R.id.cal_country));
		assertEquals("5月CPI年率", cell(list, 0, R.id.cal_item));
		// Importance is shown by text colour, and this row must be opaque red.
		assertEquals(0xFFFF0000, ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.cal_importance)).getCurrentTextColor());
		assertEquals("2.1%", cell(list, 0, R.id.cal_actual));
	}

	@Test
	public void vipNewsShowsTheExpressHeadlinesAndCloses() {
		YindaView vip = open(YindaView.class, new Intent());
		await(() -> list(vip, R.id.newslist).getAdapter().getCount() > 0);
		assertEquals("VIP：白银跟涨", cell(list(vip, R.id.newslist), 0, R.id.newstitle));
		vip.findViewById(R.id.yindaclose).performClick();
		assertTrue(vip.isFinishing());
	}

	@Test
	public void btnPicksCategoriesAndTapLoadsOne() {
		NewsView news = news("0");
		// btn 0 gives three category buttons and starts on the first; tapping button 1 loads its
		// category's headlines.
		assertEquals(3, ((LinearLayout) news.findViewById(R.id.btnLayout)).getChildCount());
		button(news, 1).performClick();
		await(() -> "现货黄金小幅回升".equals(cell(list(news, R.id.list_news_types), 0, R.id.newstitle)));
		assertEquals("黄金", news.currentCategory);
		// btn 1 gives a different set of four buttons, starts on the category of button 1 and
		// marks that button selected.
		NewsView trailing = news("1");
		assertEquals(4, ((LinearLayout) trailing.findViewById(R.id.btnLayout)).getChildCount());
		assertEquals("外汇", button(trailing, 0).getText());
		assertEquals("交易策略", trailing.currentCategory);
		assertEquals(trailing.selectedButton, button(trailing, 1));
	}

	@Test
	public void pubDateKeepsFifthField() throws Exception {
		File rss = File.createTempFile("rss", ".xml");
		// The first item has a full RFC 822 pubDate; the second has an empty one.
		Files.write(rss.toPath(), "<rss><item><title>a</title><pubDate>Mon, 10 Jun 2013 09:30:00 +0800</pubDate></item><item><pubDate></pubDate></item></rss>".getBytes("UTF-8"));
		List items = DataFetcher.fetchNewsItems(rss.toURI().toString());
		// Split on spaces, the fifth field of the pubDate is the clock time; an empty pubDate
		// gives empty text instead of an error.
		assertEquals("09:30:00", ((NewsItem) items.get(0)).getTime());
		assertEquals("", ((NewsItem) items.get(1)).getTime());
	}

	@Test
	public void fontSizeStaysWithinBounds() {
		InforDetailView detail = open(InforDetailView.class, new Intent().putExtra("link", "http://tool.fx678.com/mob/news.xml?id=1001"));
		for (int i = 0; i < 8; i++) {
			detail.findViewById(R.id.detail_font_up).performClick();
		}
		assertEquals(24f, detail.contentView.getTextSize(), 0.1f);
		for (int i = 0; i < 10; i++) {
			detail.findViewById(R.id.detail_font_down).performClick();
		}
		assertEquals(10f, detail.contentView.getTextSize(), 0.1f);
	}

	@Test
	public void emptyDateShowsNotice() {
		CalendarView calendar = calendar(2013, 5, 12);
		// An empty day leaves the list empty and shows a toast instead.
		assertEquals(0, list(calendar, R.id.calendar_list).getAdapter().getCount());
		assertEquals("今日无重要数据公布", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void appendAddsTheCategorysHeadlines() throws Exception {
		NewsView news = news("0");
		// Size before the append; the appended items start at this index.
		int n = news.newsTypes.size();
		// Passing true appends the category's headlines to newsTypes instead of replacing them.
		NewsView.loadNewsList(news, "要闻", true);
		assertEquals("美联储维持利率不变", ((NewsItem) news.newsTypes.get(n)).getTitle());
	}

	@Test
	public void keepAliveEndsWithTheHeadlineService() throws Exception {
		ServiceController<NewsOnTopService> c = Robolectric.buildService(NewsOnTopService.class).create();
		Thread[] keep = new Thread[1];
		// Finds, among all live threads, the keep-alive thread whose service is this service
		// instance.
		await(() -> (keep[0] = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t instanceof NewsOnTopKeepAliveThread && ((NewsOnTopKeepAliveThread) t).service == c.get()).findFirst().orElse(null)) != null);
		c.destroy();
		// Destroying the service must end the thread within 9 s.
		keep[0].join(9000);
		assertFalse(keep[0].isAlive());
	}

	private NewsView news(String btn) {
		NewsView news = open(NewsView.class, new Intent().putExtra("btn", btn));
		// Waits until the headline list has an adapter, that is, until the first category has
		// loaded.
		await(() -> list(news, R.id.list_news_types).getAdapter() != null);
		return news;
	}

	/** Opens the calendar, picks the date in its date picker and queries it. */
	private CalendarView calendar(int year, int month, int day) {
		CalendarView calendar = open(CalendarView.class, new Intent());
		await(() -> !calendar.progressDialog.isShowing());
		calendar.dateView.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the picker's date callback before the query button reads the date.
		shadowOf(Looper.getMainLooper()).idle();
		calendar.findViewById(R.id.calendar_query).performClick();
		await(() -> !calendar.progressDialog.isShowing());
		return calendar;
	}

	private <T extends Activity> T open(Class<T> screen, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
		// Recorded so close() tears it down after the test.
		screens.add(c);
		return c.get();
	}

	private static TextView button(NewsView news, int i) {
		return (TextView) ((LinearLayout) news.findViewById(R.id.btnLayout)).getChildAt(i);
	}

	private static ListView list(Activity screen, int id) {
		return (ListView) screen.findViewById(id);
	}

	private static String cell(ListView list, int row, int id) {
		// Builds a fresh row view without a recycled view and reads one field from it.
		View v = list.getAdapter().getView(row, null, list);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static void await(BooleanSupplier done) {
		// Checks the condition before each round, for up to 200 rounds 50 ms apart (about 10 s),
		// running main-looper work each time; interrupts are ignored.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
		assertTrue(done.getAsBoolean());
	}
}
