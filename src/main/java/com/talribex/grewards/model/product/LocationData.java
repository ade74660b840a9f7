/*
 * Names a place by its name, its address and its latitude and longitude. It is built in code or
 * read from JSON through Gson. The constructor sets all four fields, and they are only read
 * afterwards.
 */
package com.talribex.grewards.model.product;

import com.google.gson.annotations.SerializedName;

public class LocationData {

    public LocationData(String place_name, String place_address, double latitude, double longitude) {
        this.place_name = place_name;
        this.place_address = place_address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @SerializedName("place_name")
    String place_name;

    @SerializedName("place_address")
    String place_address;

    /**
     * Stored as given, with no range check on either coordinate.
     */
    @SerializedName("latitude")
    double latitude;

    @SerializedName("longitude")
    double longitude;

    public String getPlace_name() {
        return place_name;
    }

    public String getPlace_address() {
        return place_address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
