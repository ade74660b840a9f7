package com.lordatra.smi;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.lordatra.smi.internal.Analytics2;
import com.lordatra.smi.sync.DiscoveryTask;

import java.util.List;

/**
 * Runs the global discovery: once when the SDK starts, and again whenever the alarm that
 * DiscoveryTask sets reaches NetworkChangeReceiver.
 */
public class SmiIntentService extends IntentService {

    public SmiIntentService() {
        super("SmiIntentService");
    }

    /**
     * Analytics2 is configured before discovery starts, so discovery finds the host's settings in
     * place.
     */
    static void init(String appId, String sdkKey, Context context, int iconResId, boolean showSdMessage, List interceptors) {
        Analytics2.configure(context, appId, sdkKey, iconResId, showSdMessage);
        new DiscoveryTask(context.getApplicationContext()).start();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread; the service stops itself once this returns.
        new DiscoveryTask(getApplicationContext()).run();
    }
}
