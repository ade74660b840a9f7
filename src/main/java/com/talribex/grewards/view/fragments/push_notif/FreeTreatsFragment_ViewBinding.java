/*
 * Finds FreeTreatsFragment's three product TextViews in the inflated view and assigns them to its
 * fields, then sets those fields back to null when unbind is called.
 */
package com.talribex.grewards.view.fragments.push_notif;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class FreeTreatsFragment_ViewBinding implements Unbinder {
  private FreeTreatsFragment target;

  /**
   * Each lookup throws if the id is missing or the view is not a TextView; the quoted field name
   * appears in that error.
   */
  public FreeTreatsFragment_ViewBinding(FreeTreatsFragment target, View source) {
    this.target = target;

    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_product_name, "field 'textViewName'", TextView.class);
    target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.textView_product_description, "field 'textViewDescription'", TextView.class);
    target.textViewValidity = Utils.findRequiredViewAsType(source, R.id.textView_product_validity, "field 'textViewValidity'", TextView.class);
  }

  @Override
  public void unbind() {
    FreeTreatsFragment target = this.target;
    // The binding clears only once; a second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewName = null;
    target.textViewDescription = null;
    target.textViewValidity = null;
  }
}
