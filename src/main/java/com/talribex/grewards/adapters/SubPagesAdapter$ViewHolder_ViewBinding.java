/*
 * Finds the holder's parent layout and title in the row view, stores them in its fields, and
 * forwards debounced taps on the parent layout to the holder's onClick. unbind undoes this once by
 * clearing the fields and the click listener; a second call throws.
 */
package com.talribex.grewards.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

/**
 * Binds the views of SubPagesAdapter.ViewHolder and routes their clicks to it.
 */
public class SubPagesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubPagesAdapter.ViewHolder target;
  /**
   * Kept so unbind can still remove the click listener after the target's fields are set to null.
   */
  private View viewLayoutParent;

  public SubPagesAdapter$ViewHolder_ViewBinding(final SubPagesAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_parent, "field 'layoutParent' and method 'onClick'");
    target.layoutParent = Utils.castView(view, R.id.layout_parent, "field 'layoutParent'", RelativeLayout.class);
    viewLayoutParent = view;
    // Repeated taps that arrive before the previous one has been handled are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SubPagesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutParent = null;
    target.textViewTitle = null;

    viewLayoutParent.setOnClickListener(null);
    viewLayoutParent = null;
  }
}
