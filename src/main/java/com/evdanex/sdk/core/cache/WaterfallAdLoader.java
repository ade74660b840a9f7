/*
 * Fetches one cacheable ad by walking an ordered list of CacheConfig entries and trying each
 * source until one succeeds or the list runs out. requestAds stores the CacheLoader and the list,
 * then starts entry 0. requestFromWaterfall hands an entry to one request method, which starts an
 * asynchronous request. Its outcome arrives in onRequestResult, either from the network's own
 * listener or, after images are downloaded, through onAdImageSaved. A failure releases every
 * network ad object, advances waterfallIndex and starts the next entry; a success attaches the
 * stored ad object to cacheObject, updates the wakelock sleep time, configures the alarm and
 * passes cacheObject to CacheLoader.load, and an exhausted list passes null. The fields waterfall,
 * waterfallIndex, cacheObject and the per-network ad objects are shared by all these calls, so a
 * second requestAds call while a run is active overwrites them.
 */
package com.evdanex.sdk.core.cache;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.appnexus.opensdk.BannerAdView;
import com.appnexus.opensdk.ResultCode;
import com.duapps.ad.c_2;
import com.duapps.ad.e_2;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.evdanex.sdk.core.AdConfig;
import com.evdanex.sdk.core.cache.listener.LoadCallback;
import com.evdanex.sdk.core.enums.AdNetwork;
import com.evdanex.sdk.core.enums.Gender;
import com.evdanex.sdk.core.enums.UserDetailParam;
import com.evdanex.sdk.core.preferences.AdPopupPrefs;
import com.evdanex.sdk.core.preferences.PremiumAdCachePrefs;
import com.evdanex.sdk.core.preferences.UserSettingsPrefs;
import com.evdanex.sdk.core.preferences.WakelockPreferences;
import com.evdanex.sdk.core.remoteservices.impl.RemoteServiceImpl;
import com.evdanex.sdk.core.remoteservices.intf.ByteCallback;
import com.evdanex.sdk.core.remoteservices.intf.DateTimeValue;
import com.evdanex.sdk.core.remoteservices.intf.RemoteApi;
import com.evdanex.sdk.core.runtime.FacebookAppChecker;
import com.evdanex.sdk.core.runtime.ImageDownloader;
import com.evdanex.sdk.core.runtime.NetworkChecker;
import com.evdanex.sdk.core.runtime.ImageCache;
import com.evdanex.sdk.core.util.DateUtils;
import com.evdanex.sdk.core.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to manage a waterfall request (request ads as long as there a more ad sources).
 *
 */
public class WaterfallAdLoader implements LoadCallback {

    /**
     * The log tag. *
     */
    private final String logTag;
    /**
     * Facebook ad object. *
     */
    private NativeAd facebookAd = null;
    /**
     * App Nexus banner ad object. *
     */
    private BannerAdView appNexusBanner = null;
    /**
     * Google banner ad. *
     */
    private AdView googleBanner = null;
    /**
     * Google Native Express ad. *
     */
    private NativeExpressAdView googleNativeExpress = null;
    /**
     * Baidu native ad. *
     */
    private e_2 baiduNativeAd = null;
    /**
     * Class to send results back to. *
     */
    private CacheLoader resultListener = null;
    /**
     * Configuration to request ads. *
     */
    private List<CacheConfig> waterfall = null;
    /**
     * Current waterfall entry index. *
     */
    private int waterfallIndex = 0;
    /**
     * Actual cached object we got back from a web service. *
     */
    private CacheObject cacheObject = null;
    /**
     * Class to check for network connections.
     */
    private NetworkChecker networkChecker = null;

    /**
     * Creates a new waterfall loader.
     */
    WaterfallAdLoader() {
        // The tag and the network checker are built once per instance. requestFromWaterfall reads
        // networkChecker to decide whether a WiFi-only entry may be skipped.
        logTag = Logger.tagFor(WaterfallAdLoader.class);
        networkChecker = new NetworkChecker();
    }

    /**
     * Request ads. This will read out the ad ids which should be requested and triggers requests for App Nexus and
     * Google banners.
     * After this request finished, the callback given with the second parameter will be triggered.
     *
     * @param context  Base context for app nexus ad requests.
     * @param listener Where to send results back to.
     * @param config   Configuration, how to request ads.
     */
    void requestAds(final Context context, final CacheLoader listener, final List<CacheConfig> config) {
        Logger.logDebug(logTag, "requestAds()");
        Logger.logDebug(logTag, "requestAds() CurrentThread: " + Process.myTid());
        // The listener and list stay stored for the whole run. Every later result from a network
        // listener or from the image downloader is reported to this listener through
        // onRequestResult.
        this.resultListener = listener;
        this.waterfall = config;
        // Reset to 0 because a successful run leaves waterfallIndex at the entry that delivered
        // the ad. The default branches below and onRequestResult both advance from this field, not
        // from the index argument, so it must match the entry being requested.
        waterfallIndex = 0;

        // Request ad for the the ad source with the highest priority
        requestFromWaterfall(context, 0);
    }

    /**
     * Request the ad with the ad source at the given position of the waterfall for requests.
     *
     * @param context Base context for app nexus ad requests.
     * @param index   Position of the ad source request which should be started.
     * @return Returns true if a waterfall request started, false if not.
     */
    private boolean requestFromWaterfall(final Context context, final int index) {
        Logger.logDebug(logTag, "requestAd()");

        try {
            // A null list, or an index at or past the end, means there is nothing left to try. The
            // else branches below then reset the state and return false, so the caller can report
            // null to the listener.
            if (waterfall != null && waterfall.size() > index) {
                final CacheConfig config = waterfall.get(index);
                Logger.logDebug(logTag, "requestAd, ad source id: " + config.sourceId);

                // The daily limit check is done per sourceId, with the entry's noWifiCap as the
                // cap.
                final AdPopupPrefs adPrefs = new AdPopupPrefs(context);
                // A missing networkChecker counts the same as having no WiFi connection.
                final boolean wifiConnected = (networkChecker != null) && networkChecker.isWifiConnected(context);

                // Skip wifiOnly sources when there is no WiFi and the daily cap is reached
                if (config.wifiOnly && (!wifiConnected && adPrefs.isDailyLimitExceeded(config.sourceId, config.noWifiCap))) {
                    // Example: wifiOnly is true, WiFi is off and the limit for this source is
                    // exceeded, so the entry is skipped. With WiFi on, or with the limit not yet
                    // reached, the source is requested even though wifiOnly is set.
                    Logger.logDebug(logTag, "No WiFi / cap reached - do not request source id " + config.sourceId);
                    // Reporting a failure with a null network advances waterfallIndex and starts
                    // the next entry from inside this call. A long run of skipped entries
                    // therefore nests calls on the stack before this method returns true.
                    onRequestResult(context, null, false);
                } else {
                    // The adTypeId picks the kind of source: 1 premium, 3 lead video, 4 lead
                    // premium, 5 a third-party network chosen by sourceId. Any other adTypeId or
                    // sourceId moves straight to the next entry by recursion, without calling
                    // destroyAds.
                    switch (config.adTypeId) {
                        case 1:
                            Logger.logDebug(logTag, "requestAd, request premium ad. Waterfall ID: " + config.id);
                            // The premium, lead video and lead premium requests create their own
                            // cacheObject once the server answers, so no object is made before
                            // they are called.
                            requestPremiumAd(context, config);
                            break;
                        case 3:
                            Logger.logDebug(logTag, "requestAd, request lead video. Waterfall ID: " + config.id);
                            requestLeadVideoAd(context, config);
                            break;
                        case 4:
                            Logger.logDebug(logTag, "requestAd, request lead ad. Waterfall ID: " + config.id);
                            requestLeadPremiumAd(context, config);
                            break;
                        case 5:
                            switch (config.sourceId) {
                                case 1:
                                    // When FacebookAppChecker reports no installed app, the entry
                                    // is failed at once, which moves on to the next entry.
                                    if (FacebookAppChecker.isInstalled(context)) {
                                        // cacheObject is created and typed before the request
                                        // starts, because the network listeners write
                                        // config.adUnitId into it. Those listeners report failure
                                        // when it is missing or has no config.
                                        cacheObject = new AdCacheObject(config);
                                        cacheObject.type = AdNetwork.FACEBOOK;
                                        Logger.logDebug(logTag, "requestAd, request facebook ad");
                                        requestFacebookAd(context, config);
                                    } else {
                                        Logger.logDebug(logTag, "requestAd, no facebook installed - don't request facebook ads");
                                        onRequestResult(context, AdNetwork.FACEBOOK, false);
                                    }
                                    break;
                                case 7:
                                    cacheObject = new AdCacheObject(config);
                                    cacheObject.type = AdNetwork.APPNEXUS_MREC;
                                    Logger.logDebug(logTag, "requestAd, request appnexus mrec ad");
                                    requestAppNexusMrecAd(context, config);
                                    break;
                                case 10:
                                    cacheObject = new AdCacheObject(config);
                                    cacheObject.type = AdNetwork.GOOGLE_BANNER;
                                    Logger.logDebug(logTag, "requestAd, request google banner ad");
                                    requestGoogleBannerAd(context, config);
                                    break;
                                case 11:
                                    cacheObject = new AdCacheObject(config);
                                    cacheObject.type = AdNetwork.GOOGLE_NATIVE_EXPRESS;
                                    Logger.logDebug(logTag, "requestAd, request google native express ad");
                                    requestGoogleNativeExpressAd(context, config);
                                    break;
                                case 12:
                                    cacheObject = new AdCacheObject(config);
                                    cacheObject.type = AdNetwork.BAIDU_NATIVE;
                                    Logger.logDebug(logTag, "requestPopupAd, request baidu native ad");
                                    requestBaiduNativeAd(context, config);
                                    break;
                                default:
                                    // Unknown sourceId: the shared index is advanced and the next
                                    // entry is requested synchronously. The recursive call's
                                    // return value becomes this call's result. Example: with
                                    // entries [type 5 source 3, type 1], source 3 is unknown, the
                                    // index goes from 0 to 1, a premium request starts and true is
                                    // returned.
                                    waterfallIndex++;
                                    Logger.logDebug(logTag, "requestAd, unknown ad source id - try next: " + waterfallIndex);
                                    return requestFromWaterfall(context, waterfallIndex);
                            }
                            break;
                        default:
                            waterfallIndex++;
                            Logger.logDebug(logTag, "requestAd, unknown ad type id - try next: " + waterfallIndex);
                            return requestFromWaterfall(context, waterfallIndex);
                    }
                }

                // True means a request was started or handed on. The outcome always arrives later
                // through onRequestResult, either from a network listener or from onAdImageSaved.
                return true;
            } else if (waterfall != null) {
                // Reached when the index is past the end, for example index 3 with a list of 3
                // entries, after every entry has failed.
                Logger.logDebug(logTag, "requestAd, failed! Reset request and return false. Index: " + index + " - waterfall entries: " + waterfall.size());
            } else {
                Logger.logDebug(logTag, "requestAd, failed! Reset request and return false. Index: " + index);
            }
            // Clearing the list means any further call on this instance finds no entries until
            // requestAds stores a new list. The index is reset for that next run.
            waterfall = null;
            waterfallIndex = 0;

            // False tells onRequestResult that nothing was started, so it sends null to the
            // listener.
            return false;
        } catch (final Exception e) {
            // The list is cleared before the failure is reported so the chain ends at once.
            // onRequestResult advances the index, finds no list, gets false back and sends null to
            // the listener instead of trying another entry.
            waterfall = null;
            waterfallIndex = 0;
            onRequestResult(context, null, false);
        }

        // Reached only through the catch above, after the failure has already been reported.
        return false;
    }

    /**
     * Notification about a result. Will stop if the requested ad was successful. A failure leads to the next entry in the
     * waterfall config.
     *
     * @param context Base context for app nexus/facebook ad request.
     * @param adNetwork    Type of network which was requested. Defined in {@link com.evdanex.sdk.core.enums.AdNetwork}.
     * @param success Result of this ad network request.
     */
    private void onRequestResult(final Context context, final AdNetwork adNetwork, final boolean success) {
        try {
            Logger.logDebug(logTag, "requestAdResult(" + adNetwork + ", " + success + ")");

            if (!success) {

                // Every network ad object is released before the next entry is tried, so none left
                // over from the failed source can be attached to a later result.
                destroyAds();

                // Ad was not loaded - try next in the list if available
                waterfallIndex++;
                // requestFromWaterfall also returns true when the next entry failed synchronously,
                // because that failure has already continued the chain and reported on its own.
                // False only means the list is exhausted or was cleared, so null is sent exactly
                // once.
                if (!requestFromWaterfall(context, waterfallIndex)) {
                    // If all ads was tried but not a valid ad was returned by each, progress is stopped and result sent back
                    if (resultListener != null) {
                        Logger.logDebug(logTag, "requestAdResult() failed, send null back to callback receiver");
                        resultListener.load(null, context, this);
                    }
                }
            } else {
                if (resultListener != null) {
                    // The reporting network must match the stored object. Network ad objects are
                    // attached to the AdCacheObject here, while premium and lead objects already
                    // carry their data and are only checked by type.
                    if (cacheObject != null) {
                        // For Facebook, success arrives through onAdImageSaved after the cover
                        // image was stored, and facebookAd is attached only at this point.
                        if (adNetwork == AdNetwork.FACEBOOK && facebookAd != null) {
                            Logger.logDebug(logTag, "requestAdResult() cacheObject.ad is FB NativeAd");
                            ((AdCacheObject) cacheObject).setAd(facebookAd);
                        } else if (adNetwork == AdNetwork.APPNEXUS_MREC && appNexusBanner != null) {
                            Logger.logDebug(logTag, "requestAdResult() cacheObject.ad is app nexus banner ad (mrec)");
                            ((AdCacheObject) cacheObject).setAd(appNexusBanner);
                        } else if (adNetwork == AdNetwork.GOOGLE_BANNER && googleBanner != null) {
                            Logger.logDebug(logTag, "requestAdResult() cacheObject.ad is google banner ad");
                            ((AdCacheObject) cacheObject).setAd(googleBanner);
                        } else if (adNetwork == AdNetwork.GOOGLE_NATIVE_EXPRESS && googleNativeExpress != null) {
                            Logger.logDebug(logTag, "requestAdResult() cacheObject.ad is google native express ad");
                            ((AdCacheObject) cacheObject).setAd(googleNativeExpress);
                        } else if (adNetwork == AdNetwork.PREMIUM_IMAGE && cacheObject instanceof LinkCacheObject) {
                            Logger.logDebug(logTag, "requestAdResult() cacheObject is a premium ad");
                        } else if (adNetwork == AdNetwork.LEAD_VIDEO && cacheObject instanceof VideoAdCacheObject) {
                            Logger.logDebug(logTag, "requestAdResult() cacheObject is a lead video ad");
                        } else if (adNetwork == AdNetwork.LEAD_PREMIUM && cacheObject instanceof NativeAdCacheObject) {
                            Logger.logDebug(logTag, "requestAdResult() cacheObject is a lead video ad");
                        } else if (adNetwork == AdNetwork.BAIDU_NATIVE && baiduNativeAd != null) {
                            Logger.logDebug(logTag, "popupAdResult() cacheObject.ad is baidu native ad");
                            ((AdCacheObject) cacheObject).setAd(baiduNativeAd);
                        } else {
                            // A network that doesn't match the stored object, such as
                            // PREMIUM_IMAGE with an AdCacheObject, a null network, or a network
                            // whose ad field has already been cleared, drops the object, and null
                            // is passed to the listener.
                            Logger.logDebug(logTag, "requestAdResult() ad type not found: " + cacheObject);
                            cacheObject = null;
                        }
                    }

                    if (cacheObject != null) {
                        Logger.logDebug(logTag, "configure wakelock with new cache object timeout");
                        final WakelockPreferences wakelockPrefs = new WakelockPreferences(context);
                        // The sleep time becomes the larger of the stored minimum and the object's
                        // timeout. Example: a minimum of 300 with a timeout of 120 gives 300, and
                        // with a timeout of 900 it gives 900.
                        wakelockPrefs.setSleepSec(wakelockPrefs.getMinSleepSec() > cacheObject.timeout ? wakelockPrefs.getMinSleepSec() : cacheObject.timeout);
                    } else {
                        Logger.logDebug(logTag, "CacheObject is null or adServer not set: " + cacheObject);
                    }
                    // The alarm is configured after the sleep time has been stored, and this
                    // happens whether or not cacheObject ended up null.
                    CacheScheduler.getInstance().configureAlarm(context);

                    // The listener receives this loader as its third argument, together with the
                    // object or null.
                    resultListener.load(cacheObject, context, this);
                }
            }
        } catch (final Exception e) {
            // Any exception while handling a result ends the waterfall: the listener gets null and
            // no further entry is tried.
            e.printStackTrace();
            if (resultListener != null) {
                resultListener.load(null, context, this);
            }
        }
    }

    /**
     * Request a premium ad for the current user.
     *
     * @param context Base context for app nexus ad requests.
     * @param config  App Nexus / Facebook configuration.
     */
    private void requestPremiumAd(final Context context, final CacheConfig config) {
        try {
            // A new RemoteServiceImpl is used for each request. The listener is set before
            // getPremiumAd is called so that the response reaches this callback.
            final RemoteApi api = new RemoteServiceImpl(context);
            api.setListener(new ByteCallback() {
                @Override
                public void onBytes(final byte[] bytes) {
                    // params starts empty, so a failed decode falls into the empty-response branch
                    // and reports failure.
                    String params = "";
                    try {
                        params = new String(bytes, "UTF-8");
                    } catch (final UnsupportedEncodingException e) {
                        Logger.logError(logTag, "Error while encoding byte array of callback result.");
                    }

                    if (!TextUtils.isEmpty(params)) {
                        Logger.logDebug(logTag, "callback result: " + params);

                        try {
                            final JSONObject jsonObject = new JSONObject(params);

                            // A 403 code in the response fails this entry at once. Any other error
                            // code goes on to the type check below.
                            if (jsonObject.has("http_error_code") && 403 == jsonObject.getInt("http_error_code")) {
                                onRequestResult(context, AdNetwork.PREMIUM_IMAGE, false);
                                return;
                            }

                            // The response must name the type premium_ad_request and carry an ad
                            // object. A missing type field makes getString throw, which is caught
                            // below. Every path that does not return reaches the failure report at
                            // the end.
                            if ("premium_ad_request".equals(jsonObject.getString("type")) && jsonObject.has("ad")) {
                                final JSONObject ad = jsonObject.getJSONObject("ad");
                                String adId = "";
                                if (ad.has("id")) {
                                    Logger.logDebug(logTag, "Found premium ad id: " + ad.getString("id"));
                                    adId = ad.getString("id");
                                    // Only ids of exactly 32 characters are accepted. A
                                    // 31-character id, for example, skips to the failure report.
                                    if (adId.length() == 32) {
                                        // onRequestResult accepts PREMIUM_IMAGE only when
                                        // cacheObject is a LinkCacheObject, so the type chosen
                                        // here decides whether a later success is kept.
                                        cacheObject = new LinkCacheObject();
                                        ((LinkCacheObject) cacheObject).fromJson(ad.toString());
                                        // If the ad is not cached yet, its images are downloaded
                                        // first. The result then arrives through onAdImageSaved,
                                        // which is why this branch returns without reporting.
                                        if (!isCachedAd(context, adId)) {
                                            // This loader is passed as the LoadCallback, so
                                            // ImageDownloader's result comes back through
                                            // onAdImageSaved and then onRequestResult.
                                            Logger.logDebug(logTag, "Ad not in cache: " + adId);
                                            // Download images first and then load the ad
                                            new ImageDownloader(context).downloadPremiumAd(WaterfallAdLoader.this, (LinkCacheObject) cacheObject);
                                            return;
                                        } else {
                                            Logger.logDebug(logTag, "Use cached ad: " + adId);
                                            // When track_on_download is set, the tracker links are
                                            // fired, then the tracker is set to an empty string
                                            // and saved. The ad's JSON is saved after that, and
                                            // success is reported last.
                                            if (((LinkCacheObject) cacheObject).track_on_download) {
                                                new RemoteServiceImpl(context).fireTrackingLinks(((LinkCacheObject) cacheObject).tracker_link, "", null);
                                                ((LinkCacheObject) cacheObject).setTrackerAndSave(context, "");
                                            }
                                            ((LinkCacheObject) cacheObject).save(context, ad.toString());
                                            onRequestResult(context, AdNetwork.PREMIUM_IMAGE, true);
                                            return;
                                        }
                                    }
                                }
                            }
                        } catch (final JSONException e) {
                            // Parse errors are only logged and fall through to the failure report
                            // below.
                            Logger.logError(logTag, "Not able to fetch information about wallpaper.");
                        } catch (final Exception e) {
                            Logger.logError(logTag, "Unexpected catch of an exception: " + e.getLocalizedMessage());
                        }
                    } else {
                        Logger.logWarning(logTag, "Empty response from server: " + params);
                    }

                    // Reached by every path that did not return: an empty response, a wrong type,
                    // no ad, no id, a wrong id length or a caught exception.
                    onRequestResult(context, AdNetwork.PREMIUM_IMAGE, false);
                }
            });
            // These server sources are requested by config.id, while the third-party networks use
            // config.siteId.
            api.getPremiumAd(config.id);
        } catch (final Exception e) {
            // An exception while setting up or sending the request reports failure at once,
            // without waiting for a callback.
            onRequestResult(context, AdNetwork.PREMIUM_IMAGE, false);
        }
    }

    /**
     * Request a lead ad for the current user.
     *
     * @param context Base context for app nexus ad requests.
     * @param config  App Nexus / Facebook configuration.
     */
    private void requestLeadPremiumAd(final Context context, final CacheConfig config) {
        try {
            final RemoteApi api = new RemoteServiceImpl(context);
            api.setListener(new ByteCallback() {
                @Override
                public void onBytes(final byte[] bytes) {
                    // As in the premium request, a failed decode leaves params empty and leads to
                    // the failure report.
                    String params = "";
                    try {
                        params = new String(bytes, "UTF-8");
                    } catch (final UnsupportedEncodingException e) {
                        Logger.logError(logTag, "Error while encoding byte array of callback result.");
                    }

                    if (!TextUtils.isEmpty(params)) {
                        Logger.logDebug(logTag, "callback result: " + params);

                        try {
                            final JSONObject jsonObject = new JSONObject(params);

                            // A 403 code fails the entry at once, in the same way as the premium
                            // request.
                            if (jsonObject.has("http_error_code") && 403 == jsonObject.getInt("http_error_code")) {
                                onRequestResult(context, AdNetwork.LEAD_PREMIUM, false);
                                return;
                            }

                            // The type must be lead_premium_ad_request. Unlike the premium
                            // request, the id has no length check, so any id string that is
                            // present is accepted.
                            if ("lead_premium_ad_request".equals(jsonObject.getString("type")) && jsonObject.has("ad")) {
                                final JSONObject ad = jsonObject.getJSONObject("ad");
                                final String id = ad.getString("id");
                                if (id != null) {
                                    // onRequestResult accepts LEAD_PREMIUM only when cacheObject
                                    // is a NativeAdCacheObject.
                                    cacheObject = new NativeAdCacheObject();
                                    ((NativeAdCacheObject) cacheObject).fromJson(ad.toString());

                                    // An uncached ad is downloaded first, and its result returns
                                    // through onAdImageSaved. A cached ad is saved and reported
                                    // right away.
                                    if (!isCachedAd(context, id)) {
                                        Logger.logDebug(logTag, "Ad not in cache: " + id);
                                        // Download images first and then load the ad
                                        new ImageDownloader(context).downloadPremiumAd(WaterfallAdLoader.this, (NativeAdCacheObject) cacheObject);
                                        return;
                                    } else {
                                        Logger.logDebug(logTag, "Use cached ad: " + id);
                                        if (((NativeAdCacheObject) cacheObject).track_on_download) {
                                            new RemoteServiceImpl(context).fireTrackingLinks(((NativeAdCacheObject) cacheObject).tracker_link, "", null);
                                            ((NativeAdCacheObject) cacheObject).setTrackerAndSave(context, "");
                                        }
                                        ((NativeAdCacheObject) cacheObject).save(context, ad.toString());
                                        onRequestResult(context, AdNetwork.LEAD_PREMIUM, true);
                                        return;
                                    }
                                }
                            }
                        } catch (final Exception e) {
                            // Any failure while parsing or saving clears every entry in
                            // PremiumAdCachePrefs before the failure report below. An exception
                            // thrown by the clearing itself is only printed.
                            Logger.logError(logTag, "Unexpected catch of an exception: " + e.getLocalizedMessage());
                            try {
                                new PremiumAdCachePrefs(context).clearAll();
                            } catch (final Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        Logger.logWarning(logTag, "Empty response from server: " + params);
                    }
                    // Every path that did not return ends here with a LEAD_PREMIUM failure, which
                    // moves on to the next entry.
                    onRequestResult(context, AdNetwork.LEAD_PREMIUM, false);
                }
            });
            // The listener is in place before the request is sent, so even a fast response reaches
            // onBytes.
            api.getLeadPremiumAd(config.id);
        } catch (final Exception e) {
            onRequestResult(context, AdNetwork.LEAD_PREMIUM, false);
        }
    }


    /**
     * Request a lead video ad for the current user.
     *
     * @param context Base context for app nexus ad requests.
     * @param config  App Nexus / Facebook configuration.
     */
    private void requestLeadVideoAd(final Context context, final CacheConfig config) {
        try {
            final RemoteApi api = new RemoteServiceImpl(context);
            api.setListener(new ByteCallback() {
                @Override
                public void onBytes(final byte[] bytes) {
                    String params = "";
                    try {
                        params = new String(bytes, "UTF-8");
                    } catch (final UnsupportedEncodingException e) {
                        Logger.logError(logTag, "Error while encoding byte array of callback result.");
                    }

                    // An empty body, including one left empty by a failed decode, is logged as a
                    // warning and falls to the failure report.
                    if (!TextUtils.isEmpty(params)) {
                        Logger.logDebug(logTag, "callback result: " + params);

                        try {
                            final JSONObject jsonObject = new JSONObject(params);

                            if (jsonObject.has("http_error_code") && 403 == jsonObject.getInt("http_error_code")) {
                                onRequestResult(context, AdNetwork.LEAD_VIDEO, false);
                                return;
                            }

                            // The expected type is lead_video_ad_request. The id handling is the
                            // same as in the lead premium request, with no length check.
                            if ("lead_video_ad_request".equals(jsonObject.getString("type")) && jsonObject.has("ad")) {
                                final JSONObject ad = jsonObject.getJSONObject("ad");
                                final String id = ad.getString("id");
                                if (id != null) {
                                    // onRequestResult accepts LEAD_VIDEO only when cacheObject is
                                    // a VideoAdCacheObject.
                                    cacheObject = new VideoAdCacheObject();
                                    ((VideoAdCacheObject) cacheObject).fromJson(ad.toString());

                                    // A cached ad goes through tracking and saving and reports
                                    // success directly. Otherwise the download result decides the
                                    // outcome through onAdImageSaved.
                                    if (!isCachedAd(context, id)) {
                                        Logger.logDebug(logTag, "Ad not in cache: " + id);
                                        // Download images first and then load the ad
                                        new ImageDownloader(context).downloadPremiumAd(WaterfallAdLoader.this, (VideoAdCacheObject) cacheObject);
                                        return;
                                    } else {
                                        Logger.logDebug(logTag, "Use cached ad: " + id);
                                        if (((VideoAdCacheObject) cacheObject).track_on_download) {
                                            new RemoteServiceImpl(context).fireTrackingLinks(((VideoAdCacheObject) cacheObject).tracker_link, "", null);
                                            ((VideoAdCacheObject) cacheObject).setTrackerAndSave(context, "");
                                        }
                                        ((VideoAdCacheObject) cacheObject).save(context, ad.toString());
                                        onRequestResult(context, AdNetwork.LEAD_VIDEO, true);
                                        return;
                                    }
                                }
                            }
                        } catch (final Exception e) {
                            Logger.logError(logTag, "Unexpected catch of an exception: " + e.getLocalizedMessage());
                            // As in the lead premium request, a failure clears
                            // PremiumAdCachePrefs, and an error while clearing is only printed.
                            try {
                                new PremiumAdCachePrefs(context).clearAll();
                            } catch (final Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        Logger.logWarning(logTag, "Empty response from server: " + params);
                    }
                    // Every path that did not return ends here with a LEAD_VIDEO failure.
                    onRequestResult(context, AdNetwork.LEAD_VIDEO, false);
                }
            });
            api.getLeadVideoAd(config.id);
        } catch (final Exception e) {
            // Setup errors report failure at once, with no server call pending.
            onRequestResult(context, AdNetwork.LEAD_VIDEO, false);
        }
    }

    /**
     * Check for a cached premium ad.
     *
     * @param context Base context for app nexus ad requests.
     * @param adId    ID of the ad to check for.
     * @return Returns true if everything needed is downloaded and cached.
     */
    private boolean isCachedAd(final Context context, final String adId) {
        // A null or empty id counts as not cached, so the ad is downloaded. Otherwise the ad
        // counts as cached when ImageCache finds a file named by the id in the premiumAds store.
        return !TextUtils.isEmpty(adId) && ImageCache.fileExists(context, "premiumAds", adId);
    }

    /**
     * Request a facebook popup ad for the current user.
     *
     * @param context Base context for app nexus ad requests.
     * @param config  App Nexus / Facebook configuration.
     */
    private void requestFacebookAd(final Context context, final CacheConfig config) {
        try {
            // Earlier network objects are released before facebookAd is replaced, so the old
            // native ad is unregistered and destroyed rather than left loaded.
            destroyAds();
            // config.siteId is used as the placement id of the native ad.
            facebookAd = new NativeAd(context, config.siteId);
            facebookAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(final Ad ad, final AdError error) {
                    Logger.logDebug(logTag, "Native onError: " + error.getErrorMessage());
                    // A load error fails this entry and moves on to the next one.
                    onRequestResult(context, AdNetwork.FACEBOOK, false);
                }

                @Override
                public void onAdLoaded(final Ad ad) {
                    try {
                        // A callback for any object other than the current facebookAd counts as a
                        // failure.
                        if (ad != facebookAd) {
                            onRequestResult(context, AdNetwork.FACEBOOK, false);
                            return;
                        }

                        final NativeAd nativeAd = facebookAd;
                        NativeAd.Image nativeImage = null;

                        // Retrieve the fb ad properties
                        nativeImage = nativeAd.getAdCoverImage();
                        // imageUrl reads the URL by reflection. A null cover image, or a private
                        // field the SDK no longer has, makes it throw, and the catch below turns
                        // that into a failure.
                        Logger.logDebug(logTag, "Loading Facebook popup ad with coverImage: " + imageUrl(nativeImage));

                        // The ad unit id is the decimal String hashCode of the advertiser name
                        // followed by the link description, so it can be negative (for example
                        // "-123"), and the same pair of texts always gives the same id. A null
                        // advertiser name throws and fails the entry.
                        String fbAdUnitId = String.valueOf(nativeAd.getAdvertiserName().concat(nativeAd.getAdLinkDescription()).hashCode());
                        // In test mode, an image URL containing that host after its first
                        // character gets the fixed id facebook-test.
                        if (AdConfig.testMode && imageUrl(nativeImage).indexOf("dragon.ak.fbcdn.net") > 0) {
                            fbAdUnitId = "facebook-test";
                        }

                        // The ad unit id is stored and the cover image is downloaded before
                        // success is reported. The result arrives through onAdImageSaved with
                        // AdNetwork.FACEBOOK, and onRequestResult then attaches facebookAd.
                        if (cacheObject != null && cacheObject instanceof AdCacheObject && ((AdCacheObject) cacheObject).config != null) {
                            ((AdCacheObject) cacheObject).config.adUnitId = fbAdUnitId;
                            // If the download fails, onAdImageSaved reports false and the
                            // waterfall moves to the next entry, which destroys facebookAd.
                            new ImageDownloader(context).downloadPopupImage(imageUrl(nativeImage), AdNetwork.FACEBOOK, WaterfallAdLoader.this);
                        } else {
                            // Without a typed AdCacheObject and its config there is nowhere to
                            // store the id, so the entry fails.
                            onRequestResult(context, AdNetwork.FACEBOOK, false);
                        }
                    } catch (final Exception e) {
                        onRequestResult(context, AdNetwork.FACEBOOK, false);
                    }
                }

                @Override
                public void onAdClicked(final Ad ad) {
                    Logger.logDebug(logTag, "Native: onAdClicked");
                }

                @Override
                public void onLoggingImpression(final Ad ad) {
                    Logger.logDebug(logTag, "Native: onLoggingImpression(" + ad + ")");
                }

                @Override
                public void onMediaDownloaded(final Ad ad) {
                }
            });

            // register the test devices for the facebook lib in test mode
            if (AdConfig.testMode) {
                // In test mode these device ids are registered with AdSettings before the load
                // starts.
                AdSettings.addTestDevice("7c92a76597fc2a4db607ca872d56ac4f");
                AdSettings.addTestDevice("2ea1d080566642d2a48b824fa7f9b5f1");
                AdSettings.addTestDevice("f69a0ffac8d29ae7b77b0168f38f7a6a");
                AdSettings.addTestDevice("f46133d422753c11a6e6e2913adb8254");
                AdSettings.addTestDevice("990971bf9003773ff9ef632bae13774d");
                AdSettings.addTestDevice("2942bb2e6fea18203a13a506d9d8d08b");
                AdSettings.addTestDevice("0cec064cdd5c212b5ed8b69ac727c9e5");
                AdSettings.addTestDevice("56f54197c084210386550bee8ec3db15");
                AdSettings.addTestDevice("228df6570eede0a9f56875afc983b25f");
                AdSettings.addTestDevice("9da1435db99b12c1673f7dc2960c064d");
                AdSettings.addTestDevice("90147e72a52a7068b6d53a0f1ecf4cdc");
                AdSettings.addTestDevice("e893a6e28e5595c15c4606f8d5a7c644");
                AdSettings.addTestDevice("fbf8ad85f77b566fea525945ce8b6ad3");
            }

            // Initiate a request to load an ad.
            facebookAd.loadAd();
        } catch (final Exception e1) {
            // Errors while creating the ad, registering devices or starting the load fail this
            // entry.
            onRequestResult(context, AdNetwork.FACEBOOK, false);
        }
    }

    /**
     * Request google banner ads from the server.
     *
     * @param context Base context for app nexus ad requests.
     * @param config  App Nexus / Facebook configuration.
     */
    private void requestGoogleBannerAd(final Context context, final CacheConfig config) {
        try {
            // googleBanner is assigned only in onAdLoaded, so until then destroyAds does not see
            // this view.
            final AdView adBanner = new AdView(context);
            // The banner is requested at MEDIUM_RECTANGLE size, with config.siteId as its ad unit
            // id.
            adBanner.setAdSize(AdSize.MEDIUM_RECTANGLE);
            // config.siteId is used as the ad unit id.
            adBanner.setAdUnitId(config.siteId);

            adBanner.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(final int errorCode) {
                    // Each known error code only chooses a log line. Every code, known or not,
                    // clears googleBanner and fails the entry.
                    super.onAdFailedToLoad(errorCode);
                    switch (errorCode) {
                        case AdRequest.ERROR_CODE_INTERNAL_ERROR: {
                            Logger.logError(logTag, "requestGoogleBannerAd onAdFailedToLoad: ERROR_CODE_INTERNAL_ERROR");
                            break;
                        }
                        case AdRequest.ERROR_CODE_INVALID_REQUEST: {
                            Logger.logError(logTag, "requestGoogleBannerAd onAdFailedToLoad: ERROR_CODE_INVALID_REQUEST");
                            break;
                        }
                        case AdRequest.ERROR_CODE_NETWORK_ERROR: {
                            Logger.logError(logTag, "requestGoogleBannerAd onAdFailedToLoad: ERROR_CODE_NETWORK_ERROR");
                            break;
                        }
                        case AdRequest.ERROR_CODE_NO_FILL: {
                            Logger.logError(logTag, "requestGoogleBannerAd onAdFailedToLoad: ERROR_CODE_NO_FILL");
                            break;
                        }
                        default:
                            break;
                    }
                    googleBanner = null;
                    onRequestResult(context, AdNetwork.GOOGLE_BANNER, false);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Logger.logDebug(logTag, "Google Banner ad opened");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The fixed adUnitId value 10 is written and the view is stored before success
                    // is reported, because onRequestResult attaches googleBanner only when it is
                    // non-null.
                    if (cacheObject != null && cacheObject instanceof AdCacheObject && ((AdCacheObject) cacheObject).config != null) {
                        ((AdCacheObject) cacheObject).config.adUnitId = "10";
                        googleBanner = adBanner;
                        onRequestResult(context, AdNetwork.GOOGLE_BANNER, true);
                    } else {
                        onRequestResult(context, AdNetwork.GOOGLE_BANNER, false);
                    }
                }
            });

            // Get user settings for connected user
            final UserSettingsPrefs userSettings = new UserSettingsPrefs(context);

            // Targeting is built from two stored user details: birth date and gender.
            final AdRequest.Builder adIBuilder = new AdRequest.Builder();
            if (userSettings.getUserDetail(UserDetailParam.BIRTH) != null) {
                // The stored birth date is parsed in the SQL date style. A value that doesn't
                // parse leaves the birthday unset.
                Calendar birth = DateUtils.parseDate(userSettings.getUserDetail(UserDetailParam.BIRTH), DateTimeValue.DateFormatStyle.FORMAT_DATE_SQL);
                if (birth != null) {
                    adIBuilder.setBirthday(new Date(birth.getTimeInMillis()));
                }
            }
            if (userSettings.getUserDetail(UserDetailParam.GENDER) != null) {
                // Gender MALE maps to 1, and any other identifier maps to 2.
                adIBuilder.setGender(Gender.ofIdentifier(userSettings.getUserDetail(UserDetailParam.GENDER)) == Gender.MALE ? 1 : 2);
            }

            final AdRequest adRequest = adIBuilder.build();

            // register the test devices for the google lib in test mode
            if (AdConfig.testMode) {
                // In test mode a separate request is built with only the test device ids, so the
                // birthday and gender set above are not sent.
                adBanner.loadAd(new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .addTestDevice("F56F4A75E562B6541DE4AF6356B85670")
                        .addTestDevice("7F5D8956B25F1EBACA41FDA2BAEC17A6")
                        .addTestDevice("89818037D96EA528185C683293B163C5")
                        .addTestDevice("E0C805BB6521ADFF8DC7B0A416993891")
                        .addTestDevice("06B8EBC41658FCAF011C1D3664AD9D38")
                        .addTestDevice("9B3552DC239E8AABED8DF598748B3059")
                        .addTestDevice("584D17DC06FC76D8111ACC303569C7D3")
                        .addTestDevice("4F04978AE23A20113BDC65237F29DCBE")
                        .addTestDevice("380C1DA69D76F8BAE4D28C948F8BA235")
                        .addTestDevice("1DD12C268A4FCBF832B884C77D3130D7")
                        .addTestDevice("8F5E5898275E10459193694F069562D7")
                        .build());
            } else {
                adBanner.loadAd(adRequest);
            }
        } catch (final Exception ex) {
            // Errors while building or starting the request fail this entry at once. Later
            // outcomes arrive only through the listener.
            onRequestResult(context, AdNetwork.GOOGLE_BANNER, false);
        }
    }

    /**
     * Request google Native Express ads from the server.
     *
     * @param context Base context for app nexus ad requests.
     * @param config  App Nexus / Facebook configuration.
     */
    private void requestGoogleNativeExpressAd(final Context context, final CacheConfig config) {
        // This method has no try block. An exception here propagates to requestFromWaterfall,
        // whose catch clears the list and sends null to the listener instead of trying the next
        // entry.
        final NativeExpressAdView adBanner = new NativeExpressAdView(context);
        // Full width by 250, with config.siteId as the ad unit id.
        adBanner.setAdSize(new AdSize(AdSize.FULL_WIDTH, 250));
        adBanner.setAdUnitId(config.siteId);

        adBanner.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(final int errorCode) {
                // As in the banner listener, the error code only chooses the log line. Any failure
                // clears googleNativeExpress and moves on to the next entry.
                super.onAdFailedToLoad(errorCode);
                switch (errorCode) {
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR: {
                        Logger.logError(logTag, "requestGoogleNativeExpressAd onAdFailedToLoad: ERROR_CODE_INTERNAL_ERROR");
                        break;
                    }
                    case AdRequest.ERROR_CODE_INVALID_REQUEST: {
                        Logger.logError(logTag, "requestGoogleNativeExpressAd onAdFailedToLoad: ERROR_CODE_INVALID_REQUEST");
                        break;
                    }
                    case AdRequest.ERROR_CODE_NETWORK_ERROR: {
                        Logger.logError(logTag, "requestGoogleNativeExpressAd onAdFailedToLoad: ERROR_CODE_NETWORK_ERROR");
                        break;
                    }
                    case AdRequest.ERROR_CODE_NO_FILL: {
                        Logger.logError(logTag, "requestGoogleNativeExpressAd onAdFailedToLoad: ERROR_CODE_NO_FILL");
                        break;
                    }
                    default:
                        break;
                }
                googleNativeExpress = null;
                onRequestResult(context, AdNetwork.GOOGLE_NATIVE_EXPRESS, false);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Logger.logDebug(logTag, "Google Native Express ad opened");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The fixed adUnitId value 11 is written and the view is stored before success is
                // reported, so onRequestResult finds googleNativeExpress non-null.
                if (cacheObject != null && cacheObject instanceof AdCacheObject && ((AdCacheObject) cacheObject).config != null) {
                    ((AdCacheObject) cacheObject).config.adUnitId = "11";
                    googleNativeExpress = adBanner;
                    onRequestResult(context, AdNetwork.GOOGLE_NATIVE_EXPRESS, true);
                } else {
                    onRequestResult(context, AdNetwork.GOOGLE_NATIVE_EXPRESS, false);
                }
            }
        });

        // Get user settings for connected user
        final UserSettingsPrefs userSettings = new UserSettingsPrefs(context);

        // Uses the same birth and gender targeting as the banner request.
        final AdRequest.Builder adBuilder = new AdRequest.Builder();
        if (userSettings.getUserDetail(UserDetailParam.BIRTH) != null) {
            Calendar birth = DateUtils.parseDate(userSettings.getUserDetail(UserDetailParam.BIRTH), DateTimeValue.DateFormatStyle.FORMAT_DATE_SQL);
            if (birth != null) {
                adBuilder.setBirthday(new Date(birth.getTimeInMillis()));
            }
        }
        if (userSettings.getUserDetail(UserDetailParam.GENDER) != null) {
            // MALE maps to 1 and every other identifier to 2.
            adBuilder.setGender(Gender.ofIdentifier(userSettings.getUserDetail(UserDetailParam.GENDER)) == Gender.MALE ? 1 : 2);
        }

        final AdRequest adRequest = adBuilder.build();

        // register the test devices for the google lib in test mode
        if (AdConfig.testMode) {
            // Test mode sends a request with only the test device ids instead of the targeted one.
            adBanner.loadAd(new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("F56F4A75E562B6541DE4AF6356B85670")
                    .addTestDevice("7F5D8956B25F1EBACA41FDA2BAEC17A6")
                    .addTestDevice("89818037D96EA528185C683293B163C5")
                    .addTestDevice("E0C805BB6521ADFF8DC7B0A416993891")
                    .addTestDevice("06B8EBC41658FCAF011C1D3664AD9D38")
                    .addTestDevice("9B3552DC239E8AABED8DF598748B3059")
                    .addTestDevice("584D17DC06FC76D8111ACC303569C7D3")
                    .addTestDevice("4F04978AE23A20113BDC65237F29DCBE")
                    .addTestDevice("380C1DA69D76F8BAE4D28C948F8BA235")
                    .addTestDevice("1DD12C268A4FCBF832B884C77D3130D7")
                    .addTestDevice("8F5E5898275E10459193694F069562D7")
                    .build());
        } else {
            adBanner.loadAd(adRequest);
        }
    }

    /**
     * Request an app nexus MREC ad.
     *
     * @param context Base context for app nexus ad requests.
     * @param config  App Nexus / Facebook configuration.
     */
    private void requestAppNexusMrecAd(final Context context, final CacheConfig config) {
        try {
            // Earlier network objects are released first, so a previous appNexusBanner is
            // destroyed before the field is replaced.
            destroyAds();

            appNexusBanner = new BannerAdView(context);
            // The banner is 300 by 250, uses siteId as its placement id, has PSAs turned off and
            // its auto refresh interval set to 0.
            appNexusBanner.setAdSize(300, 250);
            appNexusBanner.setPlacementID(config.siteId);
            appNexusBanner.setShouldServePSAs(false);
            appNexusBanner.setAutoRefreshInterval(0);

            UserSettingsPrefs userSettings = new UserSettingsPrefs(context);
            // Age is sent only when the stored age is positive. An age of 0 or below leaves it
            // unset.
            if (userSettings.getAge() > 0) {
                appNexusBanner.setAge(String.valueOf(userSettings.getAge()));
            }
            if (userSettings.getUserDetail(UserDetailParam.GENDER) != null) {
                // MALE maps to the male gender, and any other identifier maps to female.
                appNexusBanner.setGender(
                        Gender.ofIdentifier(userSettings.getUserDetail(UserDetailParam.GENDER)) == Gender.MALE ?
                                com.appnexus.opensdk.AdView.GENDER.MALE :
                                com.appnexus.opensdk.AdView.GENDER.FEMALE);
            }
            // Each user detail is sent as a custom keyword named after its parameter, and only
            // when the stored value is non-empty.
            if (!TextUtils.isEmpty(userSettings.getUserDetail(UserDetailParam.VEHICLE))) {
                appNexusBanner.addCustomKeywords(UserDetailParam.VEHICLE.getName(), userSettings.getUserDetail(UserDetailParam.VEHICLE));
            }
            if (!TextUtils.isEmpty(userSettings.getUserDetail(UserDetailParam.STUDENT))) {
                appNexusBanner.addCustomKeywords(UserDetailParam.STUDENT.getName(), userSettings.getUserDetail(UserDetailParam.STUDENT));
            }
            if (!TextUtils.isEmpty(userSettings.getUserDetail(UserDetailParam.HOUSE))) {
                appNexusBanner.addCustomKeywords(UserDetailParam.HOUSE.getName(), userSettings.getUserDetail(UserDetailParam.HOUSE));
            }
            if (!TextUtils.isEmpty(userSettings.getUserDetail(UserDetailParam.MARRIED))) {
                appNexusBanner.addCustomKeywords(UserDetailParam.MARRIED.getName(), userSettings.getUserDetail(UserDetailParam.MARRIED));
            }
            if (!TextUtils.isEmpty(userSettings.getUserDetail(UserDetailParam.ALCOHOL))) {
                appNexusBanner.addCustomKeywords(UserDetailParam.ALCOHOL.getName(), userSettings.getUserDetail(UserDetailParam.ALCOHOL));
            }
            if (!TextUtils.isEmpty(userSettings.getUserDetail(UserDetailParam.POST_CODE))) {
                appNexusBanner.addCustomKeywords(UserDetailParam.POST_CODE.getName(), userSettings.getUserDetail(UserDetailParam.POST_CODE));
            }

            appNexusBanner.setOpensNativeBrowser(true);
            appNexusBanner.setAdListener(new com.appnexus.opensdk.AdListener() {

                @Override
                public void onAdLoaded(final com.appnexus.opensdk.AdView adView) {
                    Logger.logDebug(logTag, "Ad call successful");
                    // appNexusBanner already holds this view, so success only needs the fixed
                    // adUnitId value 2 written into the config.
                    if (cacheObject != null && cacheObject instanceof AdCacheObject && ((AdCacheObject) cacheObject).config != null) {
                        ((AdCacheObject) cacheObject).config.adUnitId = "2";
                        onRequestResult(context, AdNetwork.APPNEXUS_MREC, true);
                    } else {
                        onRequestResult(context, AdNetwork.APPNEXUS_MREC, false);
                    }
                }

                @Override
                public void onAdRequestFailed(final com.appnexus.opensdk.AdView adView, final ResultCode errorCode) {
                    // A null result code is logged as a failed loadAd call. In either case the
                    // entry fails.
                    if (errorCode == null) {
                        Logger.logDebug(logTag, "Call to loadAd failed");
                    } else {
                        Logger.logDebug(logTag, "Ad request failed: " + errorCode);
                    }

                    onRequestResult(context, AdNetwork.APPNEXUS_MREC, false);
                }

                @Override
                public void onAdExpanded(final com.appnexus.opensdk.AdView adView) {
                }

                @Override
                public void onAdCollapsed(final com.appnexus.opensdk.AdView adView) {
                }

                @Override
                public void onAdClicked(final String urlString) {
                    Logger.logDebug(logTag, "onAdClicked() " + urlString);
                }

                @Override
                public void onAdClicked(final com.appnexus.opensdk.AdView adView) {
                }
            });

            // The result of this offscreen load arrives through the listener above.
            appNexusBanner.loadAdOffscreen();
        } catch (final Exception ex) {
            onRequestResult(context, AdNetwork.APPNEXUS_MREC, false);
        }
    }

    /**
     * Request an Baidu native ad.
     *
     * @param context Base context for app nexus ad requests.
     * @param config  App Nexus / Facebook configuration.
     */
    private void requestBaiduNativeAd(final Context context, final CacheConfig config) {
        try {
            // Earlier network objects are released before baiduNativeAd is replaced.
            destroyAds();

            // The siteId must be a decimal integer. Otherwise Integer.valueOf throws, and the catch
            // reports a failure.
            final int placeId = Integer.valueOf(config.siteId);
            baiduNativeAd = new e_2(context, placeId, 1);
            // The listener is registered through a() before c() is called on the object, so every
            // callback from it goes to onRequestResult.
            baiduNativeAd.a(new c_2() {
                @Override
                public void onError(final e_2 ad, final com.duapps.ad.a_2 error) {
                    Logger.logDebug(logTag, "Baidu Native onError: " + error.a());
                    // A reported error fails this entry and moves on to the next one.
                    onRequestResult(context, AdNetwork.BAIDU_NATIVE, false);
                }

                @Override
                public void onAdLoaded(final e_2 ad) {
                    // The fixed adUnitId value 99 is written and the image downloads start.
                    // Success arrives through onAdImageSaved with BAIDU_NATIVE, and
                    // onRequestResult then attaches baiduNativeAd.
                    if (cacheObject != null && cacheObject instanceof AdCacheObject && ((AdCacheObject) cacheObject).config != null) {
                        ((AdCacheObject) cacheObject).config.adUnitId = "99";
                        ImageDownloader loader = new ImageDownloader(context);

                        // When h() returns an empty string, only g() is passed to
                        // downloadPopupImage. Otherwise both values go to downloadPopupImages.
                        if(TextUtils.isEmpty(ad.h())) {
                            loader.downloadPopupImage(ad.g(), AdNetwork.BAIDU_NATIVE, WaterfallAdLoader.this);
                        } else {
                            loader.downloadPopupImages(AdNetwork.BAIDU_NATIVE, WaterfallAdLoader.this, ad.g(), ad.h());
                        }
                    } else {
                        // Without a typed AdCacheObject and config the id can't be stored, so the
                        // entry fails.
                        onRequestResult(context, AdNetwork.BAIDU_NATIVE, false);
                    }
                }

                @Override
                public void onClick(final e_2 ad) {
                }
            });
            baiduNativeAd.c();
        } catch (final Exception ex) {
            // A non-numeric siteId, or any error while creating or starting the ad, fails this
            // entry.
            onRequestResult(context, AdNetwork.BAIDU_NATIVE, false);
        }
    }

    /**
     * URL of an Audience Network image; the SDK keeps it in the image's private field.
     */
    private static String imageUrl(final NativeAd.Image image) throws Exception {
        // The value is read from the private field a of NativeAd.Image, and a() is called on the
        // stored object. A missing field, a null image or a different stored type throws, and
        // every caller treats that as a failure.
        final java.lang.reflect.Field field = NativeAd.Image.class.getDeclaredField("a");
        // setAccessible is required because the field is private. Without it, get throws
        // IllegalAccessException.
        field.setAccessible(true);
        return ((com.facebook.ads.internal.t.g) field.get(image)).a();
    }

    /**
     * Destroy all existing ad objects.
     */
    private void destroyAds() {
        // Each network's object is released and its field set to null, so onRequestResult can no
        // longer attach it and a repeated call skips that network.
        if (appNexusBanner != null) {
            appNexusBanner.destroy();
            appNexusBanner.activityOnDestroy();
            appNexusBanner = null;
        }
        if (facebookAd != null) {
            // The Facebook ad's view registration is undone before the ad itself is destroyed.
            facebookAd.unregisterView();
            facebookAd.destroy();
            facebookAd = null;
        }
        if (googleBanner != null) {
            googleBanner.destroy();
            googleBanner = null;
        }
        if (googleNativeExpress != null) {
            googleNativeExpress.destroy();
            googleNativeExpress = null;
        }
        if (baiduNativeAd != null) {
            // Both calls run before the field is cleared, in the same release pattern as the other
            // networks.
            baiduNativeAd.b();
            baiduNativeAd.d();
            baiduNativeAd = null;
        }
    }

    @Override
    public void onAdImageSaved(final Context context, final AdNetwork adNetwork, final boolean success) {
        // ImageDownloader reports here for premium, lead, Facebook and BAIDU_NATIVE images. The
        // result is handled exactly like a network listener's result, so false moves on to the
        // next entry.
        onRequestResult(context, adNetwork, success);
    }

    /**
     * Pass the pause call on to the App Nexus banner.
     */
    void onPause() {
        // Only the AppNexus banner is passed the pause. The other networks' objects are left
        // untouched.
        if (appNexusBanner != null) {
            appNexusBanner.activityOnPause();
        }
    }
}
