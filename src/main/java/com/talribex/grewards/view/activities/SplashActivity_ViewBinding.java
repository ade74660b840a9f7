/*
 * Finds the splash screen's loading overlay inside a given root view, assigns it to
 * SplashActivity.layoutLoading, and clears it again on unbind.
 */
package com.talribex.grewards.view.activities;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

/**
 * Binds the splash screen's loading overlay; there are no click listeners, so unbind only clears
 * fields.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Throws if the layout has no such id or the view is not a RelativeLayout, so a broken layout
    // fails at bind time.
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutLoading = null;
  }
}
