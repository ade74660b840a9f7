/*
 * Holds a JSON reply that lists product categories, with a success flag, a message and a title;
 * Gson fills the exposed fields and the getters return them unchanged.
 */
package com.talribex.grewards.model.product.categories;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class CategoriesResponse {
    @Expose
    boolean status;

    @Expose
    String message;

    @Expose
    String title;

    @Expose
    ArrayList<CategoriesData> categories;


    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<CategoriesData> getCategories() {
        return categories;
    }
}
