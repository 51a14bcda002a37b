package stubs;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in servers for the app, started by one call that the tests and the start command share:
 * one HTTP listener on port 80 for every HTTP host name the app names (the market-data server,
 * the news server, the account and upgrade service), the UDP quote and headline feed on port 21134,
 * and the trade servers (https 443 real, http 8808 demo). stubs/hosts points the host names here.
 * Run alone: java -cp target/test-classes stubs.StandIns
 */
public final class StandIns {

	/** Folder of the stand-ins' data files. */
	public static final File DATA = new File(System.getProperty("stubs.data", "stubs/data"));

	/** Address every stand-in listens on; stubs/hosts points the app's host names at it. */
	public static final String ADDRESS = System.getProperty("stubs.address", "127.0.0.1");

	private static HttpServer http;

	private StandIns() {
	}

	/** Starts every stand-in once; later calls do nothing. */
	public static synchronized void start() throws Exception {
		if (http != null) {
			return;
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(ADDRESS, 80), 50);
		server.setExecutor(Executors.newCachedThreadPool());
		MarketServer.start(server);
		NewsServer.register(server);
		AccountServer.register(server);
		TradeServer.start();
		server.start();
		http = server;
	}

	/** The shared HTTP listener (port 80). */
	public static HttpServer http() {
		return http;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-ins up: http 80, udp 21134, https 443, http 8808");
	}
}
