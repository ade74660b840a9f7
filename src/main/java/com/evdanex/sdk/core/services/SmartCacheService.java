/*
 * Runs ad and offerwall caching work each time it is started with a screen state in the
 * "screen_off" extra, and only while the user is logged in. When the screen goes off it refreshes
 * the offerwall cache if that cache is more than a minute old, then updates the ad showing state,
 * loads ads through a WallpaperSetupManager and checks for config updates. When the screen comes
 * on it requests a real-time ad instead. The only shared state is the AdCacheManager singleton and
 * the stored preferences.
 */
package com.evdanex.sdk.core.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.evdanex.sdk.core.PostrSDKCore;
import com.evdanex.sdk.core.cache.AdCacheManager;
import com.evdanex.sdk.core.preferences.OfferwallCachePrefs;
import com.evdanex.sdk.core.preferences.UserSettingsPrefs;
import com.evdanex.sdk.core.runtime.WallpaperSetupManager;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.facade.intf.OfferWallFacade;
import com.evdanex.sdk.core.model.result.GetOfferWallResult;
import com.evdanex.sdk.core.remoteservices.intf.FacadeCallback;

import java.util.Date;

import static com.evdanex.sdk.core.util.Logger.logDebug;

public class SmartCacheService extends Service {
    private final String tag = Logger.tagFor(SmartCacheService.class);


    /**
     * Maximum age of the offerwall cache, 60 000 ms, before a new offerwall request is made on
     * screen off.
     */
    private final long cacheTimeoutMillis = 60 * 1000;
    /**
     * Created once in the constructor and returned by every onBind call.
     */
    private final IBinder binder;

    public SmartCacheService() {
        binder = new LocalBinder();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // getBoolean yields false when the extra is absent, so a start without it takes the
        // screen-on branch.
        Boolean screen_off = intent.getExtras().getBoolean("screen_off");

        AdCacheManager adCacheManager = AdCacheManager.getInstance();

        UserSettingsPrefs userSettingsPrefs = new UserSettingsPrefs(this);
        // Nothing is cached or requested for a user who is not logged in.
        if (userSettingsPrefs.isLoggedIn()) {
            if (screen_off) {
                PostrSDKCore sdkInstance = PostrSDKCore.getSdkInstance();
                if (sdkInstance != null) {
                    if (sdkInstance.isOfferwallEnabled()) {
                        OfferwallCachePrefs offerwallCachePrefs = new OfferwallCachePrefs(this);
                        // A timestamp of -1 means no cache exists yet. Otherwise, if the cache was
                        // written 45 s ago, 45 000 > 60 000 is false and no request is made; at 61
                        // s the request goes out.
                        boolean cacheTimeout = offerwallCachePrefs.getTimestamp() == -1
                                || (new Date().getTime() - offerwallCachePrefs.getTimestamp()) > cacheTimeoutMillis;
                        if (cacheTimeout) {
                            OfferWallFacade offerWallFacade = sdkInstance.getOfferWallFacade();
                            if (offerWallFacade != null) {
                                logDebug(tag, "starting offerwall request");
                                offerWallFacade.getOffers(new FacadeCallback() {
                                    @Override
                                    public void result(Object result) {
                                        // The result is only logged; the facade's own caching is
                                        // what refreshes the data.
                                        onOfferWallResult((GetOfferWallResult) result);
                                    }

                                    public void onOfferWallResult(GetOfferWallResult result) {
                                        if (result.getResultType() == GetOfferWallResult.Type.SUCCESS_OFFERS_CACHED) {
                                            logDebug(tag, "finish offerwall request");
                                        }
                                    }
                                });

                            }
                        }
                    }
                }
                // These steps run on every screen off for a logged-in user, even when there is no
                // SDK instance or the offerwall is disabled.
                adCacheManager.updateShowingState();
                WallpaperSetupManager wallpaperSetupManager = new WallpaperSetupManager(this, null);
                wallpaperSetupManager.loadAds(AdCacheManager.getInstance()
                        .getListener(this), null);
                wallpaperSetupManager.checkConfigUpdates();
            } else {
                adCacheManager.requestRealTimeAd(this);
            }
        }
        // The system does not recreate this service after killing it; it runs again only on the
        // next start call.
        return Service.START_NOT_STICKY;
    }

    public class LocalBinder extends Binder {
    }


}
