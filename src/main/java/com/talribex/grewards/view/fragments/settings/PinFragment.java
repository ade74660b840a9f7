/*
 * Drives the PIN-entry step of settings: digits typed into a Pinview are checked locally and then
 * sent to the server, and a PIN the server accepts is saved to SettingsPreferences before the
 * hosting SettingsActivity is told through navigator.onPinVerified(). The fragment is the view for
 * both presenters and supplies the Observables for the forgot-PIN and verify-PIN requests.
 * Progress and outcomes come back through showProgress, hideProgress, showMessage, showError and
 * showResult. Each path that would reach a presenter first asks
 * logoutDialogHandler.checkCacheCleared() and does nothing when it returns true.
 */
package com.talribex.grewards.view.fragments.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.FragmentHolder;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.listeners.PageActionListener;
import com.talribex.grewards.presenter.PinPresenter;
import com.talribex.grewards.presenter2.PinEntryPresenter;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.util.ButtonStyler;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.view.contract.AckView;
import com.talribex.grewards.view.contract.MultiRequestView;
import com.talribex.grewards.view.activities.SettingsActivity;
import com.goodiebag.pinview.Pinview;

import rx.Observable;

/**
 * Settings screen that asks for the PIN. The submit button validates locally through
 * verifyPinPresenter, and onPinValid() then sends the verify request through forgotPinPresenter.
 */
public class PinFragment extends Fragment implements View.OnFocusChangeListener, CustomDialog.DialogActionListener,
        MultiRequestView, AckView, Pinview.PinViewEventListener {

    public PinFragment(){
        // empty constructor
    }

    /**
     * Package-private so PinFragment_MembersInjector can assign it; it stays null until
     * onCreateView runs injection.
     */
    ApiService apiService;

    private FragmentHolder fragmentHolder;
    private PinEntryPresenter verifyPinPresenter;
    private PinPresenter forgotPinPresenter;
    private LogoutDialogHandler logoutDialogHandler;
    private CustomDialog dialog;
    /**
     * Set in onAttach only when the host is a SettingsActivity; showResult's verify_pin branch
     * depends on it.
     */
    private PageActionListener navigator;
    private Activity activity;
    /**
     * Latest value read from the Pinview, updated by getPin() and onDataEntered.
     */
    private String pin;

    @BindView(R.id.imageView_back) ImageView imageViewBack;
    @BindView(R.id.textView_invalid_pin) TextView textViewInvalidPin;
    @BindView(R.id.button_submit) Button buttonSubmit;
    @BindView(R.id.layout_pin) LinearLayout layoutPin;
    @BindView(R.id.pinview_otp) Pinview pinViewOtp;
    @BindView(R.id.layout_loading) RelativeLayout layoutLoading;

    /**
     * Injection runs before inflation so that apiService is set before any presenter can call
     * fetchForgotPin or fetchVerifyPin.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        ((GlobeRewardsApplication)activity.getApplication()).getAppComponent().injectPinFragment(this);

        View view = inflater.inflate(R.layout.fragment_pin, container, false);
        ButterKnife.bind(this, view);
        ButtonStyler.applyPrimaryButtonStyle(activity, buttonSubmit, 0.0F);

        setUpComponents();

        return view;
    }


    /**
     * Runs after ButterKnife.bind because it touches bound views. The back arrow is hidden here,
     * and onClick has no case for it, so this screen shows no back button of its own.
     */
    private void setUpComponents() {

        fragmentHolder = FragmentHolder.getInstance();
        fragmentHolder.setPinFragment(this);

        verifyPinPresenter = new PinEntryPresenter(this);
        forgotPinPresenter = new PinPresenter(this);
        logoutDialogHandler = new LogoutDialogHandler(activity);
        dialog = new CustomDialog(activity, this);

        pinViewOtp.setPinViewEventListener(this);
        imageViewBack.setVisibility(View.GONE);
    }

    /**
     * Reads the Pinview on each call instead of using the cached field, so a request or save uses
     * the digits on screen at that moment.
     */
    private String getPin() {
        pin = pinViewOtp.getValue();
        return pin;
    }

    /**
     * Needs no PIN, so unlike submit it skips local validation and goes straight to the presenter
     * with the stored mobile, device UUID, user id and token.
     */
    private void requestForgotPin(){
        if(!logoutDialogHandler.checkCacheCleared()){
            forgotPinPresenter.forgotPin(activity,UserPreferences.getMobile(activity), DevicePreferences.getDeviceUuid(activity),
                   "android", UserPreferences.getUserId(activity), UserPreferences.getUserToken(activity));
        }
    }

    /**
     * Called from onPinValid(), after validatePin has accepted the entered PIN.
     */
    private void requestVerifyPin(){
        if(!logoutDialogHandler.checkCacheCleared()){
            forgotPinPresenter.verifyPin(activity, UserPreferences.getMobile(activity), DevicePreferences.getDeviceUuid(activity),
                    "android", getPin());
        }
    }

    private void setSubmitEnabled(boolean enable){
        buttonSubmit.setEnabled(enable);
    }

    /**
     * Submit stays disabled while a request runs, so repeated taps cannot start parallel requests;
     * hideProgress, showMessage and showError each enable it again.
     */
    @Override
    public void showProgress() {
        setSubmitEnabled(false);
        layoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        setSubmitEnabled(true);
        layoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message) {
        setSubmitEnabled(true);
        textViewInvalidPin.setText(message);
    }

    @Override
    public void showError(String error) {
        setSubmitEnabled(true);

        // Matches one exact message text: only that opens the two-button retry dialog, while any
        // other error, even a reworded connection message, appears inline under the PIN.
        if(error.equals("No internet connection found. Check your connection or try again.")){
            dialog.setButtonMode(CustomDialog.ButtonMode.DOUBLE);
            dialog.setPositiveText("TRY AGAIN");
            dialog.setTitle(true, "Whoops!");
            dialog.showMessage(error);
        }else{
            textViewInvalidPin.setText(error);
        }

    }

    @Override
    public void showResult(String action, GenericResponse response) {
        // For "verify_pin" the PIN is saved only after the server accepted it; every other action
        // just shows the server's message in a one-button dialog.
        if(action.equals("verify_pin")){
            SettingsPreferences.savePin(getActivity(), getPin());
            navigator.onPinVerified();
        }else{
            dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
            dialog.setPositiveText("OK");
            dialog.showMessage(response.getMessage());
        }
    }

    @Override
    public Observable<GenericResponse> fetchForgotPin(String number, String deviceId, String deviceOs, String fbId, String token) {
        return apiService.forgotPin(number,deviceId,deviceOs,fbId, token, "YOUR_API_KEY");
    }

    @Override
    public Observable<GenericResponse> fetchVerifyPin(String number, String deviceId, String deviceOs, String pin) {
        return apiService.verifyPin(number,deviceId,deviceOs,"YOUR_API_KEY", pin);
    }

    @Override
    public Observable<GenericResponse> fetchChangePin(String number, String deviceId, String deviceOs, String pin, String fbId, String token) {
        return null;
    }

    @Override
    public Observable<GenericResponse> fetchSetPin(String number, String deviceId, String deviceOs, String pin) {
        return null;
    }

    @OnClick({R.id.imageView_back, R.id.button_submit, R.id.textView_forgot_pin})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button_submit:
                // When checkCacheCleared() is true nothing is validated, so onPinValid() is never
                // called and no request follows.
                if(!logoutDialogHandler.checkCacheCleared()){
                    verifyPinPresenter.validatePin(activity, getPin());
                }

                break;
            case R.id.textView_forgot_pin:
                requestForgotPin();

                break;
        }
    }

    @Override
    public void onPinValid() {
        requestVerifyPin();
    }

    /**
     * Reacts only when the last dialog was the two-button one from showError; its positive button
     * refreshes the pin field from the Pinview.
     */
    @Override
    public void onButtonClick(CustomDialog.ButtonAction buttonAction) {
        if(dialog.getButtonMode() == CustomDialog.ButtonMode.DOUBLE){
            if(buttonAction == CustomDialog.ButtonAction.POSITIVE){
                getPin();
            }

        }
    }

    /**
     * Clears the inline error when an EditText using this listener gains focus; losing focus and
     * other view types leave the text alone.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(view instanceof EditText){
            if(hasFocus){
                textViewInvalidPin.setText("");
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SettingsActivity) {
            navigator = (SettingsActivity) context;
        }
    }

    /**
     * Undoes the FragmentHolder registration from setUpComponents, which runs only from
     * onCreateView, so a fragment restarted without a new view stays unregistered.
     */
    @Override
    public void onStop() {
        fragmentHolder.clearInstance();
        super.onStop();
    }

    /**
     * Fires as digits are entered; the boolean flag is ignored and only the pin field changes, so
     * nothing is sent until submit is pressed.
     */
    @Override
    public void onDataEntered(Pinview pinview, boolean b) {
        pin = pinview.getValue();

    }
}
