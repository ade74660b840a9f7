/*
 * Base state for every cache entry: ad network type, priority, timeout, creation time and a
 * status. The status moves forward only, from AVAILABLE to ADDED, then AD_SHOWING, then AD_SHOWN.
 * Each step happens only from its expected predecessor and otherwise leaves the status as it is,
 * while destroy sets DESTROYED from any state. The status starts null and is set by the subclass
 * constructor.
 */
package com.evdanex.sdk.core.cache;

import com.evdanex.sdk.core.enums.AdNetwork;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.view.ad.BaseAdView;

import java.util.Date;

abstract public class CacheObject {

    public AdNetwork type;
    public int priority = 99;
    public int timeout = 60 * 60 * 2; // seconds
    public long loadingTime;
    /**
     * Autoboxing 1 takes the instance from the Integer cache, so every CacheObject synchronizes on
     * this same shared object.
     */
    final Integer syncronizeObj = 1;
    protected enum CacheStatus {AVAILABLE, ADDED, AD_SHOWING, AD_SHOWN, DESTROYED}
    /**
     * Null until a subclass sets it; while null, isAvailable returns false and none of the
     * transitions fire.
     */
    CacheStatus cacheStatus = null;
    private final String TAG = Logger.tagFor(CacheObject.class);

    public CacheObject() {
        loadingTime = new Date().getTime();
    }
    /**
     * @return true if ad is preloaded.
     */
    public boolean isAvailable() {
        synchronized (syncronizeObj) {
            return CacheStatus.AVAILABLE == cacheStatus;
        }
    }
    /**
     * @param adView Ad view which should be added to cache object
     */
    public void setAdded(BaseAdView adView) {
        synchronized (syncronizeObj) {
            Logger.logDebug(TAG, "setAdded() - old status: " + cacheStatus);
            if (CacheStatus.AVAILABLE == cacheStatus) {
                cacheStatus = CacheStatus.ADDED;
            } else {
                Logger.logDebug(TAG, "setAdded() - cache not in " + CacheStatus.AVAILABLE + " status. DESTROY ad view!");
                adView.destroyAdView();
            }
            Logger.logDebug(TAG, "setAdded() - new status: " + cacheStatus);
        }
    }

    public void setShowing() {
        synchronized (syncronizeObj) {
            Logger.logDebug(TAG, "setShowing() - old status: " + cacheStatus);
            if (CacheStatus.ADDED == cacheStatus) {
                cacheStatus = CacheStatus.AD_SHOWING;
            }
            Logger.logDebug(TAG, "setShowing() - new status: " + cacheStatus);
        }
    }

    public void updateShowingState() {
        synchronized (syncronizeObj) {
            Logger.logDebug(TAG, "updateShowingState() - old status: " + cacheStatus);
            if (CacheStatus.AD_SHOWING == cacheStatus) {
                cacheStatus = CacheStatus.AD_SHOWN;
            }
            Logger.logDebug(TAG, "updateShowingState() - new status: " + cacheStatus);
        }
    }

    /**
     * Copies only type, priority and timeout; loadingTime and cacheStatus keep their current
     * values.
     */
    public void copyFrom(final LinkCacheObject other) {
        type = other.type;
        priority = other.priority;
        timeout = other.timeout;
    }

    public void onPause() {
        Logger.logDebug(TAG, "pause()");
    }

    public void onResume() {
        Logger.logDebug(TAG, "resume()");
    }

    /**
     * No transition method leads out of DESTROYED, so a destroyed entry stays unusable.
     */
    public void destroy() {
        Logger.logDebug(TAG, "destroy()");
        cacheStatus = CacheStatus.DESTROYED;
    }

}
