/*
 * Callback receiving a result together with whether it came from cache.
 */
package com.evdanex.sdk.core.cache.listener;

public interface ResultListener {
    void onResult(boolean fromCache);
}
