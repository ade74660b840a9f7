/*
 * Hooks a SendGiftDialog up to its layout. The error text, number input and submit button are
 * stored in the dialog's fields. Clicks on submit and on the close image both go to the dialog's
 * onClick with the clicked view. unbind clears the three fields and both listeners, and works only
 * once.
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

public class SendGiftDialog_ViewBinding implements Unbinder {
  private SendGiftDialog target;

  private View viewButtonSubmit;

  /**
   * The close image has no field on the target, so this is its only reference, needed to detach
   * its listener in unbind.
   */
  private View viewClose;

  public SendGiftDialog_ViewBinding(final SendGiftDialog target, View source) {
    this.target = target;

    View view;
    target.textViewError = Utils.findRequiredViewAsType(source, R.id.textView_error, "field 'textViewError'", TextView.class);
    target.editTextTo = Utils.findRequiredViewAsType(source, R.id.editText_to, "field 'editTextTo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onClick'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    viewButtonSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClick(source);
      }
    });
    // The lookup message names only the method, since no field is bound for this id.
    view = Utils.findRequiredView(source, R.id.imageView_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClick(source);
      }
    });
  }

  @Override
  public void unbind() {
    SendGiftDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewError = null;
    target.editTextTo = null;
    target.buttonSubmit = null;

    viewButtonSubmit.setOnClickListener(null);
    viewButtonSubmit = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
