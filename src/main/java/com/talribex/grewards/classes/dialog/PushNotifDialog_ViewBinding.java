/*
 * Connects a PushNotifDialog to its layout. The constructor finds three display views and the
 * redeem button by id and stores them in the dialog's fields. It also sends redeem button clicks
 * to the dialog's no-argument onClick. unbind later clears those fields and the click listener,
 * and it can run only once per binding.
 */
package com.talribex.grewards.classes.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class PushNotifDialog_ViewBinding implements Unbinder {
  private PushNotifDialog target;

  /**
   * Kept apart from the target's field so unbind can still detach the click listener after the
   * target reference is cleared.
   */
  private View viewButtonRedeem;

  public PushNotifDialog_ViewBinding(final PushNotifDialog target, View source) {
    this.target = target;

    View view;
    target.imageViewProduct = Utils.findRequiredViewAsType(source, R.id.imageView_product, "field 'imageViewProduct'", ImageView.class);
    target.textViewProductName = Utils.findRequiredViewAsType(source, R.id.textView_product_name, "field 'textViewProductName'", TextView.class);
    target.textViewProductDescription = Utils.findRequiredViewAsType(source, R.id.textView_product_description, "field 'textViewProductDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_redeem, "field 'buttonRedeem' and method 'onClick'");
    target.buttonRedeem = Utils.castView(view, R.id.button_redeem, "field 'buttonRedeem'", Button.class);
    viewButtonRedeem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PushNotifDialog target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewProduct = null;
    target.textViewProductName = null;
    target.textViewProductDescription = null;
    target.buttonRedeem = null;

    viewButtonRedeem.setOnClickListener(null);
    viewButtonRedeem = null;
  }
}
