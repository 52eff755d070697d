package com.evtatix.net;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * "https" socket factory of the portal HTTP clients (registered as
 * new Scheme("https", new SslSocketFactory(), 443)): TLS sockets from the
 * platform's default factory, with the platform's certificate and host checks.
 */
public class SslSocketFactory implements LayeredSocketFactory {

    private final SSLSocketFactory factory;

    public SslSocketFactory() {
        this.factory = HttpsURLConnection.getDefaultSSLSocketFactory();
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
        sslSocket.startHandshake();
        verifyHost(sslSocket, host);
        return sslSocket;
    }

    @Override
    public boolean isSecure(Socket sock) throws IllegalArgumentException {
        return sock instanceof SSLSocket && !sock.isClosed();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        SSLSocket sslSocket = (SSLSocket) factory.createSocket(socket, host, port, autoClose);
        sslSocket.startHandshake();
        verifyHost(sslSocket, host);
        return sslSocket;
    }

    private static void verifyHost(SSLSocket socket, String host) throws IOException {
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, socket.getSession())) {
            socket.close();
            throw new javax.net.ssl.SSLPeerUnverifiedException("host name does not match certificate: " + host);
        }
    }
}
