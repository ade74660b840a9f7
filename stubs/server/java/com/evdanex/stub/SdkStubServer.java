// Stand-in for the lock-screen SDK's ad and content server (for tests): an in-memory fake over HTTPS, not the real backend.
package com.evdanex.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Serves the endpoints of {@code com.evdanex.sdk.core.remoteservices.UrlBuilder} under
 * {@link #baseUrl()} ({@code https://127.0.0.1:<port>/sdk/<Endpoint>}), reading the query
 * parameters that {@code com.evdanex.sdk.core.util.UrlParams} writes (GET; a JSON body of the same
 * names is read too). TLS uses a self-signed certificate for 127.0.0.1 made at start;
 * {@link #clientContext()} trusts it. Users sign in with a code "sent" by SMS (printed and kept in
 * {@link #lastCode}); calls that need a user check user_id and hash against the sessions. Ads,
 * waterfall, configuration, offers and images come from the seed; swipes, tracking links, device
 * details and crash reports are recorded ({@link #calls}).
 */
public final class SdkStubServer {

    public static final String ROOT = "/sdk/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static KeyStore keyStore;
    private static X509Certificate certificate;

    private final HttpsServer https;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Random rnd = new Random();
    private volatile boolean verbose;
    private int nextUserId = 7001;

    // ---- state (seeded, then changed only by requests) ----
    private JsonObject config, content;
    private JsonArray waterfall, ads, offers;
    private int offerwallCacheTimeout;
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String[]> pending = new HashMap<>();
    private final Map<String, String> lastCode = new HashMap<>(), resetCodes = new HashMap<>();
    private final Map<Integer, Integer> dailyCounts = new LinkedHashMap<>();
    private final long configTimestamp = System.currentTimeMillis();
    private final List<String[]> requests = new ArrayList<>();
    private final Map<String, List<Map<String, String>>> calls = new HashMap<>();

    static final class User {
        String userId, mobile, password, promocode, lastActive;
        boolean soft;
        int countdownDays;
        final Map<String, String> details = new LinkedHashMap<>();
        final List<Integer> interests = new ArrayList<>();
    }

    static final class Reply {
        final int code;
        final byte[] body;
        final String type;

        Reply(int code, byte[] body, String type) {
            this.code = code;
            this.body = body;
            this.type = type;
        }
    }

    // =====================================================================================
    // life cycle and accessors
    // =====================================================================================

    private SdkStubServer(int port, Path seed) throws Exception {
        load(seed);
        SSLContext server = SSLContext.getInstance("TLS");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore(), new char[0]);
        server.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(server));
        https.createContext("/", this::handle);
        https.setExecutor(executor);
        https.start();
    }

    public static SdkStubServer start(int port) throws Exception {
        String p = System.getProperty("evdanex.stub.seed");
        Path path = Paths.get(p != null ? p : "stubs/server/data/evdanex-seed.json");
        if (!Files.isRegularFile(path)) {
            throw new IllegalStateException("seed file not found: " + path.toAbsolutePath()
                    + " (run from the project root or set -Devdanex.stub.seed=...)");
        }
        return new SdkStubServer(port, path);
    }

    public static void main(String[] args) throws Exception {
        final SdkStubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        s.verbose = true;
        System.out.println("[sdk-stub] listening: " + s.baseUrl());
        final CountDownLatch done = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> { s.stop(); done.countDown(); }));
        done.await();
    }

    public int port() { return https.getAddress().getPort(); }
    /** The SDK's base URL: protocol, host, port and context root, ending in "/". */
    public String baseUrl() { return "https://127.0.0.1:" + port() + ROOT; }
    public String imageUrl(String name) { return baseUrl() + "img/" + name; }
    public void stop() { https.stop(0); executor.shutdownNow(); }
    public void setVerbose(boolean v) { verbose = v; }

    /** A client context that trusts this server's certificate (and nothing else). */
    public static SSLContext clientContext() throws Exception {
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        trust.load(null, null);
        keyStore();
        trust.setCertificateEntry("sdk-stub", certificate);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, tmf.getTrustManagers(), null);
        return ctx;
    }

    public synchronized String lastCode(String mobile) { return lastCode.get(mobile); }
    public synchronized boolean isRegistered(String mobile) { User u = users.get(mobile); return u != null && !u.soft; }
    public synchronized String userIdOf(String mobile) { User u = users.get(mobile); return u == null ? null : u.userId; }
    public synchronized Map<String, String> detailsOf(String userId) { User u = byId(userId); return u == null ? null : new LinkedHashMap<>(u.details); }
    /** The parameters of each call of an endpoint (e.g. "UserSwipe"), oldest first. */
    public synchronized List<Map<String, String>> calls(String endpoint) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> m : calls.getOrDefault(endpoint, new ArrayList<>())) list.add(new LinkedHashMap<>(m));
        return list;
    }
    /** Endpoint and answer code of every request, oldest first ("GetPremiumAd 200"). */
    public synchronized List<String> requests() {
        List<String> list = new ArrayList<>();
        for (String[] r : requests) list.add(r[0] + " " + r[1]);
        return list;
    }
    /** Takes the ad of a waterfall entry out of the seed (its requests then answer 403, no ad). */
    public synchronized void withdrawAd(int waterfallId) {
        JsonArray left = new JsonArray();
        for (JsonElement a : ads) if (a.getAsJsonObject().get("waterfall_id").getAsInt() != waterfallId) left.add(a);
        ads = left;
    }

    // =====================================================================================
    // seed
    // =====================================================================================

    private void load(Path seed) throws IOException {
        JsonObject s = new JsonParser().parse(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : s.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.mobile = o.get("mobile").getAsString();
            u.userId = o.get("user_id").getAsString();
            u.password = o.get("password").getAsString();
            u.countdownDays = o.has("countdown_days") ? o.get("countdown_days").getAsInt() : 30;
            u.promocode = "P" + u.userId;
            for (Map.Entry<String, JsonElement> d : o.getAsJsonObject("details").entrySet()) u.details.put(d.getKey(), d.getValue().getAsString());
            for (JsonElement i : o.getAsJsonArray("interests")) u.interests.add(i.getAsInt());
            users.put(u.mobile, u);
        }
        config = s.getAsJsonObject("config");
        waterfall = s.getAsJsonArray("waterfall");
        ads = s.getAsJsonArray("ads");
        offers = s.getAsJsonArray("offers");
        offerwallCacheTimeout = s.get("offerwall_cache_timeout").getAsInt();
        content = s.getAsJsonObject("content");
        for (Map.Entry<String, JsonElement> i : s.getAsJsonObject("images").entrySet()) {
            images.put(i.getKey(), png(Integer.parseInt(i.getValue().getAsString(), 16)));
        }
    }

    private static byte[] png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // =====================================================================================
    // requests
    // =====================================================================================

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String endpoint = path.startsWith(ROOT) ? path.substring(ROOT.length()) : path;
        Reply reply;
        try {
            Map<String, String> p = new LinkedHashMap<>();
            parsePairs(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex);
            if (body.length > 0) {
                JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) p.put(e.getKey(), e.getValue().getAsString());
                }
            }
            synchronized (this) {
                calls.computeIfAbsent(endpoint, k -> new ArrayList<>()).add(p);
                reply = route(endpoint, p);
                requests.add(new String[]{endpoint, String.valueOf(reply.code)});
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = json(500, o("error_message", "Stub error: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(reply.body); }
        if (verbose) System.out.println("[sdk-stub] " + endpoint + " -> " + reply.code);
    }

    private Reply route(String endpoint, Map<String, String> p) {
        if (endpoint.startsWith("img/")) {
            byte[] image = images.get(endpoint.substring(4));
            return image == null ? json(404, o("error_message", "no image")) : new Reply(200, image, "image/png");
        }
        switch (endpoint) {
            case "SendVerify": return sendVerify(p);
            case "CheckVerificationCode": return checkVerificationCode(p);
            case "IsUserRegistered": return ok(o("result", String.valueOf(isRegistered(p.get("mobile")))));
            case "Register": return register(p);
            case "RegisterSoftSignup": return registerSoftSignup(p);
            case "LoginSoftSignup": return loginSoftSignup();
            case "GetUserDetails": return getUserDetails(p);
            case "SetUserDetails": return setUserDetails(p);
            case "GetUserInterests": return getUserInterests(p);
            case "SetUserInterests": return setUserInterests(p);
            case "ResetPasswordEmailRequest": return resetPasswordRequest(p);
            case "CheckPasswordResetCode": return checkPasswordResetCode(p);
            case "GetCollectingInfo": return collectingInfo(p);
            case "GetGeneralConfig": return generalConfig();
            case "SetUserDeviceDetails": return ok(o("result", true));
            case "GetAdWaterfall": return user(p) == null ? json(403, o("error_message", "not logged in")) : ok(o("entries", waterfall));
            case "GetPremiumAd": return ad(p, 1);
            case "GetLeadVideoAd": return ad(p, 3);
            case "GetLeadPremiumAd": return ad(p, 4);
            case "ProxiedContent": return proxiedContent(p);
            case "FireOptTracking": return ok(o("result", true));
            case "UserSwipe": return swipe(p, "UserSwipe");
            case "UserSwipePopup": return swipe(p, "UserSwipePopup");
            case "UserVideoSwipe": return ok(o("type", "UserVideoSwipe"));
            case "VideoCompletionTracker": return ok(o("result", true));
            case "GetFyberOfferwall": return offerwall(p);
            case "ContentFeedServlet": return contentFeed(p);
            case "SendCrashReport": return p.containsKey("stacktrace") ? ok(o("result", true)) : json(400, o("error_message", "no stacktrace"));
            default: return json(404, o("error_message", "unknown endpoint " + endpoint));
        }
    }

    // ---- sign-in ----

    private Reply sendVerify(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        if (!mobile.matches("0?9\\d{9}|639\\d{9}")) {
            return ok(o("result", false, "sms_result", false, "message_type", 4,
                    "message", "Please enter a valid mobile number.", "message_code", "invalid_mobile"));
        }
        String code = String.format(Locale.ROOT, "%04d", rnd.nextInt(10000));
        String guid = UUID.randomUUID().toString();
        pending.put(mobile, new String[]{guid, code});
        lastCode.put(mobile, code);
        System.out.println("[sdk-stub] SMS to " + mobile + ": your verification code is " + code);
        return ok(o("result", true, "sms_result", true, "guid", guid, "message_type", 1,
                "message", "A verification code was sent to " + mobile + ".", "message_code", "sms_sent"));
    }

    private Reply checkVerificationCode(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        String[] expected = pending.get(mobile);
        if (expected == null || !expected[0].equals(p.get("guid")) || !expected[1].equals(p.get("verification_code"))) {
            return ok(o("result", "false", "error_code", "invalid_code", "error_message", "The verification code is not correct."));
        }
        pending.remove(mobile);
        String session = newSession(mobile);
        User u = users.get(mobile);
        if (u != null && !u.soft) {
            return ok(o("result", "true", "session", session, "existing_user", "true", "user_id", u.userId));
        }
        return ok(o("result", "true", "session", session, "existing_user", "false"));
    }

    private Reply register(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        if (!mobile.equals(sessions.get(p.get("hash")))) {
            return ok(o("result", "false", "error_code", "not_verified"));
        }
        if (isRegistered(mobile)) {
            return ok(o("result", "false", "already_registered", "true"));
        }
        User u = newUser(mobile, null, false);
        takeDetails(u, p);
        return ok(o("result", "true", "user_id", u.userId));
    }

    private Reply registerSoftSignup(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        String password = p.getOrDefault("password", "");
        if (mobile.isEmpty() || password.isEmpty()) {
            return ok(o("result", "false", "error_code", "missing_mobile_or_password"));
        }
        User u = users.get(mobile);
        if (u != null) {
            if (!password.equals(u.password)) {
                return ok(o("result", "false", "error_code", "wrong_password"));
            }
            return ok(o("result", "true", "existing_user", true, "user_id", u.userId, "hash", newSession(mobile), "promocode", u.promocode));
        }
        u = newUser(mobile, password, true);
        takeDetails(u, p);
        return ok(o("result", "true", "existing_user", false, "promocode", u.promocode));
    }

    /** Makes a new non-verified account (the call names no user). */
    private Reply loginSoftSignup() {
        User u = newUser("soft-" + nextUserId, null, true);
        return ok(o("result", true, "userid", u.userId, "hash", newSession(u.mobile), "promocode", u.promocode));
    }

    // ---- user data ----

    private Reply getUserDetails(Map<String, String> p) {
        User u = user(p);
        if (u == null) {
            return ok(o("type", "GetUserDetails", "result", "false"));
        }
        JsonObject json = o("type", "GetUserDetails", "result", "true", "promocode", u.promocode);
        for (Map.Entry<String, String> d : u.details.entrySet()) json.addProperty(d.getKey(), d.getValue());
        return ok(json);
    }

    private Reply setUserDetails(Map<String, String> p) {
        User u = user(p);
        if (u == null) {
            return ok(o("result", "false"));
        }
        takeDetails(u, p);
        return ok(o("result", "true"));
    }

    private Reply getUserInterests(Map<String, String> p) {
        User u = user(p);
        return u == null ? ok(o("result", "false")) : ok(o("result", "true", "categories", u.interests));
    }

    private Reply setUserInterests(Map<String, String> p) {
        User u = user(p);
        String categories = p.getOrDefault("categories", "");
        if (u == null || !categories.matches("\\d+(,\\d+)*")) {
            return ok(o("result", "false"));
        }
        u.interests.clear();
        for (String c : categories.split(",")) u.interests.add(Integer.parseInt(c));
        return ok(o("result", "true"));
    }

    private Reply resetPasswordRequest(Map<String, String> p) {
        String key = p.getOrDefault("email", "");
        for (User u : users.values()) {
            if (key.equals(u.mobile) || key.equals(u.details.get("email"))) {
                String code = String.format(Locale.ROOT, "%06d", rnd.nextInt(1000000));
                resetCodes.put(key, code);
                System.out.println("[sdk-stub] password reset code for " + key + ": " + code);
                return ok(o("result", "true"));
            }
        }
        return ok(o("result", key.isEmpty() ? "false" : "invalid"));
    }

    private Reply checkPasswordResetCode(Map<String, String> p) {
        String key = p.getOrDefault("user", "");
        String code = resetCodes.get(key);
        String password = p.getOrDefault("password", "");
        if (code == null || !code.equals(p.get("reset_code")) || password.isEmpty()) {
            return text("reset-false");
        }
        resetCodes.remove(key);
        for (User u : users.values()) {
            if (key.equals(u.mobile) || key.equals(u.details.get("email"))) u.password = password;
        }
        return text("reset-true");
    }

    private Reply collectingInfo(Map<String, String> p) {
        User u = user(p);
        if (u == null) {
            return ok(o("result", false));
        }
        return ok(o("result", true, "days_left", u.countdownDays, "last_active", u.lastActive));
    }

    // ---- configuration, ads and content ----

    private Reply generalConfig() {
        JsonObject json = config.deepCopy();
        if (json.has("wallpapers")) {
            for (JsonElement e : json.getAsJsonArray("wallpapers")) {
                JsonObject w = e.getAsJsonObject();
                w.addProperty("image_url", imageUrl(w.remove("image").getAsString()));
            }
        }
        return ok(json);
    }

    /** The ad of the requested waterfall entry, if that entry is of the asked ad type; else 403 (no ad). */
    private Reply ad(Map<String, String> p, int adTypeId) {
        if (user(p) == null) {
            return json(403, o("error_message", "not logged in"));
        }
        String waterfallId = p.getOrDefault("waterfall_id", "");
        for (JsonElement e : waterfall) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get("id").getAsString().equals(waterfallId) && entry.get("adTypeId").getAsInt() == adTypeId) {
                for (JsonElement a : ads) {
                    JsonObject seeded = a.getAsJsonObject();
                    if (seeded.get("waterfall_id").getAsString().equals(waterfallId)) {
                        JsonObject ad = seeded.getAsJsonObject("ad").deepCopy();
                        ad.addProperty("image_url", imageUrl(ad.remove("image").getAsString()));
                        return ok(o("type", seeded.get("response_type").getAsString(), "ad", ad));
                    }
                }
            }
        }
        return json(403, o("error_message", "no ad"));
    }

    private Reply proxiedContent(Map<String, String> p) {
        String src = p.getOrDefault("src", "");
        String prefix = imageUrl("");
        byte[] image = src.startsWith(prefix) ? images.get(src.substring(prefix.length())) : null;
        return image == null ? json(404, o("error_message", "unknown content")) : new Reply(200, image, "image/png");
    }

    /** Counts the popup impressions per ad source (the daily counts the SDK caps on). */
    private Reply swipe(Map<String, String> p, String type) {
        if ("UserSwipePopup".equals(type) && p.containsKey("source_id")) {
            int source = Integer.parseInt(p.get("source_id"));
            dailyCounts.merge(source, Integer.parseInt(p.getOrDefault("impressions", "0")), Integer::sum);
        }
        JsonArray counts = new JsonArray();
        for (Map.Entry<Integer, Integer> c : dailyCounts.entrySet()) counts.add(o("source", c.getKey(), "count", c.getValue()));
        return ok(o("type", type, "ad_daily_counts", counts, "force_update_timestamp", configTimestamp));
    }

    private Reply offerwall(Map<String, String> p) {
        if (user(p) == null) {
            return ok(o("error_message", "error_not_logged_in"));
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : offers) {
            JsonObject offer = e.getAsJsonObject().deepCopy();
            String thumbnail = imageUrl(offer.remove("thumbnail").getAsString());
            offer.addProperty("thumbnailHi", thumbnail);
            offer.addProperty("thumbnailLow", thumbnail);
            list.add(offer);
        }
        return ok(o("offers", list, "cache_timeout", offerwallCacheTimeout));
    }

    private Reply contentFeed(Map<String, String> p) {
        String type = p.getOrDefault("content_type", "");
        return ok(o("content_type", type, "page", p.getOrDefault("page", ""),
                "items", content.has(type) ? content.get(type) : new JsonArray()));
    }

    // ---- helpers ----

    private User user(Map<String, String> p) {
        User u = byId(p.get("user_id"));
        if (u == null || p.get("hash") == null || !u.mobile.equals(sessions.get(p.get("hash")))) {
            return null;
        }
        u.lastActive = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss", Locale.US).format(new Date());
        return u;
    }

    private User byId(String userId) {
        for (User u : users.values()) if (u.userId.equals(userId)) return u;
        return null;
    }

    private User newUser(String mobile, String password, boolean soft) {
        User u = new User();
        u.userId = String.valueOf(nextUserId++);
        u.mobile = mobile;
        u.password = password;
        u.soft = soft;
        u.countdownDays = 30;
        u.promocode = "P" + u.userId;
        users.put(mobile, u);
        return u;
    }

    private String newSession(String mobile) {
        String session = new BigInteger(128, rnd).toString(16);
        sessions.put(session, mobile);
        return session;
    }

    private static final String[] DETAIL_NAMES = {"email", "promoemails", "givenname", "firstname", "lastname", "region",
            "city", "gender", "birth", "student", "alcohol", "vehicle", "house", "married", "newsletter", "inspiration",
            "invitecode", "postcode"};

    private static void takeDetails(User u, Map<String, String> p) {
        for (String name : DETAIL_NAMES) if (p.containsKey(name)) u.details.put(name, p.get(name));
    }

    private static Reply ok(JsonObject json) { return json(200, json); }

    private static Reply json(int code, JsonObject json) {
        return new Reply(code, GSON.toJson(json).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static Reply text(String text) {
        return new Reply(200, text.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }

    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v == null ? null : GSON.toJsonTree(v));
        }
        return o;
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int k; (k = ex.getRequestBody().read(buf)) > 0; ) out.write(buf, 0, k);
        return out.toByteArray();
    }

    private static void parsePairs(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    // =====================================================================================
    // TLS: a self-signed certificate for 127.0.0.1, made once per JVM
    // =====================================================================================

    private static synchronized KeyStore keyStore() throws Exception {
        if (keyStore == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair pair = generator.generateKeyPair();
            byte[] sha256Rsa = der(0x30, der(0x06, hex("2A864886F70D01010B")), der(0x05));
            byte[] name = der(0x30, der(0x31, der(0x30, der(0x06, hex("550403")), der(0x0C, "127.0.0.1".getBytes(StandardCharsets.US_ASCII)))));
            SimpleDateFormat utc = new SimpleDateFormat("yyMMddHHmmss'Z'", Locale.ROOT);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            long now = System.currentTimeMillis();
            byte[] validity = der(0x30, der(0x17, utc.format(new Date(now - 86400000L)).getBytes(StandardCharsets.US_ASCII)),
                    der(0x17, utc.format(new Date(now + 365 * 86400000L)).getBytes(StandardCharsets.US_ASCII)));
            byte[] altName = der(0x30, der(0x06, hex("551D11")), der(0x04, der(0x30, der(0x87, new byte[]{127, 0, 0, 1}))));
            byte[] tbs = der(0x30, der(0xA0, der(0x02, new byte[]{2})), der(0x02, BigInteger.valueOf(now).toByteArray()),
                    sha256Rsa, name, validity, name, pair.getPublic().getEncoded(), der(0xA3, der(0x30, altName)));
            Signature signer = Signature.getInstance("SHA256withRSA");
            signer.initSign(pair.getPrivate());
            signer.update(tbs);
            byte[] signature = signer.sign();
            byte[] bits = new byte[signature.length + 1];
            System.arraycopy(signature, 0, bits, 1, signature.length);
            byte[] cert = der(0x30, tbs, sha256Rsa, der(0x03, bits));
            certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new java.io.ByteArrayInputStream(cert));
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            ks.load(null, null);
            ks.setKeyEntry("sdk-stub", pair.getPrivate(), new char[0], new X509Certificate[]{certificate});
            keyStore = ks;
        }
        return keyStore;
    }

    /** One DER element: tag, length and the concatenated parts. */
    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] part : parts) content.write(part, 0, part.length);
        int n = content.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (n < 128) {
            out.write(n);
        } else {
            byte[] len = BigInteger.valueOf(n).toByteArray();
            int skip = len[0] == 0 ? 1 : 0;
            out.write(0x80 | (len.length - skip));
            out.write(len, skip, len.length - skip);
        }
        byte[] c = content.toByteArray();
        out.write(c, 0, c.length);
        return out.toByteArray();
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}
