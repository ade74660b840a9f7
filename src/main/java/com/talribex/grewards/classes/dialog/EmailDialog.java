/*
 * Prompts for an email address in a dialog and hands a valid entry to the SimpleActionListener.
 * showEmailDialog builds and shows the dialog with the soft keyboard requested. submit validates
 * the text and shows an error under the field until the text passes, then reports it and
 * dismisses.
 */
package com.talribex.grewards.classes.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.R;
import com.talribex.grewards.listeners.SimpleActionListener;
import com.talribex.grewards.util.ButtonStyler;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.util.StringUtils;

public class EmailDialog {

    @BindView(R.id.textView_error) TextView textViewError;
    @BindView(R.id.editText_email) EditText editTextEmail;
    @BindView(R.id.button_submit) Button buttonSubmit;

    private Activity activity;
    private Dialog dialog;
    private SimpleActionListener emailListener;

    public EmailDialog(Activity activity, SimpleActionListener emailListener) {
        this.activity = activity;
        this.emailListener = emailListener;
    }

    public void showEmailDialog(){

        try{
            dialog = new Dialog(activity, R.style.CustomDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_email);
            dialog.setCancelable(true);
            // Asks for the soft keyboard to be shown when the window gets focus, so typing can
            // start at once.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            ButterKnife.bind(this, dialog);

            ButtonStyler.applyPrimaryButtonStyle(activity, buttonSubmit, 5);

            if (!activity.isFinishing())
                dialog.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Bound to the submit button. The dialog stays open on bad input: a blank field shows the
     * missing-address message, and any other text failing CommonUtils.isValidEmail shows the
     * invalid-address one.
     */
    @OnClick
    public void submit(){
        // Guards against a call before showEmailDialog, when the views are still unbound.
        if (dialog != null){
            String email = editTextEmail.getText().toString();

            if (StringUtils.isNotEmpty(email)){
                if (CommonUtils.isValidEmail(email)){
                    textViewError.setText("");
                    emailListener.onTextSubmitted(editTextEmail.getText().toString());
                    dialog.dismiss();
                } else {
                    textViewError.setText("Please enter a valid email address");
                }
            } else {
                textViewError.setText("Whoops! We don't have your email address yet.");
            }
        }
    }
}
