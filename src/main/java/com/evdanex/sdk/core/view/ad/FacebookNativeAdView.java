/*
 * Shows a Facebook Audience Network native ad inside the full-screen lockscreen layout. initAd
 * builds on the base and FullScreenAdView setup and inflates the Facebook container into
 * contentArea. It registers the ad image for interaction, fills the title and body text, loads the
 * cached Facebook image and places the details below it. It then waits for the first layout pass
 * to reveal the view and report it shown. getAdView exposes the registered image view.
 */
package com.evdanex.sdk.core.view.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.cache.AdCacheObject;
import com.evdanex.sdk.core.cache.CacheObject;
import com.evdanex.sdk.core.controller.LockScreenPresenter;
import com.evdanex.sdk.core.runtime.ImageCache;
import com.evdanex.sdk.core.util.ImageUtils;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.util.TextTruncator;
import com.evdanex.sdk.core.view.LockScreenActivity;
import com.evdanex.sdk.core.enums.AdNetwork;

/**
 * A layout which shows a Facebook Native ad within the lockscreen content
 * being displayed.
 */
public class FacebookNativeAdView extends FullScreenAdView {

	private static final String TAG3 = Logger.tagFor(FacebookNativeAdView.class);
	ImageView adImage;
	RelativeLayout detailsLayout;
	TextView contentTitle;
	TextView swipeLeftText;
	TextView sponsoredText;
	TextView subTitle;

	public FacebookNativeAdView(Context context) {
		super(context);
	}

	public FacebookNativeAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Call init on the parent class, passing in the LockScreenController, Activity,
	 * and the cache object.
	 *
	 */
	@Override
	public void initAd(LockScreenPresenter lockScreenPresenter, LockScreenActivity activity,
			CacheObject cacheObj) {
		super.initAd(lockScreenPresenter, activity, cacheObj);
		// Applied after super.initAd so the slider and text views created there take these colors.
		this.setTextColor(Color.BLACK);
		this.setRootBackgroundColor(Color.WHITE);

		Logger.logDebug(TAG3, "init() of type " + cacheObj.type);
		com.facebook.ads.NativeAd ad;
		// Throws ClassCastException if the cached ad is not com.facebook.ads.NativeAd; only
		// IllegalStateException is caught below.
		ad = (com.facebook.ads.NativeAd) ((AdCacheObject) cacheObj).getAd();

		try {
			if (ad != null) {
				LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.CENTER_IN_PARENT);

				// contentArea comes from FullScreenAdView.initAd, so super.initAd must have run.
				// With a non-null root, inflate returns that root, so navRoot is contentArea and
				// the lookups below search within it.
				final View navRoot = inflate(this.getContext(), R.layout.facebook_ad_container,
						contentArea);
				cacheObj.setAdded(this);
				adImage = (ImageView) navRoot.findViewById(R.id.facebook_image);
				swipeLeftText = (TextView) navRoot.findViewById(R.id.fragment_swipe_left_text);

				contentTitle = (TextView) navRoot.findViewById(R.id.txtContentTitle);
				sponsoredText = (TextView) navRoot.findViewById(R.id.txtContentSponsored);
				subTitle = (TextView) navRoot.findViewById(R.id.txtContentSubTitle);
				detailsLayout = (RelativeLayout) navRoot.findViewById(R.id.rlFbAdDetails);

				if (adImage != null) {
					// Hands the image to the Facebook SDK for interaction, then makes it
					// non-clickable so it does not consume touches itself. Taps reach the content
					// area's touch listener, which treats them as engagement for this class.
					ad.registerViewForInteraction(adImage, null);
					adImage.setClickable(false);
					// Facebook Native Ad logic starts here
					contentTitle.setText(TextTruncator.ellipsize(ad.getAdvertiserName(), 25, 27));
					subTitle.setText(TextTruncator.ellipsize(ad.getAdBodyText(), 72, 150));

					ImageCache mImageCache = new ImageCache(getContext());
					Bitmap bitmap = mImageCache.loadBitmap(
							AdNetwork.FACEBOOK.getImageDir(),
							AdNetwork.FACEBOOK.getImageName());

					if (bitmap != null) {
						float deviceScreenWidth = ImageUtils.lastWidth;
						float originalDrawableWidth = bitmap.getWidth();

						float originalImageHeight = bitmap.getHeight();

						adImage.setImageBitmap(bitmap);
						// The margin is computed only when the screen width is known and the
						// bitmap has a nonzero size, which avoids dividing by zero; otherwise the
						// details keep their layout position.
						if (deviceScreenWidth > 0 &&
								0 != originalDrawableWidth &&
										0 != originalImageHeight) {

							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailsLayout.getLayoutParams();

							// place the details below the image scaled to the screen width
							int bottomMargin = (int) (originalImageHeight * (deviceScreenWidth / originalDrawableWidth));
							// For a 600x314 bitmap on a 1080 px screen the scale is 1.8, so the
							// details start 565 px down (565.2 truncated).
							params.setMargins(0, bottomMargin, 0, 0);

							detailsLayout.setLayoutParams(params);
							Logger.logDebug(TAG3, "Updated the layout.");
						}
						Logger.logDebug(TAG3, "Loaded image in facebook image container. ");
					} else {
						Logger.logDebug(TAG3, "Bitmap of facebook ad could not be loaded from the filesystem.");
					}
				} else {
					Logger.logDebug(TAG3, "native ad or facebook_image ImageView is null");
				}

				final ViewTreeObserver vto = contentArea.getViewTreeObserver();
				// As in the other ad views, the first layout pass reports the ad shown and reveals
				// rootView, then the listener removes itself.
				vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Logger.logDebug(TAG3, "---------- Layout inflate finish -----------");
						onAdShown();
						rootView.setVisibility(View.VISIBLE);
						if (Build.VERSION.SDK_INT >= 16) {
							contentArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						} else {
							contentArea.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						}
					}
				});
			}
		} catch (IllegalStateException e) {
			// The ad view is torn down rather than left half-built.
			Logger.logDebug(TAG3, "Error adding view: ");
			e.printStackTrace();
			destroyAdView();
		}
	}

	/**
	 * Returns the image view the native ad is registered on.
	 */
	public ImageView getAdView() {
		// Null before initAd, or when the cached ad or the facebook_image view was missing.
		return adImage;
	}
}
