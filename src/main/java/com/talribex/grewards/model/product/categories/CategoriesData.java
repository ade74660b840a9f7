package com.talribex.grewards.model.product.categories;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One reward category; also the category entry of a dashboard data set.
 */
public class CategoriesData implements Serializable {
    /**
     * Serializable so it can travel in a Bundle or Intent with the data set that holds it.
     */
    @Expose
    String uuid;

    @Expose
    String name;

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }
}
