/*
 * Hands every X509 trust check to the platform's default trust manager. It is built for a given
 * PlainSslSocketFactory and keeps it in a field.
 */
package joey.present.gold195app.trade.xml;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class PlatformTrustManager implements X509TrustManager {
	final PlainSslSocketFactory factory;
	
	private final X509TrustManager platformManager;
    
	PlatformTrustManager(PlainSslSocketFactory factory) throws GeneralSecurityException {
		this.factory = factory;
		// A null KeyStore makes the factory use the platform's default trusted certificates. The
		// first manager is cast to X509TrustManager, so a non-X509 manager would throw
		// ClassCastException.
		TrustManagerFactory managers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		managers.init((KeyStore) null);
		this.platformManager = (X509TrustManager) managers.getTrustManagers()[0];
    }

	/**
	 * Both checks go to the platform's default trust manager, so a chain it doesn't trust throws.
	 */
	public final void checkClientTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
		platformManager.checkClientTrusted(x509Certificates, authType);
	}

	public final void checkServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
		platformManager.checkServerTrusted(x509Certificates, authType);
	}

	/**
	 * Returns the issuers the platform manager accepts.
	 */
	public final X509Certificate[] getAcceptedIssuers() {
	    return platformManager.getAcceptedIssuers();
    }
}
