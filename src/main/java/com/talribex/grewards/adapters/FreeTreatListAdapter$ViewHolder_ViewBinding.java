/*
 * Binds a product-card holder. The constructor finds each required view by id in the item layout,
 * assigns it to the holder's field, and routes taps on the card to the holder's onClick through a
 * debouncing listener. unbind reverses this: it nulls every field and detaches the click listener.
 * It may run only once per binding.
 */
package com.talribex.grewards.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v7.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class FreeTreatListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FreeTreatListAdapter$ViewHolder target;
  /**
   * Kept so that unbind can detach the click listener after the holder's own field is cleared.
   */
  private View layoutProductItemView;

  public FreeTreatListAdapter$ViewHolder_ViewBinding(final FreeTreatListAdapter$ViewHolder target, View source) {
    this.target = target;

    View view;
    // The card is looked up once and used both as the layoutItem field and as the click source.
    // The message names both uses so that a missing id reports both of them.
    view = Utils.findRequiredView(source, R.id.layout_product_item, "field 'layoutItem' and method 'onClick'");
    target.layoutItem = Utils.castView(view, R.id.layout_product_item, "field 'layoutItem'", CardView.class);
    layoutProductItemView = view;
    // The debouncing listener drops rapid repeat taps, so quick double taps reach onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.imageViewProduct = Utils.findRequiredViewAsType(source, R.id.imageView_product, "field 'imageViewProduct'", ImageView.class);
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'", LinearLayout.class);
    target.textViewProductName = Utils.findRequiredViewAsType(source, R.id.textView_product_name, "field 'textViewProductName'", TextView.class);
    target.textViewPointsNeeded = Utils.findRequiredViewAsType(source, R.id.textView_points_needed, "field 'textViewPointsNeeded'", TextView.class);
    target.textViewPointsLabel = Utils.findRequiredViewAsType(source, R.id.textView_points_label, "field 'textViewPointsLabel'", TextView.class);
    target.content_holder = Utils.findRequiredViewAsType(source, R.id.content_holder, "field 'content_holder'", RelativeLayout.class);
    target.ic_holder = Utils.findRequiredViewAsType(source, R.id.ic_holder, "field 'ic_holder'", ImageView.class);
  }

  @Override
  public void unbind() {
    FreeTreatListAdapter$ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutItem = null;
    target.imageViewProduct = null;
    target.layoutInfo = null;
    target.textViewProductName = null;
    target.textViewPointsNeeded = null;
    target.textViewPointsLabel = null;
    target.content_holder = null;
    target.ic_holder = null;

    // Removing the listener stops the card from holding a reference to the holder through the
    // anonymous listener.
    layoutProductItemView.setOnClickListener(null);
    layoutProductItemView = null;
  }
}
