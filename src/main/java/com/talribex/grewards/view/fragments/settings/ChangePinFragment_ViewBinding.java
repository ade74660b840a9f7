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

  private View backView;

  private View forgotPinView;

  private View submitView;

  private View currentPinToggleView;

  private View nominatePinToggleView;

  private View confirmPinToggleView;

  public ChangePinFragment_ViewBinding(final ChangePinFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = Utils.b(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editTextCurrentPin = Utils.a(source, R.id.editText_current_pin, "field 'editTextCurrentPin'", EditText.class);
    target.editTextNominatePin = Utils.a(source, R.id.editText_nominate_pin, "field 'editTextNominatePin'", EditText.class);
    target.editTextConfirmPin = Utils.a(source, R.id.editText_confirm_pin, "field 'editTextConfirmPin'", EditText.class);
    view = Utils.findRequiredView(source, R.id.textView_forgot_pin, "field 'textViewForgotPin' and method 'onClick'");
    target.textViewForgotPin = Utils.b(view, R.id.textView_forgot_pin, "field 'textViewForgotPin'", TextView.class);
    forgotPinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onClick'");
    target.buttonSubmit = Utils.b(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutCurrentPin = Utils.a(source, R.id.layout_current_pin, "field 'layoutCurrentPin'", LinearLayout.class);
    target.layoutLoading = Utils.a(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);
    target.textViewCurrentError = Utils.a(source, R.id.textView_current_error, "field 'textViewCurrentError'", TextView.class);
    target.textViewNominateError = Utils.a(source, R.id.textView_nominate_error, "field 'textViewNominateError'", TextView.class);
    target.textViewConfirmError = Utils.a(source, R.id.textView_confirm_error, "field 'textViewConfirmError'", TextView.class);
    target.textViewTitle = Utils.a(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textView_current_pin, "field 'textViewCurrentPin' and method 'onClick'");
    target.textViewCurrentPin = Utils.b(view, R.id.textView_current_pin, "field 'textViewCurrentPin'", TextView.class);
    currentPinToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_nominate_pin, "field 'textViewNominatePin' and method 'onClick'");
    target.textViewNominatePin = Utils.b(view, R.id.textView_nominate_pin, "field 'textViewNominatePin'", TextView.class);
    nominatePinToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_confirm_pin, "field 'textViewConfirmPin' and method 'onClick'");
    target.textViewConfirmPin = Utils.b(view, R.id.textView_confirm_pin, "field 'textViewConfirmPin'", TextView.class);
    confirmPinToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}
