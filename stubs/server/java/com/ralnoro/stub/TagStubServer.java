// Stand-in for the marketing SDK's tag server (Midtier), for tests and the start command: an in-memory fake, not the real service.
package com.ralnoro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

/**
 * Serves, for the tenant and applications of its seed (stubs/server/data/sas-seed.json):
 * <ul>
 * <li>GET  /t/{tenant}/ping?applicationId=: 200, or 404 for an unknown tenant or application;</li>
 * <li>POST /t/{tenant}/events?applicationId=: a JSON array of events with Content-Type
 * {@link #EVENT_MEDIA_TYPE}; keeps each post as one batch (415 for another type, 400 for a body
 * that is not an array);</li>
 * <li>GET  /t/{tenant}/geofences?applicationId=&amp;lat=&amp;lng=: the seeded geofences whose centre
 * lies within searchRadius metres of the point, and a bounding region of that radius around it;</li>
 * <li>GET  /images/{name}.png: a small PNG (message creatives).</li>
 * </ul>
 */
public final class TagStubServer {

    public static final String EVENT_MEDIA_TYPE = "application/vnd.sas.tag.event+json;version=1";
    public static final String GEOFENCE_MEDIA_TYPE = "application/vnd.sas.tag.mobile.geofence+json;version=1";

    private final HttpServer http;
    private String tenant;
    private final Set<String> applications = new HashSet<>();
    private double searchRadius;
    private final List<JsonObject> geofences = new ArrayList<>();
    private final List<List<JsonObject>> batches = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();

    private TagStubServer(int port, Path seed) throws IOException {
        JsonObject s = new JsonParser().parse(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        tenant = s.get("tenant").getAsString();
        for (JsonElement a : s.getAsJsonArray("applications")) {
            applications.add(a.getAsString());
        }
        searchRadius = s.get("searchRadius").getAsDouble();
        for (JsonElement g : s.getAsJsonArray("geofences")) {
            geofences.add(g.getAsJsonObject());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static TagStubServer start(int port) throws IOException {
        String p = System.getProperty("stub.sas.seed");
        Path seed = Paths.get(p != null ? p : "stubs/server/data/sas-seed.json");
        if (!Files.isRegularFile(seed)) {
            throw new IllegalStateException("seed file not found: " + seed.toAbsolutePath() + " (set -Dstub.sas.seed=...)");
        }
        return new TagStubServer(port, seed);
    }

    public static void main(String[] args) throws Exception {
        final TagStubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("[sas-stub] listening: " + s.url("/"));
        final CountDownLatch done = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> { s.stop(); done.countDown(); }));
        done.await();
    }

    public int port() { return http.getAddress().getPort(); }
    public String url(String path) { return "http://127.0.0.1:" + port() + (path.startsWith("/") ? path : "/" + path); }
    public void stop() { http.stop(0); }

    /** Every event received, in arrival order. */
    public synchronized List<JsonObject> events() {
        List<JsonObject> all = new ArrayList<>();
        for (List<JsonObject> b : batches) {
            all.addAll(b);
        }
        return all;
    }

    /** The events received under one name (the event's label). */
    public synchronized List<JsonObject> events(String label) {
        List<JsonObject> named = new ArrayList<>();
        for (JsonObject e : events()) {
            if (e.has("label") && label.equals(e.get("label").getAsString())) {
                named.add(e);
            }
        }
        return named;
    }

    /** The posts received, one list of events each. */
    public synchronized List<List<JsonObject>> batches() { return new ArrayList<>(batches); }

    /** Method, path and query of each request, in order. */
    public synchronized List<String> requests() { return new ArrayList<>(requests); }

    /** The value of an event's meta attribute, or null. */
    public static String meta(JsonObject event, String name) {
        for (JsonElement m : event.getAsJsonArray("meta")) {
            JsonObject a = m.getAsJsonObject();
            if (name.equals(a.get("name").getAsString())) {
                return a.has("value") && !a.get("value").isJsonNull() ? a.get("value").getAsString() : null;
            }
        }
        return null;
    }

    // ---- requests ----

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            Map<String, String> q = query(x.getRequestURI().getRawQuery());
            synchronized (this) {
                requests.add(x.getRequestMethod() + " " + path + (q.isEmpty() ? "" : "?" + x.getRequestURI().getRawQuery()));
            }
            if (path.startsWith("/images/") && path.endsWith(".png")) {
                // Any name under /images/ gets the same 64 by 64 PNG of one solid colour, drawn
                // here on every request; the name in the path is never looked up.
                send(x, 200, "image/png", png());
                return;
            }
            String[] parts = path.split("/");
            // "", "t", tenant, call
            if (parts.length != 4 || !"t".equals(parts[1])) {
                send(x, 404, "text/plain", bytes("no such call"));
                return;
            }
            if (!tenant.equals(parts[2]) || !applications.contains(q.get("applicationId"))) {
                send(x, 404, "text/plain", bytes("unknown tenant or application"));
                return;
            }
            String call = x.getRequestMethod() + " " + parts[3];
            if ("GET ping".equals(call)) {
                send(x, 200, "text/plain", bytes("ok"));
            } else if ("POST events".equals(call)) {
                postEvents(x);
            } else if ("GET geofences".equals(call)) {
                geofences(x, q);
            } else {
                send(x, 404, "text/plain", bytes("no such call"));
            }
        } catch (RuntimeException e) {
            send(x, 500, "text/plain", bytes(String.valueOf(e)));
        }
    }

    private void postEvents(HttpExchange x) throws IOException {
        String type = x.getRequestHeaders().getFirst("Content-Type");
        if (!EVENT_MEDIA_TYPE.equals(type)) {
            send(x, 415, "text/plain", bytes("expected " + EVENT_MEDIA_TYPE));
            return;
        }
        JsonElement body;
        try {
            body = new JsonParser().parse(new String(read(x.getRequestBody()), StandardCharsets.UTF_8));
        } catch (JsonParseException e) {
            body = null;
        }
        if (body == null || !body.isJsonArray()) {
            send(x, 400, "text/plain", bytes("expected a JSON array of events"));
            return;
        }
        List<JsonObject> batch = new ArrayList<>();
        for (JsonElement e : (JsonArray) body) {
            batch.add(e.getAsJsonObject());
        }
        synchronized (this) {
            // A post is only stored as a batch for tests to read back through events() and
            // batches(); nothing in it is acted on, and the answer is always 204 with no body.
            batches.add(batch);
        }
        send(x, 204, null, null);
    }

    private void geofences(HttpExchange x, Map<String, String> q) throws IOException {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(q.get("lat"));
            lng = Double.parseDouble(q.get("lng"));
        } catch (RuntimeException e) {
            send(x, 400, "text/plain", bytes("lat and lng are required"));
            return;
        }
        JsonArray regions = new JsonArray();
        for (JsonObject g : geofences) {
            if (distance(lat, lng, g.get("latitude").getAsDouble(), g.get("longitude").getAsDouble()) <= searchRadius) {
                regions.add(g.deepCopy());
            }
        }
        JsonObject bounding = new JsonObject();
        bounding.addProperty("id", "bounds");
        bounding.addProperty("latitude", lat);
        bounding.addProperty("longitude", lng);
        bounding.addProperty("radius", searchRadius);
        JsonObject answer = new JsonObject();
        answer.add("boundingRegion", bounding);
        answer.add("regions", regions);
        send(x, 200, GEOFENCE_MEDIA_TYPE, bytes(answer.toString()));
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static byte[] png() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int xx = 0; xx < 64; xx++) {
                image.setRGB(xx, y, 0x1E88E5);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] bytes(String s) { return s.getBytes(StandardCharsets.UTF_8); }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            x.getResponseHeaders().set("Content-Type", type);
        }
        x.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = x.getResponseBody()) {
                out.write(body);
            }
        }
        x.close();
    }
}
