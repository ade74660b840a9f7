/*
 * Configurable message dialog. Callers first set the button mode, labels, title, learn-more row
 * and cancelability, then call showMessage, which builds a new Dialog from those settings. Certain
 * message texts are recognised and rendered specially, either with tappable links or as fixed text
 * with a bold number. Each button click dismisses the dialog and reports a ButtonAction to the
 * listener, while the learn-more link opens the lock screen activity instead.
 */
package com.talribex.grewards.classes.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.R;
import com.talribex.grewards.util.ButtonStyler;
import com.evdanex.sdk.core.view.LockScreenActivity;

public class CustomDialog {

    @BindView(R.id.textViewMessage) TextView textViewMessage;
    @BindView(R.id.button_positive) Button buttonPositive;
    @BindView(R.id.button_negative) Button buttonNegative;
    @BindView(R.id.textViewLearnMore) TextView textViewLearnMore;
    @BindView(R.id.textViewTitle) TextView textViewTitle;
    @BindView(R.id.rel_lm) RelativeLayout rel_lm;

    private Dialog dialog;
    private Activity activity;
    /**
     * Receives the result of every button press and must be non-null when a button is clicked.
     */
    private DialogActionListener listener;
    /**
     * Set by showMessage so callers can later tell which message this dialog carried; null before
     * the first show.
     */
    private String message;
    /**
     * The defaults give a single OK button, no title, no learn-more row, and a dialog that back
     * presses and outside taps cannot cancel.
     */
    private ButtonMode buttonMode = ButtonMode.SINGLE;
    private String positiveText = "OK";
    private String negativeText = "CANCEL";
    private boolean showTitle = false;
    private boolean showLearnMore = false;
    private boolean cancelable = false;
    private String title = "";
    private MerchantRedeemType redeemType;

    public CustomDialog(Activity activity, DialogActionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * This and the other setters take effect only on the next showMessage call, because the views
     * are configured there.
     */
    public void setButtonMode(ButtonMode buttonMode) {
        this.buttonMode = buttonMode;
    }

    public ButtonMode getButtonMode(){
        return buttonMode;
    }

    public void setRedeemType(MerchantRedeemType type){
        redeemType = type;
    }

    public MerchantRedeemType getRedeemType(){
        return redeemType;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setTitle(boolean showTitle, String title) {
        this.showTitle = showTitle;
        this.title = title;
    }

    public void setShowLearnMore(boolean showLearnMore) {
        this.showLearnMore = showLearnMore;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public String getMessage(){
        return message;
    }

    public void showMessage(String message){
        try {
            dialog = new Dialog(activity, R.style.CustomDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog);
            // Not cancelable unless setCancelable(true) was called, so the user must press a button to leave.
            dialog.setCancelable(cancelable);

            ButterKnife.bind(this, dialog);

            this.message = message;

            // The checks run in order and the first match wins. A message containing the
            // corporate-account notice keeps its text but gets clickable links. Messages
            // containing SMS_POINTS or SHARE_POINTS are replaced entirely by fixed text.
            if (message.contains("Customers using a Globe Corporate account")){
                SpannableString spannableString = new SpannableString(message);
                Linkify.addLinks(spannableString, Linkify.ALL);
                textViewMessage.setMovementMethod(LinkMovementMethod.getInstance());
                textViewMessage.setLinkTextColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.blue));
                textViewMessage.setText(spannableString);
            } else if (message.contains("SMS_POINTS")) {
                textViewMessage.setText(buildSmsPointsMessage());
            } else if (message.contains("SHARE_POINTS")) {
                textViewMessage.setText(buildSharePointsMessage());
            } else {
                textViewMessage.setText(message);
            }

            ButtonStyler.applyPrimaryButtonStyle(activity, buttonPositive, 5f);
            buttonPositive.setText(positiveText);

            // In SINGLE mode the negative button is left untouched, so its visibility comes from
            // the layout.
            if (buttonMode == ButtonMode.DOUBLE){
                ButtonStyler.applyOutlineButtonStyle(activity, buttonNegative, 5f);
                buttonNegative.setText(negativeText);
                buttonNegative.setVisibility(View.VISIBLE);
            }

            if (showTitle){
                textViewTitle.setVisibility(View.VISIBLE);
                textViewTitle.setText(title);
            }

            if(showLearnMore){
                rel_lm.setVisibility(View.VISIBLE);
            }else {
                rel_lm.setVisibility(View.GONE);
            }

            // isShowing is also checked, so the same dialog is not shown twice.
            if (!activity.isFinishing() && !dialog.isShowing()){
                dialog.show();
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void dismissDialog(){
        if (dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * The dialog is dismissed before dispatch, so a listener that calls showMessage again gets a
     * fresh dialog instead of having it closed right away.
     */
    @OnClick({R.id.button_positive, R.id.button_negative, R.id.textViewLearnMore})
    public void onClick(View view){

        dismissDialog();

        switch (view.getId()){
            case R.id.button_positive:

                listener.onButtonClick(ButtonAction.POSITIVE);
                break;
            case R.id.button_negative:
                // The action depends on the button's current label. After setNegativeText("Not
                // Now") the listener receives LC_NEGATIVE; the default "CANCEL" yields NEGATIVE.
                if(buttonNegative.getText().toString().equals("Not Now")){
                    listener.onButtonClick(ButtonAction.LC_NEGATIVE);
                }else {
                    listener.onButtonClick(ButtonAction.NEGATIVE);
                }

                break;
            case R.id.textViewLearnMore:
                // Learn more does not notify the listener; it only starts LockScreenActivity with
                // fade animations.
                Intent i = new Intent(activity, LockScreenActivity.class);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                activity.startActivity(i);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any message containing SMS_POINTS; the number in the middle is made bold by a
     * StyleSpan covering its whole length.
     */
    private static SpannableStringBuilder buildSmsPointsMessage(){
        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString str1 = new SpannableString("A message from ");
        builder.append(str1);

        SpannableString str2= new SpannableString("5550");
        str2.setSpan(new StyleSpan(Typeface.BOLD), 0, "5550".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(str2);

        SpannableString str3 = new SpannableString(" will arrive shortly with your " +
                "latest points balance. Hang on. ");
        builder.append(str3);

        return builder;
    }

    /**
     * Same pattern for SHARE_POINTS, ending with the bold number and no trailing text.
     */
    private static SpannableStringBuilder buildSharePointsMessage(){
        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString str1 = new SpannableString("Please wait for a confirmation\ntext from ");
        builder.append(str1);

        SpannableString str2= new SpannableString("5550");
        str2.setSpan(new StyleSpan(Typeface.BOLD), 0, "5550".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(str2);

        return builder;
    }


    public enum ButtonMode{
        SINGLE, DOUBLE
    }

    public enum ButtonAction{
        POSITIVE, NEGATIVE,LC_POSITIVE, LC_NEGATIVE,
    }

    public enum MerchantRedeemType{
        MERCHANTREDEEMCB
    }

    public interface DialogActionListener{
        void onButtonClick(ButtonAction action);
    }
}
