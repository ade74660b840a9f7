package com.talribex.grewards.view.contract;

/**
 * Contract for showing a message and acknowledging it.
 */
public interface AckView {

    void showMessage(String message);

    void acknowledge();
}
