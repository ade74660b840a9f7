/*
 * Shows the settings screen with three switches for push notifications, PIN lock and secure
 * redemption, a change-PIN row and the user's name, and sends each switch change to the server
 * through its own presenter. Push and PIN changes are stored in SettingsPreferences first, while
 * the secure-redemption choice is stored only in showResult4 after the server replies.
 * setPinStatus, setPushNotif and setSecureRedemption send nothing when
 * logoutDialogHandler.checkCacheCleared() returns true. The fragment is the view for these
 * presenters and supplies their Observables from the injected apiService, and navigation goes to
 * the hosting SettingsActivity through navigator.
 */
package com.talribex.grewards.view.fragments.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.listeners.PageActionListener;
import com.talribex.grewards.presenter.PushNotifPresenter;
import com.talribex.grewards.presenter.PreferencePresenter;
import com.talribex.grewards.presenter.ReferralPresenter;
import com.talribex.grewards.presenter2.ProductPresenter;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.view.contract.CountView;
import com.talribex.grewards.view.contract.FlagView;
import com.talribex.grewards.view.contract.LabelView;
import com.talribex.grewards.view.contract.SettingUpdateView;
import com.talribex.grewards.view.activities.SettingsActivity;
import com.kyleduo.switchbutton.SwitchButton;

import rx.Observable;

public class SettingsFragment extends Fragment
        implements CompoundButton.OnCheckedChangeListener, CustomDialog.DialogActionListener, SettingUpdateView,
        FlagView, LabelView, CountView {

    public SettingsFragment(){}

    /**
     * Package-private so SettingsFragment_MembersInjector can set it; onCreateView injects it
     * after binding views and before building the presenters.
     */
    ApiService apiService;

    private PageActionListener navigator;
    private Activity activity;
    /**
     * Used only by setPinStatus.
     */
    private ReferralPresenter pinStatusPresenter;
    private PushNotifPresenter pushNotifPresenter;
    private PreferencePresenter secureRedemptionPresenter;
    private LogoutDialogHandler logoutDialogHandler;
    private CustomDialog dialog;
    private ProductPresenter appInfoPresenter;

    /**
     * Holds the value most recently sent by setSecureRedemption until showResult4 saves it;
     * toggling on and then off before the first reply leaves false pending, so false is what gets
     * saved.
     */
    private boolean pendingSecureRedemption;
    /**
     * True only once loadSwitchStates finishes without an exception; secure-redemption changes are
     * not sent before that.
     */
    private boolean initialized = false;

    @BindView(R.id.imageView_back) ImageView imageViewBack;
    @BindView(R.id.switch_push_notif) SwitchButton switchPushNotif;
    @BindView(R.id.switch_set_pin) SwitchButton switchSetPin;
    @BindView(R.id.switch_secure_redemption) SwitchButton switchSecureRedemption;
    @BindView(R.id.layout_change_pin) RelativeLayout layoutChangePin;
    @BindView(R.id.layout_loading) RelativeLayout layoutLoading;
    @BindView(R.id.textView_name) TextView textView_name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();

        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);

        // Listeners are attached after loadSwitchStates, so restoring the switches sends nothing.
        loadSwitchStates();
        switchPushNotif.setOnCheckedChangeListener(this);
        switchSetPin.setOnCheckedChangeListener(this);
        switchSecureRedemption.setOnCheckedChangeListener(this);

        ((GlobeRewardsApplication)getActivity().getApplication()).getAppComponent().injectSettingsFragment(this);
        // Presenters and logoutDialogHandler are created after the switch listeners are attached,
        // which holds because no user toggle can arrive while onCreateView is still running.
        setUpPresenters();
        updateSecureRedemptionState();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Deferred to onViewCreated so the presenter built in onCreateView exists; the last
        // argument is passed as a fixed string literal.
        appInfoPresenter.loadProducts(getContext(),UserPreferences.getUserId(getContext()), UserPreferences.getUserToken(getContext()),
                UserPreferences.getMobile(getContext()), DevicePreferences.getDeviceUuid(getContext()), "3.2.4");
    }

    private void setUpPresenters() {
        pinStatusPresenter = new ReferralPresenter(this);
        secureRedemptionPresenter = new PreferencePresenter(this);
        pushNotifPresenter = new PushNotifPresenter(this);
        logoutDialogHandler = new LogoutDialogHandler(activity);
        dialog = new CustomDialog(activity, this);
        appInfoPresenter = new ProductPresenter(this);

        setUserName();
    }

    /**
     * Only the admin status "optional" leaves secure redemption switchable; any other value,
     * including another letter case, disables the switch at its restored position.
     */
    private void updateSecureRedemptionState() {
        if(SettingsPreferences.getAdminStatus(activity).equals("optional")){
            switchSecureRedemption.setEnabled(true);
        }else{
            switchSecureRedemption.setEnabled(false);
        }
    }

    /**
     * Any exception is printed and swallowed, leaving initialized false and the switches not yet
     * reached at their layout defaults.
     */
    private void loadSwitchStates() {
        try {
            boolean isPushNotif = SettingsPreferences.isPushNotif(activity);
            switchPushNotif.setChecked(isPushNotif);

            boolean isSecureRedemption = SettingsPreferences.isSecureRedemption(activity);
            switchSecureRedemption.setChecked(isSecureRedemption);

            boolean isSetPin = SettingsPreferences.isSetPin(activity);
            switchSetPin.setChecked(isSetPin);

            SettingsPreferences.isEnableLockscreen(activity);
            if(!isSetPin){
                layoutChangePin.setVisibility(View.GONE);
            }else{
                layoutChangePin.setVisibility(View.VISIBLE);
            }

            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()){
            case R.id.switch_set_pin:
                // Turning the PIN switch on with no saved PIN opens PIN entry through openChangePin
                // and keeps "change PIN" hidden.
                if(b){
                    if(StringUtils.isNotEmpty(SettingsPreferences.getPin(activity))){
                        layoutChangePin.setVisibility(View.VISIBLE);
                    }else{
                        navigator.openChangePin();
                        layoutChangePin.setVisibility(View.GONE);
                    }

                }else{
                    layoutChangePin.setVisibility(View.GONE);
                }

                final String pin = SettingsPreferences.getPin(activity);

                // With no saved PIN, false is stored and sent, but the saveSetPin after this block
                // then stores the switch value b anyway.
                if(StringUtils.isNotEmpty(pin)){
                    SettingsPreferences.saveSetPin(activity, b);
                    setPinStatus(SettingsPreferences.isSetPin(activity));
                } else{
                    SettingsPreferences.saveSetPin(activity, false);
                    setPinStatus(false);
                }

                SettingsPreferences.saveSetPin(activity, b);
                break;
            case R.id.switch_push_notif:
                // Push state is stored before the request and whether or not it is sent, so the
                // local setting follows the switch even when checkCacheCleared() blocks the
                // request.
                SettingsPreferences.savePushNotif(activity, b);
                setPushNotif(b);
                break;
            case R.id.switch_secure_redemption:
                // Nothing is stored here, since showResult4 saves the value after the server
                // replies; with any status other than "optional", or before initialization, the
                // change is dropped.
                if(SettingsPreferences.getAdminStatus(activity).equals("optional") && initialized){
                    setSecureRedemption(b);
                }

                break;
        }
    }

    @OnClick({R.id.imageView_back, R.id.layout_change_pin, R.id.layout_fb_sign_in})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imageView_back:
                navigator.navigateBack();
                break;

            case R.id.layout_change_pin:
                navigator.openChangePin();
                break;

            // The fb sign-in row has no field; the click is logged and then handed to the
            // activity.
            case R.id.layout_fb_sign_in:
                Log.e("OnClick", "fb");
                navigator.signInWithFacebook();
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // navigator stays null for any other host, and both onClick and the PIN switch call into
        // it.
        if (context instanceof SettingsActivity) {
            navigator = (SettingsActivity) context;
        }
    }

    /**
     * status is the stored set-PIN flag when a PIN exists, else false.
     */
    private void setPinStatus(boolean status){
        if(!logoutDialogHandler.checkCacheCleared()){
            pinStatusPresenter.submitPinStatus(activity, UserPreferences.getMobile(activity), DevicePreferences.getDeviceUuid(activity), "android", status);
        }
    }

    private void setSecureRedemption(boolean state){
        pendingSecureRedemption = state;

        if(!logoutDialogHandler.checkCacheCleared()){
            secureRedemptionPresenter.submitPreference(activity, UserPreferences.getMobile(activity), DevicePreferences.getDeviceUuid(activity), "android", UserPreferences.getUserId(activity), UserPreferences.getUserToken(activity), state);
        }
    }

    /**
     * The server takes the flag as an int: true is sent as 1, false as 0.
     */
    private void setPushNotif(boolean state){
        if(!logoutDialogHandler.checkCacheCleared()){
            pushNotifPresenter.updateNotif(activity, UserPreferences.getMobile(activity), DevicePreferences.getDeviceUuid(activity), "android",
                    UserPreferences.getUserId(activity), UserPreferences.getUserToken(activity), state ? 1 : 0);
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showResult(GenericResponse response) {

    }

    /**
     * Every presenter error shows the same titled one-button dialog; onButtonClick ignores the
     * press.
     */
    @Override
    public void showError(String error) {
        dialog.setTitle(true, "Whoops!");
        dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
        dialog.setPositiveText("OK");
        dialog.showMessage(error);
    }

    @Override
    public Observable<GenericResponse> updateNotif(String number, String deviceId, String deviceOs, String fbId, String token, int status) {
        return apiService.updateNotif(number, deviceId, deviceOs, fbId, token, "YOUR_API_KEY", status);
    }

    @Override
    public void showResult4(GenericResponse response) {
        // Saving here rather than on toggle means a failed request leaves the stored preference as
        // it was, while showError does not move the switch back.
        SettingsPreferences.saveSecureRedemption(activity, pendingSecureRedemption);

        dialog.setTitle(false, "Whoops!");
        dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
        dialog.setPositiveText("OK");
        dialog.showMessage(response.getMessage());
    }

    @Override
    public Observable<GenericResponse> updateSetting(String number, String deviceId, String deviceOs, String fbId, String token, boolean status) {
        return apiService.setSecureRedemption(number, deviceId, deviceOs, fbId, token, "YOUR_API_KEY", status);

    }

    @Override
    public void onButtonClick(CustomDialog.ButtonAction buttonAction) {

    }

    @Override
    public Observable<GenericResponse> updatePinStatus(String number, String deviceId, String deviceOs, boolean status) {
        return apiService.setPinStatus(number,deviceId,deviceOs,"YOUR_API_KEY", status);
    }

    public void setUserName() {
        textView_name.setText(UserPreferences.getFbName(activity));
    }

    /**
     * Returns Observable<String> for the LabelView contract, unlike the GenericResponse factories.
     */
    @Override
    public Observable<String> fetchLabel(String number, String deviceId, String deviceOs, String fbId, String token) {
        return apiService.customData(number,deviceId,deviceOs,fbId,token,"android");
    }
}
