// Stand-in for the app's server (for tests and the start command): an in-memory fake of the rewards API, not the real backend.
package com.talribex.grewards.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * Serves the relative paths of ApiService under {@link #baseUrl()}, and the two absolute URLs
 * (daily-active-user log, version check) under {@link #dauUrl()} and {@link #versionUrl()}.
 * The user is found by the X-GlobeRewards-Mobile header; calls that need a session also need the
 * token issued by user/verify or user/register in X-GlobeRewards-Token (or X-GlobeRewards-UUID,
 * because some callers swap the two). A missing or stale session answers HTTP 401; business
 * errors answer HTTP 200 with {"status":false,"message":...}.
 */
public final class ApiStubServer {

    public static final String API = "/api/v1/";
    public static final String DAU_PATH = "/api/logs/daily-active-users";
    public static final String VERSION_PATH = "/api/app/version";
    static final String H_MOBILE = "X-GlobeRewards-Mobile", H_DEVICE = "X-GlobeRewards-Device",
            H_UUID = "X-GlobeRewards-UUID", H_TOKEN = "X-GlobeRewards-Token";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] DATA_KEYS = {"uuid", "name", "description", "keyword", "thumbnail", "image",
            "api_reward_id", "points", "expiration", "color", "use_api", "type", "send_to", "api_reward_name",
            "start_date", "end_date", "api_settings", "cart_limit", "rate"};
    private static final String[] VOUCHER_KEYS = {"uuid", "code", "name", "company", "logo", "thumbnail",
            "wallet_image", "banner", "expiry_date", "type", "description", "url", "reward_name", "partner_name"};
    private static final long OTP_TTL_MS = 5 * 60 * 1000L;

    private final HttpServer http;
    private final Random rnd = new Random();
    private volatile boolean verbose;
    private int seq = 1000;

    // ---- state (seeded from seed.json, then changed only by requests) ----
    private JsonObject settings, versions;
    private JsonArray walkthrough, coachmark, customFieldDefs, dashboardDefs, categories, campaigns, surveys, help;
    private int welcomePoints, pageSize;
    private double radiusKm;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, JsonObject> rewards = new LinkedHashMap<>(), merchants = new LinkedHashMap<>(),
            branches = new LinkedHashMap<>(), tenure = new LinkedHashMap<>(), securityCodes = new LinkedHashMap<>();
    private final List<JsonObject> vouchers = new ArrayList<>(), notifications = new ArrayList<>(),
            redemptions = new ArrayList<>(), surveyAnswers = new ArrayList<>(), ratings = new ArrayList<>(),
            dau = new ArrayList<>(), outbox = new ArrayList<>(), reports = new ArrayList<>();
    private final Map<String, Otp> otps = new HashMap<>();
    private final Map<String, String> lastOtp = new HashMap<>(), lastSecurityCode = new HashMap<>(),
            surveyState = new HashMap<>(), rateState = new HashMap<>();
    private final List<String> requests = new ArrayList<>();

    static final class Account {
        String uuid, mobile, firstName, lastName, gender, email, birthdate, province, municipality, photo, pin,
                token, deviceToken, primary, registered;
        int points, notifToggle = 1, pinFails;
        boolean pinStatus, secureRedemption;
        final Map<String, String> custom = new LinkedHashMap<>();
        final List<String> linked = new ArrayList<>(), cart = new ArrayList<>(), rawCustom = new ArrayList<>();
        final Set<String> wishlist = new LinkedHashSet<>(), devices = new LinkedHashSet<>();
    }

    static final class Otp {
        String code;
        long expires;
        int attempts;
        boolean verified;
    }

    static final class Req {
        String method, path;
        Headers headers;
        final Map<String, List<String>> form = new HashMap<>(), query = new HashMap<>();
        JsonElement json;
        String[] seg = new String[0];
        List<String> args = new ArrayList<>();
    }

    static final class Halt extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final JsonElement body;

        Halt(int code, JsonElement body) {
            super(null, null, false, false);
            this.code = code;
            this.body = body;
        }
    }

    // =====================================================================================
    // life cycle and public accessors
    // =====================================================================================

    private ApiStubServer(int port, Path seed) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        load(seed);
        http.createContext("/", this::handle);
        // the seed's pictures (https://img.example/...) are served from here, as one placeholder image
        final byte[] image = Files.readAllBytes(Paths.get("stubs/server/data/img.png"));
        http.createContext("/img/", ex -> {
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, image.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(image); }
        });
        http.start();
    }

    public static ApiStubServer start(int port) throws IOException {
        return start(port, seedPath());
    }

    public static ApiStubServer start(int port, Path seed) throws IOException {
        return new ApiStubServer(port, seed);
    }

    static Path seedPath() {
        String p = System.getProperty("stub.seed");
        Path path = Paths.get(p != null ? p : "stubs/server/data/seed.json");
        if (!Files.isRegularFile(path)) {
            throw new IllegalStateException("seed file not found: " + path.toAbsolutePath()
                    + " (run from /work/main or set -Dstub.seed=...)");
        }
        return path;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        final ApiStubServer s = start(port);
        s.verbose = true;
        System.out.println("[stub] listening: base " + s.baseUrl() + " | dau " + s.dauUrl() + " | version " + s.versionUrl());
        final CountDownLatch done = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> { s.stop(); done.countDown(); }));
        done.await();
    }

    public int port() { return http.getAddress().getPort(); }
    public String url(String path) { return "http://127.0.0.1:" + port() + (path.startsWith("/") ? path : "/" + path); }
    public String baseUrl() { return url(API); }
    public String dauUrl() { return url(DAU_PATH); }
    public String versionUrl() { return url(VERSION_PATH); }
    public void stop() { http.stop(0); }
    public void setVerbose(boolean v) { verbose = v; }

    public synchronized String lastOtp(String mobile) { return lastOtp.get(norm(mobile)); }
    public synchronized String lastSecurityCode(String mobile) { return lastSecurityCode.get(norm(mobile)); }
    public synchronized boolean isRegistered(String mobile) { return accounts.containsKey(norm(mobile)); }
    public synchronized String tokenOf(String mobile) { Account a = acct(mobile); return a == null ? null : a.token; }
    public synchronized String uuidOf(String mobile) { Account a = acct(mobile); return a == null ? null : a.uuid; }
    public synchronized Integer points(String mobile) { Account a = acct(mobile); return a == null ? null : a.points; }
    public synchronized void setPoints(String mobile, int points) { acct(mobile).points = points; }
    public synchronized String pin(String mobile) { Account a = acct(mobile); return a == null ? null : a.pin; }
    public synchronized boolean pinStatus(String mobile) { Account a = acct(mobile); return a != null && a.pinStatus; }
    public synchronized boolean secureRedemption(String mobile) { Account a = acct(mobile); return a != null && a.secureRedemption; }
    public synchronized int notifToggle(String mobile) { Account a = acct(mobile); return a == null ? -1 : a.notifToggle; }
    public synchronized String deviceToken(String mobile) { Account a = acct(mobile); return a == null ? null : a.deviceToken; }
    public synchronized JsonObject user(String mobile) { Account a = acct(mobile); return a == null ? null : userJson(a); }
    public synchronized List<String> linkedMobiles(String mobile) { Account a = acct(mobile); return a == null ? null : new ArrayList<>(a.linked); }
    public synchronized List<String> wishlist(String mobile) { Account a = acct(mobile); return a == null ? null : new ArrayList<>(a.wishlist); }
    public synchronized List<String> cart(String mobile) { Account a = acct(mobile); return a == null ? null : new ArrayList<>(a.cart); }
    public synchronized Integer stock(String rewardUuid) { JsonObject r = rewards.get(rewardUuid); return r == null ? null : n(r, "stock", 0); }
    public synchronized List<JsonObject> redemptions(String mobile) { return copies(redemptions, "mobile", norm(mobile)); }
    public synchronized List<JsonObject> vouchers(String mobile) { return copies(vouchers, "mobile", norm(mobile)); }
    public synchronized List<JsonObject> notifications(String mobile) { return copies(notifications, "mobile", norm(mobile)); }
    public synchronized int unreadCount(String mobile) { return unread(norm(mobile)); }
    public synchronized boolean isRead(String messageId) { JsonObject n = byKey(notifications, "uuid", messageId); return n != null && b(n, "read", false); }
    public synchronized List<JsonObject> surveyAnswers(String mobile) { return copies(surveyAnswers, "mobile", norm(mobile)); }
    public synchronized String surveyState(String mobile, String surveyUuid) { return surveyState.get(norm(mobile) + "|" + surveyUuid); }
    public synchronized List<JsonObject> ratings(String mobile) { return copies(ratings, "mobile", norm(mobile)); }
    public synchronized String ratingState(String mobile, String rewardUuid) { return rateState.get(norm(mobile) + "|" + rewardUuid); }
    public synchronized JsonObject tenure(String mobile) { JsonObject t = tenure.get(norm(mobile)); return t == null ? null : t.deepCopy(); }
    public synchronized List<JsonObject> dauLog() { return copies(dau, null, null); }
    public synchronized List<JsonObject> outbox() { return copies(outbox, null, null); }
    public synchronized List<JsonObject> reports() { return copies(reports, null, null); }
    public synchronized List<String> requests() { return new ArrayList<>(requests); }
    public synchronized void setSetting(String key, Object value) { settings.add(key, tree(value)); }
    public synchronized void setVersion(String app, String version) { versions.addProperty(app, version); }

    // =====================================================================================
    // seed
    // =====================================================================================

    private void load(Path seed) throws IOException {
        JsonObject s = new JsonParser().parse(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)
                .replace("https://img.example/", url("/img/"))).getAsJsonObject();
        settings = obj(s, "settings");
        versions = obj(s, "versions");
        walkthrough = arr(s, "walkthrough");
        coachmark = arr(s, "coachmark");
        customFieldDefs = arr(s, "custom_fields");
        dashboardDefs = arr(s, "dashboard");
        categories = arr(s, "categories");
        campaigns = arr(s, "campaigns");
        surveys = arr(s, "surveys");
        help = arr(s, "help_and_support");
        welcomePoints = n(s, "welcome_points", 0);
        pageSize = Math.max(1, n(s, "page_size", 10));
        radiusKm = s.has("nearby_radius_km") ? s.get("nearby_radius_km").getAsDouble() : 5;
        for (JsonObject u : objs(arr(s, "users"))) {
            Account a = new Account();
            a.uuid = s(u, "uuid");
            a.mobile = norm(s(u, "mobile"));
            a.firstName = s(u, "first_name");
            a.lastName = s(u, "last_name");
            a.gender = s(u, "gender");
            a.email = s(u, "email");
            a.birthdate = s(u, "birthdate");
            a.province = s(u, "province");
            a.municipality = s(u, "municipality");
            a.photo = s(u, "photo");
            a.points = n(u, "points", 0);
            a.pin = s(u, "pin");
            a.pinStatus = b(u, "pin_status", false);
            a.secureRedemption = b(u, "secure_redemption", false);
            a.notifToggle = n(u, "notif_toggle", 1);
            a.token = s(u, "token");
            a.registered = s(u, "registered") != null ? s(u, "registered") : LocalDate.now().toString();
            for (JsonElement d : arr(u, "devices")) a.devices.add(d.getAsString());
            for (JsonElement m : arr(u, "linked")) a.linked.add(norm(m.getAsString()));
            for (Map.Entry<String, JsonElement> e : obj(u, "custom_fields").entrySet()) a.custom.put(e.getKey(), e.getValue().getAsString());
            accounts.put(a.mobile, a);
        }
        for (Account a : accounts.values()) for (String m : a.linked) if (accounts.containsKey(m)) accounts.get(m).primary = a.mobile;
        for (JsonObject r : objs(arr(s, "rewards"))) rewards.put(s(r, "uuid"), r);
        for (JsonObject m : objs(arr(s, "merchants"))) {
            merchants.put(s(m, "uuid"), m);
            for (JsonObject br : objs(arr(m, "branches"))) {
                br.addProperty("merchant", s(m, "uuid"));
                br.addProperty("mobile", norm(s(br, "mobile")));
                branches.put(s(br, "uuid"), br);
            }
        }
        for (JsonObject t : objs(arr(s, "tenure"))) tenure.put(norm(s(t, "msisdn")), t);
        for (JsonObject v : objs(arr(s, "vouchers"))) { v.addProperty("mobile", norm(s(v, "mobile"))); vouchers.add(v); }
        for (JsonObject n : objs(arr(s, "notifications"))) { n.addProperty("mobile", norm(s(n, "mobile"))); notifications.add(n); }
        for (JsonObject r : objs(arr(s, "redemptions"))) { r.addProperty("mobile", norm(s(r, "mobile"))); redemptions.add(r); }
    }

    // =====================================================================================
    // HTTP plumbing
    // =====================================================================================

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String body;
        Req r = new Req();
        try {
            r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            r.path = ex.getRequestURI().getPath();
            r.headers = ex.getRequestHeaders();
            parsePairs(ex.getRequestURI().getRawQuery(), r.query);
            String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String ct = r.headers.getFirst("Content-Type");
            if (ct != null && ct.toLowerCase(Locale.ROOT).contains("x-www-form-urlencoded")) parsePairs(text, r.form);
            else if (!text.trim().isEmpty()) r.json = new JsonParser().parse(text);
            Object res;
            synchronized (this) {
                requests.add(r.method + " " + r.path);
                res = route(r);
            }
            body = GSON.toJson(res instanceof JsonElement ? (JsonElement) res : tree(res));
        } catch (Halt h) {
            code = h.code;
            body = GSON.toJson(h.body);
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            code = 400;
            body = GSON.toJson(o("status", false, "message", "Bad request: " + e.getMessage()));
        } catch (RuntimeException e) {
            code = 500;
            body = GSON.toJson(o("status", false, "message", "Stub error: " + e));
            e.printStackTrace();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        if (verbose) System.out.println("[stub] " + r.method + " " + r.path + " -> " + code);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int k; (k = in.read(buf)) > 0; ) out.write(buf, 0, k);
        return out.toByteArray();
    }

    private static void parsePairs(String raw, Map<String, List<String>> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    /** Matches method and a path pattern in which "*" is one captured segment. */
    private static boolean is(Req r, String method, String pattern) {
        if (!r.method.equals(method)) return false;
        String[] p = pattern.split("/");
        if (p.length != r.seg.length) return false;
        List<String> args = new ArrayList<>();
        for (int i = 0; i < p.length; i++) {
            if (p[i].equals("*")) args.add(r.seg[i]);
            else if (!p[i].equals(r.seg[i])) return false;
        }
        r.args = args;
        return true;
    }

    private Object route(Req r) {
        if (r.path.equals(DAU_PATH) && r.method.equals("POST")) return dauLog(r);
        if (r.path.equals(VERSION_PATH) && r.method.equals("POST")) return version(r);
        if (!r.path.startsWith(API)) throw notFound(r);
        String rest = r.path.substring(API.length());
        while (rest.endsWith("/")) rest = rest.substring(0, rest.length() - 1);
        r.seg = rest.split("/");
        // settings
        if (is(r, "GET", "settings/splash") || is(r, "GET", "settings")) return splash(r);
        if (is(r, "GET", "settings/walkthrough")) return o("status", true, "message", "", "setting", walkthrough);
        if (is(r, "GET", "settings/coachmark")) return o("status", true, "message", "", "setting", coachmark);
        // one-time code, registration, profile, accounts
        if (is(r, "GET", "user/otp")) return sendOtp(r);
        if (is(r, "POST", "user/verify")) return verifyOtp(r);
        if (is(r, "POST", "user/register")) return register(r);
        if (is(r, "POST", "user/update")) return updateProfile(r);
        if (is(r, "GET", "user/custom-fields")) return customFields(r);
        if (is(r, "POST", "user/device-token")) return deviceToken(r);
        if (is(r, "POST", "user/update-notif")) return updateNotif(r);
        if (is(r, "GET", "user/accounts")) return profile(session(r), "", true);
        if (is(r, "GET", "user/delete-account/*")) return unlinkAccount(r);
        if (is(r, "GET", "user/device/delete")) return deviceDelete(r);
        // PIN and security code
        if (is(r, "POST", "user/set-pin")) return setPin(r);
        if (is(r, "POST", "user/change-pin")) return changePin(r);
        if (is(r, "POST", "user/verify-pin")) return verifyPin(r);
        if (is(r, "POST", "user/set-pin-status")) return setPinStatus(r);
        if (is(r, "POST", "user/reset-pin")) return resetPin(r);
        if (is(r, "GET", "security/set_secure_redemption/*")) return setSecure(r);
        if (is(r, "GET", "security/generate")) return generateCode(r);
        if (is(r, "POST", "security/validate")) return validateCode(r);
        // dashboard, points, ratings
        if (is(r, "POST", "user/dashboard")) return dashboard(r);
        if (is(r, "GET", "user/points")) { Account a = session(r); return o("status", true, "points", String.valueOf(a.points), "message", ""); }
        if (is(r, "GET", "ratings")) return ratingList(r);
        if (is(r, "POST", "rewards/rate/multiple")) return rate(r, "rated");
        if (is(r, "POST", "ratings/not_now/multiple")) return rate(r, "not_now");
        if (is(r, "POST", "ratings/no_thanks/multiple")) return rate(r, "no_thanks");
        // reward lists
        if (is(r, "GET", "rewards/details/*")) return rewardDetails(r);
        if (is(r, "GET", "rewards/whats-hot")) return products("What's Hot", list("whats-hot", session(r), null, null), session(r));
        if (is(r, "GET", "rewards/free-treats")) return products("Free Treats", list("free-treats", session(r), null, null), session(r));
        if (is(r, "GET", "rewards/free-treats/categories")) return freeTreatCategories(r);
        if (is(r, "GET", "rewards/within-points")) return products("Within Your Points", list("within-points", session(r), null, null), session(r));
        if (is(r, "GET", "rewards/past-redeemed")) return products("Past Redeemed", list("past-redeemed", session(r), null, null), session(r));
        if (is(r, "POST", "rewards/nearby-offers")) return products("Nearby Offers", list("nearby-offers", session(r), dbl(f(r, "latitude")), dbl(f(r, "longitude"))), session(r));
        if (is(r, "GET", "rewards/categories")) { session(r); return o("status", true, "message", "", "title", "Categories", "categories", categories); }
        if (is(r, "GET", "rewards/category/*")) return category(r);
        if (is(r, "POST", "rewards")) return search(r);
        // wishlist and cart
        if (is(r, "GET", "wishlist")) return wishlist(r, null, false);
        if (is(r, "GET", "wishlist/add/*")) return wishlist(r, r.args.get(0), true);
        if (is(r, "GET", "wishlist/delete/*")) return wishlist(r, r.args.get(0), false);
        if (is(r, "POST", "reward/cart")) return cart(r);
        // redemption
        if (is(r, "POST", "reward/redeem")) return redeem(r, false);
        if (is(r, "POST", "rewards/share")) return redeem(r, true);
        if (is(r, "POST", "reward/redeem/partners")) return redeemPartner(r);
        if (is(r, "GET", "reward/redeem/free/*")) return redeemFree(r);
        if (is(r, "POST", "merchant/redeem")) return redeemMerchant(r);
        if (is(r, "POST", "consumer/validate")) return validateConsumer(r);
        // branches
        if (is(r, "GET", "branches/details/*") || is(r, "POST", "branches/details/*")) return branch(r, branches.get(r.args.get(0)));
        if (is(r, "GET", "branches/mobile/*") || is(r, "POST", "branches/mobile/*")) return branch(r, byKey(branches.values(), "mobile", norm(r.args.get(0))));
        // history
        if (is(r, "GET", "user/redemption_history")) return history(r);
        if (is(r, "POST", "user/redemption_history/email")) return historyEmail(r);
        // notifications ("count" is matched before the page route)
        if (is(r, "GET", "user/notifications/count")) { Account a = session(r); return o("status", true, "count", unread(a.mobile)); }
        if (is(r, "GET", "user/notifications/*/read")) return readMessage(r);
        if (is(r, "GET", "user/notifications/*")) return notificationsPage(r);
        // help and support
        if (is(r, "GET", "help-and-support")) { session(r); return o("status", true, "message", "", "help_and_support", help); }
        if (is(r, "GET", "help-and-support/details/*")) return helpDetails(r);
        if (is(r, "POST", "help-and-support/email/*")) return helpEmail(r);
        if (is(r, "POST", "help-and-support/report/report-a-problem")) return report(r);
        // points
        if (is(r, "POST", "points/share")) return sharePoints(r);
        if (is(r, "POST", "points/request")) return requestPoints(r);
        // survey
        if (is(r, "GET", "survey")) return survey(r);
        if (is(r, "GET", "survey/status")) { Account a = session(r); return o("status", true, "message", "", "survey", pendingSurvey(a) != null); }
        if (is(r, "POST", "survey/answer")) return answerSurvey(r);
        if (is(r, "GET", "survey/cancel/*")) return cancelSurvey(r);
        // vouchers, tenure, campaign ("claim" is matched before the type route)
        if (is(r, "GET", "vouchers/list/*")) return voucherList(r);
        if (is(r, "GET", "vouchers")) return voucher(r);
        if (is(r, "POST", "tenure/claim")) return tenureClaim(r);
        if (is(r, "POST", "tenure/*")) return tenureStatus(r);
        if (is(r, "GET", "campaign/banner")) return campaign(r);
        // test call
        if (is(r, "POST", "login")) {
            Account a = byKey(accounts.values(), f(r, "email"));
            return a == null ? o("status", false, "msg", "Unknown email.") : o("status", true, "msg", "Welcome " + a.firstName + "!");
        }
        throw notFound(r);
    }

    private static Halt notFound(Req r) {
        return new Halt(404, o("status", false, "message", "No such endpoint: " + r.method + " " + r.path));
    }

    // =====================================================================================
    // auth
    // =====================================================================================

    /** The account named by the mobile header whose token is in the Token (or UUID) header; else 401. */
    private Account session(Req r) {
        String t = h(r, H_TOKEN), u = h(r, H_UUID);
        Account a = accounts.get(norm(h(r, H_MOBILE)));
        if (a == null || a.token == null || !(a.token.equals(t) || a.token.equals(u))) {
            a = null;
            for (Account x : accounts.values()) if (x.token != null && (x.token.equals(t) || x.token.equals(u))) a = x;
        }
        if (a == null) throw new Halt(401, o("status", false, "message", "Your session has expired. Please log in again."));
        return a;
    }

    private Account optSession(Req r) {
        try { return session(r); } catch (Halt h) { return null; }
    }

    /** The account named by the mobile header (calls that send no token). */
    private Account known(Req r) {
        Account a = accounts.get(norm(h(r, H_MOBILE)));
        if (a == null) throw fail("This mobile number is not registered.");
        return a;
    }

    // =====================================================================================
    // settings, OTP, registration, profile
    // =====================================================================================

    private Object splash(Req r) {
        Account a = optSession(r);
        JsonObject st = settings.deepCopy();
        st.addProperty("balance", a == null ? "0" : String.valueOf(a.points));
        st.addProperty("message_count", a == null ? 0 : unread(a.mobile));
        if (a != null) st.add("user", userJson(a));
        return o("status", true, "message", "", "setting", st);
    }

    private Object sendOtp(Req r) {
        String m = norm(h(r, H_MOBILE));
        if (m == null || !m.matches("09\\d{9}")) throw fail("Please enter a valid mobile number.");
        Otp otp = new Otp();
        otp.code = String.format("%06d", rnd.nextInt(1000000));
        otp.expires = System.currentTimeMillis() + OTP_TTL_MS;
        otps.put(m, otp);
        lastOtp.put(m, otp.code);
        // Although the answer says the code was sent, nothing is delivered to the phone: the code
        // is only printed to standard output and kept in lastOtp, where tests read it through
        // lastOtp(mobile).
        System.out.println("[stub] OTP for " + m + ": " + otp.code);
        return ok("A one-time PIN has been sent to " + m + ".");
    }

    private Otp checkOtp(String m, String code) {
        Otp otp = m == null ? null : otps.get(m);
        if (otp == null) throw pfail("Please request a one-time PIN first.");
        if (System.currentTimeMillis() > otp.expires) { otps.remove(m); throw pfail("Your one-time PIN has expired. Please request a new one."); }
        if (otp.attempts >= 5) { otps.remove(m); throw pfail("Too many attempts. Please request a new one-time PIN."); }
        if (!otp.code.equals(code)) { otp.attempts++; throw pfail("The one-time PIN you entered is incorrect."); }
        return otp;
    }

    /** user/verify: log-in (no UUID header) or linking this mobile to the account named by the UUID header. */
    private Object verifyOtp(Req r) {
        String m = norm(h(r, H_MOBILE));
        Otp otp = checkOtp(m, f(r, "pin"));
        Account a = accounts.get(m);
        String ownerUuid = h(r, H_UUID);
        Account owner = empty(ownerUuid) ? null : byUuid(ownerUuid);
        if (!empty(ownerUuid) && owner == null) throw new Halt(401, o("status", false, "message", "Your session has expired. Please log in again."));
        if (owner != null && owner != a) {
            owner = group(owner);
            if (a == null) throw pfail("Only registered numbers can be added to your account.");
            if (a == owner || owner.linked.contains(a.mobile)) throw pfail("This number is already linked to your account.");
            if (a.primary != null || !a.linked.isEmpty()) throw pfail("This number is already linked to another account.");
            owner.linked.add(a.mobile);
            a.primary = owner.mobile;
            if (a.token == null) a.token = newToken();
            otps.remove(m);
            return profile(owner, a.mobile + " has been added to your accounts.", true);
        }
        if (a == null) {
            otp.verified = true;
            otp.expires = System.currentTimeMillis() + 6 * OTP_TTL_MS;
            return o("status", true, "message", "Mobile number verified. Please complete your registration.",
                    "is_registered", false, "user", o("mobile", m, "balance", "0"));
        }
        otps.remove(m);
        if (a.token == null) a.token = newToken();
        if (!empty(h(r, H_DEVICE))) a.devices.add(h(r, H_DEVICE));
        return profile(a, "Welcome back, " + a.firstName + "!", true);
    }

    private Object register(Req r) {
        String m = norm(h(r, H_MOBILE));
        if (m == null || !m.matches("09\\d{9}")) throw pfail("Please enter a valid mobile number.");
        if (accounts.containsKey(m)) throw pfail("This mobile number is already registered.");
        Otp otp = otps.get(m);
        if (otp == null || !otp.verified || System.currentTimeMillis() > otp.expires || !otp.code.equals(f(r, "pin")))
            throw pfail("Please verify your mobile number first.");
        if (!"true".equalsIgnoreCase(f(r, "agree"))) throw pfail("Please agree to the Terms and Conditions.");
        if (empty(f(r, "first_name")) || empty(f(r, "last_name"))) throw pfail("Please provide your first and last name.");
        Account a = new Account();
        a.uuid = "u-" + UUID.randomUUID().toString().substring(0, 8);
        a.mobile = m;
        a.firstName = f(r, "first_name");
        a.lastName = f(r, "last_name");
        a.gender = f(r, "gender");
        a.email = f(r, "email");
        a.birthdate = f(r, "birthdate");
        a.province = f(r, "province");
        a.municipality = f(r, "municipality");
        a.photo = "";
        a.points = welcomePoints;
        a.token = newToken();
        a.registered = LocalDate.now().toString();
        if (!empty(h(r, H_DEVICE))) a.devices.add(h(r, H_DEVICE));
        accounts.put(m, a);
        otps.remove(m);
        notify(m, "Welcome!", "Thanks for joining. You received " + welcomePoints + " welcome points.", "points", null, null, welcomePoints);
        // is_registered true would tell the app the number was registered before
        return profile(a, "Registration successful.", false);
    }

    /** user/update as a JSON UserData body (updateProfileBody) or as a form (updateProfile). */
    private Object updateProfile(Req r) {
        Account a = session(r);
        JsonObject u = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : null;
        String[] keys = {"first_name", "last_name", "gender", "email", "birthdate", "province", "municipality", "photo"};
        Map<String, String> v = new HashMap<>();
        for (String k : keys) v.put(k, u != null ? s(u, k) : f(r, k));
        if (v.get("birthdate") != null && !v.get("birthdate").isEmpty() && date(v.get("birthdate")) == null)
            throw pfail("Please enter a valid birthdate (yyyy-MM-dd).");
        if (v.get("first_name") != null && v.get("first_name").trim().isEmpty()) throw pfail("First name may not be empty.");
        if (!empty(v.get("first_name"))) a.firstName = v.get("first_name");
        if (!empty(v.get("last_name"))) a.lastName = v.get("last_name");
        if (!empty(v.get("gender"))) a.gender = v.get("gender");
        if (!empty(v.get("email"))) a.email = v.get("email");
        if (!empty(v.get("birthdate"))) a.birthdate = v.get("birthdate");
        if (!empty(v.get("province"))) a.province = v.get("province");
        if (!empty(v.get("municipality"))) a.municipality = v.get("municipality");
        if (!empty(v.get("photo"))) a.photo = v.get("photo");
        if (u != null) {
            for (JsonObject cf : objs(arr(u, "custom_fields"))) if (s(cf, "uuid") != null) a.custom.put(s(cf, "uuid"), s(cf, "value"));
        } else if (r.form.containsKey("custom_fields")) {
            a.rawCustom.clear();
            a.rawCustom.addAll(r.form.get("custom_fields"));
        }
        return profile(a, "Thank you for updating your profile.", false);
    }

    private Object customFields(Req r) {
        Account a = accounts.get(norm(h(r, H_MOBILE)));
        JsonArray out = new JsonArray();
        for (JsonObject d : objs(customFieldDefs)) {
            JsonObject c = d.deepCopy();
            if (a != null && a.custom.containsKey(s(d, "uuid"))) c.addProperty("value", a.custom.get(s(d, "uuid")));
            out.add(c);
        }
        return o("status", true, "message", "", "custom_fields", out);
    }

    private Object deviceToken(Req r) {
        Account a = session(r);
        a.deviceToken = f(r, "token");
        return ok("Device registered.");
    }

    private Object updateNotif(Req r) {
        Account a = session(r);
        int v = Integer.parseInt(f(r, "notif_toggle") == null ? "x" : f(r, "notif_toggle").trim());
        if (v != 0 && v != 1) throw fail("Invalid notification setting.");
        a.notifToggle = v;
        return ok(v == 1 ? "Notifications turned on." : "Notifications turned off.");
    }

    private Object unlinkAccount(Req r) {
        Account a = session(r);
        Account owner = group(a);
        String m = norm(r.args.get(0));
        if (!owner.linked.contains(m)) throw pfail("This number is not linked to your account.");
        owner.linked.remove(m);
        Account t = accounts.get(m);
        if (t != null) t.primary = null;
        return profile(a == t ? t : a, m + " has been removed from your accounts.", true);
    }

    private Object deviceDelete(Req r) {
        Account a = known(r);
        a.devices.remove(h(r, H_DEVICE));
        a.token = null;
        a.deviceToken = null;
        return ok("You have been logged out of this device.");
    }

    // ---- PIN and security code ----

    private Object setPin(Req r) {
        Account a = known(r);
        String pin = f(r, "pin");
        if (pin == null || !pin.matches("\\d{6}")) throw fail("Your PIN must be 6 digits.");
        a.pin = pin;
        a.pinStatus = true;
        a.pinFails = 0;
        return ok("Your PIN has been set.");
    }

    private Object changePin(Req r) {
        Account a = known(r);
        String old = f(r, "old_pin"), nw = f(r, "new_pin"), cf = f(r, "confirm_pin");
        if (a.pin == null) throw fail("You have not set a PIN yet.");
        if (!a.pin.equals(old)) throw fail("Your current PIN is incorrect.");
        if (nw == null || !nw.matches("\\d{6}")) throw fail("Your PIN must be 6 digits.");
        if (!nw.equals(cf)) throw fail("The new PINs do not match.");
        if (nw.equals(old)) throw fail("Your new PIN must be different from your current PIN.");
        a.pin = nw;
        a.pinFails = 0;
        return ok("Your PIN has been changed.");
    }

    private Object verifyPin(Req r) {
        Account a = known(r);
        if (a.pin == null) throw fail("You have not set a PIN yet.");
        if (a.pinFails >= 5) throw fail("Too many incorrect attempts. Please reset your PIN.");
        if (!a.pin.equals(f(r, "pin"))) {
            a.pinFails++;
            throw fail("Incorrect PIN. " + (5 - a.pinFails) + " attempt(s) left.");
        }
        a.pinFails = 0;
        return ok("PIN verified.");
    }

    private Object setPinStatus(Req r) {
        Account a = known(r);
        boolean on = "true".equalsIgnoreCase(f(r, "pin_status")) || "1".equals(f(r, "pin_status"));
        if (on && a.pin == null) throw fail("Please set a PIN first.");
        a.pinStatus = on;
        return ok(on ? "PIN log-in turned on." : "PIN log-in turned off.");
    }

    private Object resetPin(Req r) {
        Account a = session(r);
        a.pin = String.format("%06d", rnd.nextInt(1000000));
        a.pinFails = 0;
        // The new PIN reaches no one but standard output, despite the answer text; tests can read
        // it back through pin(mobile).
        System.out.println("[stub] temporary PIN for " + a.mobile + ": " + a.pin);
        return ok("A temporary PIN has been sent to " + a.mobile + ".");
    }

    private Object setSecure(Req r) {
        Account a = session(r);
        String v = r.args.get(0);
        if (!v.equals("true") && !v.equals("false")) throw fail("Invalid setting.");
        a.secureRedemption = Boolean.parseBoolean(v);
        return ok(a.secureRedemption ? "Secure redemption turned on." : "Secure redemption turned off.");
    }

    private Object generateCode(Req r) {
        Account a = session(r);
        String id = "SVC-" + (++seq);
        String code = String.format("%06d", rnd.nextInt(1000000));
        securityCodes.put(id, o("mobile", a.mobile, "code", code, "used", false, "expires", System.currentTimeMillis() + OTP_TTL_MS));
        lastSecurityCode.put(a.mobile, code);
        // The code goes only to standard output and lastSecurityCode, not to the user's phone;
        // tests read it through lastSecurityCode(mobile).
        System.out.println("[stub] security code for " + a.mobile + ": " + code + " (service_id " + id + ")");
        return o("status", true, "message", "A security code has been sent to " + a.mobile + ".", "service_id", id);
    }

    private Object validateCode(Req r) {
        Account a = session(r);
        JsonObject c = securityCodes.get(f(r, "service_id"));
        if (c == null || !a.mobile.equals(s(c, "mobile"))) throw fail("Invalid service ID.");
        if (b(c, "used", false)) throw fail("This security code has already been used.");
        if (System.currentTimeMillis() > c.get("expires").getAsLong()) throw fail("This security code has expired.");
        if (!s(c, "code").equals(f(r, "service_code"))) throw fail("The security code you entered is incorrect.");
        c.addProperty("used", true);
        return ok("Security code verified.");
    }

    // =====================================================================================
    // dashboard, lists, search, categories, ratings
    // =====================================================================================

    private Object dashboard(Req r) {
        Account a = session(r);
        Double lat = dbl(f(r, "latitude")), lon = dbl(f(r, "longitude"));
        JsonArray out = new JsonArray();
        for (JsonObject d : objs(dashboardDefs)) {
            String type = s(d, "datatype");
            JsonArray set = new JsonArray();
            if ("categories".equals(type)) {
                for (JsonObject c : objs(categories))
                    set.add(o("name", s(c, "name"), "type", "category", "uuid", s(c, "uuid"), "image", s(c, "image"),
                            "category", Collections.singletonList(o("uuid", s(c, "uuid"), "name", s(c, "name")))));
            } else {
                for (JsonObject b : objs(arr(d, "banners"))) {
                    JsonObject c = b.deepCopy();
                    // a merchant promo opens like a reward: it carries that merchant's reward as "promo"
                    for (JsonObject rw : rewards.values())
                        if ("merchant".equals(s(b, "type")) && !c.has("promo") && available(rw) && s(b, "uuid").equals(s(rw, "merchant"))) c.add("promo", data(rw, a));
                    set.add(c);
                }
                for (JsonObject rw : list(type, a, lat, lon))
                    set.add(o("name", s(rw, "name"), "type", "reward", "uuid", s(rw, "uuid"), "image", s(rw, "image"), "promo", data(rw, a)));
            }
            if (set.size() == 0) continue;
            out.add(o("title", s(d, "title"), "datatype", type, "layout", s(d, "layout"), "description", s(d, "description"),
                    "banner_image", s(d, "banner_image"), "dataset", set));
        }
        return o("status", true, "message", "", "dashboard", out);
    }

    /** Rewards of one list type for this user, computed from the catalogue and the user's state. */
    private List<JsonObject> list(String type, Account a, Double lat, Double lon) {
        List<JsonObject> out = new ArrayList<>();
        if ("past-redeemed".equals(type)) {
            for (int i = redemptions.size() - 1; i >= 0; i--) {
                JsonObject rw = rewards.get(s(redemptions.get(i), "reward"));
                if (a.mobile.equals(s(redemptions.get(i), "mobile")) && rw != null && !out.contains(rw)) out.add(rw);
            }
            return out;
        }
        if ("nearby-offers".equals(type)) {
            if (lat == null || lon == null) return out;
            final Map<JsonObject, Double> dist = new HashMap<>();
            for (JsonObject rw : rewards.values()) {
                double d = distanceKm(rw, lat, lon);
                if (d <= radiusKm && available(rw)) { dist.put(rw, d); out.add(rw); }
            }
            out.sort(Comparator.comparing(dist::get));
            return out;
        }
        for (JsonObject rw : rewards.values()) {
            if (!available(rw)) continue;
            int p = n(rw, "points", 0);
            if (("whats-hot".equals(type) && b(rw, "hot", false)) || ("free-treats".equals(type) && p == 0)
                    || ("within-points".equals(type) && p > 0 && p <= a.points)) out.add(rw);
        }
        return out;
    }

    private JsonObject products(String title, Collection<JsonObject> list, Account a) {
        JsonArray free = new JsonArray(), paid = new JsonArray();
        for (JsonObject rw : list) (n(rw, "points", 0) == 0 ? free : paid).add(data(rw, a));
        return o("status", true, "message", list.isEmpty() ? "No rewards found." : "", "title", title,
                "rewards", o("free", free, "paid", paid));
    }

    private Object rewardDetails(Req r) {
        Account a = session(r);
        String id = r.args.get(0);
        JsonObject rw = rewards.containsKey(id) ? rewards.get(id) : byKey(rewards.values(), "keyword", id);
        if (rw == null) throw fail("Sorry, this reward could not be found.");
        return products(s(rw, "name"), Collections.singletonList(rw), a);
    }

    private Object category(Req r) {
        Account a = session(r);
        JsonObject c = byKey(objs(categories), "uuid", r.args.get(0));
        if (c == null) throw fail("Category not found.");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rw : rewards.values()) if (available(rw) && inCategory(rw, s(c, "uuid"))) out.add(rw);
        return products(s(c, "name"), out, a);
    }

    /** POST rewards: a "search" form field (searchRewards) or a FilterData JSON body (searchReward). */
    private Object search(Req r) {
        final Account a = session(r);
        JsonObject fd = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject();
        String text = r.json != null ? s(fd, "search") : f(r, "search");
        List<String> quick = strings(arr(fd, "quick_filter")), cats = strings(arr(fd, "categories"));
        final Double lat = fd.has("latitude") ? fd.get("latitude").getAsDouble() : null;
        final Double lon = fd.has("longitude") ? fd.get("longitude").getAsDouble() : null;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rw : rewards.values()) {
            if (!available(rw)) continue;
            if (!empty(text)) {
                String t = text.toLowerCase(Locale.ROOT);
                String hay = (s(rw, "name") + " " + s(rw, "description") + " " + s(rw, "keyword")).toLowerCase(Locale.ROOT);
                if (!hay.contains(t)) continue;
            }
            if (!cats.isEmpty()) {
                boolean any = false;
                for (String c : cats) {
                    JsonObject cat = byKey(objs(categories), "name", c);
                    any |= inCategory(rw, c) || (cat != null && inCategory(rw, s(cat, "uuid")));
                }
                if (!any) continue;
            }
            boolean keep = true;
            for (String q : quick) {
                String k = q.toLowerCase(Locale.ROOT).replace('_', '-');
                int p = n(rw, "points", 0);
                if (k.contains("within")) keep &= p > 0 && p <= a.points;
                else if (k.equals("free") || k.contains("free-treat")) keep &= p == 0;
                else if (k.equals("paid")) keep &= p > 0;
                else if (k.contains("hot")) keep &= b(rw, "hot", false);
                else if (k.contains("wish")) keep &= a.wishlist.contains(s(rw, "uuid"));
                else if (k.contains("near")) keep &= lat != null && lon != null && distanceKm(rw, lat, lon) <= radiusKm;
            }
            if (keep) out.add(rw);
        }
        String sort = s(fd, "sort") == null ? "" : s(fd, "sort").toLowerCase(Locale.ROOT);
        if (sort.contains("desc") || sort.contains("high")) out.sort(Comparator.comparing((JsonObject x) -> n(x, "points", 0)).reversed());
        else if (sort.contains("asc") || sort.contains("low") || sort.contains("point")) out.sort(Comparator.comparing((JsonObject x) -> n(x, "points", 0)));
        else if (sort.contains("name") || sort.contains("a-z")) out.sort(Comparator.comparing((JsonObject x) -> s(x, "name")));
        else if ((sort.contains("near") || sort.contains("dist")) && lat != null && lon != null)
            out.sort(Comparator.comparing((JsonObject x) -> distanceKm(x, lat, lon)));
        return products(empty(text) ? "Rewards" : "Results for \"" + text + "\"", out, a);
    }

    private Object freeTreatCategories(Req r) {
        Account a = session(r);
        JsonArray out = new JsonArray();
        for (JsonObject c : objs(categories)) {
            JsonArray free = new JsonArray();
            for (JsonObject rw : rewards.values()) {
                if (n(rw, "points", 0) != 0 || !available(rw) || !inCategory(rw, s(c, "uuid"))) continue;
                JsonObject rd = o("uuid", s(rw, "uuid"), "id", rewardIndex(rw), "name", s(rw, "name"), "description", s(rw, "description"),
                        "keyword", s(rw, "keyword"), "thumbnail", s(rw, "thumbnail"), "image", s(rw, "image"), "points", 0,
                        "color", s(rw, "color"), "send_to", s(rw, "send_to"), "cart_limit", n(rw, "cart_limit", 1),
                        "api_reward_id", s(rw, "api_reward_id"), "api_reward_name", s(rw, "api_reward_name"), "api_settings", new JsonArray(),
                        "use_api", o("api", s(rw, "use_api")), "max_redeem_per_user", n(rw, "max_redeem_per_user", 0),
                        "redeemable", limitReached(a, rw) ? 0 : 1, "status", 1, "ghp", 0, "postpaid", 1, "tm", 1,
                        "start_date", s(rw, "start_date"), "end_date", s(rw, "end_date"), "expiration", s(rw, "expiration"),
                        "merchant_id", s(rw, "merchant"));
                free.add(o("id", s(rw, "uuid"), "category", s(c, "name"), "datasource", "rewards", "type", "reward",
                        "rate", b(rw, "rate", false), "is_valid", !limitReached(a, rw), "reward", rd,
                        "app_id", "", "deeplink_url", "", "file", "", "link", "", "package_id", "", "promo", "", "url", "",
                        "target_file", "", "target_segment_id", ""));
            }
            if (free.size() > 0)
                out.add(o("uuid", s(c, "uuid"), "name", s(c, "name"), "image", s(c, "image"), "ghp", false, "postpaid", true,
                        "tm", true, "status_917", 1, "paid", new JsonArray(), "free", free));
        }
        return o("title", "Free Treats", "status", true, "rewards", out);
    }

    /** Rewards the user redeemed that ask for a rating and were not rated, declined or put off. */
    private Object ratingList(Req r) {
        Account a = session(r);
        List<JsonObject> pend = new ArrayList<>();
        for (JsonObject rw : list("past-redeemed", a, null, null))
            if (b(rw, "rate", false) && !rateState.containsKey(a.mobile + "|" + s(rw, "uuid"))) pend.add(rw);
        JsonArray out = new JsonArray();
        for (JsonObject rw : pend) out.add(data(rw, a));
        return o("status", true, "message", "", "ratings", out);
    }

    private Object rate(Req r, String state) {
        Account a = session(r);
        List<JsonObject> items = r.json != null && r.json.isJsonObject() ? objs(arr(r.json.getAsJsonObject(), "ratings")) : new ArrayList<JsonObject>();
        if (items.isEmpty()) throw fail("No ratings were sent.");
        for (JsonObject it : items) {
            JsonObject rw = rewards.get(s(it, "uuid"));
            if (rw == null || redeemedCount(a, s(it, "uuid")) == 0) throw fail("You can only rate rewards you have redeemed.");
            if (state.equals("rated") && (n(it, "rate", 0) < 1 || n(it, "rate", 0) > 5)) throw fail("Please give a rating from 1 to 5.");
        }
        for (JsonObject it : items) {
            rateState.put(a.mobile + "|" + s(it, "uuid"), state);
            if (state.equals("rated")) ratings.add(o("mobile", a.mobile, "uuid", s(it, "uuid"), "rate", n(it, "rate", 0), "details", s(it, "details")));
        }
        return ok(state.equals("rated") ? "Thank you for your feedback!" : "OK");
    }

    // =====================================================================================
    // wishlist, cart, redemption, branches
    // =====================================================================================

    private Object wishlist(Req r, String id, boolean add) {
        Account a = session(r);
        JsonArray affected = new JsonArray();
        String msg = "";
        if (id != null) {
            if (!b(settings, "wishlist", true)) throw fail("The wishlist is not available.");
            JsonObject rw = rewards.get(id);
            if (rw == null) throw fail("Sorry, this reward could not be found.");
            if (add) msg = a.wishlist.add(id) ? "Added to your wishlist." : "This reward is already in your wishlist.";
            else if (!a.wishlist.remove(id)) throw fail("This reward is not in your wishlist.");
            else msg = "Removed from your wishlist.";
            affected.add(data(rw, a));
        }
        JsonArray wl = new JsonArray();
        for (String w : a.wishlist) if (rewards.containsKey(w)) wl.add(data(rewards.get(w), a));
        return o("status", true, "message", msg, "rewards", id == null ? wl : affected, "wishlist", wl);
    }

    private Object cart(Req r) {
        Account a = session(r);
        List<String> ids = r.form.get("rewards[]");
        a.cart.clear();
        JsonArray out = new JsonArray();
        if (ids != null) for (String id : ids) if (rewards.containsKey(id) && !a.cart.contains(id)) { a.cart.add(id); out.add(data(rewards.get(id), a)); }
        if (a.cart.isEmpty()) throw fail("Your cart is empty.");
        JsonArray wl = new JsonArray();
        for (String w : a.wishlist) if (rewards.containsKey(w)) wl.add(data(rewards.get(w), a));
        return o("status", true, "message", "", "rewards", out, "wishlist", wl);
    }

    private static JsonObject redeemFailure(String msg) {
        return o("status", false, "message", msg, "redemption_status",
                o("success", new JsonArray(), "failed", Collections.singletonList(o("quantity", 0, "message", msg))));
    }

    /** reward/redeem (for oneself) and rewards/share (a gift to "recipient"): body Redeem. */
    private Object redeem(Req r, boolean gift) {
        Account a = session(r);
        JsonObject body = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject();
        List<JsonObject> items = objs(arr(body, "rewards"));
        if (items.isEmpty()) return redeemFailure("Your cart is empty.");
        Account to = a;
        if (gift) {
            if (!b(settings, "gifting", true)) return redeemFailure("Gifting is not available.");
            to = accounts.get(norm(s(body, "recipient")));
            if (to == null) return redeemFailure("The recipient is not a registered member.");
            if (to == a) return redeemFailure("You cannot send a gift to yourself.");
        }
        int limit = n(settings, "cart_limit", 0);
        if (limit > 0 && items.size() > limit) return redeemFailure("You can redeem up to " + limit + " rewards at a time.");
        JsonArray ok = new JsonArray(), failed = new JsonArray();
        for (JsonObject it : items) {
            String id = s(it, "uuid");
            int qty = Math.max(1, n(it, "quantity", 1));
            JsonObject rw = rewards.get(id);
            String err = rw == null ? "Sorry, this reward could not be found." : checkRedeemable(a, rw, qty);
            if (err != null) { failed.add(o("uuid", id, "quantity", qty, "message", err)); continue; }
            int cost = n(rw, "points", 0) * qty;
            a.points -= cost;
            rw.addProperty("stock", n(rw, "stock", 0) - qty);
            JsonObject rec = record(a, rw, s(rw, "name"), gift ? "gift" : "reward", cost, qty);
            if (gift) rec.addProperty("recipient", to.mobile);
            for (int i = 0; i < qty && "voucher".equals(s(rw, "type")); i++) issueVoucher(to, rw);
            if (gift) notify(to.mobile, "You received a gift!", a.firstName + " (" + a.mobile + ") sent you " + s(rw, "name") + ".", "gift", id, a.mobile, 0);
            else notify(a.mobile, "Redemption successful", "You redeemed " + qty + " x " + s(rw, "name") + " for " + cost + " points.", "redemption", id, null, cost);
            a.cart.remove(id);
            ok.add(o("uuid", id, "quantity", qty));
        }
        String msg = ok.size() > 0 ? (failed.size() == 0 ? "Redemption successful." : "Some rewards could not be redeemed.")
                : s(failed.get(0).getAsJsonObject(), "message");
        return o("status", ok.size() > 0, "message", msg, "redemption_status", o("success", ok, "failed", failed));
    }

    /** null if the user can redeem qty of the reward now, else the reason. */
    private String checkRedeemable(Account a, JsonObject rw, int qty) {
        if (!available(rw)) return n(rw, "stock", 0) <= 0 ? "Sorry, this reward is out of stock." : "Sorry, this reward is no longer available.";
        if (qty > n(rw, "cart_limit", Integer.MAX_VALUE)) return "You can redeem up to " + n(rw, "cart_limit", 0) + " of this reward at a time.";
        if (qty > n(rw, "stock", 0)) return "Sorry, only " + n(rw, "stock", 0) + " left in stock.";
        if (redeemedCount(a, s(rw, "uuid")) + qty > n(rw, "max_redeem_per_user", Integer.MAX_VALUE)) return "You have reached the redemption limit for this reward.";
        int cost = n(rw, "points", 0) * qty;
        if (cost > a.points) return "You do not have enough points. You need " + cost + " points but have " + a.points + ".";
        return null;
    }

    private Object redeemPartner(Req r) {
        Account a = session(r);
        JsonObject rw = rewards.get(f(r, "uuid"));
        if (rw == null) throw fail("Sorry, this reward could not be found.");
        JsonObject api = obj(rw, "api_settings");
        String acc = f(r, "account_number");
        int len = n(api, "account_length", 0);
        if (len > 0 && (acc == null || !acc.matches("\\d{" + len + "}")))
            throw fail(s(api, "message") != null ? s(api, "message") : "Please enter a valid account number.");
        String err = checkRedeemable(a, rw, 1);
        if (err != null) throw fail(err);
        int cost = n(rw, "points", 0);
        a.points -= cost;
        rw.addProperty("stock", n(rw, "stock", 0) - 1);
        record(a, rw, s(rw, "name"), "partner", cost, 1).addProperty("account_number", acc);
        notify(a.mobile, "Redemption successful", "You redeemed " + s(rw, "name") + " for account " + acc + ".", "redemption", s(rw, "uuid"), null, cost);
        return ok("You have successfully redeemed " + s(rw, "name") + ".");
    }

    private Object redeemFree(Req r) {
        Account a = session(r);
        JsonObject rw = rewards.get(r.args.get(0));
        if (rw == null) throw fail("Sorry, this reward could not be found.");
        if (n(rw, "points", 0) != 0) throw fail("This reward is not free.");
        String err = checkRedeemable(a, rw, 1);
        if (err != null) throw fail(err);
        rw.addProperty("stock", n(rw, "stock", 0) - 1);
        record(a, rw, s(rw, "name"), "free", 0, 1);
        if ("voucher".equals(s(rw, "type"))) issueVoucher(a, rw);
        notify(a.mobile, "Enjoy your free treat", "You claimed " + s(rw, "name") + ".", "redemption", s(rw, "uuid"), null, 0);
        return ok("You have claimed " + s(rw, "name") + ".");
    }

    private Object redeemMerchant(Req r) {
        Account a = session(r);
        JsonObject br = branches.get(f(r, "branch_uuid"));
        if (br == null || !s(br, "merchant").equals(f(r, "merchant_uuid")) || !s(br, "mobile").equals(norm(f(r, "branch_mobile"))))
            throw fail("Invalid merchant branch.");
        JsonObject m = merchants.get(s(br, "merchant"));
        int pts = Integer.parseInt(f(r, "points") == null ? "x" : f(r, "points").trim());
        int min = n(m, "minimum_points", 0);
        if (pts <= 0 || pts < min) throw fail("The minimum redemption at " + s(m, "name") + " is " + min + " points.");
        if (pts > a.points) throw fail("You do not have enough points. You have " + a.points + " points.");
        a.points -= pts;
        record(a, null, s(m, "name") + " - " + s(br, "name"), "merchant", pts, 1).addProperty("branch", s(br, "uuid"));
        notify(a.mobile, "Points redeemed", "You used " + pts + " points at " + s(br, "name") + ".", "redemption", null, s(br, "mobile"), pts);
        return ok("You have used " + pts + " points at " + s(br, "name") + ".");
    }

    private Object validateConsumer(Req r) {
        Account a = session(r);
        Account t = accounts.get(norm(f(r, "recipient")));
        if (t == null) throw fail("The number you entered is not a registered member.");
        if (t == a) throw fail("You cannot send a gift to yourself.");
        return ok(t.firstName + " " + t.lastName.charAt(0) + ". can receive your gift.");
    }

    private Object branch(Req r, JsonObject br) {
        session(r);
        if (br == null) throw fail("Sorry, this branch could not be found.");
        String merchant = f(r, "merchant");
        if (r.method.equals("POST") && !empty(merchant) && !merchant.equals(s(br, "merchant")))
            throw fail("This branch does not belong to the selected merchant.");
        return o("status", true, "message", "", "branch", branchJson(br));
    }

    // =====================================================================================
    // history, notifications, help, points, survey
    // =====================================================================================

    private Object history(Req r) {
        Account a = session(r);
        LocalDate from = date(q(r, "from")), to = date(q(r, "to"));
        int page = Math.max(1, Integer.parseInt(q(r, "page") == null ? "1" : q(r, "page")));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject rec : redemptions) {
            if (!a.mobile.equals(s(rec, "mobile"))) continue;
            LocalDate d = LocalDateTime.parse(s(rec, "created")).toLocalDate();
            if ((from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to))) mine.add(rec);
        }
        Collections.reverse(mine);
        int pages = (mine.size() + pageSize - 1) / pageSize;
        Map<String, JsonArray> byDate = new LinkedHashMap<>();
        for (JsonObject rec : mine.subList(Math.min(mine.size(), (page - 1) * pageSize), Math.min(mine.size(), page * pageSize))) {
            LocalDateTime t = LocalDateTime.parse(s(rec, "created"));
            JsonObject rw = rewards.get(s(rec, "reward")), br = branches.get(s(rec, "branch"));
            byDate.computeIfAbsent(t.toLocalDate().toString(), k -> new JsonArray()).add(o("status", s(rec, "status"),
                    "points_used", n(rec, "points_used", 0), "date_redeemed", t.toLocalDate().toString(),
                    "time_redeemed", t.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US)),
                    "reference_number", s(rec, "reference_number"), "reward", rw != null ? data(rw, a)
                            // a merchant redemption has no reward: its row is named by its title, with the merchant's logo
                            : o("name", s(rec, "title"), "image", br == null ? "" : s(merchants.get(s(br, "merchant")), "logo")),
                    "title", s(rec, "title"), "type", s(rec, "type")));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byDate.entrySet()) out.add(o("date", e.getKey(), "content", e.getValue()));
        return o("status", true, "message", mine.isEmpty() ? "No redemptions found." : "", "redemption_history", out,
                "max", pages, "next", page < pages, "previous", page > 1 && pages > 0);
    }

    private Object historyEmail(Req r) {
        Account a = session(r);
        String email = f(r, "email");
        if (empty(email) || !email.contains("@")) throw fail("Please enter a valid email address.");
        // No mail is sent: the request is only appended to the in-memory outbox, which tests read
        // through outbox().
        outbox.add(o("to", email, "mobile", a.mobile, "subject", "Your redemption history", "from", q(r, "from"), "to_date", q(r, "to")));
        return ok("Your redemption history has been sent to " + email + ".");
    }

    private Object notificationsPage(Req r) {
        Account a = session(r);
        int page = Math.max(1, Integer.parseInt(r.args.get(0)));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject n : notifications) if (a.mobile.equals(s(n, "mobile"))) mine.add(n);
        mine.sort(Comparator.comparing((JsonObject x) -> s(x, "created")).reversed());
        int pages = (mine.size() + pageSize - 1) / pageSize;
        JsonArray out = new JsonArray();
        LocalDateTime now = LocalDateTime.now();
        for (JsonObject n : mine.subList(Math.min(mine.size(), (page - 1) * pageSize), Math.min(mine.size(), page * pageSize))) {
            JsonObject rw = rewards.get(s(n, "reward"));
            out.add(o("uuid", s(n, "uuid"), "message", s(n, "message"), "type", s(n, "type"),
                    "time_ago", timeAgo(LocalDateTime.parse(s(n, "created")), now), "active", !b(n, "read", false),
                    "icon", s(n, "icon"), "subject", s(n, "subject"), "target_mobile", s(n, "target_mobile"),
                    "object", rw == null ? null : data(rw, a), "points", n(n, "points", 0),
                    "image", rw == null ? s(n, "icon") : s(rw, "image"), "thumbnail", rw == null ? s(n, "icon") : s(rw, "thumbnail")));
        }
        return o("status", true, "message", "", "messages", out, "max", pages, "next", page < pages, "previous", page > 1 && pages > 0);
    }

    private Object readMessage(Req r) {
        Account a = session(r);
        JsonObject n = byKey(notifications, "uuid", r.args.get(0));
        if (n == null || !a.mobile.equals(s(n, "mobile"))) throw fail("Message not found.");
        n.addProperty("read", true);
        return ok("");
    }

    private Object helpDetails(Req r) {
        // the terms page is read during registration, before there is a session
        if (!"terms-and-conditions".equals(r.args.get(0))) session(r);
        JsonObject p = byKey(objs(help), "slug", r.args.get(0));
        if (p == null) throw fail("Page not found.");
        return o("status", true, "message", "", "help_and_support", Collections.singletonList(p));
    }

    private Object helpEmail(Req r) {
        Account a = session(r);
        JsonObject p = byKey(objs(help), "slug", r.args.get(0));
        if (p == null) throw fail("Page not found.");
        String email = f(r, "email");
        if (empty(email) || !email.contains("@")) throw fail("Please enter a valid email address.");
        // The page is not mailed; only a row naming the address and the page slug is added to the
        // outbox.
        outbox.add(o("to", email, "mobile", a.mobile, "subject", s(p, "title"), "slug", s(p, "slug")));
        return ok("We have sent " + s(p, "title") + " to " + email + ".");
    }

    private Object report(Req r) {
        Account a = session(r);
        if (empty(f(r, "issue")) || empty(f(r, "details"))) throw fail("Please tell us the issue and its details.");
        String ref = "RPT-" + (++seq);
        // The report is kept only in memory, read back through reports(); the reference number
        // comes from the same shared seq counter as service IDs, vouchers and notifications, so it
        // is not sequential per report.
        reports.add(o("reference", ref, "mobile", a.mobile, "issue", f(r, "issue"), "location", f(r, "location"),
                "details", f(r, "details"), "redemption", f(r, "redemption")));
        return ok("Thank you. Your report number is " + ref + ".");
    }

    private Object sharePoints(Req r) {
        Account a = session(r);
        if (!b(settings, "point_transfer", true)) throw fail("Sharing points is not available.");
        Account t = accounts.get(norm(f(r, "mobile")));
        int pts = parsePoints(f(r, "points"));
        if (t == null) throw fail("The number you entered is not a registered member.");
        if (t == a) throw fail("You cannot share points with yourself.");
        if (pts > a.points) throw fail("You do not have enough points. You have " + a.points + " points.");
        a.points -= pts;
        t.points += pts;
        notify(t.mobile, "Points received", "You received " + pts + " points from " + a.mobile + ".", "points", null, a.mobile, pts);
        return ok("You have shared " + pts + " points with " + t.mobile + ".");
    }

    private Object requestPoints(Req r) {
        Account a = session(r);
        if (!b(settings, "points_request", true)) throw fail("Requesting points is not available.");
        Account t = accounts.get(norm(f(r, "mobile")));
        int pts = parsePoints(f(r, "points"));
        if (t == null) throw fail("The number you entered is not a registered member.");
        if (t == a) throw fail("You cannot request points from yourself.");
        notify(t.mobile, "Points request", a.mobile + " is asking you for " + pts + " points.", "points_request", null, a.mobile, pts);
        return ok("Your request for " + pts + " points has been sent to " + t.mobile + ".");
    }

    private static int parsePoints(String v) {
        int p;
        try { p = Integer.parseInt(v == null ? "" : v.trim()); } catch (NumberFormatException e) { p = 0; }
        if (p <= 0) throw fail("Please enter a valid number of points.");
        return p;
    }

    private JsonObject pendingSurvey(Account a) {
        if (!b(settings, "survey", true)) return null;
        for (JsonObject s : objs(surveys)) if (!surveyState.containsKey(a.mobile + "|" + s(s, "uuid"))) return s;
        return null;
    }

    private Object survey(Req r) {
        Account a = session(r);
        JsonObject s = pendingSurvey(a);
        if (s == null) return o("status", false, "message", "There is no survey for you at the moment.");
        return o("status", true, "message", "", "survey", s);
    }

    /** Body SurveyAnswer: {"survey_uuid", "answers":[{"question_uuid","answer"}]}. */
    private Object answerSurvey(Req r) {
        Account a = session(r);
        JsonObject body = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject();
        String sid = s(body, "survey_uuid");
        JsonObject s = byKey(objs(surveys), "uuid", sid);
        if (s == null || surveyState.containsKey(a.mobile + "|" + sid)) throw fail("This survey is no longer available.");
        List<JsonObject> given = objs(arr(body, "answers"));
        if (given.isEmpty()) throw fail("Please answer the survey.");
        Map<String, List<String>> byQ = new LinkedHashMap<>();
        for (JsonObject g : given) {
            String q = s(g, "question_uuid"), v = s(g, "answer");
            JsonObject qd = byKey(objs(arr(s, "questions")), "uuid", q);
            if (qd == null) throw fail("Unknown question: " + q);
            List<String> opts = strings(arr(qd, "options"));
            if (!opts.isEmpty() && !"text".equals(s(qd, "answer_type")) && !opts.contains(v)) throw fail("Invalid answer for: " + s(qd, "question"));
            byQ.computeIfAbsent(q, k -> new ArrayList<>()).add(v);
        }
        for (JsonObject qd : objs(arr(s, "questions")))
            if (b(qd, "required", false) && !byQ.containsKey(s(qd, "uuid"))) throw fail("Please answer all required questions.");
        surveyState.put(a.mobile + "|" + sid, "answered");
        surveyAnswers.add(o("mobile", a.mobile, "survey_uuid", sid, "answers", tree(byQ)));
        int pts = n(s, "points", 0);
        if (pts > 0) {
            a.points += pts;
            notify(a.mobile, "Thank you!", "You earned " + pts + " points for answering our survey.", "points", null, null, pts);
        }
        return ok("Thank you for answering our survey!");
    }

    private Object cancelSurvey(Req r) {
        Account a = session(r);
        String sid = r.args.get(0);
        if (byKey(objs(surveys), "uuid", sid) == null || surveyState.containsKey(a.mobile + "|" + sid)) throw fail("This survey is no longer available.");
        surveyState.put(a.mobile + "|" + sid, "cancelled");
        return ok("");
    }

    // =====================================================================================
    // vouchers, tenure, campaign; absolute URLs
    // =====================================================================================

    /** GET vouchers/list/{status}, status active|expired (anything else: all of the user's vouchers). */
    private Object voucherList(Req r) {
        Account a = session(r);
        String want = r.args.get(0);
        JsonArray out = new JsonArray();
        for (JsonObject v : vouchers) {
            if (!a.mobile.equals(s(v, "mobile"))) continue;
            JsonObject j = voucherJson(v);
            if (("active".equals(want) || "expired".equals(want)) && !want.equals(s(j, "status"))) continue;
            out.add(j);
        }
        String t = "expired".equals(want) ? "Expired Vouchers" : "active".equals(want) ? "Active Vouchers" : "Vouchers";
        return o("title", t, "message", out.size() == 0 ? "You have no " + ("expired".equals(want) ? "expired " : "active".equals(want) ? "active " : "") + "vouchers." : "",
                "status", true, "data", out);
    }

    /** POST tenure/{type}, type reward|voucher, form latitude and longitude. */
    private Object tenureStatus(Req r) {
        Account a = session(r);
        String type = r.args.get(0);
        JsonObject t = tenure.get(a.mobile);
        JsonObject part = t == null ? null : obj(t, type);
        if (!type.equals("reward") && !type.equals("voucher")) throw fail("Unknown type.");
        if (part == null || part.entrySet().isEmpty()) return o("status", false, "message", "You have no anniversary " + type + " yet.", "type", type);
        JsonObject d = part.deepCopy();
        d.addProperty("id", n(t, "id", 0));
        d.addProperty("msisdn", a.mobile);
        d.addProperty("tenure", String.valueOf(years(a)));
        d.addProperty("loyalty_program_id", s(t, "loyalty_program_id"));
        d.addProperty("service_id", s(t, "service_id"));
        d.addProperty("param", s(t, "param"));
        return o("status", true, "message", "", "type", type, "data", d);
    }

    /** POST tenure/claim, form field type=reward|voucher. */
    private Object tenureClaim(Req r) {
        Account a = session(r);
        String type = f(r, "type") == null ? "reward" : f(r, "type");
        JsonObject t = tenure.get(a.mobile);
        JsonObject part = t == null ? null : obj(t, type);
        if (!type.equals("reward") && !type.equals("voucher")) throw fail("Unknown type.");
        if (part == null || part.entrySet().isEmpty()) throw fail("You are not eligible for this anniversary gift.");
        if (n(part, "status", 1) == 2) throw fail("You have already claimed your gift.");
        part.addProperty("status", 2);
        String now = LocalDateTime.now().withNano(0).toString();
        part.addProperty("updated_at", now);
        JsonObject tv = o("id", n(t, "id", 0), "msisdn", a.mobile, "tenure", String.valueOf(years(a)), "reward_type", type.equals("reward") ? s(part, "reward_type") : "voucher",
                "status", 2, "brand", s(part, "brand"), "created_at", now, "updated_at", now,
                "popup_mesage1", first(part, "popup_mesage1", "popup_message1"), "popup_message2", s(part, "popup_message2"));
        if (type.equals("reward")) {
            int pts = n(part, "loyalty_points_earned", 0);
            a.points += pts;
            tv.addProperty("voucher_name", s(part, "reward_name"));
            notify(a.mobile, "Anniversary gift", "You received " + pts + " points. Thank you for staying with us!", "points", null, null, pts);
        } else {
            JsonObject v = o("uuid", "v-" + (++seq), "mobile", a.mobile, "code", code(s(part, "brand")), "name", s(part, "voucher_name"),
                    "company", s(part, "partner_name"), "logo", s(part, "logo"), "thumbnail", s(part, "thumbnail"), "wallet_image", s(part, "image"),
                    "banner", s(part, "banner"), "expiry_date", s(part, "voucher_expiry"), "type", s(part, "voucher_type"),
                    "description", s(part, "description"), "url", s(part, "partner_url"), "reward_name", s(part, "voucher_name"),
                    "partner_name", s(part, "partner_name"));
            vouchers.add(v);
            part.addProperty("voucher_uuid", s(v, "uuid"));
            part.addProperty("voucher_code", s(v, "code"));
            for (String k : new String[]{"uuid", "voucher_code:code", "voucher_expiry:expiry_date", "voucher_name:name", "voucher_type:type", "partner_url:url"}) {
                String[] kv = k.split(":");
                tv.addProperty(kv[0], s(v, kv.length > 1 ? kv[1] : kv[0]));
            }
            notify(a.mobile, "Anniversary gift", "Your " + s(part, "voucher_name") + " voucher is ready.", "voucher", null, null, 0);
        }
        return o("status", true, "message", "You have claimed your anniversary gift.", "success", "true", "tenureVoucher", tv);
    }

    /** GET vouchers?locale=: the claimed anniversary voucher, else the newest active voucher. */
    private Object voucher(Req r) {
        Account a = session(r);
        JsonObject t = tenure.get(a.mobile);
        String vid = t == null ? null : s(obj(t, "voucher"), "voucher_uuid");
        JsonObject v = vid == null ? null : byKey(vouchers, "uuid", vid);
        if (v == null) for (JsonObject x : vouchers) if (a.mobile.equals(s(x, "mobile")) && "active".equals(s(voucherJson(x), "status"))) v = x;
        if (v == null) return o("status", false, "message", "You have no voucher yet.");
        return o("status", true, "message", "", "data", voucherJson(v));
    }

    /** GET campaign/banner?locale=: {status, message, data: CampaignResponse}. */
    private Object campaign(Req r) {
        Account a = session(r);
        if (!tenure.containsKey(a.mobile)) return o("status", false, "message", "No campaign for you at the moment.");
        String loc = q(r, "locale") == null ? "en" : q(r, "locale");
        JsonObject c = byKey(objs(campaigns), "locale", loc);
        if (c == null) c = byKey(objs(campaigns), "locale", "en");
        if (c == null) return o("status", false, "message", "No campaign for you at the moment.");
        return o("status", true, "message", "", "data", o("rewards", arr(c, "rewards"), "tenure", String.valueOf(years(a)), "survey_url", s(c, "survey_url")));
    }

    private Object dauLog(Req r) {
        // The log is appended in memory, read back through dauLog(); it needs no session and no
        // validation, and every post is answered with the bare JSON string "ok".
        dau.add(o("mobile", norm(f(r, "mobile")), "app_version", f(r, "app_version"), "user_device_id", f(r, "user_device_id"),
                "device", f(r, "device"), "uuid", h(r, H_UUID), "time", LocalDateTime.now().withNano(0).toString()));
        return new JsonPrimitive("ok");
    }

    private Object version(Req r) {
        String app = r.json != null && r.json.isJsonObject() ? s(r.json.getAsJsonObject(), "app_name") : null;
        if (app == null) throw new Halt(400, o("status", 0, "message", "app_name is required"));
        String v = s(versions, app);
        return v == null ? o("status", 0, "message", "Unknown app: " + app) : o("status", 1, "version", v);
    }

    // =====================================================================================
    // rendering and state helpers
    // =====================================================================================

    private JsonObject profile(Account a, String msg, boolean registered) {
        return o("status", true, "message", msg, "is_registered", registered, "user", userJson(a));
    }

    private static Halt pfail(String msg) {
        return new Halt(200, o("status", false, "message", msg, "is_registered", false, "errors", o("status", false, "message", msg)));
    }

    private JsonObject userJson(Account a) {
        JsonArray cfs = new JsonArray();
        for (JsonObject d : objs(customFieldDefs)) {
            JsonObject c = d.deepCopy();
            c.addProperty("value", a.custom.get(s(d, "uuid")));
            cfs.add(c);
        }
        Account owner = group(a);
        List<Account> members = new ArrayList<>();
        members.add(owner);
        for (String m : owner.linked) if (accounts.containsKey(m)) members.add(accounts.get(m));
        JsonArray mobiles = new JsonArray();
        for (Account m : members)
            mobiles.add(o("mobile", m.mobile, "balance", String.valueOf(m.points), "primary", m == owner, "first_name", m.firstName,
                    "last_name", m.lastName, "photo", m.photo, "user_id", m.uuid, "token", m.token));
        return o("uuid", a.uuid, "photo", a.photo, "first_name", a.firstName, "last_name", a.lastName, "mobile", a.mobile,
                "gender", a.gender, "email", a.email, "birthdate", a.birthdate, "province", a.province, "municipality", a.municipality,
                "balance", String.valueOf(a.points), "token", a.token, "pin_status", a.pinStatus, "secure_redemption", a.secureRedemption,
                "custom_fields", cfs, "mobiles", mobiles, "notif_toggle", a.notifToggle);
    }

    /** Product "Data" as the app reads it, with this user's wishlist and limit flags. */
    private JsonObject data(JsonObject rw, Account a) {
        JsonObject d = new JsonObject();
        for (String k : DATA_KEYS) if (rw.has(k) && !rw.get(k).isJsonNull()) d.add(k, rw.get(k).deepCopy());
        // The app's product type is "reward" (against "merchant"), and any use_api value sends it to the partner form.
        d.addProperty("type", "reward");
        if ("0".equals(s(rw, "use_api"))) d.remove("use_api");
        d.addProperty("wishlist_status", a != null && a.wishlist.contains(s(rw, "uuid")));
        d.addProperty("isLimitReach", a != null && limitReached(a, rw));
        d.addProperty("is_valid", available(rw));
        for (JsonObject br : branches.values())
            if (s(br, "merchant").equals(s(rw, "merchant"))) { d.add("branch", branchJson(br)); break; }
        return d;
    }

    private JsonObject branchJson(JsonObject br) {
        JsonObject m = merchants.get(s(br, "merchant"));
        JsonObject mj = new JsonObject();
        for (String k : new String[]{"uuid", "name", "description", "logo", "keyword", "send_to", "minimum_points", "banner"})
            if (m.has(k)) mj.add(k, m.get(k).deepCopy());
        return o("uuid", s(br, "uuid"), "name", s(br, "name"), "mobile", s(br, "mobile"), "merchant", mj);
    }

    private static JsonObject voucherJson(JsonObject v) {
        JsonObject j = new JsonObject();
        for (String k : VOUCHER_KEYS) if (v.has(k)) j.add(k, v.get(k).deepCopy());
        LocalDate exp = date(s(v, "expiry_date"));
        j.addProperty("status", exp != null && exp.isBefore(LocalDate.now()) ? "expired" : "active");
        return j;
    }

    private void issueVoucher(Account to, JsonObject rw) {
        JsonObject m = merchants.get(s(rw, "merchant"));
        int days = 30;
        String e = s(rw, "expiration");
        if (e != null && e.matches("\\d+ days?")) days = Integer.parseInt(e.split(" ")[0]);
        vouchers.add(o("uuid", "v-" + (++seq), "mobile", to.mobile, "reward", s(rw, "uuid"), "code", code(s(rw, "keyword")),
                "name", s(rw, "name"), "company", m == null ? "" : s(m, "name"), "logo", m == null ? "" : s(m, "logo"),
                "thumbnail", s(rw, "thumbnail"), "wallet_image", s(rw, "image"), "banner", m == null ? "" : s(m, "banner"),
                "expiry_date", LocalDate.now().plusDays(days).toString(), "type", "qr", "description", s(rw, "description"),
                "url", "", "reward_name", s(rw, "name"), "partner_name", m == null ? "" : s(m, "name")));
    }

    private String code(String prefix) {
        String p = prefix == null ? "GR" : prefix.replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ROOT);
        return (p.length() > 4 ? p.substring(0, 4) : p) + "-" + Integer.toString(36 * 36 * 36 + rnd.nextInt(36 * 36 * 36 * 35), 36).toUpperCase(Locale.ROOT);
    }

    private JsonObject record(Account a, JsonObject rw, String title, String type, int points, int qty) {
        JsonObject rec = o("reference_number", "GR-" + (++seq) + "-" + (1000 + rnd.nextInt(9000)), "mobile", a.mobile,
                "reward", rw == null ? null : s(rw, "uuid"), "title", title, "type", type, "points_used", points,
                "quantity", qty, "status", "SUCCESSFUL", "created", LocalDateTime.now().withNano(0).toString());
        redemptions.add(rec);
        return rec;
    }

    private void notify(String mobile, String subject, String message, String type, String reward, String target, int points) {
        notifications.add(o("uuid", "n-" + (++seq), "mobile", mobile, "subject", subject, "message", message, "type", type,
                "icon", "", "reward", reward, "target_mobile", target, "points", points,
                "created", LocalDateTime.now().withNano(0).toString(), "read", false));
    }

    private int unread(String mobile) {
        int c = 0;
        for (JsonObject n : notifications) if (s(n, "mobile").equals(mobile) && !b(n, "read", false)) c++;
        return c;
    }

    private int redeemedCount(Account a, String rewardUuid) {
        int c = 0;
        for (JsonObject rec : redemptions)
            if (a.mobile.equals(s(rec, "mobile")) && rewardUuid.equals(s(rec, "reward"))) c += n(rec, "quantity", 1);
        return c;
    }

    private boolean limitReached(Account a, JsonObject rw) {
        return redeemedCount(a, s(rw, "uuid")) >= n(rw, "max_redeem_per_user", Integer.MAX_VALUE);
    }

    private static boolean available(JsonObject rw) {
        LocalDate today = LocalDate.now(), st = date(s(rw, "start_date")), en = date(s(rw, "end_date"));
        return n(rw, "stock", 1) > 0 && (st == null || !today.isBefore(st)) && (en == null || !today.isAfter(en));
    }

    private static boolean inCategory(JsonObject rw, String cat) {
        return strings(arr(rw, "categories")).contains(cat);
    }

    private int rewardIndex(JsonObject rw) {
        return new ArrayList<>(rewards.keySet()).indexOf(s(rw, "uuid")) + 1;
    }

    private double distanceKm(JsonObject rw, double lat, double lon) {
        double best = Double.MAX_VALUE;
        for (JsonObject br : branches.values()) {
            if (!s(br, "merchant").equals(s(rw, "merchant"))) continue;
            double la = Math.toRadians(br.get("latitude").getAsDouble() - lat), lo = Math.toRadians(br.get("longitude").getAsDouble() - lon);
            double h = Math.sin(la / 2) * Math.sin(la / 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(br.get("latitude").getAsDouble()))
                    * Math.sin(lo / 2) * Math.sin(lo / 2);
            best = Math.min(best, 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h)));
        }
        return best;
    }

    private int years(Account a) {
        LocalDate reg = date(a.registered);
        return reg == null ? 0 : Period.between(reg, LocalDate.now()).getYears();
    }

    private static String timeAgo(LocalDateTime t, LocalDateTime now) {
        long min = Math.max(0, Duration.between(t, now).toMinutes());
        if (min < 1) return "just now";
        if (min < 60) return min + (min == 1 ? " minute ago" : " minutes ago");
        if (min < 1440) return (min / 60) + (min / 60 == 1 ? " hour ago" : " hours ago");
        if (min < 43200) return (min / 1440) + (min / 1440 == 1 ? " day ago" : " days ago");
        return t.toLocalDate().format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US));
    }

    private Account group(Account a) {
        return a.primary != null && accounts.containsKey(a.primary) ? accounts.get(a.primary) : a;
    }

    private Account byUuid(String uuid) {
        for (Account a : accounts.values()) if (a.uuid.equals(uuid)) return a;
        return null;
    }

    private Account acct(String mobile) { return accounts.get(norm(mobile)); }

    private String newToken() { return "tok-" + UUID.randomUUID(); }

    // =====================================================================================
    // small JSON / request utilities
    // =====================================================================================

    static String norm(String m) {
        if (m == null) return null;
        String d = m.replaceAll("[^0-9]", "");
        if (d.startsWith("63") && d.length() == 12) d = "0" + d.substring(2);
        else if (d.startsWith("9") && d.length() == 10) d = "0" + d;
        return d.isEmpty() ? null : d;
    }

    static LocalDate date(String v) {
        if (v == null || v.trim().isEmpty()) return null;
        for (String p : new String[]{"yyyy-MM-dd", "MM/dd/yyyy", "yyyy/MM/dd", "MMMM dd, yyyy", "MMM dd, yyyy", "MMMM d, yyyy"}) {
            try { return LocalDate.parse(v.trim(), DateTimeFormatter.ofPattern(p, Locale.US)); } catch (RuntimeException ignored) { }
        }
        try { return LocalDateTime.parse(v.trim()).toLocalDate(); } catch (RuntimeException e) { return null; }
    }

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], tree(kv[i + 1]));
        return j;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return ((JsonElement) v).deepCopy();
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(tree(x));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    static JsonObject ok(String msg) { return o("status", true, "message", msg); }

    static Halt fail(String msg) { return new Halt(200, o("status", false, "message", msg)); }

    static String s(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String first(JsonObject j, String... keys) {
        for (String k : keys) if (s(j, k) != null) return s(j, k);
        return null;
    }

    static int n(JsonObject j, String k, int d) {
        JsonElement e = j == null ? null : j.get(k);
        try { return e == null || e.isJsonNull() ? d : e.getAsInt(); } catch (RuntimeException x) { return d; }
    }

    static boolean b(JsonObject j, String k, boolean d) {
        JsonElement e = j == null ? null : j.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? d : e.getAsBoolean();
    }

    static JsonObject obj(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonArray arr(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) if (e.isJsonPrimitive()) out.add(e.getAsString());
        return out;
    }

    static JsonObject byKey(Collection<JsonObject> list, String k, String v) {
        if (v == null) return null;
        for (JsonObject j : list) if (v.equals(s(j, k))) return j;
        return null;
    }

    private static Account byKey(Collection<Account> list, String email) {
        if (email == null) return null;
        for (Account a : list) if (email.equalsIgnoreCase(a.email)) return a;
        return null;
    }

    static List<JsonObject> copies(List<JsonObject> list, String k, String v) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : list) if (k == null || (v != null && v.equals(s(j, k)))) out.add(j.deepCopy());
        return out;
    }

    static String f(Req r, String k) { List<String> v = r.form.get(k); return v == null || v.isEmpty() ? null : v.get(0); }

    static String q(Req r, String k) { List<String> v = r.query.get(k); return v == null || v.isEmpty() || v.get(0).isEmpty() ? null : v.get(0); }

    static String h(Req r, String k) { return r.headers.getFirst(k); }

    static Double dbl(String v) {
        try { return v == null ? null : Double.valueOf(v.trim()); } catch (NumberFormatException e) { return null; }
    }

    static boolean empty(String v) { return v == null || v.trim().isEmpty(); }
}
