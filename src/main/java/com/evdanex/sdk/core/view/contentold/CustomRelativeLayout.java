package com.evdanex.sdk.core.view.contentold;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Relative layout which intercepts the touch event once the finger moves horizontally.
 */
public class CustomRelativeLayout extends RelativeLayout {
	/**
	 * Public so that children or owners can read the touch state.
	 */
	public boolean touching;
	public float downX;
	protected float moveX;


	public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomRelativeLayout(Context context) {
		super(context);
	}

	/**
	 *
	 * if the finger moves more than 5 pixels in x since it went down, this layout
	 * intercepts the touch event.
     */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates keep the reference stable while the layout itself scrolls.
			downX = ev.getRawX();
			touching = true;
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			break;

		case MotionEvent.ACTION_MOVE:
			moveX = ev.getRawX();


			// Only horizontal distance counts; vertical movement never intercepts.
			if (Math.abs(moveX - downX) > 5) {
				// horizontal scrolling
				// we intercept the touch, no further thought about it
				return true;
			}



			break;
		default:
			break;
		}
		return false;
	}


}
