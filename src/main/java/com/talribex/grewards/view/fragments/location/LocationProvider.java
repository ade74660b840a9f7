/*
 * Adapts the fused location API to a callback that receives plain LatLng values. configureRequest
 * must run before startUpdates, or the request passed in is null, and the GoogleApiClient must
 * already be connected when updates are requested or removed. Each fix delivered to
 * onLocationChanged is reduced to latitude and longitude and forwarded, or dropped when no
 * callback is set.
 */
package com.talribex.grewards.view.fragments.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

/**
 * Takes care of requesting for the device's current location.
 */

public class LocationProvider implements LocationListener {
    private GoogleApiClient apiClient;

    private LocationRequest locationRequest;

    private LocationCallback callback;

    public LocationProvider(GoogleApiClient client) {
        this.apiClient = client;
    }

    /**
     * The interval is in milliseconds. The accuracy argument is a LocationRequest priority
     * constant. timeDistance becomes the smallest displacement in metres, widened from int to
     * float.
     */
    public void configureRequest(int interval, int accuracy, int timeDistance) {
        locationRequest = new LocationRequest();
        locationRequest.setInterval((long) interval);
        locationRequest.setPriority(accuracy);
        locationRequest.setSmallestDisplacement(timeDistance);
    }

    public void startUpdates() {
        // Registers this same object, which stopUpdates must pass again to remove the
        // registration.
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
    }

    public void stopUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Fixes that arrive while no callback is set are discarded, not buffered.
        if (callback != null) {
            double latitude;
            double longitude;

            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // Only the coordinates are passed on; accuracy, time and other Location fields are
            // lost here.
            callback.onLocationReceived(new LatLng(latitude, longitude));
        }
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public interface LocationCallback {
        void onLocationReceived(LatLng latLng);
    }
}
