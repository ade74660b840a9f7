/*
 * Two view callbacks: one shows an error text, the other hides progress.
 */
package com.talribex.grewards.view.contract;

public interface AlertView {

    void showError(String error);

    void hideProgress();
}
