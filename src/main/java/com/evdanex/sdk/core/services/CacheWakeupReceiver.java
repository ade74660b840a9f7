/*
 * Takes the shared wake lock before starting CacheRestockService, so the device stays awake until
 * the service's onComplete releases it through the same CacheScheduler instance.
 */
package com.evdanex.sdk.core.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanex.sdk.core.cache.CacheScheduler;

public class CacheWakeupReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CacheScheduler.getInstance().acquireWakeLock(context);
        Intent service = new Intent(context, CacheRestockService.class);
        context.startService(service);
    }
}
