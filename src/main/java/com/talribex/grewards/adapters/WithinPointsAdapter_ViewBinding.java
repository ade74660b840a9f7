/*
 * Points the seven view fields of the within-points pager adapter at the views of one inflated
 * card, and clears them on unbind. Because the fields sit on the adapter, each new binding
 * overwrites the previous card's references.
 */
package com.talribex.grewards.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class WithinPointsAdapter_ViewBinding implements Unbinder {
  private WithinPointsAdapter target;

  public WithinPointsAdapter_ViewBinding(WithinPointsAdapter target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the card or the view is not of the expected
    // type, naming the field in the message.
    target.imageViewProduct = Utils.findRequiredViewAsType(source, R.id.imageView_product, "field 'imageViewProduct'", ImageView.class);
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'", LinearLayout.class);
    target.textViewProductName = Utils.findRequiredViewAsType(source, R.id.textView_product_name, "field 'textViewProductName'", TextView.class);
    target.textViewPointsNeeded = Utils.findRequiredViewAsType(source, R.id.textView_points_needed, "field 'textViewPointsNeeded'", TextView.class);
    target.textViewPointsLabel = Utils.findRequiredViewAsType(source, R.id.textView_points_label, "field 'textViewPointsLabel'", TextView.class);
    // The ic_holder id provides the placeholder image, which the adapter clears once a product
    // image URL is present.
    target.imageViewHolder = Utils.findRequiredViewAsType(source, R.id.ic_holder, "field 'imageViewHolder'", ImageView.class);
    target.layout_points = Utils.findRequiredViewAsType(source, R.id.layout_points, "field 'layout_points'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WithinPointsAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so calling unbind twice throws rather than repeating
    // the work.
    this.target = null;

    // Only the adapter's fields are reset: this binding installs no listeners, so there is nothing
    // else to detach.
    target.imageViewProduct = null;
    target.layoutInfo = null;
    target.textViewProductName = null;
    target.textViewPointsNeeded = null;
    target.textViewPointsLabel = null;
    target.imageViewHolder = null;
    target.layout_points = null;
  }
}
