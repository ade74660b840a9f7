/*
 * Callback that delivers a single string result.
 */
package com.talribex.grewards.listeners;

public interface StringListener {
    void onStringResult(String data);
}
