/*
 * The constructor binds the done button first and attaches a listener that calls onDoneClick, then
 * binds the pager and the loading overlay. unbind clears those three fields and the button's
 * listener, and throws if the bindings were already cleared.
 */
package com.talribex.grewards.view.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

/**
 * Binds the coach-mark pager, loading overlay and done button, routing the button's clicks to
 * onDoneClick.
 */
public class CoachMarkActivity_ViewBinding implements Unbinder {
  private CoachMarkActivity target;

  /**
   * Kept so that unbind can clear the button's listener after the field is set to null.
   */
  private View viewButtonDone;

  public CoachMarkActivity_ViewBinding(final CoachMarkActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_done, "field 'buttonDone' and method 'onDoneClick'");
    target.buttonDone = Utils.castView(view, R.id.button_done, "field 'buttonDone'", Button.class);
    viewButtonDone = view;
    // The listener calls onDoneClick without the view, matching its empty parameter list.
    // Debouncing keeps a quick double tap from running it twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClick();
      }
    });
    target.viewPagerCoachMark = Utils.findRequiredViewAsType(source, R.id.viewPager_coach_mark, "field 'viewPagerCoachMark'", ViewPager.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CoachMarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonDone = null;
    target.viewPagerCoachMark = null;
    target.layoutLoading = null;

    viewButtonDone.setOnClickListener(null);
    viewButtonDone = null;
  }
}
