/*
 * A single handler under /mob/ chooses the response by exact path and builds XML or JSON by string
 * concatenation, reading the data files again through lines on every request, which skips blank
 * and # lines. The query argument is whatever follows the first '=' of the query string, whatever
 * the parameter's name. articles sorts rows by their time column as text, newest first, and an
 * empty body goes out as a 404 with no content. headlines serves MarketServer's UDP news push.
 */
package stubs;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the news server tool.fx678.com: category list, headline feeds, articles and the
 * economic calendar under /mob/, read on each request from stubs/data/news-*.txt (tab-separated).
 */
public final class NewsServer {

	public static void register(HttpServer http) throws Exception {
		http.createContext("/mob/", NewsServer::serve);
	}

	/** Headlines for the UDP headline push, newest first; VIP express news (yinda) is left out. */
	public static List<String> headlines() {
		List<String> titles = new ArrayList<String>();
		for (String[] a : articles(null)) {
			if (!"yinda".equals(a[1])) {
				titles.add(a[4]);
			}
		}
		return titles;
	}

	private static void serve(HttpExchange ex) throws java.io.IOException {
		String path = ex.getRequestURI().getPath();
		String q = ex.getRequestURI().getQuery();
		String arg = q == null ? "" : q.substring(q.indexOf('=') + 1);
		String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/mob/";
		StringBuilder b = new StringBuilder();
		if (path.equals("/mob/upfirst.xml")) {
			b.append("<upfirst><isinfoupdate>").append(Integer.toHexString(String.join("\n", lines("news-categories.txt")).hashCode()))
					.append("</isinfoupdate><infoupdateurl>").append(base).append("newstype.xml</infoupdateurl><newscontentURL>")
					.append(base).append("news.xml?id=</newscontentURL></upfirst>");
		} else if (path.equals("/mob/newstype.xml")) {
			b.append("<rss>");
			for (String line : lines("news-categories.txt")) {
				String[] c = line.split("\t");
				b.append("<item><typeno>").append(c[0]).append("</typeno><typename>").append(x(c[1])).append("</typename><typeupdateurl>")
						.append(base).append("list.xml?type=").append(c[0]).append("</typeupdateurl><autoupdate>").append(c[2]).append("</autoupdate></item>");
			}
			b.append("</rss>");
		} else if (path.equals("/mob/list.xml") || path.equals("/mob/source/yindasudi.xml")) {
			SimpleDateFormat rfc = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
			rfc.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			local.setTimeZone(rfc.getTimeZone());
			b.append("<rss><channel>");
			for (String[] a : articles(path.endsWith("yindasudi.xml") ? "yinda" : arg)) {
				try {
					b.append("<item><ID>").append(a[0]).append("</ID><title>").append(x(a[4])).append("</title><pubDate>")
							.append(rfc.format(local.parse(a[2]))).append("</pubDate></item>");
				} catch (java.text.ParseException e) {
					throw new java.io.IOException(e);
				}
			}
			b.append("</channel></rss>");
		} else if (path.equals("/mob/news.xml")) {
			for (String[] a : articles(null)) {
				if (a[0].equals(arg)) {
					b.append("<news><item><ID>").append(a[0]).append("</ID><title>").append(x(a[4])).append("</title><time>").append(a[2])
							.append("</time><source>").append(x(a[3])).append("</source><content>").append(x(a[5].replace("\\n", "\n")))
							.append("</content></item></news>");
				}
			}
		} else if (path.equals("/mob/calendar.aspx")) {
			b.append('[');
			String[] keys = {"Time", "Country", "Item", "Importance", "LastValue", "Prediction", "Actual"};
			for (String line : lines("news-calendar.txt")) {
				String[] e = line.split("\t");
				if (e[0].equals(arg)) {
					b.append(b.length() > 1 ? ",{" : "{");
					for (int i = 0; i < keys.length; i++) {
						b.append(i > 0 ? ",\"" : "\"").append(keys[i]).append("\":\"").append(e[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
					}
					b.append('}');
				}
			}
			b.append(']');
		}
		byte[] body = b.toString().getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Articles (id, category, time, source, title, body) of a category, or all when null, newest first. */
	private static List<String[]> articles(String category) {
		List<String[]> list = new ArrayList<String[]>();
		for (String line : lines("news-articles.txt")) {
			String[] a = line.split("\t");
			if (category == null || a[1].equals(category)) {
				list.add(a);
			}
		}
		list.sort(Comparator.comparing((String[] a) -> a[2]).reversed());
		return list;
	}

	private static List<String> lines(String name) {
		List<String> list = new ArrayList<String>();
		try {
			for (String line : Files.readAllLines(new File(StandIns.DATA, name).toPath(), StandardCharsets.UTF_8)) {
				if (!line.isEmpty() && !line.startsWith("#")) {
					list.add(line);
				}
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		return list;
	}

	private static String x(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
