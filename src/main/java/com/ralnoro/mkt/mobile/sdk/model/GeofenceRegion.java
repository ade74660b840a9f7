package com.ralnoro.mkt.mobile.sdk.model;

/**
 * Holds a bounding region and a set of geofence regions.
 */
@MediaType(mediaType = "application/vnd.sas.tag.mobile.geofence+json;version=1")
public class GeofenceRegion {

    private Geofence boundingRegion;
    private Geofence[] regions;

    /**
     * @param regions the regions to set
     */
    public void setRegions(Geofence[] regions) {
        this.regions = regions;
    }

    /**
     * @return the regions
     */
    public Geofence[] getRegions() {
        return regions;
    }

    /**
     * @return the boundingRegion
     */
    public Geofence getBoundingRegion() {
        return boundingRegion;
    }

    @Override
    public String toString() {
        // When regions is null the first test already yields "null", so the nested "0" branch is
        // never reached.
        return "Bounding region: " + (boundingRegion == null ? "null" :
                boundingRegion.getLatitude() + "," + boundingRegion.getLongitude())
                + " + " + (regions == null ? "null" : regions == null ? "0" : regions.length + " regions");
    }
}
