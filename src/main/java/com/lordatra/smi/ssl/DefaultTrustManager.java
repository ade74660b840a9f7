package com.lordatra.smi.ssl;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class DefaultTrustManager implements X509TrustManager {

	private static final byte[] MESSAGE_DATA = {};

	private X509TrustManager delegate = null;

	public DefaultTrustManager(KeyStore ks)
			throws KeyStoreException, NoSuchAlgorithmException {
		final TrustManagerFactory factory = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init((KeyStore) null);
		final TrustManager[] trustManagers = factory.getTrustManagers();
		if (trustManagers.length == 0) {
			int seed = MESSAGE_DATA[4] - 1;
			throw new NoSuchAlgorithmException(
					decodeString(seed, seed, seed));
		}
		delegate = (X509TrustManager) trustManagers[0];
	}

	// decodes an obfuscated string from MESSAGE_DATA
	private static String decodeString(int indexSeed, int valueSeed,
			int lengthSeed) {
		byte[] data = MESSAGE_DATA;
		int length = 22 - lengthSeed * 2;
		int index = 4 - indexSeed * 4;
		int value = valueSeed * 4 + 110;
		byte[] bytes = new byte[length];
		int pos;
		if (data == null) {
			value += index;
			index++;
			pos = 0;
		} else {
			pos = 0;
		}
		while (true) {
			bytes[pos] = (byte) value;
			if (++pos == length) {
				return new String(bytes, 0);
			}
			value += data[index];
			index++;
		}
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] certificates,
			String authType) throws CertificateException {
		delegate.checkClientTrusted(certificates, authType);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] certificates,
			String authType) throws CertificateException {
		delegate.checkServerTrusted(certificates, authType);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return delegate.getAcceptedIssuers();
	}

}
