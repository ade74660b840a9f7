/*
 * Lists the "whats-hot" dashboard items from a sticky WhatsHotDataEvent and handles taps on them,
 * sending each tap to the host activity or to a presenter depending on the item type. Five
 * presenters take this fragment as their view. They get their requests as Observables from the
 * fetch methods here, which call ApiService, and they report back through callbacks such as
 * showTenuredStatus, showVoucherStatus, showCampaign and the error methods. Those callbacks open
 * dialogs held in three fields, at most one of each kind at a time, and each field is cleared
 * again in its close or button callback. onCreateView creates the presenters before onStart
 * registers on the EventBus.
 */
package com.talribex.grewards.view.fragments.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.adapters.WhatsHotListAdapter;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.classes.dialog.TenuredDialog;
import com.talribex.grewards.classes.dialog.TenuredVoucherDialog;
import com.talribex.grewards.enums.ProductListType;
import com.talribex.grewards.event.ProductViewEvent;
import com.talribex.grewards.event.ProductTypeHolder;
import com.talribex.grewards.event.WhatsHotDataEvent;
import com.talribex.grewards.listeners.ProductHost;
import com.talribex.grewards.presenter.CampaignBannerHelper;
import com.talribex.grewards.presenter.product.WhatsHotBannerPresenter;
import com.talribex.grewards.presenter.product.WhatsHotRewardPresenter;
import com.talribex.grewards.presenter.product.WhatsHotTenuredPresenter;
import com.talribex.grewards.presenter.product.WhatsHotVoucherPresenter;
import com.talribex.grewards.presenter.product.WhatsHotWeblinkPresenter;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.LocationPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.view.contract.CampaignView;
import com.talribex.grewards.view.contract.TenuredClaimView;
import com.talribex.grewards.view.contract.TenuredVoucherView;
import com.talribex.grewards.view.contract.WhatsHotDialogListener;
import com.talribex.grewards.view.contract.WhatsHotView;
import com.talribex.grewards.model.ApiWrapper;
import com.talribex.grewards.model.CampaignResponse;
import com.talribex.grewards.model.TenureClaimVoucherData;
import com.talribex.grewards.model.TenureClaimVoucherResponse;
import com.talribex.grewards.model.TenureVoucherResponse;
import com.talribex.grewards.model.TenuredResponse;
import com.talribex.grewards.model.dashboard.DashboardData;
import com.talribex.grewards.model.dashboard.DataSet;
import com.talribex.grewards.model.product.VoucherData;
import com.talribex.grewards.model.product.VoucherDataResponse;
import com.talribex.grewards.model.product.WhatsHotData;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.view.activities.ProductActivity;
import com.talribex.grewards.view.activities.WebViewActivity;
import com.nex3z.notificationbadge.NotificationBadge;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WhatsHotFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, CustomDialog.DialogActionListener, WhatsHotListAdapter.ItemClickListener, WhatsHotView, CampaignView, TenuredDialog.TenuredDialogListener, TenuredVoucherDialog.TenuredVoucherDialogListener, TenuredClaimView, TenuredVoucherView, WhatsHotDialogListener {
    @Inject
    ApiService apiService;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.imageView_notification)
    ImageView imageViewNotification;
    @BindView(R.id.badge)
    NotificationBadge mBadge;
    @BindView(R.id.textView_mobile)
    TextView textViewMobile;
    private WhatsHotRewardPresenter rewardPresenter;
    private WhatsHotVoucherPresenter voucherPresenter;
    private WhatsHotBannerPresenter bannerPresenter;
    private WhatsHotTenuredPresenter tenuredPresenter;
    private WhatsHotWeblinkPresenter weblinkPresenter;
    private WhatsHotListAdapter adapter;
    private Activity activity;
    private LogoutDialogHandler logoutDialogHandler;
    private CampaignBannerHelper campaignBannerHelper = new CampaignBannerHelper();
    private ProductHost productHost;
    /**
     * A null value means no dialog of that kind is open. Each one is cleared again in its close or
     * button callback, which allows the next one to be created.
     */
    private CustomDialog dialog = null;
    private TenuredVoucherDialog voucherDialog;
    private TenuredDialog tenuredDialog = null;
    /**
     * whatsHotList and dataSets are filled in the same loop, so item i of the adapter list comes
     * from element i of dataSets; onItemClick relies on this.
     */
    private ArrayList<WhatsHotData> whatsHotList = new ArrayList<WhatsHotData>();
    EventBus eventBus = EventBus.getDefault();
    private ArrayList<DataSet> dataSets = new ArrayList<DataSet>();

    /**
     * The badge shows the saved message count, and it is left untouched when checkCacheCleared
     * returns true.
     */
    private void updateBadge() {
        if (!logoutDialogHandler.checkCacheCleared()) {
            mBadge.setNumber(SettingsPreferences.getMessageCount(activity));
        }
    }

    /**
     * Back and notification are disabled while a presenter loads; hideLoading and showError enable
     * them again.
     */
    private void setButtonsEnabled(boolean enabled) {
        imageViewBack.setEnabled(enabled);
        imageViewNotification.setEnabled(enabled);
    }

    private void initPresenters() {
        logoutDialogHandler = new LogoutDialogHandler(activity);
        rewardPresenter = new WhatsHotRewardPresenter(this);
        voucherPresenter = new WhatsHotVoucherPresenter(this);
        bannerPresenter = new WhatsHotBannerPresenter(this);
        tenuredPresenter = new WhatsHotTenuredPresenter(this);
        weblinkPresenter = new WhatsHotWeblinkPresenter(this);
    }

    @Override
    public void showVoucherStatus(TenureVoucherResponse response) {
        // A status of 2 opens a single-button "already claimed" notice. Any other status opens
        // TenuredVoucherDialog with the response. The null checks keep a second dialog of the same
        // kind from being created while one is open.
        if (response.getData().getStatus() == 2) {
            if (dialog == null) {
                dialog = new CustomDialog(requireActivity(), WhatsHotFragment.this);
                dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
                dialog.setPositiveText("OK");
                dialog.setCancelable(false);
                dialog.setTitle(true, "Sorry!");
                dialog.showMessage("You have already claimed your gift.");
            }
        } else {
            if (voucherDialog == null) {
                voucherDialog = new TenuredVoucherDialog(activity, response, WhatsHotFragment.this);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // productHost is set only for a ProductActivity host, and onItemClick and onClick use it
        // without a check.
        if (context instanceof ProductActivity) {
            productHost = (ProductActivity) context;
        }
    }

    @Override
    public void onRefresh() {
        // The refresh gesture only stops the spinner; no data is requested again.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public rx.Observable<TenuredResponse> fetchTenured(String deviceId, String clientName, String username, String mobile, String token, double latitude, double longitude) {
        // The last argument, "reward" here and "voucher" in fetchVoucherStatus, names the request,
        // and the same tags pick the dialog in showRequestError.
        return apiService.getTenured(deviceId, clientName, username, mobile, token, "YOUR_API_KEY", latitude, longitude, "reward");
    }

    @Override
    public rx.Observable<TenureClaimVoucherResponse> claimVoucher(String deviceId, String clientName, String username, String mobile, String token, String type) {
        return apiService.claimTenuredVoucher(deviceId, clientName, username, mobile, token, "YOUR_API_KEY", type);
    }

    @Override
    public rx.Observable<TenureVoucherResponse> fetchVoucherStatus(String deviceId, String clientName, String username, String mobile, String token, double latitude, double longitude) {
        return apiService.getVoucherTenured(deviceId, clientName, username, mobile, token, "YOUR_API_KEY", latitude, longitude, "voucher");
    }

    @Override
    public void onClose() {
        // Clearing the field lets the next showVoucherStatus open a new voucher dialog.
        if (voucherDialog != null) {
            voucherDialog = null;
        }
    }

    @Override
    public void onUseVoucher(String tenuredCode) {
        // The dialog is dismissed, but the field stays set, so showClaimedVoucher or
        // showRequestError with "voucher" can still reach this dialog when the claim request
        // finishes.
        voucherDialog.dismiss();
        tenuredPresenter.requestVoucherClaim(requireActivity(),
                UserPreferences.getMobile(requireActivity()),
                DevicePreferences.getDeviceUuid(requireActivity()),
                "android",
                UserPreferences.getUserId(requireActivity()),
                UserPreferences.getUserToken(requireActivity()),
                tenuredCode);
    }

    @Override
    public void onSurvey(String tenuredCode) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity is kept here and used later for preferences, presenters and dialogs.
        activity = requireActivity();
        ((GlobeRewardsApplication) requireActivity().getApplication()).getAppComponent().injectWhatsHotFragment(this);
        View view = inflater.inflate(R.layout.fragment_whatshot, container, false);
        ButterKnife.bind(this, view);

        // The presenters are created here, before onStart replays the sticky item list, so a tap
        // on the list always finds them set.
        initPresenters();
        // updateBadge depends on logoutDialogHandler, so initPresenters must run first.
        updateBadge();
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setRefreshing(false);
        ((GlobeRewardsApplication) requireActivity().getApplication()).getAnalytics().setCurrentScreen(requireActivity(), "merchant", null);
        return view;
    }

    @Override
    public void showTenuredStatus(TenuredResponse response, boolean isWhatsHot) {
        // Example: status 2 with isWhatsHot true and no saved flag saves the flag and shows the
        // notice; the next such call finds the flag and shows nothing. The flag is saved even when
        // another dialog is already open, so in that case the notice is never shown.
        if (response.getData().getStatus() == 2) {
            if (isWhatsHot) {
                // the "already claimed" notice is shown only once from this screen
                if (!SettingsPreferences.isBadgeShown(requireActivity())) {
                    SettingsPreferences.saveBadgeShown(requireActivity(), true);
                    if (dialog == null) {
                        dialog = new CustomDialog(requireActivity(), WhatsHotFragment.this);
                        dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
                        dialog.setPositiveText("OK");
                        dialog.setCancelable(false);
                        dialog.setTitle(true, "Sorry!");
                        dialog.showMessage("You have already claimed your gift.");
                    }
                }
            } else {
                if (dialog == null) {
                    dialog = new CustomDialog(requireActivity(), WhatsHotFragment.this);
                    dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
                    dialog.setPositiveText("OK");
                    dialog.setCancelable(false);
                    dialog.setTitle(true, "Sorry!");
                    dialog.showMessage("You have already claimed your gift.");
                }
            }
        } else if (response.getData().getStatus() == 1) {
            if (!isWhatsHot) {
                if (tenuredDialog == null) {
                    tenuredDialog = new TenuredDialog(activity, WhatsHotFragment.this);
                }
            }
        } else {
            if (tenuredDialog == null) {
                tenuredDialog = new TenuredDialog(activity, WhatsHotFragment.this);
            }
        }
    }

    @Override
    public void showError(String error) {
        setButtonsEnabled(true);
        // The connection message is matched by exact text. That case gets a "TRY AGAIN" button,
        // and any other error gets "RETRY". Both dialogs have two buttons and can be cancelled.
        if (error.equals("No internet connection found. Check your connection or try again.")) {
            if (dialog == null) {
                dialog = new CustomDialog(requireActivity(), WhatsHotFragment.this);
                dialog.setButtonMode(CustomDialog.ButtonMode.DOUBLE);
                dialog.setPositiveText("TRY AGAIN");
                dialog.setTitle(true, "Whoops!");
                dialog.showMessage(error);
            }
        } else {
            if (dialog == null) {
                dialog = new CustomDialog(requireActivity(), WhatsHotFragment.this);
                dialog.setTitle(true, "Whoops!");
                dialog.setButtonMode(CustomDialog.ButtonMode.DOUBLE);
                dialog.setPositiveText("RETRY");
                dialog.showMessage(error);
            }
        }
    }

    @Override
    public void showLoading() {
        setButtonsEnabled(false);
    }

    @Override
    public void showCampaignBanner(String imageUrl, String action, String campaignType, String campaignId, String poster) {
        campaignBannerHelper.showBanner(requireActivity(), imageUrl, action, campaignType, campaignId, poster);
    }

    @Override
    public void hideLoading() {
        setButtonsEnabled(true);
    }

    @Override
    public void showCampaign(CampaignResponse campaignResponse, boolean isTenured, boolean isEnabled) {
        // The campaign is shown only when no TenuredDialog is open; otherwise the response is
        // dropped.
        if (tenuredDialog == null) {
            tenuredDialog = new TenuredDialog(requireActivity(), WhatsHotFragment.this);
            tenuredDialog.show(campaignResponse);
        }
    }

    @Override
    public void showRequestError(String error, String type) {
        // The type picks which dialog stops its spinner, and it has to be non-null at that point.
        // Any other type touches neither dialog.
        if (type.equals("reward")) {
            tenuredDialog.hideLoading();
        } else if (type.equals("voucher")) {
            voucherDialog.hideLoading();
        }
        // Unlike showError, these dialogs cannot be cancelled, and errors other than the
        // connection message get a single OK button.
        if (error.equals("No internet connection found. Check your connection or try again.")) {
            if (dialog == null) {
                dialog = new CustomDialog(requireActivity(), WhatsHotFragment.this);
                dialog.setButtonMode(CustomDialog.ButtonMode.DOUBLE);
                dialog.setPositiveText("TRY AGAIN");
                dialog.setTitle(true, "Whoops!");
                dialog.setCancelable(false);
                dialog.showMessage(error);
            }
        } else {
            if (dialog == null) {
                dialog = new CustomDialog(requireActivity(), WhatsHotFragment.this);
                dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
                dialog.setPositiveText("OK");
                dialog.setCancelable(false);
                dialog.setTitle(true, "Yeah... This is awkward.");
                dialog.showMessage(error);
            }
        }
    }

    @Override
    public void onItemClick(WhatsHotData model, int position) {
        // Items with a null type do nothing when tapped.
        if (model.getType() != null) {
            switch (model.getType()) {
                case "deeplink":
                    productHost.openDeepLink(model.getDeepLinkId());
                    break;
                case "browser":
                    productHost.openBrowser(model.getUrl());
                    break;
                case "in-app-weblink":
                    productHost.openWeblink(model.getUrl());
                    break;
                case "merchant":
                    // Example: tapping the third row gives position 2 and opens dataSets.get(2),
                    // the entry that row was built from.
                    productHost.openMerchant(dataSets.get(position));
                    break;
                case "reward":
                    productHost.openReward(dataSets.get(position));
                    break;
                case "category":
                    productHost.openCategory(dataSets.get(position));
                    break;
                // These two types start presenter requests with the stored user, device and
                // location data instead of navigating; the outcome comes back through the
                // presenter callbacks.
                case "917-vouchers":
                    voucherPresenter.fetchVouchers(activity,
                            UserPreferences.getMobile(activity),
                            DevicePreferences.getDeviceUuid(activity),
                            "android",
                            UserPreferences.getUserId(activity),
                            UserPreferences.getUserToken(activity),
                            LocationPreferences.getLatitude(activity),
                            LocationPreferences.getLongitude(requireActivity()));
                    break;
                case "917-rewards":
                    rewardPresenter.fetchRewards(activity,
                            UserPreferences.getMobile(activity),
                            DevicePreferences.getDeviceUuid(activity),
                            "android",
                            UserPreferences.getUserId(activity),
                            UserPreferences.getUserToken(activity),
                            LocationPreferences.getLatitude(activity),
                            LocationPreferences.getLongitude(activity), false);
                    break;
                // Any other non-null type requests a "banner" weblink.
                default:
                    weblinkPresenter.fetchWeblink(requireActivity(),
                            UserPreferences.getMobile(requireActivity()),
                            DevicePreferences.getDeviceUuid(requireActivity()),
                            "android",
                            UserPreferences.getUserId(requireActivity()),
                            UserPreferences.getUserToken(requireActivity()),
                            "banner",
                            false, true);
                    break;
            }
        }
    }

    @Override
    public void onTenuredDialogClosed() {
        // Clearing the field allows a new TenuredDialog in showTenuredStatus or showCampaign.
        if (tenuredDialog != null) {
            tenuredDialog = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick({R.id.imageView_back, R.id.imageView_notification})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                productHost.onBackClicked();
                break;
            case R.id.imageView_notification:
                productHost.onNotificationClicked();
                break;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onWhatsHotFragmentEvent(WhatsHotDataEvent event) {
        // Both lists are emptied first. onStart replays the sticky event every time, and without
        // this each replay would add the same rows again.
        whatsHotList.clear();
        dataSets.clear();
        for (DashboardData dashboardData : event.getData()) {
            // Only entries with the data type "whats-hot" are used; all other entries are skipped.
            if (dashboardData.getDataType().equals("whats-hot")) {
                dataSets.addAll(dashboardData.getDataSet());
                for (DataSet dataSet : dashboardData.getDataSet()) {
                    WhatsHotData whatsHot = new WhatsHotData();
                    whatsHot.setImage(dataSet.getUrl());
                    whatsHot.setName(dataSet.getName());
                    whatsHot.setUuid(dataSet.getUuid());
                    whatsHot.setType(dataSet.getType());
                    whatsHot.setUrl(dataSet.getLink());
                    // The package id of the entry is stored as the deep link id, which onItemClick
                    // passes to openDeepLink.
                    whatsHot.setDeepLinkId(dataSet.getPackage_id());
                    whatsHotList.add(whatsHot);
                }
            }
        }
        // Each event builds a new adapter and layout manager over the refilled list.
        adapter = new WhatsHotListAdapter(whatsHotList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onButtonClick(CustomDialog.ButtonAction event) {
        // Every button closes the dialog, so each one releases the field for the next dialog.
        if (dialog != null) {
            dialog = null;
        }
    }

    @Override
    public void openVoucher(VoucherData voucherData) {
        // The single voucher is wrapped in a one-item list at position 0. The holder event is
        // posted first, then the sticky ProductViewEvent, which VoucherViewFragment receives when
        // it registers in onStart. The new list object never matches its stored list by reference,
        // so the pages are always rebuilt.
        ArrayList<VoucherData> vouchers = new ArrayList<VoucherData>();
        vouchers.add(voucherData);
        eventBus.post(new ProductTypeHolder(ProductListType.TENURED_VIEW_PRODUCT));
        eventBus.postSticky(new ProductViewEvent(vouchers, 0));
    }

    @Override
    public void openWebView(String link) {
        Intent intent = new Intent(requireActivity(), WebViewActivity.class);
        // The link is passed under the extra key "URL".
        intent.putExtra("URL", link);
        startActivity(intent);
    }

    @Override
    public void onClaim(TenureVoucherResponse response) {
        // Requests the banner for the type carried by the claim response.
        bannerPresenter.fetchBanner(requireActivity(),
                UserPreferences.getMobile(requireActivity()),
                DevicePreferences.getDeviceUuid(requireActivity()),
                "android",
                UserPreferences.getUserId(requireActivity()),
                UserPreferences.getUserToken(requireActivity()),
                response.getType());
    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    public void showClaimedVoucher(TenureClaimVoucherData voucherData) {
        // The claimed voucher is shown first, then the dialog's loading state is switched off.
        voucherDialog.showVoucher(voucherData);
        voucherDialog.setLoading(false);
    }

    @Override
    public rx.Observable<VoucherDataResponse> fetchVouchers(String deviceId, String clientName, String username, String mobile, String token, String locale) {
        return apiService.getVouchers(deviceId, clientName, username, mobile, token, "YOUR_API_KEY", locale);
    }

    @Override
    public rx.Observable<ApiWrapper<CampaignResponse>> fetchBannerCampaign(String deviceId, String clientName, String username, String mobile, String token, String locale) {
        return apiService.checkBannerCampaign(deviceId, clientName, username, mobile, token, "YOUR_API_KEY", locale);
    }


    @Override
    public void onDismiss() {

    }
}
