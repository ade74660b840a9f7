/*
 * Carries a list of favourite product data. The list is held by reference, so receivers see later
 * changes the sender makes.
 */
package com.talribex.grewards.event;

import com.talribex.grewards.model.product.Data;

import java.util.ArrayList;

public class FavoriteProductsHolder {

    private ArrayList<Data> products;

    public FavoriteProductsHolder(ArrayList<Data> products){
        this.products = products;
    }

    public ArrayList<Data> getProducts() {
        return products;
    }
}
