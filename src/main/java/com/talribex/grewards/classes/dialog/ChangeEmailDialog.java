/*
 * Confirmation dialog asking whether to send something to the stored email address.
 * showChangeEmailConfirmation builds the dialog, binds its views, and disables the confirm button
 * when the stored address fails validation. A click on either button reports to the
 * SimpleActionListener and then dismisses the dialog. The argument only appears in the message
 * text; the address handed to the listener is read from UserPreferences at click time.
 */
package com.talribex.grewards.classes.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.R;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.listeners.SimpleActionListener;
import com.talribex.grewards.util.ButtonStyler;
import com.talribex.grewards.util.CommonUtils;

public class ChangeEmailDialog {

    @BindView(R.id.textView_error) TextView textViewError;
    @BindView(R.id.button_yes) Button buttonYes;
    @BindView(R.id.button_change_email) Button buttonChangeEmail;
    @BindView(R.id.textView_message) TextView textViewMessage;

    /**
     * A new dialog is created on each show call; the field is null until then, which onClick
     * checks before dismissing.
     */
    private Dialog dialog;
    private Activity activity;
    private SimpleActionListener emailListener;

    public ChangeEmailDialog(Activity activity, SimpleActionListener emailListener) {
        this.activity = activity;
        this.emailListener = emailListener;
    }

    public void showChangeEmailConfirmation(String email){
        String message = "Do you want to send " + email + " to this email address: \n" + UserPreferences.getEmail(activity);

        try{
            dialog = new Dialog(activity, R.style.CustomDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_change_email);
            dialog.setCancelable(true);

            // Binding must follow setContentView, since it looks up view ids inside the dialog's
            // layout; before it, the annotated fields are null.
            ButterKnife.bind(this, dialog);

            textViewMessage.setText(message);

            ButtonStyler.applyPrimaryButtonStyle(activity, buttonYes, 5f);
            ButtonStyler.applyPrimaryButtonStyle(activity, buttonChangeEmail, 5f);

            // Checks the stored address, not the argument; when the check fails, the confirm
            // button stays disabled and only the change action remains usable.
            if (CommonUtils.isValidEmail(UserPreferences.getEmail(activity))){
                textViewError.setText("");
                ButtonStyler.applyPrimaryButtonStyle(activity, buttonYes, 5f);
            } else {
                showError("Please enter a valid email address");
            }

            // Showing a dialog over a finishing activity would fail with a window token error, so
            // the show is skipped.
            if (!activity.isFinishing())
                dialog.show();

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showError(String message){
        textViewError.setText(message);
        buttonYes.setEnabled(false);
        ButtonStyler.applyDisabledButtonStyle(activity, buttonYes, 5f);
    }

    /**
     * Both buttons route here, and the listener is called before the dialog is dismissed.
     */
    @OnClick({R.id.button_yes, R.id.button_change_email})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.button_yes:
                emailListener.onTextSubmitted(UserPreferences.getEmail(activity));
                break;
            case R.id.button_change_email:
                emailListener.onActionTriggered();
                break;
        }

        if (dialog != null){
            dialog.dismiss();
        }
    }
}
