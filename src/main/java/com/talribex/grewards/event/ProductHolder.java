/*
 * Wraps one product data reference, returned unchanged by getProduct.
 */
package com.talribex.grewards.event;

import com.talribex.grewards.model.product.Data;

public class ProductHolder {
    private Data product;

    public ProductHolder(Data product){
        this.product = product;
    }

    public Data getProduct() {
        return product;
    }
}
