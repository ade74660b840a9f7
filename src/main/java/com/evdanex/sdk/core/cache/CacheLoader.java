/*
 * Contract for loading the ad behind a cache object, given a Context and the waterfall loader
 * running the load.
 */
package com.evdanex.sdk.core.cache;

import android.content.Context;

interface CacheLoader {
    void load(CacheObject cacheObject, Context context, WaterfallAdLoader adLoader);
}
