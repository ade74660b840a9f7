/*
 * Wires a cart row's ViewHolder to its views. Five display views and the quantity control layout
 * are looked up and assigned. The delete, minus and add image views are also assigned, and each
 * gets a click listener that forwards to the holder's onClick. Those three views are kept in
 * fields so that unbind can detach their listeners after nulling every holder field. Clicks pass
 * through DebouncingOnClickListener, which ignores repeats that arrive before it re-enables itself
 * on the main thread.
 */
package com.talribex.grewards.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class CartAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CartAdapter.ViewHolder target;

  /**
   * Kept only so unbind can remove this view's click listener; the holder field alone would be
   * nulled.
   */
  private View viewDelete;

  private View viewMinus;

  private View viewAdd;

  public CartAdapter$ViewHolder_ViewBinding(final CartAdapter.ViewHolder target, View source) {
    this.target = target;

    // Reused for each clickable view: it is first found as a plain View so a failure message can
    // name both the field and the onClick method, then cast to ImageView.
    View view;
    target.imageView_product = Utils.findRequiredViewAsType(source, R.id.imageView_product, "field 'imageView_product'", ImageView.class);
    target.textView_product_name = Utils.findRequiredViewAsType(source, R.id.textView_product_name, "field 'textView_product_name'", TextView.class);
    target.textView_product_description = Utils.findRequiredViewAsType(source, R.id.textView_product_description, "field 'textView_product_description'", TextView.class);
    target.textView_quantity = Utils.findRequiredViewAsType(source, R.id.textView_quantity, "field 'textView_quantity'", TextView.class);
    target.textView_product_points = Utils.findRequiredViewAsType(source, R.id.textView_product_points, "field 'textView_product_points'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView_delete, "field 'imageView_delete' and method 'onClick'");
    target.imageView_delete = Utils.castView(view, R.id.imageView_delete, "field 'imageView_delete'", ImageView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_minus, "field 'imageViewMinus' and method 'onClick'");
    target.imageViewMinus = Utils.castView(view, R.id.imageView_minus, "field 'imageViewMinus'", ImageView.class);
    viewMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_add, "field 'imageViewAdd' and method 'onClick'");
    target.imageViewAdd = Utils.castView(view, R.id.imageView_add, "field 'imageViewAdd'", ImageView.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three buttons share the holder's single onClick, which tells them apart by view id.
        target.onClick(clickedView);
      }
    });
    target.layout_add_minus = Utils.findRequiredViewAsType(source, R.id.layout_add_minus, "field 'layout_add_minus'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is taken and nulled before anything else, so a repeated unbind throws instead of
    // clearing twice.
    CartAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_product = null;
    target.textView_product_name = null;
    target.textView_product_description = null;
    target.textView_quantity = null;
    target.textView_product_points = null;
    target.imageView_delete = null;
    target.imageViewMinus = null;
    target.imageViewAdd = null;
    target.layout_add_minus = null;

    // The anonymous listeners capture the holder, so they are detached from the kept views as well
    // as dropped.
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewMinus.setOnClickListener(null);
    viewMinus = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
