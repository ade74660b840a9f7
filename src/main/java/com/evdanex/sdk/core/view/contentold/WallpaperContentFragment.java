/*
 * Shows the lock screen wallpaper as a background image and hands loading to the navigator, which
 * it casts to WallpaperPresenter. The view first gets the welcome background decoded for the last
 * known size from ImageUtils, or transparent when no size is known; the presenter then loads the
 * wallpaper on view creation and from its cache on each resume, and sends images back through
 * setLockscreenImage or setLockscreenDrawable. showContent runs when the page is current at
 * creation or whenever the fragment is made visible, and tearing down the view clears the image
 * and the navigator.
 */
package com.evdanex.sdk.core.view.contentold;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.controller.WallpaperPresenter;
import com.evdanex.sdk.core.enums.ContentType;
import com.evdanex.sdk.core.util.ImageUtils;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.view.content.ContentFragment2;

/**
 * Content fragments which shows the wallpaper content
 *
 */
public class WallpaperContentFragment extends ContentFragment2 {
    private final String logTag = Logger.tagFor(WallpaperContentFragment.class);
    /**
     * Set in onCreateView; while it is still null both setters return false, so the caller can
     * tell the image was not applied.
     */
    ImageView backgroundView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wallpaper_content_screen, container, false);

        backgroundView = (ImageView) view.findViewById(R.id.fragment_lock_screen_background);
        // if a last size is known, show the welcome background scaled to it,
        // otherwise just set transparent
        if (ImageUtils.lastWidth > 0 && ImageUtils.lastHeight > 0) {
            // ImageUtils.decodeSampledResource gets the last known width and height as its target
            // size.
            Bitmap bitmap =
                    ImageUtils.decodeSampledResource(getResources(),
                            R.drawable.wallpaper_welcome_background,
                            ImageUtils.lastWidth, ImageUtils.lastHeight);
            backgroundView.setImageBitmap(bitmap);
         } else {
            backgroundView.setImageResource(android.R.color.transparent);
         }

        TextView leftTextView = (TextView) view.findViewById(R.id.content_indicator_left);
        ImageView leftArrow = (ImageView) view.findViewById(R.id.arrow_left);
        // The label text and its click handler are set only when the text view exists; the arrow
        // visibility below is set from the label either way.
        if (leftTextView != null) {
            leftTextView.setText(leftLabel);
            leftTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // call to the navigator
                    navigator.nextPage();
                }
            });
        }
        // TextUtils.isEmpty treats null and the empty string alike, so either hides the arrow.
        if (TextUtils.isEmpty(leftLabel)) {
            leftArrow.setVisibility(View.GONE);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
        }
        TextView rightTextView = (TextView) view.findViewById(R.id.content_indicator_right);
        ImageView rightArrow = (ImageView) view.findViewById(R.id.arrow_right);
        if (rightTextView != null) {
            rightTextView.setText(rightLabel);
            rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // call to the navigator
                    navigator.nextPage();
                }
            });
        }
        if (TextUtils.isEmpty(rightLabel)) {
            rightArrow.setVisibility(View.GONE);
        } else {
            rightArrow.setVisibility(View.VISIBLE);
        }
        // set the navigator
        if (navigator != null) {
            ((WallpaperPresenter)navigator).loadWallpaper(this);
        }


        // For example, with the wallpaper at index 0 while page 0 is current, the content is shown
        // here at once.
        if (navigator != null) {
            int typeIndex = navigator.indexOfContentType(ContentType.WALLPAPER);
            int currentPage = navigator.getCurrentPage();
            // Shows content right away only when the wallpaper page is the current one; otherwise
            // setMenuVisibility triggers it.
            if (typeIndex == currentPage) {
                navigator.showContent(ContentType.WALLPAPER, this);
            }
        }

        return view;
    }

    /**
     * Runs showContent again each time the fragment is marked visible, so for the current page it
     * can run both here and in onCreateView.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible && navigator != null) {
            navigator.showContent(ContentType.WALLPAPER, this);
        }
    }

    /**
     * Each resume asks the presenter to load from its cache, after loadWallpaper already ran
     * during view creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (navigator != null) {
            ((WallpaperPresenter)navigator).onLoadFromCache(this);
        }
    }

    @Override
    public void setIndicators(String original, String actual) {

    }

    /**
     * Resetting to transparent drops the image view's reference to the last bitmap before the
     * navigator is cleared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (backgroundView != null) {
            backgroundView.setImageResource(android.R.color.transparent);
        }

        // we tell the navigator that we destroyed the fragment view
        if (navigator != null) {
            navigator.clear();
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.wallpaper_content_title);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.WALLPAPER;
    }

    /**
     * Sets the image for this fragment
     *
     * @param bitmap bitmap which to use for the background
     * @return true if the image view was available
     */
    public boolean setLockscreenImage(Bitmap bitmap) {
        // The view is reset to transparent before the new bitmap, so a null bitmap leaves a
        // transparent background instead of the previous image; the result only reports whether
        // the view existed, not whether a bitmap was set.
        Logger.logDebug(logTag, "setLockscreenImage " + bitmap);
        if (bitmap != null) {
            Logger.logDebug(logTag, "width: " + bitmap.getWidth() + " height: " + bitmap.getHeight());
        }
        if (backgroundView != null) {
            Logger.logDebug(logTag, "image view available");
            // set default image
            backgroundView.setImageResource(android.R.color.transparent);
            if (bitmap != null) {
                Logger.logDebug(logTag,"set image on wallpaper wallpaperBackground view");
                backgroundView.setImageBitmap(bitmap);
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Sets the image for this lock screen based on drawable
     *
     * @param resource resource id
     * @return true if the image view was available
     */
    public boolean setLockscreenDrawable(int resource) {
        Logger.logDebug(logTag, "setLockscreenImage drawable " + resource);
        if (backgroundView != null) {
            // Without a known size the resource is not shown at all and the background turns
            // transparent; with one, for example lastWidth 720 and lastHeight 1280, the resource
            // is decoded against that size.
            if (ImageUtils.lastWidth > 0 && ImageUtils.lastHeight > 0) {
                Bitmap bitmap = ImageUtils.decodeSampledResource(getResources(), resource,
                        ImageUtils.lastWidth, ImageUtils.lastHeight);
                backgroundView.setImageBitmap(bitmap);
            } else {
                // set default image
                backgroundView.setImageResource(android.R.color.transparent);

            }
        } else {
            return false;
        }
        return true;
    }
}
