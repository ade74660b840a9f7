/*
 * onCreate reads the number and the added-account flag from the intent. Submit sends the number,
 * the device id and the pin to VerifyOtpPresenter, with the stored user id only when adding an
 * account, and the presenter draws on fetchProfile or fetchProfileWithPin. showProfile then takes
 * one of three paths. Resend goes through OtpPresenter2 and fetchData, and its answer arrives at
 * showResult3. The sign-in screens are tied through ActivityHolder: this activity stores itself
 * there, and closeSignIn finishes the SendOtpActivity held there.
 */
package com.talribex.grewards.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.ActivityHolder;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.event.AddAccountEvent;
import com.talribex.grewards.event.DashboardNavigationEvent;
import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.model.otp.ProfileResponse;
import com.talribex.grewards.model.otp.UserData;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.LocationPreferences;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.presenter.OtpPresenter2;
import com.talribex.grewards.presenter.startup.VerifyOtpPresenter;
import com.talribex.grewards.util.ButtonStyler;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.util.UserDataStore;
import com.talribex.grewards.view.contract.DataView;
import com.talribex.grewards.view.contract.ProfileView;
import com.goodiebag.pinview.Pinview;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

import rx.Observable;

/**
 * Takes the one-time code sent by SendOtpActivity and checks it (user/verify). A new number goes
 * on to registration, a known one is signed in and sent to the dashboard, and an added number
 * goes back to the dashboard that asked for it.
 */
public class VerifyOtpActivity extends GlobeBaseActivity implements ProfileView, DataView, CustomDialog.DialogActionListener {

  /**
   * Set by the injection call at the start of onCreate; every fetch method reads it.
   */
  @Inject ApiService apiService;

  @BindView(R.id.imageView_back) ImageView imageViewBack;
  @BindView(R.id.pinview_otp) Pinview pinViewOtp;
  @BindView(R.id.textView_resend_code) TextView textViewResendCode;
  @BindView(R.id.button_submit) Button buttonSubmit;
  @BindView(R.id.layout_loading) RelativeLayout layoutLoading;
  @BindView(R.id.textView_invalid_pin) TextView textViewInvalidPin;
  @BindView(R.id.tvVerTitle) TextView tvVerTitle;

  /**
   * Views of the code-delivery choice bound by VerifyOtpGahActivity_ViewBinding.
   */
  RadioButton rbEmail;
  RadioButton rbMobile;
  RadioGroup rgOtpSelection;
  TextView tvAcctNumber;
  TextView tvFooter;
  TextView tvErrorMsg;

  private VerifyOtpPresenter presenter;
  private OtpPresenter2 resendPresenter;
  private CustomDialog dialog;
  /**
   * Taken from the "mobile" extra; it is shown in the title, resent without its first character
   * and sent whole when verifying.
   */
  private String mobileNumber;
  /**
   * From the "added_account" extra, false when missing; it decides whether the current user id is
   * sent and which path showProfile takes.
   */
  private boolean addAccount;
  /**
   * Set once a number has been added, so the dialog's button closes the sign-in screens.
   */
  private boolean accountAdded;
  EventBus eventBus = EventBus.getDefault();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((GlobeRewardsApplication) getApplication()).getAppComponent().injectVerifyOtpActivity(this);
    setContentView(R.layout.activity_verify_otp);
    CommonUtils.lockOrientation(this);

    ButterKnife.bind(this);

    ButtonStyler.applyPrimaryButtonStyle(this, buttonSubmit, 5.0f);

    // Stores this instance in the shared holder, the same holder closeSignIn reads the
    // SendOtpActivity from.
    ActivityHolder.getInstance().setVerifyOtpActivity(this);

    mobileNumber = getIntent().getStringExtra("mobile");
    addAccount = getIntent().getBooleanExtra("added_account", false);
    tvVerTitle.setText("Enter the code we sent to " + mobileNumber);

    presenter = new VerifyOtpPresenter(this);
    resendPresenter = new OtpPresenter2(this);
    dialog = new CustomDialog(this, this);
  }

  public void onClick(View view) {
    // Taps are told apart by view id: back, resend and submit.
    switch (view.getId()) {
      case R.id.imageView_back:
        onBackPressed();
        break;
      case R.id.textView_resend_code:
        textViewInvalidPin.setText("");
        // The presenter takes the ten digits after the leading 0 and adds the 0 again.
        resendPresenter.sendOtp(this, mobileNumber.substring(1), DevicePreferences.getDeviceUuid(this), "android");
        break;
      case R.id.button_submit:
        textViewInvalidPin.setText("");
        // When adding a number, the signed-in user's id goes with the request; for a plain sign-in
        // it is null.
        presenter.verifyOtp(this, mobileNumber, DevicePreferences.getDeviceUuid(this), "android",
            addAccount ? UserPreferences.getUserId(this) : null, pinViewOtp.getValue());
        break;
    }
  }

  @Override
  public Observable<ProfileResponse> fetchProfile(String mobile, String deviceUuid, String type, String pin) {
    return apiService.verifyOtp(mobile, deviceUuid, type, "YOUR_API_KEY", pin);
  }

  @Override
  public Observable<ProfileResponse> fetchProfileWithPin(String mobile, String deviceUuid, String type, String accountUuid, String pin) {
    return apiService.verifyOtpAccount(mobile, deviceUuid, type, accountUuid, "YOUR_API_KEY", pin);
  }

  @Override
  public void showProfile(ProfileResponse result) {
    // Coach marks are switched on only for a real sign-in; adding a number to a signed-in user
    // leaves the settings as they are.
    if (!addAccount) {
      // The first dashboard visit after signing in shows the welcome screen and its coach marks.
      SettingsPreferences.saveCoachMarkSetting(this, true);
      SettingsPreferences.saveViewCoachmark(this, true);
    }

    if (!result.checkIfRegistered()) {
      // A number with no account yet: registration needs the number and the code just checked.
      eventBus.postSticky(new AddAccountEvent(true, addAccount, mobileNumber, pinViewOtp.getValue()));
      startActivity(new Intent(this, ProfileActivity.class));
      closeSignIn();
    } else if (addAccount) {
      // Set before the dialog appears, so its button closes the sign-in screens.
      accountAdded = true;
      dialog.setTitle(false, "");
      dialog.showMessage(result.getMessage());
    } else {
      // Stores the whole profile locally. The "logged_in" log status saved below is what
      // SplashActivity tests at the next launch to go straight to the dashboard.
      UserData data = result.getUserData();
      UserPreferences.saveUserId(this, data.getUuid());
      UserPreferences.saveFirstName(this, data.getFirstName());
      UserPreferences.saveLastName(this, data.getLastName());
      UserPreferences.saveBirthday(this, data.getBirthDate());
      UserPreferences.saveMobile(this, data.getMobile());
      UserPreferences.saveEmail(this, data.getEmail());
      UserPreferences.saveGender(this, data.getGender());
      UserPreferences.saveCity(this, data.getMunicipality());
      UserPreferences.saveProvince(this, data.getProvince());
      UserPreferences.saveUserToken(this, data.getToken());
      UserPreferences.saveBalance(this, data.getBalance());
      UserPreferences.saveLogStatus(this, "logged_in");
      SettingsPreferences.saveSecureRedemption(this, data.isSecure_redemption());
      SettingsPreferences.saveSetPin(this, data.getPin_status());
      LocationPreferences.saveNearbyOffers(this, data.getMunicipality());
      new UserDataStore(this).saveUserData(data);

      // The first flag is true here, where SplashActivity sends false for a user who was already
      // signed in.
      eventBus.postSticky(new DashboardNavigationEvent(true, false));
      startActivity(new Intent(this, DashboardActivity.class));
      closeSignIn();
    }
  }

  /**
   * Finishes this screen and the number entry behind it.
   */
  private void closeSignIn() {
    SendOtpActivity sendOtpActivity = ActivityHolder.getInstance().getSendOtpActivity();
    // With no SendOtpActivity held, only this screen finishes.
    if (sendOtpActivity != null) {
      sendOtpActivity.finish();
    }
    finish();
    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
  }

  @Override
  public void showMessage(String message) {
    // Errors about the code are shown inline under the pin field, not in the dialog.
    textViewInvalidPin.setText(message);
  }

  @Override
  public void showMessage2(String message) {
    // The "true" flag is the same one the other "Whoops!" dialogs pass.
    dialog.setTitle(true, "Whoops!");
    dialog.showMessage(message);
  }

  @Override
  public Observable<GenericResponse> fetchData(String mobile, String deviceUuid, String type) {
    return apiService.sendOtp(mobile, deviceUuid, type, "YOUR_API_KEY");
  }

  /**
   * Answer to a resend: the server's message says whether a new code is on its way.
   */
  @Override
  public void showResult3(GenericResponse genericResponse) {
    // Passes the inverse of the status as the title flag. For example, a failed resend gives true,
    // the same flag the "Whoops!" error dialogs use.
    dialog.setTitle(!genericResponse.getStatus(), "Whoops!");
    dialog.showMessage(genericResponse.getMessage());
  }

  @Override
  public void showWarning(String text) {
    textViewInvalidPin.setText(text);
  }

  @Override
  public void showProgress() {
    buttonSubmit.setEnabled(false);
    layoutLoading.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideProgress() {
    buttonSubmit.setEnabled(true);
    layoutLoading.setVisibility(View.GONE);
  }

  @Override
  public void showEmpty() {}

  @Override
  public void onButtonClick(CustomDialog.ButtonAction action) {
    // Only the added-account dialog closes anything; error and resend dialogs just close
    // themselves.
    if (accountAdded) {
      closeSignIn();
    }
  }
}
