package com.talribex.grewards.view.contract;

/**
 * Contract for the local PIN check: a message for a rejected PIN, or the signal that it is valid.
 */
public interface AckView {

    void showMessage(String message);

    void onPinValid();
}
