package com.lordatra.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * When the device connects again, the web view's page is checked and loaded again, since its
 * sponsorship depends on the network.
 */
final class NetworkReceiver extends BroadcastReceiver {

    final LordaTraWebView owner;

    NetworkReceiver(LordaTraWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Skips the sticky broadcast delivered on registration, so registering does not reload the
        // page. A disconnect or an unloaded view does nothing.
        if (info != null && info.isConnected() && owner.targetUrl != null && !isInitialStickyBroadcast()) {
            owner.load(owner.targetUrl, owner.cookies, owner.userAgent);
        }
    }
}
