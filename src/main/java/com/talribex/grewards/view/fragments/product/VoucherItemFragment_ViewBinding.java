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

/**
 * Binds the voucher item layout; btn_view_code is the only view with a click handler, and it calls
 * target.onClick.
 */
public class VoucherItemFragment_ViewBinding implements Unbinder {
  public VoucherItemFragment_ViewBinding(final VoucherItemFragment target, View source) {
    View view;
    target.layoutRegularItem = Utils.c(source, R.id.layout_regular_item, "field 'layoutRegularItem'", LinearLayout.class);
    target.textViewRegularName = Utils.c(source, R.id.textView_regular_product_name, "field 'textViewRegularName'", TextView.class);
    target.textViewRegularDescription = Utils.c(source, R.id.textView_regular_product_description, "field 'textViewRegularDescription'", TextView.class);
    target.textViewPoints = Utils.c(source, R.id.textView_points, "field 'textViewPoints'", TextView.class);
    target.textViewPointsLabel = Utils.c(source, R.id.textView_points_label, "field 'textViewPointsLabel'", TextView.class);
    target.textViewValidityPeriod = Utils.c(source, R.id.textView_regular_product_validity, "field 'textViewValidityPeriod'", TextView.class);
    target.imageViewProduct = Utils.c(source, R.id.imageView_product, "field 'imageViewProduct'", ImageView.class);
    // findRequiredView throws if btn_view_code is missing, so the field and the listener are set
    // together or not at all.
    view = Utils.findRequiredView(source, R.id.btn_view_code, "field 'btnViewCode' and method 'onClick'");
    target.btnViewCode = Utils.a(view, R.id.btn_view_code, "field 'btnViewCode'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    target.imageViewLocation = Utils.c(source, R.id.imageView_location, "field 'imageViewLocation'", ImageView.class);
  }
}
