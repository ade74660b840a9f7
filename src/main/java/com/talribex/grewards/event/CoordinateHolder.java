/*
 * Carries a name with latitude and longitude as doubles. Getters expose the two coordinates.
 */
package com.talribex.grewards.event;

public class CoordinateHolder {
    private double latitude,longitude;
    private String name;

    public CoordinateHolder(String name,double latitude,double longitude){
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
