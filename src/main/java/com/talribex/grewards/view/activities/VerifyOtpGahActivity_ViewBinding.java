/*
 * Binds the OTP verification screen's views into fields of the given activity and sends taps on
 * the back and submit views to its onClick. Every lookup is by resource id inside the root view
 * passed in, and all binding happens once, in the constructor. unbind has an empty body, so
 * calling it leaves every field holding its view.
 */
package com.talribex.grewards.view.activities;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class VerifyOtpGahActivity_ViewBinding implements Unbinder {
  public VerifyOtpGahActivity_ViewBinding(VerifyOtpActivity target, View source) {
    // Each required lookup throws if the layout lacks the id or the view is not of the stated
    // class; the quoted text names the field in that error.
    target.rbEmail = Utils.findRequiredViewAsType(source, R.id.rb_email, "field 'rbEmail'", RadioButton.class);
    target.rbMobile = Utils.findRequiredViewAsType(source, R.id.rb_mobile, "field 'rbMobile'", RadioButton.class);
    target.tvAcctNumber = Utils.findRequiredViewAsType(source, R.id.tv_acct_number, "field 'tvAcctNumber'", TextView.class);
    target.tvFooter = Utils.findRequiredViewAsType(source, R.id.tv_footer, "field 'tvFooter'", TextView.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_elevated_loading, "field 'layoutLoading'", RelativeLayout.class);
    target.rgOtpSelection = Utils.findRequiredViewAsType(source, R.id.rg_otp_selection, "field 'rgOtpSelection'", RadioGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imageView_back, "method 'onClick'");
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap on back or submit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
