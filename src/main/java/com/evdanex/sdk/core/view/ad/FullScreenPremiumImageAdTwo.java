/*
 * Shows a full-screen premium image ad with white text and reveals it only after the first layout
 * of its content area. The superclass constructor calls refreshSlider, which inflates the
 * full-screen layout into this view and hides it. initAd first lets the superclass bind the image
 * and touch handling. It then registers a one-shot layout listener that reports the ad as shown
 * and makes the view visible.
 */
package com.evdanex.sdk.core.view.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.cache.CacheObject;
import com.evdanex.sdk.core.controller.LockScreenPresenter;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.view.LockScreenActivity;

public class FullScreenPremiumImageAdTwo extends PremiumImageAdView{
	private final String tag = Logger.tagFor(FullScreenPremiumImageAdTwo.class);
    public FullScreenPremiumImageAdTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenPremiumImageAdTwo(Context context) {
        super(context);
    }
    
    /**
     * Inflates the view according to subclass mechanisms
     */
    @Override
    public void refreshSlider() {
    	super.refreshSlider();
        // Attaching to this view makes inflate return this view, so rootView is the ad itself.
        // super.refreshSlider has to run first because it sets the layoutInflater used here.
        rootView = layoutInflater.inflate(R.layout.full_screen_premium_image_ad, this, true);
        rootView.setVisibility(View.INVISIBLE);
    }
    
    @Override
    public void initAd(LockScreenPresenter lsc, LockScreenActivity activity, CacheObject adObject) {
    	
    	super.initAd(lsc, activity, adObject);
        
        setTextColor(Color.WHITE);
        
        contentArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            
            @Override
            public void onGlobalLayout() {
                Logger.logDebug(tag, "---------- Layout inflate finish -----------");
                onAdShown();
                rootView.setVisibility(View.VISIBLE);
                // The removal method was renamed in API 16, so older releases call the deprecated
                // name. Unregistering keeps onAdShown from firing on every later layout pass.
                if (Build.VERSION.SDK_INT >= 16){
                    contentArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }else{
                    contentArea.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }                      
            }
        });
        
    }
    
    @Override
    public void setRootBackgroundColor(int color){
    	super.setRootBackgroundColor(color);
    	// Applies the color to llLockscreen too, when the inflated layout has that view.
    	if (rootView.findViewById(R.id.llLockscreen) != null) {
    		rootView.findViewById(R.id.llLockscreen).setBackgroundColor(color);
        }
    }
}
