/*
 * Binds an EmailDialog to its layout. The error text, the email field and the submit button are
 * looked up by id and assigned to the dialog's fields, and a click on the submit button calls the
 * dialog's submit method. unbind clears the fields and the button's listener, and throws if the
 * binding was already cleared.
 */
package com.talribex.grewards.classes.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class EmailDialog_ViewBinding implements Unbinder {
  private EmailDialog target;

  private View viewButtonSubmit;

  public EmailDialog_ViewBinding(final EmailDialog target, View source) {
    this.target = target;

    View view;
    target.textViewError = Utils.findRequiredViewAsType(source, R.id.textView_error, "field 'textViewError'", TextView.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editText_email, "field 'editTextEmail'", EditText.class);
    // If the layout lacks this id, an IllegalStateException naming buttonSubmit and submit is
    // raised while binding.
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'submit'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    viewButtonSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    EmailDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewError = null;
    target.editTextEmail = null;
    target.buttonSubmit = null;

    viewButtonSubmit.setOnClickListener(null);
    viewButtonSubmit = null;
  }
}
