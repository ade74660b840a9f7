/*
 * Callback for submitted query text and for one argument-free action.
 */
package com.talribex.grewards.listeners;

public interface SimpleActionListener {
    void onTextSubmitted(String query);

    void onActionTriggered();
}
