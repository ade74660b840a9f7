package com.lordatra.smi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lordatra.smi.analytics.AnalyticsManager;

/**
 * Registered by SmiSdk for connectivity changes: the usage analytics follow the network, and the
 * state is authenticated again (no connection is reported as such). Any other intent is the
 * discovery alarm set by DiscoveryTask, which runs the discovery again.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the connectivity action counts as a network change; every other intent reaching
        // this receiver restarts discovery.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // With no active network this is null, which counts as not on Wi-Fi.
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            AnalyticsManager.getInstance().onNetworkChange(info != null && info.getType() == ConnectivityManager.TYPE_WIFI);
            // The sticky broadcast delivered on registration carries the current state, not a
            // change, so it starts no authentication.
            if (!isInitialStickyBroadcast()) {
                SmiSdk.reauthenticate(context.getApplicationContext());
            }
        } else {
            context.startService(new Intent(context, SmiIntentService.class));
        }
    }
}
