/*
 * Runs a QR scanner screen that turns scanned text into either a branch selection or a reward
 * lookup. The camera starts on resume once camera permission is granted and stops on pause. Text
 * containing "branch" goes to the host's ScanResultListener; outside category mode, text like
 * "reward:<id>" starts a ProductPresenter request, which calls back into fetchFilteredProducts,
 * and showProducts then opens the first reward found. isCategoryScan arrives as a sticky
 * StatusMessageHolder event, and an EnabledHolder event can open the mobile-entry dialog; both are
 * delivered only between onStart and onStop, while the fragment is registered on the event bus.
 */
package com.talribex.grewards.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.classes.dialog.RedeemDialog;
import com.talribex.grewards.enums.PanelState;
import com.talribex.grewards.event.EnabledHolder;
import com.talribex.grewards.event.StatusMessageHolder;
import com.talribex.grewards.listeners.ScanResultListener;
import com.talribex.grewards.model.product.FilterData;
import com.talribex.grewards.model.product.ProductResponse;
import com.talribex.grewards.presenter.remote.product.ProductPresenter;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.util.PermissionHelper;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.view.activities.ScannerActivity;
import com.talribex.grewards.view.contract.FilteredProductView;
import com.talribex.grewards.view.contract.LabelView;
import com.google.zxing.Result;

import javax.inject.Inject;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class ScannerFragment extends Fragment implements CustomDialog.DialogActionListener,
        RedeemDialog.RedeemListener, LabelView,
        FilteredProductView,
        ZXingScannerView.ResultHandler {

    @BindView(R.id.button_enter_mobile)
    Button buttonEnterMobile;
    @BindView(R.id.scannerView)
    ZXingScannerView scannerView;
    @BindView(R.id.imageView_close)
    ImageView imageViewClose;
    @BindView(R.id.layout_loading)
    RelativeLayout layoutLoading;


    private Activity activity;
    private ProductPresenter productPresenter;
    private PermissionHelper permissionHelper;
    private ScanResultListener productNavigator;
    private CustomDialog dialog;
    /**
     * Stays false until a StatusMessageHolder event arrives; when true, only branch codes are
     * accepted.
     */
    private boolean isCategoryScan;
    private LogoutDialogHandler logoutDialogHandler;
    /**
     * Id cut from the last reward QR code, and used by fetchRewardDetails.
     */
    private String rewardId;
    /**
     * Second presenter, from the presenter2 package; onViewCreated uses it to load products once
     * when the view is created.
     */
    private com.talribex.grewards.presenter2.ProductPresenter rewardPresenter;
    private FilterData filter;

    org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();

    @Inject
    ApiService apiService;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        activity = getActivity();
        ((GlobeRewardsApplication) activity.getApplication()).getAppComponent().injectScannerFragment(this);

        View v = inflater.inflate(
                R.layout.fragment_scanner,
                container,
                false
        );

        ButterKnife.bind(this, v);

        initComponents();

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Its results come back through this fragment's view callbacks.
        rewardPresenter.loadProducts(getContext(),
                UserPreferences.getUserId(getContext()),
                UserPreferences.getUserToken(getContext()),
                UserPreferences.getMobile(getContext()),
                DevicePreferences.getDeviceUuid(getContext()),
                "");
    }

    private void initComponents() {
        permissionHelper = new PermissionHelper(activity);
        dialog = new CustomDialog(activity, this);
        logoutDialogHandler = new LogoutDialogHandler(activity);
        productPresenter = new ProductPresenter(this);
        rewardPresenter = new com.talribex.grewards.presenter2.ProductPresenter(this);
    }

    /**
     * Starts the camera only when permission is already held; otherwise onRequestPermissionsResult
     * calls this again once permission is granted.
     */
    private void startScanIfPermitted() {
        if (permissionHelper.checkCameraPermission()) {
            setScannerState(PanelState.OPEN);
        }
    }

    /**
     * The null check covers calls made when no view is bound. OPEN re-registers this fragment as
     * the result handler before starting the camera.
     */
    public void setScannerState(PanelState state) {
        if (scannerView != null) {
            switch (state) {
                case OPEN:
                    scannerView.setResultHandler(this);
                    scannerView.startCamera();
                    break;
                case CLOSE:
                    scannerView.stopCamera();
                    break;
            }
        }
    }

    private void fetchRewardDetails() {
        if (!logoutDialogHandler.checkCacheCleared()) {
            // the reward lookup is sent with fixed coordinates
            productPresenter.loadProducts(activity,
                    UserPreferences.getMobile(activity),
                    DevicePreferences.getDeviceUuid(activity),
                    "android",
                    UserPreferences.getUserId(activity),
                    UserPreferences.getUserToken(activity),
                    rewardId,
                    14.556,
                    121.0494,
                    filter
            );
        }
    }

    @Override
    public void showProducts(ProductResponse products) {
        // Free rewards come before paid ones, and the first item of the chosen list opens; when
        // both lists are empty nothing happens.
        if (products.getRewards().getFree().size() != 0) {
            productNavigator.openProductDetails(products.getRewards().getFree(), 0);
        } else {
            if (products.getRewards().getPaid().size() != 0) {
                productNavigator.openProductDetails(products.getRewards().getPaid(), 0);
            }

        }
    }

    @Override
    public rx.Observable<String> fetchLabel(String userMobile, String deviceUuid, String userId, String userToken, String key) {
        return apiService.customData(userMobile, deviceUuid, userId, userToken, key, "android");
    }

    @Override
    public rx.Observable<ProductResponse> fetchFilteredProducts(String usermobile, String deviceuuid, String platform, String userid, String usertoken, String subbillercode, double longitude, double latitude, FilterData filter) {
        // Only subbillercode, which carries rewardId, reaches the API; the longitude, latitude and
        // filter arguments are not passed on.
        return apiService.getRewardDetails(usermobile, deviceuuid, platform, userid, usertoken, "", subbillercode);
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_enter_mobile:
                new RedeemDialog(activity, this).show();
                break;
            case R.id.imageView_close:
                productNavigator.close();
                break;

        }
    }

    @Override
    public void handleResult(Result result) {
        // The scan text is trimmed, so a code made only of whitespace falls to the empty-text
        // error.
        String scannedItem = result.toString().trim();
        if (StringUtils.isNotEmpty(scannedItem)) {
            if (isCategoryScan) {
                //if preceding text contains "branch"
                if (scannedItem.contains("branch")) {
                    //call listener
                    productNavigator.onBranchScanned(scannedItem);
                } else {
                    //throw error
                    showScanError("We can't detect the QR code. Please enter the store's mobile number.");
                }
            } else {
                // The branch check runs first, so text with both "branch" and "reward" counts as a
                // branch.
                if (scannedItem.contains("branch")) {
                    productNavigator.onBranchScanned(scannedItem);
                } else if (scannedItem.contains("reward") && scannedItem.split(":").length > 1) {
                    // the reward id follows the first colon
                    rewardId = scannedItem.split(":")[1];
                    // Example: scanning "reward:123" splits into ["reward", "123"], so rewardId
                    // becomes "123"; "reward:1:2" gives "1".
                    fetchRewardDetails();
                } else {
                    //throw error
                    showScanError("We can't detect the QR code. Please enter the store's mobile number.");
                }

            }
        } else {
            showScanError("Please make sure the mobile number you entered has 10 digits.");
        }

    }

    @Override
    public void showProgress() {
        layoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        layoutLoading.setVisibility(View.GONE);
    }

    public void showScanError(String result) {
        // Only the no-connection message switches to two buttons; any other message keeps whatever
        // button mode the dialog had.
        if(result.equals("No internet connection found. Check your connection or try again.")){
            dialog.setButtonMode(CustomDialog.ButtonMode.DOUBLE);
            dialog.setPositiveText("TRY AGAIN");
            dialog.setTitle(true, "Whoops!");
            dialog.showMessage(result);
        }else{
            dialog.setTitle(true, "Whoops!");
            dialog.showMessage(result);
        }

    }

    /**
     * Sticky delivery means a flag posted before this fragment registered in onStart still
     * arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onScanCategoryEvent(StatusMessageHolder statusMessageHolder) {
        isCategoryScan = statusMessageHolder.isValid();
    }

    @Override
    public void showError(String error) {
        dialog.showMessage(error);
    }

    @Override
    public void onRedeem(String input) {
        productNavigator.onMobileEntered(input);
    }

    @Override
    public void onButtonClick(CustomDialog.ButtonAction button) {
        // The scanner pauses its preview after it delivers a result, so any dialog button resumes
        // scanning.
        scannerView.resumeCameraPreview(this);

    }

    /**
     * This subscriber has no thread mode, so it runs on the posting thread; post moves the
     * simulated click onto the button's UI thread.
     */
    @Subscribe
    public void onRedeemItemEvent(EnabledHolder holder) {
        if (holder.isEnabled()) {
            buttonEnterMobile.post(new Runnable() {
                @Override
                public void run() {
                    buttonEnterMobile.performClick();
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, which is enough for the single camera request.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScanIfPermitted();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits both event subscribers to the time
        // the fragment is visible.
        eventBus.register(this);

    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        startScanIfPermitted();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the camera on pause frees it while the screen is hidden; onResume starts it
        // again.
        setScannerState(PanelState.CLOSE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ScannerActivity) {
            productNavigator = ((ScannerActivity) context);
        }
    }
}
