/*
 * Plain holder of three usage figures: sponsored-data usage and the cellular and Wi-Fi session
 * times, each read and written through its own getter and setter.
 */
package com.lordatra.smi;

/**
 * Usage figures of the sponsored-data SDK.
 */
public class Analytics {

    /**
     * Starts at zero until set, and the setters accept any long value, negatives included.
     */
    private long sdDataUsage;

    private long cellularSessionTime;

    private long wifiSessionTime;

    public long getSdDataUsage() {
        return sdDataUsage;
    }

    public void setSdDataUsage(long sdDataUsage) {
        this.sdDataUsage = sdDataUsage;
    }

    public long getCellularSessionTime() {
        return cellularSessionTime;
    }

    public void setCellularSessionTime(long cellularSessionTime) {
        this.cellularSessionTime = cellularSessionTime;
    }

    public long getWifiSessionTime() {
        return wifiSessionTime;
    }

    public void setWifiSessionTime(long wifiSessionTime) {
        this.wifiSessionTime = wifiSessionTime;
    }
}
