/*
 * Checks DataFetcher's static helpers: Unix-seconds text formatted in the default zone, empty text
 * for unusable input, and number parsing that returns 0 instead of failing.
 */
package joey.present.data;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.Test;

public class DataFetcherRulesTest {

	@Test
	public void unixSecondsAreFormattedInTheDeviceZoneAndBadInputGivesEmptyText() {
		TimeZone zone = TimeZone.getDefault();
		// Fixes the default zone so the expected strings hold on any machine; the finally block
		// restores it for later tests.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
		try {
			assertEquals("12/18/2026 19:33", DataFetcher.formatDateTime("1797593600"));
			assertEquals("12/18/2026 19:33:20", DataFetcher.formatFullDateTime("1797593600"));
			assertEquals("19:33:20", DataFetcher.formatTime("1797593600"));
			assertEquals("", DataFetcher.formatDateTime("12:30"));
			assertEquals("", DataFetcher.formatTimeOfDay(null));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void numbersParseSafelyAndRoundToCents() {
		assertEquals(0f, DataFetcher.parseFloatSafe("--"), 0f);
		assertEquals(0f, DataFetcher.parseFloatSafe(null), 0f);
		assertEquals(1234.5f, DataFetcher.parseFloatSafe("1234.5"), 0f);
		assertEquals("3.14", DataFetcher.toRoundedString(3.14159f));
		// Rounds to two places and prints -0.499 as -0.5, not -0.50.
		assertEquals("-0.5", DataFetcher.toRoundedString(-0.499f));
	}
}
