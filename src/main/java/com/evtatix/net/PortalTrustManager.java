package com.evtatix.net;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import unnamed.SystemTrustManager;

class PortalTrustManager implements X509TrustManager {
		
	final PortalHttpConnection portal;
	
	PortalTrustManager(PortalHttpConnection phc)
	{
		this.portal=phc;
	}
		
		public void checkClientTrusted(X509Certificate[] chain, String authType) {
			
		}

		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			new SystemTrustManager().checkServerTrusted(chain, authType);
		}

		public X509Certificate[] getAcceptedIssuers() {
			return null;
		}


}
