package com.ralnoro.mkt.mobile.sdk.tasks;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.ralnoro.mkt.mobile.sdk.SasCollector;
import com.ralnoro.mkt.mobile.sdk.SasCollectorImpl;
import com.ralnoro.mkt.mobile.sdk.model.GeofenceRegion;
import com.ralnoro.mkt.mobile.sdk.model.Geofence;
import com.ralnoro.mkt.mobile.sdk.location.GeofenceManager;
import com.ralnoro.mkt.mobile.sdk.server.MidtierClient;
import com.ralnoro.mkt.mobile.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>INTERNAL USE ONLY</b>
 * <p>Queries the geofences around a location and hands them to the geofence manager.
 */
public class GeofenceRefreshTask extends AsyncTask<Void, Void, Void> {

    private final String TAG = GeofenceRefreshTask.class.getSimpleName();
    private Location location;
    private Context context;

    /**
     * Initializes the task with necessary parameters.
     *
     * @param context the Context to use for geofence management.
     * @param loc the target location for the geofence refresh - used to populate
     *            the Midtier geoservice query.
     */
    public GeofenceRefreshTask(Context context, Location loc) {
        this.location = loc;
        this.context = context;
    }

    /**
     * See {@link android.os.AsyncTask doInBackground}.
     *
     * @param params unused.
     * @return null
     */
    protected Void doInBackground(Void... params) {
        MidtierClient c = new MidtierClient();
        try {
        	((SasCollectorImpl)SasCollector.getInstance()).refreshState();	
        	if (SasCollector.getInstance().getCapabilities().isPlayServicesAvailable()) {
            	// Location must be non-null; a null one throws here and is only logged by the
            	// catch below.
            	GeofenceRegion fenceList = c.fetchGeofences(location.getLatitude(), location.getLongitude());
            	List<Geofence> finalFences = new ArrayList<Geofence>();
            	if (fenceList.getRegions() != null) {
            		for(Geofence f : fenceList.getRegions())
            			finalFences.add(f);
            	}
            	if (fenceList.getBoundingRegion() != null) {
            		// The bounding region is registered under the fixed id "INDEX" so it can be
            		// told apart from the ordinary regions; it is added last.
            		fenceList.getBoundingRegion().setId("INDEX");
            		finalFences.add(fenceList.getBoundingRegion());
            	}
            	GeofenceManager gm = new GeofenceManager();
            	// The whole set is passed at once, even when it is empty.
            	gm.setFences(context, finalFences.toArray(new Geofence[0]));
        	} else {
        		Logger.warn(TAG, "Play services not available, geofences will not be queried.");
        	}
        } catch (Exception ex) {
            Logger.error(TAG, "Error refreshing geofences: " + ex.getLocalizedMessage(), ex);
        }
        return null;
    }
}
