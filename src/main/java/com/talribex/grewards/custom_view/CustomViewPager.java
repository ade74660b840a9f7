/*
 * A ViewPager whose swiping can be switched off and which reports taps on the current page. With
 * paging disabled, both touch handling and interception return false, so the pager neither swipes
 * nor takes touches from its children. A touch listener installed by each constructor feeds every
 * event to a gesture detector. A confirmed single tap passes the current item index to the
 * registered item click listener, if one is set.
 */
package com.talribex.grewards.custom_view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled = true;
    private OnItemClickListener itemClickListener;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupGestureDetector();
    }

    public CustomViewPager(Context context) {
        super(context);
        setupGestureDetector();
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
        this.pagingEnabled = enabled;
    }

    // Detects single taps on the pager without consuming the touch events.
    private void setupGestureDetector() {
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new TapListener());
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning false lets the event continue to onTouchEvent, so swiping still works
                // alongside tap detection.
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(getCurrentItem());
            }

            return true;
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
