// Stand-in for the AppNexus Mobile SDK (com.appnexus.opensdk), which is not served: the listener as the SDK implements it.
package com.appnexus.opensdk;

/**
 * Ad events of an AdView.
 */
public interface AdListener {

    void onAdLoaded(AdView adView);

    void onAdRequestFailed(AdView adView, ResultCode resultCode);

    void onAdExpanded(AdView adView);

    void onAdCollapsed(AdView adView);

    void onAdClicked(AdView adView);

    void onAdClicked(String clickUrl);
}
