/*
 * Builds the query strings for the SDK's server calls by chaining small builders. queryPrefix
 * opens every query, and param appends one URL-encoded "&name=value" pair. baseParamsOnly,
 * baseParams and baseParamsWithSdkInfo layer user identity, network state and SDK and device info,
 * and many endpoint builders then extend them. The class also turns a query into a JSON body for
 * POST calls, reads response streams into bytes, and builds a JSON error payload for failed calls.
 */
package com.evdanex.sdk.core.util;

import android.content.Context;
import android.os.Build;

import com.evdanex.sdk.core.cache.AdCacheObject;
import com.evdanex.sdk.core.model.CrashReport;
import com.evdanex.sdk.core.model.User;
import com.evdanex.sdk.core.preferences.SdkSettingsPrefs;
import com.evdanex.sdk.core.preferences.UserSettingsPrefs;
import com.evdanex.sdk.core.remoteservices.intf.RemoteServiceParameters;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Query strings of the SDK's server calls, and helpers for request and response bodies.
 * Every query starts with {@link #queryPrefix()}; the other parameters follow as "&name=value".
 */
public final class UrlParams {

    private static final String tag = Logger.tagFor(UrlParams.class);

    private UrlParams() {
    }

    // ##################
    // # bodies
    // ##################

    /**
     * JSON payload standing for a failed call: {"http_error_code": code, "error_message": label}.
     */
    public static byte[] errorResponseBytes(String logTag, int code, String label) {
        Logger.logError(logTag, "Remote call failed with code " + code + ": " + label);
        // A null label makes JSONObject.put drop that key, so code 404 with a null label gives
        // {"http_error_code":404}.
        JSONObject json = new JSONObject();
        try {
            json.put("http_error_code", code);
            json.put("error_message", label);
        } catch (JSONException e) {
            Logger.logException(e);
        }
        return toBytes(json.toString());
    }

    /**
     * Consumes the stream to its end in 8192-byte chunks and then closes it, so callers cannot
     * reuse it. An IOException from read propagates to the caller.
     */
    public static byte[] readStreamBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            // Only the count actually read is copied, so a short last chunk adds no stale bytes
            // left over from earlier reads into the buffer.
            out.write(buffer, 0, read);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * Turns "a=1&b=x%20y" into {"a":"1","b":"x y"} for POST bodies.
     */
    public static String jsonFromQuery(String query) {
        JSONObject json = new JSONObject();
        if (query != null) {
            // Empty pairs, as from "a=1&&b", are skipped by the length check below, so that input
            // gives only the pairs "a=1" and "b".
            for (String pair : query.split("&")) {
                if (pair.length() == 0) {
                    continue;
                }
                // Only the first "=" splits a pair, so "c=x=y" gives "c":"x=y". A pair without "="
                // gives a name with an empty value, e.g. "b" gives "b":"".
                int split = pair.indexOf('=');
                String name = split < 0 ? pair : pair.substring(0, split);
                String value = split < 0 ? "" : pair.substring(split + 1);
                try {
                    // Decoding happens after splitting, so an encoded "%26" inside a value stays
                    // part of that value. A repeated name replaces the earlier value, because put
                    // overwrites existing keys.
                    json.put(urlDecode(name), urlDecode(value));
                } catch (JSONException e) {
                    Logger.logException(e);
                }
            }
        }
        return json.toString();
    }

    public static String urlEncode(String value) {
        try {
            // URLEncoder uses form encoding, so "x y" becomes "x+y". Null becomes an empty string
            // here, but param never passes null.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    private static String urlDecode(String value) {
        try {
            // Reverses the form encoding, e.g. "+" becomes a space. Malformed input such as a lone
            // "%" makes decode throw, and the raw text is then kept as it is.
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    private static byte[] toBytes(String text) {
        try {
            // UTF-8 is a charset every Java platform must support. The platform-default branch
            // exists only because getBytes(String) declares a checked exception.
            return text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text.getBytes();
        }
    }

    private static String param(String name, Object value) {
        // Values go through String.valueOf first, so a null value is sent as the text "null", and
        // ints and booleans as "42" or "true". For example, param("page", null) gives
        // "&page=null".
        return "&" + name + "=" + urlEncode(String.valueOf(value));
    }

    // ##################
    // # queries
    // ##################

    public static String queryPrefix() {
        // This is the only piece that starts with "?". Every other builder appends "&"-prefixed
        // pairs after it.
        return "?platform=android";
    }

    /**
     * User identity (user id, session hash, advertising id) without network state.
     */
    public static String baseParamsOnly(boolean wifi, UserSettingsPrefs settings) {
        // Yields "?platform=android&user_id=…&hash=…&gaid=…&limit_ad_tracking=false". A setting
        // that returns null is sent as "null".
        return queryPrefix()
                + param("user_id", settings.getUserId())
                + param("hash", settings.getUniqueIdentifier())
                + param("gaid", settings.getAdvertisingId())
                + param("limit_ad_tracking", settings.isLimitAdTrackingEnabled());
    }

    public static String baseParams(boolean wifi, UserSettingsPrefs settings) {
        // The wifi pair comes last, so every query built on this method has "&wifi=true" or
        // "&wifi=false" before the caller's own pairs.
        return baseParamsOnly(wifi, settings) + param("wifi", wifi);
    }

    public static String baseParamsWithSdkInfo(boolean wifi, UserSettingsPrefs settings, SdkSettingsPrefs sdkSettings) {
        // Adds locale and app version code from SdkSettingsPrefs, plus the running API level from
        // Build.VERSION.SDK_INT.
        return baseParams(wifi, settings)
                + param("locale", sdkSettings.getLocale())
                + param("app_version", sdkSettings.getAppVersionCode())
                + param("android_version", Build.VERSION.SDK_INT);
    }

    public static String mobileParams(String mobile) {
        return queryPrefix() + param("mobile", mobile);
    }

    /**
     * Mobile number plus the caller's parameters (their own "?" is dropped).
     */
    public static String mobileRequestParams(String mobile, RemoteServiceParameters parameters) {
        // mobileParams has already opened the query, so a leading "?" in the caller's string
        // becomes "&", and a lone "?" becomes nothing. For example, "?a=1" gives "&a=1". Text
        // without a leading "?" is appended unchanged, and null parameters add nothing.
        String extra = parameters != null ? parameters.toParameterString() : "";
        if (extra.startsWith("?")) {
            extra = extra.length() > 1 ? "&" + extra.substring(1) : "";
        }
        return mobileParams(mobile) + extra;
    }

    public static String verificationParams(UserSettingsPrefs settings, String verificationCode) {
        // The mobile number and guid are read from the stored settings. Only the verification code
        // comes from the argument.
        return mobileParams(settings.getMobile())
                + param("guid", settings.getGuid())
                + param("verification_code", verificationCode);
    }

    public static String emailParams(String email) {
        return queryPrefix() + param("email", email);
    }

    public static String passwordResetParams(String user, String resetCode, String password) {
        return queryPrefix() + param("user", user) + param("reset_code", resetCode) + param("password", password);
    }

    /**
     * Registration of a verified user: mobile, session data and the user's details.
     */
    public static String inviteParams(User user, UserSettingsPrefs settings) {
        // Every session value is read from UserSettingsPrefs, so a value that was never stored is
        // sent as "null". toParameterString(true) then appends the user's own pairs.
        return mobileParams(settings.getMobile())
                + param("guid", settings.getGuid())
                + param("hash", settings.getUniqueIdentifier())
                + param("verification_code", settings.getVerificationCode())
                + param("invite_code_from_friend", settings.getInviteCodeFromFriend())
                + user.toParameterString(true);
    }

    /**
     * Soft sign-up: mobile, password and the user's details.
     */
    public static String registrationParams(User user, String password, UserSettingsPrefs settings) {
        // Unlike inviteParams, this sends no hash, verification code or friend's invite code. The
        // password goes into the query as a URL-encoded pair.
        return mobileParams(settings.getMobile())
                + param("guid", settings.getGuid())
                + param("password", password)
                + user.toParameterString(true);
    }

    public static String userParams(boolean wifi, UserSettingsPrefs settings, User user) {
        return baseParams(wifi, settings) + user.toParameterString(true);
    }

    public static String categoriesParams(boolean wifi, UserSettingsPrefs settings, String categories) {
        return baseParams(wifi, settings) + param("categories", categories);
    }

    public static String feedParams(boolean wifi, UserSettingsPrefs settings, String contentType, String page) {
        return baseParams(wifi, settings) + param("content_type", contentType) + param("page", page);
    }

    public static String srcParams(boolean wifi, UserSettingsPrefs settings, String url) {
        return baseParams(wifi, settings) + param("src", url);
    }

    public static String sourceIdParams(boolean wifi, UserSettingsPrefs settings, int waterfallId) {
        // The int id is written in decimal, so 7 gives "&waterfall_id=7".
        return baseParams(wifi, settings) + param("waterfall_id", waterfallId);
    }

    public static String sourceIdParamsSecondary(boolean wifi, UserSettingsPrefs settings, int waterfallId) {
        // Builds exactly the same query as sourceIdParams.
        return sourceIdParams(wifi, settings, waterfallId);
    }

    public static String sourceIdParamsTertiary(boolean wifi, UserSettingsPrefs settings, int waterfallId) {
        // Builds exactly the same query as sourceIdParams.
        return sourceIdParams(wifi, settings, waterfallId);
    }

    public static String adIdParams(boolean wifi, UserSettingsPrefs settings, String adId) {
        return baseParams(wifi, settings) + param("ad_id", adId);
    }

    public static String adIdParamsSecondary(boolean wifi, UserSettingsPrefs settings, String adId) {
        // Builds exactly the same query as adIdParams.
        return adIdParams(wifi, settings, adId);
    }

    public static String swipeClickParams(boolean wifi, UserSettingsPrefs settings, String adId, int clicks, int impressions,
                                          int screenOnImpressions, int lastAdIndex, boolean swipeTracked) {
        // The counters and the last ad index are written as decimal ints and the flag as "true" or
        // "false", in this fixed order.
        return baseParams(wifi, settings)
                + param("ad_id", adId)
                + param("clicks", clicks)
                + param("impressions", impressions)
                + param("screen_on_impressions", screenOnImpressions)
                + param("last_ad_index", lastAdIndex)
                + param("swipe_tracked", swipeTracked);
    }

    public static String adEventParams(boolean wifi, UserSettingsPrefs settings, AdCacheObject cacheObject, int clicks,
                                       int impressions, boolean swipeTracked) {
        String query = baseParams(wifi, settings);
        // The waterfall, source and ad unit ids are added only when the cache object and its
        // config are both present. Otherwise the query goes straight from the base part to the
        // counters.
        if (cacheObject != null && cacheObject.config != null) {
            query += param("waterfall_id", cacheObject.config.id)
                    + param("source_id", cacheObject.config.sourceId)
                    + param("ad_unit_id", cacheObject.config.adUnitId);
        }
        return query + param("clicks", clicks) + param("impressions", impressions) + param("swipe_tracked", swipeTracked);
    }

    public static String impressionBeaconParams(boolean wifi, UserSettingsPrefs settings, String link, String clickSource) {
        return baseParams(wifi, settings) + param("link", link) + param("click_source", clickSource);
    }

    public static String deviceInfoParams(boolean wifi, Context context, UserSettingsPrefs settings, SdkSettingsPrefs sdkSettings) {
        // The screen size comes from ImageUtils.lastWidth and lastHeight, which start at 0, so a
        // call made before they are set sends "0" for both.
        return baseParamsWithSdkInfo(wifi, settings, sdkSettings)
                + param("package", context.getPackageName())
                + param("model", Build.MODEL)
                + param("manufacturer", Build.MANUFACTURER)
                + param("brand", Build.BRAND)
                + param("os", "Android " + Build.VERSION.RELEASE)
                + param("screen_width", ImageUtils.lastWidth)
                + param("screen_height", ImageUtils.lastHeight);
    }

    public static String crashReportParams(CrashReport report) {
        // Built from the stored report alone, without the settings-based base part, so it carries
        // no hash or wifi pair. Every field, including the full stack trace, is URL-encoded into
        // the query.
        return queryPrefix()
                + param("user_id", report.userId)
                + param("gaid", report.googleAdId)
                + param("model", report.model)
                + param("manufacturer", report.manufacturer)
                + param("brand", report.brand)
                + param("os", report.os)
                + param("app_version", report.appVersion)
                + param("android_version", report.androidVersion)
                + param("stacktrace", report.stacktrace)
                + param("timestamp", report.timestamp);
    }
}
