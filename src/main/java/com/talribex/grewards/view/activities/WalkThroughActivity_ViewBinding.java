/*
 * Connects WalkThroughActivity's get-started button, tutorial pager and page indicator to its
 * fields, and routes button clicks to onGetStartedClick. unbind clears the fields, removes the
 * button's listener and throws if it is called a second time.
 */
package com.talribex.grewards.view.activities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;
import com.talribex.grewards.custom_view.CustomViewPager;
import com.viewpagerindicator.CirclePageIndicator;

public class WalkThroughActivity_ViewBinding implements Unbinder {
  private WalkThroughActivity target;

  /**
   * Kept apart from the field so the listener can be removed after the field is nulled.
   */
  private View viewButtonGetStarted;

  public WalkThroughActivity_ViewBinding(final WalkThroughActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and then castView, so a missing id and a wrong view type each give an error
    // that names the field and the method.
    view = Utils.findRequiredView(source, R.id.button_get_started, "field 'buttonGetStarted' and method 'onGetStartedClick'");
    target.buttonGetStarted = Utils.castView(view, R.id.button_get_started, "field 'buttonGetStarted'", Button.class);
    viewButtonGetStarted = view;
    // Unlike onClick(View) handlers, the target method takes no argument, so the clicked view
    // isn't passed on; the debouncing listener drops rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetStartedClick();
      }
    });
    // The pager and indicator are only assigned; they get no listeners here.
    target.viewPagerTutorial = Utils.findRequiredViewAsType(source, R.id.viewPager_tutorial, "field 'viewPagerTutorial'", CustomViewPager.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'pageIndicator'", CirclePageIndicator.class);
  }

  @Override
  public void unbind() {
    WalkThroughActivity target = this.target;
    // The first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonGetStarted = null;
    target.viewPagerTutorial = null;
    target.pageIndicator = null;

    // The listener captures the activity, so it is detached through the saved view to stop the
    // button referring back to a finished screen.
    viewButtonGetStarted.setOnClickListener(null);
    viewButtonGetStarted = null;
  }
}
