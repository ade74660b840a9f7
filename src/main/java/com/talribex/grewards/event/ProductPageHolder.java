/*
 * Carries one page of product data together with its page number, so receivers know which page the
 * list belongs to. The page number is stored without any range check.
 */
package com.talribex.grewards.event;

import com.talribex.grewards.model.product.Data;

import java.util.ArrayList;

public class ProductPageHolder {

    private ArrayList<Data> products;
    private int page;

    public ProductPageHolder(ArrayList<Data> products,int page){
        this.products = products;
        this.page = page;
    }

    public ArrayList<Data> getProducts() {
        return products;
    }

    public int getPage() {
        return page;
    }
}
