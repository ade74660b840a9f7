/*
 * Finds the back icon, recycler view and loading overlay in HelpAndSupportFragment's layout and
 * assigns them to its fields. Back taps go to the fragment's onClick through a debounced listener,
 * and unbind reverses all of this once.
 */
package com.talribex.grewards.view.fragments.help_and_support;

import android.view.View;
import android.widget.ImageView;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

/**
 * Binds the views of HelpAndSupportFragment and routes their clicks to it.
 */
public class HelpAndSupportFragment_ViewBinding implements Unbinder {
  private HelpAndSupportFragment target;
  /**
   * Held so that unbind can clear the click listener after the fragment's field is gone.
   */
  private View viewImageViewBack;

  public HelpAndSupportFragment_ViewBinding(final HelpAndSupportFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = Utils.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
    viewImageViewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType finds and casts in one step, and fails with the quoted field name if
    // the view is missing or is of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HelpAndSupportFragment target = this.target;
    // A second unbind throws here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBack = null;
    target.recyclerView = null;
    target.layoutLoading = null;

    viewImageViewBack.setOnClickListener(null);
    viewImageViewBack = null;
  }
}
