/*
 * Receives an ordered config list plus a callback to signal completion.
 */
package com.evdanex.sdk.core.cache.listener;

import com.evdanex.sdk.core.cache.CacheConfig;

import java.util.List;

public interface WaterfallListener {
    void onWaterfallReady(List<CacheConfig> configs, CompletionCallback callback);
}
