/*
 * Decides from the broadcast's action whether LockscreenService restarts. A null intent or empty
 * action restarts it. Boot also starts an advertising id lookup. Any other action leaves the
 * service alone. ReceiverState is set inactive after every broadcast, whatever was decided.
 */
package com.evdanex.sdk.core.services;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.thirdparty.lib.ReceiverState;
import com.evdanex.sdk.core.preferences.SdkSettingsPrefs;
import com.evdanex.sdk.core.util.AdvertisingIdTask;
import com.evdanex.sdk.core.util.Logger;

/**
 * Restarts the lock screen service when an event is received. On boot the service is only
 * started if the SDK does not wait for the app.
 */
public class EventReceiver extends BroadcastReceiver {

    private static final String logTag = Logger.tagFor(EventReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.logDebug(logTag,"onReceive, intent: "+intent);

        // This default covers the action-less broadcast that LockscreenService.scheduleLaunch
        // sends, so that broadcast always restarts the service.
        boolean startLockscreenService = true;

        if(intent!=null && !TextUtils.isEmpty(intent.getAction())){

            Logger.logDebug(logTag,"onReceive, action: "+intent.getAction());

            if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){

                new AdvertisingIdTask().execute(context);

                startLockscreenService = !new SdkSettingsPrefs(context).isWaitForAppService();
            } else {
                startLockscreenService = false;
            }

        }

        Logger.logDebug(logTag,"onReceive, start service: "+startLockscreenService);

        if (startLockscreenService) {

            Intent lockScreenIntent = new Intent(context, LockscreenService.class);

            // Stopping first makes a running, unbound instance go through onDestroy and onCreate,
            // so its receivers are registered afresh before onStartCommand runs.
            boolean stopped = context.stopService(lockScreenIntent);

            Logger.logDebug(logTag, "Stopped LockScreen service: " + stopped);

            ComponentName componentName = context.startService(lockScreenIntent);

            // startService returns null when the service cannot be found, so only a successful
            // start is logged.
            if (componentName != null) {

                Logger.logDebug(logTag, "startService returned: " + componentName.toString());
            }
        }

        ReceiverState.setActive(false);

    }

}
