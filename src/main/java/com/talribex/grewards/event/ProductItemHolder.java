/*
 * Wraps a single product data reference, returned as given by getProduct.
 */
package com.talribex.grewards.event;

import com.talribex.grewards.model.product.Data;

public class ProductItemHolder {
    private Data product;

    public ProductItemHolder(Data product){
        this.product = product;
    }

    public Data getProduct() {
        return product;
    }
}
