/*
 * Abstract base for the swipe-to-unlock widgets, holding the shared listener and the inflated root
 * view.
 */
package com.evdanex.sdk.core.widget.slider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class SwipeView extends RelativeLayout {
  protected SwipeListener listener;
  protected View rootView;

  public SwipeView(Context context) {
    super(context);
    // init runs inside this constructor, before subclass field initializers, so any field a
    // subclass assigns in init must have no initializer or it is reset afterward.
    init(context);
  }

  public SwipeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public void setSliderListener(SwipeListener listener) {
    this.listener = listener;
  }

  public interface SwipeListener {
    void onUnlock();

    void onSwipeStart();
  }

  public abstract void setupWidths();

  public abstract void init(Context context);

  public void setColor(int color) {}

}
