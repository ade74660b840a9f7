/*
 * Shows a Baidu native ad, held in the cache as an e_2 object, inside the full-screen lockscreen
 * layout. initAd first runs the base and FullScreenAdView setup, then inflates one container
 * holding both a big and a small card into contentArea. It picks one card depending on whether
 * ad.h() is empty, and fills it from the ad and from bitmaps in the image cache. It waits for the
 * first layout pass to reveal the view and report it shown. destroyAdView adds bitmap recycling to
 * the inherited cleanup.
 */
package com.evdanex.sdk.core.view.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duapps.ad.c_2;
import com.duapps.ad.e_2;
import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.cache.AdCacheObject;
import com.evdanex.sdk.core.cache.CacheObject;
import com.evdanex.sdk.core.controller.LockScreenPresenter;
import com.evdanex.sdk.core.enums.AdNetwork;
import com.evdanex.sdk.core.runtime.ImageCache;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.view.LockScreenActivity;

/**
 * A layout which shows a Baidu Native ad within the lockscreen content
 * being displayed.
 */
public class BaiduNativeAdView extends FullScreenAdView {

	private static final String TAG2 = Logger.tagFor(BaiduNativeAdView.class);

	/**
	 * Set from the cache object in initAd and read by showSmallAd and showBigAd; when it is null,
	 * initAd inflates nothing.
	 */
	e_2 ad;
	View smallAdView;

	// big ad
	TextView bigCardName;
	ImageView bigCardIcon;
	RatingBar bigCardRating;
	TextView bigCardDesc;
	ImageView bigCardImage;
	TextView bigCardButton;
	View bigAdView;

	// small ad
	TextView smallCardName;
	ImageView smallCardIcon;
	RatingBar smallCardRating;
	TextView smallCardDesc;
	TextView smallCardButton;

	/**
	 * Kept in fields so destroyAdView can recycle them; imageBitmap holds the main image in either
	 * card, iconBitmap only the big card's icon.
	 */
	private Bitmap imageBitmap;
	private Bitmap iconBitmap;
	View whiteBg;

	public BaiduNativeAdView(Context context) {
		super(context);
	}

	public BaiduNativeAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Call init on the parent class, passing in the LockScreenController, Activity,
	 * and the cache object, then show the small or big Baidu ad.
	 *
	 */
	@Override
	public void initAd(final LockScreenPresenter lockScreenPresenter, LockScreenActivity activity,
			CacheObject cacheObj) {
		super.initAd(lockScreenPresenter, activity, cacheObj);
		// Applied after super.initAd so the slider, clock and offers views created there take the
		// black text; the background color is applied by the FullScreenAdView override.
		this.setTextColor(Color.BLACK);
		this.setRootBackgroundColor(Color.WHITE);

		Logger.logDebug(TAG2, "init() of type " + cacheObj.type);
		// Throws ClassCastException if cacheObj is not an AdCacheObject or holds another ad type;
		// only IllegalStateException is caught below.
		ad = (e_2) ((AdCacheObject) cacheObj).getAd();

		try {
			if (ad != null) {
				LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.CENTER_IN_PARENT);

				// contentArea is assigned in FullScreenAdView.initAd, so this inflation depends on
				// super.initAd having run first; the big and small cards both come from this one
				// container.
				inflate(this.getContext(), R.layout.baidu_native_ad_container,
						contentArea);
				cacheObj.setAdded(this);

				// big ad
				bigCardName = (TextView) rootView.findViewById(R.id.card_name);
				bigCardIcon = (ImageView) rootView.findViewById(R.id.card_icon);
				bigCardRating = (RatingBar) rootView.findViewById(R.id.card_rating);
				bigCardDesc = (TextView) rootView.findViewById(R.id.card__des);
				bigCardImage = (ImageView) rootView.findViewById(R.id.card_image);
				bigCardButton = (TextView) rootView.findViewById(R.id.card_btn);
				whiteBg = rootView.findViewById(R.id.white_bg);
				bigAdView = rootView.findViewById(R.id.big_ad);

				smallAdView = rootView.findViewById(R.id.small_ad);
				smallCardName = (TextView) rootView.findViewById(R.id.small_card_name);
				smallCardIcon = (ImageView) rootView.findViewById(R.id.small_card_icon);
				smallCardRating = (RatingBar) rootView.findViewById(R.id.small_card_rating);
				smallCardDesc = (TextView) rootView.findViewById(R.id.small_card__des);
				smallCardButton = (TextView) rootView.findViewById(R.id.small_card_btn);

				if (ad != null) {
					// The listener acts only on onClick, which hands engagement to the presenter;
					// error and load events are ignored.
					ad.a(new c_2() {
						@Override
						public void onError(e_2 nativeAdView, com.duapps.ad.a_2 errorCode) {
						}

						@Override
						public void onClick(e_2 nativeAdView) {
							lockScreenPresenter.handleEngageWithPopup();
						}

						@Override
						public void onAdLoaded(e_2 nativeAdView) {
						}
					});
					// TextUtils.isEmpty is true for null or "", so an ad whose h() returns either
					// gets the small card; any other text selects the big card.
					if(TextUtils.isEmpty(ad.h())){
						showSmallAd();
					}else{
						showBigAd();
					}
				} else {
					Logger.logDebug(TAG2, "native ad or facebook_image ImageView is null");
				}

				// Fires after the first layout pass: reports the ad shown through onAdShown,
				// reveals rootView, which inflateAdLayout left invisible, then unregisters itself
				// so later layouts do not repeat onAdShown.
				final ViewTreeObserver vto = contentArea.getViewTreeObserver();
				vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Logger.logDebug(TAG2, "---------- Layout inflate finish -----------");
						onAdShown();
						rootView.setVisibility(View.VISIBLE);
						// removeOnGlobalLayoutListener exists from API 16; older releases only
						// have removeGlobalOnLayoutListener.
						if (Build.VERSION.SDK_INT >= 16) {
							contentArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						} else {
							contentArea.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						}
					}
				});
			}
		} catch (IllegalStateException e) {
			// A failure during inflation or setup tears the view down instead of leaving a
			// half-built ad on screen.
			Logger.logDebug(TAG2, "Error adding view: ");
			e.printStackTrace();
			destroyAdView();
		}
	}

	/**
	 * Shows only the small card: copies ad.e(), ad.i(), ad.f() and ad.j() into its name, rating,
	 * description and button views and passes the small card to ad.a. Its icon is the main Baidu
	 * image from the image cache. Unlike showBigAd, a missing bitmap here destroys the whole ad
	 * view.
	 */
	private void showSmallAd() {

		Logger.logDebug(TAG2, "loadBaiduSmallAd()");

		bigAdView.setVisibility(View.GONE);
		smallAdView.setVisibility(View.VISIBLE);

		if (ad != null) {
			smallCardName.setText(ad.e());
			smallCardRating.setRating(ad.i());
			smallCardDesc.setText(ad.f());
			smallCardButton.setText(ad.j());
			ad.a(smallAdView);

			imageBitmap = new ImageCache(getContext()).loadBitmap(
					AdNetwork.BAIDU_NATIVE.getImageDir(),
					AdNetwork.BAIDU_NATIVE.getImageName());

			if (imageBitmap != null) {
				smallCardIcon.setVisibility(View.VISIBLE);
				smallCardIcon.setImageBitmap(imageBitmap);
				Logger.logDebug(TAG2, "Loaded image in baidu image container. ");
			} else {
				Logger.logDebug(TAG2, "Bitmap of baidu ad could not be loaded from the filesystem.");
				destroyAdView();
			}
		} else {
			Logger.logDebug(TAG2, "native ad or baidu ImageView is null");
			destroyAdView();
		}
	}

	/**
	 * Shows only the big card, hiding the small card and its icon. Both bitmaps come from the
	 * Baidu image directory through one ImageCache: the icon from the file named image_0 and the
	 * main image from the network's image name. A missing bitmap is only logged and leaves that
	 * view empty; only a null ad destroys the view.
	 */
	private void showBigAd() {

		Logger.logDebug(TAG2, "loadBaiduBigAd()");

		bigAdView.setVisibility(View.VISIBLE);
		smallAdView.setVisibility(View.GONE);
		smallCardIcon.setVisibility(View.GONE);

		if (ad != null) {
			bigCardName.setText(ad.e());
			bigCardRating.setRating(ad.i());

			ImageCache mImageCache = new ImageCache(getContext());

			iconBitmap = mImageCache.loadBitmap(
					AdNetwork.BAIDU_NATIVE.getImageDir(),
					"image_0");

			if (iconBitmap != null) {
				bigCardIcon.setVisibility(View.VISIBLE);
				bigCardIcon.setImageBitmap(iconBitmap);
				Logger.logDebug(TAG2, "Loaded icon in baidu image container. ");
			} else {
				Logger.logDebug(TAG2, "Bitmap of baidu ad could not be loaded from the filesystem.");
			}

			bigCardDesc.setText(ad.f());
			bigCardButton.setText(ad.j());
			ad.a(bigAdView);
			whiteBg.setVisibility(View.GONE);

			imageBitmap = mImageCache.loadBitmap(
					AdNetwork.BAIDU_NATIVE.getImageDir(),
					AdNetwork.BAIDU_NATIVE.getImageName());

			if (imageBitmap != null) {
				bigCardImage.setImageBitmap(imageBitmap);
				Logger.logDebug(TAG2, "Loaded image in baidu image container. ");
			} else {
				Logger.logDebug(TAG2, "Bitmap of baidu ad could not be loaded from the filesystem.");
			}

		} else {
			Logger.logDebug(TAG2, "native ad or baidu ImageView is null");
			destroyAdView();
		}
	}

	/**
	 * Destroys the ad view, recycles the loaded bitmaps and clears the image views.
	 */
	@Override
	public void destroyAdView() {
		// The super call hides the views, drops the page listener, destroys the cache object and
		// empties contentArea. Each field is null-checked because this can run before the views
		// were looked up or the bitmaps loaded.
		super.destroyAdView();
		if (imageBitmap != null) {
			imageBitmap.recycle();
		}

		if (iconBitmap != null) {
			iconBitmap.recycle();
		}
		if (bigCardImage != null) {
			bigCardImage.setImageResource(android.R.color.transparent);
		}

		if (bigCardIcon != null) {
			bigCardIcon.setImageResource(android.R.color.transparent);
		}

		if (smallCardIcon != null) {
			smallCardIcon.setImageResource(android.R.color.transparent);
		}
	}
}
