/*
 * An X509 trust manager that passes all client and server certificate checks to the platform's
 * default trust manager, the one built from the system key store. When no default trust manager
 * can be found, every check fails with CertificateException and no issuers are reported.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class PlatformTrustManager implements X509TrustManager {
	final TlsSocketFactory factory;
	// certificates are checked against the system's default trust store
	private final X509TrustManager systemTrustManager;

	PlatformTrustManager(TlsSocketFactory tlsSocketFactory) {
		this.factory = tlsSocketFactory;
		this.systemTrustManager = findSystemTrustManager();
	}

	/**
	 * Passing a null KeyStore to init makes the factory use the platform's default trust store.
	 * The first X509 manager it returns is used.
	 */
	private static X509TrustManager findSystemTrustManager() {
		try {
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init((KeyStore) null);
			for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
				if (trustManager instanceof X509TrustManager) {
					return (X509TrustManager) trustManager;
				}
			}
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		// Reached when the factory fails or offers no X509 manager; the checks below then reject
		// every chain.
		return null;
	}

	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (systemTrustManager == null) {
			throw new CertificateException("No system trust manager");
		}
		systemTrustManager.checkClientTrusted(chain, authType);
	}

	public void checkServerTrusted(X509Certificate[] xcs, String string) throws CertificateException {
		if (systemTrustManager == null) {
			throw new CertificateException("No system trust manager");
		}
		systemTrustManager.checkServerTrusted(xcs, string);
	}

	public X509Certificate[] getAcceptedIssuers() {
		// Returns an empty array rather than null when no system manager exists.
		return systemTrustManager == null ? new X509Certificate[0] : systemTrustManager.getAcceptedIssuers();
	}
}
