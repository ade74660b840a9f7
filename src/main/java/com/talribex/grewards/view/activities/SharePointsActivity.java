/*
 * Sends points to another number or asks another number for points, depending on the intent
 * action. onCreate reads the action and the notification extras and fills the title, button and
 * balance. A sticky PointsRequestEvent, delivered when registering in onStart, can fill in the
 * number and the amount. Submit validates through SharePointsPresenter, and fetchItems calls the
 * request or share endpoint for the same action. The done flag, set by whichever message method
 * the result reaches, decides whether the dialog's OK closes the screen.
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
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.event.PointsRequestEvent;
import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.presenter.SharePointsPresenter;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.util.ButtonStyler;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.view.contract.ItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shares points with another mobile number (action_share_points) or asks another number for
 * points (action_request_points). A points request received as a notification fills in the
 * requester and the amount.
 */
public class SharePointsActivity extends GlobeBaseActivity implements ItemView, CustomDialog.DialogActionListener {

    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.textView_title)
    TextView textViewTitle;
    @BindView(R.id.textView_points)
    TextView textViewPoints;
    @BindView(R.id.editText_mobile)
    EditText editTextMobile;
    @BindView(R.id.editText_points)
    EditText editTextPoints;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.layout_loading)
    RelativeLayout layoutLoading;

    ApiService apiService;
    EventBus eventBus = EventBus.getDefault();

    private SharePointsPresenter presenter;
    private LogoutDialogHandler logoutDialogHandler;
    private CustomDialog dialog;
    /**
     * Any action other than action_request_points, null included, is treated as sharing in the
     * title, button and endpoint.
     */
    private String action;
    private boolean fromPush;
    /**
     * Only read when fromPush is true; a missing extra gives false.
     */
    private boolean isForeground;
    /**
     * Set to true by showMessage and to false by showMessage2, then read by onButtonClick when the
     * dialog's button is pressed.
     */
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_points);
        CommonUtils.lockOrientation(this);
        // Bound before the title, button and balance views are set below, which need the fields
        // filled.
        ButterKnife.bind(this);
        ((GlobeRewardsApplication) getApplication()).getAppComponent().injectSharePointsActivity(this);
        ButtonStyler.applyPrimaryButtonStyle(this, buttonSubmit, 5.0f);
        presenter = new SharePointsPresenter(this);
        logoutDialogHandler = new LogoutDialogHandler(this);
        dialog = new CustomDialog(this, this);
        action = getIntent().getAction();
        // Only a screen opened from a notification carries isForeground.
        fromPush = getIntent().hasExtra("isForeground");
        isForeground = getIntent().getBooleanExtra("isForeground", false);
        textViewTitle.setText(getString("action_request_points".equals(action) ? R.string.request_points : R.string.share_points));
        buttonSubmit.setText(getString("action_request_points".equals(action) ? R.string.request_points : R.string.share_points));
        // The balance is shown exactly as stored, with no formatting.
        textViewPoints.setText(UserPreferences.getBalance(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPointsRequestEvent(PointsRequestEvent event) {
        // Delivered when registering in onStart, after onCreate has bound the two fields it fills.
        String mobile = event.getMobile();
        // The field takes the ten digits after the leading 0.
        if (mobile != null && mobile.startsWith("0")) {
            // For example, 09170000000 becomes 9170000000; a number without a leading 0 is left as
            // it is.
            mobile = mobile.substring(1);
        }
        editTextMobile.setText(mobile);
        // The amount goes in as text, for example 50 becomes "50".
        editTextPoints.setText(String.valueOf(event.getPoints()));
        // Removed so the next opening of this screen does not fill in the same request again.
        eventBus.removeStickyEvent(event);
    }

    @OnClick({R.id.imageView_back, R.id.button_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                onBackPressed();
                break;
            case R.id.button_submit:
                String number = editTextMobile.getText().toString();
                String points = editTextPoints.getText().toString();
                // Validation runs first and short-circuits, so checkCacheCleared is reached only
                // for valid input, and a true result blocks the send.
                if (presenter.validateInput(this, number, points, action) && !logoutDialogHandler.checkCacheCleared()) {
                    // Sends the user's own number, device and session, with the target in full
                    // form: typing 9170000000 sends 09170000000.
                    presenter.submitSharePoints(this, UserPreferences.getMobile(this), DevicePreferences.getDeviceUuid(this),
                            "android", UserPreferences.getUserId(this), UserPreferences.getUserToken(this), "0" + number, points);
                }
                break;
        }
    }

    @Override
    public rx.Observable<GenericResponse> fetchItems(String mobile, String deviceId, String os, String userId, String token, String targetMobile, String points) {
        // The endpoint follows the same action that set the title, so request and share screens
        // never cross.
        if ("action_request_points".equals(action)) {
            return apiService.requestPoints(mobile, deviceId, os, userId, token, "YOUR_API_KEY", targetMobile, points);
        }
        return apiService.sharePoints(mobile, deviceId, os, userId, token, "YOUR_API_KEY", targetMobile, points);
    }

    @Override
    public void showProgress() {
        // Disabling submit while loading keeps a second tap from sending again until hideProgress
        // enables it.
        buttonSubmit.setEnabled(false);
        layoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        buttonSubmit.setEnabled(true);
        layoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void showMessage2(String message) {
        // done is false, so pressing OK leaves the form open to be corrected.
        done = false;
        dialog.setTitle(true, "Whoops!");
        dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
        dialog.setPositiveText("OK");
        dialog.showMessage(message);
    }

    @Override
    public void showMessage(String message) {
        // done is true, so pressing OK closes the screen through onBackPressed.
        done = true;
        dialog.setTitle(false, "Whoops!");
        dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
        dialog.setPositiveText("OK");
        dialog.showMessage(message);
    }

    @Override
    public void onButtonClick(CustomDialog.ButtonAction buttonAction) {
        if (done) {
            onBackPressed();
        }
    }

    /**
     * Opened from a notification while the app was closed, back starts the app from the splash
     * screen.
     */
    @Override
    public void onBackPressed() {
        // Example: opened from a notification with isForeground false, the splash screen starts
        // and this one finishes; without the extra, this screen only finishes.
        if (fromPush && !isForeground) {
            startActivity(new Intent(this, SplashActivity.class));
        }
        finish();
        overridePendingTransition(android.R.anim.fade_out, android.R.anim.fade_out);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering delivers any PointsRequestEvent already posted, after onCreate has bound the
        // views.
        eventBus.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }
}
