/*
 * Wraps a ProductListType so receivers know which kind of product list is meant.
 */
package com.talribex.grewards.event;

import com.talribex.grewards.enums.ProductListType;

public class ProductTypeHolder {
    private ProductListType productType;

    public ProductTypeHolder(ProductListType productType){
        this.productType = productType;
    }

    public ProductListType getProductType(){
        return productType;
    }
}
