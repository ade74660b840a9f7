/*
 * Shows the rewards awaiting a rating and sends one of three requests, each built as a RateReward
 * from that same list. Each request goes through its own presenter, and each presenter is built
 * with this view. The list is read once in onCreate from a JSON string in preferences; the
 * dialog's Submit, Not now and No thanks all reuse it. The rated flag, set by the last result or
 * error, decides whether closing the message dialog also closes the screen.
 */
package com.talribex.grewards.view.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.adapters.RatingAdapter;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.classes.dialog.RatingDialog;
import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.model.RateReward;
import com.talribex.grewards.model.RatingData;
import com.talribex.grewards.presenter.RateRewardPresenter;
import com.talribex.grewards.presenter.RewardPresenter;
import com.talribex.grewards.presenter.RewardRatingUpdatePresenter;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.ProductPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.util.ButtonStyler;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.view.contract.RewardRatingView;

import java.util.ArrayList;

/**
 * Asks the user to rate the rewards redeemed lately (the list the dashboard stored): rate them
 * now in the rating dialog, be asked again later ("Not now"), or not be asked again ("No thanks").
 */
public class RateActivity extends GlobeBaseActivity implements RewardRatingView, RatingDialog.SubmitListener,
        CustomDialog.DialogActionListener {

    @BindView(R.id.textView_rewards)
    TextView textViewRewards;
    @BindView(R.id.button_rate)
    Button buttonRate;
    @BindView(R.id.button_not_now)
    Button buttonNotNow;
    @BindView(R.id.button_no_thanks)
    Button buttonNoThanks;
    @BindView(R.id.layout_loading)
    RelativeLayout layoutLoading;

    ApiService apiService;

    private RewardPresenter ratePresenter;
    private RewardRatingUpdatePresenter notNowPresenter;
    private RateRewardPresenter noThanksPresenter;
    private LogoutDialogHandler logoutDialogHandler;
    private CustomDialog dialog;
    /**
     * Starts empty so the name loop and the rating adapter have a list even when nothing was
     * stored.
     */
    private ArrayList<RatingData> ratings = new ArrayList<>();
    /**
     * True after a success message and false after an error; only onButtonClick reads it.
     */
    private boolean rated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        CommonUtils.lockOrientation(this);
        ButterKnife.bind(this);
        ((GlobeRewardsApplication) getApplication()).getAppComponent().injectRateActivity(this);
        ButtonStyler.applyPrimaryButtonStyle(this, buttonRate, 5.0f);
        ButtonStyler.applyOutlineButtonStyle(this, buttonNotNow, 5.0f);
        ButtonStyler.applyOutlineButtonStyle(this, buttonNoThanks, 5.0f);
        ratePresenter = new RewardPresenter(this);
        notNowPresenter = new RewardRatingUpdatePresenter(this);
        noThanksPresenter = new RateRewardPresenter(this);
        logoutDialogHandler = new LogoutDialogHandler(this);
        dialog = new CustomDialog(this, this);

        // A JSON array of RatingData; when isNotEmpty is false the empty list is kept, so the
        // rewards text comes out blank.
        String stored = ProductPreferences.getRateProduct(this);
        if (StringUtils.isNotEmpty(stored)) {
            ratings = new Gson().fromJson(stored, new TypeToken<ArrayList<RatingData>>() {}.getType());
        }
        // One reward per line; trim drops the trailing newline, so details "A" and "B" show as
        // "A\nB".
        StringBuilder names = new StringBuilder();
        for (RatingData rating : ratings) {
            names.append(rating.getDetails()).append("\n");
        }
        textViewRewards.setText(names.toString().trim());
    }

    @OnClick({R.id.button_rate, R.id.button_not_now, R.id.button_no_thanks})
    public void onClick(View view) {
        // When checkCacheCleared returns true the click does nothing and no request is sent.
        if (logoutDialogHandler.checkCacheCleared()) return;
        switch (view.getId()) {
            case R.id.button_rate:
                // The adapter is given this same ratings list, and onSubmit later sends that list.
                new RatingDialog(this, this).show(new RatingAdapter(ratings));
                break;
            case R.id.button_not_now:
                notNowPresenter.submitRateRewardUpdate(this, UserPreferences.getMobile(this), DevicePreferences.getDeviceUuid(this),
                        "android", UserPreferences.getUserId(this), UserPreferences.getUserToken(this), new RateReward(ratings));
                // The screen closes right after the request is started, without waiting for its
                // result.
                finish();
                break;
            case R.id.button_no_thanks:
                noThanksPresenter.submitRateReward(this, UserPreferences.getMobile(this), DevicePreferences.getDeviceUuid(this),
                        "android", UserPreferences.getUserId(this), UserPreferences.getUserToken(this), new RateReward(ratings));
                finish();
                break;
        }
    }

    /**
     * Submit in the rating dialog, with the stars given to each reward.
     */
    @Override
    public void onSubmit() {
        ratePresenter.submitReward(this, UserPreferences.getMobile(this), DevicePreferences.getDeviceUuid(this),
                "android", UserPreferences.getUserId(this), UserPreferences.getUserToken(this), new RateReward(ratings));
    }

    /**
     * rateReward, updateRating and deleteRating each call a different endpoint with the same
     * arguments; which one runs depends on which presenter was called.
     */
    @Override
    public rx.Observable<GenericResponse> rateReward(String mobile, String deviceId, String os, String userId, String token, RateReward rateReward) {
        return apiService.rateReward(mobile, deviceId, os, userId, token, "YOUR_API_KEY", rateReward);
    }

    @Override
    public rx.Observable<GenericResponse> updateRating(String mobile, String deviceId, String os, String userId, String token, RateReward rateReward) {
        return apiService.rateNotNow(mobile, deviceId, os, userId, token, "YOUR_API_KEY", rateReward);
    }

    @Override
    public rx.Observable<GenericResponse> deleteRating(String mobile, String deviceId, String os, String userId, String token, RateReward rateReward) {
        return apiService.rateNoThanks(mobile, deviceId, os, userId, token, "YOUR_API_KEY", rateReward);
    }

    @Override
    public void showResult(GenericResponse result) {
        // Marks success so that pressing OK in the message dialog finishes the screen.
        rated = true;
        dialog.setTitle(false, "Whoops!");
        dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
        dialog.setPositiveText("OK");
        dialog.showMessage(result.getMessage());
    }

    @Override
    public void showProgress() {
        layoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        layoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        // Cleared so the screen stays open after an error and the user can try again.
        rated = false;
        dialog.setTitle(true, "Whoops!");
        dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
        dialog.setPositiveText("OK");
        dialog.showMessage(error);
    }

    @Override
    public void onButtonClick(CustomDialog.ButtonAction buttonAction) {
        // Any button closes the screen, but only after a success.
        if (rated) {
            finish();
        }
    }
}
