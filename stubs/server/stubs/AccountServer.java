/*
 * Loads the user table once, in register, which must run before any request because version reads
 * upgrade, taken from the first non-comment line. One handler serves all three paths: it decodes
 * the query and picks login, reg or version by the path's suffix. login and reg share the USERS
 * map under the class lock, and reg gives a new user a random six-digit password, which it prints
 * instead of sending.
 */
package stubs;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** Stand-in for the quote-service account and upgrade service: login.php and reg.php on a user table
 *  (stubs/data/account.txt, registrations kept in memory), Upgrade.aspx against the version it holds. Never answers VIP. */
public final class AccountServer implements HttpHandler {

	/** Latest version, oldest version still allowed, download address. */
	public static String[] upgrade;

	/** phone -> {password, expired 0/1, provider phone} */
	static final Map<String, String[]> USERS = new HashMap<String, String[]>();

	public static void register(HttpServer http) throws Exception {
		List<String> lines = Files.readAllLines(new File(StandIns.DATA, "account.txt").toPath(), StandardCharsets.UTF_8);
		lines.removeIf(l -> l.startsWith("#"));
		upgrade = lines.remove(0).split(" ");
		for (String l : lines) {
			String[] f = l.split(" ");
			USERS.put(f[0], new String[] { f[1], f[2], f[3] });
		}
		for (String path : new String[] { "/login.php", "/reg.php", "/Upgrade.aspx" }) {
			http.createContext(path, new AccountServer());
		}
	}

	public void handle(HttpExchange ex) throws java.io.IOException {
		Map<String, String> q = new HashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String p : (raw == null ? "" : raw).split("&")) {
			int i = p.indexOf('=');
			if (i > 0) {
				q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
			}
		}
		String path = ex.getRequestURI().getPath();
		String reply = path.endsWith("login.php") ? login(q.get("phone"), q.get("password"))
				: path.endsWith("reg.php") ? reg(q.get("phone"), q.get("serverphone")) : version(q.get("ver"));
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	static synchronized String login(String phone, String password) {
		String[] u = USERS.get(phone);
		if (u == null || !u[0].equals(password)) {
			return "0";
		}
		return "1".equals(u[1]) ? "3" : "1," + u[2];
	}

	static synchronized String reg(String phone, String serverPhone) {
		if (phone == null || !phone.matches("1\\d{10}")) {
			return "2";
		}
		if (USERS.containsKey(phone)) {
			return "3";
		}
		String password = String.format("%06d", new Random().nextInt(1000000));
		USERS.put(phone, new String[] { password, "0", serverPhone == null ? "" : serverPhone });
		System.out.println("SMS to " + phone + ": password " + password);
		return "1";
	}

	static String version(String ver) {
		long v = number(ver);
		return v < number(upgrade[1]) ? "2," + upgrade[2] : v < number(upgrade[0]) ? "1," + upgrade[2] : "0";
	}

	/** V1.1.6 -> 1001006; no number -> 0 */
	static long number(String ver) {
		long n = 0;
		for (String p : (ver == null ? "" : ver.substring(ver.lastIndexOf('V') + 1)).split("\\.")) {
			n = n * 1000 + (p.matches("\\d+") ? Long.parseLong(p) : 0);
		}
		return n;
	}
}
