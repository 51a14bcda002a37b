/*
 * Builds the app's shared Apache HttpClient and supplies its https sockets from its own TLS
 * context. createHttpClient registers this factory for https, and the connection manager then
 * calls the createSocket overrides. Those overrides make sockets from sslContext and check the
 * host name after a layered connect. If setup throws, a default DefaultHttpClient is returned
 * instead.
 */
package joey.present.gold195app.trade.xml;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class PlainSslSocketFactory extends SSLSocketFactory {
	
	/**
	 * The field is set right after super() returns. getInstance can throw
	 * NoSuchAlgorithmException, which the constructor declares.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	private PlainSslSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);

		// With all three arguments null, JSSE uses its default key managers, trust managers and
		// random source.
		sslContext.init(null, null, null);
	}

	public static HttpClient createHttpClient() {
		HttpClient httpClient;
		try {
			KeyStore truststore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with null gives an empty keystore, which is passed to the superclass
			// constructor.
			truststore.load(null, null);

			SSLSocketFactory sf = new PlainSslSocketFactory(truststore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			// The thread-safe manager lets several threads share one client's connections.
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

			httpClient = new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			// Any failure above falls back to a client with the library's default schemes.
			httpClient = new DefaultHttpClient();
		}
		return httpClient;
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		// Wraps an existing connected socket, such as one opened through a proxy. The
		// browser-compatible verifier then throws an IOException if the host doesn't match the
		// certificate.
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
}
