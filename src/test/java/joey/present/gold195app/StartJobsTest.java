/*
 * Drives the splash, login, registration, home and main-tab screens under Robolectric, stepping
 * the paused main looper by hand. The static helpers next and alert poll that looper in 100 ms
 * steps. user() reads the "mobileuserdata" preferences that login and logout write. home seeds
 * credentials there before building StartView. The HTTP server from StandIns.http() and
 * AccountServer.upgrade are shared by every test, so tests that change them put them back in
 * finally blocks.
 */
package joey.present.gold195app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TabHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import joey.present.gold195app.trade.JYFirstView;
import joey.present.gold195app.trade.JYUserManageView;
import joey.present.gold195app.trade.JYWarningView;
import stubs.AccountServer;
import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	@BeforeClass
	public static void standIns() throws Exception {
		// Runs once before any test in the class, so all tests share whatever StandIns.start()
		// brings up.
		StandIns.start();
	}

	@Before
	public void versionCheckRunsInline() {
		// AsyncTask work then runs on the calling thread at execute time, so a task such as the
		// version check has finished by the time setup returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Runs the main looper until the screen starts another one (null after 5 s). */
	static Intent next(Activity a) throws InterruptedException {
		// 50 rounds of 100 ms give the 5-second limit; idling first lets posted callbacks start
		// the Activity before it is checked.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent n = shadowOf(a).getNextStartedActivity();
			if (n != null) {
				return n;
			}
			Thread.sleep(100);
		}
		return null;
	}

	/** Runs the main looper until an alert shows (at most 5 s) and gives the latest one's message. */
	static String alert() throws InterruptedException {
		// The wait ends early when any alert exists, even one left from an earlier step of the
		// same test. The idle after it lets a newer alert replace that one, as in the second case
		// of loginRepliesByCode.
		for (int i = 0; i < 50 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : shadowOf(d).getMessage().toString();
	}

	static SharedPreferences user() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("mobileuserdata", 0);
	}

	/**
	 * Each call builds a fresh LoginView; the outcome arrives later through its handler, so
	 * callers follow with next or alert.
	 */
	static LoginView login(String phone, String password) {
		LoginView v = Robolectric.buildActivity(LoginView.class).setup().get();
		((EditText) v.findViewById(R.id.userName)).setText(phone);
		((EditText) v.findViewById(R.id.userpwd)).setText(password);
		v.findViewById(R.id.oLoginBtn).performClick();
		return v;
	}

	static StartView home(String phone, String password) {
		// The credentials are committed before setup so StartView can find a stored user when it
		// is created.
		user().edit().putString("mbuserid", phone).putString("mbpassword", password).commit();
		return Robolectric.buildActivity(StartView.class).setup().get();
	}

	static void tap(Activity a, int id) {
		// Sends a lone ACTION_UP touch instead of performClick, so the view's touch handling gets
		// the event; the idle then runs whatever it posted.
		a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void splashWithNoStoredUserOpensLogin() throws Exception {
		LogoView logo = Robolectric.buildActivity(LogoView.class).setup().get();
		assertEquals(LoginView.class.getName(), next(logo).getComponent().getClassName());
		// The splash finishes itself after starting login, so Back cannot return to it.
		assertTrue(logo.isFinishing());
	}

	@Test
	public void wrongPasswordGivesTheAlert() throws Exception {
		login("13800000001", "wrong");
		assertEquals("登录出错，用户名密码错误", alert());
	}

	@Test
	public void registeringThenLoggingInWithThePrintedPasswordOpensHome() throws Exception {
		LoginView first = Robolectric.buildActivity(LoginView.class).setup().get();
		first.findViewById(R.id.oLoginBack).performClick();
		RegView reg = Robolectric.buildActivity(RegView.class, shadowOf(first).getNextStartedActivity()).setup().get();
		((EditText) reg.findViewById(R.id.phone_input)).setText("13900000002");
		((EditText) reg.findViewById(R.id.server_phone_input)).setText("4008005678");
		PrintStream out = System.out;
		ByteArrayOutputStream sms = new ByteArrayOutputStream();
		// Registration prints the password to standard output; capturing it lets the test log in
		// with it.
		System.setOut(new PrintStream(sms, true));
		try {
			reg.findViewById(R.id.reg_button).performClick();
		} finally {
			// Restored in finally, so a failing click does not leave the rest of the run writing
			// into the buffer.
			System.setOut(out);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertTrue(reg.isFinishing());
		// (?s) lets the pattern span lines; for output "...password 123456\n...", the result is
		// "123456". With no match, replaceAll returns the whole text and the login fails.
		LoginView v = login("13900000002", sms.toString().replaceAll("(?s).*password (\\d+).*", "$1"));
		assertEquals(StartView.class.getName(), next(v).getComponent().getClassName());
		assertEquals("13900000002", user().getString("mbuserid", ""));
		assertEquals("4008005678", user().getString("mbservicephone", ""));
	}

	@Test
	public void aNewerVersionShowsTheUpdateDialog() throws Exception {
		// upgrade is a static array shared with every other test, so its first entry is saved and
		// put back afterwards.
		String held = AccountServer.upgrade[0];
		AccountServer.upgrade[0] = "CLIENTAPP_ANDROID_V1.2.0";
		try {
			home("13800000001", "111111");
			assertEquals("发现新版本，需要下载最新版吗？", alert());
		} finally {
			AccountServer.upgrade[0] = held;
		}
	}

	@Test
	public void aPushedHeadlineBecomesAToastOnce() throws Exception {
		ServiceController<NewsOnTopService> c = Robolectric.buildService(NewsOnTopService.class).create();
		NewsOnTopService s = c.get();
		// Waits up to 60 × 50 ms for the service's first headline toast.
		for (int i = 0; i < 60 && ShadowToast.shownToastCount() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		String head = ShadowToast.getTextOfLatestToast();
		assertEquals(s.lastMessage, head);
		// Sends the same headline again in brackets to the service's own UDP port to test that a
		// repeat is not shown twice.
		byte[] again = ("[" + head + "]").getBytes("UTF-8");
		try (DatagramSocket feed = new DatagramSocket()) {
			feed.send(new DatagramPacket(again, again.length, InetAddress.getByName(StandIns.ADDRESS), s.socket.getLocalPort()));
		}
		for (int i = 0; i < 50 && s.packetCount > -2; i++) {
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		// Toast text is read from each shadow's "text" field by reflection; a count of exactly 1
		// means the repeated packet added no toast.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().filter(t -> head.equals(ReflectionHelpers.getField(Shadow.extract(t), "text"))).count());
		c.destroy();
	}

	@Test
	public void logoutClearsTheUserAndOpensLogin() throws Exception {
		StartView home = home("13800000001", "111111");
		home.findViewById(R.id.start_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(LoginView.class.getName(), next(home).getComponent().getClassName());
		// The default "x" is returned only when the key is missing, so "" shows the key was stored
		// empty rather than removed.
		assertEquals("", user().getString("mbuserid", "x"));
	}

	@Test
	public void vipCheckRefusesAnUnpaidUserAndOpensYindaForAVipOne() throws Exception {
		StartView home = home("13800000001", "111111");
		tap(home, R.id.settings_button);
		// With the default AccountServer, the check refuses this user and no screen is started.
		assertEquals("VIP服务，您无权查看，如需帮助请拨打服务商电话：4008001234", alert());
		assertNull(shadowOf(home).getNextStartedActivity());
		HttpServer http = StandIns.http();
		http.removeContext("/login.php");
		http.createContext("/login.php", e -> {
			// The match needs "&" after the phone number, so the phone must not be the last query
			// parameter; every other phone gets "0".
			byte[] r = (e.getRequestURI().getQuery().contains("phone=13800000001&") ? "2,4008001234" : "0").getBytes();
			e.sendResponseHeaders(200, r.length);
			e.getResponseBody().write(r);
			e.close();
		});
		try {
			tap(home, R.id.settings_button);
			assertEquals(YindaView.class.getName(), next(home).getComponent().getClassName());
		} finally {
			http.removeContext("/login.php");
			// The shared server is given back its AccountServer handler so later tests see the
			// usual replies.
			http.createContext("/login.php", new AccountServer());
		}
	}

	static MainTab mainTab(String selected) {
		Bundle b = new Bundle();
		b.putString("selected", selected);
		b.putString("btn", "0");
		return Robolectric.buildActivity(MainTab.class, new Intent(RuntimeEnvironment.getApplication(), MainTab.class).putExtras(b)).setup().get();
	}

	static Intent content(MainTab tab, String tag) {
		// Reads the Intent behind a tab's spec through MainTab's own tabHost field.
		return shadowOf(shadowOf(tab.tabHost).getSpecByTag(tag)).getContentAsIntent();
	}

	@Test
	public void mainTabTabsCarryTheRightIntentsAndHomeLeaves() {
		MainTab tab = mainTab("newstab");
		assertEquals("newstab", tab.tabHost.getCurrentTabTag());
		assertEquals(SystemView.class.getName(), content(tab, "tab1").getComponent().getClassName());
		assertEquals(OptionalView.class.getName(), content(tab, "mychoicetab").getComponent().getClassName());
		Intent news = content(tab, "newstab");
		assertEquals(NewsView.class.getName(), news.getComponent().getClassName());
		assertEquals("0", news.getStringExtra("btn"));
		// Choosing the first tab leaves for StartView and finishes MainTab.
		tab.tabHost.setCurrentTab(0);
		assertEquals(StartView.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
		assertTrue(tab.isFinishing());
	}

	@Test
	public void loginRepliesByCode() throws Exception {
		LoginView v = Robolectric.buildActivity(LoginView.class).setup().get();
		v.phone = "13800000001";
		v.password = "p";
		String[][] cases = { { "3", "用户失效" }, { null, "登录失败，无网络" } };
		for (String[] c : cases) {
			// Each case gets a new loadingDialog for the handler to work with.
			v.loadingDialog = new ProgressDialog(v);
			reply(v, c[0]);
			assertEquals(c[1], alert());
		}
		// Neither reply may open another screen or store the user.
		assertNull(shadowOf(v).getNextStartedActivity());
		assertEquals("", user().getString("mbuserid", ""));
	}

	static void reply(LoginView v, String result) {
		// handleMessage is called directly, so the reply is handled at once without going through
		// the message queue.
		Message m = v.handler.obtainMessage();
		// "total" is 2 only for the no-network case (null result) and 1 for a server reply code.
		m.getData().putInt("total", result == null ? 2 : 1);
		m.getData().putString("result", result);
		v.handler.handleMessage(m);
	}

	@Test
	public void mainTabMapsEachMarketToItsQuoteScreen() {
		// Keys ending in "tab" stay on their own tab and give the price tab "ttj": "mychoicetab"
		// maps to PriceViewTTJ with "ttj" on tab "mychoicetab", while "wh" maps to PriceViewGG
		// with "wh" on "pricetab".
		String[][] cases = { { "ttj", "PriceViewTTJ" }, { "shgold", "PriceView" }, { "hjxh", "PriceViewGG" }, { "wh", "PriceViewGG" },
				{ "stockindex", "PriceViewGG" }, { "mychoicetab", "PriceViewTTJ" } };
		for (String[] c : cases) {
			MainTab tab = mainTab(c[0]);
			Intent price = content(tab, "pricetab");
			assertEquals(getClass().getPackage().getName() + "." + c[1], price.getComponent().getClassName());
			assertEquals(c[0].endsWith("tab") ? "ttj" : c[0], price.getStringExtra("selected"));
			assertEquals(c[0].endsWith("tab") ? c[0] : "pricetab", tab.tabHost.getCurrentTabTag());
		}
	}

	@Test
	public void homeButtonsOpenTheirScreens() {
		StartView home = home("13800000001", "111111");
		// Each row holds a button id, the expected screen, and an extra key with its value; a null
		// key means no extra is checked.
		Object[][] cases = { { R.id.gold_button, SelectView.class, "started", "gold" }, { R.id.silver_button, SelectView.class, "started", "global" },
				{ R.id.platinum_button, MainTab.class, "selected", "newstab" }, { R.id.forex_button, MainTab.class, "selected", "mychoicetab" },
				{ R.id.stock_button, CalendarView.class, null, null }, { R.id.futures_button, MainView.class, null, null } };
		for (Object[] c : cases) {
			tap(home, (Integer) c[0]);
			Intent n = shadowOf(home).getNextStartedActivity();
			assertEquals(((Class<?>) c[1]).getName(), n.getComponent().getClassName());
			assertEquals(c[3], c[2] == null ? null : n.getStringExtra((String) c[2]));
		}
	}

	@Test
	public void tradingRoutesByWarningAndSavedAccount() {
		StartView home = home("13800000001", "111111");
		SharedPreferences trade = home.getSharedPreferences("userdata", 0);
		// An empty warning leads to JYWarningView even with a saved account; with the warning set,
		// an empty userid leads to JYFirstView and a saved one to JYUserManageView.
		String[][] cases = { { "", "195001", JYWarningView.class.getName() }, { "1", "", JYFirstView.class.getName() },
				{ "1", "195001", JYUserManageView.class.getName() } };
		Intent n = null;
		for (String[] c : cases) {
			trade.edit().putString("warning", c[0]).putString("userid", c[1]).commit();
			tap(home, R.id.exit_button);
			n = shadowOf(home).getNextStartedActivity();
			assertEquals(c[2], n.getComponent().getClassName());
		}
		// Only the last case's Intent, for JYUserManageView, is checked for the "login" extra.
		assertEquals("login", n.getStringExtra("usermanage"));
	}

	@Test
	public void noNetworkGivesTheWarningThatCannotBeCancelled() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService("connectivity");
		// A null active network makes the device look offline to code that asks
		// ConnectivityManager.
		shadowOf(cm).setActiveNetworkInfo(null);
		home("13800000001", "111111");
		assertEquals("无法加载数据,请检查网络连接", alert());
		// The offline alert cannot be dismissed with Back or an outside touch.
		assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
	}

	@Test
	public void mainViewShowsAboutAndCloses() {
		MainView page = Robolectric.buildActivity(MainView.class).setup().get();
		// Menu item 1 opens the about dialog.
		shadowOf(page).clickMenuItem(1);
		assertEquals("关于", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		page.findViewById(R.id.oTitleClose).performClick();
		assertTrue(page.isFinishing());
	}
}
