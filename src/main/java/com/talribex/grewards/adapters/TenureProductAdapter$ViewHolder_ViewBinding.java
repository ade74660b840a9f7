/*
 * Binds a TenureProductAdapter row. The constructor finds each product-card view by id, assigns it
 * to the holder, and sends taps on the card to the holder's onClick, which reports the adapter
 * position. unbind nulls every field, removes the card's listener and throws if it runs a second
 * time.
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

public class TenureProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TenureProductAdapter.ViewHolder target;
  /**
   * The card view is held here as well, because unbind nulls the holder's field before it detaches
   * the listener.
   */
  private View layoutProductItemView;

  public TenureProductAdapter$ViewHolder_ViewBinding(final TenureProductAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // A single lookup serves both the layoutItem field and the click wiring, and the error text
    // names both in case the id is absent.
    view = Utils.findRequiredView(source, R.id.layout_product_item, "field 'layoutItem' and method 'onClick'");
    target.layoutItem = Utils.castView(view, R.id.layout_product_item, "field 'layoutItem'", CardView.class);
    layoutProductItemView = view;
    // The debouncing listener suppresses rapid repeat taps, so the selection listener is not
    // called twice for one quick double tap.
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
    TenureProductAdapter.ViewHolder target = this.target;
    // target is nulled right after this check, so a repeated unbind is caught here.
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

    // Detaching the listener breaks the card's reference to the holder that the anonymous listener
    // captured.
    layoutProductItemView.setOnClickListener(null);
    layoutProductItemView = null;
  }
}
