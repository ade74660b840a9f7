package com.evdanex.sdk.core;

import android.content.Context;
import android.content.Intent;

import com.evdanex.sdk.core.facade.impl.LockScreenFacadeImpl;
import com.evdanex.sdk.core.facade.impl.OfferWallFacadeImpl;
import com.evdanex.sdk.core.facade.impl.ServiceFacadeImpl;
import com.evdanex.sdk.core.facade.intf.LockScreenFacade;
import com.evdanex.sdk.core.facade.intf.OfferWallFacade;
import com.evdanex.sdk.core.facade.intf.ServiceFacade;
import com.evdanex.sdk.core.preferences.SdkSettingsPrefs;
import com.evdanex.sdk.core.services.LockscreenService;
import com.evdanex.sdk.core.util.Logger;

/**
 * Entry point of the SDK: one instance per process, made by {@link #init(Context)}, which holds
 * the facades and the settings the app passes in, and starts the lock screen service.
 */
public final class PostrSDKCore {

    private static PostrSDKCore sdkInstance = null;

    private final String tag = Logger.tagFor(PostrSDKCore.class);

    private final Context context;
    private final SdkSettingsPrefs settings;
    private final ServiceFacade serviceFacade;
    private final LockScreenFacade lockScreenFacade;
    private final OfferWallFacade offerWallFacade;
    private boolean appInitialised = false;

    private PostrSDKCore(Context context) {
        this.context = context;
        this.settings = new SdkSettingsPrefs(context);
        this.serviceFacade = new ServiceFacadeImpl(context);
        this.lockScreenFacade = new LockScreenFacadeImpl(context);
        this.offerWallFacade = new OfferWallFacadeImpl(context);
    }

    /**
     * Creates the SDK instance (once) and starts the lock screen service, unless that service is
     * the caller.
     */
    public static synchronized PostrSDKCore init(Context context) {
        // Only the first call builds the instance. Later calls reuse it, even with another
        // context, and only set appInitialised again.
        if (sdkInstance == null) {
            // The application context is kept, so the singleton does not hold an activity or
            // service alive.
            sdkInstance = new PostrSDKCore(context.getApplicationContext());
            // When the lock screen service itself initialises the SDK, it is already running and
            // is not started a second time.
            if (!(context instanceof LockscreenService)) {
                sdkInstance.startLockscreenService();
            }
        }
        // This is set on every call, including the first one made from the service.
        sdkInstance.appInitialised = true;
        return sdkInstance;
    }

    /**
     * @return the SDK instance, or null before init
     */
    public static PostrSDKCore getSdkInstance() {
        return sdkInstance;
    }

    private void startLockscreenService() {
        try {
            // A RuntimeException from startService is logged rather than thrown, so init still
            // returns the instance.
            context.startService(new Intent(context, LockscreenService.class));
        } catch (RuntimeException e) {
            Logger.logError(tag, "Lock screen service not started: " + e.getLocalizedMessage());
        }
    }

    public ServiceFacade getServiceFacade() {
        return serviceFacade;
    }

    public LockScreenFacade getLockScreenFacade() {
        return lockScreenFacade;
    }

    public OfferWallFacade getOfferWallFacade() {
        return offerWallFacade;
    }

    public boolean isAppInitialised() {
        return appInitialised;
    }

    public boolean isOfferwallEnabled() {
        return settings.isOfferwallEnabled();
    }

    /**
     * Date pattern shown to the user.
     */
    public String getDateFormat() {
        // This is a fixed day/month/year pattern, independent of the SDK locale.
        return "dd/MM/yyyy";
    }

    public void setAppVersionCode(int appVersionCode) {
        settings.setAppVersionCode(appVersionCode);
    }

    public void setLocale(String locale) {
        settings.setLocale(locale);
    }
}
