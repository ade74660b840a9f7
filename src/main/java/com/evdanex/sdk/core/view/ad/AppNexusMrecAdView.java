/*
 * Shows a cached AppNexus banner ad inside the full-screen ad frame from FullScreenAdView, with
 * white text on black. initAd installs an image-capture visibility validator and measures a
 * throwaway banner for it. It then attaches the cached banner from the AdCacheObject, centered in
 * contentArea. Clicks open the presenter's engage popup. After the first layout pass, rootView is
 * revealed, either directly or once the validator reports the ad visible; otherwise the ad is torn
 * down with the inherited destroyAdView.
 */
package com.evdanex.sdk.core.view.ad;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.appnexus.opensdk.AdView;
import com.appnexus.opensdk.BannerAdView;
import com.appnexus.opensdk.ResultCode;
import com.evdanex.sdk.core.cache.AdCacheObject;
import com.evdanex.sdk.core.cache.CacheObject;
import com.evdanex.sdk.core.controller.LockScreenPresenter;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.view.LockScreenActivity;
import com.evdanex.sdk.core.view.capture.CaptureCallback;
import com.evdanex.sdk.core.view.capture.CaptureFactory;

public class AppNexusMrecAdView extends FullScreenAdView {

	private static final String logTag = Logger.tagFor(AppNexusMrecAdView.class);
	/**
	 * Holds the throwaway probe first, then the cached banner that is actually displayed.
	 */
	private BannerAdView bannerAdView;

	public AppNexusMrecAdView(Context context) {
		super(context);
	}
	public AppNexusMrecAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	

	/**
	 * Builds a 300x250 banner that only gives the validator an initial size and is never added to
	 * the layout. The second setAutoRefreshInterval call leaves the interval at 0.
	 */
	private void createAdView() {
		bannerAdView = new BannerAdView(rootView.getContext());
		bannerAdView.setAutoRefreshInterval(2000);
		bannerAdView.setAdSize(300,250);
		bannerAdView.setShouldServePSAs(false);
		bannerAdView.setAutoRefreshInterval(0);
	}
	
	@Override
	public void initAd(final LockScreenPresenter presenter, LockScreenActivity lockScreenInstance, final CacheObject cache) {
		
		super.initAd(presenter, lockScreenInstance, cache);

		setVisibilityValidator(CaptureFactory.create(CaptureFactory.CaptureType.CAPTURE_IMAGE));
		setTextColor(Color.WHITE);
		setRootBackgroundColor(Color.BLACK);
	

		Logger.logDebug(logTag, "init() of type " + cache.type);

		// With no validator set, no probe is measured, and the ad is later shown without a
		// visibility check.
		if (visibilityValidator != null) {
			createAdView();
			visibilityValidator.captureInitialSize(bannerAdView);
			// The probe is destroyed and dropped before the field is reused for the cached ad.
			bannerAdView.destroy();
			bannerAdView = null;
		}

		// The displayed view is the one preloaded in the cache, not a new request.
		bannerAdView = (BannerAdView) ((AdCacheObject)cache).getAd();


		try {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			contentArea.addView(bannerAdView, params);
			// Marks the cached ad as placed in this view once it is in the hierarchy.
			cache.setAdded(this);

			bannerAdView.setAdListener(new com.appnexus.opensdk.AdListener() {
				@Override
				public void onAdLoaded(AdView adView) {
					Logger.logDebug(logTag, "onAdLoaded()");
				}

				@Override
				public void onAdRequestFailed(AdView adView, ResultCode resultCode) {
					Logger.logDebug(logTag, "onAdRequestFailed()");
				}

				@Override
				public void onAdExpanded(AdView adView) {
					Logger.logDebug(logTag, "onAdExpanded()");
				}

				@Override
				public void onAdCollapsed(AdView adView) {
					Logger.logDebug(logTag, "onAdCollapsed()");
				}

				@Override
				public void onAdClicked(AdView adView) {
					Logger.logDebug(logTag, "ad clicked");
					// Exceptions from the presenter are logged and swallowed inside the listener.
					try {
						presenter.handleEngageWithPopup();
					} catch (Exception e) {
						Logger.logError(logTag, "Error while engaging with popup: " + e.getLocalizedMessage());
					}
				}

				@Override
				public void onAdClicked(String s) {
					Logger.logDebug(logTag, "ad clicked: " + s);

					((AdCacheObject)cache).config.clickUrl = s;
					try {
						presenter.handleEngageWithPopup();
					} catch (Exception e) {
						Logger.logError(logTag, "Error while engaging with popup: " + e.getLocalizedMessage());
					}

				}
			});

			contentArea.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							// Ensure you call it only once :
							Logger.logDebug(logTag, "---------- Layout inflate finish -----------");
							// With a validator, the reveal waits for an asynchronous capture of
							// the banner; a false result destroys the ad instead of showing it.
							if (visibilityValidator != null) {

								visibilityValidator.captureAsync(bannerAdView, new CaptureCallback() {
									@Override
									public void onCaptureResult(boolean isVisible) {
										Logger.logDebug(logTag, "onVisible - result on visibility state: " + isVisible);
										if (isVisible) {
											onAdShown();
											rootView.setVisibility(View.VISIBLE);
										} else {
											destroyAdView();
										}
									}
								});

							} else {
								onAdShown();
								rootView.setVisibility(View.VISIBLE);
							}

							// The listener removes itself after its first call. API 16 and later
							// use the newer method name; older versions use the deprecated one.
							if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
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
			// On a failed attach the ad is torn down rather than left partly set up.
			destroyAdView();
		}
	}
}
