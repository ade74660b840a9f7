/*
 * Callback receiving a chosen address, a date string and its coordinates.
 */
package com.talribex.grewards.listeners;

public interface LocationListener {
    void onLocationSelected(String address, String date, double lat, double lng);
}
