/*
 * A single parameterless callback, dismissLoading.
 */
package com.talribex.grewards.view.contract;

public interface LoadingView {

    void dismissLoading();
}
