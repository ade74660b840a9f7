package com.lordatra.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the end of a download started by the web view (finished or stopped) and lets the
 * download service go.
 */
final class ServiceConnectionHandler extends BroadcastReceiver {

    final LordaTraWebView owner;

    ServiceConnectionHandler(LordaTraWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregisters itself, so only the first end-of-download broadcast is handled.
        LordaTraWebView.serviceIntent = null;
        context.unregisterReceiver(this);
    }
}
