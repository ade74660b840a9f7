package com.talribex.grewards.listeners;

/**
 * Reports the position of a tapped list item.
 */
public interface SelectionListener {
    void onItemClicked(int position);
}
