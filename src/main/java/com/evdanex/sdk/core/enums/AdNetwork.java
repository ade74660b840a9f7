/*
 * Describes each ad source: whether its images are downloaded by proxy, its image directory and
 * name prefixes, and for some the class name of a cache object. The SerializedName annotations let
 * Gson map the JSON strings to constants, and valueMap gives lookup by constant name.
 * createAdHandler builds a cache object by reflection from the stored class name and fills it from
 * the JSON held by PremiumAdCachePrefs. Only PREMIUM_IMAGE, LEAD_VIDEO and LEAD_PREMIUM name a
 * class, so for every other constant it returns null.
 */
package com.evdanex.sdk.core.enums;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.evdanex.sdk.core.cache.NativeAdCacheObject;
import com.evdanex.sdk.core.cache.VideoAdCacheObject;
import com.evdanex.sdk.core.cache.PersistentCacheObject;
import com.evdanex.sdk.core.cache.LinkCacheObject;
import com.evdanex.sdk.core.preferences.PremiumAdCachePrefs;

import java.util.HashMap;
import java.util.Map;

public enum AdNetwork {
    @SerializedName("PREMIUM_IMAGE")
    PREMIUM_IMAGE(false, "", "", LinkCacheObject.class.getName()),

    @SerializedName("LEAD_VIDEO")
    LEAD_VIDEO(false, "", "", VideoAdCacheObject.class.getName()),

    @SerializedName("LEAD_PREMIUM")
    LEAD_PREMIUM(false, "", "", NativeAdCacheObject.class.getName()),

    @SerializedName("FACEBOOK")
    FACEBOOK(true, "facebookAd", "facebookAdImage"),

    @SerializedName("BAIDU_NATIVE")
    BAIDU_NATIVE(true, "baiduAd", "baiduAdImage"),

    @SerializedName("APPNEXUS_MREC")
    APPNEXUS_MREC(false, "", ""),

    @SerializedName("GOOGLE_NATIVE_EXPRESS")
    GOOGLE_NATIVE_EXPRESS(false, "", ""),

    @SerializedName("GOOGLE_BANNER")
    GOOGLE_BANNER(false, "", "");


    private String imageDir;
    private String imageName;
    private String className;
    private boolean downloadImageByProxy;

    /**
     * Used by the three constants that name a cache class; that name is later loaded by
     * createAdHandler.
     */
    AdNetwork(boolean downloadImageByProxy, String imageDir, String imageName, String classToLoad) {
        this.downloadImageByProxy = downloadImageByProxy;
        this.imageDir = imageDir;
        this.imageName = imageName;
        this.className = classToLoad;
    }

    /**
     * Leaves className null, which makes createAdHandler return null without trying reflection.
     */
    AdNetwork(boolean downloadImageByProxy, String imageDirPrefix, String imageNamePrefix) {
        this.downloadImageByProxy = downloadImageByProxy;
        this.imageDir = imageDirPrefix;
        this.imageName = imageNamePrefix;
        this.className = null;
    }


    public boolean isDownloadImageByProxy() {
        return downloadImageByProxy;
    }

    public String getImageDir() {
        return imageDir;
    }

    public String getImageName() {
        return imageName;
    }

    /**
     * Filled in the static block below, after all constants exist; keys are name(), so "FACEBOOK"
     * maps to FACEBOOK.
     */
    public final static Map<String, AdNetwork> valueMap = new HashMap<>();

    static {
        for (AdNetwork v : values()) valueMap.put(v.name(), v);
    }

    // Instantiates the configured cache class by name and fills it from the stored JSON
    public PersistentCacheObject createAdHandler(Context context) {
        PersistentCacheObject linkCacheObject;
        if (className == null) {
            linkCacheObject = null;
        } else {
            try {
                // Needs a public no-argument constructor on the named class, or newInstance throws
                // and the catch below returns null.
                Class<?> clazz = Class.forName(className);
                // A class that is not a PersistentCacheObject fails this cast, and the catch turns
                // that into null.
                linkCacheObject = (PersistentCacheObject) clazz.newInstance();
                // Reads the stored JSON anew on every call, so each handler holds the state saved
                // at the time it was created.
                linkCacheObject.fromJson(new PremiumAdCachePrefs(context).getJson());
            } catch (Exception e) {
                e.printStackTrace();
                linkCacheObject = null;
            }
        }
        return linkCacheObject;
    }
}
