/*
 * Connects ChangePinFragment to its inflated layout: it assigns fifteen view fields and sends
 * clicks on six of them (back, forgot PIN, submit and the three show/hide labels) to the
 * fragment's single onClick, which tells them apart by view id. The clickable views are kept in
 * fields of their own so unbind can detach their listeners. unbind nulls every fragment field and
 * listener, and a second call throws.
 */
package com.talribex.grewards.view.fragments.settings;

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

public class ChangePinFragment_ViewBinding implements Unbinder {
  private ChangePinFragment target;

  /**
   * Each of these six fields holds a view that got a click listener, so unbind can remove that
   * listener later.
   */
  private View backView;

  private View forgotPinView;

  private View submitView;

  private View currentPinToggleView;

  private View nominatePinToggleView;

  private View confirmPinToggleView;

  public ChangePinFragment_ViewBinding(final ChangePinFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the onClick method, so an error for a missing view
    // shows both uses.
    view = Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
    // castView checks that the view found is an ImageView before it is assigned.
    target.imageViewBack = Utils.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores a fast repeat click, so a double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, because onClick switches on its id.
        target.onClick(p0);
      }
    });
    // Views that are not clickable are looked up and type-checked in one call.
    target.editTextCurrentPin = Utils.findRequiredViewAsType(source, R.id.editText_current_pin, "field 'editTextCurrentPin'", EditText.class);
    target.editTextNominatePin = Utils.findRequiredViewAsType(source, R.id.editText_nominate_pin, "field 'editTextNominatePin'", EditText.class);
    target.editTextConfirmPin = Utils.findRequiredViewAsType(source, R.id.editText_confirm_pin, "field 'editTextConfirmPin'", EditText.class);
    view = Utils.findRequiredView(source, R.id.textView_forgot_pin, "field 'textViewForgotPin' and method 'onClick'");
    target.textViewForgotPin = Utils.castView(view, R.id.textView_forgot_pin, "field 'textViewForgotPin'", TextView.class);
    forgotPinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forgot-PIN clicks reach the same onClick and are handled by the textView_forgot_pin
        // branch.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onClick'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Submit clicks go through the same debounce, so one tap starts one validation.
        target.onClick(p0);
      }
    });
    // A missing or wrongly typed view throws while binding, before the fragment's refreshPinState
    // runs.
    target.layoutCurrentPin = Utils.findRequiredViewAsType(source, R.id.layout_current_pin, "field 'layoutCurrentPin'", LinearLayout.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);
    target.textViewCurrentError = Utils.findRequiredViewAsType(source, R.id.textView_current_error, "field 'textViewCurrentError'", TextView.class);
    target.textViewNominateError = Utils.findRequiredViewAsType(source, R.id.textView_nominate_error, "field 'textViewNominateError'", TextView.class);
    target.textViewConfirmError = Utils.findRequiredViewAsType(source, R.id.textView_confirm_error, "field 'textViewConfirmError'", TextView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textView_current_pin, "field 'textViewCurrentPin' and method 'onClick'");
    target.textViewCurrentPin = Utils.castView(view, R.id.textView_current_pin, "field 'textViewCurrentPin'", TextView.class);
    currentPinToggleView = view;
    // The three show/hide labels are wired the same way, and each is told apart from the others by
    // its id in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_nominate_pin, "field 'textViewNominatePin' and method 'onClick'");
    target.textViewNominatePin = Utils.castView(view, R.id.textView_nominate_pin, "field 'textViewNominatePin'", TextView.class);
    nominatePinToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_confirm_pin, "field 'textViewConfirmPin' and method 'onClick'");
    target.textViewConfirmPin = Utils.castView(view, R.id.textView_confirm_pin, "field 'textViewConfirmPin'", TextView.class);
    confirmPinToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePinFragment target = this.target;
    // Clearing target first means a repeated unbind fails here instead of writing nulls again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBack = null;
    target.editTextCurrentPin = null;
    target.editTextNominatePin = null;
    target.editTextConfirmPin = null;
    target.textViewForgotPin = null;
    target.buttonSubmit = null;
    target.layoutCurrentPin = null;
    target.layoutLoading = null;
    target.textViewCurrentError = null;
    target.textViewNominateError = null;
    target.textViewConfirmError = null;
    target.textViewTitle = null;
    target.textViewCurrentPin = null;
    target.textViewNominatePin = null;
    target.textViewConfirmPin = null;

    // Each listener is removed before its reference is dropped, so a later click cannot reach the
    // detached fragment.
    backView.setOnClickListener(null);
    backView = null;
    forgotPinView.setOnClickListener(null);
    forgotPinView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    currentPinToggleView.setOnClickListener(null);
    currentPinToggleView = null;
    nominatePinToggleView.setOnClickListener(null);
    nominatePinToggleView = null;
    confirmPinToggleView.setOnClickListener(null);
    confirmPinToggleView = null;
  }
}
