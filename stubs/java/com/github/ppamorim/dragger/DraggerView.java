// Stand-in for Dragger (com.github.ppamorim:dragger), which is not served: a small working drag-to-dismiss layout with the members the app calls.
package com.github.ppamorim.dragger;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Its top child is a panel the user drags down. Let go past a third of the height (or flung down),
 * the panel slides out, the callback is told notifyClose and the activity finishes; otherwise it
 * slides back and the callback is told notifyOpen.
 */
public class DraggerView extends FrameLayout {

    private final ViewDragHelper dragHelper;
    private DraggerCallback draggerCallback;
    private boolean closing;

    public DraggerView(Context context) {
        this(context, null);
    }

    public DraggerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public void setDraggerCallback(DraggerCallback draggerCallback) {
        this.draggerCallback = draggerCallback;
    }

    private View getPanel() {
        return getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isEnabled() && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        dragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return !closing && child == getPanel();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getHeight();
        }

        /**
         * This stub drags only downward; Dragger can also drag up, left or right, as its drag
         * position sets.
         */
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return Math.max(0, Math.min(top, getHeight()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (draggerCallback != null && getHeight() > 0) {
                draggerCallback.onProgress((double) top / getHeight());
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            closing = releasedChild.getTop() > getHeight() / 3 || yvel > dragHelper.getMinVelocity() * 10;
            dragHelper.settleCapturedViewAt(0, closing ? getHeight() : 0);
            ViewCompat.postInvalidateOnAnimation(DraggerView.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state != ViewDragHelper.STATE_IDLE) {
                return;
            }
            if (closing) {
                if (draggerCallback != null) {
                    draggerCallback.notifyClose();
                }
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                    ((Activity) getContext()).overridePendingTransition(0, 0);
                }
            } else if (draggerCallback != null) {
                draggerCallback.notifyOpen();
            }
        }
    }
}
