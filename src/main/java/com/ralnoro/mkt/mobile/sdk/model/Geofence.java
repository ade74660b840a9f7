package com.ralnoro.mkt.mobile.sdk.model;

import java.util.List;

/**
 * A circular region from the geofence service; its attributes name the iBeacon UUIDs to scan for
 * inside it.
 */
public class Geofence {

    private String id;
    private double latitude;
    private double longitude;
    private float radius;
    /**
     * attributes is never set in this class and stays null until filled from outside; check it
     * before iterating.
     */
    private List<Attribute> attributes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Radius in meters. */
    public float getRadius() {
        return radius;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }
}
