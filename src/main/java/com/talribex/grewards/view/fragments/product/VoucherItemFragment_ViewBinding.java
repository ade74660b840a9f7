/*
 * Attaches a VoucherItemFragment to its item layout. The constructor resolves nine required views
 * by id into the fragment's fields and makes the view-code button forward clicks to the fragment's
 * onClick; unbind reverses both steps.
 */
package com.talribex.grewards.view.fragments.product;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class VoucherItemFragment_ViewBinding implements Unbinder {
  private VoucherItemFragment target;
  private View btnViewCodeView;

  public VoucherItemFragment_ViewBinding(final VoucherItemFragment target, View source) {
    this.target = target;

    View view;
    target.layoutRegularItem = Utils.findRequiredViewAsType(source, R.id.layout_regular_item, "field 'layoutRegularItem'", LinearLayout.class);
    target.textViewRegularName = Utils.findRequiredViewAsType(source, R.id.textView_regular_product_name, "field 'textViewRegularName'", TextView.class);
    target.textViewRegularDescription = Utils.findRequiredViewAsType(source, R.id.textView_regular_product_description, "field 'textViewRegularDescription'", TextView.class);
    target.textViewPoints = Utils.findRequiredViewAsType(source, R.id.textView_points, "field 'textViewPoints'", TextView.class);
    target.textViewPointsLabel = Utils.findRequiredViewAsType(source, R.id.textView_points_label, "field 'textViewPointsLabel'", TextView.class);
    target.textViewValidityPeriod = Utils.findRequiredViewAsType(source, R.id.textView_regular_product_validity, "field 'textViewValidityPeriod'", TextView.class);
    target.imageViewProduct = Utils.findRequiredViewAsType(source, R.id.imageView_product, "field 'imageViewProduct'", ImageView.class);
    // The button is looked up once and cast, because it is both a field and a click source;
    // btnViewCodeView keeps the reference so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_view_code, "field 'btnViewCode' and method 'onClick'");
    target.btnViewCode = Utils.castView(view, R.id.btn_view_code, "field 'btnViewCode'", Button.class);
    btnViewCodeView = view;
    // The debouncing wrapper suppresses further clicks until the main thread has moved past the
    // current one, which keeps a burst of taps from calling onClick more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imageViewLocation = Utils.findRequiredViewAsType(source, R.id.imageView_location, "field 'imageViewLocation'", ImageView.class);
  }

  @Override
  public void unbind() {
    VoucherItemFragment target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRegularItem = null;
    target.textViewRegularName = null;
    target.textViewRegularDescription = null;
    target.textViewPoints = null;
    target.textViewPointsLabel = null;
    target.textViewValidityPeriod = null;
    target.imageViewProduct = null;
    target.btnViewCode = null;
    target.imageViewLocation = null;

    // Removing the listener drops the wrapper's hold on the fragment, which the view would
    // otherwise keep reachable through the listener.
    btnViewCodeView.setOnClickListener(null);
    btnViewCodeView = null;
  }
}
