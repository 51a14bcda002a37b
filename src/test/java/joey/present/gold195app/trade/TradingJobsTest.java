/*
 * Robolectric tests that log in once, then open, close, limit-order and set stops on positions,
 * reading back the account, position, order and history screens to check each result. mainTab
 * keeps the main-tab Intent in the static main, so once it is set later calls skip the login and
 * reuse its session; extras, info and order all go through it. Screens are built by start, which
 * records each controller for the @After method and can attach a parent so tab-child screens find
 * their TabActivity. waitFor polls for up to 20 s while idling the main looper, and next drains
 * started activities until one of the wanted class appears.
 */
package joey.present.gold195app.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import joey.present.gold195app.R;
import joey.present.model.OrderRecord;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StandIns;

/** The trading jobs run as a user would, logged in on the demo trade stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TradingJobsTest {

	/**
	 * The Intent the login started for JYMainTab, set by the first mainTab() call; its extras
	 * carry the session every other screen is opened with.
	 */
	private static Intent main;
	/**
	 * Every controller built by start() in the current test, in build order.
	 */
	private final List<ActivityController<?>> started = new ArrayList<>();

	@BeforeClass
	public static void standIns() throws Exception {
		StandIns.start();
	}

	@After
	public void pause() {
		// Pauses every screen the test started, in the order they were started.
		for (ActivityController<?> c : started) {
			c.pause();
		}
	}

	@Test
	public void openAtMarketShowsThePositionAndTakesItsMargin() throws Exception {
		// Margin and available funds are read before opening, to compare with the values
		// afterwards.
		JYUserInfoView before = info();
		float margin = num(before.marginText), funds = num(before.availableFundsText);
		// Opens a buy ("1") of 10 lots at market; after success the close button shows and the
		// submit button is gone.
		JYSjjcView open = openMarket("1", "10");
		assertEquals(View.VISIBLE, open.closeButton.getVisibility());
		assertEquals(View.GONE, open.submitButton.getVisibility());
		// The newest position, the one with the largest dh, is the one just opened.
		Map<String, String> row = newest(ccmx(info()));
		assertEquals("买", row.get("bors"));
		assertEquals("10", row.get("volume"));
		assertTrue(Float.parseFloat(row.get("nowprice")) > 0);
		JYUserInfoView after = info();
		// Margin grows by exactly the new position's bzj, within 0.02 for rounding of the
		// displayed text.
		assertEquals(margin + Float.parseFloat(row.get("bzj")), num(after.marginText), 0.02f);
		assertTrue(num(after.availableFundsText) < funds);
	}

	@Test
	public void closeAtMarketListsTheTradeInHistory() throws Exception {
		openMarket("1", "2");
		JYCcmxView ccmx = ccmx(info());
		String dh = newest(ccmx).get("dh");
		// ccmzpcbuy on the position's dialog opens the market-close screen, prefilled with the 2
		// lots held.
		action(ccmx, R.id.ccmzpcbuy);
		JYSjpcView close = start(JYSjpcView.class, next(JYSjpcView.class), null);
		assertEquals("2", close.volumeInput.getText().toString());
		// The close is tapped only once a price is shown.
		waitFor(() -> close.priceView.length() > 0);
		click(close.findViewById(R.id.jysjpc_button_sj));
		waitFor(() -> "市价平仓成功".equals(message()));
		// The negative button of the success alert returns to the main tab with selected "1".
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals("1", next(JYMainTab.class).getStringExtra("selected"));
		// The closed dh no longer appears among the positions.
		for (Map<String, String> r : ccmx(info()).rows) {
			assertFalse(dh.equals(r.get("dh")));
		}
		JYUserHistoryView history = start(JYUserHistoryView.class, tab(mainTab(), "tab3"), null);
		// Waits for more than one history row; the close is expected at the top as a sell of 2.
		waitFor(() -> history.filteredRows != null && history.filteredRows.size() > 1);
		Map<?, ?> trade = (Map<?, ?>) history.filteredRows.get(0);
		assertEquals("卖", trade.get("buyorsell"));
		assertEquals("2", trade.get("volume"));
		assertEquals("现货白银", trade.get("Name"));
	}

	@Test
	public void aLimitOrderIsListedAndLeavesWhenCancelled() throws Exception {
		// Opens a limit buy of 1 lot through the order form.
		JYZjjcView limit = start(JYZjjcView.class, order("1", 1, "1"), null);
		waitFor(() -> limit.lowerBoundView.length() > 0);
		// Prices the order at half the shown lower bound, to two places so it can be matched to
		// the wtj column later; a lower bound of 21.30 gives "10.65".
		String price = String.format("%.2f", num(limit.lowerBoundView) / 2);
		limit.priceInput.setText(price);
		click(limit.submitButton);
		waitFor(() -> "建仓成功".contentEquals(limit.hintView.getText()));
		JYUserInfoView info = info();
		// The order list is opened from the account screen's tab2 with that screen as its parent.
		JYWtmxView orders = start(JYWtmxView.class, tab(info, "tab2"), info);
		waitFor(() -> orders.rows != null && find(orders.rows, "wtj", price) >= 0);
		int i = find(orders.rows, "wtj", price);
		String dh = orders.rows.get(i).get("dh");
		// Tapping a row shows its cancel button; the row view is found through the visible child
		// at its position.
		orders.listView.performItemClick(null, i, i);
		waitFor(() -> row(orders.listView, i) != null && row(orders.listView, i).findViewById(R.id.cancelButton).isShown());
		row(orders.listView, i).findViewById(R.id.cancelButton).performClick();
		waitFor(() -> shown("请选择") != null);
		// Confirming the cancel returns to the main tab with selected "0", and a fresh order list
		// no longer holds the dh.
		shown("请选择").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("0", next(JYMainTab.class).getStringExtra("selected"));
		JYWtmxView again = start(JYWtmxView.class, tab(info, "tab2"), info);
		waitFor(() -> again.rows != null);
		assertEquals(-1, find(again.rows, "dh", dh));
	}

	@Test
	public void stopsAreSetOnAPositionAndCancelled() throws Exception {
		openMarket("1", "1");
		JYCcmxView ccmx = ccmx(info());
		String dh = newest(ccmx).get("dh");
		// ccmzpcsell opens the stop screen JYZjpcView for the newest position.
		action(ccmx, R.id.ccmzpcsell);
		JYZjpcView stops = start(JYZjpcView.class, next(JYZjpcView.class), null);
		waitFor(() -> stops.stopProfitField.length() > 0);
		// Stop-profit is set 1 above its field and stop-loss 1 below, so fields of 25.00 and 20.00
		// give "26.00" and "19.00", which must come back unchanged in zyj and zsj.
		String profit = String.format("%.2f", num(stops.stopProfitField) + 1), loss = String.format("%.2f", num(stops.stopLossField) - 1);
		stops.stopProfitInput.setText(profit);
		stops.stopLossInput.setText(loss);
		click(stops.findViewById(R.id.jjcsubmit_id));
		waitFor(() -> "指价平仓成功".equals(message()));
		JYCcmxView set = ccmx(info());
		Map<String, String> row = set.rows.get(find(set.rows, "dh", dh));
		assertEquals(profit, row.get("zyj"));
		assertEquals(loss, row.get("zsj"));
		// ccmsetzy cancels only the stop-profit: zyj becomes "0" while zsj keeps the loss.
		action(set, R.id.ccmsetzy);
		waitFor(() -> "撤销成功".equals(ShadowToast.getTextOfLatestToast()));
		JYCcmxView cancelled = ccmx(info());
		row = cancelled.rows.get(find(cancelled.rows, "dh", dh));
		assertEquals("0", row.get("zyj"));
		assertEquals(loss, row.get("zsj"));
	}

	@Test
	public void anEmptyVolumeStepsFromNothing() throws Exception {
		// Copies the logged-in extras and opens a buy form for XAGUSD.
		Bundle b = new Bundle(extras());
		b.putString("buyorsell", "1");
		b.putString("pricecode", "XAGUSD");
		JYJcView form = start(JYJcView.class, new Intent().putExtras(b), null);
		// From an empty volume, both +1 and -1 give 1.
		form.volumeInput.setText("");
		form.findViewById(R.id.jc_plus1).performClick();
		idle();
		assertEquals("1", form.volumeInput.getText().toString());
		form.volumeInput.setText("");
		form.findViewById(R.id.jc_minus1).performClick();
		idle();
		assertEquals("1", form.volumeInput.getText().toString());
	}

	@Test
	public void theLimitBandAndTheStopsAreChecked() throws Exception {
		JYZjjcView limit = start(JYZjjcView.class, order("1", 1, "1"), null);
		waitFor(() -> limit.lowerBoundView.length() > 0);
		// The midpoint of the lower and upper bounds is refused as a limit price.
		limit.priceInput.setText(String.valueOf((num(limit.lowerBoundView) + num(limit.upperBoundView)) / 2));
		click(limit.submitButton);
		assertEquals("指价不符合条件！", message());
		limit.priceInput.setText(String.valueOf(num(limit.lowerBoundView) - 1));
		// The lower bound minus 1 passes the band check. Firing the focus-lost listener by hand
		// and then idling lets the form react to the new price, as leaving the field would, before
		// stopProfitField is read.
		limit.priceInput.getOnFocusChangeListener().onFocusChange(limit.priceInput, false);
		idle();
		// A stop-profit 1 below its shown field is refused.
		limit.stopProfitInput.setText(String.valueOf(num(limit.stopProfitField) - 1));
		click(limit.submitButton);
		assertEquals("止盈价不符合条件！", message());
		Bundle b = new Bundle(extras());
		b.putString("buyorsell", "1");
		b.putString("dh", "1");
		// An empty volume makes the close screen refuse the close.
		b.putString("volume", "");
		b.putString("pricecode", "Ag");
		JYSjpcView close = start(JYSjpcView.class, new Intent().putExtras(b), null);
		click(close.findViewById(R.id.jysjpc_button_sj));
		assertEquals("未填写手数", message());
		// The stop screen refuses a submit with neither stop entered, and a stop-loss 1 above its
		// field is refused with the failure prefix.
		JYZjpcView stops = start(JYZjpcView.class, new Intent().putExtras(b), null);
		waitFor(() -> stops.stopLossField.length() > 0);
		click(stops.findViewById(R.id.jjcsubmit_id));
		assertEquals("未设定任何止盈止损", message());
		stops.stopLossInput.setText(String.valueOf(num(stops.stopLossField) + 1));
		click(stops.findViewById(R.id.jjcsubmit_id));
		assertEquals("指价平仓失败：止损价不符合条件！", message());
	}

	/**
	 * Contract size per quote code, used to recompute profit: XAGUSD moving 0.20 on 3 lots gives
	 * 0.20 × 15 × 3 = 9.00.
	 */
	private static final Map<String, Float> CONTRACT = Map.of("XAGUSD", 15f, "PT", 1000f, "PD", 1000f, "AG1000", 1f, "PT100", 100f, "PD100", 100f);

	@Test
	public void floatingProfitIsPriceMoveTimesLotsTimesContractSize() throws Exception {
		// Opens a sell ("2") of 3 lots, so at least one position of the other side is checked.
		openMarket("2", "3");
		JYUserInfoView info = info();
		waitFor(() -> info.positions != null && !info.positions.isEmpty());
		float total = 0;
		for (Object o : info.positions) {
			OrderRecord p = (OrderRecord) o;
			float move = Float.parseFloat(p.getCurrentPrice()) - Float.parseFloat(p.getHoldPrice());
			float expected = move * CONTRACT.get(p.getCode()) * Float.parseFloat(p.getQuantity());
			// Type "1" gains when the price rises; any other type gets the opposite sign, within
			// 0.05.
			assertEquals("1".equals(p.getType()) ? expected : -expected, p.getProfit(), 0.05f);
			total += p.getProfit();
		}
		// The shown total is compared with the sum, allowing 0.05 per position since each figure
		// may be rounded.
		assertEquals(total, num(info.profitText), 0.05f * info.positions.size());
	}

	@Test
	public void historyIsFilteredByMetalAndSide() throws Exception {
		openMarket("1", "1");
		JYUserHistoryView history = start(JYUserHistoryView.class, tab(mainTab(), "tab3"), null);
		waitFor(() -> history.filteredRows != null && !history.filteredRows.isEmpty());
		// Side position 1 leaves only buys; metal position 2 then leaves no rows and shows the
		// not-found alert.
		select(history, R.id.orderquery_spinner_item_mmfx, 1);
		waitFor(() -> all(history.filteredRows, "buyorsell", "买"));
		select(history, R.id.orderquery_spinner_item, 2);
		waitFor(() -> history.filteredRows.isEmpty() && "未搜索到选定的历史交易记录".equals(message()));
	}

	@Test
	public void anExpiredSessionAsksForANewLogin() throws Exception {
		Bundle b = new Bundle(extras());
		// With session "expired", the history screen shows the re-login dialog; its negative
		// button opens JYUserManageView in "login" mode and finishes the screen.
		b.putString("session", "expired");
		JYUserHistoryView history = start(JYUserHistoryView.class, new Intent().putExtras(b), null);
		waitFor(() -> shown("请重新登录") != null);
		assertEquals("账号失效", String.valueOf(shadowOf(shown("请重新登录")).getTitle()));
		shown("请重新登录").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals("login", next(JYUserManageView.class).getStringExtra("usermanage"));
		assertTrue(history.isFinishing());
		// Clears the shown-dialog list, so the next wait sees only a dialog raised by the position
		// screen.
		ShadowDialog.reset();
		JYUserInfoView info = start(JYUserInfoView.class, new Intent().putExtras(b), null);
		start(JYCcmxView.class, tab(info, "tab1"), info);
		waitFor(() -> shown("请重新登录") != null);
	}

	/** The newest shown dialog with this message or title (other screens' dialogs may come later). */
	private static AlertDialog shown(String text) {
		AlertDialog found = null;
		// Every match overwrites found, so the last one in shown order is returned; String.valueOf
		// turns a missing message or title into "null".
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && (text.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))
					|| text.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())))) {
				found = (AlertDialog) d;
			}
		}
		return found;
	}

	/** Logs in on the demo server through JYLoginView once, and opens JYMainTab as the login does. */
	private TabActivity mainTab() throws Exception {
		// Only the first call logs in; sel 1 picks the demo server, as the login form's selector
		// does.
		if (main == null) {
			Bundle b = new Bundle();
			b.putString("userid", "195001");
			b.putString("password", "123456");
			b.putInt("sel", 1);
			JYLoginView login = start(JYLoginView.class, new Intent().putExtras(b), null);
			click(login.findViewById(R.id.jylogin_submit));
			main = next(JYMainTab.class);
		}
		// Each call still builds a new main tab from the kept Intent.
		return start(JYMainTab.class, main, null);
	}

	private Bundle extras() throws Exception {
		// Makes sure main is set before its extras are read.
		mainTab();
		return main.getExtras();
	}

	private JYUserInfoView info() throws Exception {
		// A filled marginText shows that the account has loaded.
		JYUserInfoView info = start(JYUserInfoView.class, tab(mainTab(), "tab2"), null);
		waitFor(() -> info.marginText.length() > 0);
		return info;
	}

	private JYCcmxView ccmx(JYUserInfoView info) {
		// Opens the positions tab under the account screen and waits for at least one row; with no
		// positions it times out.
		JYCcmxView ccmx = start(JYCcmxView.class, tab(info, "tab1"), info);
		waitFor(() -> ccmx.rows != null && !ccmx.rows.isEmpty());
		return ccmx;
	}

	/** Fills the order form (JYJcView) for Ag and taps 下单; returns the Intent of the screen it starts. */
	private Intent order(String side, int type, String volume) throws Exception {
		// Copies the session extras so the form trades under the logged-in session.
		Bundle b = new Bundle(extras());
		b.putString("buyorsell", side);
		b.putString("pricecode", "XAGUSD");
		JYJcView form = start(JYJcView.class, new Intent().putExtras(b), null);
		form.unitSpinner.setSelection(type);
		form.volumeInput.setText(volume);
		form.findViewById(R.id.jc_query).performClick();
		// Type 0 leads to the market screen and any other type to the limit screen.
		return next(type == 0 ? JYSjjcView.class : JYZjjcView.class);
	}

	private JYSjjcView openMarket(String side, String volume) throws Exception {
		JYSjjcView open = start(JYSjjcView.class, order(side, 0, volume), null);
		// Waits for a price before submitting, then for the success title.
		waitFor(() -> open.priceLabel.length() > 0);
		click(open.submitButton);
		waitFor(() -> "建仓成功".contentEquals(open.titleLabel.getText()));
		return open;
	}

	/** Opens the newest position's row and taps a button of its dialog. */
	private void action(JYCcmxView ccmx, int button) {
		// Finds the newest row's index by dh and taps it, so that its button appears.
		int i = find(ccmx.rows, "dh", newest(ccmx).get("dh"));
		ccmx.listView.performItemClick(null, i, i);
		waitFor(() -> row(ccmx.listView, i) != null && row(ccmx.listView, i).findViewById(R.id.r4dbutton).isShown());
		// The latest dialog is kept so a newly opened one can be told apart from it.
		Object before = ShadowDialog.getLatestDialog();
		// a tap while the screen reloads its positions opens nothing; tap again until its dialog shows
		waitFor(() -> {
			row(ccmx.listView, i).findViewById(R.id.r4dbutton).performClick();
			idle();
			return ShadowDialog.getLatestDialog() != before;
		});
		// Taps the requested button inside the new dialog.
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		idle();
	}

	private static Map<String, String> newest(JYCcmxView ccmx) {
		// Keeps the row with the largest numeric dh; it starts from row 0, which ccmx() guarantees
		// by waiting for rows.
		Map<String, String> newest = ccmx.rows.get(0);
		for (Map<String, String> r : ccmx.rows) {
			newest = Long.parseLong(r.get("dh")) > Long.parseLong(newest.get("dh")) ? r : newest;
		}
		return newest;
	}

	private static int find(List<Map<String, String>> rows, String key, String value) {
		// Returns the first index whose key equals value, or -1.
		for (int i = 0; i < rows.size(); i++) {
			if (value.equals(rows.get(i).get(key))) {
				return i;
			}
		}
		return -1;
	}

	private static boolean all(List<?> rows, String key, String value) {
		for (Object r : rows) {
			if (!value.equals(((Map<?, ?>) r).get(key))) {
				return false;
			}
		}
		// An empty list counts as false, so waiting on it keeps polling until rows arrive.
		return !rows.isEmpty();
	}

	private static View row(ListView list, int position) {
		// ListView children cover only visible rows, so the position is shifted by the first
		// visible one; a row off screen gives null.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private void select(Activity a, int spinner, int position) throws Exception {
		// Waits 1.6 s, past the 1.5 s guard, before changing the selection.
		Thread.sleep(1600);
		((Spinner) a.findViewById(spinner)).setSelection(position);
		idle();
	}

	private <T extends Activity> T start(Class<T> c, Intent intent, Activity parent) {
		ActivityController<T> controller = Robolectric.buildActivity(c, intent);
		if (parent != null) {
			// The parent is set before setup(), so it is already in place when the screen is
			// created.
			shadowOf(controller.get()).setParent(parent);
		}
		started.add(controller);
		return controller.setup().get();
	}

	private static Intent tab(TabActivity a, String tag) {
		return shadowOf(shadowOf(a.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
	}

	/** Waits for the next screen of the given class to be started, as the app would. */
	private static Intent next(Class<?> c) {
		// A one-slot array lets the lambda keep a match across polls.
		Intent[] found = new Intent[1];
		waitFor(() -> {
			Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// Each poll pops one started activity; starts of other classes are dropped, and a
			// match is kept even when later polls return null.
			found[0] = i != null && c.getName().equals(i.getComponent().getClassName()) ? i : found[0];
			return found[0] != null;
		});
		return found[0];
	}

	/** Clicks a button once the app's 1.5 s double-tap guard has passed. */
	private static void click(View v) throws Exception {
		Thread.sleep(1600);
		v.performClick();
		idle();
	}

	private static String message() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Gives null when no alert has been shown.
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	private static float num(TextView v) {
		return Float.parseFloat(v.getText().toString());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(BooleanSupplier done) {
		// The deadline is 20 s; past it the assertion fails with "timed out".
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
			if (done.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				// An interrupt is turned into a test failure.
				throw new AssertionError(e);
			}
		}
	}
}
