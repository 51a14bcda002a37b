package joey.present.gold195app.trade.xml;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Holds a reference to the factory it was built for.
 */
final class TrustAllManager implements X509TrustManager {
	final PlainSslSocketFactory factory;
    
	TrustAllManager(PlainSslSocketFactory factory) {
		this.factory = factory;
    }

	/**
	 * Both check methods return without throwing for any chain.
	 */
	public final void checkClientTrusted(X509Certificate[] x509Certificates, String authType) {
	}

	public final void checkServerTrusted(X509Certificate[] x509Certificates, String authType) {
	}

	public final X509Certificate[] getAcceptedIssuers() {
	    return null;
    }
}
