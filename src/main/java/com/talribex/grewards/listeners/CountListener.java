/*
 * Callback that receives the new quantity whenever it changes.
 */
package com.talribex.grewards.listeners;

public interface CountListener {
    void onQuantityChanged(int quantity);
}
