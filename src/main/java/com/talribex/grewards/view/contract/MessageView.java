package com.talribex.grewards.view.contract;

/**
 * Contract for a screen that shows a message and can be dismissed.
 */
public interface MessageView {

    void showMessage(String message);

    void dismiss();
}
