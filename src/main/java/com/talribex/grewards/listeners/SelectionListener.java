package com.talribex.grewards.listeners;

/**
 * Reports the new number of selected items.
 */
public interface SelectionListener {
    void onCountChanged(int count);
}
