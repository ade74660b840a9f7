/*
 * Picks the swipe widget for a slider type; any type other than the two listed gets the circle
 * style.
 */
package com.evdanex.sdk.core.widget.slider;

import android.content.Context;

import com.evdanex.sdk.core.enums.LockSliderType;

public class SwipeViewFactory {
  public static SwipeView create(LockSliderType lockType, Context context) {
    switch (lockType) {
      case CIRCLE_SWIPE:
        return new CircleSwipeView(context);
      case SWIPE_TO_UNLOCK:
        return new SwipeToUnlockView(context);
      default:
        return new CircleSwipeView(context);
    }
  }
}
