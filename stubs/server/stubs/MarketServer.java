package stubs;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.StringJoiner;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Market-data stand-in (HTTP m.fx678.com quote list, snapshots, tick and candle charts; UDP quote and headline feed on 21134):
 * moves the prices of the instruments in stubs/data/market.txt every second and answers everything from their one bar history.
 */
public final class MarketServer {

	private static final Charset UTF8 = StandardCharsets.UTF_8;

	private static final ZoneId ZONE = ZoneId.systemDefault();

	private static final Random RND = new Random();

	/** Days of minute bars before today; older days are daily bars. */
	private static final int DAYS = 4, HISTORY = 2000;

	private static final Map<String, Inst> INST = new LinkedHashMap<>();

	private static final Map<SocketAddress, Sub> SUBS = new HashMap<>();

	private static DatagramSocket udp;

	private static final class Inst {
		String key, ex, code, name;
		double base, spread, last;
		int dec, slots, step, open;
		long time;
		/** Daily bars {start, open, high, low, close, volume}, then minute bars {.., turnover}, oldest first. */
		final List<double[]> bars = new ArrayList<>();
		/** Snapshots, newest first. */
		final Deque<Map<String, String>> snaps = new ArrayDeque<>();
	}

	private static final class Sub {
		final List<String> codes = new ArrayList<>();
		final Set<String> dirty = new LinkedHashSet<>();
		/** Headlines sent; null for a quote subscriber. */
		Set<String> sent;
		/** Logged in with one product code: its receiver reads 1000 bytes, so it gets the whole snapshot. */
		boolean whole;
		long seen;
	}

	private MarketServer() {
	}

	public static synchronized void start(HttpServer http) throws Exception {
		long now = now();
		for (String l : Files.readAllLines(new File(StandIns.DATA, "market.txt").toPath(), UTF8)) {
			String[] f = l.split("\t");
			if (l.startsWith("#") || f.length < 10) {
				continue;
			}
			Inst in = new Inst();
			in.key = f[0];
			in.ex = f[1];
			in.code = f[2];
			in.name = f[3];
			in.base = Double.parseDouble(f[4]);
			in.dec = Integer.parseInt(f[5]);
			in.spread = Double.parseDouble(f[6]);
			in.slots = Integer.parseInt(f[7]);
			in.step = Integer.parseInt(f[8]);
			in.open = Integer.parseInt(f[9]);
			ZonedDateTime m0 = Instant.ofEpochSecond(dayStart(in, now)).atZone(ZONE).minusDays(DAYS);
			double p = in.base;
			for (int d = HISTORY; d > 0; d--) {
				double[] b = {m0.minusDays(d).toEpochSecond(), p, p, p, p, 0};
				for (int i = 0; i < 4; i++) {
					p = trade(b, step(in, p, 0.005, 0.01), 1 + RND.nextInt(225000));
				}
				in.bars.add(b);
			}
			for (long t = m0.toEpochSecond(); t <= now; t += 60) {
				double[] b = {t, p, p, p, p, 0, 0};
				for (int i = 0; i < 8; i++) {
					p = trade(b, step(in, p, 0.0001, 0.0001), 1 + RND.nextInt(80));
				}
				in.bars.add(b);
			}
			in.last = p;
			in.time = now;
			snapshot(in);
			INST.put(in.code, in);
		}
		for (String path : new String[] {"/quotelist.aspx", "/SingleNewQuote.aspx", "/TickChart.aspx", "/CandleChart.aspx"}) {
			http.createContext(path, MarketServer::handle);
		}
		udp = new DatagramSocket(new InetSocketAddress(StandIns.ADDRESS, 21134));
		daemon(MarketServer::receive);
		daemon(() -> {
			while (true) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
				tick();
			}
		});
	}

	/** Current price the client buys at (Buy) of a code. */
	public static synchronized double buy(String code) {
		Inst in = INST.get(code);
		return in == null ? 0 : round(in, in.last + in.spread);
	}

	/** Current price the client sells at (Sell) of a code. */
	public static synchronized double sell(String code) {
		Inst in = INST.get(code);
		return in == null ? 0 : in.last;
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "market");
		t.setDaemon(true);
		t.start();
	}

	private static double round(Inst in, double x) {
		double q = Math.pow(10, in.dec);
		return Math.round(x * q) / q;
	}

	/** A random move of at least about one tick, pulled back towards the start price by k. */
	private static double step(Inst in, double p, double rel, double k) {
		return round(in, p + (in.base - p) * k + RND.nextGaussian() * Math.max(rel * in.base, Math.pow(10, -in.dec)));
	}

	private static double trade(double[] b, double p, int v) {
		b[2] = Math.max(b[2], p);
		b[3] = Math.min(b[3], p);
		b[4] = p;
		b[5] += v;
		if (b.length > 6) {
			b[6] += p * v;
		}
		return p;
	}

	private static String f(Inst in, double x) {
		return String.format(Locale.ROOT, "%." + in.dec + "f", x);
	}

	/** Start of the trading day holding t (at the instrument's opening hour). */
	private static long dayStart(Inst in, long t) {
		ZonedDateTime z = Instant.ofEpochSecond(t).atZone(ZONE), s = z.truncatedTo(ChronoUnit.DAYS).withHour(in.open);
		return (s.isAfter(z) ? s.minusDays(1) : s).toEpochSecond();
	}

	/** End of the candle of the given type holding t, -1 for an unknown type. */
	private static long end(Inst in, long t, String type) {
		if (type.endsWith("m")) {
			try {
				long p = Long.parseLong(type.substring(0, type.length() - 1)) * 60;
				return t / p * p + p;
			} catch (RuntimeException e) {
				return -1;
			}
		}
		ZonedDateTime z = Instant.ofEpochSecond(dayStart(in, t)).atZone(ZONE);
		z = switch (type) {
			case "1d" -> z.plusDays(1);
			case "1w" -> z.with(TemporalAdjusters.next(DayOfWeek.MONDAY));
			case "1mon" -> z.withDayOfMonth(1).plusMonths(1);
			default -> null;
		};
		return z == null ? -1 : z.toEpochSecond();
	}

	/** {open, high, low, close, volume, turnover} of the bars starting in [from, to), null if none. */
	private static double[] agg(Inst in, long from, long to) {
		double[] a = null;
		for (int i = in.bars.size() - 1; i >= 0 && in.bars.get(i)[0] >= from; i--) {
			double[] b = in.bars.get(i);
			if (b[0] >= to) {
				continue;
			}
			if (a == null) {
				a = new double[] {0, b[2], b[3], b[4], 0, 0};
			}
			a[0] = b[1];
			a[1] = Math.max(a[1], b[2]);
			a[2] = Math.min(a[2], b[3]);
			a[4] += b[5];
			a[5] += b.length > 6 ? b[6] : b[4] * b[5];
		}
		return a;
	}

	/** Candles {end, open, high, low, close, volume} of the bars from the given time on, oldest first. */
	private static List<double[]> candles(Inst in, String type, long from) {
		List<double[]> out = new ArrayList<>();
		for (double[] b : in.bars) {
			if (b[0] < from || type.endsWith("m") && b.length < 7) {
				continue;
			}
			long end = end(in, (long) b[0], type);
			if (end < 0) {
				break;
			}
			double[] c = out.isEmpty() ? null : out.get(out.size() - 1);
			if (c != null && c[0] == end) {
				c[2] = Math.max(c[2], b[2]);
				c[3] = Math.min(c[3], b[3]);
				c[4] = b[4];
				c[5] += b[5];
			} else {
				out.add(new double[] {end, b[1], b[2], b[3], b[4], b[5]});
			}
		}
		return out;
	}

	private static void snapshot(Inst in) {
		long ds = dayStart(in, in.time);
		double[] d = agg(in, ds, Long.MAX_VALUE), y = agg(in, ds - 86400, ds);
		Map<String, String> m = new LinkedHashMap<>();
		m.put("Code", in.code);
		m.put("Name", in.name);
		m.put("QuoteTime", String.valueOf(in.time));
		m.put("Last", f(in, in.last));
		m.put("Open", f(in, d[0]));
		m.put("High", f(in, d[1]));
		m.put("Low", f(in, d[2]));
		m.put("LastClose", f(in, y[3]));
		m.put("LastSettle", f(in, (y[1] + y[2] + y[3]) / 3));
		m.put("Volume", String.valueOf((long) d[4]));
		m.put("TurnOver", String.format(Locale.ROOT, "%.2f", d[5]));
		m.put("Average", f(in, d[5] / d[4]));
		if (in.spread > 0) {
			m.put("Buy", f(in, in.last + in.spread));
			m.put("Sell", f(in, in.last));
		}
		for (int i = 1; i <= 5 && "1".equals(in.ex); i++) {
			double tick = Math.pow(10, -in.dec) * i;
			m.put("Bid" + i, f(in, in.last - tick));
			m.put("BidLot" + i, String.valueOf(1 + RND.nextInt(200)));
			m.put("Ask" + i, f(in, in.last + tick));
			m.put("AskLot" + i, String.valueOf(1 + RND.nextInt(200)));
		}
		in.snaps.addFirst(m);
		if (in.snaps.size() > 50) {
			in.snaps.removeLast();
		}
	}

	private static String json(Map<String, String> m) {
		StringJoiner j = new StringJoiner(",", "{", "}");
		m.forEach((k, v) -> j.add('"' + k + "\":\"" + v + '"'));
		return j.toString();
	}

	/** The codes named by a comma list of market keys and codes. */
	private static List<String> codes(String key) {
		List<String> l = new ArrayList<>();
		for (String k : key.split(",")) {
			for (Inst in : INST.values()) {
				if (in.key.equals(k) || in.code.equals(k)) {
					l.add(in.code);
				}
			}
		}
		return l;
	}

	private static int num(String s, int def) {
		try {
			return Math.max(0, Integer.parseInt(s));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static void handle(HttpExchange x) throws IOException {
		Map<String, String> q = new HashMap<>();
		String raw = x.getRequestURI().getRawQuery();
		for (String p : raw == null ? new String[0] : raw.split("&")) {
			int i = p.indexOf('=');
			if (i > 0) {
				// a raw '+' is part of a code (AuT+D), not a space
				q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1).replace("+", "%2B"), UTF8));
			}
		}
		byte[] b = answer(x.getRequestURI().getPath(), q).getBytes(UTF8);
		x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		x.sendResponseHeaders(200, b.length);
		x.getResponseBody().write(b);
		x.close();
	}

	private static synchronized String answer(String path, Map<String, String> q) {
		StringJoiner out = new StringJoiner(",", "[", "]");
		Inst in = INST.get(q.getOrDefault("code", ""));
		if (path.startsWith("/quotelist")) {
			for (String c : codes(q.getOrDefault("key", ""))) {
				out.add(json(INST.get(c).snaps.getFirst()));
			}
		} else if (in != null && path.startsWith("/SingleNewQuote")) {
			in.snaps.stream().limit(num(q.get("count"), 1)).forEach(m -> out.add(json(m)));
		} else if (in != null) {
			boolean tick = path.startsWith("/TickChart");
			List<double[]> cs = candles(in, tick ? in.step + "m" : q.getOrDefault("type", ""), tick ? dayStart(in, now()) : 0);
			for (double[] c : cs.subList(Math.max(0, cs.size() - (tick ? in.slots : num(q.get("count"), 180))), cs.size())) {
				out.add(String.format(Locale.ROOT, "{\"date\":\"%d\",\"open\":\"%s\",\"high\":\"%s\",\"low\":\"%s\",\"close\":\"%s\",\"volume\":\"%d\"}",
						(long) c[0], f(in, c[1]), f(in, c[2]), f(in, c[3]), f(in, c[4]), (long) c[5]));
			}
		}
		return out.toString();
	}

	private static void receive() {
		byte[] buf = new byte[1000];
		while (true) {
			DatagramPacket p = new DatagramPacket(buf, buf.length);
			try {
				udp.receive(p);
			} catch (IOException e) {
				return;
			}
			String m = new String(buf, 0, p.getLength(), UTF8).trim();
			synchronized (MarketServer.class) {
				if (m.startsWith("login,")) {
					Sub n = new Sub();
					n.codes.addAll(codes(m.substring(6)));
					n.dirty.addAll(n.codes);
					n.sent = "login,news".equals(m) ? new HashSet<>() : null;
					n.whole = INST.containsKey(m.substring(6));
					SUBS.put(p.getSocketAddress(), n);
				}
				Sub s = SUBS.get(p.getSocketAddress());
				if (s != null) {
					s.seen = now();
				}
			}
		}
	}

	/** The latest snapshot as one datagram text; unless whole, of at most 500 bytes (without the order book when it does not fit). */
	private static String push(Inst in, boolean whole) {
		Map<String, String> m = new LinkedHashMap<>(in.snaps.getFirst());
		if (!whole && json(m).getBytes(UTF8).length > 500) {
			m.keySet().removeIf(k -> k.startsWith("Bid") || k.startsWith("Ask"));
		}
		return json(m);
	}

	/** Moves prices, drops silent subscribers and sends each subscriber at most one datagram. */
	private static synchronized void tick() {
		long now = now();
		for (Inst in : INST.values()) {
			double p = step(in, in.last, 0.00005, 0.00003);
			if (RND.nextBoolean() || p == in.last) {
				continue;
			}
			double[] b = in.bars.get(in.bars.size() - 1);
			if (b[0] != now / 60 * 60) {
				in.bars.add(b = new double[] {now / 60 * 60, p, p, p, p, 0, 0});
			}
			in.last = trade(b, p, 1 + RND.nextInt(20));
			in.time = now;
			snapshot(in);
			for (Sub s : SUBS.values()) {
				if (s.codes.contains(in.code)) {
					s.dirty.add(in.code);
				}
			}
		}
		List<String> heads = NewsServer.headlines();
		for (Iterator<Map.Entry<SocketAddress, Sub>> i = SUBS.entrySet().iterator(); i.hasNext();) {
			Map.Entry<SocketAddress, Sub> e = i.next();
			Sub s = e.getValue();
			String out = null;
			if (s.seen < now - 30) {
				i.remove();
				continue;
			}
			if (s.sent != null) {
				for (String h : heads) {
					if (s.sent.add(h)) {
						out = "[" + h + "]";
						break;
					}
				}
			} else if (!s.dirty.isEmpty()) {
				String c = s.dirty.iterator().next();
				s.dirty.remove(c);
				out = push(INST.get(c), s.whole);
			}
			if (out != null) {
				byte[] d = out.getBytes(UTF8);
				try {
					udp.send(new DatagramPacket(d, d.length, e.getKey()));
				} catch (IOException x) {
				}
			}
		}
	}
}
