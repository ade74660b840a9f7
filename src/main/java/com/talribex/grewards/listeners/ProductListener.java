/*
 * Callback receiving a product action and the position it applies to.
 */
package com.talribex.grewards.listeners;

import com.talribex.grewards.enums.ProductAction;

public interface ProductListener {
    void onProductSelected(ProductAction action, int position);
}
