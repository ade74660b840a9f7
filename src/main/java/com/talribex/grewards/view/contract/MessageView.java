package com.talribex.grewards.view.contract;

/**
 * Contract for a form that shows a loading state while busy, and a message that ends it.
 */
public interface MessageView {

    void showMessage(String message);

    void showProgress();
}
