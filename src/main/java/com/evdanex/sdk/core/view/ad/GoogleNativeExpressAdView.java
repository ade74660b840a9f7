/*
 * Displays a cached Google native express ad in the full-screen ad frame, with black text on
 * white. initAd installs an image-capture validator and measures a fresh medium-rectangle
 * NativeExpressAdView for it. It then points nativeAdView at the cached view, attaches that view
 * centered in contentArea, and sends onAdOpened to the presenter's engage popup. After the first
 * layout pass the ad is revealed, either directly or once the validator's asynchronous capture
 * reports it visible; otherwise it is destroyed.
 */
package com.evdanex.sdk.core.view.ad;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.evdanex.sdk.core.cache.AdCacheObject;
import com.evdanex.sdk.core.cache.CacheObject;
import com.evdanex.sdk.core.controller.LockScreenPresenter;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.view.LockScreenActivity;
import com.evdanex.sdk.core.view.capture.CaptureCallback;
import com.evdanex.sdk.core.view.capture.CaptureFactory;

public class GoogleNativeExpressAdView extends FullScreenAdView {

	private static final String logTag = Logger.tagFor(GoogleNativeExpressAdView.class);
	/**
	 * Holds the measurement probe first, then the cached ad that capture and destroyAdView act on.
	 */
	private NativeExpressAdView nativeAdView;

	public GoogleNativeExpressAdView(Context context) {
		super(context);
	}
	public GoogleNativeExpressAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	

	/**
	 * The probe is sized MEDIUM_RECTANGLE and is only measured, never attached.
	 */
	private void createAdView() {
		nativeAdView = new NativeExpressAdView(rootView.getContext());
		nativeAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
	}
	

	@Override
	public void initAd(final LockScreenPresenter presenter, LockScreenActivity lockScreenInstance, final CacheObject cache) {
		super.initAd(presenter, lockScreenInstance, cache);
		setVisibilityValidator(CaptureFactory.create(CaptureFactory.CaptureType.CAPTURE_IMAGE));
		setTextColor(Color.BLACK);
		setRootBackgroundColor(Color.WHITE);

		Logger.logDebug(logTag, "init() of type " + cache.type);

		// With no validator, no probe is built, and the ad is shown without a visibility check.
		if(visibilityValidator != null) {
				createAdView();
				visibilityValidator.captureInitialSize(nativeAdView);
			}

		// Replaces the probe reference with the cached ad.
		this.nativeAdView = (NativeExpressAdView) ((AdCacheObject)cache).getAd();


		try {

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			// An ad view that already has a parent throws IllegalStateException here, which the
			// catch below handles by destroying the ad.
			contentArea.addView(((NativeExpressAdView) ((AdCacheObject)cache).getAd()), params);
			cache.setAdded(this);
			((NativeExpressAdView) ((AdCacheObject)cache).getAd()).setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							super.onAdClosed();
						}

						@Override
						public void onAdFailedToLoad(int i) {
							super.onAdFailedToLoad(i);
						}

						@Override
						public void onAdLeftApplication() {
							super.onAdLeftApplication();
						}

						@Override
						public void onAdOpened() {
							super.onAdOpened();
							Logger.logDebug(logTag, "ad clicked");
							// Opening the ad is treated as a click and shows the presenter's
							// engage popup; the other callbacks keep AdListener's defaults.
							presenter.handleEngageWithPopup();
						}

						@Override
						public void onAdLoaded() {
							super.onAdLoaded();
						}
					});

			contentArea.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							// Ensure you call it only once :
							Logger.logDebug(logTag, "---------- Layout inflate finish -----------");
							// The reveal waits for the validator's capture result; an invisible
							// result tears the ad down.
							if(visibilityValidator != null) {

								visibilityValidator.captureAsync(nativeAdView, new CaptureCallback() {
									@Override
									public void onCaptureResult(boolean isVisible) {
										Logger.logDebug(logTag, "onVisible - result on visibility state: "+isVisible);
										if(isVisible) {
											onAdShown();
											rootView.setVisibility(View.VISIBLE);
										}
										else {
											destroyAdView();
										}
									}
								});

							}
							else {
								onAdShown();
								rootView.setVisibility(View.VISIBLE);
							}

							// The listener removes itself so only the first layout pass triggers
							// capture and reveal.
							if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
								contentArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							} else {
								contentArea.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							}

						}
					}
			);
		}
		catch (IllegalStateException e) {
			// thrown when the ad view already has a parent
			Logger.logDebug(logTag, "Error adding view: ");
			e.printStackTrace();
			destroyAdView();
		}
	}


	/**
	 * Runs the base teardown first, then destroys the held ad view if one was set.
	 */
	@Override
	public void destroyAdView() {
		super.destroyAdView();
		if(nativeAdView != null) {
			nativeAdView.destroy();
		}
	}
}
