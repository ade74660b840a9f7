/*
 * A single callback that receives an error message string.
 */
package com.talribex.grewards.view.contract;

public interface ErrorView {
    void showError3(String errorMessage);
}
