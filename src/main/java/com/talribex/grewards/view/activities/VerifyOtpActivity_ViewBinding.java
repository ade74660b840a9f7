/*
 * Connects VerifyOtpActivity's layout views to its fields and sends clicks on three of them (back
 * image, resend-code text, submit button) to the activity's single onClick(View). The constructor
 * finds each view under source and throws if a required id is missing or has the wrong type. The
 * three clickable views are also kept here, so that unbind can detach their listeners after it
 * clears the activity's fields. A second unbind throws.
 */
package com.talribex.grewards.view.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;
import com.goodiebag.pinview.Pinview;

public class VerifyOtpActivity_ViewBinding implements Unbinder {
  private VerifyOtpActivity target;

  /**
   * This separate reference is still usable in unbind after target.imageViewBack has been nulled.
   */
  private View viewImageViewBack;

  private View viewTextViewResendCode;

  private View viewButtonSubmit;

  public VerifyOtpActivity_ViewBinding(final VerifyOtpActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the error for a missing view points
    // at both.
    view = Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = Utils.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
    viewImageViewBack = view;
    // All three clickable views share target.onClick(v), so the activity has to tell them apart by
    // the view it receives; the debouncing listener filters out rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The OTP pin view, the loading overlay and the text views are only assigned, with no listener
    // attached.
    target.pinViewOtp = Utils.findRequiredViewAsType(source, R.id.pinview_otp, "field 'pinViewOtp'", Pinview.class);
    view = Utils.findRequiredView(source, R.id.textView_resend_code, "field 'textViewResendCode' and method 'onClick'");
    target.textViewResendCode = Utils.castView(view, R.id.textView_resend_code, "field 'textViewResendCode'", TextView.class);
    viewTextViewResendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onClick'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    viewButtonSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);
    target.textViewInvalidPin = Utils.findRequiredViewAsType(source, R.id.textView_invalid_pin, "field 'textViewInvalidPin'", TextView.class);
    target.tvVerTitle = Utils.findRequiredViewAsType(source, R.id.tvVerTitle, "field 'tvVerTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    VerifyOtpActivity target = this.target;
    // target is nulled on the first call, so any later call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBack = null;
    target.pinViewOtp = null;
    target.textViewResendCode = null;
    target.buttonSubmit = null;
    target.layoutLoading = null;
    target.textViewInvalidPin = null;
    target.tvVerTitle = null;

    // The anonymous listeners capture the activity; clearing them through the saved views keeps
    // the views from holding the activity after unbind.
    viewImageViewBack.setOnClickListener(null);
    viewImageViewBack = null;
    viewTextViewResendCode.setOnClickListener(null);
    viewTextViewResendCode = null;
    viewButtonSubmit.setOnClickListener(null);
    viewButtonSubmit = null;
  }
}
