package com.talribex.grewards.listeners;

/**
 * Reports a chosen position or a cancelled choice.
 */
public interface ItemActionListener {
    void onItemSelected(int position);

    void onCancelled();
}
