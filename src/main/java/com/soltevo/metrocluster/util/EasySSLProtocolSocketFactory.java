package com.soltevo.metrocluster.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

/**
 * SSL sockets for commons-httpclient that accept the MCPV server's self-signed certificate.
 */
public class EasySSLProtocolSocketFactory implements SecureProtocolSocketFactory {

	private SSLSocketFactory sslSocketFactory;

	private synchronized SSLSocketFactory getSSLSocketFactory() throws IOException {
		if (sslSocketFactory == null) {
			try {
				SSLContext context = SSLContext.getInstance("TLS");
				// takes the server's certificate as it is
				context.init(null, new TrustManager[] { new X509TrustManager() {
					public void checkClientTrusted(X509Certificate[] chain, String authType) {
					}

					public void checkServerTrusted(X509Certificate[] chain, String authType) {
					}

					public X509Certificate[] getAcceptedIssuers() {
						return new X509Certificate[0];
					}
				} }, null);
				sslSocketFactory = context.getSocketFactory();
			} catch (GeneralSecurityException e) {
				throw new IOException(e);
			}
		}
		return sslSocketFactory;
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return getSSLSocketFactory().createSocket(host, port);
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
		return getSSLSocketFactory().createSocket(host, port, localAddress, localPort);
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort,
			HttpConnectionParams params) throws IOException {
		return createSocket(host, port, localAddress, localPort);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		return getSSLSocketFactory().createSocket(socket, host, port, autoClose);
	}

}
