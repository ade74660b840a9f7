/*
 * Lets the user set a PIN when none is stored, change the stored PIN, or request a forgotten one.
 * It hands itself to a PinValidator and a PinPresenter as their view: the submit button sends the
 * form to the validator, onPinFormValid picks a set or change request, the fetch methods build the
 * ApiService Observables, and the progress, result and error callbacks update the screen.
 * pinUpdated links the result dialog to navigation, so only a successful request closes the screen
 * when the dialog button is pressed. Most actions first check
 * logoutDialogHandler.checkCacheCleared and do nothing when it returns true.
 */
package com.talribex.grewards.view.fragments.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.enums.PinStep;
import com.talribex.grewards.listeners.PageActionListener;
import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.presenter.PinPresenter;
import com.talribex.grewards.presenter2.PinValidator;
import com.talribex.grewards.util.ButtonStyler;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.view.contract.ActionView;
import com.talribex.grewards.view.contract.MultiRequestView;
import com.talribex.grewards.view.activities.SettingsActivity;

public class ChangePinFragment extends Fragment implements CustomDialog.DialogActionListener,
        MultiRequestView, ActionView {

    @BindView(R.id.imageView_back)
    ImageView imageViewBack;

    @Inject
    ApiService apiService;

    @BindView(R.id.textView_current_pin)
    TextView textViewCurrentPin;

    @BindView(R.id.textView_nominate_pin)
    TextView textViewNominatePin;

    @BindView(R.id.textView_confirm_pin)
    TextView textViewConfirmPin;

    @BindView(R.id.editText_current_pin)
    EditText editTextCurrentPin;

    @BindView(R.id.editText_nominate_pin)
    EditText editTextNominatePin;

    @BindView(R.id.editText_confirm_pin)
    EditText editTextConfirmPin;

    @BindView(R.id.textView_forgot_pin)
    TextView textViewForgotPin;

    @BindView(R.id.button_submit)
    Button buttonSubmit;

    @BindView(R.id.layout_current_pin)
    LinearLayout layoutCurrentPin;

    @BindView(R.id.layout_loading)
    RelativeLayout layoutLoading;

    @BindView(R.id.textView_current_error)
    TextView textViewCurrentError;

    @BindView(R.id.textView_nominate_error)
    TextView textViewNominateError;

    @BindView(R.id.textView_confirm_error)
    TextView textViewConfirmError;

    @BindView(R.id.textView_title)
    TextView textViewTitle;

    private CustomDialog dialog;

    private Activity activity;

    private PageActionListener navigator;

    private LogoutDialogHandler logoutDialogHandler;

    /**
     * Set by refreshPinState and recomputed in onPinFormValid from the stored PIN; it decides
     * whether the current-PIN row is shown and is passed to the validator.
     */
    private boolean hasExistingPin;

    private PinValidator pinSubmitter;

    private PinPresenter pinApiController;

    /**
     * True only after showResult, and set back to false by showError and showDialog; onButtonClick
     * reads it to decide whether to leave the screen.
     */
    private boolean pinUpdated = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // activity is stored first because injection, button styling and every helper built in
        // initPresenters need it.
        activity = getActivity();
        ((GlobeRewardsApplication) activity.getApplication()).getAppComponent().injectChangePinFragment(this);
        View view = inflater.inflate(R.layout.fragment_change_pin, container, false);
        // Views must be bound before clearPinFields and refreshPinState, which both write to them.
        ButterKnife.bind(this, view);
        ButtonStyler.applyPrimaryButtonStyle(activity, buttonSubmit, 5.0F);
        initPresenters();
        clearPinFields();
        refreshPinState();
        return view;
    }

    private void initPresenters() {
        pinSubmitter = new PinValidator(this);
        pinApiController = new PinPresenter(this);
        dialog = new CustomDialog(activity, this);
        logoutDialogHandler = new LogoutDialogHandler(activity);
    }

    private void clearPinFields() {
        editTextCurrentPin.setText("");
        editTextNominatePin.setText("");
        editTextConfirmPin.setText("");
    }

    /**
     * Example: with a mobile number saved but no stored PIN, the title becomes set_pin, the
     * current-PIN row and forgot link are hidden, and the nominate field gets the tap. With no
     * mobile number, only the cache check runs and hasExistingPin keeps its previous value.
     */
    private void refreshPinState() {
        String mobile = UserPreferences.getMobile(activity);
        if (StringUtils.isNotEmpty(mobile)) {
            final String PIN = SettingsPreferences.getPin(activity);
            hasExistingPin = StringUtils.isNotEmpty(PIN);
            if (!hasExistingPin) {
                textViewTitle.setText(getResources().getString(R.string.set_pin));
                layoutCurrentPin.setVisibility(View.GONE);
                textViewForgotPin.setVisibility(View.GONE);
                CommonUtils.simulateTap(editTextNominatePin);
            } else {
                textViewTitle.setText(getResources().getString(R.string.change_pin));
                layoutCurrentPin.setVisibility(View.VISIBLE);
                textViewForgotPin.setVisibility(View.VISIBLE);
                CommonUtils.simulateTap(editTextCurrentPin);
            }
        }
        else {
            logoutDialogHandler.checkCacheCleared();
        }
    }

    /**
     * The back icon is also disabled, so the user cannot leave while a request is in progress.
     */
    private void setInputsEnabled(final boolean isEnabled) {
        editTextCurrentPin.setEnabled(isEnabled);
        editTextNominatePin.setEnabled(isEnabled);
        editTextConfirmPin.setEnabled(isEnabled);
        textViewForgotPin.setEnabled(isEnabled);
        buttonSubmit.setEnabled(isEnabled);
        imageViewBack.setEnabled(isEnabled);
    }

    private void requestForgotPin() {
        if (!logoutDialogHandler.checkCacheCleared()) {
            // Sends the user id and token along with the mobile number, device id and the fixed
            // device type "android"; no PIN field is read.
            pinApiController.forgotPin(
                    activity,
                    UserPreferences.getMobile(activity),
                    DevicePreferences.getDeviceUuid(activity),
                    "android",
                    UserPreferences.getUserId(activity),
                    UserPreferences.getUserToken(activity)
            );
        }
    }

    private void requestSetPin() {
        if (!logoutDialogHandler.checkCacheCleared()) {
            // Only the nominated PIN is sent; the confirm field plays no part in this request.
            pinApiController.setPin(
                    activity,
                    UserPreferences.getMobile(activity),
                    DevicePreferences.getDeviceUuid(activity),
                    "android",
                    editTextNominatePin.getText().toString()
            );
        }
    }

    private void requestChangePin() {
        if (!logoutDialogHandler.checkCacheCleared()) {
            // Sends all three fields, so the current, new and confirmation PINs all reach the
            // presenter.
            pinApiController.changePin(
                    activity,
                    UserPreferences.getMobile(activity),
                    DevicePreferences.getDeviceUuid(activity),
                    "android",
                    editTextCurrentPin.getText().toString(),
                    editTextNominatePin.getText().toString(),
                    editTextConfirmPin.getText().toString()
            );
        }
    }

    private void clearErrors() {
        textViewCurrentError.setText("");
        textViewNominateError.setText("");
        textViewConfirmError.setText("");
        textViewCurrentError.setVisibility(View.GONE);
        textViewNominateError.setVisibility(View.GONE);
        textViewConfirmError.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        setInputsEnabled(false);
        layoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        setInputsEnabled(true);
        layoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void showError(String errorMessage) {
        // Inputs are re-enabled so the user can fix the form, and pinUpdated is cleared so closing
        // the dialog keeps the screen open.
        pinUpdated = false;
        setInputsEnabled(true);
        dialog.setTitle(true, "Whoops!");
        dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
        dialog.showMessage(errorMessage);
    }

    @Override
    public void showResult(String request, GenericResponse response) {
        pinUpdated = true;
        // A forgot-PIN request carries no new PIN, so only set and change results store the
        // nominated PIN locally.
        if (!request.equals("forgot_pin")) {
            SettingsPreferences.savePin(activity, editTextNominatePin.getText().toString());
        }
        dialog.setTitle(false, "Whoops!");
        dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
        dialog.setPositiveText("OK");
        dialog.showMessage(response.getMessage());
    }

    @Override
    public void showDialog(PinStep pinStep, String message) {
        // Every step is handled the same way here: inputs come back and the message is shown under
        // the "Whoops!" title.
        pinUpdated = false;
        setInputsEnabled(true);
        switch (pinStep) {
            case CURRENT_PIN:
                dialog.setTitle(true, "Whoops!");
                dialog.showMessage(message);
                break;
            case NOMINATE_PIN:
                dialog.setTitle(true, "Whoops!");
                dialog.showMessage(message);
                break;
            case CONFIRM_PIN:
                dialog.setTitle(true, "Whoops!");
                dialog.showMessage(message);
                break;
        }
    }

    @Override
    public rx.Observable<GenericResponse> fetchForgotPin(String mobile, String deviceUuid, String deviceType, String userId, String userToken) {
        // The API key goes last here, but fetchSetPin and fetchChangePin pass it fourth, before
        // the PINs.
        return apiService.forgotPin(
                mobile,
                deviceUuid,
                deviceType,
                userId,
                userToken,
                "YOUR_API_KEY"
        );
    }

    @Override
    public rx.Observable<GenericResponse> fetchSetPin(String mobile, String devUuid, String type, String pin) {
        return apiService.setPin(
                mobile,
                devUuid,
                type,
                "YOUR_API_KEY",
                pin);
    }

    @Override
    public rx.Observable<GenericResponse> fetchVerifyPin(String mobile, String devUuid, String type, String pin) {
        return null;
    }

    @Override
    public rx.Observable<GenericResponse> fetchChangePin(String mobile, String devUuid, String type, String pin, String nominatePin, String confirmPin) {
        return apiService.changePin(
                mobile,
                devUuid,
                type,
                "YOUR_API_KEY",
                pin,
                nominatePin,
                confirmPin);
    }

    @Override
    public void onPinFormValid() {
        // The stored PIN is read again instead of trusting the field. Example: after a successful
        // set, showResult saves the PIN, so the next valid submit goes to requestChangePin.
        hasExistingPin = StringUtils.isNotEmpty(SettingsPreferences.getPin(activity));
        if (!hasExistingPin) {
            requestSetPin();
        }
        else {
            requestChangePin();
        }
    }

    @OnClick({R.id.imageView_back, R.id.textView_forgot_pin, R.id.button_submit,
            R.id.textView_current_pin, R.id.textView_nominate_pin, R.id.textView_confirm_pin})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.imageView_back:
                navigator.navigateBack();
                break;

            case R.id.textView_current_pin:
                // The show/hide toggle works only when the field has text; an empty field leaves
                // both the input type and the label unchanged.
                if (StringUtils.isNotEmpty(editTextCurrentPin.getText().toString())) {
                    // The label's current text is the state: "show" switches to plain digits and
                    // the label becomes "hide"; otherwise it switches back to masked digits.
                    if (textViewCurrentPin.getText().toString().equals(getResources().getString(R.string.show))) {
                        editTextCurrentPin.setInputType(InputType.TYPE_CLASS_NUMBER);
                        textViewCurrentPin.setText(getResources().getString(R.string.hide));
                        // Changing the input type can move the cursor, so it is put back at the
                        // end of the text.
                        editTextCurrentPin.setSelection(editTextCurrentPin.length());
                    }
                    else {
                        editTextCurrentPin.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
                        textViewCurrentPin.setText(getResources().getString(R.string.show));
                        editTextCurrentPin.setSelection(editTextCurrentPin.length());
                    }
                }
                break;

            case R.id.textView_nominate_pin:
                if (StringUtils.isNotEmpty(editTextNominatePin.getText().toString())) {
                    if (textViewNominatePin.getText().toString().equals(getResources().getString(R.string.show))) {
                        editTextNominatePin.setInputType(InputType.TYPE_CLASS_NUMBER);
                        textViewNominatePin.setText(getResources().getString(R.string.hide));
                        editTextNominatePin.setSelection(editTextNominatePin.length());
                    }
                    else {
                        editTextNominatePin.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
                        textViewNominatePin.setText(getResources().getString(R.string.show));
                        editTextNominatePin.setSelection(editTextNominatePin.length());
                    }
                }
                break;

            case R.id.textView_confirm_pin:
                if (StringUtils.isNotEmpty(editTextConfirmPin.getText().toString())) {
                    if (textViewConfirmPin.getText().toString().equals(getResources().getString(R.string.show))) {
                        editTextConfirmPin.setInputType(InputType.TYPE_CLASS_NUMBER);
                        textViewConfirmPin.setText(getResources().getString(R.string.hide));
                        editTextConfirmPin.setSelection(editTextConfirmPin.length());
                    }
                    else {
                        editTextConfirmPin.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
                        textViewConfirmPin.setText(getResources().getString(R.string.show));
                        editTextConfirmPin.setSelection(editTextConfirmPin.length());
                    }
                }
                break;

            case R.id.textView_forgot_pin:
                requestForgotPin();
                break;

            case R.id.button_submit:
                // Old error texts are cleared before the new validation runs, so only messages
                // from this attempt stay visible.
                clearErrors();
                if (!logoutDialogHandler.checkCacheCleared()) {
                    // hasExistingPin is passed as refreshPinState last computed it, matching
                    // whether the current-PIN row is visible.
                    pinSubmitter.validatePinForm(
                            activity,
                            editTextCurrentPin.getText().toString(),
                            editTextNominatePin.getText().toString(),
                            editTextConfirmPin.getText().toString(),
                            hasExistingPin
                    );
                }
                break;
        }
    }

    @Override
    public void onButtonClick(CustomDialog.ButtonAction buttonAction) {
        // Any dialog button lands here; after an error the dialog simply closes, and after a
        // success the fields are emptied and the host is told the action finished.
        if (pinUpdated) {
            clearPinFields();
            navigator.onActionCompleted();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // navigator stays null unless the host is a SettingsActivity, and the back and completion
        // paths use it.
        if (context instanceof SettingsActivity) {
            navigator = (SettingsActivity) context;
        }
    }

    @Override
    public void onStop() {
        // Hides the soft keyboard before the fragment stops, so it does not stay open over the
        // next screen.
        CommonUtils.hideKeyboard(activity, editTextNominatePin);
        super.onStop();
    }
}
