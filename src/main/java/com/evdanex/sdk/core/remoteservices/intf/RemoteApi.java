package com.evdanex.sdk.core.remoteservices.intf;

import com.evdanex.sdk.core.cache.AdCacheObject;
import com.evdanex.sdk.core.model.CrashReport;

import java.util.List;

/**
 * Combined remote interface; most calls return their response asynchronously through a
 * ByteCallback.
 */
public interface RemoteApi extends ImageFetcher, UserFetcher, UserUpdater, ServiceRequester {
    void getPremiumAd(int waterfallId);

    /**
     * width and height give the requested image size; page and pageSize page the results.
     */
    void searchWallpapers(int width, int height, int page, int pageSize, String query, boolean renewCache, ByteCallback callback);

    /**
     * renew forces a fresh fetch instead of reusing cached data.
     */
    void fetchCachedPage(int pageNumber, int pageSize, AdCacheObject cacheObject, boolean renew, ByteCallback callback);

    void sendEvent(CrashReport event, ByteCallback callback);

    void postParameters(RemoteServiceParameters parameters, ByteCallback callback);

    void resetPasswordCheck(String user, String resetCode, String password, ByteCallback callback);

    void loadImage(String url, ByteCallback callback, boolean useProxy);

    void setUserInterests(List<Integer> categories, ByteCallback callback);

    boolean getAdWaterfall();

    /**
     * Returns the URL directly even though it also takes a callback.
     */
    String buildSignedUrl(String path, String method, ByteCallback callback);

    void getGeneralConfig();

    void getLeadVideoAd(int waterfallId);

    void getUserInterests(ByteCallback callback);

    void getImageByURLProxy(String url, ByteCallback callback);

    void setUserDeviceDetails();

    void getLeadPremiumAd(int waterfallId);

    void getImageByURL(String url, ByteCallback callback);

    void updateStatus(String authKey, String category, ByteCallback callback);

    void getImageFromContent(String url, ByteCallback callback);

    void setListener(ByteCallback callback);

    void resetPasswordEmailRequest(String email, ByteCallback callback);

    void fetchFeatured(String search, ByteCallback callback);

    void fetchNewest(String search, ByteCallback callback);
}
