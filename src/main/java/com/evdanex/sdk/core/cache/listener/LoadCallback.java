/*
 * Callback reporting, for one ad network, whether saving an ad image succeeded.
 */
package com.evdanex.sdk.core.cache.listener;

import android.content.Context;

import com.evdanex.sdk.core.enums.AdNetwork;

/**
 * Callback interface for cache items.
 */
public interface LoadCallback {

    void onAdImageSaved(Context context, AdNetwork adNetwork, boolean success);

}
