/*
 * Callback that receives the position of a selected item.
 */
package com.talribex.grewards.listeners;

public interface IndexListener {
    void onPositionSelected(int position);
}
