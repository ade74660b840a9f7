/*
 * Declares the playback operations each video ad view provides on top of the premium image view:
 * starting and stopping, switching full screen, reporting whether playback is active, and giving
 * the current position.
 */
package com.evdanex.sdk.core.view.ad;

import android.content.Context;
import android.util.AttributeSet;

import com.evdanex.sdk.core.util.Logger;

public abstract class VideoAdView extends PremiumImageAdView {

    private final String tag = Logger.tagFor(VideoAdView.class);

    public VideoAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoAdView(Context context) {
        super(context);
    }
    
    public abstract void stopVideo();
    public abstract void startVideo();
    public abstract boolean isPlaybackActive();
    public abstract void setFullScreen(boolean enabled);
    public abstract int getCurrentVideoPosition();
    
}
