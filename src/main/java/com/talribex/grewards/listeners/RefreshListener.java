package com.talribex.grewards.listeners;

/**
 * Called when the dialog's redeem button is tapped.
 */
public interface RefreshListener {
    void onRedeemClicked();
}
