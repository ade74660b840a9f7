/*
 * Wraps one product data reference for a detail event.
 */
package com.talribex.grewards.event;

import com.talribex.grewards.model.product.Data;

public class ProductDetailHolder {
    private Data product;

    public ProductDetailHolder(Data product){
        this.product = product;
    }

    public Data getProduct() {
        return product;
    }
}
