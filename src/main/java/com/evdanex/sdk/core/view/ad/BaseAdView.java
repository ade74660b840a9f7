/*
 * Holds the lockscreen chrome that every ad layout shares: clock, date, page dots, a swipe slider
 * and an offers link. It also turns the user's gestures into presenter calls. Subclasses must set
 * rootView before calling initAd, which wires the slider and offers tap and registers as a page
 * listener. The shared touchListener decides between tap, dismissing swipe and snap-back, and
 * destroyAdView undoes the registration and destroys the cache object. Subclasses call onAdShown
 * once their content is laid out.
 */
package com.evdanex.sdk.core.view.ad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.cache.CacheObject;
import com.evdanex.sdk.core.controller.LockScreenPresenter;
import com.evdanex.sdk.core.enums.LockSliderType;
import com.evdanex.sdk.core.preferences.LockscreenPrefs;
import com.evdanex.sdk.core.preferences.UserSwipePreferences;
import com.evdanex.sdk.core.runtime.ValueListener;
import com.evdanex.sdk.core.util.ImageUtils;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.view.LockScreenActivity;
import com.evdanex.sdk.core.view.capture.ScreenshotCapture;
import com.evdanex.sdk.core.view.content.ContentFragment2.ContentFragmentMode;
import com.evdanex.sdk.core.view.contentold.CustomRelativeLayout;
import com.evdanex.sdk.core.widget.slider.SwipeView;
import com.evdanex.sdk.core.widget.slider.SwipeView.SwipeListener;
import com.evdanex.sdk.core.widget.slider.SwipeViewFactory;

/**
 * Base layout class for holding ad views within the lockscreen. This class handles common tasks such 
 * as showing/hiding the ad and swapping layout based on the user selection in the app. This must be extended by any ad layout.
 */
public abstract class BaseAdView extends RelativeLayout implements ValueListener, SwipeListener {

	private final String TAG = Logger.tagFor(BaseAdView.class);

	protected ContentFragmentMode lockScreenState = ContentFragmentMode.VIEW_AD_CONTENT;

	protected LayoutInflater layoutInflater;
	/**
	 * Slider width in pixels, -1 until the slider's first layout pass records it;
	 * isSwipeThresholdMet compares swipes against half of it.
	 */
	protected int sliderWidth = -1;

	LockScreenPresenter lockScreenController;
	LockScreenActivity activity;
	public CacheObject cacheObject;
	protected View rootView;
	TextView screenDotsView;
	Typeface customTypeface;
	TextView clockView;
	TextView dateView;
	int textColor = Color.BLACK;
	int rootBackgroundColor = Color.WHITE;
	SwipeView slider;
	View sliderView;
	ScreenshotCapture visibilityValidator;
	private PopupDisplayedCallback popupCallback;
	
	// prefs
	LockscreenPrefs settings;
	UserSwipePreferences eventTracker;

	RelativeLayout swipeLayout;
	TextView offersText;

	public BaseAdView(Context context) {
		super(context);
	}

	public BaseAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Initialize the fields.
	 * @param controller
	 * @param activity
	 * @param cacheObject
	 */
	public void initAd(final LockScreenPresenter controller, final LockScreenActivity activity, final CacheObject cacheObject) {
		Logger.logDebug(TAG, "init(" + controller + ", " + activity + ", " + cacheObject + ")");
		lockScreenController = controller;
		this.activity = activity;
		this.cacheObject = cacheObject;
		// Registers this view for page events. destroyAdView removes it again, so every call here
		// needs a matching destroy.
		if(controller!=null) controller.addPageListener(this);

		settings = new LockscreenPrefs(getContext());
		eventTracker = new UserSwipePreferences(getContext());

		screenDotsView = (TextView) findViewById(R.id.screen_dots);
		clockView = (TextView) findViewById(R.id.clock);
		dateView = (TextView) findViewById(R.id.date);

		// rootView must already be set by the subclass; FullScreenAdView inflates it in its
		// constructor.
		sliderView  = rootView.findViewById(R.id.root_layout);
		customTypeface = Typeface.createFromAsset(this.getContext().getAssets(),
				this.getContext().getString(R.string.custom_font));
		Typeface typeface = Typeface.createFromAsset(this.getContext().getAssets(), "postr-dots.ttf");
		swipeLayout = (RelativeLayout) rootView.findViewById(R.id.swipe_layout);

		// The slider type stored in LockscreenPrefs selects the SwipeView implementation; this
		// view receives its callbacks such as onSwipeStart and onUnlock.
		slider = SwipeViewFactory.create(LockSliderType.getTypeForInt(settings.getSliderType()), this.getContext());
		slider.setSliderListener(this);
		this.slider.setColor(textColor);
		swipeLayout.addView(slider);

		clockView.setTypeface(customTypeface);
		dateView.setTypeface(customTypeface);
		screenDotsView.setTypeface(typeface);

		// The dots stay hidden unless setScreenDots later receives more pages than its threshold.
		screenDotsView.setVisibility(View.INVISIBLE);

		// Runs once, after the slider is first laid out and its width is known, then unregisters
		// itself.
		slider.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				refreshSlider();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					slider.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {
					slider.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}

			}
		});
		offersText = (TextView) rootView.findViewById(R.id.offers_text);
		offersText.setClickable(true);

		// Tapping the offers text plays the same exit as a completed swipe: the content slides
		// left by its full width over 200 ms, then the presenter handles the tap, the view is
		// destroyed and a swipe is recorded.
		offersText.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				AnimatorSet transistionalSet = new AnimatorSet();

				// slide the content out to the left
				ObjectAnimator sliderAnimator = ObjectAnimator.ofFloat(sliderView, "translationX", -sliderView.getWidth());

				transistionalSet.setDuration(200);
				transistionalSet.play(sliderAnimator);

				transistionalSet.addListener(new AnimatorListenerAdapter() {
					@Override public void onAnimationEnd(Animator animation)
					{
						super.onAnimationEnd(animation);
						lockScreenController.handlePopupTap();
						// animation has finished
						destroyAdView();
						eventTracker.recordLockScreenSwipe();
					}

				});
				transistionalSet.start();

			}
		});
	}


	/**
	 * Records the slider width only the first time, while it is still -1, but asks the slider to
	 * recompute its own widths on every call.
	 */
	private void refreshSlider() {
		if (-1 == sliderWidth && null != slider) {
			sliderWidth = this.slider.getWidth();
		}
		if (slider != null) slider.setupWidths();
	}
	
	/**
	 * Set the text color for the AdView.
	 * @param color - black/white
	 */
	public void setTextColor(int color) {
		// The color is stored even before the views exist so initAd can apply it to the slider it
		// creates; the null checks allow calls before initAd.
		this.textColor = color;
		if(screenDotsView!=null&&clockView!=null&&dateView!=null){
			screenDotsView.setTextColor(color);
			clockView.setTextColor(color);
			dateView.setTextColor(color);
		}

		if(slider!=null) this.slider.setColor(this.textColor);

		if(rootView.findViewById(R.id.offers_text)!=null) ((TextView) rootView.findViewById(R.id.offers_text)).setTextColor(color);
		// Only exact opaque black or white, the values of Color.BLACK and Color.WHITE, swaps the
		// arrow drawable; any other color leaves the arrow unchanged.
		if(0xFF000000 == color) {
			((ImageView)rootView.findViewById(R.id.offers_arrow)).setImageResource(R.drawable.chevron_right_black);
		}
		else if(0xFFFFFFFF ==  color) {
			((ImageView)rootView.findViewById(R.id.offers_arrow)).setImageResource(R.drawable.chevron_right_white);
		}
	}
	
	/**
	 * Only records the color; FullScreenAdView overrides this to paint the lockscreen layout.
	 */
	public void setRootBackgroundColor(int color) {
		this.rootBackgroundColor = color;
	}

	public void setVisibilityValidator(ScreenshotCapture validator) {
		visibilityValidator = validator;
	}

	/**
	 * After a leading space, builds one token per page: "b " at index numFilled and "a "
	 * elsewhere. For example, 3 pages with page 1 filled gives " a b a ". Nothing changes when
	 * numTotal is at or below dotThreshold.
	 */
	public void setScreenDots(int numTotal, int numFilled, int dotThreshold) {
		if(numTotal>dotThreshold){
			String dotsText = " ";
			for (int i = 0; i < numTotal; i++) dotsText += (numFilled == i ? "b " : "a ");
			if(screenDotsView!=null){
				screenDotsView.setText(dotsText);
				screenDotsView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Time/date string received from the SLIDER
	 * @param time
	 * @param date
	 */
	@Override
	public void onResult(String time, String date) {
		if(clockView!=null&&dateView!=null){
			clockView.setText(time);
			dateView.setText(date);
		}
	}

	/**
	 * Unlock() call coming from the SLIDER
	 */
	@Override
	public void onUnlock() {
		// The slider's unlock goes to the presenter's swipe-right handler; with no presenter it is
		// ignored.
		if(lockScreenController!=null) lockScreenController.handlePopupSwipeRight();
	}

	/**
	 * Swipe start event
	 */
	@Override
	public void onSwipeStart() {
		if(lockScreenController!=null) lockScreenController.vibrate(30);
	}
	
	/**
	 * A non-null text shows the offers text and arrow with that text. Null hides both but keeps
	 * their space, because INVISIBLE is used rather than GONE.
	 */
	public void setIndicator(String txt){
		if(txt!=null){
			rootView.findViewById(R.id.offers_text).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.offers_arrow).setVisibility(View.VISIBLE);
			((TextView) rootView.findViewById(R.id.offers_text)).setText(txt);
		} else {
			rootView.findViewById(R.id.offers_text).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.offers_arrow).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Called by subclasses once their layout is done; marks the cache object as showing, then
	 * notifies the optional popup callback.
	 */
	protected void onAdShown() {
		if(null!=cacheObject) cacheObject.setShowing();
		if(null!=popupCallback) popupCallback.onPopupDisplayed();
	}

	public interface PopupDisplayedCallback {
		public void onPopupDisplayed();
	}
	
	public void setPopupDisplayedCallback(PopupDisplayedCallback callback) {
		this.popupCallback = callback;
	}

	/**
	 * Method to determine whether a swipe from 'x' position 'a' to position 'b' would result 
	 * in a movement that is more than half of the slider width.
	 * @param a
	 * @param b
	 * @return
	 */
	private boolean isSwipeThresholdMet(float a, float b) {
		// Swipes never dismiss until the presenter reports the page count exceeded. sliderWidth/2
		// is integer division, so a 721 px slider needs more than 360 px of travel. While
		// sliderWidth is still -1 the half is 0, so any movement passes.
		if(!lockScreenController.isPageCountExceeded()) return false;
		return Math.abs(a-b) > sliderWidth/2;
	}
	
	/**
	 * Method to determine whether a movement was small enough (under 5dp) to count as a tap.
	 * @param coordinate
	 * @return
	 */
	private boolean isProximityNear(int coordinate) {
		// The largest movement of the gesture, in pixels, is converted to dp through
		// ImageUtils.pxToDp using the activity.
		float cur = ImageUtils.pxToDp(coordinate, this.activity);
		return cur < 5;
	}

	/**
	 * Shared by every view the listener is attached to; set on ACTION_DOWN and cleared on
	 * ACTION_UP.
	 */
	private boolean touching = false;
	/**
	 * One instance is attached to several regions (FullScreenAdView uses it on the content area,
	 * separator, top, bottom and swipe layout), so its fields track one gesture at a time. It
	 * returns true for every event, consuming all touches on those views.
	 */
	protected OnTouchListener touchListener = new OnTouchListener() {
		private float downX, upX;
		private int maxMoveDistance = 0;
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: {
					downX = event.getRawX();
					touching = true;
					break;
				}
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_MOVE:
					// The content follows the finger only once the page count is exceeded.
					// maxMoveDistance keeps the largest horizontal offset from the down point:
					// moving right 40 px and back to 10 px leaves 40.
					upX = event.getRawX();
					if(touching) {
						if(lockScreenController.isPageCountExceeded()) sliderView.setX((int)(upX - downX));
						maxMoveDistance = Math.max(maxMoveDistance, (int)Math.abs(upX-downX));
					} else if( v instanceof CustomRelativeLayout ) {
						if(((CustomRelativeLayout)v).touching ) {
							downX =  ((CustomRelativeLayout)v).downX;
							if(lockScreenController.isPageCountExceeded()) sliderView.setX((int)(upX - downX));
							maxMoveDistance = Math.max(maxMoveDistance, (int)Math.abs(upX-downX));
						}
					}
					break;
				case MotionEvent.ACTION_UP: {
					upX = event.getRawX();
					// A gesture whose largest movement stays under 5 dp is a tap. Taps count only
					// on rlContentArea: for FacebookNativeAdView when the event comes through a
					// CustomRelativeLayout. For PremiumImageAdView they count when it does not and
					// the press began in the left two-thirds of ImageUtils.lastWidth, e.g. below
					// 712.8 px on a 1080 px width.
					if (isProximityNear(maxMoveDistance)) {
						if (v.getId() == R.id.rlContentArea) {
							if(((v instanceof CustomRelativeLayout) && (BaseAdView.this instanceof FacebookNativeAdView)) ||
									(!(v instanceof CustomRelativeLayout) && (BaseAdView.this instanceof PremiumImageAdView) && (downX < ImageUtils.lastWidth * .66))) {
								try {
									lockScreenController.handleEngageWithPopup();
								} catch(Exception e) {
									Logger.logError(TAG, "Error while engaging with popup: " + e.getLocalizedMessage());
									destroyAdView();
								}
							}
						}
					} else {
						// A movement past half the slider width dismisses the ad the same way as
						// the offers text; a shorter one snaps the content back.
						if (isSwipeThresholdMet(downX,upX)) {
							lockScreenController.handlePopupTap();
							destroyAdView();
							eventTracker.recordLockScreenSwipe();
						} else {
							// A swipe that falls short snaps the content back and resets the
							// gesture state. A tap or a completed swipe resets it below.
							sliderView.setX(0);
							touching = false;
							maxMoveDistance = 0;
						}
					}
					// Reset on every release so the next gesture starts from zero movement.
					touching = false;
					maxMoveDistance = 0;
					break;
				}
			}
			return true;
		}
	};

	/**
	 * Return the current state.
	 * @return
	 */
	public ContentFragmentMode getLockScreenState() {
		return lockScreenState;
	}

	/**
	 * Pause the AdView.
	 */
	public void pause() {
		Logger.logDebug(TAG, "pauseAdView()");
		// Pause and resume only forward to the cache object, and do nothing once destroyAdView has
		// cleared it.
		if(cacheObject!=null) cacheObject.onPause();
	}
	
	/**
	 * Resume the AdView.
	 */
	public void resume() {
		Logger.logDebug(TAG, "resumeAdView()");
		if(cacheObject!=null) cacheObject.onResume();
	}
	
	/**
	 * Destroy a native AdView.  This hides the ad, detaches it from the controller and
	 * destroys the cache object.
	 */
	public void destroyAdView() {
		Logger.logDebug(TAG, "destroyAdView()");

		// The two try blocks are separate, so a failure while hiding views or removing the page
		// listener still lets the cache object be destroyed. Nulling cacheObject means repeated
		// calls skip the destroy, and later pause, resume and onAdShown calls skip it too.
		try {
			rootView.setVisibility(View.INVISIBLE);
			if(lockScreenController!=null) lockScreenController.removePageListener(this);
			sliderView.setVisibility(View.INVISIBLE);
		} catch(Exception e) {
			Logger.logDebug(TAG, "Error while destroying ad view: " + e.getLocalizedMessage());
			Logger.logException(e);
		}

		try {
			if(cacheObject!=null) {
				cacheObject.destroy();
				cacheObject = null;
			}
		} catch(Exception e) {
			Logger.logDebug(TAG, "Error while destroying ad view: " + e.getLocalizedMessage());
			Logger.logException(e);
		}
	}
}
