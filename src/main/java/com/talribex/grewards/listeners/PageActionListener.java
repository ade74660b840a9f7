package com.talribex.grewards.listeners;

/**
 * Page lifecycle and vertical swipe callbacks.
 */
public interface PageActionListener {
    void onStart2();
    void onStop2();
    void onPause();
    void onSwipeDown();
    void onSwipeUp();
    void navigateBack();
    void onActionCompleted();
}
