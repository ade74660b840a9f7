/*
 * Shows a premium ad as a full-screen image read from the app's private storage, and serves as the
 * base for the video ad views. Each constructor calls refreshSlider, which here only fetches the
 * layout inflater; subclasses extend it to inflate their own layout into rootView. initAd then
 * binds the image and content area from that layout and attaches the shared touch listener to the
 * top, swipe, non-clickable and content regions. It also loads the image, and any failure destroys
 * the view.
 */
package com.evdanex.sdk.core.view.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.cache.CacheObject;
import com.evdanex.sdk.core.cache.PersistentCacheObject;
import com.evdanex.sdk.core.controller.LockScreenPresenter;
import com.evdanex.sdk.core.runtime.ImageCache;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.view.LockScreenActivity;

import java.io.File;

public class PremiumImageAdView extends BaseAdView {

    ImageView premiumImage;
    LinearLayout contentArea;
    private final String tag = Logger.tagFor(PremiumImageAdView.class);

    public PremiumImageAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // refreshSlider can be overridden and runs from the constructor, so a subclass override
        // executes before that subclass's field initializers and constructor body.
        refreshSlider();
    }

    public PremiumImageAdView(Context context) {
        super(context);
        refreshSlider();
    }

    /**
     * Inflates the view according to subclass mechanisms
     */
    public void refreshSlider() {
        layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    @Override
    public void initAd(LockScreenPresenter lsc,LockScreenActivity activity, CacheObject adObject) {
    	
    	super.initAd(lsc, activity, adObject);
    	
        // Every lookup assumes a subclass's refreshSlider has already inflated rootView. A missing
        // view throws and takes the same destroy path as a failed image load.
        try {
            premiumImage = (ImageView) rootView.findViewById(R.id.premium_image);
            rootView.findViewById(R.id.rlAdContentTop).setOnTouchListener(touchListener);
            rootView.findViewById(R.id.swipe_layout).setOnTouchListener(touchListener);
            rootView.findViewById(R.id.nonClickableAreaTop).setOnTouchListener(touchListener);
            rootView.findViewById(R.id.nonClickableAreaBottom).setOnTouchListener(touchListener);
            
            contentArea = (LinearLayout) rootView.findViewById(R.id.rlContentArea);
            contentArea.setOnTouchListener(touchListener);
            
            // Throws when no bitmap can be decoded. The catch below then tears the view down
            // through destroyAdView.
            loadPremiumImage();
            
        } catch (Exception e) {
            Logger.logDebug(tag, "Error adding view: ");
            e.printStackTrace();
            destroyAdView();
        }
        
    }

    
    @Override
    public void setRootBackgroundColor(int color){
    	super.setRootBackgroundColor(color);
    	// Also colors llLockscreen when the inflated layout contains it.
    	if (rootView.findViewById(R.id.llLockscreen) != null) {
    		rootView.findViewById(R.id.llLockscreen).setBackgroundColor(color);
        }
    }

    /**
     * Loads the first image for the premium ad
     *
     * @throws Exception
     */
    void loadPremiumImage() throws Exception {
        Logger.logDebug(tag, "loadPremiumImage()");

        if (premiumImage != null) {
            premiumImage.setClickable(false);
             
            Bitmap bitmap = loadBitmap();
            if (bitmap != null) {
                premiumImage.setImageBitmap(bitmap);
                Logger.logDebug(tag, "Loaded image in premium image container. ");
                
            } else {
                Logger.logDebug(tag, "Bitmap of premium ad could not be loaded from the filesystem.");
            }

        } else {
            Logger.logDebug(tag, "native ad or premium_image ImageView is null");
        }
    }

    /**
     * The image file is named by the cache object's id and lives in the app-private premiumAds
     * directory. A cache object of another type fails the cast, and that exception reaches initAd.
     * A missing id, an absent file or a failed decode all leave bitmap null and end in the thrown
     * exception.
     */
    private Bitmap loadBitmap() throws Exception{
        PersistentCacheObject cObject = (PersistentCacheObject)cacheObject;    
        String premiumAdImageName = cObject.id;
        File imageFile = null;
        if (getContext()!=null && premiumAdImageName!=null && !premiumAdImageName.equals("")){
            File directory = getContext().getDir("premiumAds", Context.MODE_PRIVATE);
            imageFile = new File(directory, premiumAdImageName);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;
        Logger.logDebug(tag, "screenWidth: " + String.valueOf(screenWidth));
        Logger.logDebug(tag, "screenHeight: " + String.valueOf(screenHeight));

        Bitmap bitmap = null;
        if (imageFile != null && imageFile.exists()) {
            Logger.logDebug(tag, "attempt to load image");
            try{
                bitmap = BitmapFactory.decodeFile(imageFile.toString());
                // A file that exists but cannot be decoded is deleted, and the stored persistent
                // cache is cleared, before the exception below is thrown.
                if (bitmap == null) {
                    ImageCache.deleteFile(imageFile);
                    PersistentCacheObject.clearStored(getContext());
                }
            }catch(Exception e){
                Logger.writeToFile("** Failed to load ad image");
            }
        }
        if (bitmap == null){
            throw new Exception("Image could not be loaded.");
        }
        return bitmap;
    }
    
}
