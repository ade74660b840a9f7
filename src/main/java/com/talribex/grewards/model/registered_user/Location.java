/*
 * Holds a location record: a nearby address, latitude, longitude and a recent location string.
 */
package com.talribex.grewards.model.registered_user;

public class Location {
    private String nearby_address;
    /**
     * Coordinates are doubles that read 0.0 when never filled in.
     */
    private double latitude;
    private double longitude;
    private String recent_location;

    public String getNearby_address() {
        return nearby_address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getRecent_location() {
        return recent_location;
    }
}
