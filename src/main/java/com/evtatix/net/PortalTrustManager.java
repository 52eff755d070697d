package com.evtatix.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class PortalTrustManager implements X509TrustManager {
		
	final PortalHttpConnection portal;
	
	PortalTrustManager(PortalHttpConnection phc)
	{
		this.portal=phc;
	}

		// certificates are checked against the system's default trust store
		static X509TrustManager platformTrustManager() throws CertificateException {
			try {
				TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				factory.init((KeyStore) null);
				for (TrustManager manager : factory.getTrustManagers()) {
					if (manager instanceof X509TrustManager) {
						return (X509TrustManager) manager;
					}
				}
			} catch (GeneralSecurityException e) {
				throw new CertificateException(e);
			}
			throw new CertificateException("No default X509TrustManager");
		}
		
		public void checkClientTrusted(X509Certificate[] chain, String authType) {
			
		}

		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			platformTrustManager().checkServerTrusted(chain, authType);
		}

		public X509Certificate[] getAcceptedIssuers() {
			return null;
		}


}
