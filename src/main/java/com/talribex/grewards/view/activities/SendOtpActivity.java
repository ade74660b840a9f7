/*
 * Takes the typed number, sends a one-time code for it and opens the code screen with the number
 * that was sent. Submit hands the trimmed digits to OtpPresenter2, and fetchData makes the API
 * call and remembers the full number. The result comes back through showResult3, showMessage2 or
 * showWarning, and showProgress and hideProgress bracket it. addAccount must be set before submit:
 * the sticky ToggleHolder delivered when registering in onStart sets it; otherwise it stays false
 * and submit signs in.
 */
package com.talribex.grewards.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.ActivityHolder;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.event.ToggleHolder;
import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.model.otp.Mobiles;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.presenter.OtpPresenter2;
import com.talribex.grewards.util.ButtonStyler;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.util.UuidStore;
import com.talribex.grewards.view.contract.DataView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * Asks for the mobile number and has a one-time code sent to it (user/otp), then opens the code
 * entry. Reached from the walkthrough to sign in, or from the dashboard to add a number.
 */
public class SendOtpActivity extends GlobeBaseActivity implements DataView, CustomDialog.DialogActionListener {

  /**
   * Read only in fetchData, so it has to be set before a send starts.
   */
  ApiService apiService;

  @BindView(R.id.imageView_back) ImageView imageViewBack;
  @BindView(R.id.editText_mobile) EditText editTextMobile;
  @BindView(R.id.textView_error) TextView textViewError;
  @BindView(R.id.button_submit) Button buttonSubmit;
  @BindView(R.id.layout_loading) RelativeLayout layoutLoading;

  private OtpPresenter2 presenter;
  private CustomDialog dialog;
  /**
   * Set by the sticky ToggleHolder the dashboard posts when the user adds a number.
   */
  private boolean addAccount;
  /**
   * Set in fetchData and read in showResult3, so the code screen gets the number the request used,
   * not whatever the field holds by then.
   */
  private String mobileNumber;
  EventBus eventBus = EventBus.getDefault();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((GlobeRewardsApplication) getApplication()).getAppComponent().injectSendOtpActivity(this);
    setContentView(R.layout.activity_send_otp);
    CommonUtils.lockOrientation(this);

    ButterKnife.bind(this);

    ButtonStyler.applyPrimaryButtonStyle(this, buttonSubmit, 5.0f);

    ActivityHolder.getInstance().setSendOtpActivity(this);
    UuidStore.ensureStoredId(this);

    presenter = new OtpPresenter2(this);
    dialog = new CustomDialog(this, this);
  }

  @OnClick({R.id.imageView_back, R.id.button_submit})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.imageView_back:
        onBackPressed();
        break;
      case R.id.button_submit:
        // The warning from the previous attempt is cleared before each new send.
        textViewError.setText("");
        CommonUtils.hideKeyboard(this, editTextMobile);
        String number = editTextMobile.getText().toString().trim();
        // Adding a number goes through sendOtpIfNew with whether the number is already stored;
        // signing in always sends.
        if (addAccount) {
          // Stored accounts are compared in full form, so the typed digits get a leading 0 first:
          // typing 9170000000 checks 09170000000.
          presenter.sendOtpIfNew(this, number, DevicePreferences.getDeviceUuid(this), "android", isLinked("0" + number));
        } else {
          presenter.sendOtp(this, number, DevicePreferences.getDeviceUuid(this), "android");
        }
        break;
    }
  }

  /**
   * True when the number is already one of the accounts stored on this device.
   */
  private boolean isLinked(String mobile) {
    // The JSON list is parsed on every call; a stored string that fails isNotEmpty gives false
    // without parsing.
    if (StringUtils.isNotEmpty(UserPreferences.getAccounts(this))) {
      List<Mobiles> accounts = new Gson().fromJson(UserPreferences.getAccounts(this), new TypeToken<List<Mobiles>>(){}.getType());
      for (Mobiles account : accounts) {
        // Comparison is exact string equality on getMobile(), so the same digits without the
        // leading 0 do not match.
        if (mobile.equals(account.getMobile())) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public Observable<GenericResponse> fetchData(String mobile, String deviceUuid, String type) {
    // The presenter hands over the full number ("0" + the ten digits typed).
    mobileNumber = mobile;
    return apiService.sendOtp(mobile, deviceUuid, type, "YOUR_API_KEY");
  }

  @Override
  public void showResult3(GenericResponse genericResponse) {
    // On a true status the code screen opens with the sent number and whether this is an added
    // account; otherwise the server's message is shown in the dialog.
    if (genericResponse.getStatus()) {
      Intent intent = new Intent(this, VerifyOtpActivity.class);
      intent.putExtra("mobile", mobileNumber);
      intent.putExtra("added_account", addAccount);
      startActivity(intent);
      overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    } else {
      showMessage2(genericResponse.getMessage());
    }
  }

  @Override
  public void showMessage2(String message) {
    dialog.setTitle(true, "Whoops!");
    dialog.showMessage(message);
  }

  @Override
  public void showWarning(String text) {
    // Shown inline under the field rather than in the dialog, and wiped on the next submit.
    textViewError.setText(text);
  }

  @Override
  public void showProgress() {
    // Disabling submit while loading keeps a second tap from sending another code until
    // hideProgress enables it again.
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
  public void onButtonClick(CustomDialog.ButtonAction action) {}

  @Override
  protected void onStart() {
    super.onStart();
    // Registering delivers any ToggleHolder already posted, so addAccount is set as the screen
    // starts.
    eventBus.register(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Registration lasts only while the screen is started; onStart registers again when it comes
    // back.
    eventBus.unregister(this);
  }

  /**
   * Removed once read, so a later sign-in is not taken for adding a number.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onAddNumberEvent(ToggleHolder event) {
    addAccount = event.isEnabled();
    eventBus.removeStickyEvent(event);
  }
}
