/*
 * Gathers the image, user, user update and service request interfaces, and adds ad, swipe
 * tracking, crash report, password reset, interest, content and image loading calls. Most calls
 * deliver their response as raw bytes to a ByteCallback. A few take no callback and return
 * nothing, and getAdWaterfall returns only a boolean.
 */
package com.evdanex.sdk.core.remoteservices.intf;

import com.evdanex.sdk.core.cache.AdCacheObject;
import com.evdanex.sdk.core.model.CrashReport;

import java.util.List;

public interface RemoteApi extends ImageFetcher, UserFetcher, UserUpdater, ServiceRequester {
    /**
     * Like getGeneralConfig, getLeadVideoAd, getLeadPremiumAd and setUserDeviceDetails, this takes
     * no callback, so no response reaches the caller through this method.
     */
    void getPremiumAd(int waterfallId);

    /**
     * The counters and the ad id go into the query as given.
     */
    void userSwipe(int clicks, int impressions, int screenOnImpressions, int lastAdIndex, String adId, boolean swipeTracked, ByteCallback callback);

    /**
     * The ad's waterfall, source and ad unit ids are added when it has a config.
     */
    void userPopupSwipe(int clicks, int impressions, AdCacheObject cacheObject, boolean swipeTracked, ByteCallback callback);

    void sendCrashReport(CrashReport report, ByteCallback callback);

    void getFyberOfferWall(RemoteServiceParameters parameters, ByteCallback callback);

    void resetPasswordCheck(String user, String resetCode, String password, ByteCallback callback);

    void loadImage(String url, ByteCallback callback, boolean useProxy);

    void setUserInterests(List<Integer> categories, ByteCallback callback);

    boolean getAdWaterfall();

    /**
     * Always returns ""; the response goes to the callback.
     */
    String requestContent(String contentType, String pageNumber, ByteCallback callback);

    void getGeneralConfig();

    void getLeadVideoAd(int waterfallId);

    void getUserInterests(ByteCallback callback);

    void getImageByURLProxy(String url, ByteCallback callback);

    void setUserDeviceDetails();

    void getLeadPremiumAd(int waterfallId);

    void getImageByURL(String url, ByteCallback callback);

    void fireTrackingLinks(String link, String clickSource, ByteCallback callback);

    void getImageFromContent(String url, ByteCallback callback);

    void setListener(ByteCallback callback);

    void resetPasswordEmailRequest(String email, ByteCallback callback);

    void userVideoSwipe(String adId, ByteCallback callback);

    void videoCompletionTracker(String adId, ByteCallback callback);
}
