/*
 * Shows the mobile numbers linked to the signed-in account, each row with a remove button.
 * onCreate binds the views, injects apiService and then asks AccountPresenter to load the list.
 * The presenter gets its requests from fetchAccounts and removeAccount here, which call apiService
 * with the user's headers. showAccounts stores the list both in the field that row clicks read
 * from and in the preferences, then rebuilds the adapter. Requests go out only while
 * logoutDialogHandler.checkCacheCleared() returns false. Leaving by back or by the back icon sets
 * RESULT_OK.
 */
package com.talribex.grewards.view.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.adapters.MenuAdapter;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.listeners.IndexListener;
import com.talribex.grewards.listeners.SelectionListener;
import com.talribex.grewards.model.otp.Mobiles;
import com.talribex.grewards.model.otp.ProfileResponse;
import com.talribex.grewards.presenter.AccountPresenter;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.view.contract.AccountView;

import java.util.ArrayList;
import java.util.List;

/**
 * The mobile numbers linked to this account, each with a remove button. The list is also kept in the preferences the drawer reads.
 */
public class AccountActivity extends GlobeBaseActivity implements AccountView, IndexListener, SelectionListener,
        CustomDialog.DialogActionListener {

    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_loading)
    RelativeLayout layoutLoading;

    /**
     * Set by the app component in onCreate; fetchAccounts and removeAccount need it before any
     * request runs.
     */
    ApiService apiService;

    private AccountPresenter presenter;
    private LogoutDialogHandler logoutDialogHandler;
    private CustomDialog dialog;
    /**
     * Starts empty and is replaced in showAccounts; row positions from the adapter index into this
     * list.
     */
    private ArrayList<Mobiles> accounts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        CommonUtils.lockOrientation(this);
        ButterKnife.bind(this);
        ((GlobeRewardsApplication) getApplication()).getAppComponent().injectAccountActivity(this);
        presenter = new AccountPresenter(this);
        logoutDialogHandler = new LogoutDialogHandler(this);
        dialog = new CustomDialog(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // When checkCacheCleared() returns true, no request is made and the list stays empty.
        if (!logoutDialogHandler.checkCacheCleared()) {
            presenter.loadAccounts(this, UserPreferences.getMobile(this), DevicePreferences.getDeviceUuid(this),
                    "android", UserPreferences.getUserId(this), UserPreferences.getUserToken(this));
        }
    }

    @Override
    public rx.Observable<ProfileResponse> fetchAccounts(String mobile, String deviceId, String os, String userId, String token) {
        return apiService.getAccounts(mobile, deviceId, os, userId, token, "YOUR_API_KEY");
    }

    @Override
    public rx.Observable<ProfileResponse> removeAccount(String mobile, String deviceId, String os, String userId, String token, String linkedMobile) {
        return apiService.deleteAccount(mobile, deviceId, os, userId, token, "YOUR_API_KEY", linkedMobile);
    }

    @Override
    public void showAccounts(ProfileResponse result) {
        // A null mobiles list is replaced with an empty one, so both the saved JSON and the
        // adapter get a list rather than null.
        accounts = result.getUserData().getMobiles();
        if (accounts == null) {
            accounts = new ArrayList<>();
        }
        // The TypeToken keeps the List<Mobiles> element type for Gson, so the saved JSON is an
        // array of Mobiles objects.
        UserPreferences.saveAccounts(this, new Gson().toJson(accounts, new TypeToken<List<Mobiles>>() {}.getType()));
        // The activity is passed as both the IndexListener and the SelectionListener, so row
        // clicks come back to onItemClicked and onPositionSelected.
        recyclerView.setAdapter(new MenuAdapter(this, accounts, this, this, true));
    }

    /**
     * A row's remove button.
     */
    @Override
    public void onItemClicked(int position) {
        // position is looked up in the same list that was given to the adapter; the row's mobile
        // is sent as the number to unlink.
        Mobiles account = accounts.get(position);
        if (!logoutDialogHandler.checkCacheCleared()) {
            presenter.removeAccount(this, UserPreferences.getMobile(this), DevicePreferences.getDeviceUuid(this),
                    "android", UserPreferences.getUserId(this), UserPreferences.getUserToken(this), account.getMobile());
        }
    }

    @Override
    public void onPositionSelected(int position) {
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
        // Each error uses a single OK button; onButtonClick below does nothing, so the button
        // takes no further action here.
        dialog.setTitle(true, "Whoops!");
        dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
        dialog.setPositiveText("OK");
        dialog.showMessage(error);
    }

    @Override
    public void onButtonClick(CustomDialog.ButtonAction buttonAction) {
    }

    @OnClick({R.id.imageView_back})
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // setResult comes before super.onBackPressed, because the default back handling finishes
        // the activity and a result must be set before finish to be delivered.
        setResult(RESULT_OK);
        super.onBackPressed();
        // Called after finishing, so the fade applies to this activity's exit.
        overridePendingTransition(android.R.anim.fade_out, android.R.anim.fade_out);
    }
}
