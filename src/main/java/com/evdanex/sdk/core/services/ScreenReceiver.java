package com.evdanex.sdk.core.services;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.evdanex.sdk.core.PostrSDKCore;
import com.evdanex.sdk.core.preferences.SdkSettingsPrefs;
import com.evdanex.sdk.core.util.Logger;

import static com.evdanex.sdk.core.util.Logger.logDebug;

/**
 * Receives screen on/off broadcasts. When the screen is off it restarts the lockscreen service, unless
 * the SDK has to wait for an initialised app. In every case it passes the screen state to the smart
 * cache service.
 */
public class ScreenReceiver extends BroadcastReceiver {

    /**
     * Kept between broadcasts on this receiver instance, so an action other than screen on/off
     * reuses the last known state.
     */
    final String tag = Logger.tagFor(ScreenReceiver.class);
    private boolean screenOff;

    /**
     * Tracks the screen state and starts the services accordingly.
     *
     * @param context the context in which the receiver is running.
     * @param intent  The Intent being received.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        logDebug(tag, "onReceive");


        // Throws if the intent has no action; only screen on/off actions change the state.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            screenOff = true;
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            screenOff = false;
        }
        if (screenOff) {
            logDebug(tag, "screen off");
            SdkSettingsPrefs settings = new SdkSettingsPrefs(context);
            logDebug(tag, "onReceive: " + intent.getAction());
            logDebug(tag, "onReceive - wait for service: " + settings.isWaitForAppService());
            logDebug(tag, "onReceive - sdk initialised: " + PostrSDKCore.getSdkInstance());
            // Without the wait setting the service always restarts; with it, it restarts only once
            // an SDK instance exists and reports its app as initialised.
            if (!settings.isWaitForAppService() || (settings.isWaitForAppService() && PostrSDKCore.getSdkInstance() != null && PostrSDKCore
                    .getSdkInstance().isAppInitialised())) {
                Intent lockscreenServiceIntent = new Intent(context, LockscreenService.class);
                // stop the running service first so that it is started again
                boolean serviceStopped = context.stopService(lockscreenServiceIntent);
                logDebug(tag, "Stopped LockScreen service: " + serviceStopped);
                // The lockscreen service receives this extra only on this screen-off path.
                lockscreenServiceIntent.putExtra("screen_state", "off");

                ComponentName service = context.startService(lockscreenServiceIntent);
                if (service != null) {
                    String serviceName = service.toString();
                    logDebug(tag, "startService returned: " + serviceName);
                }
            } else {
                logDebug(tag, "onReceive: do not start service");
            }
        }
        // Runs on every broadcast, screen on or off, so the cache service always learns the
        // current state.
        Intent intenta = new Intent(context, SmartCacheService.class);
        intenta.putExtra("screen_off", screenOff);
        context.startService(intenta);
    }
}
