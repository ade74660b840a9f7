/*
 * Base service that lets an app bring the SDK up on start. onStartCommand calls the subclass's
 * setup and then starts an advertising id lookup, but only while PostrSDKCore has no instance;
 * once one exists, starts just return START_STICKY. Removing the app's task schedules this same
 * concrete service to start again one second later.
 */
package com.evdanex.sdk.core.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import com.evdanex.sdk.core.PostrSDKCore;
import com.evdanex.sdk.core.util.AdvertisingIdTask;
import com.evdanex.sdk.core.util.Logger;

public abstract class SDKBootService extends Service {

    private final String TAG = Logger.tagFor(SDKBootService.class);
    private final IBinder mBinder = new SDKBootBinder();

    public SDKBootService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Logger.logDebug(TAG, "onTaskRemoved");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // getClass gives the concrete subclass, so the restart targets the app's own service;
            // unlike LockscreenService, the restart does not depend on the wait-for-app setting.
            Intent restartServiceIntent = new Intent(this, this.getClass());
            restartServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            restartServiceIntent.setPackage(getPackageName());

            PendingIntent restartServicePendingIntent = PendingIntent.getService(this, 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager alarmService = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmService.set(
                    AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + 1000,
                    restartServicePendingIntent);
        }

        super.onTaskRemoved(rootIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        if (PostrSDKCore.getSdkInstance() == null) {
            // setup runs on the main thread and finishes before the advertising id task is
            // started.
            setup();
            new AdvertisingIdTask().execute(this); // load AAID
        }

        // Sticky restarts call onStartCommand with a null intent, which this method never reads.
        return START_STICKY;
    }

    public abstract void setup();

    public class SDKBootBinder extends Binder {
    }
}
