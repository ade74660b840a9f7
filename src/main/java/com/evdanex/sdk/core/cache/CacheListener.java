/*
 * Callback that is handed a cache object once its ad has finished loading.
 */
package com.evdanex.sdk.core.cache;

public interface CacheListener {
    void onCacheLoaded(CacheObject loadedCacheObject);
}
