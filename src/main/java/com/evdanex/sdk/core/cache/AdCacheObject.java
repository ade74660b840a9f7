/*
 * Wraps one already-loaded third-party ad object in the cache, taking its timeout and priority
 * from a CacheConfig. An ad counts as usable only when its status is right and it has not outlived
 * its timeout: loadingTime plus config.timeoutSeconds, in milliseconds, must still lie in the
 * future. Pause, resume and destroy look at the ad's runtime type and call the matching SDK
 * method. Ad types with no matching branch are left alone.
 */
package com.evdanex.sdk.core.cache;

import android.widget.ImageView;

import com.appnexus.opensdk.BannerAdView;
import com.duapps.ad.e_2;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.evdanex.sdk.core.util.Logger;

import java.util.Date;

/**
 * Defines third party ad loaded into cache
 */
public class AdCacheObject extends CacheObject {
    private final String tag = AdCacheObject.class.getName();
    private Object ad = null;
    private ImageView imageView = null;
    public CacheConfig config = null;

    /**
     * config is dereferenced right away, so it must not be null; the entry starts AVAILABLE, and
     * its loadingTime is the moment the base constructor ran.
     */
    public AdCacheObject(CacheConfig config) {
        super();
        this.cacheStatus = CacheStatus.AVAILABLE;
        this.config = config;
        this.timeout = config.timeoutSeconds;
        this.priority = config.priority;
    }

    /**
     * If ad is available, added or showing and not timed out, it is usable
     */
    boolean isUsable() {
        // Reads config.timeoutSeconds rather than the inherited timeout field. Example:
        // loadingTime 1,000,000 ms and timeoutSeconds 60 give a deadline of 1,060,000; at now =
        // 1,060,000 the strict comparison returns false.
        long now = new Date().getTime();
        synchronized (syncronizeObj) {
            return (CacheStatus.AVAILABLE == cacheStatus || CacheStatus.ADDED == cacheStatus ||
                    CacheStatus.AD_SHOWING == cacheStatus) &&
                    (loadingTime + (config.timeoutSeconds * 1000)) > now;
        }
    }

    /**
     * Stricter than isUsable: an ad that is ADDED or AD_SHOWING does not count, so only an
     * untouched, unexpired preload passes.
     */
    boolean isAvailableNow() {
        long now = new Date().getTime();
        synchronized (syncronizeObj) {
            return (CacheStatus.AVAILABLE == cacheStatus) &&
                    (loadingTime + (config.timeoutSeconds * 1000)) > now;
        }
    }

    public void setImageView(final ImageView imageView) {
        this.imageView = imageView;
    }

    public ImageView getImageView() {
        return this.imageView;
    }

    public Object getAd() {
        return ad;
    }

    /**
     * Replacing a non-null ad first destroys the old one through destroy(), which also sets the
     * status to DESTROYED via the base class; nothing here sets it back.
     */
    public void setAd(Object ad) {
        Logger.logDebug(tag, "setAd(" + ad + ")");
        if (this.ad != null) {
            Logger.logError(tag, "OVERWRITING AD!");
            destroy();
        }
        this.ad = ad;
    }

    @Override
    public void onPause() {
        Logger.logDebug(tag, "pause() " + ad);
        if (ad != null) {
            // Only the AppNexus banner and the two Google view types have a pause hook; for any
            // other ad this is a no-op.
            if (ad instanceof BannerAdView) {
                ((BannerAdView) ad).activityOnPause();
            } else if (ad instanceof AdView) {
                ((AdView) ad).pause();
            } else if (ad instanceof NativeExpressAdView) {
                ((NativeExpressAdView) ad).pause();
            }
        }
    }

    @Override
    public void onResume() {
        Logger.logDebug(tag, "resume() " + ad);
        if (ad != null) {
            if (ad instanceof BannerAdView) {
                ((BannerAdView) ad).activityOnResume();
            } else if (ad instanceof AdView) {
                ((AdView) ad).resume();
            } else if (ad instanceof NativeExpressAdView) {
                ((NativeExpressAdView) ad).resume();
            }
        }
    }

    /**
     * The base destroy runs first, so the status is DESTROYED even if the ad is null or of an
     * unhandled type.
     */
    public void destroy() {
        super.destroy();
        Logger.logDebug(tag, "destroy() " + ad);
        if (ad != null) {
            if (ad instanceof BannerAdView) {
                ((BannerAdView) ad).activityOnDestroy();
            } else if (ad instanceof com.facebook.ads.NativeAd) {
                ((com.facebook.ads.NativeAd) ad).destroy();
            } else if (ad instanceof AdView) {
                ((AdView) ad).destroy();
            } else if (ad instanceof NativeExpressAdView) {
                ((NativeExpressAdView) ad).destroy();
            } else if (ad instanceof e_2) { // Duapps
                ((e_2) ad).d();
            }
        }
    }

}
