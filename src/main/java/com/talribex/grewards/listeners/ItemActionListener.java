package com.talribex.grewards.listeners;

/**
 * Reports a cart row removed, by its position, or a changed quantity.
 */
public interface ItemActionListener {
    void onItemRemoved(int position);

    void onQuantityChanged();
}
