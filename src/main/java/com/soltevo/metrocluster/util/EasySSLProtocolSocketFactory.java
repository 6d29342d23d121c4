package com.soltevo.metrocluster.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

/**
 * SSL sockets for commons-httpclient that accept the certificates of the JVM's trust store (javax.net.ssl.trustStore,
 * where the MCPV server's self-signed certificate is kept), each for the host that it names.
 */
public class EasySSLProtocolSocketFactory implements SecureProtocolSocketFactory {

	/**
	 * Built on first use and then kept, so a trust store property set after the first socket is
	 * made is not seen.
	 */
	private SSLSocketFactory sslSocketFactory;

	private synchronized SSLSocketFactory getSSLSocketFactory() throws IOException {
		if (sslSocketFactory == null) {
			try {
				SSLContext context = SSLContext.getInstance("TLS");
				// Null managers take the JVM defaults, so the server is trusted through the
				// javax.net.ssl.trustStore property.
				context.init(null, null, null);
				sslSocketFactory = context.getSocketFactory();
			} catch (GeneralSecurityException e) {
				throw new IOException(e);
			}
		}
		return sslSocketFactory;
	}

	/** Has the socket check that the server's certificate names the host, as https does. */
	private static Socket checkHost(Socket socket) {
		SSLParameters parameters = ((SSLSocket) socket).getSSLParameters();
		// Without this, the socket checks only the certificate chain. It must be set before the
		// first read or write starts the handshake, which then fails unless the certificate names
		// the host.
		parameters.setEndpointIdentificationAlgorithm("HTTPS");
		((SSLSocket) socket).setSSLParameters(parameters);
		return socket;
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return checkHost(getSSLSocketFactory().createSocket(host, port));
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
		return checkHost(getSSLSocketFactory().createSocket(host, port, localAddress, localPort));
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort,
			HttpConnectionParams params) throws IOException {
		return createSocket(host, port, localAddress, localPort);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		return checkHost(getSSLSocketFactory().createSocket(socket, host, port, autoClose));
	}

}
