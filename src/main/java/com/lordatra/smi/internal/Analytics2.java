package com.lordatra.smi.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.webkit.WebView;

import com.lordatra.smi.SdReason;
import com.lordatra.smi.SdState;
import com.lordatra.smi.SdStateChangeListener;
import com.lordatra.smi.SmiDisplay;
import com.lordatra.smi.SmiResult;
import com.lordatra.smi.SmiSdk;
import com.lordatra.smi.http.HttpClient;
import com.lordatra.smi.net.ActionType;
import com.lordatra.smi.net.KeyResolver;
import com.lordatra.smi.sync.DiscoveryConfig;
import com.lordatra.smi.sync.DiscoveryState;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Core of the sponsored-data SDK. The static part holds the SDK state: its configuration, the
 * executor, the status display and the last result, and it talks to the endpoints found by
 * discovery (authentication, sponsorship check of a URL, analytics events). An instance is one
 * answer of the server: the state it gives, its code (c(), 2 = sponsored) and, while a sponsored
 * session is open, the session data (request) with the proxy to use.
 */
public final class Analytics2 {

    private static final String TAG = "Analytics2";

    static final int CODE_NONE = 0;
    static final int CODE_NOT_SPONSORED = 1;
    static final int CODE_SPONSORED = 2;

    private static final long DEFAULT_VALIDITY_SECONDS = 15 * 60;

    /**
     * Two daemon threads, so they never keep the process alive. Every SDK task and schedule shares
     * this executor.
     */
    public static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "smi-worker");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static SmiDisplay display;

    public static String[] displayConfig;

    /** Hosts that are never sponsored. */
    public static final List<String> historyEntries = new CopyOnWriteArrayList<String>();

    /** Hosts that may be sponsored; empty means any host may be. */
    public static final List<String> listEntries = new CopyOnWriteArrayList<String>();

    /** The re-authentication scheduled before the open session expires. */
    public static ScheduledFuture<?> pendingTask;

    public static boolean forceUpdate = false;

    public static WebView webView;

    /** True while sponsored data is available. */
    public static volatile boolean enabled = false;

    /** Service token fetched by sync.TokenFetcher; sent with every request. */
    public static volatile String serviceToken;

    /**
     * Host callbacks and display updates are posted here, to the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static String appId;
    private static String sdkKey;
    private static int iconResId;
    private static boolean showSdMessage;
    private static Bitmap icon;
    /**
     * In seconds, replaced by each parsed answer; the default is 15 * 60 = 900 s.
     */
    private static volatile long validity = DEFAULT_VALIDITY_SECONDS;
    private static volatile SmiResult lastResult;
    private static volatile SdState shownState;
    /**
     * Before any answer, the SDK reads not available with no session.
     */
    private static volatile Analytics2 current = new Analytics2(SdState.SD_NOT_AVAILABLE, CODE_NONE, null, null, 0);

    final RequestInfo request;
    private final SdState state;
    private final int code;
    private final String proxyHost;
    private final int proxyPort;

    private Analytics2(SdState state, int code, RequestInfo request, String proxyHost, int proxyPort) {
        this.state = state;
        this.code = code;
        this.request = request;
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
    }

    public SdState getState() {
        return state;
    }

    /** The server's code for this answer: 2 sponsored, 1 not sponsored, 0 no answer. */
    public int c() {
        return code;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    /**
     * Keeps the host's settings and starts the status display.
     */
    public static void configure(Context context, String appId, String sdkKey, int iconResId, boolean showSdMessage) {
        Analytics2.appId = appId;
        Analytics2.sdkKey = sdkKey;
        Analytics2.iconResId = iconResId;
        Analytics2.showSdMessage = showSdMessage;
        // Posted to the main thread; it does not run inside this call.
        mainHandler.post(new ProbeStarter(context));
    }

    /**
     * Authenticates the SDK key with the server and reports the resulting state. On Wi-Fi there is
     * nothing to sponsor, so the state is WIFI without a call.
     */
    public static void authenticate(Context context, String key) {
        SmiResult result = new SmiResult();
        Analytics2 answer = new Analytics2(SdState.SD_NOT_AVAILABLE, CODE_NONE, null, null, 0);
        Exception error = null;
        switch (ConnectionTypeMap.$SwitchMap$com$lordatra$smi$b$v[connectionType(context).ordinal()]) {
            case 1:
                answer = new Analytics2(SdState.WIFI, CODE_NONE, null, null, 0);
                break;
            case 2:
                DiscoveryConfig config = DiscoveryState.discoveryConfig;
                // A smi.auth.url system property takes precedence over the discovered URL.
                String authUrl = System.getProperty("smi.auth.url", config == null ? null : config.getAuthUrl());
                // Without a URL, discovery has not produced one yet, so the reason given is "not
                // initialized".
                if (authUrl == null) {
                    result.setSdReason(SdReason.SD_NOT_AVAILABLE_SDK_NOT_INITIALIZED);
                    break;
                }
                try {
                    JSONObject body = newRequest();
                    body.put("apiKey", key);
                    String response = HttpClient.send(context, authUrl, body.toString(), false, isTestUrl());
                    // A non-200 status keeps the default not-available answer.
                    if (HttpClient.getStatusCode() == 200) {
                        answer = parseAnswer(new JSONObject(response));
                    }
                    // A 200 answer whose code is not 2 also counts as an authentication failure.
                    if (answer.state != SdState.SD_AVAILABLE) {
                        result.setSdReason(SdReason.SD_NOT_AVAILABLE_AUTHENTICATION_FAILED);
                    }
                } catch (Exception e) {
                    error = e;
                    result.setSdReason(SdReason.SD_NOT_AVAILABLE_AUTHENTICATION_FAILED);
                }
                break;
            default:
                result.setSdReason(SdReason.SD_NOT_AVAILABLE_NO_CONNECTION);
                break;
        }
        // Every path, errors included, publishes its answer; enabled is true only for
        // SD_AVAILABLE.
        result.setSdState(answer.state);
        enabled = answer.state == SdState.SD_AVAILABLE;
        current = answer;
        // The earlier re-authentication is cancelled, so at most one is pending.
        if (pendingTask != null) {
            pendingTask.cancel(false);
        }
        // A re-authentication is scheduled only when the answer carries a session.
        if (answer.request != null) {
            pendingTask = executor.schedule(new Runnable() {
                @Override
                public void run() {
                    SmiSdk.reauthenticate(SmiSdk.mContext);
                }
            }, DelayCalculator.a(f()), TimeUnit.MILLISECONDS);
        }
        reportResult(context, result, error);
    }

    /**
     * Asks the server whether the given URL is sponsored. The answer has code 2 and the session to
     * use when it is. With report set, the resulting state also goes to the host.
     */
    public static Analytics2 a(Context context, String url, String userAgent, String cookies, boolean report) {
        // Default answer, code 1: it stays WIFI when the current state is Wi-Fi, otherwise not
        // available.
        Analytics2 answer = new Analytics2(current.state == SdState.WIFI ? SdState.WIFI : SdState.SD_NOT_AVAILABLE,
                CODE_NOT_SPONSORED, null, null, 0);
        String host = Uri.parse(url).getHost();
        DiscoveryConfig config = DiscoveryState.discoveryConfig;
        // The server is asked only if sponsorship is on, a sponsor URL and a host exist, the host
        // is not in history, and it is in the list or the list is empty. For example, with history
        // ["a.com"], a.com is never checked.
        if (enabled && config != null && config.getSponsorUrl() != null && host != null
                && !historyEntries.contains(host) && (listEntries.isEmpty() || listEntries.contains(host))) {
            try {
                JSONObject body = newRequest();
                body.put("url", url);
                body.put("userAgent", userAgent);
                body.put("cookies", cookies);
                String response = HttpClient.send(context, config.getSponsorUrl(), body.toString(), false, isTestUrl());
                if (HttpClient.getStatusCode() == 200) {
                    answer = parseAnswer(new JSONObject(response));
                }
            } catch (Exception e) {
                // A failed check keeps the default answer; it is only logged.
                Log.w(TAG, "sponsorship check failed for " + url, e);
            }
        }
        if (report) {
            SmiResult result = new SmiResult();
            result.setSdState(answer.state);
            if (answer.state == SdState.SD_NOT_AVAILABLE) {
                result.setSdReason(SdReason.SD_NOT_AVAILABLE_URL_NOT_SPONSORED);
            }
            executor.submit(new FinishTask(context, result));
        }
        return answer;
    }

    /** Session validity in seconds, from the last answer. */
    public static long f() {
        return validity;
    }

    /**
     * Hands the result to the host (when the context is an SdStateChangeListener) and to the
     * status display, both on the main thread.
     */
    public static void reportResult(final Context context, final SmiResult result, Exception exception) {
        if (exception != null) {
            Log.w(SmiSdk.TAG, "sponsored data: " + result, exception);
        } else {
            Log.i(SmiSdk.TAG, "sponsored data: " + result);
        }
        lastResult = result;
        // current is read once, so both posts below see the same answer.
        final Analytics2 answer = current;
        if (context instanceof SdStateChangeListener) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ((SdStateChangeListener) context).onChange(result);
                }
            });
        }
        // While webView is null, the result goes through WebViewInitTask; afterwards it goes
        // through ReportTask.
        mainHandler.post(webView == null ? new WebViewInitTask(context, answer, result) : new ReportTask(answer, context, result));
    }

    public static void onInitFailure() {
        enabled = false;
        SmiResult result = new SmiResult();
        result.setSdState(SdState.SD_NOT_AVAILABLE);
        result.setSdReason(SdReason.SD_NOT_AVAILABLE_SDK_NOT_INITIALIZED);
        executor.submit(new FinishTask(SmiSdk.mContext, result));
    }

    /** The display is updated when the state differs from the one it shows. */
    public static boolean shouldUpdate(Context context, SmiResult result, RequestInfo request) {
        // Context and request play no part here. shownState starts null, so the first result
        // always counts as a change.
        return result.getSdState() != shownState;
    }

    public static boolean isConnected() {
        // Needs SmiSdk.mContext to be set.
        NetworkInfo info = ((ConnectivityManager) SmiSdk.mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean canUseTrafficStats() {
        return TrafficStats.getUidTxBytes(Process.myUid()) != TrafficStats.UNSUPPORTED;
    }

    /**
     * Sends an analytics event with its properties, off the calling thread. Reports go to the
     * report endpoint, all other events to the event endpoint.
     */
    public static void track(final String event, final Properties properties) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DiscoveryConfig config = DiscoveryState.discoveryConfig;
                // The event matching the resolved REPORT key goes to the report URL; all others go
                // to the event URL.
                String url = config == null ? null
                        : KeyResolver.resolve(ActionType.REPORT).equals(event) ? config.getReportUrl() : config.getEventUrl();
                // Without discovery, events are dropped, not queued.
                if (url == null) {
                    Log.d(TAG, "no analytics endpoint, event dropped: " + event + " " + properties);
                    return;
                }
                try {
                    JSONObject body = newRequest();
                    body.put("event", event);
                    JSONObject values = new JSONObject();
                    for (Map.Entry<Object, Object> entry : properties.entrySet()) {
                        // Keys and values are sent as strings, whatever their type.
                        values.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                    }
                    body.put("properties", values);
                    HttpClient.send(SmiSdk.mContext, url, body.toString(), false, isTestUrl());
                } catch (Exception e) {
                    Log.w(TAG, "event not sent: " + event, e);
                }
            }
        });
    }

    /** Texts of the status display: title and text for each state, channel id and name, reason label. */
    public static String[] loadDisplayConfig() {
        // Order must match SmiDisplay.configure's parameters.
        return new String[] {
                "Sponsored data", "Data used in this app is free of charge",
                "Sponsored data not available", "Data charges apply",
                "Sponsored data", "Connected over Wi-Fi",
                "smi_status", "Sponsored data status", "Reason: "
        };
    }

    /** Display options: whether the state is shown to the user. */
    static boolean access$2600() {
        return showSdMessage;
    }

    /** Loads the host's icon for the display. */
    static void access$2700() {
        // Decoded once; resource id 0 means no icon.
        if (icon == null && iconResId != 0) {
            icon = BitmapFactory.decodeResource(SmiSdk.mContext.getResources(), iconResId);
        }
    }

    static Bitmap access$2800() {
        return icon;
    }

    /** Records the state the display now shows. */
    static void access$3000() {
        // With no result yet, shownState becomes null, so the next result counts as a change.
        shownState = lastResult == null ? null : lastResult.getSdState();
        forceUpdate = false;
    }

    /** Whether the first result is to be shown; records it as shown when it is. */
    static boolean access$3300(Context context, Analytics2 answer, SmiResult result) {
        // The state is recorded as shown only when the display will show it.
        if (display == null || !showSdMessage || !shouldUpdate(context, result, answer.request)) {
            return false;
        }
        shownState = result.getSdState();
        return true;
    }

    private static ConnectionType connectionType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Disconnected or absent networks fall to the default branch of authenticate: reason "no
        // connection".
        if (info == null || !info.isConnected()) {
            return ConnectionType.UNKNOWN;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            // Ethernet is treated like Wi-Fi, so nothing is sponsored on it.
            case ConnectivityManager.TYPE_ETHERNET:
                return ConnectionType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return ConnectionType.CELL;
            default:
                return ConnectionType.UNKNOWN;
        }
    }

    private static boolean isTestUrl() {
        return DiscoveryState.remoteConfig != null && DiscoveryState.remoteConfig.isEnabled();
    }

    private static JSONObject newRequest() throws JSONException {
        JSONObject body = new JSONObject();
        // authenticate overwrites apiKey with the key it was given.
        body.put("apiKey", sdkKey);
        body.put("appId", appId);
        body.put("package", SmiSdk.mContext.getPackageName());
        // org.json drops a key whose value is null, so the token is absent until one is fetched.
        body.put("token", serviceToken);
        return body;
    }

    /**
     * {"code": 2, "validity": seconds, "session": {...}, "list": [hosts], "history": [hosts]}
     */
    private static Analytics2 parseAnswer(JSONObject json) throws JSONException {
        // A missing code reads 0, which is not sponsored.
        int code = json.optInt("code", CODE_NONE);
        // Validity changes even when the answer is later discarded; a missing field falls back to
        // 900 s.
        validity = json.optLong("validity", DEFAULT_VALIDITY_SECONDS);
        RequestInfo request = null;
        String proxyHost = null;
        int proxyPort = 0;
        JSONObject session = json.optJSONObject("session");
        if (session != null) {
            // optString with a null fallback gives null for missing fields; the port defaults to
            // 0.
            proxyHost = session.optString("host", null);
            proxyPort = session.optInt("port");
            request = new RequestInfo(proxyHost, session.optString("path", null), session.optString("token", null),
                    session.optString("label", null), session.optLong("timestamp"), session.optString("name", null),
                    session.optString("version", null), session.optInt("retries"), session.optString("region", null),
                    session.optBoolean("enabled"), session.optInt("level", 1));
        }
        // Only code 2 means available; any other code is not available.
        Analytics2 answer = new Analytics2(code == CODE_SPONSORED ? SdState.SD_AVAILABLE : SdState.SD_NOT_AVAILABLE,
                code, request, proxyHost, proxyPort);
        // The lists are loaded on the executor, so they may change after this method has returned.
        if (json.has("list")) {
            executor.execute(new ListLoader(answer, json.getJSONArray("list")));
        }
        if (json.has("history")) {
            executor.execute(new HistoryLoader(answer, json.getJSONArray("history")));
        }
        return answer;
    }
}
