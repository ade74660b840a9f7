package com.talribex.grewards.listeners;

/**
 * Called when the user asks to retry.
 */
public interface RefreshListener {
    void onRetryClicked();
}
