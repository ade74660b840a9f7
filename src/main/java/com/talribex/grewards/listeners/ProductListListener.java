package com.talribex.grewards.listeners;

import com.talribex.grewards.model.product.Data;

import java.util.ArrayList;

/**
 * Passes one loaded page of products along with its page number.
 */
public interface ProductListListener {
    void onProductListLoaded(ArrayList<Data> products, int page);
}
