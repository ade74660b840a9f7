/*
 * Asks for a mobile number in a full-screen, non-cancelable dialog and passes it to a
 * SendListener. The submit button validates the input, which also stores the zero-prefixed number
 * in phoneNumber. Only a valid number clears the error, calls onSend and closes the dialog. The
 * close image only dismisses.
 */
package com.talribex.grewards.classes.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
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

public class SendGiftDialog {

  private Activity activity;
  private Dialog dialog;

  private SendListener listener;

  private String phoneNumber;

  public interface SendListener {

    public void onSend(String to);
  }

  @BindView(R.id.button_submit) Button buttonSubmit;
  @BindView(R.id.textView_error) TextView textViewError;
  @BindView(R.id.editText_to) EditText editTextTo;

  public SendGiftDialog(Activity activity, SendListener listener) {
    this.activity = activity;
    this.listener = listener;
  }

  public void show() {
    try {

      dialog = new Dialog(activity, R.style.CustomDialog);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.dialog_send_gift);
      dialog.setCancelable(false);
      Window window = dialog.getWindow();
      // Match-parent on both axes makes the dialog window fill the screen's width and height.
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      ButterKnife.bind(this, dialog);

      CommonUtils.simulateTap(editTextTo);

      ButtonStyler.applyPrimaryButtonStyle(activity, buttonSubmit, 5.0F);

      if (!activity.isFinishing()) dialog.show();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * imageView_close has no field of its own and is bound here only as a click source.
   */
  @OnClick({R.id.button_submit, R.id.imageView_close})
  public void onClick(View v) {

    switch (v.getId()) {
      case R.id.button_submit:

        // A failed check has already written the error text, so the dialog stays open.
        if (!validatePhoneNumber()) return;

        textViewError.setText("");
        listener.onSend(phoneNumber);

        if (dialog != null) dialog.dismiss();
        break;
      case R.id.imageView_close:
        if (dialog != null) dialog.dismiss();
        break;
    }
  }

  /**
   * Follows the same rule as the redeem dialog: "0" plus the typed text must be exactly 11
   * characters and pass CommonUtils.isValidPhone. Empty input gets its own message. Typing
   * 9171234567 yields 09171234567, which has 11 characters. Typing 91712345678 yields 12
   * characters and is rejected with the 10-digit message.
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
