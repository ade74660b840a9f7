package com.evdanex.sdk.core.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanex.sdk.core.runtime.LockScreenActionHandler;

/**
 * Receives the user-present (unlock) broadcast and passes it on to the lock screen action handler.
 */
public class PhoneUnlockedReceiver extends BroadcastReceiver {

    private final String logTag = com.evdanex.sdk.core.util.Logger.tagFor(PhoneUnlockedReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {

        com.evdanex.sdk.core.util.Logger.logDebug(logTag,"onReceive");

        // The handler may not exist yet; the unlock is then ignored.
        LockScreenActionHandler instance = LockScreenActionHandler.getInstance();
        if(instance!=null) {
            instance.handleUnlock(context);
        }
    }
}
