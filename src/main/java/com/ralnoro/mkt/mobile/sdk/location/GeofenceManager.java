/*
 * Keeps the app's geofence set in an in-memory array, backed by JSON under the "geofences" key in
 * shared preferences, and registers that set with Play services location. getFencesById and
 * setFences both load the array from preferences on first use when it is empty. setFences swaps
 * the registered set in order: connect, remove every previously known fence id, add the new fences
 * with a PendingIntent aimed at PushIntentService, store the JSON, then send a local
 * REGIONS_UPDATED broadcast. blockingConnect and await block the calling thread until Play
 * services answers.
 */
package com.ralnoro.mkt.mobile.sdk.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;
import com.ralnoro.mkt.mobile.sdk.JsonHandler;
import com.ralnoro.mkt.mobile.sdk.PushIntentService;
import com.ralnoro.mkt.mobile.sdk.SasCollector;
import com.ralnoro.mkt.mobile.sdk.model.Attribute;
import com.ralnoro.mkt.mobile.sdk.model.Capabilities;
import com.ralnoro.mkt.mobile.sdk.model.Geofence;
import com.ralnoro.mkt.mobile.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class GeofenceManager {
    /**
     * Tag passed to every Logger call in this class.
     */
    public static final String TAG = "a";
    private GoogleApiClient client = null;
    /**
     * An empty array stands for "nothing loaded yet", so each method that reads it first tries to
     * reload it from preferences; it is never null.
     */
    private Geofence[] fences = new Geofence[0];
    private JsonHandler jsonHandler;

    public GeofenceManager() {
        jsonHandler = new JsonHandler();
    }

    /**
     * Collects the attributes of every cached fence whose id equals id, in array order, so two
     * fences sharing an id give one concatenated list; with no match or nothing stored the list is
     * empty.
     */
    public List<Attribute> getFencesById(Context context, String id) {
        List<Attribute> attrs = new ArrayList<>();
        // If the stored JSON is missing or parses to null, the cache stays empty and is read again
        // on the next call.
        if (fences.length == 0) {
            SharedPreferences prefs =
                context.getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", Context.MODE_PRIVATE);
            String data = prefs.getString("geofences", null);
            if (data != null) {
                Geofence[] fs = (Geofence[]) jsonHandler.fromJson(data, Geofence[].class);
                if (fs != null) {
                    fences = fs;
                }
            }
        }
        for (Geofence fence : fences) {
            // A fence with a null attribute list adds nothing, even when its id matches.
            if (fence.getAttributes() != null && fence.getId().equals(id)) {
                attrs.addAll(fence.getAttributes());
            }
        }
        return attrs;
    }

    public void setFences(Context context, Geofence[] newFences) {
        Capabilities caps = SasCollector.getInstance().getCapabilities();
        // Without capabilities or Play services nothing changes: no fences are removed, added or
        // stored.
        if (caps != null && caps.isPlayServicesAvailable()) {
            // Loading the stored set first means fences registered earlier, and persisted before
            // the cache was filled, are known here and can be removed below.
            if (fences.length == 0) {
                SharedPreferences prefs =
                    context.getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", Context.MODE_PRIVATE);
                String data = prefs.getString("geofences", null);
                if (data != null) {
                    Geofence[] fs = (Geofence[]) jsonHandler.fromJson(data, Geofence[].class);
                    if (fs != null) {
                        Logger.debug(TAG, "Read " + fs.length + " fences from persistence.");
                        fences = fs;
                    }
                }
            }
            // If the connection fails, the old fences stay registered and stored.
            if (connect(context)) {
                if (fences.length > 0) {
                    List<String> fenceIds = new ArrayList<>();
                    for (Geofence fence : fences) {
                        fenceIds.add(fence.getId());
                    }
                    Logger.debug(TAG, "Removing " + fenceIds.size() + " existing fences.");
                    // Fences are removed by the same ids that buildGeofence uses as request ids,
                    // so this reaches exactly the fences added earlier.
                    Status status =
                        LocationServices.GeofencingApi.removeGeofences(client, fenceIds).await();
                    if (!status.isSuccess()) {
                        Logger.error(TAG, "Error clearing fences: " + status.getStatusCode() + " " + status.getStatusMessage());
                        // Returning here skips the add and leaves the stored JSON untouched, so
                        // the new set is never registered on top of the old one.
                        return;
                    } else {
                        // The cache is cleared only after Play services confirms the removal.
                        fences = new Geofence[0];
                    }
                } else {
                    Logger.debug(TAG, "No existing fences to remove.");
                }
                SharedPreferences prefs =
                    context.getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // For example, two new fences become two Play services requests, and the cache
                // then holds those two fences.
                if (newFences.length > 0) {
                    List<com.google.android.gms.location.Geofence> fenceRequests = new ArrayList<>();
                    for (Geofence fence : newFences) {
                        fenceRequests.add(buildGeofence(fence));
                    }
                    fences = newFences;
                    Logger.debug(TAG, "Registering " + fenceRequests.size() + " regions.");
                    Intent intent = new Intent(context, PushIntentService.class);
                    intent.setAction(PushIntentService.GEOFENCE_TRANSITION_ACTION);
                    // Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent on
                    // each call for this service and action, so transitions always arrive at
                    // PushIntentService under GEOFENCE_TRANSITION_ACTION.
                    PendingIntent pendingIntent =
                            PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    Status status =
                        LocationServices.GeofencingApi.addGeofences(client, fenceRequests, pendingIntent)
                            .await();
                    if (!status.isSuccess()) {
                        Logger.error(TAG, "Error adding geofences: " + status.getStatusCode() + " " + status.getStatusMessage());
                    }
                    // The stored string is the same one sent as REGION_DATA, so listeners receive
                    // exactly what was persisted.
                    String fencesJson = jsonHandler.toJson(fences);
                    editor.putString("geofences", fencesJson);
                    disconnect();
                    Intent updateIntent = new Intent("com.ralnoro.mkt.mobile.sdk.broadcast.REGIONS_UPDATED");
                    updateIntent.putExtra("com.ralnoro.mkt.mobile.sdk.broadcast.REGION_DATA", fencesJson);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(updateIntent);
                } else {
                    // An empty new list deletes the stored entry and broadcasts "[]" as the region
                    // data.
                    editor.remove("geofences");
                    Logger.debug(TAG, "List of new fences is empty.");
                    Intent updateIntent = new Intent("com.ralnoro.mkt.mobile.sdk.broadcast.REGIONS_UPDATED");
                    updateIntent.putExtra("com.ralnoro.mkt.mobile.sdk.broadcast.REGION_DATA", "[]");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(updateIntent);
                }
                // One apply commits either the put or the remove, asynchronously.
                editor.apply();
            }
        } else {
            Logger.info(TAG, "Play services not available, unable to set geofences");
        }
    }

    /**
     * Builds a new client on every call and replaces the field, so disconnect acts on the latest
     * one; the callbacks only log, and the returned flag comes from blockingConnect.
     */
    private boolean connect(Context context) {
        GoogleApiClient.ConnectionCallbacks connectionCallbacks =
            new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                Logger.info(TAG, "Play services client connected.");
            }

            @Override
            public void onConnectionSuspended(int i) {
                Logger.warn(TAG, "Play services client connection suspended.");
            }
        };

        GoogleApiClient.OnConnectionFailedListener connectionFailedListener =
            new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                Logger.error(TAG, "Play services client connection failure: " + connectionResult.getErrorCode());
            }
        };
        client = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(connectionFailedListener)
                .build();
        ConnectionResult result = client.blockingConnect();
        if (!result.isSuccess()) {
            Logger.error(TAG, "Play services client connection error: " + result.getErrorCode());
        }
        return result.isSuccess();
    }

    private void disconnect() {
        // The null check covers a disconnect made before any connect.
        if (client != null) {
            client.disconnect();
        }
    }

    /**
     * Maps an SDK geofence to a Play services geofence, reusing its id as the request id and its
     * latitude, longitude and radius for the circular region.
     */
    private com.google.android.gms.location.Geofence buildGeofence(Geofence geofence) {
        com.google.android.gms.location.Geofence.Builder builder =
                new com.google.android.gms.location.Geofence.Builder();
        // enter and exit transitions, never expiring
        builder
                .setRequestId(geofence.getId())
                .setTransitionTypes(3)
                .setCircularRegion(geofence.getLatitude(), geofence.getLongitude(), geofence.getRadius())
                .setExpirationDuration(-1L);
        return builder.build();
    }
}
