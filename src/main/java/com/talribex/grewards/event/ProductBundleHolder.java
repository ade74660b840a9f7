/*
 * Bundles a selection flag, a list of product data and one featured product into a single payload.
 * The list is held by reference, and nothing requires the featured item to be in it.
 */
package com.talribex.grewards.event;

import com.talribex.grewards.model.product.Data;

import java.util.ArrayList;

public class ProductBundleHolder {

    private ArrayList<Data> items;
    private Data featured;
    private boolean selected;

    /**
     * Argument order is selected, then items, then featured.
     */
    public ProductBundleHolder(boolean selected,ArrayList<Data> items,Data featured){
        this.selected = selected;
        this.items = items;
        this.featured = featured;
    }

    public boolean isSelected() {
        return selected;
    }

    public ArrayList<Data> getItems() {
        return items;
    }

    public Data getFeatured() {
        return featured;
    }
}
