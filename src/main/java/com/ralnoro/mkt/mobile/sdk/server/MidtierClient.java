/*
 * Client for three tag-server calls. Each call builds its URL from the shared SasCollector
 * settings and opens a connection with fixed timeouts. It then checks for a 2xx status and
 * disconnects in a finally block. Failures come back as MidtierServicesException, except that in
 * the reachability check an I/O failure or a missing network gives false.
 */
package com.ralnoro.mkt.mobile.sdk.server;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralnoro.mkt.mobile.sdk.JsonHandler;
import com.ralnoro.mkt.mobile.sdk.SasCollector;
import com.ralnoro.mkt.mobile.sdk.model.EventList;
import com.ralnoro.mkt.mobile.sdk.model.GeofenceRegion;
import com.ralnoro.mkt.mobile.sdk.model.MediaType;
import com.ralnoro.mkt.mobile.sdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Client of the tag server (Midtier). All calls go to
 * {tag.server}/t/{tenant.id}/..., with the application id as a query parameter:
 * <ul>
 * <li>GET  .../ping: the server is reachable when it answers 2xx;</li>
 * <li>POST .../events: a JSON array of events (media type of EventList);</li>
 * <li>GET  .../geofences?lat=..&amp;lng=..: the regions around a location (media type of
 * GeofenceRegion).</li>
 * </ul>
 */
public class MidtierClient {

    private static final String TAG = "MidtierClient";

    /**
     * Used for both the connect and the read timeout of every request.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * One JSON mapper serves all calls of this client.
     */
    private final JsonHandler jsonHandler = new JsonHandler();

    public boolean isServerReachable() throws MidtierServicesException {
        // Without an application context the network check is skipped and the ping is tried
        // anyway.
        Context context = SasCollector.getInstance().getApplication();
        if (context != null) {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return false;
            }
        }
        // A missing tag server or a bad URL still throws here and is not turned into false.
        HttpURLConnection connection = open(url("ping", null), "GET");
        try {
            int status = connection.getResponseCode();
            // Only 2xx counts as reachable; e.g. 304 or 404 gives false.
            return status >= 200 && status < 300;
        } catch (IOException e) {
            Logger.debug(TAG, "Tag server not reachable: %s", e.getMessage());
            return false;
        } finally {
            connection.disconnect();
        }
    }

    public void sendEvent(EventList events) throws MidtierServicesException {
        HttpURLConnection connection = open(url("events", null), "POST");
        try {
            // Output must be enabled and the content type set before getOutputStream, which
            // connects and sends the headers.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", mediaType(EventList.class));
            OutputStream out = connection.getOutputStream();
            // The whole event list goes out as one UTF-8 JSON body.
            out.write(jsonHandler.toJson(events).getBytes("UTF-8"));
            out.close();
            // getResponseCode completes the exchange; a non-2xx status becomes an exception
            // carrying the code.
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new MidtierServicesException("Event post rejected: HTTP " + status);
            }
            Logger.debug(TAG, "Posted %d events.", events.size());
        } catch (IOException e) {
            throw new MidtierServicesException("Event post failed: " + e.getMessage(), e);
        } finally {
            connection.disconnect();
        }
    }

    public GeofenceRegion fetchGeofences(double latitude, double longitude) throws MidtierServicesException {
        HttpURLConnection connection = open(url("geofences",
                String.format(Locale.US, "lat=%f&lng=%f", latitude, longitude)), "GET");
        try {
            connection.setRequestProperty("Accept", mediaType(GeofenceRegion.class));
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new MidtierServicesException("Geofence query rejected: HTTP " + status);
            }
            // Reached only on 2xx; the whole body is read as UTF-8 and then mapped to
            // GeofenceRegion.
            GeofenceRegion region = jsonHandler.fromJson(read(connection.getInputStream()), GeofenceRegion.class);
            Logger.debug(TAG, "Geofences: %s", region);
            return region;
        } catch (IOException e) {
            throw new MidtierServicesException("Geofence query failed: " + e.getMessage(), e);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Example: server S without a trailing slash, tenant 5, application abc and path ping give
     * S/t/5/ping?applicationId=abc, and a trailing slash on S is not doubled.
     */
    private String url(String path, String query) throws MidtierServicesException {
        SasCollector collector = SasCollector.getInstance();
        String server = collector.getTagServer();
        // Every call needs a tag server, so none is attempted when it is unset.
        if (server == null) {
            throw new MidtierServicesException("No tag server configured (tag.server).");
        }
        try {
            StringBuilder url = new StringBuilder(server);
            if (!server.endsWith("/")) {
                url.append('/');
            }
            // Both ids are URL-encoded as UTF-8, but the path is appended as it is.
            url.append("t/").append(URLEncoder.encode(String.valueOf(collector.getTenantId()), "UTF-8"))
                    .append('/').append(path)
                    .append("?applicationId=").append(URLEncoder.encode(String.valueOf(collector.getApplicationId()), "UTF-8"));
            if (query != null) {
                // The extra query is appended raw, so callers must pass it already encoded.
                url.append('&').append(query);
            }
            return url.toString();
        } catch (IOException e) {
            // Only the encoding step can throw here, and its IOException is wrapped.
            throw new MidtierServicesException(e.getMessage(), e);
        }
    }

    private HttpURLConnection open(String url, String method) throws MidtierServicesException {
        try {
            // openConnection does not connect yet; the request goes out later at getOutputStream
            // or getResponseCode.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // An unknown method name fails as a ProtocolException, which is an IOException, and is
            // reported like a malformed URL.
            connection.setRequestMethod(method);
            return connection;
        } catch (IOException e) {
            throw new MidtierServicesException("Bad tag server URL " + url + ": " + e.getMessage(), e);
        }
    }

    private static String mediaType(Class<?> type) {
        MediaType annotation = type.getAnnotation(MediaType.class);
        // The media type comes from the class's MediaType annotation, with application/json when
        // the class has none.
        return annotation == null ? "application/json" : annotation.mediaType();
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // Copies 4 KB at a time until end of stream, and the finally block closes the stream
            // even if a read fails.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
