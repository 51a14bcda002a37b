/*
 * start loads the PKCS12 key store next to the data folder and runs two instances, each with its
 * own users, sessions and sequence of order numbers: a TLS 1.2 HTTPS one and a plain HTTP demo
 * one, which differs only in writing position and order times as epoch milliseconds. handle parses
 * the request body as XML, and answer dispatches on the root's name attribute under the instance
 * lock; any exception, including an unknown product code, becomes RETCODE -1. Apart from
 * login_image and logon, a request needs a session that has not been idle longer than IDLE and
 * whose account matches USER_ID, and fill then fills pending limit orders before the operation
 * runs. Prices come from MarketServer through px, matched by position across CO, QUOTE and MULT;
 * side 1 takes the buy price, and 3 - ty gives the opposite side used for closing and valuing
 * positions. open and trade book margin, fee and profit into the account's balance, positions and
 * trade list, newest trade first.
 */
package stubs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

/** Trade-server stand-in: the servlet /tradeweb/httpXmlServlet (https 443 real, certificate stubs/trade.p12; http 8808 demo), answering the app's
 * request templates from its own users (stubs/data/trade-users.csv), sessions, funds, positions, orders and trades, filled at MarketServer's prices. */
public final class TradeServer implements HttpHandler {

	static final String[] CO = {"Ag", "Pt", "Pd", "Ag1000", "Pt100", "Pd100"}, QUOTE = {"XAGUSD", "PT", "PD", "AG1000", "PT100", "PD100"};
	static final int[] MULT = {15, 1000, 1000, 1, 100, 100};
	static final double MARGIN = 0.1, FEE = 0.0005;
	static final long IDLE = 30 * 60000L;
	/** Plain grey 60x24 PNG, the login picture. */
	static final String IMAGE = "iVBORw0KGgoAAAANSUhEUgAAADwAAAAYCAIAAAApowkFAAAALUlEQVR42u3OMQ0AAAwDoPpXVWmVsHsJKCB9KNLS0tLS0tLS0tLS0tLS0tK3AbwBqLXFBcPXAAAAAElFTkSuQmCC";

	static final class Item {
		String id, co, sp = "0", sl = "0";
		int ty, qty;
		double price, mar, pl, fee;
		long time = System.currentTimeMillis();
		boolean above;
	}

	static final class Acct {
		String id, pw, fn, mid, mn;
		double bal, fee;
		final List<Item> pos = new ArrayList<>(), ord = new ArrayList<>(), trd = new ArrayList<>();
	}

	final boolean demo;
	final Map<String, Acct> users = new HashMap<>(), sessions = new HashMap<>();
	final Map<String, Long> seen = new HashMap<>();
	int seq = 1000;

	TradeServer(boolean demo) throws IOException {
		this.demo = demo;
		for (String l : Files.readAllLines(new File(StandIns.DATA, "trade-users.csv").toPath())) {
			String[] f = l.split(",");
			if (l.startsWith("#") || f.length < 6) {
				continue;
			}
			Acct a = new Acct();
			a.id = f[0];
			a.pw = f[1];
			a.fn = f[2];
			a.mid = f[3];
			a.mn = f[4];
			a.bal = Double.parseDouble(f[5]);
			users.put(a.id, a);
		}
	}

	public static void start() throws Exception {
		char[] pw = "tradestub".toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(StandIns.DATA.getParentFile(), "trade.p12"))) {
			ks.load(in, pw);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pw);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer real = HttpsServer.create(new InetSocketAddress(StandIns.ADDRESS, 443), 50);
		real.setHttpsConfigurator(new HttpsConfigurator(ssl) {
			// TLS 1.2, as the servers of the app's time spoke.
			public void configure(HttpsParameters params) {
				params.setProtocols(new String[] { "TLSv1.2" });
			}
		});
		serve(real, false);
		serve(HttpServer.create(new InetSocketAddress(StandIns.ADDRESS, 8808), 50), true);
	}

	static void serve(HttpServer s, boolean demo) throws IOException {
		s.createContext("/tradeweb/httpXmlServlet", new TradeServer(demo));
		s.setExecutor(Executors.newCachedThreadPool());
		s.start();
	}

	@Override
	public void handle(HttpExchange x) throws IOException {
		String out;
		try {
			out = answer(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(x.getRequestBody()).getDocumentElement());
		} catch (Exception e) {
			out = result(-1, "请求内容错误");
		}
		byte[] b = out.getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		x.sendResponseHeaders(200, b.length);
		x.getResponseBody().write(b);
		x.close();
	}

	synchronized String answer(Element q) {
		String op = q.getAttribute("name"), s = v(q, "SESSION_ID");
		long now = System.currentTimeMillis();
		if ("login_image".equals(op)) {
			return reply(0, "", tag("IMAGE", IMAGE), "");
		}
		if ("logon".equals(op)) {
			Acct a = users.get(v(q, "USER_ID"));
			if (a == null || !a.pw.equals(v(q, "PASSWORD"))) {
				return result(-1, "用户名或密码错误");
			}
			s = UUID.randomUUID().toString();
			sessions.put(s, a);
			seen.put(s, now);
			return reply(0, "登录成功", tag("SESSION_ID", s), rec("FN", a.fn, "E_M_ID", a.mid, "E_M_N", a.mn));
		}
		Acct a = sessions.get(s);
		if (a != null && now - seen.get(s) > IDLE) {
			sessions.remove(s);
			a = null;
		}
		if (a == null || !a.id.equals(v(q, "USER_ID"))) {
			return result(-201, "会话已失效，请重新登录");
		}
		seen.put(s, now);
		fill(a);
		StringBuilder r = new StringBuilder();
		switch (op) {
		case "query_account":
			double[] f = funds(a);
			return reply(0, "", "", rec("UF", m(f[0]), "RM", m(f[1]), "OR_F_M", m(f[2]), "FEE", m(a.fee), "EQT", m(f[3])));
		case "query_positions":
			for (Item p : a.pos) {
				r.append(rec("H_ID", p.id, "CO_I", p.co, "TY", p.ty, "H_P", m(p.price), "C_QTY", p.qty, "OR_T", time(p.time),
						"STOP_PROFIT", p.sp, "STOP_LOSS", p.sl, "MAR", m(p.mar), "PR", m(p.price)));
			}
			return reply(0, "", "", r);
		case "query_orders":
			for (Item o : a.ord) {
				r.append(rec("OR_N", o.id, "CO_I", o.co, "TYPE", o.ty, "PRI", m(o.price), "QTY", o.qty, "TIME", time(o.time),
						"STOP_PROFIT", o.sp, "STOP_LOSS", o.sl, "F_MAR", m(o.mar), "STA", 1, "SE_F", 1));
			}
			return reply(0, "", "", r);
		case "query_history":
			for (Item t : a.trd) {
				r.append(rec("TR_N", t.id, "CO_I", t.co, "TY", t.ty, "PR", m(t.price), "QTY", t.qty, "TI", date(t.time), "LIQPL", m(t.pl), "COMM", m(t.fee)));
			}
			return reply(0, "", "", r);
		case "open_market":
		case "open_limit": {
			String co = v(q, "CO_I");
			int ty = "1".equals(v(q, "TY")) ? 1 : 2, qty = Integer.parseInt(v(q, "QTY"));
			boolean limit = "open_limit".equals(op);
			double cur = px(co, ty), price = limit ? d(q, "PRICE") : cur, value = price * MULT[idx(co)] * qty;
			if (cur <= 0) {
				return result(-2, "暂无报价");
			}
			if (qty < 1 || price <= 0) {
				return result(-3, "价格或手数错误");
			}
			if (d(q, "DEVIATION") > 0 && Math.abs(cur - d(q, "PRICE")) > d(q, "DEVIATION")) {
				return result(-4, "价格变动超出允许点差");
			}
			if (funds(a)[0] < value * (MARGIN + FEE)) {
				return result(-5, "可用资金不足");
			}
			Item i = item(co, ty, price, qty);
			i.sp = stop(v(q, "STOP_PROFIT"));
			i.sl = stop(v(q, "STOP_LOSS"));
			if (!limit) {
				open(a, i);
				return result(0, "建仓成功");
			}
			i.mar = value * MARGIN;
			i.above = price > cur;
			a.ord.add(i);
			return result(0, "委托成功");
		}
		case "close_market": {
			Item p = find(a.pos, v(q, "H_ID"));
			if (p == null) {
				return result(-6, "持仓单不存在");
			}
			int qty = Integer.parseInt(v(q, "QTY"));
			double cur = px(p.co, 3 - p.ty);
			if (cur <= 0) {
				return result(-2, "暂无报价");
			}
			if (qty < 1 || qty > p.qty) {
				return result(-3, "平仓手数错误");
			}
			if (d(q, "DEVIATION") > 0 && Math.abs(cur - d(q, "PRICE")) > d(q, "DEVIATION")) {
				return result(-4, "价格变动超出允许点差");
			}
			p.mar -= p.mar * qty / p.qty;
			p.qty -= qty;
			if (p.qty == 0) {
				a.pos.remove(p);
			}
			trade(a, item(p.co, 3 - p.ty, cur, qty), pl(p, qty, cur));
			return result(0, "平仓成功");
		}
		case "set_stop":
		case "cancel_stop": {
			Item p = find(a.pos, v(q, "H_ID"));
			if (p == null) {
				return result(-6, "持仓单不存在");
			}
			if ("cancel_stop".equals(op)) {
				if ("1".equals(v(q, "ZTYPE"))) {
					p.sl = "0";
				} else {
					p.sp = "0";
				}
				return result(0, "撤销成功");
			}
			String sp = stop(v(q, "STOP_PROFIT")), sl = stop(v(q, "STOP_LOSS"));
			p.sp = "0".equals(sp) ? p.sp : sp;
			p.sl = "0".equals(sl) ? p.sl : sl;
			return result(0, "设置成功");
		}
		case "cancel_order": {
			Item o = find(a.ord, v(q, "OR_N"));
			if (o == null) {
				return result(-7, "委托单不存在");
			}
			a.ord.remove(o);
			return result(0, "撤单成功");
		}
		default:
			return result(-1, "未知请求");
		}
	}

	/** Fills the orders the price has reached. */
	void fill(Acct a) {
		for (Iterator<Item> it = a.ord.iterator(); it.hasNext();) {
			Item o = it.next();
			double cur = px(o.co, o.ty);
			if (cur > 0 && (o.above ? cur >= o.price : cur <= o.price)) {
				it.remove();
				o.id = String.valueOf(++seq);
				open(a, o);
			}
		}
	}

	void open(Acct a, Item p) {
		p.mar = p.price * MULT[idx(p.co)] * p.qty * MARGIN;
		p.time = System.currentTimeMillis();
		a.pos.add(p);
		trade(a, item(p.co, p.ty, p.price, p.qty), 0);
	}

	void trade(Acct a, Item t, double pl) {
		t.pl = pl;
		t.fee = t.price * MULT[idx(t.co)] * t.qty * FEE;
		a.bal += pl - t.fee;
		a.fee += t.fee;
		a.trd.add(0, t);
	}

	Item item(String co, int ty, double price, int qty) {
		Item i = new Item();
		i.id = String.valueOf(++seq);
		i.co = co;
		i.ty = ty;
		i.price = price;
		i.qty = qty;
		return i;
	}

	/** Available, margin, frozen margin, equity. */
	double[] funds(Acct a) {
		double rm = 0, ofm = 0, eq = a.bal;
		for (Item p : a.pos) {
			double cur = px(p.co, 3 - p.ty);
			rm += p.mar;
			eq += cur > 0 ? pl(p, p.qty, cur) : 0;
		}
		for (Item o : a.ord) {
			ofm += o.mar;
		}
		return new double[] {eq - rm - ofm, rm, ofm, eq};
	}

	static double pl(Item p, int qty, double cur) {
		return (cur - p.price) * MULT[idx(p.co)] * qty * (p.ty == 1 ? 1 : -1);
	}

	/** Price a buy (1) or a sell (2) of a product fills at. */
	static double px(String co, int side) {
		String code = QUOTE[idx(co)];
		return side == 1 ? MarketServer.buy(code) : MarketServer.sell(code);
	}

	static int idx(String co) {
		int i = Arrays.asList(CO).indexOf(co);
		if (i < 0) {
			throw new IllegalArgumentException(co);
		}
		return i;
	}

	static Item find(List<Item> l, String id) {
		for (Item i : l) {
			if (i.id.equals(id)) {
				return i;
			}
		}
		return null;
	}

	static String stop(String s) {
		return "0".equals(s) ? "0" : m(Double.parseDouble(s));
	}

	static double d(Element q, String t) {
		String s = v(q, t);
		return s.isEmpty() ? 0 : Double.parseDouble(s);
	}

	static String v(Element q, String t) {
		NodeList n = q.getElementsByTagName(t);
		return n.getLength() == 0 ? "" : n.item(0).getTextContent().trim();
	}

	String time(long ms) {
		return demo ? String.valueOf(ms) : date(ms);
	}

	static String date(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
	}

	static String m(double d) {
		return String.format(Locale.ROOT, "%.2f", d);
	}

	static String tag(String t, Object v) {
		return "<" + t + ">" + String.valueOf(v).replace("&", "&amp;").replace("<", "&lt;") + "</" + t + ">";
	}

	static String rec(Object... kv) {
		StringBuilder b = new StringBuilder("<REC>");
		for (int i = 0; i < kv.length; i += 2) {
			b.append(tag((String) kv[i], kv[i + 1]));
		}
		return b.append("</REC>").toString();
	}

	static String result(int code, String msg) {
		return reply(code, msg, "", "");
	}

	static String reply(int code, String msg, String extra, CharSequence recs) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><RESPONSE><RESULT>" + tag("RETCODE", code) + tag("MESSAGE", msg) + extra
				+ "</RESULT><RESULTLIST>" + recs + "</RESULTLIST></RESPONSE>";
	}
}
