/*
 * Unit tests for HttpHelper. They check that parsePrice rounds half up to two places and gives 0
 * for bad text. They check that postForString answers "" to an error status on repeated calls
 * against a local HttpServer. They also check the 1.5 s window of isDebounced.
 */
package joey.present.gold195app.trade.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class HttpHelperRulesTest {

	@Test
	public void pricesRoundHalfUpToTwoPlacesAndBadTextGivesZero() {
		// Rounds half up at the second place: 12.3456 gives 12.35, 3.499999 gives 3.50 and 2.675
		// gives 2.68; unparsable or null text gives 0.
		assertEquals(12.35f, HttpHelper.parsePrice("12.3456"), 0f);
		assertEquals(3.5f, HttpHelper.parsePrice("3.499999"), 0f);
		assertEquals(2.68f, HttpHelper.parsePrice("2.675"), 0f);
		assertEquals(0f, HttpHelper.parsePrice("abc"), 0f);
		assertEquals(0f, HttpHelper.parsePrice(null), 0f);
	}

	@Test(timeout = 20000)
	public void errorStatusesGiveTheirConnectionBack() throws Exception {
		// Port 0 takes any free loopback port; every request gets a 500 with a short HTML body.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", e -> {
			byte[] page = "<html><body>error".getBytes();
			e.sendResponseHeaders(500, page.length);
			e.getResponseBody().write(page);
			e.close();
		});
		server.start();
		String base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
		try {
			HttpHelper helper = new HttpHelper();
			// Three calls in a row on one helper each return "", and the test's 20 s timeout
			// catches a call that hangs.
			for (int i = 0; i < 3; i++) {
				assertEquals("", helper.postForString(base + "/fail", "<REQ/>"));
			}
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void aSecondCallWithinTheWindowIsDebouncedAndTheWindowDoesNotExtend() throws Exception {
		// The 1.6 s sleep clears any earlier window. The first call is allowed and starts a
		// window; a call 50 ms later is debounced, and so is one at 1.05 s, which shows debounced
		// calls do not restart the window; at 1.55 s the window has passed.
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
