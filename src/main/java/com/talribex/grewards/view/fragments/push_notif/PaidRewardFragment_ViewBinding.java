/*
 * Assigns PaidRewardFragment's points, name and description TextViews from the inflated view, and
 * sets them back to null on unbind.
 */
package com.talribex.grewards.view.fragments.push_notif;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class PaidRewardFragment_ViewBinding implements Unbinder {
  private PaidRewardFragment target;

  /**
   * A missing id or a view of the wrong type makes the lookup throw, and the quoted field name is
   * used in the error message.
   */
  public PaidRewardFragment_ViewBinding(PaidRewardFragment target, View source) {
    this.target = target;

    target.textViewPoints = Utils.findRequiredViewAsType(source, R.id.textView_points, "field 'textViewPoints'", TextView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_regular_product_name, "field 'textViewName'", TextView.class);
    target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.textView_regular_product_description, "field 'textViewDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    PaidRewardFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewPoints = null;
    target.textViewName = null;
    target.textViewDescription = null;
  }
}
