/*
 * Robolectric tests that drive the trade screens as a user would: the warning and first screens,
 * login, the saved-account list, the five-tab main screen, the market list and the order form.
 * Each test builds activities with open, taps their views, and reads the Intent each screen starts
 * through next. Background work is awaited by waitFor, which idles the main looper between sleeps.
 * Results are checked in the "userdata" SharedPreferences and in the alert dialogs that were
 * shown.
 */
package joey.present.gold195app.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import joey.present.gold195app.PriceViewTTJ;
import joey.present.gold195app.R;
import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class TradeEntryJobsTest {

	/**
	 * Runs once for the class, before the first test, so every test below runs after
	 * StandIns.start().
	 */
	@BeforeClass
	public static void up() throws Exception {
		StandIns.start();
	}

	static void waitFor(BooleanSupplier done) throws Exception {
		// Polls done up to 300 times, 50 ms apart (about 15 s), idling the main looper after each
		// sleep so posted UI work can run; the loop stops as soon as done holds.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// One more idle lets callbacks posted just after done turned true run before the final
		// check, which fails the test if done is still false.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}

	static Intent next(Activity from, Class<?> screen) {
		// Each call takes one recorded start off the shadow's queue, so two calls in a row read
		// two different started screens.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() takes the activity through create, start, post-create, resume and visible, so
		// the returned screen is ready to be tapped.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static SharedPreferences prefs() {
		// Mode 0 is Context.MODE_PRIVATE; tests seed and read the app's "userdata" file directly
		// through it.
		return RuntimeEnvironment.getApplication().getSharedPreferences("userdata", 0);
	}

	static AlertDialog alert(String message) {
		// Checks the latest alert's message and returns the alert, so a caller can assert and
		// press one of its buttons in a single step.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	static AlertDialog shown(String title) {
		// Scans every dialog shown so far and returns the first AlertDialog with this title, or
		// null; String.valueOf turns a missing title into "null" rather than throwing.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling after the click lets work that the button's listener posted to the main looper
		// finish before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent extras(String session, String selected) {
		// Builds the extras the main tab and its child screens read: session, user 195001,
		// department 195, the selected tab as a string, and real as the int 1.
		Intent intent = new Intent();
		intent.putExtra("session", session).putExtra("userid", "195001").putExtra("departid", "195").putExtra("selected", selected).putExtra("real", 1);
		return intent;
	}

	/** Logs in through JYLoginView on the real (0) or demo (1) server and waits for the result. */
	static JYLoginView login(Intent toLogin, String id, int server, boolean remember) throws Exception {
		JYLoginView login = open(JYLoginView.class, toLogin);
		// Ticking remember is optional; with false the box is left as the screen opened it.
		if (remember) {
			login.findViewById(R.id.jylogin_remember).performClick();
		}
		login.userIdInput.setText(id);
		login.passwordInput.setText("123456");
		login.userTypeSpinner.setSelection(server);
		Thread.sleep(1600);
		login.findViewById(R.id.jylogin_submit).performClick();
		// Returns once the progress dialog has closed, which happens whether the login succeeded
		// or was refused.
		waitFor(() -> !login.progressDialog.isShowing());
		return login;
	}

	static Intent firstToLogin() {
		// Opens the first screen, taps jyfirstthree and returns the login Intent it started, ready
		// for login().
		JYFirstView first = open(JYFirstView.class, new Intent());
		first.findViewById(R.id.jyfirstthree).performClick();
		return next(first, JYLoginView.class);
	}

	@Test
	public void acceptingTheWarningStoresItAndOpensTheFirstScreen() {
		JYWarningView warning = open(JYWarningView.class, new Intent());
		warning.findViewById(R.id.ok_btn).performClick();
		// Accepting stores "1" under "warning", and the warning screen finishes after starting the
		// first screen.
		assertEquals("1", prefs().getString("warning", ""));
		assertTrue(warning.isFinishing());
		JYFirstView first = open(JYFirstView.class, next(warning, JYFirstView.class));
		// jyfirstprev closes the first screen.
		first.findViewById(R.id.jyfirstprev).performClick();
		assertTrue(first.isFinishing());
	}

	@Test
	public void demoLoginSavesTheAccountAndOpensMainTabWithTheSession() throws Exception {
		Intent toLogin = firstToLogin();
		// The first screen opens the login form with sel 0.
		assertEquals(0, toLogin.getIntExtra("sel", -1));
		// Server 1 is the demo server, so usertype is later saved as "1".
		JYLoginView login = login(toLogin, "195001", 1, true);
		// Waits for the login screen's image to be set before reading the main-tab Intent it
		// started.
		waitFor(() -> login.imageView.getDrawable() != null);
		Bundle main = next(login, JYMainTab.class).getExtras();
		assertEquals("195001", main.getString("userid"));
		assertEquals("195", main.getString("departid"));
		assertEquals("0", main.getString("selected"));
		assertEquals(1, main.getInt("real"));
		assertEquals("195001", prefs().getString("userid", ""));
		assertEquals("1", prefs().getString("usertype", ""));
		assertEquals("张三", prefs().getString("username", ""));
		assertEquals("银大贵金属", prefs().getString("depart", ""));
		// The password is saved under a key equal to the user id.
		assertEquals("123456", prefs().getString("195001", ""));
		// the stand-in knows the session: the history tab reads the account without an expiry alert
		JYUserHistoryView history = open(JYUserHistoryView.class, extras(main.getString("session"), "1"));
		// Waits for the history load thread to end, then for 300 ms and one more idle, so any
		// alert it posts has been shown before checking that no expiry dialog appeared.
		waitFor(() -> !history.loadThread.isAlive());
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shown("账号失效"));
	}

	@Test
	public void aUserOfAnotherMemberIsRefused() throws Exception {
		// An id of another member is refused: an alert shows, no screen starts and no user id is
		// saved.
		JYLoginView login = login(firstToLogin(), "233001", 0, false);
		alert("登录失败，请用银大账号登录！");
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals("", prefs().getString("userid", ""));
		// an id shorter than three characters is refused the same way
		login(firstToLogin(), "19", 0, false);
		alert("登录失败，请用银大账号登录！");
	}

	@Test
	public void savedAccountsOpenTheLoginPrefilledAndTheSettingsTabDeletes() {
		// Seeds two saved accounts; every key holds a comma-separated list whose entries line up
		// by position.
		prefs().edit().putString("userid", "195001,232001").putString("usertype", "1,0").putString("username", "张三,李四")
				.putString("departid", "195,232").putString("depart", "银大贵金属,银大金属二部").putString("195001", "123456").commit();
		JYUserManageView pick = open(JYUserManageView.class, new Intent().putExtra("userid", "").putExtra("usermanage", "login"));
		// In "login" mode, tapping row 0 opens the login form filled with that account: id 195001,
		// its stored password, and sel 1 taken from its usertype "1".
		pick.userList.performItemClick(null, 0, 0);
		Intent toLogin = next(pick, JYLoginView.class);
		assertEquals("195001", toLogin.getStringExtra("userid"));
		assertEquals("123456", toLogin.getStringExtra("password"));
		assertEquals(1, toLogin.getIntExtra("sel", -1));
		JYUserManageView sys = open(JYUserManageView.class, new Intent().putExtra("userid", "195001").putExtra("usermanage", "sys"));
		// In "sys" mode with current user 195001, row 1 is 232001; deleting it after confirmation
		// leaves one row and "195001" in prefs.
		sys.userList.performItemClick(null, 1, 0);
		shadowOf(Looper.getMainLooper()).idle();
		press(alert("删除所选用户？"), AlertDialog.BUTTON_POSITIVE);
		assertEquals("195001", prefs().getString("userid", ""));
		assertEquals(1, sys.userList.getAdapter().getCount());
		// Tapping the current user's row offers a choice; the neutral button empties the saved ids
		// and starts the first screen.
		sys.userList.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		press(alert("请选择注销或删除当前用户"), AlertDialog.BUTTON_NEUTRAL);
		assertEquals("", prefs().getString("userid", ""));
		next(sys, JYFirstView.class);
	}

	@Test
	public void mainTabShowsTheFiveTabsAndOpensMarketOrTrading() {
		TabHost tabs = open(JYMainTab.class, extras("s", "0")).getTabHost();
		// Opened with selected "0", the tab host starts on tab index 0.
		assertEquals(0, tabs.getCurrentTab());
		// Tags are listed in display order, so tab5 (PriceViewTTJ) sits second; the three arrays
		// line up by index.
		String[] tags = { "tab1", "tab5", "tab2", "tab3", "tab4" };
		String[] labels = { "行情", "图表", "交易", "历史", "设置" };
		Class<?>[] screens = { JYMktCenterView.class, PriceViewTTJ.class, JYUserInfoView.class, JYUserHistoryView.class, JYUserManageView.class };
		for (int i = 0; i < 5; i++) {
			TabHost.TabSpec spec = shadowOf(tabs).getSpecByTag(tags[i]);
			assertEquals(labels[i], ((TextView) shadowOf(spec).getIndicatorAsView().findViewById(R.id.tab_label)).getText().toString());
			assertEquals(screens[i].getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
		}
		// The chart tab passes selected "ttj" to PriceViewTTJ, and the settings tab opens
		// JYUserManageView in "sys" mode.
		assertEquals("ttj", shadowOf(shadowOf(tabs).getSpecByTag("tab5")).getContentAsIntent().getStringExtra("selected"));
		assertEquals("sys", shadowOf(shadowOf(tabs).getSpecByTag("tab4")).getContentAsIntent().getStringExtra("usermanage"));
		// selected "1" opens on tab index 2, which is tab2 with JYUserInfoView.
		assertEquals(2, open(JYMainTab.class, extras("s", "1")).getTabHost().getCurrentTab());
	}

	@Test
	public void marketCentreListsTheTtjQuotesAndBuyOpensTheOrderForm() throws Exception {
		TabHost tabs = open(JYMainTab.class, extras("s1", "0")).getTabHost();
		// The market screen is built from tab1's Intent, so it gets the session "s1" that the main
		// tab was given.
		ActivityController<JYMktCenterView> controller = Robolectric.buildActivity(JYMktCenterView.class,
				shadowOf(shadowOf(tabs).getSpecByTag("tab1")).getContentAsIntent()).setup();
		JYMktCenterView mkt = controller.get();
		// quoteRows stays null until the quotes have been loaded.
		waitFor(() -> mkt.quoteRows != null);
		List<Object> codes = new ArrayList<>();
		for (Object row : mkt.quoteRows) {
			codes.add(((Map) row).get("Code"));
		}
		// Quotes come in this fixed order, so row 1 is PT.
		assertEquals(List.of("XAGUSD", "PT", "PD", "AG1000", "PT100", "PD100"), codes);
		ListView list = (ListView) mkt.findViewById(R.id.mkt_list);
		// Row 1's view is built straight from the adapter; its buy text must equal the Buy value
		// of quoteRows[1].
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(((Map) mkt.quoteRows.get(1)).get("Buy"), ((TextView) row.findViewById(R.id.buyshow)).getText().toString());
		row.findViewById(R.id.bsshow).performClick();
		controller.pause();
		Intent jc = next(mkt, JYJcView.class);
		// The row's bs button opens the order form for PT with buyorsell "1", passing on the
		// session and the real flag.
		assertEquals("PT", jc.getStringExtra("pricecode"));
		assertEquals("1", jc.getStringExtra("buyorsell"));
		assertEquals("s1", jc.getStringExtra("session"));
		assertEquals(1, jc.getIntExtra("real", -1));
	}

	static JYJcView orderForm() {
		// Opens the order form as a sell ("2") of PD under session s2.
		return open(JYJcView.class, extras("s2", "0").putExtra("buyorsell", "2").putExtra("pricecode", "PD"));
	}

	@Test
	public void orderFormRoutesMarketAndLimitOrders() {
		JYJcView jc = orderForm();
		// PD selects position 2 of the code spinner, and side "2" is shown with the sell label.
		assertEquals(2, jc.codeSpinner.getSelectedItemPosition());
		assertEquals("卖出", ((TextView) jc.findViewById(R.id.jc_side)).getText().toString());
		// With the unit spinner left at its first position, jc_order starts the market screen with
		// the volume defaulting to "1".
		jc.findViewById(R.id.jc_order).performClick();
		Intent market = next(jc, JYSjjcView.class);
		assertEquals("PD", market.getStringExtra("pricecode"));
		assertEquals("2", market.getStringExtra("buyorsell"));
		assertEquals("1", market.getStringExtra("volume"));
		assertEquals("s2", market.getStringExtra("session"));
		// Unit position 1 followed by jc_query leads to the limit screen JYZjjcView instead.
		jc.unitSpinner.setSelection(1);
		jc.findViewById(R.id.jc_query).performClick();
		next(jc, JYZjjcView.class);
	}

	@Test
	public void aNewIdIsSavedEvenWhenASavedIdContainsIt() throws Exception {
		// Seeds a single saved id, 1950011, which contains 195001 as a substring.
		prefs().edit().putString("userid", "1950011").putString("usertype", "0").putString("username", "甲")
				.putString("departid", "195").putString("depart", "银大").commit();
		JYUserManageView saved = open(JYUserManageView.class, new Intent().putExtra("userid", "").putExtra("usermanage", "login"));
		// usermanage_login opens a blank login form from the saved-accounts screen.
		saved.findViewById(R.id.usermanage_login).performClick();
		next(login(next(saved, JYLoginView.class), "195001", 1, false), JYMainTab.class);
		// The new account is appended after the old one in every list, so the substring match did
		// not count as already saved.
		assertEquals("1950011,195001", prefs().getString("userid", ""));
		assertEquals("0,1", prefs().getString("usertype", ""));
		assertEquals("甲,张三", prefs().getString("username", ""));
	}

	@Test
	public void theSavedListDropsRepeatedNamesAndEmptyPrefsGiveNoRow() {
		Intent loginMode = new Intent().putExtra("userid", "").putExtra("usermanage", "login");
		// With nothing saved, the list shows no rows.
		assertEquals(0, open(JYUserManageView.class, loginMode).userList.getAdapter().getCount());
		// Two ids under the same name collapse into one row.
		prefs().edit().putString("userid", "195001,195009").putString("usertype", "1,1").putString("username", "张三,张三")
				.putString("departid", "195,195").putString("depart", "a,a").commit();
		assertEquals(1, open(JYUserManageView.class, loginMode).userList.getAdapter().getCount());
	}

	@Test
	public void volumeStepsNeverGoBelowOneAndAnEmptyVolumeIsRefused() {
		JYJcView jc = orderForm();
		// Steps from the default 1: +5 gives 6, +1 gives 7, -5 gives 2, another -5 would reach -3
		// but stops at 1, and -1 from 1 stays at 1.
		int[] buttons = { R.id.jc_plus5, R.id.jc_plus1, R.id.jc_minus5, R.id.jc_minus5, R.id.jc_minus1 };
		String[] volumes = { "6", "7", "2", "1", "1" };
		for (int i = 0; i < buttons.length; i++) {
			jc.findViewById(buttons[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(volumes[i], jc.volumeInput.getText().toString());
		}
		// An empty volume is refused by an alert with the input-error title, and no screen is
		// started.
		jc.volumeInput.setText("");
		jc.findViewById(R.id.jc_order).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("输入错误", shadowOf(alert("请输入手数")).getTitle().toString());
		assertNull(shadowOf(jc).getNextStartedActivity());
	}
}
