package com.evtatix.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

class AcceptAllHostnameVerifier implements HostnameVerifier {

	final PortalHttpConnection portal;

	AcceptAllHostnameVerifier(PortalHttpConnection phc)
	{
		this.portal=phc;
	}
	
	@Override
	public boolean verify(String hostname, SSLSession session) {
		return true;
	}
  
}
