/*
 * Redeems every product of a sticky ProductListHolder at its cart quantity in one request, either
 * for the user or as a gift to a number entered in SendGiftDialog. If admin 2FA or secure
 * redemption is on, Confirm first requests a security code. It posts the service id as a sticky
 * SearchTextHolder and starts ValidateSecurityCodeActivity, and redemption resumes when a
 * StringHolder comes back. A gift first validates the recipient and redeems only in
 * onConsumerValidated. RedeemPresenter sends the request through redeemProduct and reports in
 * showStatus, which clears redeemed items from the cart and hands a RedeemSuccess to the host.
 */
package com.talribex.grewards.view.fragments.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.adapters.RedeemAdapter;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.classes.dialog.SendGiftDialog;
import com.talribex.grewards.enums.ProductGroup;
import com.talribex.grewards.event.ProductListHolder;
import com.talribex.grewards.event.SearchTextHolder;
import com.talribex.grewards.event.StringHolder;
import com.talribex.grewards.listeners.ProductActionListener;
import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.model.RedeemSuccess;
import com.talribex.grewards.model.otp.GenerateCodeResponse;
import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.model.product.Redeem;
import com.talribex.grewards.model.product.RedeemData;
import com.talribex.grewards.model.redeem.Redemption;
import com.talribex.grewards.model.redeem.RedemptionStatus;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.ProductPreferences;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.presenter.CartRedeemPresenter;
import com.talribex.grewards.presenter.GiftPresenter;
import com.talribex.grewards.presenter.RedeemPresenter;
import com.talribex.grewards.util.ButtonStyler;
import com.talribex.grewards.util.CartStore;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.view.activities.ProductActivity;
import com.talribex.grewards.view.activities.ValidateSecurityCodeActivity;
import com.talribex.grewards.view.contract.GenerateCodeView;
import com.talribex.grewards.view.contract.GiftView;
import com.talribex.grewards.view.contract.RedemptionView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * Redeems the cart: lists the products of the sticky ProductListHolder with their cart quantities
 * and redeems them in one request, for the user or as a gift. With admin 2FA or secure redemption
 * on, a security code is validated first.
 */
public class RedeemCartFragment extends Fragment implements RedemptionView, GenerateCodeView, GiftView,
        SendGiftDialog.SendListener, CustomDialog.DialogActionListener {

    /**
     * Injected in onCreateView. Every Observable method below uses it.
     */
    ApiService apiService;

    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.textView_points)
    TextView textViewPoints;
    @BindView(R.id.textView_product_points)
    TextView textViewTotalPoints;
    @BindView(R.id.button_confirm)
    Button buttonConfirm;
    /**
     * A card-styled layout used as a button. It is shown only when gifting is enabled in settings.
     */
    @BindView(R.id.button_send_gift)
    LinearLayout buttonSendGift;
    @BindView(R.id.textView_giftTo)
    TextView textViewGiftTo;
    @BindView(R.id.layout_loading)
    RelativeLayout layoutLoading;

    EventBus eventBus = EventBus.getDefault();

    private Activity activity;
    private ProductActionListener listener;
    private RedeemPresenter redeemPresenter;
    private CartRedeemPresenter cartRedeemPresenter;
    private GiftPresenter giftPresenter;
    private LogoutDialogHandler logoutDialogHandler;
    private CustomDialog dialog;
    private CartStore cartStore;
    private RedeemAdapter adapter;
    /**
     * Empty until the event arrives. Confirming before then sends a Redeem with an empty item
     * list.
     */
    private ArrayList<Data> products = new ArrayList<>();
    /**
     * Set only by onSend and never reset here, so once a recipient is chosen every later confirm
     * on this fragment is a gift.
     */
    private boolean isGift = false;
    /**
     * The recipient number, used both for consumer validation and inside the gift Redeem.
     */
    private String giftPhone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        ((GlobeRewardsApplication) activity.getApplication()).getAppComponent()
                .injectRedeemCartFragment(this);

        View view = inflater.inflate(R.layout.fragment_redeem_cart, container, false);
        ButterKnife.bind(this, view);

        redeemPresenter = new RedeemPresenter(this);
        cartRedeemPresenter = new CartRedeemPresenter(this);
        giftPresenter = new GiftPresenter(this);
        logoutDialogHandler = new LogoutDialogHandler(activity);
        dialog = new CustomDialog(activity, this);
        cartStore = new CartStore(activity);

        ButtonStyler.applyPrimaryButtonStyle(activity, buttonConfirm, 5.0F);
        ButtonStyler.applyCardStyle(activity, buttonSendGift, 5.0F);
        buttonSendGift.setVisibility(SettingsPreferences.isGifting(activity) ? View.VISIBLE : View.GONE);
        textViewPoints.setText(UserPreferences.getBalance(activity));

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts with the empty list and gets the real one through setProducts. The
        // points total is always read from the adapter.
        adapter = new RedeemAdapter(activity, products);
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Quantities are read from CartStore at confirm time, not when the list arrived. For example,
     * products A and B with cart quantities 2 and 1 give RedeemData(A, 2) and RedeemData(B, 1).
     */
    private Redeem buildRedeem() {
        ArrayList<RedeemData> list = new ArrayList<>();
        for (Data product : products) {
            list.add(new RedeemData(product.getUuid(), cartStore.getQuantity(product.getUuid())));
        }
        // The gift form also carries the recipient number.
        return isGift ? new Redeem(giftPhone, list) : new Redeem(list);
    }

    private void redeem() {
        if (logoutDialogHandler.checkCacheCleared()) {
            return;
        }
        // Identity and token are read fresh from preferences on each call, after the
        // checkCacheCleared guard.
        redeemPresenter.redeem(activity,
                UserPreferences.getMobile(activity),
                DevicePreferences.getDeviceUuid(activity),
                "android",
                UserPreferences.getUserId(activity),
                UserPreferences.getUserToken(activity),
                buildRedeem());
    }

    private void redeemGift() {
        if (logoutDialogHandler.checkCacheCleared()) {
            return;
        }
        // Validation only. The redemption itself starts in onConsumerValidated.
        giftPresenter.validateConsumer(activity,
                UserPreferences.getMobile(activity),
                DevicePreferences.getDeviceUuid(activity),
                "android",
                UserPreferences.getUserId(activity),
                UserPreferences.getUserToken(activity),
                giftPhone);
    }

    private void requestSecurityCode() {
        if (logoutDialogHandler.checkCacheCleared()) {
            return;
        }
        // The result arrives in showCode, which moves on to the validation screen.
        cartRedeemPresenter.generateCode(activity,
                UserPreferences.getMobile(activity),
                DevicePreferences.getDeviceUuid(activity),
                "android",
                UserPreferences.getUserId(activity),
                UserPreferences.getUserToken(activity));
    }

    private void setControlsEnabled(boolean enabled) {
        imageViewBack.setEnabled(enabled);
        buttonConfirm.setEnabled(enabled);
    }

    @OnClick({R.id.imageView_back, R.id.button_confirm, R.id.button_send_gift})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                listener.onBackClicked();
                break;
            case R.id.button_confirm:
                // Security settings take precedence over gifting. With either one on, the code
                // step always runs first, and onValidateSecurityEvent chooses between redeemGift
                // and redeem afterwards.
                if (SettingsPreferences.isAdmin2faStatus(activity) || SettingsPreferences.isSecureRedemption(activity)) {
                    requestSecurityCode();
                } else if (isGift) {
                    redeemGift();
                } else {
                    redeem();
                }
                break;
            case R.id.button_send_gift:
                new SendGiftDialog(activity, this).show();
                break;
        }
    }

    @Override
    public void onSend(String sendTo) {
        // Marks all later confirms as gifts; the label shows the gift_to text followed by the
        // number.
        isGift = true;
        giftPhone = sendTo;
        textViewGiftTo.setText(getString(R.string.gift_to) + " " + sendTo);
    }

    @Override
    public Observable<Redemption> redeemProduct(String mobile, String deviceUuid, String device,
                                                String userId, String token, Redeem redeem) {
        // isGift is read when the request is built, choosing the share endpoint for gifts and the
        // redeem endpoint otherwise.
        if (isGift) {
            return apiService.shareRewards(mobile, deviceUuid, device, userId, token, "YOUR_API_KEY", redeem);
        }
        return apiService.redeemReward(mobile, deviceUuid, device, userId, token, "YOUR_API_KEY", redeem);
    }

    @Override
    public Observable<GenericResponse> cancelRedemption(String mobile, String deviceUuid, String device,
                                                        String userId, String token, String redemptionId) {
        return null;
    }

    @Override
    public Observable<GenerateCodeResponse> fetchCode(String mobile, String deviceUuid, String device,
                                                      String userId, String token) {
        return apiService.generateSecurityCode(mobile, deviceUuid, device, userId, token, "YOUR_API_KEY");
    }

    @Override
    public Observable<GenericResponse> validateConsumer(String mobile, String deviceUuid, String device,
                                                        String userId, String token, String recipient) {
        return apiService.validateConsumer(mobile, deviceUuid, device, userId, token, "YOUR_API_KEY", recipient);
    }

    @Override
    public void showCode(GenerateCodeResponse response) {
        // Posted sticky before the activity starts, so the new screen still receives the service
        // id when it registers later.
        eventBus.postSticky(new SearchTextHolder(response.getService_id()));
        startActivity(new Intent(activity, ValidateSecurityCodeActivity.class));
    }

    @Override
    public void onConsumerValidated() {
        // isGift is still true on this path, so buildRedeem produces the gift form and
        // redeemProduct uses the share endpoint.
        redeem();
    }

    @Override
    public void showStatus(RedemptionStatus redemptionStatus) {
        // An empty success list counts as total failure, and only the first failure message is
        // shown. Partial success counts as success: with success [A] and failed [B], A leaves the
        // cart, B stays, and the success screen opens.
        if (redemptionStatus.getSuccess().isEmpty()) {
            showMessage2(redemptionStatus.getFailed().get(0).getMessage());
            return;
        }
        // The redeemed products leave the cart; the success dialog reads the cart flag.
        for (RedeemData redeemed : redemptionStatus.getSuccess()) {
            cartStore.removeItem(redeemed.getUuid());
        }
        // Sets the preference flag that the cart was redeemed.
        ProductPreferences.saveRedeemInCart(activity, true);
        CommonUtils.updateLastUpdated(activity, true);
        RedeemSuccess redeemSuccess = new RedeemSuccess();
        redeemSuccess.setRedeemSuccessEnum(ProductGroup.REGULAR);
        if (!products.isEmpty()) {
            // The success screen shows the first product's image, name and recipient, while the
            // points are the whole list's total from the adapter.
            redeemSuccess.setImage(products.get(0).getImage());
            redeemSuccess.setName(products.get(0).getName());
            redeemSuccess.setSendTo(products.get(0).getSendTo());
        }
        redeemSuccess.setPoints(String.valueOf(adapter.getTotalPoints()));
        listener.onRedeemSuccess(redeemSuccess, 0);
    }

    @Override
    public void showMessage(String message) {
        dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
        dialog.setPositiveText("OK");
        dialog.setTitle(true, "Whoops!");
        dialog.showMessage(message);
    }

    @Override
    public void showMessage2(String message) {
        setControlsEnabled(true);
        layoutLoading.setVisibility(View.GONE);
        // Matched by exact text. Any other wording gets the single OK dialog.
        if (message.equals("No internet connection found. Check your connection or try again.")) {
            dialog.setButtonMode(CustomDialog.ButtonMode.DOUBLE);
            dialog.setPositiveText("TRY AGAIN");
        } else {
            dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
            dialog.setPositiveText("OK");
        }
        dialog.setTitle(true, "Whoops!");
        dialog.showMessage(message);
    }

    @Override
    public void dismissLoading() {
        // dismissLoading and hideProgress both lock back and confirm and show the overlay;
        // showProgress and showMessage2 unlock them and hide it.
        setControlsEnabled(false);
        layoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        setControlsEnabled(true);
        layoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void showProgress2() {
        // Locks the controls but leaves the overlay as it is.
        setControlsEnabled(false);
    }

    @Override
    public void hideProgress() {
        setControlsEnabled(false);
        layoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onButtonClick(CustomDialog.ButtonAction buttonAction) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRedeemCartEvent(ProductListHolder event) {
        // Replaces the list, and the total is read back from the adapter after setProducts.
        products = event.getProducts();
        adapter.setProducts(products);
        textViewTotalPoints.setText(String.valueOf(adapter.getTotalPoints()));
    }

    /**
     * Posted by the security code screen once the code is valid; removed so it redeems once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onValidateSecurityEvent(StringHolder stringHolder) {
        // Follows the same gift-or-self choice as Confirm, now that the code check has passed.
        if (isGift) {
            redeemGift();
        } else {
            redeem();
        }
        // Without this, the next onStart registration would deliver the same holder again and
        // start a second redemption.
        eventBus.removeStickyEvent(stringHolder);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The click and success handlers call listener without a null check, so the host must be a
        // ProductActivity.
        if (context instanceof ProductActivity) {
            listener = (ProductActivity) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returning from the validation screen registers again here. The sticky ProductListHolder
        // and any StringHolder are then delivered at this point.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }
}
