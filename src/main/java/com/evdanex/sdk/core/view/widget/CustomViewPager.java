/*
 * A ViewPager whose paging can be switched off. While it is disabled, touch events are neither
 * intercepted nor handled, so the pages cannot be swiped and the events go on to the child views.
 */
package com.evdanex.sdk.core.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
		
	/**
	 * This is read on every touch event, so calling setPagingEnabled takes effect from the next
	 * event onwards.
	 */
	private boolean pagingEnabled = true;
	
	public CustomViewPager(Context context) {
		super(context);
	}
	
	public CustomViewPager(Context context, AttributeSet attrs) {
	        super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (pagingEnabled) {
		    return super.onTouchEvent(event);
		} else {
		    return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (pagingEnabled) {
		    return super.onInterceptTouchEvent(event);
		} else {
		    return false;
		}
	}

	public void setPagingEnabled(boolean enabled) {
		pagingEnabled = enabled;
	}	
	
}
