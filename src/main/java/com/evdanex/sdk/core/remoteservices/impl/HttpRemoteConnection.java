/*
 * Performs server calls over HttpURLConnection. Both request methods first ask the network policy
 * whether traffic is allowed. They then open the connection, set 60-second timeouts and optionally
 * install a pinned SSL socket factory. Finally they read the body on status 200 or build an error
 * payload for any other status. Pinning is applied only when the settings enable it and the caller
 * asked for it. The trust store is a raw keystore resource whose password is kept encrypted and
 * decrypted with BlowfishCipher. Any exception is logged and yields an empty byte array.
 */
package com.evdanex.sdk.core.remoteservices.impl;

import android.content.Context;

import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.preferences.BlowfishCipher;
import com.evdanex.sdk.core.preferences.SdkSettingsPrefs;
import com.evdanex.sdk.core.remoteservices.RemoteConnection;
import com.evdanex.sdk.core.remoteservices.intf.Toggleable;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.util.UrlParams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

class HttpRemoteConnection extends RemoteConnection {
    /**
     * The tag is taken from the abstract parent class, so log lines from here are labelled as
     * RemoteConnection.
     */
    private final String tag = Logger.tagFor(RemoteConnection.class);
    /**
     * Encrypted keystore password; createSslContext decrypts it each time it builds a context.
     */
    private static String keystorePasswordCipher = "DQN6MDIhjwylsR84kgey8g==";
    private static String sslProtocol = "TLS";
    /**
     * SSLContext protocol and the keystore format (BKS) of the raw pinning keystore resource.
     */
    private static String keystoreType = "BKS";

    private Context context = null;
    private SdkSettingsPrefs settings = null;
    private Toggleable networkPolicy = null;

    public HttpRemoteConnection(Context ctx) {
        this.context = ctx;
        this.settings = new SdkSettingsPrefs(ctx);
        // The policy reads its roaming flags from the same settings object that also switches
        // pinning on or off.
        this.networkPolicy = new NetworkPolicy(settings);
    }

    /**
     * This method is called to perform GET based server call.
     *
     * @param urlString Address to call
     * @param withSslPinning Use HTTPS with SSL-public-key-pinning or not
     * @return byte[]
     */
    @Override
    public byte[] getRequest(String urlString, boolean withSslPinning) {
        // Callers get this empty array when any later step throws.
        byte[] result = new byte[0];

        try {
            // Check against Toggleable
            if(!networkPolicy.isEnabled()) {
                System.out.println(tag + " Roaming is enable, stop all background services " );
                // When traffic is blocked, no connection is opened; the caller gets a built error
                // payload with status 499 and the URL.
                return UrlParams.errorResponseBytes(tag, 499, urlString);
            }
            HttpURLConnection connection;
            if (withSslPinning) {
                URL finalUrl = new URL(urlString);
                // With the pinning flag set, the URL must be https. For an http URL this cast
                // throws, and the catch turns that into the empty result.
                connection = (HttpsURLConnection) finalUrl.openConnection();
            } else {
                URL finalUrl = new URL(urlString);
                connection = (HttpURLConnection) finalUrl.openConnection();
            }
            // set timeout for connection at 60 seconds
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);

            // Must run before getResponseCode, because that call is where the connection is
            // actually opened.
            applySslPinning(connection, withSslPinning);

            int responseCode = connection.getResponseCode();

            // Only status 200 reads the body. Any other code, such as 404, becomes an error
            // payload built from that code and the URL.
            result = (HttpURLConnection.HTTP_OK == responseCode) ? UrlParams.readStreamBytes(connection.getInputStream()) : UrlParams.errorResponseBytes(tag, responseCode, urlString);
        } catch (Exception e) {
            Logger.logException(e);
            Logger.logError(tag, "Can not open connection: " + e.getLocalizedMessage());
        }

        return result;
    }

    /**
     * This method is called to perform POST based server call.
     *
     * @param urlString Address to call
     * @param withSslPinning Use HTTPS or not
     * @param postBody Data to post
     * @return byte[]
     */
    @Override
    public byte[] postRequest(String urlString, String postBody, boolean withSslPinning) {
        byte[] result = new byte[0];

        try {
            // Check against Toggleable
            if(!networkPolicy.isEnabled()) {
                System.out.println(tag + " Roaming is enable, stop all background services " );
                return UrlParams.errorResponseBytes(tag, 499, urlString);
            }

            Logger.logDebug(tag, "post request to address: " + urlString);
            Logger.logDebug(tag, "with post-body: " + postBody);
            HttpURLConnection connection;
            if (withSslPinning) {
                URL finalUrl = new URL(urlString);
                connection = (HttpsURLConnection) finalUrl.openConnection();
            } else {
                URL finalUrl = new URL(urlString);
                connection = (HttpURLConnection) finalUrl.openConnection();
            }

            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            // The length is the UTF-8 byte count, not the character count, so a body containing
            // "é" counts 2 bytes for that one character.
            connection.setRequestProperty("Content-Length", "" + Integer.toString(postBody.getBytes("UTF-8").length));
            // Needed so that getOutputStream may be used to send the body.
            connection.setDoOutput(true);

            // set timeout for connection at 60 seconds
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);


            // Applied before getOutputStream, which opens the connection.
            applySslPinning(connection, withSslPinning);

            byte[] outputInBytes = postBody.getBytes("UTF-8");
            OutputStream os = connection.getOutputStream();
            os.write(outputInBytes);
            // The body is written in one piece, and the stream is closed before the response code
            // is read.
            os.close();

            int responseCode = connection.getResponseCode();

            result = (HttpURLConnection.HTTP_OK == responseCode) ? UrlParams.readStreamBytes(connection.getInputStream()) : UrlParams.errorResponseBytes(tag, responseCode, urlString);

        } catch (Exception e) {
            Logger.logException(e);
            Logger.logError(tag, "Can not open connection: " + e.getLocalizedMessage());
        }

        return result;
    }

    /**
     * Pinning needs all three conditions: the global setting, the caller's flag and an actual
     * HTTPS connection. Otherwise the connection keeps its default socket factory.
     */
    private void applySslPinning(HttpURLConnection connection, boolean withSslPinning) {
        if(settings.isSslPinningEnabled()) {
            if(withSslPinning && connection instanceof HttpsURLConnection) {
                // Use this context to supply cipher protected keystore
                SSLContext sslCtx = createSslContext();
                ((HttpsURLConnection)connection).setSSLSocketFactory(sslCtx.getSocketFactory());
            }
        }
    }

    /**
     * This method creates a SSL-context containing information managing
     * the SSL-public-key-pinning.
     *
     * @return SSLContext, or null if it could not be created
     */
    private SSLContext createSslContext() {
        // Stays null if any of the caught exceptions occurs.
        SSLContext sslContext = null;
        try {
            InputStream ksIn = context.getResources().openRawResource(R.raw.ssl_pinning_keystore);
            BlowfishCipher bc = new BlowfishCipher();

            KeyStore keyStore = KeyStore.getInstance(keystoreType);
            // The keystore password is decrypted at call time from the stored cipher text.
            keyStore.load(ksIn, bc.decrypt(keystorePasswordCipher).toCharArray());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Trust managers built from this keystore accept only certificates that chain to its
            // entries.
            tmf.init(keyStore);
            sslContext = SSLContext.getInstance(sslProtocol);
            // No key managers and no custom random source are given, so only server trust is
            // customised.
            sslContext.init(null,tmf.getTrustManagers(),null);
        } catch(KeyStoreException kse) {
            Logger.logException(kse);
        } catch(KeyManagementException kme) {
            Logger.logException(kme);
        } catch(NoSuchAlgorithmException nsae) {
            Logger.logException(nsae);
        } catch (CertificateException ce) {
            Logger.logException(ce);
        } catch(IOException ioe) {
            Logger.logException(ioe);
        }
        return sslContext;
    }
}
