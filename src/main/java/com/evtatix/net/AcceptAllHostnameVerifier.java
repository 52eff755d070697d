package com.evtatix.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AcceptAllHostnameVerifier implements HostnameVerifier {

	/**
	 * Captured at class initialization, before openConnection2 installs this class as the default,
	 * so verify never calls itself.
	 */
	private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

	final PortalHttpConnection portal;

	AcceptAllHostnameVerifier(PortalHttpConnection phc)
	{
		this.portal=phc;
	}
	
	@Override
	public boolean verify(String hostname, SSLSession session) {
		return PLATFORM_VERIFIER.verify(hostname, session);
	}
  
}
