package com.evdanex.sdk.core.content;

/**
 * Callback for content requests.
 */
public interface ContentRequestCallback {

    /**
     * Receives the content request's result as a string.
     */
    void requestResult(String result);
}
