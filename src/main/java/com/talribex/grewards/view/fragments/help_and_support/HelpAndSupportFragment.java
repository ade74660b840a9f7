/*
 * Shows the help and support topics as a vertical list with dividers. In onCreateView it injects
 * its API service, binds the views, builds the presenter, logout handler and error dialog, and
 * then requests the topics. The presenter calls back fetchHelp to get the network request, and
 * reports the outcome through showHelp, showProgress, hideProgress or showError. A tapped row's
 * position is looked up in the list last shown and passed to the host activity through the
 * listener set in onAttach.
 */
package com.talribex.grewards.view.fragments.help_and_support;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.adapters.HelpAndSupportItemAdapter;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.listeners.HelpAndSupportListener;
import com.talribex.grewards.listeners.SelectionListener;
import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.model.help_and_support.HelpAndSupportData;
import com.talribex.grewards.model.help_and_support.HelpAndSupportResponse;
import com.talribex.grewards.presenter4.HelpAndSupportPresenter;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.view.activities.HelpAndSupportActivity;
import com.talribex.grewards.view.contract.HelpView;

import java.util.ArrayList;

/**
 * The list of help and support entries from the server; a tapped entry goes to the host.
 */
public class HelpAndSupportFragment extends Fragment implements HelpView, SelectionListener, CustomDialog.DialogActionListener {

    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_loading)
    RelativeLayout layoutLoading;

    /**
     * Filled by the application component in onCreateView, before fetchHelp can be called.
     */
    ApiService apiService;

    private Activity activity;
    /**
     * Set only when the host is HelpAndSupportActivity; onItemClicked relies on it.
     */
    private HelpAndSupportListener listener;
    private HelpAndSupportPresenter presenter;
    private LogoutDialogHandler logoutDialogHandler;
    private CustomDialog dialog;
    /**
     * Starts empty and is replaced by the server's list in showHelp; adapter positions index into
     * it.
     */
    private ArrayList<HelpAndSupportData> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection comes before loadHelpAndSupport below, so apiService is set when the presenter
        // asks for the request.
        activity = getActivity();
        ((GlobeRewardsApplication) activity.getApplication()).getAppComponent().injectHelpAndSupportFragment(this);
        View view = inflater.inflate(R.layout.fragment_help_and_support, container, false);
        // Binding must come before the recycler setup and the load, which both use the bound
        // views.
        ButterKnife.bind(this, view);
        presenter = new HelpAndSupportPresenter(this);
        logoutDialogHandler = new LogoutDialogHandler(activity);
        dialog = new CustomDialog(activity, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        loadHelpAndSupport();
        return view;
    }

    private void loadHelpAndSupport() {
        // When checkCacheCleared returns true, no request is made and the list stays empty.
        if (!logoutDialogHandler.checkCacheCleared()) {
            presenter.fetchHelpAndSupport(activity, UserPreferences.getMobile(activity), DevicePreferences.getDeviceUuid(activity),
                    "android", UserPreferences.getUserId(activity), UserPreferences.getUserToken(activity), "YOUR_API_KEY");
        }
    }

    @Override
    public rx.Observable<HelpAndSupportResponse> fetchHelp(String mobile, String deviceId, String os, String userId, String token, String apiKey) {
        // Builds the request from the values the presenter passed in; the presenter gets back the
        // API observable.
        return apiService.getHelpAndSupport(mobile, deviceId, os, userId, token, apiKey);
    }

    @Override
    public rx.Observable<GenericResponse> submitHelpRequest(String mobile, String deviceId, String os, String userId, String token, String slug, String email) {
        return null;
    }

    @Override
    public void showHelp(HelpAndSupportResponse result) {
        // The list reference is swapped together with the adapter, so click positions always match
        // the rows on screen.
        items = result.getData();
        recyclerView.setAdapter(new HelpAndSupportItemAdapter(items, this));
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
        layoutLoading.setVisibility(View.GONE);
        dialog.setTitle(true, "Whoops!");
        dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
        dialog.setPositiveText("OK");
        dialog.showMessage(error);
    }

    @Override
    public void onItemClicked(int position) {
        // The adapter's position indexes the list set in showHelp; for example, tapping the third
        // row passes items.get(2) to the host.
        listener.onHelpItemSelected(items.get(position));
    }

    @OnClick({R.id.imageView_back})
    public void onClick(View view) {
        // Back goes through the activity's normal back handling, not through the listener.
        activity.onBackPressed();
    }

    /**
     * The error dialog only needs to be dismissed, so its buttons need no handling here.
     */
    @Override
    public void onButtonClick(CustomDialog.ButtonAction buttonAction) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // With any other host, listener stays null.
        if (context instanceof HelpAndSupportActivity) {
            listener = (HelpAndSupportActivity) context;
        }
    }
}
