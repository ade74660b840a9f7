/*
 * Bundles reward-search criteria for sending as JSON: quick-filter keys, search text, categories,
 * a sort key and an optional position. The fields are set only through the two constructors and
 * read through getters.
 */
package com.talribex.grewards.model.product;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FilterData {

    @SerializedName("quick_filter")
    ArrayList<String> quick_filter;

    @SerializedName("search")
    String search;

    @SerializedName("categories")
    ArrayList<String> categories;

    @SerializedName("sort")
    String sort;

    @SerializedName("latitude")
    double latitude;

    @SerializedName("longitude")
    double longitude;

    /**
     * Leaves latitude and longitude at 0.0. Gson writes primitive fields even at their defaults,
     * so the request then carries coordinates 0,0 instead of leaving them out.
     */
    public FilterData(ArrayList<String> quick_filter, String search, ArrayList<String> categories, String sort) {
        this.quick_filter = quick_filter;
        this.search = search;
        this.categories = categories;
        this.sort = sort;
    }

    /**
     * Sets every field, including the position.
     */
    public FilterData(ArrayList<String> quick_filter, String search, ArrayList<String> categories, String sort, double latitude, double longitude) {
        this.quick_filter = quick_filter;
        this.search = search;
        this.categories = categories;
        this.sort = sort;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public ArrayList<String> getQuick_filter() {
        return quick_filter;
    }

    public String getSearch() {
        return search;
    }

    public ArrayList<String> getCategories() {
        return categories;
    }

    public String getSort() {
        return sort;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
