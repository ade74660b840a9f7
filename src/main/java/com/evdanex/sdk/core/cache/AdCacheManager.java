/*
 * Keeps one shared cached ad and a three-state request machine guarded by a ReentrantLock. Config
 * lists arrive through the WaterfallListener from getListener or through requestRealTimeAd, and go
 * to requestAd. requestAd starts a new WaterfallAdLoader only when the current state allows it.
 * The loader reports back through load, which accepts a result only from the most recent loader.
 * The result goes to the registered CacheListener, and any pending CompletionCallback is fired
 * once and then cleared. findAdInCache decides by priority between the cached ad and a premium ad
 * described by PremiumAdCachePrefs.
 */
package com.evdanex.sdk.core.cache;

import android.content.Context;
import android.os.Process;

import com.evdanex.sdk.core.cache.listener.CompletionCallback;
import com.evdanex.sdk.core.cache.listener.WaterfallListener;
import com.evdanex.sdk.core.enums.AdNetwork;
import com.evdanex.sdk.core.preferences.PremiumAdCachePrefs;
import com.evdanex.sdk.core.preferences.RealTimeWaterfallPrefs;
import com.evdanex.sdk.core.preferences.WakelockPreferences;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.view.LockScreenActivity;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * State machine and listener for Ad caching.
 * <p/>
 * States:
 * - IDLE: cache empty, no Ad requested
 * - REQUESTING: request is running, no Ad cached yet
 * - AD_AVAILABLE: Ad cached
 */
public class AdCacheManager implements CacheLoader {
    // singleton instance
    private static AdCacheManager instance = null;

    // tag for logging, class name
    private final String tag = Logger.tagFor(AdCacheManager.class);

    // internal fields
    private WaterfallAdLoader requestHelper;

    /**
     * Created once, on the first getListener call, and then reused, so the context captured by
     * that first call is the fallback context for every later onWaterfallReady.
     */
    private WaterfallListener listener = null;

    // receiver for callbacks
    private CacheListener visualizeReceiver = null;

    /**
     * Set by onWaterfallReady and fired at most once, either in requestAd's skip branch or in
     * load, then nulled; an empty config list returns early and leaves it pending.
     */
    private CompletionCallback pendingCallback = null;

    /**
     * Remembered whenever getListener receives a LockScreenActivity, and used instead of the given
     * context while that activity is not finishing.
     */
    private LockScreenActivity lockScreen = null;

    // current cached ad (if available)
    private AdCacheObject cachedAd;

    // cache state
    private enum State {
        IDLE,
        REQUESTING,
        AD_AVAILABLE
    }

    // tmp cache of the last loaded ad
    private AdCacheObject tmpCachedAd;

    /**
     * 120000 ms; a request that has stayed in REQUESTING longer than this may be restarted by the
     * next requestAd.
     */
    private final long requestTimeoutMs = 2 * 60 * 1000; // 2 minutes
    /**
     * Starts at 0, so the timeout check in requestAd reads as reached until the first request sets
     * a real time.
     */
    private long requestTimestamp = 0;

    private State state = State.IDLE;
    private final ReentrantLock lock;

    private AdCacheManager() {
        lock = new ReentrantLock();
    }

    // singleton
    public static AdCacheManager getInstance() {
        // Created lazily on first call; all callers then share the same state and lock.
        if (instance == null) {
            instance = new AdCacheManager();
        }
        return instance;
    }


    public WaterfallListener getListener(final Context context) {
        if (context != null && context instanceof LockScreenActivity) {
            this.lockScreen = (LockScreenActivity) context;
        }
        if (this.listener == null) {
            this.listener = new WaterfallListener() {
                @Override
                public void onWaterfallReady(List<CacheConfig> configs, CompletionCallback callback) {
                    pendingCallback = callback;
                    AdCacheManager.this.requestAd(lockScreen != null && !lockScreen.isFinishing() ? lockScreen : context, configs);
                }
            };
        }
        return this.listener;
    }


    /**
     * Request a new ad using an ordered list of cache entries.
     *
     * @param context
     * @param entries
     */
    private void requestAd(Context context, List<CacheConfig> entries) {
        // A null or empty list changes no state and fires no callback.
        if (entries == null || entries.size() == 0) {
            Logger.logDebug(tag, "requestAd()  - no waterfall entries found!");
            return;
        }
        Logger.logDebug(tag, "requestAd() - entries: " + entries.size());
        Logger.logDebug(tag, "requestAd CurrentThread: " + Process.myTid());

        //Start Ad Request
        lock.lock();
        try {
            boolean timeoutReached = new Date().getTime() > requestTimestamp + requestTimeoutMs;
            Logger.logDebug(tag, "requestAd()  - timeoutReached: " + timeoutReached);
            // Example: a request started at t=0 and called again at t=90 s gives 90000 > 120000,
            // false, so it is skipped; at t=130 s it restarts. In AD_AVAILABLE, a new request runs
            // only when isValidToRequest allows it.
            if (State.IDLE == state || (State.REQUESTING == state && timeoutReached) || (State.AD_AVAILABLE == state && isValidToRequest(context))) {
                // Drops both the in-memory ad and the stored copy before the new request, so
                // findAdInCache cannot return the old ad.
                cachedAd = null;
                PersistentCacheObject.clearStored(context);

                Logger.logDebug(tag, "Request ad!");
                state = State.REQUESTING;
                requestTimestamp = new Date().getTime();

                // load compares this instance by identity, so results from any earlier loader are
                // ignored.
                requestHelper = new WaterfallAdLoader();
                // Released before starting the loader, so the lock is not held while the loader
                // works or calls back into load.
                lock.unlock();
                requestHelper.requestAds(context, this, entries);
            } else {
                lock.unlock();
                Logger.logDebug(tag, "Still requesting / ad still valid");
                if (this.pendingCallback != null) {
                    this.pendingCallback.onComplete(true);
                    this.pendingCallback = null;
                }
            }
        } finally {
            // If anything before either branch's unlock throws (for example clearStored), this
            // call is the one that releases the lock.
            try {
                lock.unlock();
                // The lock has normally been released above, so this unlock is expected to throw.
                Logger.logError(tag, "======== requestAd() - Unlock should not be called successfully!");
            } catch (IllegalMonitorStateException ie) {
                Logger.logDebug(tag, "requestAd() - Unlock failed: ALL GOOD!");
            }
        }
    }

    /**
     * Registers the receiver. It is informed immediately if a valid ad is already cached.
     *
     * @param receiver the listener to be called
     */
    public void registerAdReceiver(Context context, CacheListener receiver) {
        Logger.logDebug(tag, "registerAdReceiver: AdCacheVisualizeReceiver - " + receiver);
        // Registering the same receiver again does nothing. A new receiver gets an immediate
        // onCacheLoaded if findAdInCache finds an ad.
        if (visualizeReceiver != receiver) {
            visualizeReceiver = receiver;

            CacheObject foundCacheObject = findAdInCache(context);
            if (foundCacheObject != null) {
                Logger.logDebug(tag, "registerAdReceiver: valid ad in cache, inform receiver");
                visualizeReceiver.onCacheLoaded(foundCacheObject);
            }
        }
    }

    /**
     * Callback from the Ad request
     *
     * @param ad            the loaded ad
     * @param requestHelper the same else has to be ignored
     */
    @Override
    public void load(CacheObject ad, Context context, WaterfallAdLoader requestHelper) {
        Logger.logDebug(tag, "callback: from AdRequestCallbackReceiver - " + ad + " AdRequestHelper: " + requestHelper);

        Logger.logDebug(tag, "callback CurrentThread: " + Process.myTid());

        lock.lock();

        try {
            // Results from a stale loader, or arriving outside REQUESTING, skip this block and
            // keep the lock until the finally block releases it.
            if (this.requestHelper == requestHelper) {
                if (state == State.REQUESTING) {
                    Logger.logDebug(tag, "callback - Ad: " + ad);
                    if (ad != null) {
                        Logger.logDebug(tag, "callback - AD_AVAILABLE");
                        state = State.AD_AVAILABLE;
                        // The state is set under the lock, but cachedAd is assigned and the
                        // receiver is called after the lock is released.
                        lock.unlock();
                        // Only an AdCacheObject becomes cachedAd; any other CacheObject still
                        // reaches the receiver, while cachedAd stays null from requestAd.
                        if (ad instanceof AdCacheObject) {
                            cachedAd = (AdCacheObject) ad;
                            setTmpCachedAdObject((AdCacheObject) ad);
                        }
                        if (visualizeReceiver != null) {
                            Logger.logDebug(tag, "Callback to AdCacheVisualizeReceiver with ad " + ad);
                            visualizeReceiver.onCacheLoaded(ad);
                        }
                    } else {
                        // A null result resets the wakelock sleep to its minimum and reconfigures
                        // the CacheScheduler alarm before the state returns to IDLE.
                        WakelockPreferences wakelockPrefs = new WakelockPreferences(context);
                        wakelockPrefs.setSleepSec(wakelockPrefs.getMinSleepSec());
                        CacheScheduler.getInstance().configureAlarm(context);
                        Logger.logDebug(tag, "callback - IDLE");
                        state = State.IDLE;
                        lock.unlock();
                    }
                    // Fired with false whether or not an ad arrived; only requestAd's skip branch
                    // passes true.
                    if (this.pendingCallback != null) {
                        this.pendingCallback.onComplete(false);
                        this.pendingCallback = null;
                    }
                }
            }
        } finally {
            try {
                lock.unlock();
                // The lock is still held here only if the callback was ignored above.
                Logger.logError(tag, "======== callback() - Unlock should not be called successfully!");
            } catch (IllegalMonitorStateException ie) {
                Logger.logDebug(tag, "callback() - Unlock failed: ALL GOOD!");
            }
        }
    }

    public void requestRealTimeAd(Context context) {
        Logger.logDebug(tag, "requestRealTimeAd");
        CacheObject foundCacheObject = this.findAdInCache(context);
        // A found ad with no receiver leads to neither delivery nor a new request; only a missing
        // ad triggers the realtime waterfall.
        if(this.visualizeReceiver != null && foundCacheObject != null) {
            this.visualizeReceiver.onCacheLoaded(foundCacheObject);
        } else if(foundCacheObject == null) {
            List<CacheConfig> entries = new RealTimeWaterfallPrefs(context).getEntries();
            Collections.sort(entries, new CacheConfig.CacheConfigComparator());
            this.requestAd(lockScreen != null && !lockScreen.isFinishing() ? lockScreen : context, entries);
        }
    }

    private CacheObject findAdInCache(Context context) {
        PremiumAdCachePrefs premiumAdCachePrefs = new PremiumAdCachePrefs(context);
        // Lower numbers rank higher: a valid premium entry sets the ceiling, and otherwise any
        // cached priority below Integer.MAX_VALUE passes.
        int maxPriority = premiumAdCachePrefs.isValid() ? premiumAdCachePrefs.getPriority() : Integer.MAX_VALUE;
        CacheObject tmpCachedAd = cachedAd != null && cachedAd.isAvailableNow() && cachedAd.config != null && cachedAd.priority < maxPriority ? cachedAd : null;
        if ((tmpCachedAd == null && maxPriority == premiumAdCachePrefs.getPriority()) || (tmpCachedAd != null && maxPriority <= tmpCachedAd.priority)) {
            AdNetwork type = premiumAdCachePrefs.getType();
            // With no premium type the result stays as computed, which can be null.
            if (type != null) {
                tmpCachedAd = type.createAdHandler(context);
            }
        }
        return tmpCachedAd;
    }

    /**
     * Does the current state leads to a new request?
     *
     * @param context
     * @return true if request is ok
     */
    private boolean isValidToRequest(Context context) {
        PremiumAdCachePrefs premiumAdCachePrefs = new PremiumAdCachePrefs(context);
        // A request is allowed only when there is no usable cached ad and the premium prefs are
        // not valid; either one blocks it.
        boolean result = !(this.cachedAd != null && this.cachedAd.isUsable() || premiumAdCachePrefs.isValid());
        Logger.logDebug(this.tag, "isValidToRequest() = " + result);
        return result;
    }

    public AdCacheObject getCachedAd() {
        return cachedAd;
    }

    /**
     * Cancel a running request.
     */
    public void cancelRequest() {
        // The state is left unchanged; it changes only in requestAd and load, so REQUESTING clears
        // only through load or the timeout.
        visualizeReceiver = null;
        if (requestHelper != null) {
            requestHelper.onPause();
        }
    }

    /**
     * Update the showing state of the cached Ad.
     */
    public void updateShowingState() {
        Logger.logDebug(tag, "updateShowingState() on object: " + cachedAd);
        if (cachedAd != null) {
            cachedAd.updateShowingState();
        }
    }

    public AdCacheObject getTmpCachedAdObject() {
        Logger.logDebug(tag, "getTmpCachedAdObject() on object: " + tmpCachedAd);
        return tmpCachedAd;
    }

    /**
     * Logs the value being replaced. tmpCachedAd survives requestAd's clearing of cachedAd and is
     * dropped only by resetTmpCachedAdObject.
     */
    private void setTmpCachedAdObject(AdCacheObject tmpCachedAd) {
        Logger.logDebug(tag, "setTmpCachedAdObject() on object: " + this.tmpCachedAd);
        this.tmpCachedAd = tmpCachedAd;
    }

    public void resetTmpCachedAdObject() {
        Logger.logDebug(tag, "resetTmpCachedAdObject() on object: " + this.tmpCachedAd);
        if (tmpCachedAd != null) {
            tmpCachedAd = null;
        }
    }
}
