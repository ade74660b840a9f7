package com.evdanex.sdk.core.view.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.cache.CacheObject;
import com.evdanex.sdk.core.controller.LockScreenPresenter;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.view.LockScreenActivity;

/**
 * A full-screen layout which hosts an ad within the lockscreen content
 * being displayed. 
 */
 public class FullScreenAdView extends BaseAdView {

	/**
	 * This private TAG hides the one in BaseAdView; the subclasses use TAG2 and TAG3 for the same
	 * reason.
	 */
	private final String TAG = Logger.tagFor(FullScreenAdView.class);
	RelativeLayout contentArea;

	public FullScreenAdView(Context context) {
		super(context);
		// rootView is inflated in the constructor and hidden until the first layout after initAd,
		// because BaseAdView.initAd and setTextColor need it to exist.
		inflateAdLayout();
	}

	public FullScreenAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateAdLayout();
	}

	public void inflateAdLayout() {
		layoutInflater = (LayoutInflater) this.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		// With attachToRoot true, inflate returns this view itself, so rootView is the view and
		// the layout is its child.
		rootView = layoutInflater.inflate(R.layout.full_screen_mrec_ad, this, true);
		rootView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Call init on the parent class, passing in the LockScreenController, Activity,
	 * and the cache object, then attach the touch listener to the content areas.
	 * @param controller
	 * @param activity
	 * @param cacheObject
	 */
	@Override
	public void initAd(final LockScreenPresenter controller, final LockScreenActivity activity,
					   final CacheObject cacheObject)
	{
		// super.initAd runs first, and the touch listener is then attached to every area of the
		// ad, so a drag anywhere moves or dismisses it.
		super.initAd(controller, activity, cacheObject);
		rootView.findViewById(R.id.rlAdContentTop).setOnTouchListener(touchListener);
		rootView.findViewById(R.id.rlAdContentBottom).setOnTouchListener(touchListener);
		rootView.findViewById(R.id.rlAdContentSeparator).setOnTouchListener(touchListener);
		rootView.findViewById(R.id.swipe_layout).setOnTouchListener(touchListener);
		// contentArea is only set here, so subclasses must inflate their ad content after this
		// call returns.
		contentArea = (RelativeLayout) rootView.findViewById(R.id.rlContentArea);
		contentArea.setOnTouchListener(touchListener);
	}

	@Override
	public void setRootBackgroundColor(final int color) {
		super.setRootBackgroundColor(color);
		// setRootBackgroundColor can be called before initAd, because llLockscreen comes from the
		// layout inflated in the constructor.
		if(rootView.findViewById(R.id.llLockscreen)!=null) rootView.findViewById(R.id.llLockscreen).setBackgroundColor(color);
	}

	/**
	 * Runs the base cleanup, then removes all views from the content area.
	 */
	@Override
	public void destroyAdView() {
		// The base cleanup runs first, and then the ad content is removed.
		super.destroyAdView();
		Logger.logDebug(TAG, "destroyAdView()");
		try {
			// contentArea is null if initAd never ran, and the resulting exception is treated as
			// already removed.
			contentArea.removeAllViews();
		} catch(Exception e) {
			Logger.logDebug(TAG, "destroyAdView() - already removed");
		}
	}
}
