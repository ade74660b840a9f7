/*
 * Gson-read reply with status, message and a list of product Data named ratings. The list is null,
 * not empty, when the JSON omits it, so callers check before iterating.
 */
package com.talribex.grewards.model;

import com.talribex.grewards.model.product.Data;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class RatingList {
    @Expose
    private boolean status;
    @Expose
    ArrayList<Data> ratings;

    @Expose
    String message;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<Data> getRatings() {
        return ratings;
    }

    public String getMessage() {
        return message;
    }
}
