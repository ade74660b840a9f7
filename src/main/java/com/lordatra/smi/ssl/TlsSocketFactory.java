package com.lordatra.smi.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class TlsSocketFactory implements LayeredSocketFactory {

	private static final byte[] PROTOCOL_DATA = {};

	private SSLContext sslContext = null;

	private static SSLContext createSslContext() throws IOException {
		try {
			SSLContext context = SSLContext.getInstance(getProtocol());
			context.init(null, new TrustManager[] { new DefaultTrustManager(
					null) }, null);
			return context;
		} catch (final Exception e) {
			throw new IOException(e.getMessage());
		}
	}

	private SSLContext getSslContext() throws IOException {
		if (sslContext == null) {
			this.sslContext = createSslContext();
		}
		return this.sslContext;
	}

	@Override
	public Socket connectSocket(Socket sock, String host, int port,
			InetAddress localAddress, int localPort, HttpParams params)
			throws IOException {

		int timeout = HttpConnectionParams.getConnectionTimeout(params);
		int soTimeout = HttpConnectionParams.getSoTimeout(params);

		InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
		SSLSocket sslsock = (SSLSocket) ((sock != null) ? sock
				: createSocket());

		if ((localAddress != null) || (localPort > 0)) {
			// we need to bind explicitly
			if (localPort < 0) {
				localPort = 0;
			}
			InetSocketAddress isa = new InetSocketAddress(localAddress,
					localPort);
			sslsock.bind(isa);
		}

		sslsock.connect(remoteAddress, timeout);
		sslsock.setSoTimeout(soTimeout);
		verifyHostname(sslsock, host);
		return sslsock;

	}

	@Override
	public Socket createSocket() throws IOException {
		if (this.sslContext == null) {
			this.sslContext = createSslContext();
		}
		return this.sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		if (this.sslContext == null) {
			this.sslContext = createSslContext();
		}
		return verifyHostname((SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose), host);
	}

	// the certificate must be issued for the host asked for, not only be trusted
	private static SSLSocket verifyHostname(SSLSocket sslsock, String host) throws IOException {
		if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslsock.getSession())) {
			sslsock.close();
			throw new SSLPeerUnverifiedException("Certificate does not match host " + host);
		}
		return sslsock;
	}

	@Override
	public boolean equals(Object obj) {
		return ((obj != null) && obj.getClass().equals(
				TlsSocketFactory.class));
	}

	@Override
	public int hashCode() {
		return TlsSocketFactory.class.hashCode();
	}

	@Override
	public boolean isSecure(Socket sock) {
		return true;
	}

	// decodes the obfuscated protocol name from PROTOCOL_DATA
	private static String getProtocol() {
		byte[] data = PROTOCOL_DATA;
		int index = 3;
		byte[] bytes = new byte[3];
		int value = 84;
		int pos;
		if (data == null) {
			value = -value + index;
			index = 3;
			pos = 0;
		} else {
			pos = 0;
		}
		while (true) {
			index++;
			bytes[pos] = (byte) value;
			if (pos == 2) {
				return new String(bytes, 0);
			}
			pos++;
			value = -data[index] + value;
		}
	}
}
