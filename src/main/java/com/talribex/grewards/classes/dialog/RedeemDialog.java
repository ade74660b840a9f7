/*
 * Collects a mobile number in a non-cancelable dialog and hands it to a RedeemListener. show
 * builds the dialog and binds its views. The redeem button runs validation, which stores the
 * prefixed number in phoneNumber. Only when validation succeeds does it clear the error, call
 * onRedeem and dismiss. Cancel just dismisses without telling the listener.
 */
package com.talribex.grewards.classes.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.R;
import com.talribex.grewards.util.ButtonStyler;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.util.StringUtils;

public class RedeemDialog {

  private Activity activity;
  private Dialog dialog;

  private RedeemListener listener;

  private String phoneNumber;

  public interface RedeemListener {

    public void onRedeem(String to);
  }

  @BindView(R.id.button_redeem_now) Button buttonRedeemNow;
  @BindView(R.id.textView_error) TextView textViewError;
  @BindView(R.id.editText_to) EditText editTextTo;
  @BindView(R.id.button_cancel) Button buttonCancel;

  public RedeemDialog(Activity activity, RedeemListener listener) {
    this.activity = activity;
    this.listener = listener;
  }

  public void show() {
    try {

      dialog = new Dialog(activity, R.style.CustomDialog);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.dialog_redeem);
      dialog.setCancelable(false);
      ButterKnife.bind(this, dialog);

      CommonUtils.simulateTap(editTextTo);

      ButtonStyler.applyPrimaryButtonStyle(activity, buttonRedeemNow, 5.0F);
      ButtonStyler.applyOutlineButtonStyle(activity, buttonCancel, 5.0F);

      if (!activity.isFinishing()) dialog.show();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @OnClick({R.id.button_redeem_now, R.id.button_cancel})
  public void onClick(View v) {

    switch (v.getId()) {
      case R.id.button_redeem_now:

        // When validation fails, the error text is already set and the dialog stays open for
        // another try.
        if (!validatePhoneNumber()) return;

        textViewError.setText("");
        listener.onRedeem(phoneNumber);

        if (dialog != null) dialog.dismiss();
        break;
      case R.id.button_cancel:
        if (dialog != null) dialog.dismiss();
        break;
    }
  }

  /**
   * Builds phoneNumber as "0" plus the typed text. It then rejects empty input, any result that is
   * not exactly 11 characters, and any number that CommonUtils.isValidPhone refuses. For example,
   * typing 9171234567 gives 09171234567, which has length 11 and goes on to isValidPhone. Typing
   * 917 gives 0917, which has length 4 and shows the 10-digit message. phoneNumber is overwritten
   * even when validation fails.
   */
  private boolean validatePhoneNumber() {

    // The input field holds the number without its leading zero
    phoneNumber = "0" + editTextTo.getText().toString();

    if (!StringUtils.isNotEmpty(editTextTo.getText().toString())) {

      textViewError.setText("Sorry, we didn't catch that." +
          " Please enter your mobile number again.");

      return false;

    } else if (phoneNumber.length() != 11) {

      textViewError.setText("Please make sure the mobile number you " +
          "entered has 10 digits.");

      return false;
    }

    if (!CommonUtils.isValidPhone(phoneNumber)) {
      textViewError.setText("Please make sure the mobile number you " +
          "entered has 10 digits.");
      return false;
    }

    return true;
  }
}
