/*
 * Wraps a list of RatingData for Gson. The constructor stores the caller's list itself, so later
 * changes to that list show here.
 */
package com.talribex.grewards.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class RateReward {

    @Expose
    ArrayList<RatingData> ratings;

    public RateReward(ArrayList<RatingData> ratings) {
        this.ratings = ratings;
    }

    public ArrayList<RatingData> getRatings() {
        return ratings;
    }
}
