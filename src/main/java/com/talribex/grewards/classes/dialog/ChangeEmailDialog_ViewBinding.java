/*
 * Connects a ChangeEmailDialog to the views of its inflated layout. The constructor looks up each
 * required view by id, stores it in the dialog's fields, and attaches click listeners that forward
 * to the dialog's onClick. unbind reverses this by clearing the fields and listeners, and it may
 * run only once per binding.
 */
package com.talribex.grewards.classes.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class ChangeEmailDialog_ViewBinding implements Unbinder {
  private ChangeEmailDialog target;

  private View viewButtonYes;

  private View viewButtonChangeEmail;

  public ChangeEmailDialog_ViewBinding(ChangeEmailDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming this field and method if the id is
    // absent, so a missing view fails at bind time rather than later as a null.
    view = Utils.findRequiredView(source, R.id.button_yes, "field 'buttonYes' and method 'onClick'");
    target.buttonYes = Utils.castView(view, R.id.button_yes, "field 'buttonYes'", Button.class);
    viewButtonYes = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_change_email, "field 'buttonChangeEmail' and method 'onClick'");
    target.buttonChangeEmail = Utils.castView(view, R.id.button_change_email, "field 'buttonChangeEmail'", Button.class);
    viewButtonChangeEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textViewMessage = Utils.findRequiredViewAsType(source, R.id.textView_message, "field 'textViewMessage'", TextView.class);
    target.textViewError = Utils.findRequiredViewAsType(source, R.id.textView_error, "field 'textViewError'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeEmailDialog target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonYes = null;
    target.buttonChangeEmail = null;
    target.textViewMessage = null;
    target.textViewError = null;

    // Listeners are detached so that the views no longer call back into the dialog after
    // unbinding.
    viewButtonYes.setOnClickListener(null);
    viewButtonYes = null;
    viewButtonChangeEmail.setOnClickListener(null);
    viewButtonChangeEmail = null;
  }
}
