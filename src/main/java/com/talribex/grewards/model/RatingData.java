/*
 * One rating: a uuid fixed at construction, plus rate and details, which setters can change
 * afterward. rate is an int with no range check, so any value passed to the constructor or setRate
 * is stored as given.
 */
package com.talribex.grewards.model;

import com.google.gson.annotations.Expose;

public class RatingData {

    @Expose
    private String uuid;

    @Expose
    private int rate;

    @Expose
    private String details;

    public RatingData(String uuid, int rate, String details) {
        this.uuid = uuid;
        this.rate = rate;
        this.details = details;
    }

    public String getUuid() {
        return uuid;
    }

    public int getRate() {
        return rate;
    }

    public String getDetails() {
        return details;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
