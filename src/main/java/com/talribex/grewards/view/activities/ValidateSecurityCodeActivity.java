/*
 * The service id arrives through a sticky subscriber that is registered only while the activity is
 * started. Submit checks that a code was typed and hands it, with the service id and the stored
 * identity, to RequestPresenter, which draws its observable from fetchGeneric. showResult posts
 * the code only when the status is true; otherwise the server's message goes to the error text, as
 * do the messages passed to showError.
 */
package com.talribex.grewards.view.activities;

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
import com.talribex.grewards.event.SearchTextHolder;
import com.talribex.grewards.event.StringHolder;
import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.presenter.request.RequestPresenter;
import com.talribex.grewards.util.ButtonStyler;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.view.contract.GenericView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * Asks for the security code sent for a redemption. The service id comes in the sticky
 * SearchTextHolder; a valid code is posted back as a sticky StringHolder, which lets the
 * redeem screen go on.
 */
public class ValidateSecurityCodeActivity extends GlobeBaseActivity implements GenericView {

    /**
     * Read only by fetchGeneric.
     */
    ApiService apiService;

    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.editText_code)
    EditText editTextCode;
    @BindView(R.id.textView_error)
    TextView textViewError;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.layout_loading)
    RelativeLayout layoutLoading;

    EventBus eventBus = EventBus.getDefault();

    private RequestPresenter presenter;
    /**
     * Holds the text of the last SearchTextHolder delivered, and stays null if none has arrived.
     * The event is never removed from the bus, so it is delivered again at each onStart.
     */
    private String serviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_security_code);
        CommonUtils.lockOrientation(this);
        ButterKnife.bind(this);
        ((GlobeRewardsApplication) getApplication()).getAppComponent().injectValidateSecurityCodeActivity(this);
        ButtonStyler.applyPrimaryButtonStyle(this, buttonSubmit, 5.0F);
        presenter = new RequestPresenter(this);
    }

    @OnClick({R.id.imageView_back, R.id.button_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.button_submit:
                // An empty field shows the prompt and sends nothing; only a non-empty code reaches
                // the presenter.
                if (!StringUtils.isNotEmpty(editTextCode.getText().toString())) {
                    textViewError.setText("Please enter the security code.");
                    return;
                }
                // Clears the previous message before a new attempt.
                textViewError.setText("");
                presenter.sendRequest(this,
                        UserPreferences.getMobile(this),
                        DevicePreferences.getDeviceUuid(this),
                        "android",
                        UserPreferences.getUserId(this),
                        UserPreferences.getUserToken(this),
                        serviceId,
                        editTextCode.getText().toString());
                break;
        }
    }

    @Override
    public Observable<GenericResponse> fetchGeneric(String mobile, String deviceUuid, String device, String userId,
                                                    String token, String serviceId, String code) {
        return apiService.validateSecurityCode(mobile, deviceUuid, device, userId, token, "YOUR_API_KEY", serviceId, code);
    }

    @Override
    public void showResult(GenericResponse result) {
        if (result.getStatus()) {
            // The code is read from the field again and posted sticky, so a subscriber that
            // registers after this screen closes still receives it.
            eventBus.postSticky(new StringHolder(editTextCode.getText().toString()));
            finish();
        } else {
            // A false status keeps the screen open with the server's message shown, so the user
            // can try another code.
            textViewError.setText(result.getMessage());
        }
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
    public void showError(String error) {
        textViewError.setText(error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onServiceIdEvent(SearchTextHolder event) {
        serviceId = event.getText();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart delivers any pending sticky SearchTextHolder at once, before the
        // user can tap submit.
        eventBus.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After onStop, new events are missed until onStart, but a sticky one is delivered again
        // on registration.
        eventBus.unregister(this);
    }
}
