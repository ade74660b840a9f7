/*
 * Gets a fresh device location for geofence processing, but only when fine location permission is
 * granted. It tries, in order, a GPS fix under a minute old, then a network fix under a minute old
 * and under 50 m accuracy, and finally a one-shot update from the best enabled provider, delivered
 * to PushIntentService.
 */
package com.ralnoro.mkt.mobile.sdk.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.ralnoro.mkt.mobile.sdk.PushIntentService;
import com.ralnoro.mkt.mobile.sdk.tasks.TaskFactory;
import com.ralnoro.mkt.mobile.sdk.util.Logger;

public class LocationFinder {
    private static final String TAG = "b";

    /**
     * Without the permission the call does nothing and logs nothing.
     */
    public void requestLocation(Context context) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            requestLocationUpdate(context);
        }
    }

    private void requestLocationUpdate(Context context) {
        Logger.debug(TAG, "Requesting location update via location manager.");
        // This one intent carries both the cached network fix and the single-update request.
        Intent intent = new Intent(context, PushIntentService.class);
        intent.setAction(PushIntentService.LOCATION_UPDATE_ACTION);
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // 1000 * 60 is 60 000 ms, so a GPS fix taken 45 s ago is used directly; GPS accuracy is
        // not checked.
        if (lastLocation != null && System.currentTimeMillis() - lastLocation.getTime() < 1000 * 60) {
            Logger.debug(TAG, "Using cached GPS location: " + lastLocation.getAccuracy());
            TaskFactory.createGeofenceTask(context, lastLocation).execute();
        } else {
            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // Location accuracy is in metres, so a 30 s old network fix at 80 m falls through to a
            // fresh request.
            if (lastLocation != null && System.currentTimeMillis() - lastLocation.getTime() < 1000 * 60 && lastLocation.getAccuracy() < 50) {
                Logger.debug(TAG, "Using cached Network location: " + lastLocation.getAccuracy());
                // KEY_LOCATION_CHANGED is the extra LocationManager puts on update intents, so the
                // service reads the cached fix the same way as a live update.
                intent.putExtra(LocationManager.KEY_LOCATION_CHANGED, lastLocation);
                context.startService(intent);
            } else {
                Criteria criteria = new Criteria();
                // Empty criteria with enabledOnly true; a null result means no provider is
                // enabled.
                String provider = locationManager.getBestProvider(criteria, true);
                if (provider != null) {
                    Logger.debug(TAG, "Best provider is " + provider);
                    locationManager.requestSingleUpdate(criteria, PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                } else {
                    Logger.warn(TAG, "No location provider available.");
                }
            }
        }
    }
}
