// Stand-in for the AppNexus Mobile SDK (com.appnexus.opensdk), which is not served: only the members the SDK calls.
package com.appnexus.opensdk;

import android.content.Context;

/**
 * Banner ad view of a fixed size; see AdView for the (always unfilled) requests.
 */
public class BannerAdView extends AdView {

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdSize(int width, int height) {
    }

    public void setAutoRefreshInterval(int interval) {
    }
}
