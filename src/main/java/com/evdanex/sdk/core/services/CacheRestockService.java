/*
 * Restocks the ad cache when started, then reschedules itself and lets the device sleep.
 * onStartCommand asks a new WallpaperSetupManager to load ads, passing AdCacheManager's listener
 * and this service as the completion callback. onComplete configures the next alarm after a
 * success and always releases the wake lock that CacheWakeupReceiver took before starting the
 * service.
 */
package com.evdanex.sdk.core.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.evdanex.sdk.core.cache.AdCacheManager;
import com.evdanex.sdk.core.cache.CacheScheduler;
import com.evdanex.sdk.core.cache.listener.CompletionCallback;
import com.evdanex.sdk.core.runtime.WallpaperSetupManager;
import com.evdanex.sdk.core.util.Logger;

public class CacheRestockService extends Service implements CompletionCallback {

    private final String logTag = Logger.tagFor(CacheRestockService.class);
    private final IBinder binder = new CacheRestockBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Logger.logDebug(logTag, "onStartCommand");

        WallpaperSetupManager setupManager = new WallpaperSetupManager(this, null);
        AdCacheManager adCacheManager = AdCacheManager.getInstance();
        // A false return is handled as an immediate successful completion, so the alarm is still
        // rescheduled and the wake lock freed.
        if (!setupManager.loadAds(adCacheManager.getListener(this), this)) {
            onComplete(true);
        }

        // If the process is killed, the service is not restarted with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onComplete(boolean wasSuccessful) {
        if (wasSuccessful) {
            Logger.logDebug(logTag, "finishRestockCache: configure alarm");
            CacheScheduler.getInstance().configureAlarm(this);
        }

        Logger.logDebug(logTag, "finishRestockCache!");
        CacheScheduler.getInstance().releaseWakeLock();
    }

    public class CacheRestockBinder extends Binder {

    }
}
