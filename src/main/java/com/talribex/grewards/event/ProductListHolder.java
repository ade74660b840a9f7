/*
 * Carries a list of product data by reference, so receivers get the same list object the sender
 * built.
 */
package com.talribex.grewards.event;

import com.talribex.grewards.model.product.Data;

import java.util.ArrayList;

public class ProductListHolder {
    private ArrayList<Data> products;

    public ProductListHolder(ArrayList<Data> products){
        this.products = products;
    }

    public ArrayList<Data> getProducts() {
        return products;
    }
}
