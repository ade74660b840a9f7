package com.talribex.grewards.listeners;

import com.talribex.grewards.model.product.Data;

import java.util.ArrayList;

/**
 * Reports a tapped product: the list it is in and its position there.
 */
public interface ProductListListener {
    void onProductItemClicked(ArrayList<Data> products, int position);
}
