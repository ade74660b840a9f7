/*
 * Shows the terms page fetched through HelpAndSupportPresenter and leaves it through
 * ProfileNavigator when the user taps back or agree. onCreateView runs in a set order: dependency
 * injection, view binding, button styling, presenter, dialog, and last the fetch using stored
 * credentials and the terms slug. fetchHelp supplies the API call, while showHelp, showProgress,
 * hideProgress and showError update the bound views for that request.
 */
package com.talribex.grewards.view.fragments.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.talribex.grewards.listeners.ProfileNavigator;
import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.model.help_and_support.HelpAndSupportData;
import com.talribex.grewards.model.help_and_support.HelpAndSupportResponse;
import com.talribex.grewards.presenter4.HelpAndSupportPresenter;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.util.ButtonStyler;
import com.talribex.grewards.view.activities.ProfileActivity;
import com.talribex.grewards.view.contract.HelpView;

/**
 * The terms and conditions page of the registration form; agreeing ticks the form's terms box.
 */
public class TermsAndConditionsFragment extends Fragment implements HelpView, CustomDialog.DialogActionListener {

    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.textView_title)
    TextView textViewTitle;
    @BindView(R.id.textView_content)
    TextView textViewContent;
    @BindView(R.id.button_agree)
    Button buttonAgree;
    @BindView(R.id.layout_loading)
    RelativeLayout layoutLoading;

    /**
     * Set by the app component's injection at the start of onCreateView; fetchHelp reads it.
     */
    ApiService apiService;

    private Activity activity;
    /**
     * Assigned in onAttach, and only when the host is a ProfileActivity; any other host leaves it
     * null.
     */
    private ProfileNavigator navigator;
    private HelpAndSupportPresenter presenter;
    private CustomDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity must be read first because injection goes through its Application. Injection
        // must then come before the fetch below, which reaches apiService through fetchHelp.
        activity = getActivity();
        ((GlobeRewardsApplication) activity.getApplication()).getAppComponent().injectTermsAndConditionsFragment(this);
        View view = inflater.inflate(R.layout.fragment_terms_and_conditions, container, false);
        // Views are bound before the presenter starts, so layoutLoading and the text views exist
        // when its callbacks arrive.
        ButterKnife.bind(this, view);
        ButtonStyler.applyPrimaryButtonStyle(activity, buttonAgree, 5.0f);
        presenter = new HelpAndSupportPresenter(this);
        // Built before the fetch so that showError can use it if the request fails.
        dialog = new CustomDialog(activity, this);
        // Mobile, user id and token come from UserPreferences and the device id from
        // DevicePreferences; the final slug picks the terms content.
        presenter.fetchHelpAndSupport(activity, UserPreferences.getMobile(activity), DevicePreferences.getDeviceUuid(activity),
                "android", UserPreferences.getUserId(activity), UserPreferences.getUserToken(activity), "terms-and-conditions");
        return view;
    }

    /**
     * The last value names the help page to load.
     */
    @Override
    public rx.Observable<HelpAndSupportResponse> fetchHelp(String mobile, String deviceId, String os, String userId, String token, String slug) {
        // Forwards the arguments unchanged, inserting the fixed key string between token and slug.
        return apiService.getHelpAndSupportDetails(mobile, deviceId, os, userId, token, "YOUR_API_KEY", slug);
    }

    @Override
    public rx.Observable<GenericResponse> submitHelpRequest(String mobile, String deviceId, String os, String userId, String token, String slug, String email) {
        return null;
    }

    @Override
    public void showHelp(HelpAndSupportResponse result) {
        // Only the first entry of the response data is used; its title and its content's text fill
        // the two text views.
        HelpAndSupportData terms = result.getData().get(0);
        textViewTitle.setText(terms.getTitle());
        textViewContent.setText(terms.getContent().getText());
    }

    @Override
    public void showResult(GenericResponse result) {
    }

    @Override
    public void showEmpty() {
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
        // The overlay is hidden here as well, so the error dialog is visible even without a
        // hideProgress call.
        layoutLoading.setVisibility(View.GONE);
        dialog.setTitle(true, "Whoops!");
        dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
        dialog.setPositiveText("OK");
        dialog.showMessage(error);
    }

    @OnClick({R.id.imageView_back, R.id.button_agree})
    public void onClick(View view) {
        // Both views share this handler: agree calls goBackAndCheckTerms, while the back image
        // calls plain goBack.
        switch (view.getId()) {
            case R.id.imageView_back:
                navigator.goBack();
                break;
            case R.id.button_agree:
                navigator.goBackAndCheckTerms();
                break;
        }
    }

    @Override
    public void onButtonClick(CustomDialog.ButtonAction buttonAction) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ProfileActivity) {
            navigator = (ProfileActivity) context;
        }
    }
}
