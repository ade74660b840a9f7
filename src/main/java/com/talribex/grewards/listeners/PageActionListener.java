package com.talribex.grewards.listeners;

/**
 * Callbacks from the settings screens: opening the PIN change, Facebook sign-in, a verified PIN,
 * going back and the page lifecycle.
 */
public interface PageActionListener {
    void onStart2();
    void onPinVerified();
    void onPause();
    void signInWithFacebook();
    void openChangePin();
    void navigateBack();
    void onActionCompleted();
}
