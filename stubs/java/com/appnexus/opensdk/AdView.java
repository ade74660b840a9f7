// Stand-in for the AppNexus Mobile SDK (com.appnexus.opensdk), which is not served: only the members the SDK calls; every ad request ends in "unable to fill".
package com.appnexus.opensdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Base of the AppNexus ad views. Requests are never sent: loadAdOffscreen reports
 * ResultCode.UNABLE_TO_FILL to the listener on the main thread.
 */
public abstract class AdView extends FrameLayout {

    public enum GENDER {
        UNKNOWN, MALE, FEMALE
    }

    private AdListener adListener;
    private String placementID;
    private boolean destroyed = false;

    public AdView(Context context) {
        super(context);
    }

    public void setPlacementID(String placementID) {
        this.placementID = placementID;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setShouldServePSAs(boolean shouldServePSAs) {
    }

    public void setOpensNativeBrowser(boolean opensNativeBrowser) {
    }

    public void setAge(String age) {
    }

    public void setGender(GENDER gender) {
    }

    public void addCustomKeywords(String key, String value) {
    }

    public boolean loadAdOffscreen() {
        // No request is sent here, unlike the SDK, so every load fails with UNABLE_TO_FILL.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null && !destroyed) {
                    adListener.onAdRequestFailed(AdView.this, ResultCode.UNABLE_TO_FILL);
                }
            }
        });
        return placementID != null;
    }

    public void destroy() {
        destroyed = true;
    }

    public void activityOnPause() {
    }

    public void activityOnResume() {
    }

    public void activityOnDestroy() {
        destroyed = true;
    }
}
