/*
 * Callback fired when a step finishes, carrying a boolean error flag.
 */
package com.evdanex.sdk.core.cache.listener;

public interface CompletionCallback {
    void onComplete(boolean hasError);
}
