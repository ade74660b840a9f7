/*
 * Displays a cached Google Mobile Ads AdView in the full-screen ad frame, with white text on
 * black. initAd installs an image-capture validator and measures a throwaway medium-rectangle
 * AdView for it. It then clears contentArea, attaches the cached view centered, and wires a
 * listener. After the first layout pass, it reveals the ad or destroys it, depending on the
 * validator's answer. destroyAdView extends the base teardown by destroying the held AdView.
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
import com.google.android.gms.ads.AdView;
import com.evdanex.sdk.core.cache.AdCacheObject;
import com.evdanex.sdk.core.cache.CacheObject;
import com.evdanex.sdk.core.controller.LockScreenPresenter;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.view.LockScreenActivity;
import com.evdanex.sdk.core.view.capture.CaptureCallback;
import com.evdanex.sdk.core.view.capture.CaptureFactory;

public class GoogleBannerAdView extends FullScreenAdView {

	private static final String logTag = Logger.tagFor(GoogleBannerAdView.class);
	private AdView adView;

	public GoogleBannerAdView(Context context) {
		super(context);
	}
	public GoogleBannerAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	

	/**
	 * Probe view of MEDIUM_RECTANGLE size, used only for captureInitialSize and destroyed right
	 * after.
	 */
	private void createAdView() {
		adView = new AdView(rootView.getContext());
		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
	}
	

	@Override
	public void initAd(final LockScreenPresenter presenter, LockScreenActivity lockScreenInstance, final CacheObject cache) {
		super.initAd(presenter, lockScreenInstance, cache);
		setVisibilityValidator(CaptureFactory.create(CaptureFactory.CaptureType.CAPTURE_IMAGE));
		setTextColor(Color.WHITE);
		setRootBackgroundColor(Color.BLACK);

		Logger.logDebug(logTag, "init() of type " + cache.type);

		// The probe only exists while the validator measures it; the field is then pointed at the
		// cached ad.
		if(visibilityValidator != null) {
				createAdView();
				visibilityValidator.captureInitialSize(adView);
				adView.destroy();
				adView = null;
			}

		this.adView = (AdView) ((AdCacheObject)cache).getAd();


		try {
			// Clears earlier children so the cached ad is the only view in contentArea.
			contentArea.removeAllViews();
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			contentArea.addView(adView, params);
			cache.setAdded(this);
			// Only onAdOpened adds behavior; the other callbacks defer to AdListener's defaults.
			adView.setAdListener(new AdListener() {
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
					// Opening the ad counts as a click and shows the presenter's engage popup.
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
							// With a validator, the reveal waits for its asynchronous capture; a
							// false result destroys the ad.
							if(visibilityValidator != null) {

								visibilityValidator.captureAsync(adView, new CaptureCallback() {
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

							// Removing the listener after its first call keeps later layout passes
							// from capturing or revealing again.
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
			// An ad that already has a parent is destroyed instead of shown.
			destroyAdView();
		}
	}


	@Override
	public void destroyAdView() {
		Logger.logDebug(logTag, "destroyAdView()");
		super.destroyAdView();
		// The null check and reset mean a second call, for example from both the capture callback
		// and the catch path, destroys the AdView only once.
		if (adView != null) {
			Logger.logDebug(logTag, "adView.destroy()");
			adView.destroy();
			adView = null;
		}
	}
}
