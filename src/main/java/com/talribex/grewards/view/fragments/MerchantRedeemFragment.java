/*
 * Screen for redeeming points at a merchant branch. When its view is created, it reads the
 * fragment arguments and has BranchPresenter look the branch up, either by branch id or by store
 * mobile number, optionally narrowed by a category from a sticky EventBus event. The presenter is
 * built with this fragment as its BranchView: the fragment supplies the Rx requests through
 * fetchBranches and fetchBranchesByCity, and renders outcomes in showBranches, showEmpty,
 * showMessage and showError. Proceed stays disabled until a branch is shown. It then checks the
 * typed points against the stored balance before passing branch and points to the hosting
 * ScannerActivity.
 */
package com.talribex.grewards.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.talribex.grewards.event.StatusMessageHolder;
import com.talribex.grewards.listeners.ScanResultListener;
import com.talribex.grewards.model.scan.BranchResponse;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.presenter.BranchPresenter;
import com.talribex.grewards.util.ButtonStyler;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.view.activities.ScannerActivity;
import com.talribex.grewards.view.contract.BranchView;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * Redeeming at a merchant: looks up the branch from the scanned branch QR ("branch" argument) or
 * the store's mobile number ("mobile" argument), then asks for the points to spend and hands the
 * branch and points to the host.
 */
public class MerchantRedeemFragment extends Fragment implements BranchView, CustomDialog.DialogActionListener {

    /**
     * Filled by the app component's injectMerchantRedeemFragment call in onCreateView. It is null
     * before that call, so the fetch methods depend on onCreateView having run.
     */
    ApiService apiService;

    @BindView(R.id.imageView_close)
    ImageView imageViewClose;
    @BindView(R.id.imageView_product)
    ImageView imageViewProduct;
    @BindView(R.id.textView_product_name)
    TextView textViewProductName;
    @BindView(R.id.textView_product_description)
    TextView textViewProductDescription;
    @BindView(R.id.textView_points)
    TextView textViewPoints;
    @BindView(R.id.editText_points)
    EditText editTextPoints;
    @BindView(R.id.textView_error)
    TextView textViewError;
    @BindView(R.id.button_proceed)
    Button buttonProceed;
    @BindView(R.id.layout_loading)
    RelativeLayout layoutLoading;

    private Activity activity;
    private ScanResultListener listener;
    private BranchPresenter presenter;
    private LogoutDialogHandler logoutDialogHandler;
    private CustomDialog dialog;
    /**
     * The last branch shown, handed to the listener on proceed. Only showBranches enables proceed,
     * and it sets this field first, so the field is non-null whenever onClick reaches the success
     * case.
     */
    private BranchResponse branchResponse;
    /**
     * True when the lookup key came from the "branch" argument, false when it came from "mobile".
     * All four fetch methods branch on it, so loadBranch must set it before the presenter issues a
     * request.
     */
    private boolean byBranchId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection goes through the activity's application, so the activity is fetched before
        // anything else.
        activity = getActivity();
        ((GlobeRewardsApplication) activity.getApplication()).getAppComponent()
                .injectMerchantRedeemFragment(this);

        View view = inflater.inflate(R.layout.fragment_merchant_redeem, container, false);
        ButterKnife.bind(this, view);

        presenter = new BranchPresenter(this);
        logoutDialogHandler = new LogoutDialogHandler(activity);
        dialog = new CustomDialog(activity, this);
        ButtonStyler.applyPrimaryButtonStyle(activity, buttonProceed, 5.0F);
        // The stored balance string is shown as is. onClick parses the same string as an int when
        // it checks the amount.
        textViewPoints.setText(UserPreferences.getBalance(activity));
        buttonProceed.setEnabled(false);
        loadBranch();
        return view;
    }

    private void loadBranch() {
        // When the cache is reported cleared or no arguments were supplied, no lookup starts: no
        // branch ever appears and proceed stays disabled.
        if (logoutDialogHandler.checkCacheCleared() || getArguments() == null) {
            return;
        }
        // The "branch" key takes precedence. If both keys are present, the branch id is used and
        // "mobile" is ignored.
        byBranchId = getArguments().containsKey("branch");
        String id = byBranchId ? getArguments().getString("branch") : getArguments().getString("mobile");
        // A merchant product opened the scanner: only its branches may redeem it.
        StatusMessageHolder category = EventBus.getDefault().getStickyEvent(StatusMessageHolder.class);
        // The category lookup runs only if the sticky event exists, reports valid and carries a
        // non-empty message, and that message is sent as the category. Otherwise the unfiltered
        // lookup runs. Because the event is sticky, one posted before this screen opened still
        // counts.
        if (category != null && category.isValid() && StringUtils.isNotEmpty(category.getMessage())) {
            presenter.loadBranchesByCategory(activity, UserPreferences.getMobile(activity),
                    DevicePreferences.getDeviceUuid(activity), "android",
                    UserPreferences.getUserId(activity), UserPreferences.getUserToken(activity),
                    id, category.getMessage());
        } else {
            presenter.loadBranches(activity, UserPreferences.getMobile(activity),
                    DevicePreferences.getDeviceUuid(activity), "android",
                    UserPreferences.getUserId(activity), UserPreferences.getUserToken(activity),
                    id);
        }
    }

    @Override
    public Observable<BranchResponse> fetchBranches(String mobile, String deviceUuid, String device,
                                                    String userId, String token, String id) {
        // Example: arguments {"branch": "B1"} make byBranchId true, so getBranch is sent "B1".
        // Arguments holding only {"mobile": "S1"} send "S1" to getBranchByMobile instead.
        if (byBranchId) {
            return apiService.getBranch(mobile, deviceUuid, device, userId, token, "YOUR_API_KEY", id);
        }
        return apiService.getBranchByMobile(mobile, deviceUuid, device, userId, token, "YOUR_API_KEY", id);
    }

    /**
     * Makes the same id-or-mobile choice as fetchBranches, and adds the category string to the
     * request.
     */
    @Override
    public Observable<BranchResponse> fetchBranchesByCity(String mobile, String deviceUuid, String device,
                                                          String userId, String token, String id, String category) {
        if (byBranchId) {
            return apiService.getBranchByCategory(mobile, deviceUuid, device, userId, token, "YOUR_API_KEY", id, category);
        }
        return apiService.getBranchByMobileByCategory(mobile, deviceUuid, device, userId, token, "YOUR_API_KEY", id, category);
    }

    /**
     * A retry builds the same request again, so it follows the current value of byBranchId.
     */
    @Override
    public Observable<BranchResponse> retryFetchBranches(String mobile, String deviceUuid, String device,
                                                         String userId, String token, String id) {
        return fetchBranches(mobile, deviceUuid, device, userId, token, id);
    }

    @Override
    public Observable<BranchResponse> retryFetchBranchesByCity(String mobile, String deviceUuid, String device,
                                                               String userId, String token, String id, String category) {
        return fetchBranchesByCity(mobile, deviceUuid, device, userId, token, id, category);
    }

    @Override
    public void showBranches(BranchResponse result) {
        // Stored before the views are filled, so proceed, which is enabled at the end, always has
        // this branch to hand over.
        branchResponse = result;
        // Reads the branch and its merchant straight from the response. The logo is loaded with
        // Picasso only when it is non-empty; otherwise the image view keeps its current content.
        String logo = result.getBranch().getMerchant().getLogo();
        if (StringUtils.isNotEmpty(logo)) {
            Picasso.with(activity).load(logo).into(imageViewProduct);
        }
        textViewProductName.setText(result.getBranch().getName());
        textViewProductDescription.setText(result.getBranch().getMerchant().getName());
        // Clears any earlier not-found or server message once a branch is found.
        textViewError.setText("");
        buttonProceed.setEnabled(true);
    }

    @Override
    public void showEmpty() {
        // Proceed is left unchanged here, so it stays disabled if no branch has been shown yet.
        textViewError.setText("We can't find this store. Please check the store's mobile number.");
    }

    @Override
    public void showMessage(String message) {
        textViewError.setText(message);
    }

    @Override
    public void showError(String error) {
        // Errors use a single-button dialog. Pressing its button reaches onButtonClick, which
        // closes the whole flow.
        dialog.setTitle(true, "Whoops!");
        dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
        dialog.showMessage(error);
    }

    @Override
    public void showProgress() {
        layoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        layoutLoading.setVisibility(View.GONE);
    }

    @OnClick({R.id.imageView_close, R.id.button_proceed})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_close:
                listener.close();
                break;
            case R.id.button_proceed:
                // Trimmed so surrounding spaces do not fail the digits-only check. For example, "
                // 40 " becomes "40".
                String points = editTextPoints.getText().toString().trim();
                // Rejects empty text, anything with a non-digit such as "-5" or "1.5", and "0" or
                // "00", because each of these parses to zero.
                if (!points.matches("[0-9]+") || Integer.parseInt(points) == 0) {
                    textViewError.setText("Please enter the points to redeem.");
                } else if (Integer.parseInt(points) > Integer.parseInt(UserPreferences.getBalance(activity))) {
                    textViewError.setText("You don't have enough points.");
                } else {
                    // Hands the branch and amount to ScannerActivity. This fragment does not
                    // deduct the points itself.
                    listener.onBranchResult(branchResponse, Integer.parseInt(points));
                }
                break;
        }
    }

    @Override
    public void onButtonClick(CustomDialog.ButtonAction buttonAction) {
        // Any dialog button, whatever its action, closes the flow.
        listener.close();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is taken only from a ScannerActivity host, so this fragment expects to live
        // inside that activity.
        if (context instanceof ScannerActivity) {
            listener = (ScannerActivity) context;
        }
    }
}
