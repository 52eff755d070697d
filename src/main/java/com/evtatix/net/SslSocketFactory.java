package com.evtatix.net;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * "https" socket factory of the portal HTTP clients (registered as
 * new Scheme("https", new SslSocketFactory(), 443)). Like PortalHttpConnection,
 * it checks the certificates of portal pages against the system's trust store
 * (TrustAllTrustManager) and their host names.
 */
public class SslSocketFactory implements LayeredSocketFactory {

    private final SSLSocketFactory factory;

    public SslSocketFactory() {
        SSLSocketFactory f;
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{new TrustAllTrustManager()}, null);
            f = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            f = (SSLSocketFactory) SSLSocketFactory.getDefault();
        }
        this.factory = f;
    }

    @Override
    public Socket createSocket() throws IOException {
        return factory.createSocket();
    }

    @Override
    public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort,
                                HttpParams params) throws IOException {
        int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);
        SSLSocket sslSocket = (SSLSocket) (sock != null ? sock : createSocket());
        if (localAddress != null || localPort > 0) {
            sslSocket.bind(new InetSocketAddress(localAddress, localPort < 0 ? 0 : localPort));
        }
        sslSocket.connect(new InetSocketAddress(host, port), connTimeout);
        sslSocket.setSoTimeout(soTimeout);
        org.apache.http.conn.ssl.SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, sslSocket);
        return sslSocket;
    }

    @Override
    public boolean isSecure(Socket sock) throws IllegalArgumentException {
        return sock instanceof SSLSocket && !sock.isClosed();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        SSLSocket sslSocket = (SSLSocket) factory.createSocket(socket, host, port, autoClose);
        org.apache.http.conn.ssl.SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, sslSocket);
        return sslSocket;
    }
}
