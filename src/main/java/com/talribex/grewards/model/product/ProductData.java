/*
 * Splits a reply's rewards into a free list and a paid list, each of Data. Either list is null
 * when its JSON key is missing.
 */
package com.talribex.grewards.model.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductData implements Serializable{

    @SerializedName("free")
    ArrayList<Data> free;

    @SerializedName("paid")
    ArrayList<Data> paid;

    public ArrayList<Data> getPaid() {
        return paid;
    }

    public ArrayList<Data> getFree() {
        return free;
    }
}
