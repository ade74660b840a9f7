/*
 * Sends one synchronous POST of a UTF-8 JSON body with 15-second connect and read timeouts, and
 * returns the response body decoded as UTF-8. For statuses of 400 and above it reads the error
 * stream. The status is kept in one static volatile field shared by every caller, so
 * getStatusCode() reflects the latest call on any thread. Once opened, the connection is
 * disconnected whether the call returns or throws.
 */
package com.lordatra.smi.http;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a JSON body and returns the answer's body. The status of the last call is kept for
 * getStatusCode().
 */
public final class HttpClient {

    private static final String TAG = "SmiHttp";

    private static final int TIMEOUT_MS = 15000;

    private static volatile int statusCode = -1;

    private HttpClient() {
    }

    /**
     * @param verbose log the request and the answer
     * @param testUrl the URL is a test server's (only logged)
     */
    public static String send(Context context, String url, String jsonBody, boolean verbose, boolean testUrl) throws IOException {
        if (verbose || testUrl) {
            Log.d(TAG, "POST " + url + (testUrl ? " (test server)" : "") + " " + jsonBody);
        }
        // Reset first, so a call that fails before any response leaves -1.
        statusCode = -1;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(jsonBody.getBytes("UTF-8"));
            out.close();
            statusCode = connection.getResponseCode();
            // HttpURLConnection throws from getInputStream() for error statuses, which is why the
            // error stream is used. That stream can be null, and then the body is empty.
            InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = in == null ? "" : read(in);
            if (verbose) {
                Log.d(TAG, statusCode + " " + body);
            }
            return body;
        } finally {
            connection.disconnect();
        }
    }

    public static int getStatusCode() {
        return statusCode;
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // The bytes are gathered whole before decoding, so a multibyte character split across
            // two 4096-byte reads still decodes intact.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
