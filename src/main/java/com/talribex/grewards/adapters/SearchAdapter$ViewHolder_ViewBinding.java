/*
 * Connects a search result row's views to its holder and routes taps on the row to the holder. The
 * constructor has to run against the inflated row before any holder field is read. It fills four
 * view fields and installs one click listener, and unbind reverses both.
 */
package com.talribex.grewards.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class SearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.ViewHolder target;

  private View productItemView;

  public SearchAdapter$ViewHolder_ViewBinding(final SearchAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type; the quoted
    // text names the member in that error.
    target.imageViewIcon = Utils.findRequiredViewAsType(source, R.id.imageView_icon, "field 'imageViewIcon'", ImageView.class);
    target.textViewProductName = Utils.findRequiredViewAsType(source, R.id.textView_product_name, "field 'textViewProductName'", TextView.class);
    target.textViewPointsNeeded = Utils.findRequiredViewAsType(source, R.id.textView_points_needed, "field 'textViewPointsNeeded'", TextView.class);
    target.textViewPointsLabel = Utils.findRequiredViewAsType(source, R.id.textView_points_label, "field 'textViewPointsLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_product_item, "method 'onClick'");
    productItemView = view;
    // The debouncing listener lets through only one of several taps that arrive together, and the
    // one it lets through calls the holder's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchAdapter.ViewHolder target = this.target;
    // target is cleared before anything else, so a second unbind throws, and each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewIcon = null;
    target.textViewProductName = null;
    target.textViewPointsNeeded = null;
    target.textViewPointsLabel = null;

    productItemView.setOnClickListener(null);
    productItemView = null;
  }
}
