/*
 * Attaches a RedeemDialog to its layout. It assigns the error text, the number input and both
 * buttons into the dialog's fields by id. Clicks on the redeem and cancel buttons both go to the
 * dialog's single onClick, which tells them apart by view id. unbind clears the four fields and
 * both click listeners, and throws if called again.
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

public class RedeemDialog_ViewBinding implements Unbinder {
  private RedeemDialog target;

  /**
   * The two button views are held here, apart from the target's fields, so unbind can remove their
   * listeners after target is set to null.
   */
  private View viewButtonRedeemNow;

  private View viewButtonCancel;

  public RedeemDialog_ViewBinding(final RedeemDialog target, View source) {
    this.target = target;

    View view;
    target.textViewError = Utils.findRequiredViewAsType(source, R.id.textView_error, "field 'textViewError'", TextView.class);
    target.editTextTo = Utils.findRequiredViewAsType(source, R.id.editText_to, "field 'editTextTo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_redeem_now, "field 'buttonRedeemNow' and method 'onClick'");
    target.buttonRedeemNow = Utils.castView(view, R.id.button_redeem_now, "field 'buttonRedeemNow'", Button.class);
    viewButtonRedeemNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClick(source);
      }
    });
    // Cancel reuses the local view variable, and its own reference goes into viewButtonCancel for
    // unbind.
    view = Utils.findRequiredView(source, R.id.button_cancel, "field 'buttonCancel' and method 'onClick'");
    target.buttonCancel = Utils.castView(view, R.id.button_cancel, "field 'buttonCancel'", Button.class);
    viewButtonCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClick(source);
      }
    });
  }

  @Override
  public void unbind() {
    RedeemDialog target = this.target;
    // Setting target to null first makes any later unbind call fail at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewError = null;
    target.editTextTo = null;
    target.buttonRedeemNow = null;
    target.buttonCancel = null;

    viewButtonRedeemNow.setOnClickListener(null);
    viewButtonRedeemNow = null;
    viewButtonCancel.setOnClickListener(null);
    viewButtonCancel = null;
  }
}
