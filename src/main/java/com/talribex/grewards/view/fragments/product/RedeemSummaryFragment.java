/*
 * Shows a summary of one pending redemption (a catalog product, a partner-account product, or a
 * merchant points payment) and submits it. Display data comes from sticky EventBus events, which
 * set the product, account number or branch and compute the remaining points from the stored
 * balance. Confirm either asks for a security code first and continues when a StringHolder event
 * arrives, or calls the presenter that matches redeemType directly. Presenters call back into this
 * fragment both for the Observable that performs each API call and for the UI result. On success
 * the consumer is reloaded, a default rating entry is stored and a RedeemSuccess goes to the host
 * activity.
 */
package com.talribex.grewards.view.fragments.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.classes.dialog.SendGiftDialog;
import com.talribex.grewards.enums.ProductAction;
import com.talribex.grewards.enums.ProductGroup;
import com.talribex.grewards.enums.ScreenType;
import com.talribex.grewards.event.BranchResultHolder;
import com.talribex.grewards.event.ProductDetailHolder;
import com.talribex.grewards.event.ProductTitleHolder;
import com.talribex.grewards.event.SearchTextHolder;
import com.talribex.grewards.event.StringHolder;
import com.talribex.grewards.listeners.ProductActionListener;
import com.talribex.grewards.listeners.ScanResultListener;
import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.model.PointsResponse;
import com.talribex.grewards.model.RatingData;
import com.talribex.grewards.model.RedeemSuccess;
import com.talribex.grewards.model.otp.GenerateCodeResponse;
import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.model.product.Redeem;
import com.talribex.grewards.model.product.RedeemData;
import com.talribex.grewards.model.redeem.Redemption;
import com.talribex.grewards.model.redeem.RedemptionStatus;
import com.talribex.grewards.model.scan.BranchResponse;
import com.talribex.grewards.presenter.CartRedeemPresenter;
import com.talribex.grewards.presenter.ConsumerPresenter;
import com.talribex.grewards.presenter.GiftPresenter;
import com.talribex.grewards.presenter.RedeemPresenter;
import com.talribex.grewards.presenter.TransactionPresenter;
import com.talribex.grewards.presenter.product.EventPresenter;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.ProductPreferences;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.util.ActivityNavigator;
import com.talribex.grewards.util.ButtonStyler;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.util.ImageUtils;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.util.SmsSender;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.view.activities.ProductActivity;
import com.talribex.grewards.view.activities.ScannerActivity;
import com.talribex.grewards.view.activities.ValidateSecurityCodeActivity;
import com.talribex.grewards.view.contract.GenerateCodeView;
import com.talribex.grewards.view.contract.GenericActionView;
import com.talribex.grewards.view.contract.GiftView;
import com.talribex.grewards.view.contract.LoadingView;
import com.talribex.grewards.view.contract.PointsView;
import com.talribex.grewards.view.contract.RedemptionView;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class RedeemSummaryFragment extends Fragment implements CustomDialog.DialogActionListener,
        SendGiftDialog.SendListener, LoadingView, GenericActionView, RedemptionView, PointsView,
        GenerateCodeView, GiftView {

    // views
    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.imageView_profile_picture)
    ImageView imageViewProfilePicture;
    @BindView(R.id.textView_first)
    TextView textViewFirst;
    @BindView(R.id.textView_last)
    TextView textViewLast;
    @BindView(R.id.textView_name)
    TextView textViewName;
    @BindView(R.id.textView_points)
    TextView textViewCheckPoints;
    @BindView(R.id.layout_loading)
    RelativeLayout layoutLoading;
    @BindView(R.id.imageView_product)
    ImageView imageViewProduct;
    @BindView(R.id.textView_product_name)
    TextView textViewProductName;
    @BindView(R.id.textView_product_description)
    TextView textViewProductDescription;
    @BindView(R.id.textView_product_points)
    TextView textViewProductPoints;
    @BindView(R.id.textView_remainining_points)
    TextView textViewRemainingPoints;
    @BindView(R.id.button_send_gift)
    LinearLayout buttonSendgift;
    @BindView(R.id.button_confirm)
    Button buttonConfirm;
    @BindView(R.id.button_remove)
    Button buttonRemove;
    @BindView(R.id.button_edit)
    Button buttonEdit;
    @BindView(R.id.l3)
    LinearLayout layoutSendgift;
    @BindView(R.id.textView_giftTo)
    TextView textView_giftTo;

    /**
     * Registration follows onStart/onStop, so a sticky event posted while the fragment is stopped
     * is delivered on the next start.
     */
    EventBus eventBus = EventBus.getDefault();
    /**
     * Assigned by the app component injection in onCreateView; every Observable-returning callback
     * below reads it, so those callbacks only work once injection has run.
     */
    ApiService apiService;

    // presenters
    private EventPresenter eventPresenter;
    private TransactionPresenter transactionPresenter;
    private RedeemPresenter redeemPresenter;
    private CartRedeemPresenter cartRedeemPresenter;
    private GiftPresenter giftPresenter;
    private ConsumerPresenter consumerPresenter;

    private CustomDialog dialog;
    private LogoutDialogHandler logoutDialogHandler;

    private Activity activity;
    private ProductActionListener productActionListener;
    private ScanResultListener scanResultListener;
    /**
     * Set by ProductDetailHolder or ProductTitleHolder events and null before either arrives; all
     * non-merchant redemptions, tracking and success handling dereference it.
     */
    private Data product;
    /**
     * Taken from the ProductTitleHolder title, sent with partner transactions, and stored by
     * showSuccess under the partner named by useApi.
     */
    private String accountNumber;
    /**
     * Set only by BranchResultHolder; the merchant request, merchant rating and merchant success
     * data all read its branch and merchant.
     */
    private BranchResponse branchResponse;
    /**
     * The BranchResultHolder result code, used as the amount of a merchant transaction and shown
     * as the cost.
     */
    private int merchantPoints = 0;
    /**
     * Recipient number entered in the gift dialog; it only matters while isGift is true.
     */
    private String giftPhone;

    /**
     * Every result callback resets this to DEFAULT, and onButtonClick opens redemption history
     * only when it is REDEEM.
     */
    private ProductAction productAction = ProductAction.DEFAULT;
    /**
     * "merchant" and "smac" select dedicated transaction paths; any other value, including this
     * default, goes through the catalog redeem request.
     */
    private String redeemType = "REWARDS";
    /**
     * True between onSend and a remove click; it routes catalog redemptions to the share endpoint
     * and, without a security code, through recipient validation first.
     */
    private boolean isGift = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redeem_summary, container, false);
        // Views must be bound before the visibility and styling calls below touch them.
        ButterKnife.bind(this, view);

        activity = getActivity();
        // Presenters are created before apiService is injected; apiService is only read later,
        // when a presenter asks for a request Observable.
        initPresenters();
        GlobeRewardsApplication app = (GlobeRewardsApplication) activity.getApplication();
        app.getAppComponent().injectRedeemSummaryFragment(this);

        // When arguments are supplied, the caller sets the redemption type and gifting is hidden.
        // Without arguments the default "REWARDS" type stays and the gift button follows the
        // gifting setting.
        if (getArguments() != null) {
            redeemType = getArguments().getString("redeem_products");
            buttonSendgift.setVisibility(View.GONE);
        } else {
            if (SettingsPreferences.isGifting(getActivity())) {
                buttonSendgift.setVisibility(View.VISIBLE);
            } else {
                buttonSendgift.setVisibility(View.GONE);
            }
        }

        // Needs logoutDialogHandler, which initPresenters has just created.
        loadUserProfile();

        ButtonStyler.applyPrimaryButtonStyle(activity, buttonConfirm, 5.0F);
        ButtonStyler.applyCardStyle(activity, buttonSendgift, 5.0F);
        ButtonStyler.applyOutlineButtonStyle(activity, buttonRemove, 5.0F);
        ButtonStyler.applyOutlineButtonStyle(activity, buttonEdit, 5.0F);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initPresenters() {
        transactionPresenter = new TransactionPresenter(this);
        redeemPresenter = new RedeemPresenter(this);
        dialog = new CustomDialog(activity, this);
        logoutDialogHandler = new LogoutDialogHandler(activity);

        SmsSender smsSender = new SmsSender(activity);
        eventPresenter = new EventPresenter(this);
        eventPresenter.setSmsSender(smsSender);

        cartRedeemPresenter = new CartRedeemPresenter(this);
        consumerPresenter = new ConsumerPresenter(this);
        giftPresenter = new GiftPresenter(this);
    }

    private void redeem(Redeem redeem) {
        // Each request method starts with this check and returns without a request or message when
        // it reports true, before any credentials are read from preferences.
        if (logoutDialogHandler.checkCacheCleared()) {
            return;
        }

        // The Observable comes from redeemProduct below, which chooses the share or the redeem
        // endpoint from isGift; the Redeem body is the same either way.
        redeemPresenter.redeem(activity,
                UserPreferences.getMobile(activity),
                DevicePreferences.getDeviceUuid(activity),
                "android",
                UserPreferences.getUserId(activity),
                UserPreferences.getUserToken(activity),
                redeem);
    }

    /**
     * Requires a BranchResultHolder event to have set branchResponse; it sends the branch mobile,
     * branch uuid, merchant uuid and merchantPoints.
     */
    private void redeemMerchantTransaction() {
        if (logoutDialogHandler.checkCacheCleared()) {
            return;
        }

        transactionPresenter.submitTransactionWithType(activity,
                UserPreferences.getMobile(activity),
                DevicePreferences.getDeviceUuid(activity),
                "android",
                UserPreferences.getUserId(activity),
                UserPreferences.getUserToken(activity),
                branchResponse.getBranch().getMobile(),
                branchResponse.getBranch().getUuid(),
                branchResponse.getBranch().getMerchant().getUuid(),
                merchantPoints);
    }

    /**
     * Sends the product uuid together with accountNumber; both come from the same
     * ProductTitleHolder event.
     */
    private void redeemSmacTransaction() {
        if (logoutDialogHandler.checkCacheCleared()) {
            return;
        }

        transactionPresenter.submitTransaction(activity,
                UserPreferences.getMobile(activity),
                DevicePreferences.getDeviceUuid(activity),
                "android",
                UserPreferences.getUserId(activity),
                UserPreferences.getUserToken(activity),
                product.getUuid(),
                accountNumber);
    }

    /**
     * Only validates the recipient number; the redemption itself is sent from onConsumerValidated
     * once validation reports back.
     */
    private void redeemGift(){
        if (logoutDialogHandler.checkCacheCleared()) {
            return;
        }

        giftPresenter.validateConsumer(getActivity(),
        UserPreferences.getMobile(getActivity()),
        DevicePreferences.getDeviceUuid(getActivity()),
        "android",
        UserPreferences.getUserId(getActivity()),
        UserPreferences.getUserToken(getActivity()),
        giftPhone);
    }

    public void loadUserProfile() {
        if (logoutDialogHandler.checkCacheCleared()) {
            return;
        }

        // Shows the stored balance string as is; the remaining-points code later parses the same
        // string as an int.
        textViewCheckPoints.setText(UserPreferences.getBalance(getActivity()));

        String firstName = UserPreferences.getFirstName(getActivity());
        String lastName = UserPreferences.getLastName(getActivity());
        // The space is always added, so a missing last name leaves a trailing space.
        String name = firstName + " " + lastName;
        textViewName.setText(name);

        String data = UserPreferences.getProfilePhoto(getActivity());
        // The stored profile photo is base64 text; when it does not decode to a bitmap, initials
        // are shown instead.
        Bitmap bitmap = ImageUtils.decodeBase64Bitmap(data);
        if (bitmap == null) {
            // Initials need both names; if either is empty the initial labels keep their layout
            // text and the method ends.
            if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName)) {
                return;
            }

            // Only the first character is kept and upper-cased, so a first name starting with
            // lowercase "a" shows "A".
            firstName = Character.toString(firstName.charAt(0)).toUpperCase();
            lastName = Character.toString(lastName.charAt(0)).toUpperCase();

            textViewFirst.setText(firstName);
            textViewLast.setText(lastName);
        } else {
            try {
                imageViewProfilePicture.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Back and confirm are toggled together so that no second request or navigation starts while
     * one is running.
     */
    private void setControlsEnabled(boolean enabled) {
        imageViewBack.setEnabled(enabled);
        buttonConfirm.setEnabled(enabled);
    }

    private void bindProductDetails() {
        // product image
        String imageUrl = product.getImage();
        if (StringUtils.isNotEmpty(imageUrl)) {
            Picasso.with(activity).load(imageUrl).into(imageViewProduct);
        }

        textViewProductName.setText(product.getName());
        textViewProductDescription.setText(product.getDescription());
        textViewProductPoints.setText(String.valueOf(product.getPoints()));
    }

    private void trackProductEvent() {
        eventPresenter.sendKeyword(product.getSendTo(), product.getKeyword());
    }

    @Override
    public void dismissLoading() {
        // Disables back and confirm and shows the loading overlay, the same as hideProgress.
        setControlsEnabled(false);
        layoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConsumerValidated() {
        ArrayList<RedeemData> list = new ArrayList<>();
        list.add(new RedeemData(product.getUuid(), 1));
        redeem(new Redeem(giftPhone, list));
    }

    @Override
    public void showProgress() {
        // Re-enables back and confirm and hides the loading overlay.
        setControlsEnabled(true);
        layoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message) {
        // Single OK button. Unlike showMessage2, this neither resets productAction nor re-enables
        // the controls.
        dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
        dialog.setPositiveText("OK");
        dialog.setTitle(true, "Whoops!");
        dialog.showMessage(message);
    }

    @Override
    public void showMessage2(String message) {
        // Resets the action before handleError, so any dialog button click afterwards does not
        // navigate to history.
        productAction = ProductAction.DEFAULT;
        handleError(message);
    }

    @Override
    public void showStatus(RedemptionStatus redemptionStatus) {

        productAction = ProductAction.DEFAULT;
        // The cart flag is cleared whether the redemption succeeded or failed.
        ProductPreferences.saveRedeemInCart(getActivity(), false);
        // An empty success list counts as failure, and the message of the first failed item is
        // shown; any success at all counts as a full success.
        if (redemptionStatus.getSuccess().isEmpty()){
            RedeemData redeemData = redemptionStatus.getFailed().get(0);
            handleError(redeemData.getMessage());
        }else {
            showRedeemSuccess();
        }
    }

    @Override
    public Observable<Redemption> redeemProduct(String authToken, String mobile, String deviceID,
                                                String platform, String userID, Redeem redeem) {
        // Gift redemptions use the share endpoint; the Redeem body passed in already carries
        // giftPhone when it was built for a gift.
        if (isGift){
            return apiService.shareRewards(authToken, mobile, deviceID, platform, userID, "YOUR_API_KEY", redeem);
        }else {
            return apiService.redeemReward(authToken, mobile, deviceID, platform, userID, "YOUR_API_KEY", redeem);
        }
    }

    @Override
    public Observable<GenericResponse> validateConsumer(String authToken, String mobile, String deviceID,
                                                        String platform, String userID, String giftMobile) {
        return apiService.validateConsumer(authToken, mobile, deviceID, platform, userID, "YOUR_API_KEY", giftMobile);
    }

    @Override
    public void showSuccess() {
        productAction = ProductAction.DEFAULT;
        ProductPreferences.saveRedeemInCart(getActivity(), false);
        // Only partner ("smac") redemptions store the account number, under the partner named by
        // useApi; other useApi values store nothing, and redemption success is shown in every
        // case.
        if (redeemType.equals("smac")) {
            // save account number
            if (product.getUseApi().equals("air_asia")) {
                ProductPreferences.saveAirasiaAccountNumber(getActivity(), accountNumber);
            } else if (product.getUseApi().equals("sm_advantage")) {
                ProductPreferences.saveSmacAccountNumber(getActivity(), accountNumber);
            }
        }
        showRedeemSuccess();
    }

    @Override
    public Observable<PointsResponse> fetchPoints(String authToken, String mobile, String deviceID,
                                                  String platform, String userID) {
        return apiService.getCurrentPoints(authToken, mobile, deviceID, platform, userID, "YOUR_API_KEY");
    }

    @Override
    public void onPointsLoaded(String points) {
        // Stored as a string; the event handlers parse it with Integer.parseInt, so it must hold a
        // plain integer for them to work.
        UserPreferences.saveBalance(activity, points);
    }

    @Override
    public void showCode(GenerateCodeResponse response) {
        // Posted sticky because ValidateSecurityCodeActivity is started on the next line and can
        // only read the service id after it has subscribed.
        eventBus.postSticky(new SearchTextHolder(response.getService_id()));
        startActivity(new Intent(activity, ValidateSecurityCodeActivity.class));
    }

    @Override
    public Observable<GenerateCodeResponse> fetchCode(String authToken, String mobile, String deviceID, String platform, String userID) {
        return apiService.generateSecurityCode(authToken, mobile, deviceID, platform, userID, "YOUR_API_KEY");
    }

    @Override
    public Observable<GenericResponse> requestActionWithCount(String authToken, String mobile, String deviceID,
                                                              String platform, String userID,
                                                              String branchMobile, String branchUuid,
                                                              String merchantUuid, int points) {
        return apiService.redeemMerchant(authToken, mobile, deviceID, platform, userID,
                "YOUR_API_KEY", branchMobile, branchUuid, merchantUuid, points);
    }

    @Override
    public Observable<GenericResponse> requestAction(String authToken, String mobile, String deviceID,
                                                     String platform, String userID,
                                                     String productUuid, String accountNumber) {
        return apiService.redeemPartners(authToken, mobile, deviceID, platform, userID,
                "YOUR_API_KEY", productUuid, accountNumber);
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_confirm:
                // When admin two-factor or secure redemption is on, every redemption type first
                // requests a security code and continues in onValidateSecurityEvent.
                if (SettingsPreferences.isAdmin2faStatus(activity)) {
                    redeemCart();
                } else {
                    if (SettingsPreferences.isSecureRedemption(activity)) {
                        redeemCart();
                    } else {
                        if (redeemType.equals("merchant")) {
                            redeemMerchantTransaction();
                        } else if (redeemType.equals("smac")) {
                            redeemSmacTransaction();
                        } else {
                            // The list is built even on the gift path, where redeemGift ignores it
                            // and onConsumerValidated builds its own after validation.
                            ArrayList<RedeemData> list = new ArrayList<>();
                            list.add(new RedeemData(product.getUuid(), 1));
                            if (isGift) {
                                redeemGift();
                            } else {
                                redeem(new Redeem(list));
                            }
                        }
                    }
                }

                break;

            // Both the send and edit buttons open the gift dialog, and onSend overwrites any
            // earlier recipient.
            case R.id.button_send_gift:
                (new SendGiftDialog(activity, this)).show();
                break;
            case R.id.button_edit:
                (new SendGiftDialog(activity, this)).show();
                break;
            case R.id.button_remove:
                // Gifting is turned off and the send-gift button returns; giftPhone keeps its old
                // value but is not read while isGift is false.
                isGift = false;
                dialog.setTitle(false, "Whoops!");
                dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
                dialog.showMessage("Item has been removed.");
                buttonSendgift.setVisibility(View.VISIBLE);
                layoutSendgift.setVisibility(View.GONE);
                break;

            case R.id.imageView_back:
                // Merchant mode belongs to the scanner flow and closes it; other modes hand back
                // to the product activity. Each listener is set only when onAttach saw that
                // activity type.
                if (redeemType.equals("merchant")) {
                    scanResultListener.close();
                } else {
                    productActionListener.onBackClicked();
                }
                break;
        }

    }

    // requests a security code before redeeming
    private void redeemCart() {
        if (logoutDialogHandler.checkCacheCleared()) {
            return;
        }

        // The generated code arrives in showCode, which opens the security-code screen.
        cartRedeemPresenter.generateCode(activity,
                UserPreferences.getMobile(activity),
                DevicePreferences.getDeviceUuid(activity),
                "android",
                UserPreferences.getUserId(activity),
                UserPreferences.getUserToken(activity));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onValidateSecurityEvent(StringHolder stringHolder) {
        if (redeemType.equals("merchant")) {
            redeemMerchantTransaction();
        } else if (redeemType.equals("smac")) {
            redeemSmacTransaction();
        } else {
            ArrayList<RedeemData> list = new ArrayList<>();
            list.add(new RedeemData(product.getUuid(), 1));
            if (isGift) {
                redeem(new Redeem(giftPhone, list));
            } else {
                redeem(new Redeem(list));
            }
        }
        // Removing the sticky event after use keeps a later onStart from redeeming a second time.
        eventBus.removeStickyEvent(stringHolder);
    }

    @Override
    public void onButtonClick(CustomDialog.ButtonAction buttonAction) {
        if (productAction == ProductAction.REDEEM) {
            ActivityNavigator.navigate(activity, ScreenType.REDEMPTION_HISTORY);
        }
    }

    public void onDismiss() {

    }

    @Override
    public void showProgress2() {
        setControlsEnabled(false);
    }

    @Override
    public void hideProgress() {
        setControlsEnabled(false);
        layoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public Observable<GenericResponse> cancelRedemption(String authToken, String mobile, String deviceID,
                                                        String platform, String userID, String redemptionID) {
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The request code is not checked; any first permission granted sends the product's
        // tracking keyword to its sendTo address.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            trackProductEvent();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The event presenter runs only while the fragment is resumed and is stopped again in
        // onPause.
        eventPresenter.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        eventPresenter.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each listener is set only when the host is that activity and otherwise stays null, so
        // each mode's close and success paths depend on the matching host.
        if (context instanceof ProductActivity) {
            productActionListener = (ProductActivity) context;
        }

        if (context instanceof ScannerActivity) {
            scanResultListener = (ScannerActivity) context;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRedeemSummaryEvent(ProductDetailHolder event) {
        // Merchant redemptions take their display data from the branch event instead, so product
        // events are ignored in that mode. An event without a product binds nothing.
        if (!redeemType.equals("merchant")) {
            if (event.getProduct() != null) {
                product = event.getProduct();
                SettingsPreferences.saveRateRewards(activity, product.isRate());
                if (SettingsPreferences.isGifting(getActivity())) {
                    // Zero-point products cannot be gifted, so the gift button is hidden for them
                    // when gifting is on.
                    if (product.getPoints() == 0) {
                        buttonSendgift.setVisibility(View.GONE);
                    }
                }
                // calculate remaining points
                int currentPoints = Integer.parseInt(UserPreferences.getBalance(getActivity()));
                int remainingPoints = currentPoints - product.getPoints();
                // Remaining points are shown only when the cost is strictly below the balance:
                // with balance 500 and cost 120 it shows 380, and with cost 500 or more it shows
                // 0.
                if (product.getPoints() < Integer.parseInt(UserPreferences.getBalance(getActivity()))) {
                    textViewRemainingPoints.setText(String.valueOf(remainingPoints));
                } else {
                    textViewRemainingPoints.setText(String.valueOf(0));
                }
                bindProductDetails();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRedeemSmacEvent(ProductTitleHolder event) {
        if (event.getProduct() != null) {
            product = event.getProduct();
            accountNumber = event.getTitle();
            SettingsPreferences.saveRateRewards(activity, product.isRate());

            // calculate remaining points
            int currentPoints = Integer.parseInt(UserPreferences.getBalance(getActivity()));
            int remainingPoints = currentPoints - product.getPoints();
            if (product.getPoints() < Integer.parseInt(UserPreferences.getBalance(getActivity()))) {
                textViewRemainingPoints.setText(String.valueOf(remainingPoints));
            } else {
                textViewRemainingPoints.setText(String.valueOf(0));
            }
            bindProductDetails();
        }
        // Removed even when it carried no product, so it is not delivered again on the next
        // onStart.
        eventBus.removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRedeemMerchantEvent(BranchResultHolder event) {
        // The amount and branch are stored before the null check, so an event without a branch
        // still replaces both.
        merchantPoints = event.getResultCode();
        branchResponse = event.getBranchResponse();

        if (event.getBranchResponse() != null) {
            // merchant image
            String imageUrl = branchResponse.getBranch().getMerchant().getLogo();
            if (StringUtils.isNotEmpty(imageUrl)) {
                Picasso.with(activity).load(imageUrl).into(imageViewProduct);
            }

            // Merchant redemptions turn product rating off.
            SettingsPreferences.saveRateRewards(activity, false);
            textViewProductName.setText(branchResponse.getBranch().getName());
            // The description slot shows the branch mobile number for merchant payments.
            textViewProductDescription.setText(branchResponse.getBranch().getMobile());
            textViewProductPoints.setText(String.valueOf(merchantPoints));
            // calculate remaining points
            int currentPoints = Integer.parseInt(UserPreferences.getBalance(getActivity()));
            int remainingPoints = currentPoints - merchantPoints;
            // Same rule as for products: with balance 300 and 300 points charged the remaining
            // amount shows 0, with 100 charged it shows 200. This event is not removed from the
            // sticky store.
            if (merchantPoints < Integer.parseInt(UserPreferences.getBalance(getActivity()))) {
                textViewRemainingPoints.setText(String.valueOf(remainingPoints));
            } else {
                textViewRemainingPoints.setText(String.valueOf(0));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering delivers the latest sticky event of each subscribed type at once, which is
        // how the summary fills in.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering on stop keeps events from updating views while the fragment is not
        // visible.
        eventBus.unregister(this);
    }


    @Override
    public void onSend(String sendTo) {
        // Marks the redemption as a gift and swaps the send button for the recipient row showing
        // the entered number.
        isGift = true;
        giftPhone = sendTo;
        buttonSendgift.setVisibility(View.GONE);
        layoutSendgift.setVisibility(View.VISIBLE);
        textView_giftTo.setText(getString(R.string.gift_to) + " " + sendTo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A return with request code 20 closes the flow for any result code, the same way the back
        // button does.
        if (requestCode == 20) {
            if (redeemType.equals("merchant")) {
                scanResultListener.close();
            } else {
                productActionListener.onBackClicked();
            }
        }
    }

    private void saveRatingData() {
        // Exactly one entry with a default score of 5 is serialized, and it replaces any stored
        // rating JSON. The TypeToken makes Gson write it as a List<RatingData>.
        ArrayList<RatingData> list = new ArrayList<>();
        Type custom = new TypeToken<List<RatingData>>() {
        }.getType();
        // Merchant payments are rated by merchant uuid and name, all other types by product uuid
        // and name.
        if (redeemType.equals("merchant")) {
            // set default score to 5
            list.add(new RatingData(
                    branchResponse.getBranch().getMerchant().getUuid(),
                    5,
                    branchResponse.getBranch().getMerchant().getName()));
        } else {
            // set default score to 5
            list.add(new RatingData(
                    product.getUuid(),
                    5,
                    product.getName()));
        }
        Gson gson = new Gson();
        String json = gson.toJson(list, custom);
        ProductPreferences.saveRateProduct(activity, json);
    }

    private void handleError(String message) {
        // Controls are re-enabled first so the user can retry after any error.
        setControlsEnabled(true);
        // Only this exact no-internet text gets two buttons with "TRY AGAIN". "Cancel" closes the
        // flow without a dialog, and any other message uses whatever button mode the dialog last
        // had.
        if (message.equals("No internet connection found. Check your connection or try again.")) {
            dialog.setButtonMode(CustomDialog.ButtonMode.DOUBLE);
            dialog.setPositiveText("TRY AGAIN");
            dialog.setTitle(true, "Whoops!");
            dialog.showMessage(message);
        } else if (!message.equals("Cancel")) {
            dialog.setTitle(true, "Whoops!");
            dialog.showMessage(message);
        } else {
            if (redeemType.equals("merchant")) {
                scanResultListener.close();
            } else {
                productActionListener.onBackClicked();
            }
        }
    }

    private void showRedeemSuccess() {
        // The last-updated flag is set and the consumer reloaded before the success data is built;
        // the rating entry is saved first so the next screen can find it.
        CommonUtils.updateLastUpdated(getActivity(), true);
        consumerPresenter.loadConsumer(activity,
                UserPreferences.getMobile(activity),
                DevicePreferences.getDeviceUuid(activity),
                "android",
                UserPreferences.getUserId(activity),
                UserPreferences.getUserToken(activity));
        saveRatingData();
        if (redeemType.equals("merchant")) {
            RedeemSuccess redeemSuccess = new RedeemSuccess();
            redeemSuccess.setRedeemSuccessEnum(ProductGroup.MERCHANT);
            redeemSuccess.setImage(branchResponse.getBranch().getMerchant().getBanner());
            redeemSuccess.setMerchantName(branchResponse.getBranch().getName() + " - " +
                    branchResponse.getBranch().getMerchant().getName());
            // The merchant amount is shown in pesos, so 150 points becomes "Php 150".
            redeemSuccess.setAmount("Php " + String.valueOf(merchantPoints));
            redeemSuccess.setSendTo(branchResponse.getBranch().getMerchant().getSendTo());
            scanResultListener.onRedeemed(redeemSuccess);
        } else {
            ProductGroup productGroup = ProductGroup.REGULAR;
            // A zero-point product is reported as a free treat, and any other product as regular.
            if (product.getPoints() == 0) {
                productGroup = ProductGroup.FREE_TREATS;
            }
            RedeemSuccess redeemSuccess = new RedeemSuccess();
            redeemSuccess.setRedeemSuccessEnum(productGroup);
            redeemSuccess.setImage(product.getImage());
            redeemSuccess.setName(product.getName());
            redeemSuccess.setSendTo(product.getSendTo());
            // The second argument is always 0 on this path.
            productActionListener.onRedeemSuccess(redeemSuccess, 0);
        }
    }
}
