/*
 * Reads TelephonyManager's roaming flag on each broadcast it gets and writes it to
 * SdkSettingsPrefs, replacing the stored value every time.
 */
package com.evdanex.sdk.core.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.evdanex.sdk.core.preferences.SdkSettingsPrefs;
import com.evdanex.sdk.core.util.Logger;

/**
 * Stores whether the device is currently roaming according to the telephony service.
 */
public class RoamingReceiver extends BroadcastReceiver {

    private static final String logTag = Logger.tagFor(RoamingReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.logDebug(logTag, "onReceive, intent: " + intent);

        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        SdkSettingsPrefs prefs = new SdkSettingsPrefs(context);
        // When roaming, a long toast is shown as well, then true is stored; otherwise false is
        // stored with no message.
        if (telManager.isNetworkRoaming()) {
            Toast.makeText(context, "Is on TelephonyM Roaming", Toast.LENGTH_LONG).show();
            prefs.setRoamingByAndroidOs(true);
        } else {
            prefs.setRoamingByAndroidOs(false);
        }

    }

}
