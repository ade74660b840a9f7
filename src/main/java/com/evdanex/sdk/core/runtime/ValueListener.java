package com.evdanex.sdk.core.runtime;

/**
 * Receives the clock and date texts on every tick of the lock screen.
 */
public interface ValueListener {

    /**
     * Called once per tick with both texts together.
     */
    void onResult(String clockText, String dateText);
}
