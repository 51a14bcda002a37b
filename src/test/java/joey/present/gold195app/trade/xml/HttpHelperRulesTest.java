package joey.present.gold195app.trade.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HttpHelperRulesTest {

	@Test
	public void pricesRoundHalfUpToTwoPlacesAndBadTextGivesZero() {
		assertEquals(12.35f, HttpHelper.parsePrice("12.3456"), 0f);
		assertEquals(3.5f, HttpHelper.parsePrice("3.499999"), 0f);
		assertEquals(0f, HttpHelper.parsePrice("abc"), 0f);
		assertEquals(0f, HttpHelper.parsePrice(null), 0f);
	}

	@Test
	public void aSecondCallWithinTheWindowIsDebouncedAndTheWindowDoesNotExtend() throws Exception {
		Thread.sleep(1600);
		assertFalse(HttpHelper.isDebounced());
		Thread.sleep(50);
		assertTrue(HttpHelper.isDebounced());
		Thread.sleep(1000);
		assertTrue(HttpHelper.isDebounced());
		Thread.sleep(500);
		assertFalse(HttpHelper.isDebounced());
	}
}
