/*
 * Connects fourteen views of a SMACRedeemFragment's inflated layout to its fields. Clicks on the
 * close icon and the proceed button are sent to the fragment's onClick. ButterKnife.bind(fragment,
 * view) in onCreateView creates this object, so the fields are set before the rest of onCreateView
 * runs. unbind releases the fields and the two listeners, and it may be called only once.
 */
package com.talribex.grewards.view.fragments.product;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class SMACRedeemFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; the null value afterwards is how a repeated unbind is
   * detected.
   */
  private SMACRedeemFragment target;

  /**
   * The two private View fields are kept so unbind can detach the click listeners it attached.
   */
  private View imageViewCloseView;

  private View buttonProceedView;

  /**
   * source must contain every id used below; each required lookup throws if an id is missing or
   * its view has the wrong type, and the message names the field.
   */
  public SMACRedeemFragment_ViewBinding(final SMACRedeemFragment target, View source) {
    this.target = target;

    View view;
    target.textViewPointsNeeded = Utils.findRequiredViewAsType(source, R.id.textView_points_needed, "field 'textViewPointsNeeded'", TextView.class);
    target.textViewMobile = Utils.findRequiredViewAsType(source, R.id.textView_mobile, "field 'textViewMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView_close, "field 'imageViewClose' and method 'onClick'");
    target.imageViewClose = Utils.castView(view, R.id.imageView_close, "field 'imageViewClose'", ImageView.class);
    imageViewCloseView = view;
    // A DebouncingOnClickListener collapses rapid repeat taps, so a double tap on close normally
    // triggers one onBackClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editTextCardNumber = Utils.findRequiredViewAsType(source, R.id.editText_card_number, "field 'editTextCardNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_proceed, "field 'buttonProceed' and method 'onClick'");
    target.buttonProceed = Utils.castView(view, R.id.button_proceed, "field 'buttonProceed'", Button.class);
    buttonProceedView = view;
    // The same debouncing keeps a quick double tap on proceed from running submitRedeem twice in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);
    target.textViewError = Utils.findRequiredViewAsType(source, R.id.textView_error, "field 'textViewError'", TextView.class);
    target.customTextViewBold = Utils.findRequiredViewAsType(source, R.id.customTextViewBold, "field 'customTextViewBold'", TextView.class);
    // customTextViewHelp is bound to R.id.textView_help, an id that does not match the field's
    // name.
    target.customTextViewHelp = Utils.findRequiredViewAsType(source, R.id.textView_help, "field 'customTextViewHelp'", TextView.class);
    target.layout_gift = Utils.findRequiredViewAsType(source, R.id.layout_gift, "field 'layout_gift'", LinearLayout.class);
    target.editText_mobile = Utils.findRequiredViewAsType(source, R.id.editText_mobile, "field 'editText_mobile'", EditText.class);
    target.editText_from = Utils.findRequiredViewAsType(source, R.id.editText_from, "field 'editText_from'", EditText.class);
    target.editText_to = Utils.findRequiredViewAsType(source, R.id.editText_to, "field 'editText_to'", EditText.class);
    target.layout_points = Utils.findRequiredViewAsType(source, R.id.layout_points, "field 'layout_points'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SMACRedeemFragment target = this.target;
    // A second call throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewPointsNeeded = null;
    target.textViewMobile = null;
    target.imageViewClose = null;
    target.editTextCardNumber = null;
    target.buttonProceed = null;
    target.layoutLoading = null;
    target.textViewError = null;
    target.customTextViewBold = null;
    target.customTextViewHelp = null;
    target.layout_gift = null;
    target.editText_mobile = null;
    target.editText_from = null;
    target.editText_to = null;
    target.layout_points = null;

    // Removing the listeners drops the anonymous classes that each hold a reference to the
    // fragment.
    imageViewCloseView.setOnClickListener(null);
    imageViewCloseView = null;
    buttonProceedView.setOnClickListener(null);
    buttonProceedView = null;
  }
}
