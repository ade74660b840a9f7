/*
 * Pairs a product data object with a title string. Both are set once in the constructor and
 * exposed through getters.
 */
package com.talribex.grewards.event;

import com.talribex.grewards.model.product.Data;

public class ProductTitleHolder {
    private Data product;
    private String title;

    public ProductTitleHolder(Data product, String title){
        this.product = product;
        this.title = title;
    }

    public Data getProduct() {
        return product;
    }

    public String getTitle() {
        return title;
    }
}
